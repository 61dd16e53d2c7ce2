/*
 * Draws a RichPage onto a Canvas line by line, offsetting content-internal coordinates by the
 * given left and top origin. It returns ShowLine records for the selectable text lines so the text
 * selector can work on rich pages. Text paints are cached per font size and weight and recoloured
 * when the text colour changes, while the shape and marker paints are shared and reconfigured
 * before each use. Image lines draw a loaded bitmap when one is present; otherwise they draw a
 * placeholder and request a load whose completion runs onImageChanged so the caller can redraw.
 */
package com.nortatix.mmydreader.ui.read.rich;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.SparseArray;

import com.nortatix.mmydreader.ui.read.readertextselect.ShowLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 {@link RichPage} 绘制到画布上，并兼容旧文字选择器。
 */
public class RichPageRenderer {

    private final Context context;
    private final float density;
    private final RichImageLoader imageLoader;
    /**
     * Keyed by the size-and-weight code computed in textPaint.
     */
    private final SparseArray<TextPaint> textPaints = new SparseArray<>();
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint markerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable onImageChanged;
    private int textColor = Color.BLACK;
    private int captionColor = Color.BLACK;

    /**
     * Uses the shared loader instance; the package-level constructor lets a different loader be
     * passed in.
     */
    public RichPageRenderer(Context context, float density, Runnable onImageChanged) {
        this(context, density, onImageChanged, RichImageLoader.getInstance());
    }

    RichPageRenderer(Context context, float density, Runnable onImageChanged,
                     RichImageLoader imageLoader) {
        this.context = context;
        // A density of zero or less is replaced by 1, so density-scaled sizes such as the quote
        // bar width stay positive.
        this.density = density <= 0 ? 1f : density;
        this.onImageChanged = onImageChanged;
        this.imageLoader = imageLoader;
        markerPaint.setSubpixelText(true);
    }

    /**
     * @param leftPosition 正文左起点
     * @param richTopOffset 正文顶起点
     * @return 本次绘制出的可选文本行（供文字选择）；图片/分割线行不可选
     */
    public List<ShowLine> draw(Canvas canvas, RichPage page, float leftPosition, float richTopOffset,
                               int textColor, int captionColorArgb, float contentWidth) {
        List<ShowLine> selectableLines = new ArrayList<>();
        // A null canvas or page yields an empty list, not null.
        if (canvas == null || page == null) {
            return selectableLines;
        }
        // 文字颜色变化时同步刷新已缓存的 paint。
        if (this.textColor != textColor) {
            this.textColor = textColor;
            for (int i = 0; i < textPaints.size(); i++) {
                textPaints.valueAt(i).setColor(textColor);
            }
        }
        // A caption colour of 0 is treated as unset and falls back to the text colour.
        this.captionColor = captionColorArgb != 0 ? captionColorArgb : textColor;

        // Tracks only the previous selectable line, so IsParaStart is true for the first
        // selectable line and wherever the paragraph key changes.
        String lastParagraphKey = null;
        for (int index = 0; index < page.lines.size(); index++) {
            RichLine line = page.lines.get(index);
            // Divider and image lines never produce a ShowLine.
            if (line.type == RichLine.TYPE_DIVIDER) {
                drawDivider(canvas, line, leftPosition, richTopOffset, contentWidth);
                continue;
            }
            if (line.type == RichLine.TYPE_IMAGE) {
                drawImage(canvas, line, leftPosition, richTopOffset);
                continue;
            }
            if (line.quote) {
                drawQuoteBar(canvas, line, leftPosition, richTopOffset);
            }
            if (line.listItem && line.marker != null) {
                drawMarker(canvas, line, leftPosition, richTopOffset);
            }
            drawRuns(canvas, line, leftPosition, richTopOffset);

            // Caption lines are drawn but never returned for selection, because isSelectableText
            // requires TYPE_TEXT.
            if (line.isSelectableText()) {
                ShowLine showLine = new ShowLine();
                showLine.text = line.getText();
                showLine.richRuns = line.runs;
                // 文字选择需要额外保存画布原点。
                showLine.richTopOffset = richTopOffset;
                showLine.leftPosition = leftPosition;
                // The line top converted to canvas coordinates.
                showLine.buttonPosition = line.top + richTopOffset;
                showLine.IsParaStart =
                        !line.getParagraphKey().equals(lastParagraphKey);
                // Images and dividers are skipped here, so the last selectable line on the page
                // always gets IsParaEnd and a trailing newline.
                RichLine nextSelectable = nextSelectableLine(page, index);
                showLine.IsParaEnd = nextSelectable == null
                        || !nextSelectable.getParagraphKey().equals(line.getParagraphKey());
                // 块内断行与换段都保留为换行。
                showLine.richTrailingNewline = nextSelectable == null
                        || line.isBreakBefore(nextSelectable);
                selectableLines.add(showLine);
                lastParagraphKey = line.getParagraphKey();
            }
        }
        return selectableLines;
    }

    private void drawRuns(Canvas canvas, RichLine line, float left, float top) {
        int runColor = line.type == RichLine.TYPE_CAPTION ? captionColor : textColor;
        for (RichRunRect run : line.runs) {
            if (run.text == null || run.text.isEmpty()) {
                continue;
            }
            TextPaint paint = textPaint(run.fontSize, run.bold);
            // Cached paints are shared by text and caption lines, so each run resets the colour
            // when it differs.
            if (paint.getColor() != runColor) {
                paint.setColor(runColor);
            }
            // The baseline is added only to the canvas top, not to line.top, so run baselines are
            // content-internal y values.
            canvas.drawText(run.text, left + run.x, top + run.baseline, paint);
        }
    }

    private void drawQuoteBar(Canvas canvas, RichLine line, float left, float top) {
        shapePaint.setColor(withAlpha(textColor, 0.30f));
        // The bar is 3dp wide (at least 1 px) and inset 2dp at top and bottom. At density 2 that
        // gives a 6 px bar inset 4 px.
        float barWidth = Math.max(1f, 3f * density);
        canvas.drawRect(left, top + line.top + 2f * density,
                left + barWidth,
                top + line.top + line.height - 2f * density, shapePaint);
    }

    private void drawMarker(Canvas canvas, RichLine line, float left, float top) {
        if (line.runs.isEmpty()) {
            return;
        }
        // The marker copies the size and weight of the first run; a line without runs gets no
        // marker.
        RichRunRect firstRun = line.runs.get(0);
        markerPaint.setTextSize(firstRun.fontSize);
        markerPaint.setTypeface(firstRun.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        markerPaint.setColor(textColor);
        Paint.FontMetrics metrics = markerPaint.getFontMetrics();
        // Subtracting the negative ascent puts the glyph top at the line top. For example, ascent
        // -28, line.top 100 and top 40 give baseline 168.
        canvas.drawText(line.marker, left + line.markerLeft,
                top + line.top - metrics.ascent, markerPaint);
    }

    private void drawImage(Canvas canvas, RichLine line, float left, float top) {
        RichImageRect image = line.image;
        if (image == null) {
            return;
        }
        // Image edges are offset only by the canvas origin, matching the hit test in
        // RichPage.findImageAt.
        float drawLeft = left + image.left;
        float drawTop = top + image.top;
        float drawRight = left + image.right;
        float drawBottom = top + image.bottom;

        Bitmap bitmap = imageLoader.getBitmap(image.key);
        // A recycled bitmap is treated as missing and falls through to the placeholder.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null,
                    new RectF(drawLeft, drawTop, drawRight, drawBottom), null);
            return;
        }

        // 图片未就绪时画占位框。
        shapePaint.setColor(withAlpha(textColor, 0.08f));
        canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, shapePaint);
        // A failed image shows a label and returns before request, so it is not requested again on
        // later draws.
        if (imageLoader.isFailed(image.key, image.url)) {
            markerPaint.setTextSize(12f * density);
            markerPaint.setTypeface(Typeface.DEFAULT);
            markerPaint.setColor(withAlpha(textColor, 0.60f));
            String text = "图片加载失败";
            float textWidth = markerPaint.measureText(text);
            // The text is centred horizontally by subtracting its width; the box's vertical centre
            // is used as the baseline.
            canvas.drawText(text, (drawLeft + drawRight - textWidth) / 2f,
                    (drawTop + drawBottom) / 2f, markerPaint);
            return;
        }
        // The target stays 0×0 when the drawn width is not positive.
        int targetWidth = 0;
        int targetHeight = 0;
        float drawWidth = image.width();
        if (drawWidth > 0) {
            // Asks for twice the drawn width, sized by scaledSize against the intrinsic
            // dimensions. For example, a 300 px box requests a width based on 600.
            int[] target = RichImageLoader.scaledSize((int) (drawWidth * 2f),
                    image.intrinsicWidth, image.intrinsicHeight);
            targetWidth = target[0];
            targetHeight = target[1];
        }
        // Runs on every draw until the bitmap is ready or fails. Both callbacks trigger a redraw,
        // which then shows the bitmap or the failure label.
        imageLoader.request(context, image.key, image.url, targetWidth, targetHeight,
                new RichImageLoader.Callback() {
                    @Override
                    public void onImageReady(String key) {
                        notifyImageChanged();
                    }

                    @Override
                    public void onImageFailed(String key) {
                        notifyImageChanged();
                    }
                });
    }

    private void notifyImageChanged() {
        if (onImageChanged != null) {
            onImageChanged.run();
        }
    }

    private void drawDivider(Canvas canvas, RichLine line, float left, float top, float width) {
        shapePaint.setColor(withAlpha(textColor, 0.20f));
        float dividerTop = top + line.dividerY;
        // The line spans contentWidth and is max(1, density) pixels thick.
        canvas.drawRect(left, dividerTop, left + width,
                dividerTop + Math.max(1f, density), shapePaint);
    }

    private static RichLine nextSelectableLine(RichPage page, int currentIndex) {
        for (int i = currentIndex + 1; i < page.lines.size(); i++) {
            RichLine candidate = page.lines.get(i);
            if (candidate.isSelectableText()) {
                return candidate;
            }
        }
        return null;
    }

    private TextPaint textPaint(float fontSize, boolean bold) {
        // The key is the font size in tenths, truncated, times two plus a bold bit. For example,
        // 16.25f bold gives 162 * 2 + 1 = 325. Sizes that truncate to the same tenth share the
        // paint created first.
        int key = (int) (fontSize * 10f) * 2 + (bold ? 1 : 0);
        TextPaint paint = textPaints.get(key);
        if (paint == null) {
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(fontSize);
            paint.setSubpixelText(true);
            paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // A new paint starts in the current text colour, so it needs no separate refresh.
            paint.setColor(textColor);
            textPaints.put(key, paint);
        }
        return paint;
    }

    public static int withAlpha(int color, float alpha) {
        // Alpha is clamped to 0..1 and scales the colour's existing alpha. For example, an opaque
        // colour at 0.30 gives round(76.5) = 77.
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
