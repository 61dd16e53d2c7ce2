/*
 * Converts a JSON chapter payload into a RichChapter. parse checks for a root object with a
 * paragraphs array, seeds the chapter's imageMap from any prepared images, and hands each object
 * element to parseBlock. parseBlock dispatches on the mapped type to the list, run or image
 * helpers, and returns null to drop a block. Kept blocks are appended in document order, image
 * blocks are also registered with the chapter, and plainText is built once at the end. Any
 * exception thrown during the parse ends with a null result, and the get helpers turn absent,
 * JSON-null or unconvertible fields into the caller's default.
 */
package com.nortatix.mmydreader.ui.read.rich;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the structured rich-content JSON into an in-memory {@link RichChapter}.
 *
 * <p>The parser is deliberately defensive: rich content can be partial or malformed.
 * A block of unknown type that still carries text becomes a plain text block; anything
 * that cannot be parsed at all yields {@code null}.</p>
 */
public final class RichContentParser {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private RichContentParser() {
    }

    /** Cheap structural probe before a full parse. */
    public static boolean looksStructured(String content) {
        if (content == null) {
            return false;
        }
        // Only the first non-blank character and a substring are checked, so a true result does
        // not guarantee parse succeeds: {"x":"paragraphs"} passes here because the quoted word
        // appears as a value.
        String s = content.trim();
        if (s.isEmpty() || s.charAt(0) != '{') {
            return false;
        }
        // Rich content always carries the "paragraphs" array.
        return s.contains("\"paragraphs\"");
    }

    /**
     * Parses the structured JSON into a {@link RichChapter}, or returns {@code null} when
     * the content is not recognised/usable at all.
     */
    public static RichChapter parse(String content) {
        // With no prepared images, every image block ends up with a null URL and only the sizes
        // and caption written in the block itself.
        return parse(content, null);
    }

    /**
     * Parses the structured JSON into a {@link RichChapter}.
     *
     * <p>Images are recognised by the structured block itself ({@code type == "image"}).
     * {@code preparedImages} is an optional list of known images, looked up by key, whose
     * URL and missing size/caption fill in the image blocks.</p>
     */
    public static RichChapter parse(String content, List<RichImageSpec> preparedImages) {
        if (content == null) {
            return null;
        }
        // Leading and trailing whitespace is ignored, and anything not starting with an object
        // brace is rejected before Gson is invoked.
        String s = content.trim();
        if (s.isEmpty() || s.charAt(0) != '{') {
            return null;
        }
        try {
            JsonElement root = new JsonParser().parse(s);
            if (root == null || !root.isJsonObject()) {
                return null;
            }
            JsonObject rootObj = root.getAsJsonObject();
            JsonElement paragraphsEl = rootObj.get("paragraphs");
            if (paragraphsEl == null || !paragraphsEl.isJsonArray()) {
                return null;
            }
            // The version defaults to 1 when "v" is absent or cannot be read as an int, and
            // anything below 1 is raised to 1, so "v":0 or "v":-3 both give 1.
            int v = getInt(rootObj, "v", 1);
            if (v < 1) {
                v = 1;
            }

            RichChapter chapter = new RichChapter();
            chapter.formatVersion = v;
            // Prepared images are indexed by key; entries that are null or have a null key are
            // skipped, and a later entry with a repeated key replaces the earlier one.
            if (preparedImages != null) {
                for (RichImageSpec im : preparedImages) {
                    if (im != null && im.key != null) {
                        chapter.imageMap.put(im.key, im);
                    }
                }
            }

            JsonArray paragraphs = paragraphsEl.getAsJsonArray();
            // The index counts only object elements and is incremented before parsing, so the
            // first object is 1 and default ids read "b1", "b2"; in ["x", {}, {...}] the second
            // object gets "b2" even if the first object is dropped.
            int index = 0;
            for (JsonElement node : paragraphs) {
                if (node == null || !node.isJsonObject()) {
                    continue;
                }
                index++;
                RichBlock block = parseBlock(node.getAsJsonObject(), chapter, index);
                if (block == null) {
                    continue;
                }
                chapter.blocks.add(block);
                // 4 = image block
                if (block.type == 4 && block.image != null) {
                    chapter.addImageIfAbsent(block.image);
                }
            }
            // Built only after every block is parsed, so it reflects exactly the kept blocks.
            chapter.plainText = buildPlainText(chapter.blocks);
            return chapter;
        } catch (Throwable ignored) {
            // Defensive: a malformed payload yields no chapter.
            return null;
        }
    }

    /**
     * An absent "type" counts as "text", and an absent "id" becomes "b" plus the index. A null
     * return tells parse to drop the node.
     */
    private static RichBlock parseBlock(JsonObject node, RichChapter chapter, int index) {
        String rawType = getString(node, "type", "text");
        int type = mapType(rawType);
        String legacyText = getString(node, "text", "");
        String id = getString(node, "id", "b" + index);

        // An unknown type survives only as plain text: a node with type "heading" and text "Intro"
        // becomes type 0 while rawType keeps "heading"; without text it is dropped.
        if (type < 0) {
            if (legacyText.isEmpty()) {
                return null;
            }
            type = 0;
        }

        RichBlock block = new RichBlock();
        block.id = id;
        block.rawType = rawType;
        block.type = type;
        block.text = legacyText;

        switch (type) {
            case 3: // divider
                // Dividers keep no text even if the node carried some.
                block.text = "";
                return block;
            case 4: // image
                return parseImageBlock(node, block, chapter, id);
            case 2: // list
                block.ordered = getBoolean(node, "ordered", false);
                // A list needs at least one usable item; its text is then rebuilt from the items,
                // one per line.
                block.items = parseItems(node.get("items"), legacyText);
                if (block.items.isEmpty()) {
                    return null;
                }
                block.text = joinItems(block.items);
                return block;
            case 1: // quote
                // Runs fall back to a single run of the legacy text; when the text is empty but
                // runs exist, the text is the runs joined with no separator. A quote with neither
                // is dropped.
                block.runs = parseRuns(node.get("runs"), legacyText);
                block.source = getString(node, "source", null);
                if (block.text.isEmpty() && !block.runs.isEmpty()) {
                    block.text = joinRuns(block.runs);
                }
                return block.text.isEmpty() ? null : block;
            case 0: // text
            default:
                block.runs = parseRuns(node.get("runs"), legacyText);
                if (block.text.isEmpty() && !block.runs.isEmpty()) {
                    block.text = joinRuns(block.runs);
                }
                return block.text.isEmpty() ? null : block;
        }
    }

    /**
     * A missing or empty "key" drops the block. The node's width and height win when positive and
     * its caption when non-empty; otherwise the prepared entry's values are kept. For example,
     * prepared 800x600 with caption "A" and a node with width 0, height 300 and caption "" gives
     * 800x300 with caption "A" and the prepared URL.
     */
    private static RichBlock parseImageBlock(JsonObject node, RichBlock block,
                                             RichChapter chapter, String id) {
        String key = getString(node, "key", null);
        if (key == null || key.isEmpty()) {
            return null;
        }
        int width = getInt(node, "width", 0);
        int height = getInt(node, "height", 0);
        String caption = getString(node, "caption", "");

        RichImageSpec existing = chapter.imageMap.get(key);
        RichImageSpec quicklyUsableImage;
        if (existing != null) {
            quicklyUsableImage = new RichImageSpec(key,
                    existing.url,
                    width > 0 ? width : existing.width,
                    height > 0 ? height : existing.height,
                    caption != null && caption.length() > 0 ? caption : existing.caption);
            // The merged spec replaces the map entry, so a later block with the same key starts
            // from these merged values.
            chapter.imageMap.put(key, quicklyUsableImage);
        } else {
            // Without a prepared entry, the image has no URL and only the node's own size and
            // caption.
            quicklyUsableImage = new RichImageSpec(key, null, width, height, caption);
            chapter.imageMap.put(key, quicklyUsableImage);
        }
        block.id = id;
        block.image = quicklyUsableImage;
        block.caption = quicklyUsableImage.caption;
        block.text = "";
        return block;
    }

    /**
     * An object item is kept when its text, or its joined runs, is non-empty. If no item
     * qualifies, the legacy text is split on '\n' and each non-empty line becomes an item with one
     * plain run, so "a\n\nb" gives the items "a" and "b".
     */
    private static List<RichBlock.RichItem> parseItems(JsonElement el, String legacyText) {
        List<RichBlock.RichItem> items = new ArrayList<>();
        if (el != null && el.isJsonArray()) {
            JsonArray arr = el.getAsJsonArray();
            for (JsonElement item : arr) {
                if (item == null || !item.isJsonObject()) {
                    continue;
                }
                JsonObject obj = item.getAsJsonObject();
                RichBlock.RichItem ri = new RichBlock.RichItem();
                ri.text = getString(obj, "text", "");
                // Passing the item's own text as fallback gives a text-only item exactly one plain
                // run.
                ri.runs = parseRuns(obj.get("runs"), ri.text);
                if (ri.text.isEmpty() && !ri.runs.isEmpty()) {
                    ri.text = joinRuns(ri.runs);
                }
                if (!ri.text.isEmpty()) {
                    items.add(ri);
                }
            }
        }
        if (items.isEmpty() && legacyText != null && !legacyText.isEmpty()) {
            // Tolerate a list that arrived as plain line-broken text.
            for (String line : legacyText.split("\n")) {
                if (line == null || line.isEmpty()) {
                    continue;
                }
                RichBlock.RichItem ri = new RichBlock.RichItem();
                ri.text = line;
                ri.runs = new ArrayList<>();
                ri.runs.add(new RichRun(line));
                items.add(ri);
            }
        }
        return items;
    }

    /**
     * Runs with an empty "t" are skipped. "b" defaults to false, and the "s" code defaults to "m"
     * before RichRun.parseSizeScale turns it into a scale. When no run survives, non-empty
     * fallback text becomes one plain run.
     */
    private static List<RichRun> parseRuns(JsonElement el, String fallbackText) {
        List<RichRun> runs = new ArrayList<>();
        if (el != null && el.isJsonArray()) {
            JsonArray arr = el.getAsJsonArray();
            for (JsonElement item : arr) {
                if (item == null || !item.isJsonObject()) {
                    continue;
                }
                JsonObject obj = item.getAsJsonObject();
                String t = getString(obj, "t", "");
                if (t.isEmpty()) {
                    continue;
                }
                boolean b = getBoolean(obj, "b", false);
                float scale = RichRun.parseSizeScale(getString(obj, "s", "m"));
                runs.add(new RichRun(t, b, scale));
            }
        }
        if (runs.isEmpty() && fallbackText != null && !fallbackText.isEmpty()) {
            runs.add(new RichRun(fallbackText));
        }
        return runs;
    }

    /**
     * Blocks whose plainText is null or empty are skipped entirely, so the result never holds
     * blank lines between blocks.
     */
    private static String buildPlainText(List<RichBlock> blocks) {
        StringBuilder sb = new StringBuilder();
        for (RichBlock block : blocks) {
            String s = block.plainText();
            if (s == null || s.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private static String joinItems(List<RichBlock.RichItem> items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(items.get(i).text);
        }
        return sb.toString();
    }

    /**
     * Runs are concatenated with no separator, and null runs or null run texts add nothing.
     */
    private static String joinRuns(List<RichRun> runs) {
        StringBuilder sb = new StringBuilder();
        for (RichRun run : runs) {
            if (run != null && run.text != null) {
                sb.append(run.text);
            }
        }
        return sb.toString();
    }

    /** Maps the raw type to 0 text, 1 quote, 2 list, 3 divider, 4 image, or -1 when unknown. */
    private static int mapType(String raw) {
        if (raw == null) {
            return 0;
        }
        switch (raw) {
            case "text":
                return 0;
            case "quote":
                return 1;
            case "list":
                return 2;
            case "divider":
                return 3;
            case "image":
                return 4;
            default:
                return -1;
        }
    }

    /**
     * An absent or JSON-null field gives the default, and so does a value that Gson's getAsString
     * throws on, such as a nested object.
     */
    private static String getString(JsonObject o, String key, String dflt) {
        JsonElement el = o.get(key);
        if (el == null || el.isJsonNull()) {
            return dflt;
        }
        try {
            return el.getAsString();
        } catch (Throwable t) {
            return dflt;
        }
    }

    /**
     * A value that getAsInt cannot convert, such as an object or a non-numeric string, throws and
     * yields the default.
     */
    private static int getInt(JsonObject o, String key, int dflt) {
        JsonElement el = o.get(key);
        if (el == null || el.isJsonNull()) {
            return dflt;
        }
        try {
            return el.getAsInt();
        } catch (Throwable t) {
            return dflt;
        }
    }

    private static boolean getBoolean(JsonObject o, String key, boolean dflt) {
        JsonElement el = o.get(key);
        if (el == null || el.isJsonNull()) {
            return dflt;
        }
        try {
            return el.getAsBoolean();
        } catch (Throwable t) {
            return dflt;
        }
    }
}
