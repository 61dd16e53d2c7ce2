/*
 * Holds one block of a rich chapter: a type code, its text with inline runs, list items for list
 * blocks, or an image spec for image blocks. plainText reduces any block to a string, joining list
 * items with newlines and returning empty text for dividers and images.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.util.ArrayList;
import java.util.List;

/**
 * 富内容 block。
 */
public class RichBlock {
    /**
     * Values for type; the defaults pair TYPE_TEXT with rawType "text".
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_QUOTE = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_DIVIDER = 3;
    public static final int TYPE_IMAGE = 4;

    public String id = "";

    public int type = TYPE_TEXT;
    public String rawType = "text";
    public String text = "";

    /** 行内格式片段。 */
    public List<RichRun> runs = new ArrayList<>();
    /**
     * List items; plainText reads these only when type is TYPE_LIST.
     */
    public List<RichItem> items = new ArrayList<>();

    public String source;
    /** 图片规格。 */
    public RichImageSpec image;
    public String caption;
    public boolean ordered;

    public boolean hasText() {
        return text != null && text.length() > 0;
    }

    public String plainText() {
        if (type == TYPE_LIST) {
            // A list with no items falls back to the block's own text.
            if (items == null || items.isEmpty()) {
                return text == null ? "" : text;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    builder.append('\n');
                }
                // Items a, null and c give a, an empty line, then c, because a null item text
                // still keeps its line.
                builder.append(items.get(i).text == null ? "" : items.get(i).text);
            }
            return builder.toString();
        }
        if (type == TYPE_DIVIDER || type == TYPE_IMAGE) {
            return "";
        }
        return text == null ? "" : text;
    }

    public static class RichItem {
        public String text = "";
        public List<RichRun> runs = new ArrayList<>();
    }
}
