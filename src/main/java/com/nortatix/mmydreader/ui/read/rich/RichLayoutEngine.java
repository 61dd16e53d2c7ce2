/*
 * Lays out one chapter's blocks as pages of positioned lines. layout() opens the first page and
 * sets the optional title. It then hands each block, by type, to a layout method, which appends
 * RichLine objects to the current page and moves the shared y cursor down. In paged mode,
 * ensureSpace and layoutImage close the page and start a new one when a slot would pass the
 * content height; otherwise everything stays on one page. Text is measured one character at a time
 * through RichTextMeasurer, and findLineBreak chooses where a line may break. The pages list is
 * never cleared, so a second call to layout() appends to the pages of the first.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一章的 RichBlock 排成 RichPage：处理中文避头尾、字母/数字独立词换行、引用、列表、图片。
 */
public class RichLayoutEngine {

    /**
     * Font scale against baseSize, used for image captions and quote sources.
     */
    public static final float CAPTION_SCALE = 0.85f;
    public static final float QUOTE_SCALE = 0.95f;
    /**
     * With capImageHeight set, an image may be at most this share of the content height; for
     * example, a height of 1500 caps images at 1050.
     */
    public static final float IMAGE_MAX_HEIGHT_RATIO = 0.7f;

    /**
     * The *_DP values are multiplied by density to get pixels.
     */
    private static final float QUOTE_INDENT_DP = 12f;
    private static final float IMAGE_SPACE_DP = 12f;
    private static final float CAPTION_SPACE_DP = 8f;
    private static final float DIVIDER_SPACE_DP = 12f;
    /**
     * Caption line height as a multiple of the caption font's ascent plus descent.
     */
    private static final float CAPTION_LINE_HEIGHT = 1.6f;

    private final RichChapter chapter;
    private final String chapterTitle;
    private final float titleSize;
    private final int width;
    private final int height;
    private final float baseSize;
    private final float lineSpacing;
    private final boolean paged;
    private final boolean capImageHeight;
    private final float density;
    /**
     * Every text line gets interval below it, which is half of paraSpacing; for example, baseSize
     * 40 and lineSpacing 1.5 give paraSpacing 60 and interval 30.
     */
    private final float interval;
    private final float paraSpacing;
    private final RichTextMeasurer measurer;

    /**
     * Shared layout state: page is the page being filled, and y is the vertical offset inside it,
     * set back to 0 by startPage.
     */
    private final List<RichPage> pages = new ArrayList<>();
    private RichPage page;
    private float y;

    public RichLayoutEngine(RichChapter chapter, String chapterTitle, float titleSize,
                            int contentWidth, int contentHeight, float baseSize, float lineSpacing,
                            boolean paged, boolean capImageHeight, float density,
                            RichTextMeasurer measurer) {
        this.chapter = chapter;
        this.chapterTitle = chapterTitle;
        // A non-positive title size falls back to the body size.
        this.titleSize = titleSize > 0 ? titleSize : baseSize;
        this.width = contentWidth;
        this.height = contentHeight;
        this.baseSize = baseSize;
        this.lineSpacing = lineSpacing;
        this.paged = paged;
        this.capImageHeight = capImageHeight;
        // A non-positive density is treated as 1 so the dp-based spacings stay positive.
        this.density = density <= 0 ? 1f : density;
        this.measurer = measurer;
        this.interval = baseSize * lineSpacing / 2f;
        this.paraSpacing = baseSize * lineSpacing;
    }

    public List<RichPage> layout() {
        // The first page is anchored at block 0, offset 0, even when a title comes before that
        // block.
        startPage(0, 0, firstBlockId());
        if (chapterTitle != null && chapterTitle.length() > 0) {
            layoutTitle(chapterTitle);
        }
        List<RichBlock> blocks = chapter.blocks;
        for (int i = 0; i < blocks.size(); i++) {
            RichBlock b = blocks.get(i);
            // Null blocks are skipped, but i still counts them, so the start indexes of pages stay
            // positions in chapter.blocks.
            if (b == null) continue;
            // block types: 1 quote, 2 list, 3 divider, 4 image, anything else is text
            switch (b.type) {
                case 4:
                    layoutImage(b, i);
                    break;
                case 1:
                    layoutQuote(b, i);
                    break;
                case 2:
                    layoutList(b, i);
                    break;
                case 3:
                    layoutDivider(b, i);
                    break;
                default:
                    layoutText(b, i);
                    break;
            }
        }
        // Records contentHeight for the last page; the earlier pages got theirs when the next page
        // was started.
        finishPage();
        // Trailing pages without lines are dropped, but one page is always kept, so a chapter with
        // no content still returns one empty page.
        while (pages.size() > 1 && pages.get(pages.size() - 1).lines.isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        // Numbering runs after trimming, so page indexes are contiguous from 0.
        for (int i = 0; i < pages.size(); i++) {
            RichPage p = pages.get(i);
            p.chapterId = chapter.chapterId;
            p.index = i;
        }
        return pages;
    }

    /**
     * Sets the title in bold at titleSize, with a gap of titleSize * lineSpacing above and below
     * it. It breaks lines greedily by character width and moves back to findLineBreak on overflow.
     * The single-element runs list only ends the loop, through finished.
     */
    private void layoutTitle(String title) {
        RichRun run = new RichRun(title, true, 1f);
        List<RichRun> runs = new ArrayList<>();
        runs.add(run);
        float titleInterval = titleSize * lineSpacing / 2f;
        y += titleSize * lineSpacing;
        int finished = 0;
        int start = 0;
        while (finished < runs.size()) {
            List<RichRunRect> rects = new ArrayList<>();
            float x = 0f;
            int j = start;
            int visible = 0;
            int next;
            // Each pass scans one line; visible > 0 keeps at least one character per line, so a
            // character wider than the page cannot stall the loop.
            while (true) {
                if (j >= title.length()) {
                    next = j;
                    j = -1;
                    break;
                }
                char c = title.charAt(j);
                // A newline ends the line without being drawn; next skips past it.
                if (c == '\n') {
                    next = j + 1;
                    break;
                }
                float cw = measurer.measureChar(c, titleSize, true);
                if (x + cw > width + 0.01f && visible > 0) {
                    // On overflow, j moves back to the break point, and x loses the widths of the
                    // characters dropped so it matches the kept text.
                    int breakAt = findLineBreak(title, start, j);
                    while (j > breakAt) {
                        j--;
                        x -= measurer.measureChar(title.charAt(j), titleSize, true);
                    }
                    next = j;
                    break;
                }
                x += cw;
                visible++;
                j++;
            }
            // j is -1 once the end of the title has been reached
            int lineEnd = j < 0 ? next : j;
            // A newline right at start (as in "A\n\nB") still emits an empty line, which keeps the
            // blank; reaching the end with nothing left stops the loop instead.
            if (lineEnd > start) {
                rects.add(new RichRunRect(title.substring(start, lineEnd), true, 1f,
                        titleSize, 0f, x));
            } else if (j < 0) {
                break;
            }
            float ascent = measurer.ascent(titleSize, true);
            float descent = measurer.descent(titleSize, true);
            float slotH = ascent + descent + titleInterval;
            // A page break inside the title anchors the new page at block 0, offset 0.
            ensureSpace(slotH, 0, 0, firstBlockId());
            float top = y;
            float baseline = top + ascent;
            RichLine line = new RichLine();
            line.type = 0;
            line.title = true;
            line.top = top;
            line.height = slotH;
            line.selectable = false;
            for (RichRunRect rr : rects) {
                rr.baseline = baseline;
                rr.top = baseline - measurer.ascent(rr.fontSize, rr.bold);
                rr.bottom = baseline + measurer.descent(rr.fontSize, rr.bold);
                line.runs.add(rr);
            }
            page.lines.add(line);
            page.hasTitle = true;
            y += slotH;
            // The loop ends once next reaches the end of the title.
            finished = next >= title.length() ? 1 : 0;
            start = next;
        }
        y += titleSize * lineSpacing;
    }

    /**
     * Body text: blocks without runs fall back to one plain run made from block.text, and that run
     * is stored back on the block; blocks with neither are skipped.
     */
    private void layoutText(RichBlock block, int blockIndex) {
        List<RichRun> runs = block.runs;
        if (runs == null || runs.isEmpty()) {
            if (!block.hasText()) return;
            runs = new ArrayList<>();
            runs.add(new RichRun(block.text));
            block.runs = runs;
        }
        layoutParagraph(block, blockIndex, textStyle(), block.runs, true, 0, block.id);
    }

    /**
     * A quote is indented, drawn at QUOTE_SCALE, and given half a line of space before and after.
     * A non-blank source is set after it as a smaller paragraph with no first-line indent and
     * without the quote flag. The run fallback here is not stored back on the block.
     */
    private void layoutQuote(RichBlock block, int blockIndex) {
        ParagraphStyle qs = new ParagraphStyle();
        qs.leftIndent = QUOTE_INDENT_DP * density;
        qs.textScale = QUOTE_SCALE;
        qs.quote = true;
        qs.spaceBefore = (baseSize + interval) * 0.5f;
        qs.spaceAfter = (baseSize + interval) * 0.5f;
        List<RichRun> runs = block.runs;
        if (runs == null || runs.isEmpty()) {
            if (!block.hasText()) return;
            runs = new ArrayList<>();
            runs.add(new RichRun(block.text));
        }
        boolean hasCaption = block.source != null && !block.source.trim().isEmpty();
        if (hasCaption) {
            // With a source, the gap after the quote moves to after the caption, so quote and
            // caption sit together.
            qs.spaceAfter = 0;
        }
        // spaceBefore is added here and not in layoutParagraph. If the first quote line then
        // starts a new page, y resets and this space is lost.
        y += qs.spaceBefore;
        layoutParagraph(block, blockIndex, qs, runs, true, 0, block.id);
        if (hasCaption) {
            ParagraphStyle caption = new ParagraphStyle();
            caption.leftIndent = qs.leftIndent;
            caption.textScale = CAPTION_SCALE;
            caption.spaceAfter = (baseSize + interval) * 0.5f;
            List<RichRun> captionRuns = new ArrayList<>();
            captionRuns.add(new RichRun(block.source));
            // Caption character offsets continue after the quote text, plus one separator slot; a
            // 20-character quote puts the caption at offset 21.
            layoutParagraph(block, blockIndex, caption, captionRuns, false,
                    runsLength(runs) + 1, block.id);
        }
    }

    /**
     * Each non-empty item becomes its own paragraph with the id block.id#idx, indented by 1.2 *
     * baseSize. The marker is drawn only on the item's first line. Because numbering uses idx,
     * skipped items still use up a number.
     */
    private void layoutList(RichBlock block, int blockIndex) {
        if (block.items == null || block.items.isEmpty()) {
            return;
        }
        float indent = baseSize * 1.2f;
        int charBase = 0;
        for (int idx = 0; idx < block.items.size(); idx++) {
            RichBlock.RichItem item = block.items.get(idx);
            // An item is skipped when its text is null or empty, even if it has runs.
            if (item == null || item.text == null || item.text.isEmpty()) {
                continue;
            }
            ParagraphStyle ls = new ParagraphStyle();
            ls.leftIndent = indent;
            ls.listItem = true;
            ls.marker = block.ordered ? (idx + 1) + "." : "•";
            ls.markerLeft = 0f;
            // Items are a quarter-line apart; the last one gets the body paragraph gap, so the
            // list ends like a normal paragraph.
            ls.spaceAfter = idx == block.items.size() - 1 ? Math.max(0f, paraSpacing - interval)
                    : (baseSize + interval) * 0.25f;
            List<RichRun> itemRuns = item.runs;
            if (itemRuns == null || itemRuns.isEmpty()) {
                itemRuns = new ArrayList<>();
                itemRuns.add(new RichRun(item.text));
            }
            String paragraphId = block.id + "#" + idx;
            layoutParagraph(block, blockIndex, ls, itemRuns, false, charBase, paragraphId);
            // Offsets build up across items, plus one per item, so they stay unique within the
            // block; skipped items add nothing.
            charBase += runsLength(itemRuns) + 1;
        }
    }

    /**
     * The divider line has a section of space above and below a 1px rule; at density 2, the
     * section is 24 and the line is 49 high, with the rule 24 below its top.
     */
    private void layoutDivider(RichBlock block, int blockIndex) {
        float section = DIVIDER_SPACE_DP * density;
        float lineHeight = section * 2f + 1f;
        ensureSpace(lineHeight, blockIndex, 0, block.id);
        RichLine line = new RichLine();
        line.type = 2;
        line.blockId = block.id;
        line.top = y;
        line.height = lineHeight;
        line.dividerY = y + section;
        line.selectable = false;
        page.lines.add(line);
        y += lineHeight;
    }

    /**
     * Sizes an image to the full width, applies the optional height cap, and moves it to a new
     * page when it does not fit. It then shrinks it further if it still overflows. Centred caption
     * lines follow the image.
     */
    private void layoutImage(RichBlock block, int blockIndex) {
        RichImageSpec spec = block.image;
        if (spec == null) {
            return;
        }
        float imageW = width;
        float imageH = spec.heightForWidth(imageW);
        if (capImageHeight) {
            float capH = height * IMAGE_MAX_HEIGHT_RATIO;
            // Both sides scale by the same ratio to keep the aspect: width 1000, image height 2000
            // and cap 1050 give ratio 0.525 and width 525.
            if (imageH > capH && imageH > 0) {
                float ratio = capH / imageH;
                imageW *= ratio;
                imageH = capH;
            }
        }
        // Caption lines wrap at the full width in the non-bold caption font.
        List<String> captionLines = wrapText(block.caption, baseSize * CAPTION_SCALE, width);
        float captionH = 0f;
        if (!captionLines.isEmpty()) {
            float capSize = baseSize * CAPTION_SCALE;
            captionH = (measurer.ascent(capSize, false) + measurer.descent(capSize, false))
                    * CAPTION_LINE_HEIGHT * captionLines.size();
            captionH += CAPTION_SPACE_DP * density;
        }
        // Top padding applies only when the image is not at the top of the page.
        float block0 = y > 0 ? IMAGE_SPACE_DP * density : 0f;
        float block1 = IMAGE_SPACE_DP * density;
        float slotH = block0 + imageH + captionH + block1;
        // Breaks the page only in paged mode and only when content is already on the page; on the
        // new page the image sits flush at the top.
        if (paged && y > 0 && y + slotH > height + 0.01f) {
            finishPage();
            startPage(blockIndex, 0, block.id);
            block0 = 0f;
            slotH = imageH + captionH + block1;
        }
        // When capping is on and even a fresh page cannot hold image, caption and padding, the
        // image shrinks to the height left after caption and padding. If no height is left, the
        // size stays as it is.
        if (capImageHeight && slotH > height + 0.01f) {
            float available = height - (captionH + block0 + block1);
            if (available > 0 && imageH > available) {
                float ratio = available / imageH;
                imageW *= ratio;
                imageH = available;
            }
        }
        RichLine line = new RichLine();
        line.type = 1;
        line.blockId = block.id;
        line.top = y;
        // The image line covers the top padding plus the image; caption lines are separate lines,
        // and the bottom padding only moves y.
        line.height = block0 + imageH;
        line.selectable = false;
        int imageIndex = chapter.indexOfImage(spec.key);
        float left = Math.max(0f, (width - imageW) / 2f);
        RichImageRect rect = new RichImageRect(spec, imageIndex, left,
                y + block0, left + imageW, y + block0 + imageH);
        rect.blockId = block.id;
        line.image = rect;
        page.lines.add(line);
        y += block0 + imageH;
        // Caption lines get no page check of their own; their height was counted in slotH before
        // the page-break test.
        if (!captionLines.isEmpty()) {
            y += CAPTION_SPACE_DP * density;
            for (String cap : captionLines) {
                float capSize = baseSize * CAPTION_SCALE;
                float ascent = measurer.ascent(capSize, false);
                float descent = measurer.descent(capSize, false);
                float lineH = (ascent + descent) * CAPTION_LINE_HEIGHT;
                float w = measurer.measure(cap, capSize, false);
                float x = Math.max(0f, (width - w) / 2f);
                RichRunRect rr = new RichRunRect(cap, false, CAPTION_SCALE, capSize, x, w);
                RichLine capLine = new RichLine();
                capLine.type = 3;
                capLine.blockId = block.id;
                capLine.top = y;
                capLine.height = lineH;
                capLine.selectable = false;
                float baseline = y + ascent;
                rr.baseline = baseline;
                rr.top = baseline - ascent;
                rr.bottom = baseline + descent;
                capLine.runs.add(rr);
                page.lines.add(capLine);
                y += lineH;
            }
        }
        y += block1;
    }

    /**
     * Main line breaker for text, quotes and list items. It fills each line greedily with the
     * measured character widths, moves back to findLineBreak on overflow, and ends a line at '\n'.
     * Each line is split into one rect per run, and its height comes from the largest font on it.
     * charBase + cur gives the page anchor offset.
     */
    private void layoutParagraph(RichBlock block, int blockIndex, ParagraphStyle style,
                                 List<RichRun> runs, boolean firstLineIndent, int charBase,
                                 String paragraphId) {
        if (!firstLineIndent) {
            // This changes the style passed in; every caller passes a fresh ParagraphStyle.
            style.firstLineIndent = 0f;
        }
        ParagraphStream stream = buildStream(runs, style.textScale);
        boolean firstLine = true;
        int cur = 0;
        boolean listItem = style.listItem;
        while (cur < stream.length) {
            float indent = style.leftIndent + (firstLine ? style.firstLineIndent : 0f);
            float maxWidth = width - style.rightIndent;
            float lineWidth = indent;
            int end = cur;
            boolean explicit = false;
            int newlineAt = -1;
            while (end < stream.length) {
                char ch = stream.chars[end];
                if (ch == '\n') {
                    explicit = true;
                    newlineAt = end;
                    end++;
                    break;
                }
                float cw = stream.charWidths[end];
                // end > cur forces at least one character onto each line, even one wider than the
                // space left.
                if (lineWidth + cw > maxWidth + 0.01f && end > cur) {
                    end = findLineBreak(stream, cur, end);
                    break;
                }
                lineWidth += cw;
                end++;
            }
            // Stops if no progress was made, so the outer loop cannot spin.
            if (end <= cur) {
                break;
            }
            List<RichRunRect> rects = new ArrayList<>();
            int i = cur;
            float x = indent;
            float maxFont = 0f;
            boolean maxBold = false;
            // The newline itself is counted in end but left out of the drawn runs.
            int lineCharEnd = (newlineAt >= 0) ? Math.max(cur, newlineAt) : end;
            while (i < lineCharEnd) {
                int ri = stream.runIndexes[i];
                int co = stream.runCharOffsets[i];
                int start = co;
                float w = 0f;
                // Consecutive characters of one run are merged into a single rect; they are
                // contiguous in the run text, so the substring start to co is exact.
                while (i < lineCharEnd && stream.runIndexes[i] == ri) {
                    w += stream.charWidths[i];
                    co = stream.runCharOffsets[i] + 1;
                    i++;
                }
                rects.add(new RichRunRect(stream.runTexts[ri].substring(start, co),
                        stream.runBold[ri], stream.runSizeScales[ri],
                        stream.runFontSizes[ri], x, w));
                if (stream.runFontSizes[ri] > maxFont) {
                    maxFont = stream.runFontSizes[ri];
                    maxBold = stream.runBold[ri];
                }
                x += w;
            }
            // A line holding only a newline has no rects, so it takes the font of the run at cur,
            // and blank lines keep a normal height.
            if (!(maxFont > 0)) {
                int firstRun = stream.runIndexes[cur];
                maxFont = stream.runFontSizes[firstRun];
                maxBold = stream.runBold[firstRun];
            }
            float ascent = measurer.ascent(maxFont, maxBold);
            float descent = measurer.descent(maxFont, maxBold);
            float slotH = ascent + descent + interval;
            int absCharStart = charBase + cur;
            // A page break here anchors the new page at this line's offset within the block.
            ensureSpace(slotH, blockIndex, absCharStart, block.id);
            float top = y;
            float baseline = top + ascent;
            // All runs share the baseline, which is placed at the tallest font's ascent, so mixed
            // sizes line up on the same baseline.
            for (RichRunRect rr : rects) {
                rr.baseline = baseline;
                rr.top = baseline - measurer.ascent(rr.fontSize, rr.bold);
                rr.bottom = baseline + measurer.descent(rr.fontSize, rr.bold);
            }
            RichLine line = new RichLine();
            line.type = 0;
            line.blockId = block.id;
            line.paragraphId = paragraphId;
            line.charStart = absCharStart;
            line.top = top;
            line.height = slotH;
            line.quote = style.quote;
            line.selectable = style.selectable;
            line.explicitBreak = explicit;
            if (firstLine && listItem) {
                line.listItem = true;
                line.marker = style.marker;
                line.markerLeft = style.markerLeft;
            }
            line.runs.addAll(rects);
            page.lines.add(line);
            y += slotH;
            firstLine = false;
            cur = end;
        }
        y += style.spaceAfter;
    }

    /**
     * Flattens the runs into parallel per-character arrays: the character, its run index, its
     * offset in that run, and its width. It also builds per-run arrays for text, font size, scale
     * and boldness. Null runs count as empty text, and sizeScale <= 0 counts as 1.
     */
    private ParagraphStream buildStream(List<RichRun> runs, float textScale) {
        int runCount = runs.size();
        String[] texts = new String[runCount];
        float[] fontSizes = new float[runCount];
        float[] scales = new float[runCount];
        boolean[] bolds = new boolean[runCount];
        int totalChars = 0;
        for (int i = 0; i < runCount; i++) {
            RichRun run = runs.get(i);
            String text = run == null || run.text == null ? "" : run.text;
            float scale = run == null || run.sizeScale <= 0 ? 1f : run.sizeScale;
            texts[i] = text;
            scales[i] = scale;
            // For example, baseSize 40, quote scale 0.95 and run scale 1.2 give 45.6.
            fontSizes[i] = baseSize * textScale * scale;
            bolds[i] = run != null && run.bold;
            totalChars += text.length();
        }
        char[] chars = new char[totalChars];
        int[] runIndexes = new int[totalChars];
        int[] charOffsets = new int[totalChars];
        float[] widths = new float[totalChars];
        int pos = 0;
        for (int ri = 0; ri < runCount; ri++) {
            String text = texts[ri];
            for (int ci = 0; ci < text.length(); ci++) {
                char ch = text.charAt(ci);
                chars[pos] = ch;
                runIndexes[pos] = ri;
                charOffsets[pos] = ci;
                // Newlines have zero width, so they never trigger an overflow break.
                widths[pos] = ch == '\n' ? 0f
                        : measurer.measureChar(ch, fontSizes[ri], bolds[ri]);
                pos++;
            }
        }
        return new ParagraphStream(chars, runIndexes, charOffsets, widths, pos, texts,
                fontSizes, scales, bolds);
    }

    /**
     * Greedy wrap for plain caption text in the non-bold font; it has no 0.01 tolerance and forces
     * at least one character per line.
     */
    private List<String> wrapText(String text, float fontSize, float maxWidth) {
        List<String> out = new ArrayList<>();
        if (text == null || text.isEmpty()) return out;
        // The -1 limit keeps empty pieces, but the next line skips them, so blank caption lines
        // disappear.
        String[] paragraphs = text.split("\n", -1);
        for (String para : paragraphs) {
            if (para.isEmpty()) continue;
            int start = 0;
            while (start < para.length()) {
                float w = 0f;
                int end = start;
                while (end < para.length()) {
                    char ch = para.charAt(end);
                    float cw = measurer.measureChar(ch, fontSize, false);
                    if (w + cw > maxWidth && end > start) {
                        int breakAt = findLineBreak(para, start, end);
                        // Moves end back to the break point, taking off the widths of the
                        // characters dropped.
                        while (end > breakAt) {
                            end--;
                            w -= measurer.measureChar(para.charAt(end), fontSize, false);
                        }
                        break;
                    }
                    w += cw;
                    end++;
                }
                out.add(para.substring(start, end));
                start = end;
            }
        }
        return out;
    }

    /**
     * Counts characters across runs, with null runs or texts counting as zero.
     */
    private static int runsLength(List<RichRun> runs) {
        int total = 0;
        for (RichRun r : runs) {
            total += r == null || r.text == null ? 0 : r.text.length();
        }
        return total;
    }

    private String firstBlockId() {
        return chapter == null || chapter.blocks.isEmpty() || chapter.blocks.get(0) == null
                ? "" : chapter.blocks.get(0).id;
    }

    /**
     * Body style: a two-character first-line indent and spaceAfter of paraSpacing - interval. The
     * last line already added interval, so paragraphs end up paraSpacing apart; for example, 30 +
     * 30 = 60.
     */
    private ParagraphStyle textStyle() {
        ParagraphStyle s = new ParagraphStyle();
        s.leftIndent = 0;
        s.firstLineIndent = baseSize * 2f;
        s.rightIndent = 0;
        s.spaceAfter = Math.max(0, paraSpacing - interval);
        return s;
    }

    /**
     * Only paged mode breaks, and never at y = 0, so a line taller than the page stays on a page
     * of its own; the 0.01 allows for float rounding.
     */
    private void ensureSpace(float lineHeight, int blockIndex, int charOffset, String blockId) {
        if (!paged) {
            return;
        }
        if (y > 0 && y + lineHeight > height + 0.01f) {
            finishPage();
            startPage(blockIndex, charOffset, blockId);
        }
    }

    private void finishPage() {
        if (page != null) {
            page.contentHeight = y;
        }
    }

    /**
     * The anchor has the form blockId:charOffset, and a null id gives an empty anchor.
     */
    private void startPage(int blockIndex, int charOffset, String blockId) {
        page = new RichPage();
        page.startBlockIndex = blockIndex;
        page.startCharOffset = charOffset;
        page.startAnchor = blockId == null ? "" : blockId + ":" + charOffset;
        pages.add(page);
        y = 0;
    }

    /**
     * Returns where to break a line overflowing at max, searching back towards start. It moves to
     * the start of a word the break would split, unless that word begins at start. It then moves
     * back over characters that may not begin a line and over characters that may not end one,
     * repeating until stable. If max <= start or nothing follows max, max is returned; if the
     * search reaches start, max is returned and the line breaks there.
     */
    static int findLineBreak(CharSequence text, int start, int max) {
        if (text == null || max <= start || max >= text.length()) {
            return max;
        }
        int breakAt = max;
        while (breakAt > start) {
            int trim = breakAt;
            // For example, in "abc hello" with max 6, the break moves back to 4 so "hello" stays
            // whole.
            if (isWordChar(text, breakAt - 1) && isWordChar(text, breakAt)) {
                while (trim > start && isWordChar(text, trim - 1)) {
                    trim--;
                }
                if (trim <= start) {
                    trim = breakAt;
                }
            }
            // For example, in "你好。" with max 2 at '。', the break moves back to 1, so "好" goes down
            // with its full stop.
            while (trim > start && isNoLineStart(text.charAt(trim))) {
                trim--;
            }
            while (trim > start && isNoLineEnd(text.charAt(trim - 1))) {
                trim--;
            }
            if (trim == breakAt) {
                return trim > start ? trim : max;
            }
            breakAt = trim;
        }
        return max;
    }

    /**
     * A word character is an ASCII digit or letter, or a Latin-1 or Latin Extended letter in
     * 0xC0–0x24F, leaving out 0xD7 and 0xF7. It is also '.' or ',' between two ASCII digits, so
     * "3.14" and "1,000" stay whole. Indexes out of range return false.
     */
    private static boolean isWordChar(CharSequence s, int i) {
        if (i < 0 || i >= s.length()) {
            return false;
        }
        char c = s.charAt(i);
        if (c >= '0' && c <= '9') {
            return true;
        }
        if (c == '.' || c == ',') {
            return i > 0 && i + 1 < s.length()
                    && isAsciiDigit(s.charAt(i - 1))
                    && isAsciiDigit(s.charAt(i + 1));
        }
        return (c >= 'a' && c <= 'z')
                || (c >= 'A' && c <= 'Z')
                || (c >= 0xC0 && c <= 0xD6)
                || (c >= 0xD8 && c <= 0xF6)
                || (c >= 0xF8 && c <= 0x24F);
    }

    private static boolean isAsciiDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Closing brackets and quotes, commas, stops, colons, marks that end a sentence, ellipses and
     * dashes, none of which may begin a line.
     */
    private static boolean isNoLineStart(char c) {
        switch (c) {
            case ',':
            case '.':
            case ')':
            case ']':
            case '}':
            case ':':
            case ';':
            case '!':
            case '?':
            case '、':
            case '。':
            case '，':
            case '！':
            case '？':
            case '：':
            case '；':
            case '”':
            case '’':
            case '》':
            case '〉':
            case '】':
            case '〕':
            case '〗':
            case '』':
            case '」':
            case '）':
            case '］':
            case '…':
            case '⋯':
            case '—':
            case '―':
                return true;
            default:
                return false;
        }
    }

    /**
     * Opening brackets and quotes, which may not end a line.
     */
    private static boolean isNoLineEnd(char c) {
        switch (c) {
            case '(':
            case '[':
            case '{':
            case '“':
            case '‘':
            case '《':
            case '〈':
            case '【':
            case '〔':
            case '〖':
            case '『':
            case '「':
            case '（':
            case '［':
            case '｛':
                return true;
            default:
                return false;
        }
    }

    /**
     * CharSequence view of the flattened paragraph, so findLineBreak runs on it directly; the
     * arrays are indexed by stream position.
     */
    private static final class ParagraphStream implements CharSequence {
        final char[] chars;
        final int[] runIndexes;
        final int[] runCharOffsets;
        final float[] charWidths;
        final int length;
        final String[] runTexts;
        final float[] runFontSizes;
        final float[] runSizeScales;
        final boolean[] runBold;

        ParagraphStream(char[] chars, int[] runIndexes, int[] runCharOffsets, float[] charWidths,
                        int length, String[] runTexts, float[] runFontSizes,
                        float[] runSizeScales, boolean[] runBold) {
            this.chars = chars;
            this.runIndexes = runIndexes;
            this.runCharOffsets = runCharOffsets;
            this.charWidths = charWidths;
            this.length = length;
            this.runTexts = runTexts;
            this.runFontSizes = runFontSizes;
            this.runSizeScales = runSizeScales;
            this.runBold = runBold;
        }

        @Override
        public int length() {
            return length;
        }

        @Override
        public char charAt(int index) {
            return chars[index];
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new String(chars, start, end - start);
        }
    }

    /**
     * Per-paragraph settings: rightIndent narrows the line width, spaceBefore is read only by
     * layoutQuote, and lines are selectable by default.
     */
    private static class ParagraphStyle {
        float leftIndent;
        float firstLineIndent;
        float rightIndent;
        boolean quote;
        float textScale = 1f;
        float spaceBefore;
        float spaceAfter;
        boolean listItem;
        String marker;
        float markerLeft;
        boolean selectable = true;
    }
}
