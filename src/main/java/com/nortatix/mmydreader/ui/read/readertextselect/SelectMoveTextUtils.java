/*
 * Implements long-press text selection on the reader's current page. A delayed long press calls
 * BreakText, which gives every character on the page a rectangle and a page-wide Index. It then
 * switches to PressSelectText, and the draw methods select the whole paragraph under the press
 * point. Touch events drag either end, swapping ends to keep the start before the end, and show a
 * floating toolbar. getSelectText slices the page text by Index and clears the selection. Shared
 * state is mCurrentMode, FirstSelectShowChar/LastSelectShowChar, mLinseData, mSelectLines and
 * Down_X/Down_Y. Hit testing finds nothing until BreakText has filled mLinseData.
 */
package com.nortatix.mmydreader.ui.read.readertextselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.PageView;
import com.nortatix.mmydreader.ui.read.page.TxtPage;
import com.nortatix.mmydreader.ui.read.rich.RichRunRect;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMoveTextUtils {
    //长按选中区域背景颜色
    public final static int SELECT_BACKGROUND_COLOR = Color.parseColor("#33000000");
    //长按选中边界点颜色
    public final static int SELECT_HANDLE_COLOR = Color.parseColor("#F76501");
    //长按的毫秒时长
    public final static long LONG_PRESS_TIMEOUT = 1500;
    /**
     * The one delayed long-press task still waiting; the task checks it is still this reference,
     * so a cancelled or replaced task does nothing.
     */
    private Runnable pendingLongPress;
    /**
     * Created on first use in onLongClick and bound to the main looper.
     */
    private Handler longPressHandler;
    /**
     * Set on ACTION_DOWN when the touch lands inside the selection outline; it lets the following
     * ACTION_UP keep the selection instead of cancelling it.
     */
    private boolean isTrySelectMove;
    /**
     * Last touch point used for hit testing; -1 marks no active press, as set by Release.
     */
    public float Down_X = -1;
    public float Down_Y = -1;
    /**
     * Where the current gesture went down, compared with later moves against mTouchSlop.
     */
    public float mStartX, mStartY;
    private boolean isMove;//按下后是否移动超过阈值
    /**
     * Chooses what DrawSelectText draws and how onTouchEventNoNormal treats drags.
     */
    public SelectMoveTextUtils.Mode mCurrentMode = SelectMoveTextUtils.Mode.Normal;
    /**
     * The page's own line list after BreakText, so LinePosition values index into it; null when
     * the page has no lines.
     */
    public List<ShowLine> mLinseData = null;
    /**
     * Row height from font ascent plus descent, raised to the tallest rich line; also used as the
     * vertical corner radius of highlights.
     */
    public float TextHeight = 0f;
    /**
     * Inclusive ends of the selection; the drag handling swaps them so FirstSelectShowChar.Index
     * never exceeds LastSelectShowChar.Index.
     */
    public ShowChar FirstSelectShowChar = null;
    public ShowChar LastSelectShowChar = null;
    public int TextSelectColor = SELECT_BACKGROUND_COLOR;
    public int BorderPointColor = SELECT_HANDLE_COLOR;
    public Paint mTextSelectPaint;
    /**
     * Lines to highlight: the real page lines in PressSelectText mode, or trimmed copies from
     * GetSelectData while dragging.
     */
    public List<ShowLine> mSelectLines = new ArrayList<>();
    public Paint mBorderPointPaint;
    /**
     * True while the toolbar is shown, so later ACTION_UP events do not reposition it;
     * selectHandle clears it when hiding.
     */
    public boolean isShowClickSelect;
    public LinearLayout ReadActivity_long_click_select_layout;
    public PageView pageView;
    public PageLoader mPageLoader;
    public Activity context;
    public float BorderPointradius;
    public float mTouchSlop;

    public SelectMoveTextUtils(PageLoader mPageLoader, PageView pageView, LinearLayout ReadActivity_long_click_select_layout) {
        this.mPageLoader = mPageLoader;
        this.pageView = pageView;
        this.ReadActivity_long_click_select_layout = ReadActivity_long_click_select_layout;
        // The activity from the application object supplies the dp conversions and the toolbar
        // context.
        this.context = BWNApplication.applicationContext.getActivity();
        mTextSelectPaint = new Paint();
        mTextSelectPaint.setAntiAlias(true);
        mTextSelectPaint.setTextSize(19);
        mTextSelectPaint.setColor(this.TextSelectColor);
        mBorderPointPaint = new Paint();
        mBorderPointPaint.setAntiAlias(true);
        mBorderPointPaint.setTextSize(ImageUtil.dp2px(this.context, 15));
        BorderPointradius = ImageUtil.dp2px(this.context, 6);
        mBorderPointPaint.setColor(this.BorderPointColor);
        mBorderPointPaint.setStrokeWidth(3);
        mTouchSlop = pageView.mTouchSlop;
    }

    /*
     * 计算字符位置
     * */
    public void BreakText() {
        // With no page or no lines, mLinseData becomes null and every hit test returns null.
        if (mPageLoader == null || mPageLoader.mCurPage == null || mPageLoader.mCurPage.showLineList == null || mPageLoader.mCurPage.showLineList.isEmpty()) {
            mLinseData = null;
            return;
        }
        Paint.FontMetrics fm = mPageLoader.mTextPaint.getFontMetrics();
        // Example: ascent -40 and descent 10 give a row height of 50.
        TextHeight = Math.abs(fm.ascent) + Math.abs(fm.descent);
        // Index runs across the whole page in reading order, so it can serve as an offset into the
        // page text in getSelectText.
        int Index = 0;
        int size = mPageLoader.mCurPage.showLineList.size();
        for (int i = 0; i < size; i++) {
            ShowLine mShowLine = mPageLoader.mCurPage.showLineList.get(i);
            // CharsData is rebuilt from scratch on each call, replacing any earlier layout.
            List<ShowChar> mCharData = mShowLine.CharsData = new ArrayList<>();
            // Rich lines get their geometry from their runs; the row height grows to fit the
            // tallest of them.
            if (mShowLine.richRuns != null && !mShowLine.richRuns.isEmpty()) {
                Index = buildRichChars(mShowLine, Index, i, mPageLoader.mTextPaint);
                if (!mCharData.isEmpty()) {
                    TextHeight = Math.max(TextHeight, mShowLine.buttonPosition_real - mShowLine.topPosition);
                }
                continue;
            }
            char[] mChars = mShowLine.text.toCharArray();
            float lineLeftPosition = mShowLine.leftPosition;
            float bu = mShowLine.buttonPosition;
            // buttonPosition is treated as the baseline. Example: baseline 300, descent 10, height
            // 50 give bottom 310 and top 260.
            mShowLine.buttonPosition_real = bu + fm.descent;
            mShowLine.topPosition = bu + fm.descent - TextHeight;
            boolean FindNoEmpty = false;
            for (int j = 0, len = mChars.length - 1; j <= len; j++) {
                ShowChar mShowChar = new ShowChar();
                mShowChar.chardata = mChars[j];
                mShowChar.charWidth = mPageLoader.mTextPaint.measureText(mChars, j, 1);
                // Full-width spaces are skipped when finding the first and last visible
                // characters, and a newline is never taken as the last one, so highlights ignore
                // indentation and line ends.
                if (mShowChar.chardata != '\u3000') {
                    if (!FindNoEmpty) {
                        FindNoEmpty = true;
                        mShowLine.firstNoEmptyChar = mShowChar;
                    }
                    if (mShowChar.chardata != '\n')
                        mShowLine.lastNoEmptyChar = mShowChar;
                }
                mShowChar.LinePosition = i;
                mShowChar.Index = Index;
                Index++;

                mShowChar.TopLeftPosition = new PointF();
                mShowChar.TopLeftPosition.x = lineLeftPosition;
                mShowChar.TopLeftPosition.y = bu + fm.descent - TextHeight;

                mShowChar.BottomLeftPosition = new PointF();
                mShowChar.BottomLeftPosition.x = lineLeftPosition;
                mShowChar.BottomLeftPosition.y = bu + fm.descent;

                mShowChar.TopRightPosition = new PointF();
                mShowChar.TopRightPosition.x = lineLeftPosition + mShowChar.charWidth;
                mShowChar.TopRightPosition.y = bu + fm.descent - TextHeight;

                mShowChar.BottomRightPosition = new PointF();
                mShowChar.BottomRightPosition.x = lineLeftPosition + mShowChar.charWidth;
                mShowChar.BottomRightPosition.y = bu + fm.descent;
                mCharData.add(mShowChar);

                lineLeftPosition = lineLeftPosition + mShowChar.charWidth;
            }
            // For a line made only of full-width spaces, its first and last characters serve as
            // the visible bounds.
            if (mShowLine.firstNoEmptyChar == null) mShowLine.firstNoEmptyChar = mCharData.get(0);
            if (mShowLine.lastNoEmptyChar == null)
                mShowLine.lastNoEmptyChar = mCharData.get(mCharData.size() - 1);

        }

        // Assigned only after the loop, so hit tests never see a partly built layout.
        mLinseData = mPageLoader.mCurPage.showLineList;
    }

    /*
     * 根据按下 X Y 的坐标找到按下对应的字
     * */
    public ShowChar DetectPressShowChar(float X, float y) {
        // Delegates to findCharAt over the current layout; returns null before BreakText has run.
        return findCharAt(mLinseData, X, y);
    }

    /**
     * Handles are drawn only when both ends of the selection exist.
     */
    public void DrawBorderPoint(Canvas canvas) {
        if (FirstSelectShowChar != null && LastSelectShowChar != null) {
            DrawPoint(canvas);
        }
    }

    //选择移动时的处理
    public void DrawMoveSelectText(Canvas canvas) {
        // Rebuilds the trimmed lines from the current ends before each draw, so a drag shows
        // immediately.
        if (FirstSelectShowChar != null && LastSelectShowChar != null) {
            GetSelectData();
            drawParPoint(canvas);
        }
    }

    /**
     * Draws one rounded rectangle per selected line, from the left-top of its first character to
     * the right-bottom of its last.
     */
    public void DrawOaleSeletLinesBg(Canvas canvas) {
        for (ShowLine mSelectLine : mSelectLines) {
            int mCurlineCharSize = mSelectLine.CharsData.size() - 1;
            if (!mSelectLine.CharsData.isEmpty()) {
                ShowChar s1, s2;
                // In press mode the visible bounds leave out indentation; while dragging, the
                // lines are already trimmed, so their first and last entries are the selection
                // ends.
                if (mCurrentMode == SelectMoveTextUtils.Mode.PressSelectText) {
                    s1 = mSelectLine.firstNoEmptyChar;
                    s2 = mSelectLine.lastNoEmptyChar;
                } else {
                    s1 = mSelectLine.CharsData.get(0);
                    s2 = mSelectLine.CharsData.get(mCurlineCharSize);
                }
                // Example: a first character 40 wide and a row height of 50 give corner radii of
                // 20 by 25.
                float Radius = s1.charWidth;
                RectF f = new RectF(s1.TopLeftPosition.x, s1.TopLeftPosition.y, s2.TopRightPosition.x, s2.BottomRightPosition.y);
                canvas.drawRoundRect(f, Radius / 2f, TextHeight / 2f, mTextSelectPaint);
            }
        }
    }
    /**
     * Draws a circle at the start's top-left and the end's bottom-right, each with a vertical line
     * along that character's edge; g offsets nothing.
     */
    public void DrawPoint(Canvas canvas) {
        //左边第一个字顶点圈
        float g = 0;
        canvas.drawCircle(FirstSelectShowChar.TopLeftPosition.x - g, FirstSelectShowChar.TopLeftPosition.y - g, BorderPointradius, mBorderPointPaint);
        //最后一个字底点圈
        canvas.drawCircle(LastSelectShowChar.BottomRightPosition.x + g, LastSelectShowChar.BottomRightPosition.y + g, BorderPointradius, mBorderPointPaint);

        //左边第一个字顶点线
        canvas.drawLine(FirstSelectShowChar.TopLeftPosition.x - g, FirstSelectShowChar.TopLeftPosition.y - g, FirstSelectShowChar.TopLeftPosition.x - g, FirstSelectShowChar.BottomLeftPosition.y, mBorderPointPaint);
        //最后一个字底点线
        canvas.drawLine(LastSelectShowChar.BottomRightPosition.x + g, LastSelectShowChar.BottomRightPosition.y + g, LastSelectShowChar.TopRightPosition.x + g, LastSelectShowChar.TopRightPosition.y, mBorderPointPaint);
    }

    /*
     * 长按后首次绘制选中的段落
     * */
    public void DrawPressSelectText(Canvas canvas) {
        // Recomputes the paragraph on every draw in PressSelectText mode; if the press point hits
        // no character, the earlier selection is left untouched and nothing is drawn.
        ShowChar s = DetectPressShowChar(Down_X, Down_Y);
        if (s == null) return;
        LastSelectShowChar = FirstSelectShowChar = null;
        mSelectLines.clear();
        //向上查找段落开头
        for (int l = s.LinePosition; l >= 0; l--) {
            ShowLine mCurrLine = mLinseData.get(l);
            mSelectLines.add(mCurrLine);
            if (mCurrLine.IsParaStart) {
                if (mCurrLine.IsParaEnd) {
                    LastSelectShowChar = mCurrLine.lastNoEmptyChar;
                    FirstSelectShowChar = mCurrLine.firstNoEmptyChar;
                    drawParPoint(canvas);
                    return;
                }
                FirstSelectShowChar = mCurrLine.firstNoEmptyChar;
                break;
            }
        }
        // Reversed into top-to-bottom order; the pressed line is already included, so the downward
        // walk adds only lines after it.
        Collections.reverse(mSelectLines);
        //向下获取结尾
        for (int l = s.LinePosition; l < mLinseData.size(); l++) {
            ShowLine mCurrLine = mLinseData.get(l);
            if (l > s.LinePosition) mSelectLines.add(mCurrLine);
            if (mCurrLine.IsParaEnd) {
                LastSelectShowChar = mCurrLine.lastNoEmptyChar;
                break;
            }
        }

        // A paragraph that runs past the page edge is clipped to the page's first or last line.
        if (FirstSelectShowChar == null)
            FirstSelectShowChar = mLinseData.get(0).firstNoEmptyChar;
        if (LastSelectShowChar == null)
            LastSelectShowChar = mLinseData.get(mLinseData.size() - 1).lastNoEmptyChar;
        drawParPoint(canvas);
    }

    /*
     * 处理长按选中后的绘制
     * */
    public void DrawSelectText(Canvas canvas) {
        // Normal and NormalMove draw no selection.
        if (mCurrentMode == Mode.PressSelectText) {
            DrawPressSelectText(canvas);
        } else if (mCurrentMode == Mode.SelectMoveForward) {
            DrawMoveSelectText(canvas);
        } else if (mCurrentMode == Mode.SelectMoveBack) {
            DrawMoveSelectText(canvas);
        }
    }

    /*
     * 绘制选中的行
     * */
    public void DrawSeletLines(Canvas canvas) {
        DrawOaleSeletLinesBg(canvas);
    }

    /*
     *选中后拖动时处理选中的文本
     * */
    public void GetSelectData() {
        // Builds one new line per row from the start's line to the end's line. f marks the start
        // as found and t marks the end as found.
        mSelectLines.clear();
        boolean f = false;
        boolean t = false;
        // Example: start Index 5 on a line holding 0–9, end Index 23 on a line holding 20–29; the
        // copies hold 5–9, the whole middle line, then 20–23.
        for (int ii = FirstSelectShowChar.LinePosition; ii <= LastSelectShowChar.LinePosition; ii++) {
            ShowLine currLine = mLinseData.get(ii);
            ShowLine newLine = new ShowLine();
            if (ii == FirstSelectShowChar.LinePosition || ii == LastSelectShowChar.LinePosition) {
                newLine.CharsData = new ArrayList<>();

                for (ShowChar s : currLine.CharsData) {
                    if (!f) {
                        if (s.Index == FirstSelectShowChar.Index) {
                            f = true;
                            newLine.CharsData.add(s);
                            // The start and end are the same character, so the selection is one
                            // character wide.
                            if (s.Index == LastSelectShowChar.Index) {
                                t = true;
                                break;
                            }
                        }
                    } else {
                        if (s.Index == LastSelectShowChar.Index) {
                            t = true;
                            if (!newLine.CharsData.contains(s)) {
                                newLine.CharsData.add(s);
                            }
                            break;
                        }
                        newLine.CharsData.add(s);
                    }
                }
            } else
                newLine.CharsData = currLine.CharsData;

            mSelectLines.add(newLine);
            if (f && t)
                break;
        }
    }

    /*
     * 选完解除按下
     * */
    public void Release() {
        // Resets to the no-press marker checked nowhere else but reused by hit tests.
        Down_X = -1;
        Down_Y = -1;
    }

    public void cancelPendingLongPress() {
        // Nothing pending means there is nothing to remove.
        if (pendingLongPress == null) return;
        if (longPressHandler != null) {
            longPressHandler.removeCallbacks(pendingLongPress);
        }
        pendingLongPress = null;
    }

    /**
     * Clears the whole selection: the pending long press, the toolbar, both ends and the mode,
     * then redraws.
     */
    public void cancelSelectMode() {
        isTrySelectMove = false;
        cancelPendingLongPress();
        selectHandle(null);
        FirstSelectShowChar = null;
        LastSelectShowChar = null;
        mCurrentMode = Mode.Normal;
        Release();
        pageView.invalidate();
    }

    /*
     * 根据路径计算区域
     * */
    public Region computeRegion(Path path) {
        // Region.setPath needs a clip region, so the path's bounds, truncated to ints, serve as
        // the clip.
        Region region = new Region();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region;
    }

    /*
     * 段落即边界点  绘制
     * */
    public void drawParPoint(Canvas canvas) {
        // Background first, so the handles are painted on top of it.
        DrawSeletLines(canvas);
        DrawBorderPoint(canvas);
    }

    /*
     * 选中后返回选中文本
     * */
    public String getSelectText() {
        // An empty string is returned when nothing is selected; the selection is cancelled either
        // way.
        String selectText = "";
        if (mLinseData != null && !mLinseData.isEmpty() && FirstSelectShowChar != null && LastSelectShowChar != null) {
            String lineText = mPageLoader.mCurPage.getLineTexts();
            // start is clamped to [0, length] and end to [start, length]; the end is inclusive, so
            // Index 5..9 gives substring(5, 10), five characters.
            int start = Math.max(0, Math.min(lineText.length(), FirstSelectShowChar.Index));
            int end = Math.max(start, Math.min(lineText.length(), LastSelectShowChar.Index + 1));
            selectText = lineText.substring(start, end);
        }
        cancelSelectMode();
        return selectText;
    }

    /*
     * 长按
     * */

    public void onLongClick(float X, float y) {
        // A new long press always replaces any pending one.
        cancelPendingLongPress();
        // Only pages with pageStyle 0 support selection.
        if (mPageLoader == null || mPageLoader.mCurPage == null || mPageLoader.mCurPage.pageStyle != 0) {
            return;
        }
        final TxtPage page = mPageLoader.mCurPage;
        final float pointerX = X;
        final float pointerY = y;
        if (longPressHandler == null) {
            longPressHandler = new Handler(Looper.getMainLooper());
        }
        // Runs LONG_PRESS_TIMEOUT (1500 ms) later on the main thread.
        pendingLongPress = new Runnable() {
            @Override
            public void run() {
                if (pendingLongPress != this) {
                    return;
                }
                pendingLongPress = null;
                // Gives up if the page changed, or the finger moved or lifted before the timeout.
                if (mPageLoader == null || mPageLoader.mCurPage != page || pageView == null || pageView.isMove || pageView.isUp) {
                    return;
                }
                // Layout is built lazily here, just before the first hit test it serves.
                BreakText();
                if (DetectPressShowChar(pointerX, pointerY) == null) return;
                Down_X = pointerX;
                Down_Y = pointerY;
                mCurrentMode = Mode.PressSelectText;
                pageView.postInvalidate();
            }
        };
        longPressHandler.postDelayed(pendingLongPress, LONG_PRESS_TIMEOUT);
    }

    /*
     * 选中时的触屏
     * */
    public boolean onTouchEventNoNormal(MotionEvent event) {
        // Returns true to consume the event in every case except a plain tap that dismisses the
        // selection.
        SelectMoveTextUtils.Mode Stats;
        int action = event.getActionMasked();
        if (FirstSelectShowChar != null && LastSelectShowChar != null) {
            // With a selection present, every event updates the hit-test point.
            Down_X = event.getX();
            Down_Y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //在已经选中的状态上 判断按在选中区域的哪一端
                    ShowChar tmpo = DetectPressShowChar(Down_X, Down_Y);
                    // A touch on the start character, or the one before it, grabs the start
                    // handle. Example: with the start at Index 10, touches on 9 or 10 grab it.
                    if (tmpo != null && (tmpo.Index == FirstSelectShowChar.Index || tmpo.Index == FirstSelectShowChar.Index - 1)) {
                        Stats = Mode.SelectMoveForward;
                        mCurrentMode = Stats;
                        mStartX = event.getX();
                        mStartY = event.getY();
                        isMove = false;
                    } else if (tmpo != null && (tmpo.Index == LastSelectShowChar.Index || tmpo.Index == LastSelectShowChar.Index + 1)) {
                        Stats = Mode.SelectMoveBack;
                        mCurrentMode = Stats;
                        mStartX = event.getX();
                        mStartY = event.getY();
                        isMove = false;
                    } else {
                        // Elsewhere the touch becomes NormalMove, remembering whether it began
                        // inside the selection outline.
                        isTrySelectMove = CheckIfTrySelectMove(Down_X, Down_Y);
                        mCurrentMode = Mode.NormalMove;
                        mStartX = event.getX();
                        mStartY = event.getY();
                        isMove = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap that neither moved nor began inside the selection cancels it. The lift
                    // ending the long press keeps PressSelectText, so it reaches the toolbar
                    // branch instead.
                    if (!isMove && !isTrySelectMove && mCurrentMode != Mode.PressSelectText) {
                        cancelSelectMode();
                        return false;
                    } else if (!isShowClickSelect && !mSelectLines.isEmpty()) {
                        positionSelectToolbar(ReadActivity_long_click_select_layout,
                                mLinseData.get(FirstSelectShowChar.LinePosition).topPosition,
                                mLinseData.get(LastSelectShowChar.LinePosition).buttonPosition, context);
                        isShowClickSelect = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isMove) {
                        // Once past the slop, isMove stays true until the next ACTION_DOWN.
                        isMove = Math.abs(mStartX - event.getX()) > mTouchSlop || Math.abs(mStartY - event.getY()) > mTouchSlop;
                    }
                    if (mCurrentMode == Mode.SelectMoveForward) {
                        tmpo = DetectPressShowChar(Down_X, Down_Y);
                        if (tmpo != null) {
                            // Dragging the start past the end swaps the ends and switches to end
                            // dragging. Example: start 10, end 20, drag to 25 gives start 20 and
                            // end 25 in SelectMoveBack mode.
                            if (tmpo.Index < LastSelectShowChar.Index) {
                                FirstSelectShowChar = tmpo;
                            } else {
                                FirstSelectShowChar = LastSelectShowChar;
                                LastSelectShowChar = tmpo;
                                mCurrentMode = Mode.SelectMoveBack;
                            }
                            pageView.invalidate();
                        }
                    } else if (mCurrentMode == Mode.SelectMoveBack) {
                        tmpo = DetectPressShowChar(Down_X, Down_Y);
                        if (tmpo != null) {
                            // The mirror case: dragging the end at or before the start makes the
                            // touched character the new start.
                            if (tmpo.Index > FirstSelectShowChar.Index) {
                                LastSelectShowChar = tmpo;
                            } else {
                                LastSelectShowChar = FirstSelectShowChar;
                                FirstSelectShowChar = tmpo;
                                mCurrentMode = Mode.SelectMoveForward;
                            }
                            pageView.invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelSelectMode();
                    break;
            }
            return true;
        }
        // A long press whose paragraph has not been drawn yet has no ends; lifting or cancelling
        // then drops it.
        if (mCurrentMode == Mode.PressSelectText) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                cancelSelectMode();
            }
            return true;
        }
        // Any other event without a selection resets the mode to Normal.
        mCurrentMode = Mode.Normal;
        pageView.invalidate();
        return true;
    }
    /**
     * Hides the toolbar if shown; with an event, stores its point both here and in the page view.
     */
    public void selectHandle(MotionEvent event) {

        //隐藏选中工具栏
        if (ReadActivity_long_click_select_layout.getVisibility() == View.VISIBLE) {
            ReadActivity_long_click_select_layout.setVisibility(View.INVISIBLE);
            isShowClickSelect = false;
        }

        if (event != null) {
            Down_X = pageView.Tounch_X = event.getX();
            Down_Y = pageView.Tounch_Y = event.getY();
        }
    }

    /*
     * 查找对应坐标上的字
     * */
    public static ShowChar findCharAt(List<ShowLine> lineData, float X, float y) {
        if (lineData == null || lineData.isEmpty()) {
            return null;
        }
        for (ShowLine mCurrLine : lineData) {
            if (mCurrLine == null || mCurrLine.CharsData == null || mCurrLine.CharsData.isEmpty()) {
                continue;
            }
            if (mCurrLine.buttonPosition_real < y) {
                continue;
            }
            // A y in the gap above the first line not skipped matches nothing.
            if (y < mCurrLine.topPosition) {
                return null;
            }
            for (ShowChar mCurrChar : mCurrLine.CharsData) {
                // A character whose bottom is above y ends the search on this line; rich runs can
                // be shorter than their line.
                if (y > mCurrChar.BottomLeftPosition.y) {
                    break;
                }
                // Both edges are inclusive, so a shared edge matches the left character. Example:
                // a character from x 100 to 140 matches X 130.
                if (X < mCurrChar.BottomLeftPosition.x || X > mCurrChar.BottomRightPosition.x) {
                    continue;
                }
                return mCurrChar;
            }

        }
        return null;
    }

    /**
     * Lays out a rich line run by run, each with its own size and weight, and returns the next
     * free Index.
     */
    public static int buildRichChars(ShowLine line, int startIndex, int lineIndex, TextPaint sourcePaint) {
        // Uses a copy, so the page's paint keeps its size and typeface.
        TextPaint runPaint = new TextPaint(sourcePaint);
        float baseline = line.buttonPosition;
        float topPosition = Float.MAX_VALUE;
        float buttonPosition = -Float.MAX_VALUE;
        boolean baselineAssigned = false;
        for (RichRunRect run : line.richRuns) {
            if (run.text == null || run.text.isEmpty()) {
                continue;
            }
            runPaint.setTextSize(run.fontSize);
            runPaint.setTypeface(run.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Runs are positioned relative to the line's left edge and richTopOffset.
            float x = line.leftPosition + run.x;
            float top = line.richTopOffset + run.top;
            float bottom = line.richTopOffset + run.bottom;
            topPosition = Math.min(topPosition, top);
            buttonPosition = Math.max(buttonPosition, bottom);
            // The first run with text sets the line's baseline.
            if (!baselineAssigned) {
                baseline = line.richTopOffset + run.baseline;
                baselineAssigned = true;
            }
            for (int j = 0; j < run.text.length(); j++) {
                char c = run.text.charAt(j);
                ShowChar mShowChar = new ShowChar();
                mShowChar.chardata = c;
                mShowChar.charWidth = runPaint.measureText(run.text, j, j + 1);
                // Any character other than a full-width space counts as visible here.
                if (mShowChar.chardata != '\u3000') {
                    if (line.firstNoEmptyChar == null) line.firstNoEmptyChar = mShowChar;
                    line.lastNoEmptyChar = mShowChar;
                }
                mShowChar.LinePosition = lineIndex;
                mShowChar.Index = startIndex++;
                float right = x + mShowChar.charWidth;
                mShowChar.TopLeftPosition = new PointF(x, top);
                mShowChar.BottomLeftPosition = new PointF(x, bottom);
                mShowChar.TopRightPosition = new PointF(right, top);
                mShowChar.BottomRightPosition = new PointF(right, bottom);
                line.CharsData.add(mShowChar);
                x = right;
            }
        }
        if (line.CharsData.isEmpty()) {
            return startIndex;
        }
        if (topPosition == Float.MAX_VALUE) {
            topPosition = line.buttonPosition;
            buttonPosition = line.buttonPosition;
        }
        // Line top and real bottom span all runs; buttonPosition is overwritten with the first
        // run's baseline.
        line.topPosition = topPosition;
        line.buttonPosition = baseline;
        line.buttonPosition_real = buttonPosition;
        if (line.firstNoEmptyChar == null) line.firstNoEmptyChar = line.CharsData.get(0);
        if (line.lastNoEmptyChar == null) line.lastNoEmptyChar = line.CharsData.get(line.CharsData.size() - 1);
        // A trailing newline has no ShowChar but still uses up one Index.
        return line.richTrailingNewline ? startIndex + 1 : startIndex;
    }

    //根据选中区域定位浮动工具栏
    public static void positionSelectToolbar(View view, float topPosition, float buttonPosition, Context mContext) {
        // Layout is skipped unless the toolbar sits in a FrameLayout.
        if (view == null || mContext == null) {
            return;
        }
        if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Tries 120dp above the selection's top. If that leaves under 30dp to the top edge, it
        // places the toolbar 30dp below the bottom instead, or at half the screen height when
        // under 50dp would remain.
        params.topMargin = (int) (topPosition - ImageUtil.dp2px(mContext, 120));
        // Example at density 2: a top of 300 gives margin 60, not below 60, so it stays above; a
        // top of 200 gives -40, so it goes below.
        if (params.topMargin < ImageUtil.dp2px(mContext, 30)) {
            params.topMargin = (int) (buttonPosition + ImageUtil.dp2px(mContext, 30));
            if (ScreenSizeUtils.getInstance(mContext).getScreenHeight() - params.topMargin < ImageUtil.dp2px(mContext, 50)) {
                params.topMargin = ScreenSizeUtils.getInstance(mContext).getScreenHeight() / 2;
            }
            // The background and padding depend on whether the toolbar sits below or above the
            // selection.
            view.setBackgroundResource(R.mipmap.read_share_bg_top);
            view.setPadding(ImageUtil.dp2px(mContext, 28), ImageUtil.dp2px(mContext, 10), ImageUtil.dp2px(mContext, 28), 0);
        } else {
            view.setPadding(ImageUtil.dp2px(mContext, 28), 0, ImageUtil.dp2px(mContext, 28), ImageUtil.dp2px(mContext, 10));
            view.setBackgroundResource(R.mipmap.read_share_bg_bottom);
        }
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
    }

    //确定是否在选中的字符里面 进行长按选中文本拖动
    public boolean CheckIfTrySelectMove(float mouse_x, float mouse_y) {
        // With no selection, no touch can count as a drag inside it.
        if (FirstSelectShowChar == null || LastSelectShowChar == null)
            return false;
        // Traces an outline of the selection: across the first row, down the right side, along the
        // last row, back up the left side, then to x 0 under the first row.
        Path mSelectPath = new Path();
        mSelectPath.moveTo(FirstSelectShowChar.TopLeftPosition.x, FirstSelectShowChar.TopLeftPosition.y);
        mSelectPath.lineTo(mLinseData.get(FirstSelectShowChar.LinePosition).lastNoEmptyChar.TopRightPosition.x, FirstSelectShowChar.TopLeftPosition.y);
        // Corner points for the middle rows are added only when at least one full line lies
        // between the ends.
        if (LastSelectShowChar.LinePosition - FirstSelectShowChar.LinePosition >= 2)
            mSelectPath.lineTo(mLinseData.get(LastSelectShowChar.LinePosition - 1).lastNoEmptyChar.BottomRightPosition.x, mLinseData.get(LastSelectShowChar.LinePosition - 1).lastNoEmptyChar.BottomRightPosition.y);

        mSelectPath.lineTo(LastSelectShowChar.BottomRightPosition.x, LastSelectShowChar.BottomRightPosition.y);
        mSelectPath.lineTo(mLinseData.get(LastSelectShowChar.LinePosition).firstNoEmptyChar.BottomLeftPosition.x, LastSelectShowChar.BottomRightPosition.y);
        if (LastSelectShowChar.LinePosition - FirstSelectShowChar.LinePosition >= 2)
            mSelectPath.lineTo(mLinseData.get(FirstSelectShowChar.LinePosition + 1).firstNoEmptyChar.TopLeftPosition.x, mLinseData.get(FirstSelectShowChar.LinePosition + 1).firstNoEmptyChar.TopLeftPosition.y);

        mSelectPath.lineTo(0, FirstSelectShowChar.BottomLeftPosition.y);
        mSelectPath.lineTo(FirstSelectShowChar.BottomLeftPosition.x, FirstSelectShowChar.BottomLeftPosition.y);
        mSelectPath.lineTo(FirstSelectShowChar.TopLeftPosition.x, FirstSelectShowChar.TopLeftPosition.y);

        Region r = computeRegion(mSelectPath);
        // Coordinates are truncated to ints for the region test.
        return r.contains((int) mouse_x, (int) mouse_y);
    }

    /**
     * Normal shows nothing; PressSelectText selects the paragraph; SelectMoveForward and
     * SelectMoveBack drag the start or end; NormalMove is a touch away from both handles.
     */
    public enum Mode {
        Normal, PressSelectText, SelectMoveForward, SelectMoveBack, NormalMove;

    }
}
