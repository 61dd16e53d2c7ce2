/*
 * Holds a parsed chapter: its ordered blocks, its images and the plain-text fallback used when
 * parsing failed. addImageIfAbsent keeps imageList free of duplicate keys for specs added through
 * it. Lookups by image key and by block id are linear scans that return the first match.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 富内容章节。
 */
public class RichChapter {
    public final List<RichBlock> blocks = new ArrayList<>();
    public final Map<String, RichImageSpec> imageMap = new LinkedHashMap<>();
    /**
     * Reading order of images; getImageUrls and indexOfImage both work with positions in this
     * list.
     */
    public final List<RichImageSpec> imageList = new ArrayList<>();

    public long chapterId;
    public String plainText = "";
    /**
     * Defaults to 1, so a new chapter counts as not rich until a version of 2 or more is set.
     */
    public int formatVersion = 1;
    /** 解析失败时置 true，UI 回退到 plainText。 */
    public transient boolean parseError;
    /** 运行期字段，不参与序列化。 */
    public transient String cacheFileStamp;
    /** 运行期字段，不参与序列化。 */
    public transient String cacheVersion;

    public boolean isRich() {
        return formatVersion >= 2;
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (RichImageSpec spec : imageList) {
            // A spec without a url yields an empty string, so the result has the same length and
            // order as imageList.
            urls.add(spec.hasUrl() ? spec.url : "");
        }
        return urls;
    }

    public int indexOfImage(String key) {
        if (key == null) return -1;
        for (int i = 0; i < imageList.size(); i++) {
            if (key.equals(imageList.get(i).key)) {
                return i;
            }
        }
        return -1;
    }

    public void addImageIfAbsent(RichImageSpec spec) {
        if (spec == null || spec.key == null) return;
        // A spec whose key is already listed is dropped, so the first spec added for a key wins.
        if (indexOfImage(spec.key) >= 0) return;
        imageList.add(spec);
    }

    public RichBlock getBlock(String blockId) {
        // Blocks default to an empty id, so an empty blockId matches the first block still
        // carrying that default.
        if (blockId == null) return null;
        for (RichBlock block : blocks) {
            if (blockId.equals(block.id)) {
                return block;
            }
        }
        return null;
    }

    public int getBlockIndex(String blockId) {
        if (blockId == null) return -1;
        for (int i = 0; i < blocks.size(); i++) {
            if (blockId.equals(blocks.get(i).id)) {
                return i;
            }
        }
        return -1;
    }
}
