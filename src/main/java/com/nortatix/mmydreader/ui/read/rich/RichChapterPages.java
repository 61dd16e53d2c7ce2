/*
 * Turns a rich chapter into the reader's TxtPage list. layoutPages lays out the blocks through
 * RichLayoutEngine and wraps each resulting RichPage in a TxtPage. It can prepend a cover page,
 * keeps one content page for preview chapters and flags the last page of a full chapter as the
 * author page. findPageIndex maps a saved position string back to a page index using each
 * RichPage's startBlockIndex and startCharOffset.
 */
package com.nortatix.mmydreader.ui.read.rich;

import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.page.TxtPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 富内容章节排版入口，输出 TxtPage 列表。
 */
public final class RichChapterPages {
    private RichChapterPages() {
    }

    /**
     * Layout inputs passed straight to RichLayoutEngine; includeCoverPage only affects how pages
     * are wrapped here.
     */
    public static final class Config {
        public int width;
        public int height;
        public float density = 1f;
        public float textSize;
        public float titleSize;
        public float lineSpacing;
        public boolean paged = true;
        public boolean includeCoverPage;
        public boolean capImageHeight = true;
    }

    public static List<TxtPage> build(BookChapter bean, RichChapter source, Config config) {
        return layoutPages(bean, source, config, AndroidRichTextMeasurer.getInstance());
    }

    /**
     * Takes the measurer as a parameter so callers in the package can lay out with a measurer
     * other than the Android one.
     */
    static List<TxtPage> layoutPages(BookChapter bean, RichChapter source, Config config, RichTextMeasurer measurer) {
        List<TxtPage> out = new ArrayList<>();
        // Missing input yields an empty list rather than an exception.
        if (bean == null || source == null || config == null) return out;
        if (source.parseError) {
            // 解析失败：整章降级为一页纯文本。
            TxtPage page = new TxtPage(bean.chapter_id);
            page.pageStyle = 4;
            page.contentError = true;
            // The whole plain text goes in as a single line.
            page.lines = Collections.singletonList(source.plainText);
            out.add(page);
            return out;
        }
        RichChapter safeSource = source;
        // An empty chapter is replaced by a copy with one placeholder text block, so layout always
        // has a block to place. The caller's chapter is left untouched.
        if (safeSource.blocks.isEmpty()) {
            safeSource = new RichChapter();
            safeSource.chapterId = bean.chapter_id;
            safeSource.formatVersion = source.formatVersion;
            RichBlock empty = new RichBlock();
            empty.id = "empty";
            empty.text = "本章暂无内容";
            safeSource.blocks.add(empty);
        }
        List<RichPage> richPages = new RichLayoutEngine(safeSource, bean.chapter_title,
                config.titleSize, config.width, config.height, config.textSize, config.lineSpacing,
                config.paged, config.capImageHeight, config.density, measurer).layout();
        if (config.includeCoverPage) {
            TxtPage cover = new TxtPage(bean.chapter_id);
            cover.pageStyle = 1;
            // The cover has no richPage, so findPageIndex and hasRichPages ignore it.
            cover.position = out.size();
            cover.title = "";
            cover.titleLines = -1;
            out.add(cover);
        }
        // A preview chapter keeps only its first content page: with three laid-out pages and a
        // cover, the output is the cover plus one page.
        int limit = bean.is_preview == 1 ? 1 : Integer.MAX_VALUE;
        int content = 0;
        for (RichPage richPage : richPages) {
            if (limit != Integer.MAX_VALUE && content >= limit) {
                break;
            }
            TxtPage page = new TxtPage(bean.chapter_id);
            page.position = out.size();
            page.title = bean.chapter_title;
            page.titleLines = 0;
            page.lines = new ArrayList<>();
            page.richPage = richPage;
            out.add(page);
            content++;
        }
        // 非试读章节的最后一页标记为作者页。
        if (limit == Integer.MAX_VALUE && content > 0) {
            out.get(out.size() - 1).isAuthorPage = true;
        }
        return out;
    }

    /**
     * Position is "blockId:charOffset". The result is the last rich page starting at or before it,
     * else the first rich page, else 0.
     */
    public static int findPageIndex(List<TxtPage> pages, String position) {
        if (pages == null || pages.isEmpty()) return 0;
        int blockIndex = -1;
        int charOffset = 0;
        if (position != null) {
            // lastIndexOf keeps block ids that contain ':' intact, and the bounds check rejects an
            // empty id or an empty offset.
            int split = position.lastIndexOf(':');
            if (split > 0 && split < position.length() - 1) {
                try {
                    charOffset = Integer.parseInt(position.substring(split + 1).trim());
                    blockIndex = blockIndexOf(pages, position.substring(0, split));
                } catch (Throwable ignored) {
                    // 格式无效时降级为第一个富内容页。
                }
            }
        }
        int anyRich = -1;
        int match = -1;
        for (int i = 0; i < pages.size(); i++) {
            RichPage richPage = pages.get(i).richPage;
            if (richPage == null) {
                continue;
            }
            if (anyRich < 0) {
                anyRich = i;
            }
            if (blockIndex < 0) {
                continue;
            }
            // Take pages starting at (0,0), (0,120) and (2,0) and position b0:150 resolving to
            // block 0. Page 1 is the last to match, since page 2 starts in a later block.
            if (richPage.startBlockIndex < blockIndex
                    || (richPage.startBlockIndex == blockIndex && richPage.startCharOffset <= charOffset)) {
                match = i;
            }
        }
        // An unknown block id leaves blockIndex at -1, so no page matches and the first rich page
        // is used.
        return match >= 0 ? match : (anyRich >= 0 ? anyRich : 0);
    }

    public static boolean hasRichPages(List<TxtPage> pages) {
        if (pages == null) return false;
        for (TxtPage page : pages) {
            if (page != null && page.richPage != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numbers block ids by first appearance in the pages' lines; lines from b0, b0 and b1 map b0
     * to 0 and b1 to 1. Lines with empty ids are not counted.
     */
    private static int blockIndexOf(List<TxtPage> pages, String blockId) {
        LinkedHashMap<String, Integer> order = new LinkedHashMap<>();
        for (TxtPage page : pages) {
            RichPage richPage = page.richPage;
            if (richPage == null) continue;
            for (RichLine line : richPage.lines) {
                if (line.blockId != null && line.blockId.length() > 0 && !order.containsKey(line.blockId)) {
                    order.put(line.blockId, order.size());
                }
            }
        }
        Integer index = order.get(blockId);
        return index != null ? index : -1;
    }
}
