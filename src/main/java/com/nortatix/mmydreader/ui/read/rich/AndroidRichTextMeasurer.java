/*
 * Measures text widths and font ascent and descent for rich layout using Android TextPaint
 * objects. One shared instance caches a paint per text size and weight, so repeated measurements
 * in the same style reuse the same configured paint.
 */
package com.nortatix.mmydreader.ui.read.rich;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.SparseArray;

public class AndroidRichTextMeasurer implements RichTextMeasurer {
    private static final AndroidRichTextMeasurer INSTANCE = new AndroidRichTextMeasurer();
    /**
     * Paints keyed by size in tenths and by boldness, created lazily by paintFor.
     */
    private final SparseArray<TextPaint> paints = new SparseArray<>();
    private final char[] single = new char[1];

    public static AndroidRichTextMeasurer getInstance() {
        return INSTANCE;
    }

    private TextPaint paintFor(float textSize, boolean bold) {
        // Size 16.5 bold gives 165 * 2 + 1 = 331. Sizes that truncate to the same tenth, such as
        // 16.5 and 16.54, share one paint, and that paint keeps the size it was first created
        // with.
        int key = (int) (textSize * 10) * 2 + (bold ? 1 : 0);
        TextPaint paint = paints.get(key);
        if (paint == null) {
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);
            paint.setSubpixelText(true);
            paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paints.put(key, paint);
        }
        return paint;
    }

    @Override
    public float measure(String text, float textSize, boolean bold) {
        // Null or empty text measures 0 and creates no paint.
        if (text == null || text.isEmpty()) return 0;
        TextPaint paint = paintFor(textSize, bold);
        return paint.measureText(text);
    }

    @Override
    public float measureChar(char ch, float textSize, boolean bold) {
        // Reuses one buffer to measure a single char without building a String.
        single[0] = ch;
        TextPaint paint = paintFor(textSize, bold);
        return paint.measureText(single, 0, 1);
    }

    @Override
    public float ascent(float textSize, boolean bold) {
        TextPaint paint = paintFor(textSize, bold);
        // Font metrics report ascent as a negative value above the baseline, so abs turns it into
        // a positive height.
        return Math.abs(paint.getFontMetrics().ascent);
    }

    @Override
    public float descent(float textSize, boolean bold) {
        TextPaint paint = paintFor(textSize, bold);
        return Math.abs(paint.getFontMetrics().descent);
    }
}
