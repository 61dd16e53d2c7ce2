/*
 * Holds one page of a mixed-type search response, with cursor paging, per-type status and a
 * completeness marker. The safe methods turn absent lists and maps into empty ones. The status
 * checks look for the literal strings "partial" and "failed". toStoreList converts only book and
 * comic items into BaseBookComic objects.
 */
package com.nortatix.mmydreader.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnifiedSearchPage {
    public boolean enabled;
    public List<String> hot_word;
    public int contract_version;
    public boolean has_more;
    public String next_cursor;
    public boolean limited;
    public List<Item> list;
    public List<String> available_types;
    public String completeness;
    public String engine_used;
    public Map<String, String> type_status;

    public List<String> safeAvailableTypes() {
        // Collections.emptyList is immutable, so callers must not add to the result when the field
        // was null.
        return available_types == null ? Collections.<String>emptyList() : available_types;
    }

    public List<String> safeHotWords() {
        return hot_word == null ? Collections.<String>emptyList() : hot_word;
    }

    public Map<String, String> safeTypeStatus() {
        // When type_status is null, each call returns a new mutable map, and writes to it are not
        // kept.
        return type_status == null ? new LinkedHashMap<String, String>() : type_status;
    }

    public boolean isPartial() {
        return "partial".equals(completeness);
    }

    /**
     * Returns true at the first value that is exactly "failed"; a null or empty map gives false.
     */
    public boolean hasAnyTypeFailed() {
        if (type_status == null) return false;
        for (Map.Entry<String, String> entry : type_status.entrySet()) {
            if ("failed".equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    public boolean isTypeFailed(String type) {
        return type_status != null && "failed".equals(type_status.get(type));
    }

    public List<BaseBookComic> toStoreList() {
        if (list == null || list.isEmpty()) return new ArrayList<>();

        List<BaseBookComic> result = new ArrayList<>(list.size());
        for (Item item : list) {
            // Skips null items and ids of zero or below, then any type other than book or comic.
            // For example, an audio item with id 7 is dropped.
            if (item == null || item.content_id <= 0) continue;
            if (!"book".equals(item.content_type) && !"comic".equals(item.content_type)) continue;
            result.add(item.toBaseBookComic());
        }
        return result;
    }

    public static class Item {
        public String content_type;
        public long content_id;
        public String name;
        public String cover;
        public String author;
        public String description;
        public String finished;

        public String key() {
            // Builds keys such as "book:42"; a null type gives "null:42".
            return content_type + ":" + content_id;
        }

        public BaseBookComic toBaseBookComic() {
            BaseBookComic comic = new BaseBookComic();
            comic.content_type = content_type;
            comic.name = name;
            comic.cover = cover;
            // The single cover URL fills both cover and vertical_cover.
            comic.vertical_cover = cover;
            comic.author = author;
            comic.description = description;
            comic.finished = finished;
            // Only the id that matches the type is set; any other type leaves both ids at their
            // defaults.
            if ("book".equals(content_type)) {
                comic.book_id = content_id;
            } else if ("comic".equals(content_type)) {
                comic.comic_id = content_id;
            }
            return comic;
        }
    }
}
