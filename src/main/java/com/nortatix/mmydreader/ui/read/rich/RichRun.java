package com.nortatix.mmydreader.ui.read.rich;

/** Inline text style: text, bold flag and size scale. */
public class RichRun {
    public static final float SCALE_S = 0.85f;   // small
    public static final float SCALE_M = 1.00f;   // normal
    public static final float SCALE_L = 1.15f;   // large
    public static final float SCALE_XL = 1.30f;  // extra large

    public String text = "";
    public boolean bold;
    public float sizeScale = 1.0f;

    public RichRun() {}

    public RichRun(String text) { this.text = text; }

    public RichRun(String text, boolean bold, float sizeScale) {
        this.text = text;
        this.bold = bold;
        // Zero or negative scales fall back to 1.0.
        this.sizeScale = sizeScale > 0 ? sizeScale : 1.0f;
    }

    /** Maps a font-size token (s, m, l, xl) to a scale multiplier. */
    public static float parseSizeScale(String token) {
        if (token == null) return 1.0f;
        // Matching is case-sensitive after trimming; "m" and any unknown token map to the normal
        // size.
        switch (token.trim()) {
            case "s": return SCALE_S;
            case "l": return SCALE_L;
            case "xl": return SCALE_XL;
            case "m":
            default: return SCALE_M;
        }
    }
}
