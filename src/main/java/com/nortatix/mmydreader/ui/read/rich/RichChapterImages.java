/*
 * Builds a list of a chapter's images in reading order and finds an entry in it by block id,
 * position or image key. collect prefers image blocks and falls back to the chapter's image list
 * only when no block carries an image. indexOf then resolves a viewer's target against the
 * collected list.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.util.ArrayList;
import java.util.List;

/**
 * 按阅读顺序收集章节图片，并按 blockId 或图片 key 定位。
 */
public final class RichChapterImages {
    private RichChapterImages() {
    }

    public static List<RichImageEntry> collect(RichChapter chapter, long chapterId) {
        List<RichImageEntry> entries = new ArrayList<>();
        if (chapter == null) return entries;
        for (RichBlock block : chapter.blocks) {
            // Image blocks lacking an image spec or key are skipped, so every entry has a non-null
            // image and key.
            if (block == null || block.type != RichBlock.TYPE_IMAGE || block.image == null || block.image.key == null) {
                continue;
            }
            entries.add(new RichImageEntry(chapterId, block.id, block.image));
        }
        if (!entries.isEmpty()) {
            return entries;
        }
        // 没有块级图片时回退到章节图片列表，此时 blockId 为空。
        for (RichImageSpec image : chapter.imageList) {
            if (image != null && image.key != null) {
                entries.add(new RichImageEntry(chapterId, null, image));
            }
        }
        return entries;
    }

    /**
     * Tries the block id first, then the fallback index if its key matches or imageKey is null,
     * then a scan by key. For entries (b1, k1) and (b2, k2) with blockId b9, key k2 and fallback
     * 0, no block matches and entry 0 has key k1, so the scan returns 1.
     */
    public static int indexOf(List<RichImageEntry> entries, String blockId, String imageKey, int fallbackGlobal) {
        if (entries == null || entries.isEmpty()) return -1;
        if (blockId != null && !blockId.isEmpty()) {
            for (int i = 0; i < entries.size(); i++) {
                if (blockId.equals(entries.get(i).blockId)) {
                    return i;
                }
            }
        }
        if (fallbackGlobal >= 0 && fallbackGlobal < entries.size()) {
            RichImageEntry entry = entries.get(fallbackGlobal);
            if (imageKey == null || imageKey.equals(entry.image.key)) {
                return fallbackGlobal;
            }
        }
        if (imageKey != null) {
            for (int i = 0; i < entries.size(); i++) {
                if (imageKey.equals(entries.get(i).image.key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 状态为 0 时可读；否则需有本地文件且模式为 1。
     */
    public static boolean isReadable(int state, int mode, boolean hasLocalFile) {
        if (state == 0) return true;
        return hasLocalFile && mode == 1;
    }
}
