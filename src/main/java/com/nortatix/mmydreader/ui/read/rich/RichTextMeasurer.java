package com.nortatix.mmydreader.ui.read.rich;

/** Text measurement contract for a given font size and weight. */
public interface RichTextMeasurer {
    /**
     * Returns the advance width of the text at the given pixel size and weight.
     */
    float measure(String text, float fontPx, boolean bold);

    float measureChar(char ch, float fontPx, boolean bold);

    /**
     * The ascent is returned as the font metric reports it, so its sign follows that metric's
     * convention.
     */
    float ascent(float fontPx, boolean bold);

    float descent(float fontPx, boolean bold);
}
