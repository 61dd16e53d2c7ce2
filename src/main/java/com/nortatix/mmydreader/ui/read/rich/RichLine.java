/*
 * Holds one laid-out line of rich text: its kind, vertical extent, text runs and the block and
 * paragraph it belongs to. The helpers derive a paragraph key, decide whether a newline separates
 * this line from the next, and join the run texts. RichPage uses them to build copyable text, and
 * RichPageRenderer uses them to build selection lines.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本已排版的一行。坐标均为正文内部坐标（未加页边距），纵向由 top/height 描述。
 */
public class RichLine {

    /**
     * The renderer draws DIVIDER and IMAGE lines by their own rules and draws every other type as
     * text runs, using the caption colour for CAPTION.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_CAPTION = 3;

    /** 标题行。 */
    public boolean title;
    /** 引用块左侧竖线。 */
    public boolean quote;
    /** 该行是否承接一次硬性换行。 */
    public boolean explicitBreak;
    /** 列表项及其 marker。 */
    public boolean listItem;
    public String marker;
    public float markerLeft;
    /** 行顶（正文内部坐标）。 */
    public float top;
    /** 行高。 */
    public float height;
    /** 行类型：TYPE_TEXT / TYPE_IMAGE / TYPE_DIVIDER / TYPE_CAPTION。 */
    public int type = TYPE_TEXT;
    /** 文字行的 run。 */
    public final List<RichRunRect> runs = new ArrayList<>();
    public int charStart;
    /** TYPE_IMAGE 行的图片（相对行的位置）。 */
    public RichImageRect image;
    /** TYPE_DIVIDER 行分割线 y。 */
    public float dividerY;
    /** 所属块 id。 */
    public String blockId = "";
    /** 逻辑段落 ID；同一段被拆成多行时共享。 */
    public String paragraphId = "";
    /** 该行是否参与文字选择。 */
    public boolean selectable = true;

    /** @return 本行所属逻辑段落；段落 ID 为空时退回块 ID。 */
    String getParagraphKey() {
        // Falls back to blockId when paragraphId is null or empty, and to "" when both are
        // missing, so the key is never null and equals() can be called on it.
        return paragraphId == null || paragraphId.isEmpty() ? blockId == null ? "" : blockId
                : paragraphId;
    }

    /**
     * @return 显式断行，或两个相邻行不属于同一逻辑段落；两者在文本层面都应还原换行。
     */
    boolean isBreakBefore(RichLine next) {
        // next must not be null because its key is read. For example, keys "p1" then "p1" with no
        // explicit break give false, while "p1" then "p2" gives true.
        return explicitBreak || !getParagraphKey().equals(next.getParagraphKey());
    }

    boolean isSelectableText() {
        // Caption lines are excluded even when selectable, because only TYPE_TEXT qualifies. A
        // line whose runs are all null or empty also fails the test.
        return type == TYPE_TEXT && selectable && !getText().isEmpty();
    }

    /** @return 本行纯文本。 */
    public String getText() {
        // Runs with null text add nothing, so a line made only of such runs also yields "".
        if (runs.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (RichRunRect run : runs) {
            if (run.text != null) sb.append(run.text);
        }
        return sb.toString();
    }
}
