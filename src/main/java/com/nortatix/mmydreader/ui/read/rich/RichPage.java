/*
 * Holds one page of layout output: its lines in content-internal coordinates, plus the page index,
 * chapter and start position. The image lookups scan lines in order and return the first image
 * line that contains a point or matches a key. getSelectableText joins the selectable text lines
 * and inserts '\n' wherever RichLine.isBreakBefore reports a break.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页富文本排版结果。{@link #lines} 为正文内部坐标下的行列表。
 */
public class RichPage {
    public int index;
    public long chapterId;
    public float contentHeight;
    public boolean hasTitle;
    public int startCharOffset;
    /** 本页起点所在的块锚点。 */
    public String startAnchor = "";
    public int startBlockIndex = -1;
    public final List<RichLine> lines = new ArrayList<>();

    /**
     * 命中本页内的图片。坐标会先减去正文原点。
     */
    public RichImageRect findImageAt(float x, float y, float contentLeft, float contentTop) {
        // Subtracting the content origin moves view coordinates into the same space as the image
        // rectangles. For example, a tap at (120, 300) with origin (20, 50) is tested at (100,
        // 250).
        float rx = x - contentLeft;
        float ry = y - contentTop;
        // When image rectangles overlap, the earliest line in the list wins.
        for (RichLine line : lines) {
            if (line.type == RichLine.TYPE_IMAGE && line.image != null
                    && line.image.contains(rx, ry)) {
                return line.image;
            }
        }
        return null;
    }

    /**
     * @return 本页中 key 对应的图片，没有时为 null。
     */
    public RichImageRect findImageByKey(String imageKey) {
        // A null key returns early, since equals is called on the key.
        if (imageKey == null) {
            return null;
        }
        for (RichLine line : lines) {
            if (line.type == RichLine.TYPE_IMAGE && line.image != null
                    && imageKey.equals(line.image.key)) {
                return line.image;
            }
        }
        return null;
    }

    /**
     * @return 本页可选正文文本；图片、分割线和不可选行不会混入复制结果。
     */
    public String getSelectableText() {
        StringBuilder text = new StringBuilder();
        RichLine previous = null;
        for (RichLine line : lines) {
            // Skipped lines do not update previous, so breaks are judged between consecutive
            // selectable lines. For example, text "A" in p1, then an image, then text "B" in p2
            // gives "A\nB".
            if (!line.isSelectableText()) {
                continue;
            }
            if (previous != null && previous.isBreakBefore(line)) {
                text.append('\n');
            }
            text.append(line.getText());
            previous = line;
        }
        return text.toString();
    }
}
