package com.nortatix.mmydreader.ui.read.rich;

/**
 * One browsable image assigned to a concrete chapter and block.
 */
public class RichImageEntry {

    public final long chapterId;
    public final String blockId;
    public final RichImageSpec image;

    public RichImageEntry(long chapterId, String blockId, RichImageSpec image) {
        this.chapterId = chapterId;
        this.blockId = blockId;
        this.image = image;
    }

    /**
     * The anchor is the block id with ":0" appended, or null when there is no block id.
     */
    public String anchor() {
        return blockId == null || blockId.isEmpty() ? null : blockId + ":0";
    }
}
