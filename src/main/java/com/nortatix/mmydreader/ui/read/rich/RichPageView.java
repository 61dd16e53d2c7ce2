/*
 * Draws one laid-out rich page through RichPageRenderer and adds image taps and paragraph text
 * selection on top of it. setData stores the page and colors, builds an accessibility description
 * and requests layout. onMeasure sizes the view to the page content height. onDraw paints through
 * the renderer and keeps the ShowLine list it returns, and every selection method reads that list.
 * A selection starts with a delayed long press that selects the whole paragraph under the finger,
 * and either handle can then be dragged to reshape it, so selection works only after at least one
 * draw.
 */
package com.nortatix.mmydreader.ui.read.rich;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.read.readertextselect.SelectMoveTextUtils;
import com.nortatix.mmydreader.ui.read.readertextselect.ShowChar;
import com.nortatix.mmydreader.ui.read.readertextselect.ShowLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-drawn rich text page surface. It draws the page on canvas and supports
 * image taps and text selection.
 */
public class RichPageView extends View {
    /**
     * Handle identifiers returned by findSelectionHandle and accepted by dragSelectionHandle and
     * getHandlePosition.
     */
    public static final int HANDLE_END = 2;
    public static final int HANDLE_NONE = 0;
    public static final int HANDLE_START = 1;

    /**
     * Scratch paint passed to SelectMoveTextUtils.buildRichChars when character boxes are rebuilt;
     * this class does not draw with it.
     */
    private final TextPaint charBoxPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The renderer gets a callback that schedules a redraw on the next animation frame.
     */
    private final RichPageRenderer renderer;
    private RichPage page;
    private RichChapter chapter;
    private int textColor;
    private int captionColor;
    /**
     * Lower bound for the measured height; onMeasure takes the larger of this and the page content
     * height, and at least 1 px.
     */
    private int minHeight;

    /**
     * Movement beyond this on either axis marks the gesture as moved, so ACTION_UP no longer
     * counts as an image tap.
     */
    private final int touchSlop;
    private float downX, downY;
    private boolean moved;

    /**
     * Indices into selectableLines of the first and last selected lines; -1 means no selection.
     */
    private int selStart = -1, selEnd = -1;
    private ShowChar selFirst, selLast;
    /**
     * Replaced on every onDraw, so ShowChar positions always refer to the latest drawn layout.
     */
    private List<ShowLine> selectableLines;
    /**
     * One {left, top, right, bottom} rectangle per selected line in view coordinates, used both
     * for hit tests and for painting the highlight.
     */
    private final List<float[]> selectionRects = new ArrayList<>();
    /**
     * Vertical span of all selection rectangles, used to place the selection toolbar.
     */
    private float selectionTop, selectionBottom;
    private Handler longPressHandler;
    /**
     * The runnable compares itself with this field, so a press that was cancelled or replaced does
     * nothing even if it still runs.
     */
    private Runnable pendingLongPress;
    private float pressX, pressY;
    private final float handleRadius;
    private final float handleTouchRadius;

    public RichPageView(Context context) {
        this(context, null);
    }

    public RichPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        renderer = new RichPageRenderer(context, density, () ->
                postInvalidateOnAnimation());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        selectBgPaint.setColor(SelectMoveTextUtils.SELECT_BACKGROUND_COLOR);
        selectHandlePaint.setColor(SelectMoveTextUtils.SELECT_HANDLE_COLOR);
        handleRadius = 6f * density;
        // Because twice the 6 dp drawn radius is only 12 dp, the touch radius comes out at 24 dp;
        // at density 3 that is 72 px.
        handleTouchRadius = Math.max(24f * density, handleRadius * 2f);
    }

    public void setData(RichPage page, RichChapter chapter, int textColor, int captionColor, int minHeight) {
        // Clearing only when the page object changes keeps a selection across color or height
        // updates of the same page.
        if (this.page != page) clearSelection();
        this.page = page;
        this.chapter = chapter;
        this.textColor = textColor;
        this.captionColor = captionColor;
        this.minHeight = minHeight;
        String desc = null;
        if (page != null) {
            StringBuilder b = new StringBuilder();
            // Collects captions and selectable text for the content description; image lines
            // without a caption add a fixed fallback label.
            for (RichLine line : page.lines) {
                // type 1 = image line, type 0 = text line
                if (line.type == 1 && line.image != null) {
                    String caption = line.image.caption;
                    b.append(caption != null && caption.length() > 0 ? caption : "章节插图").append(' ');
                } else if (line.type == 0 && line.selectable) {
                    String t = line.getText();
                    if (t != null && t.length() > 0) b.append(t);
                }
                // The last append can pass 300 characters, so the result is trimmed to exactly 300
                // below.
                if (b.length() >= 300) break;
            }
            if (b.length() > 0) desc = b.length() > 300 ? b.substring(0, 300) : b.toString();
        }
        setContentDescription(desc);
        // Content height may differ for the new page, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public boolean containsImage(float x, float y) {
        return findImage(x, y) != null;
    }

    /** Starts rich-page selection after a one-shot 1.5s long press. */
    public void startLongPressSelection(float x, float y) {
        startLongPressSelection(x, y, null);
    }

    /**
     * Schedules one selection attempt at (x, y) on the main looper after 1.5 s and cancels any
     * earlier pending press; onSelected runs only if a selection was applied.
     */
    public void startLongPressSelection(float x, float y, Runnable onSelected) {
        cancelLongPressSelection();
        pressX = x;
        pressY = y;
        if (longPressHandler == null) {
            longPressHandler = new Handler(Looper.getMainLooper());
        }
        pendingLongPress = new Runnable() {
            @Override
            public void run() {
                // Ignores a runnable that is no longer the pending one.
                if (pendingLongPress != this) return;
                pendingLongPress = null;
                if (applyLongPressSelection(pressX, pressY) && onSelected != null) {
                    onSelected.run();
                }
            }
        };
        longPressHandler.postDelayed(pendingLongPress, 1500L);
    }

    public void cancelLongPressSelection() {
        if (pendingLongPress == null) return;
        if (longPressHandler != null) longPressHandler.removeCallbacks(pendingLongPress);
        pendingLongPress = null;
    }

    public boolean applyLongPressSelection(float x, float y) {
        // Rebuilds character boxes first, so the hit test uses the current layout.
        List<ShowLine> lines = prepareSelectableChars();
        if (lines == null) return false;
        ShowChar hit = SelectMoveTextUtils.findCharAt(lines, x, y);
        if (hit == null) return false;
        int first = hit.LinePosition;
        int last = hit.LinePosition;
        while (first > 0 && !lines.get(first).IsParaStart) first--;
        while (last < lines.size() - 1 && !lines.get(last).IsParaEnd) last++;
        if (lines.get(first).firstNoEmptyChar == null || lines.get(last).lastNoEmptyChar == null) return false;
        return applySelection(lines.get(first).firstNoEmptyChar, lines.get(last).lastNoEmptyChar);
    }

    public boolean isSelectionHandleAt(float x, float y) {
        return findSelectionHandle(x, y) != HANDLE_NONE;
    }

    public boolean isPointInSelection(float x, float y) {
        if (!hasSelection()) return false;
        // Edges count as inside the selection.
        for (float[] r : selectionRects) {
            if (x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3]) return true;
        }
        return false;
    }

    public boolean hasSelection() {
        return selFirst != null && selLast != null && selectableLines != null;
    }

    public String getSelectedText() {
        if (!hasSelection() || selStart < 0 || selEnd < selStart) return "";
        StringBuilder b = new StringBuilder();
        for (int li = selStart; li <= selEnd && li < selectableLines.size(); li++) {
            ShowLine line = selectableLines.get(li);
            String text = line.text;
            if (text == null) continue;
            int from = li == selStart ? selFirst.Index : 0;
            int to = li == selEnd ? selLast.Index : text.length() - 1;
            // Indices are clamped to the line text, so a stale index cannot throw.
            from = Math.max(0, Math.min(from, text.length()));
            to = Math.min(text.length() - 1, to);
            if (from <= to) b.append(text, from, to + 1);
            // The last selected line never gets a trailing newline.
            if (line.richTrailingNewline && li < selEnd) b.append('\n');
        }
        return b.toString();
    }

    public String takeSelectedText() {
        String text = getSelectedText();
        clearSelection();
        return text;
    }

    public void clearSelection() {
        // The pending long press is cancelled even when there is no selection; only then does the
        // early return skip hiding the toolbar and redrawing.
        cancelLongPressSelection();
        if (selFirst == null && selLast == null && selStart < 0) return;
        selStart = -1;
        selEnd = -1;
        selFirst = null;
        selLast = null;
        selectionRects.clear();
        hideSelectionToolbar();
        invalidate();
    }

    /**
     * Moves one handle to the character under or nearest (x, y). If the moved handle crosses the
     * other one, the endpoints swap, so dragging the start past the end makes it the new end.
     */
    public boolean dragSelectionHandle(int handle, float x, float y) {
        if (handle != HANDLE_START && handle != HANDLE_END)
            return false;
        List<ShowLine> lines = prepareSelectableChars();
        if (!hasSelection() || lines == null) return false;
        ShowChar hit = findCharForDrag(lines, x, y);
        if (hit == null) return false;
        ShowChar first = handle == HANDLE_START ? hit : selFirst;
        ShowChar last = handle == HANDLE_END ? hit : selLast;
        if (first.LinePosition > last.LinePosition
                || (first.LinePosition == last.LinePosition && first.Index > last.Index)) {
            ShowChar tmp = first;
            first = last;
            last = tmp;
        }
        if (first == selFirst && last == selLast) return false;
        return applySelection(first, last);
    }

    /**
     * Places the toolbar in the coordinates of its parent. The offset is this view's window y
     * minus the parent's window y; for example, a view at 300 and a parent at 100 give 200, so a
     * selection top of 50 becomes 250.
     */
    public void showSelectionToolbar() {
        if (!hasSelection() || !(getContext() instanceof android.app.Activity)) return;
        android.view.View host = ((android.app.Activity) getContext())
                .findViewById(R.id.ReadActivity_long_click_select_layout);
        if (host == null) return;
        if (!(host.getParent() instanceof android.view.View)) return;
        android.view.View parent = (android.view.View) host.getParent();
        int[] local = new int[2];
        int[] siblingLoc = new int[2];
        getLocationInWindow(local);
        parent.getLocationInWindow(siblingLoc);
        float offset = local[1] - siblingLoc[1];
        SelectMoveTextUtils.positionSelectToolbar(
                host, selectionTop + offset, selectionBottom + offset, getContext());
    }

    public void hideSelectionToolbar() {
        if (!(getContext() instanceof android.app.Activity)) return;
        android.view.View host = ((android.app.Activity) getContext())
                .findViewById(R.id.ReadActivity_long_click_select_layout);
        // INVISIBLE keeps the toolbar's layout space while hiding it.
        if (host != null) host.setVisibility(android.view.View.INVISIBLE);
    }

    /** Finds 0=none, 1=start handle, 2=end handle. */
    public int findSelectionHandle(float x, float y) {
        if (!hasSelection()) return HANDLE_NONE;
        // The start handle sits at selFirst's top-left and the end handle at selLast's
        // bottom-right, matching drawSelection. Squared distances are compared with the squared
        // radius, so no square root is needed.
        float dStart = distanceTo(x, y, selFirst.TopLeftPosition.x, selFirst.TopLeftPosition.y);
        float dEnd = distanceTo(x, y, selLast.BottomRightPosition.x, selLast.BottomRightPosition.y);
        float r2 = handleTouchRadius * handleTouchRadius;
        boolean startHit = dStart <= r2;
        boolean endHit = dEnd <= r2;
        // When both handles are in reach, the nearer one wins and a tie goes to the start handle.
        if (startHit && endHit) return dStart <= dEnd ? 1 : 2;
        if (startHit) return 1;
        if (endHit) return 2;
        return HANDLE_NONE;
    }

    /**
     * Clearing on detach removes any pending long-press callback and hides the toolbar.
     */
    @Override protected void onDetachedFromWindow() { clearSelection(); super.onDetachedFromWindow(); }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page == null) return;
        // The renderer draws at the origin across the view width and returns the selectable lines;
        // the selection is painted after it, so the highlight sits on top.
        selectableLines = renderer.draw(canvas, page, 0, 0, textColor, captionColor, getWidth());
        drawSelection(canvas);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a content height of 812.3 measures 813, a minHeight of 900 raises it to
        // 900, and an empty page with minHeight 0 gets 1.
        int h = page == null ? 0 : (int) Math.ceil(page.contentHeight);
        setMeasuredDimension(w, Math.max(Math.max(h, minHeight), 1));
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (page == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX(); downY = event.getY(); moved = false;
                // Claims the gesture only when it starts on an image, so other touches pass to the
                // parent.
                return findImage(downX, downY) != null;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)
                    moved = true;
                return true;
            case MotionEvent.ACTION_UP:
                // Opens the image only if the finger stayed within the slop and lifted over an
                // image.
                if (!moved) {
                    RichImageRect img = findImage(event.getX(), event.getY());
                    if (img != null) {
                        handleImageClick(img);
                        performClick();
                        return true;
                    }
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    private RichImageRect findImage(float x, float y) {
        return page == null ? null : page.findImageAt(x, y, 0, 0);
    }

    /**
     * If the bitmap is not loaded, a tap retries loading and redraws on success or failure;
     * otherwise it opens the image with its chapter.
     */
    private void handleImageClick(RichImageRect img) {
        if (img == null) return;
        if (RichImageLoader.getInstance().getBitmap(img.key) == null) {
            RichImageLoader.getInstance().retry(getContext(), img, new RichImageLoader.Callback() {
                @Override public void onImageReady(String key) { postInvalidateOnAnimation(); }
                @Override public void onImageFailed(String key) { postInvalidateOnAnimation(); }
            });
            invalidate();
            return;
        }
        RichImageOpener.open(getContext(), chapter, img);
    }

    /**
     * Returns the squared distance, not the distance.
     */
    private float distanceTo(float x, float y, float px, float py) {
        float dx = x - px, dy = y - py;
        return dx * dx + dy * dy;
    }

    /**
     * Rebuilds CharsData for each line that has rich runs and passes i as the line position, so
     * ShowChar.LinePosition equals the index in selectableLines. Lines without runs keep their old
     * characters. Returns null before the first draw or when there are no lines.
     */
    private List<ShowLine> prepareSelectableChars() {
        List<ShowLine> lines = selectableLines;
        if (lines == null || lines.isEmpty()) return null;
        for (int i = 0; i < lines.size(); i++) {
            ShowLine line = lines.get(i);
            List<RichRunRect> runs = line.richRuns;
            if (runs == null || runs.isEmpty()) continue;
            // A fresh list stops buildRichChars from adding to the characters of an earlier pass.
            line.CharsData = new ArrayList<>();
            SelectMoveTextUtils.buildRichChars(line, 0, i, charBoxPaint);
        }
        return lines;
    }

    /**
     * Builds one rectangle per line between the endpoints, from the leftmost to the rightmost
     * selected character box and from the line top to buttonPosition_real. Lines with no
     * characters or zero width are skipped. If no rectangle remains, the previous selection
     * endpoints stay and false is returned.
     */
    private boolean applySelection(ShowChar first, ShowChar last) {
        List<ShowLine> lines = selectableLines;
        if (lines == null || first == null || last == null) return false;
        selectionRects.clear();
        // These sentinels are replaced by the first rectangle that is added.
        float top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int li = first.LinePosition; li <= last.LinePosition && li < lines.size(); li++) {
            ShowLine line = lines.get(li);
            List<ShowChar> chars = line.CharsData;
            if (chars == null || chars.isEmpty()) continue;
            int from = li == first.LinePosition ? first.Index : 0;
            int to = li == last.LinePosition ? last.Index : chars.size() - 1;
            from = Math.max(0, from);
            float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
            for (int i = from; i <= to && i < chars.size(); i++) {
                ShowChar ch = chars.get(i);
                left = Math.min(left, ch.TopLeftPosition.x);
                right = Math.max(right, ch.BottomRightPosition.x);
            }
            if (right > left) {
                selectionRects.add(new float[]{left, line.topPosition,
                        right, line.buttonPosition_real});
                top = Math.min(top, line.topPosition);
                bottom = Math.max(bottom, line.buttonPosition_real);
            }
        }
        if (selectionRects.isEmpty()) return false;
        selFirst = first;
        selLast = last;
        selStart = first.LinePosition;
        selEnd = last.LinePosition;
        selectionTop = top;
        selectionBottom = bottom;
        invalidate();
        return true;
    }

    /**
     * Used when the finger is between or beyond characters. It takes the first line whose bottom
     * is below y, or the last line with characters if y is below them all, then the character
     * whose left or right edge is nearest to x. For example, y below the page with x far right
     * gives the last character of the last line.
     */
    private ShowChar findCharForDrag(List<ShowLine> lines, float x, float y) {
        ShowChar exact = SelectMoveTextUtils.findCharAt(lines, x, y);
        if (exact != null) return exact;
        ShowLine best = null;
        for (ShowLine line : lines) {
            if (line.CharsData == null || line.CharsData.isEmpty()) continue;
            if (y < line.buttonPosition_real) { best = line; break; }
            best = line;
        }
        if (best == null) return null;
        ShowChar nearest = best.CharsData.get(0);
        float bestX = Math.abs(x - nearest.TopLeftPosition.x);
        for (ShowChar ch : best.CharsData) {
            float score = Math.min(Math.abs(x - ch.TopLeftPosition.x),
                    Math.abs(x - ch.BottomRightPosition.x));
            if (score < bestX) {
                bestX = score;
                nearest = ch;
            }
        }
        return nearest;
    }

    /**
     * Paints the highlight rectangles, then a circle at each handle anchor.
     */
    private void drawSelection(Canvas canvas) {
        if (!hasSelection()) return;
        for (float[] r : selectionRects) {
            canvas.drawRect(r[0], r[1], r[2], r[3], selectBgPaint);
        }
        canvas.drawCircle(selFirst.TopLeftPosition.x, selFirst.TopLeftPosition.y,
                handleRadius, selectHandlePaint);
        canvas.drawCircle(selLast.BottomRightPosition.x, selLast.BottomRightPosition.y,
                handleRadius, selectHandlePaint);
    }

    float getSelectionTop() {
        return selectionTop;
    }

    float getSelectionBottom() {
        return selectionBottom;
    }

    int getSelectionRectCount() {
        return selectionRects.size();
    }

    /**
     * Any value other than HANDLE_END returns the start handle.
     */
    float[] getHandlePosition(int handle) {
        if (!hasSelection()) return null;
        if (handle == HANDLE_END) {
            return new float[]{selLast.BottomRightPosition.x, selLast.BottomRightPosition.y};
        }
        return new float[]{selFirst.TopLeftPosition.x, selFirst.TopLeftPosition.y};
    }

    /**
     * Rebuilds character boxes first, so the returned characters match the latest draw.
     */
    List<ShowChar> getLineChars(int lineIndex) {
        List<ShowLine> lines = prepareSelectableChars();
        if (lines == null || lineIndex < 0 || lineIndex >= lines.size()) return null;
        return lines.get(lineIndex).CharsData;
    }
}
