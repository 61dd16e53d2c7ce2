package com.nortatix.mmydreader.ui.activity;

import com.nortatix.mmydreader.model.BaseBookComic;
import com.nortatix.mmydreader.model.UnifiedSearchPage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Android-free state machine for the unified search result flow.
 * Owns query identity, generation tracking, cursor, dedupe, per-type status and
 * coverage flags so the Activity only renders.
 */
public class SearchQueryState {

    public static final String SCOPE_ALL = "all";
    public static final String SCOPE_BOOK = "book";
    public static final String SCOPE_COMIC = "comic";
    public static final int MAX_HISTORY = 30;

    private String keyword = "";
    private String scope = SCOPE_ALL;
    private int generation = 0;
    private String cursor = "";
    private boolean hasMore = false;
    private boolean loading = false;
    private String completeness = "complete";
    private boolean limited = false;

    /**
     * Results in first-seen order; seen holds the keys already added so later pages never repeat
     * an item.
     */
    private final List<BaseBookComic> items = new ArrayList<>();
    private final Set<String> seen = new HashSet<>();
    /**
     * A LinkedHashMap keeps the server's order of types when the statuses are shown.
     */
    private final Map<String, String> typeStatus = new LinkedHashMap<>();

    /**
     * Any value other than book or comic, null included, falls back to all.
     */
    public static String normalizeScope(String scope) {
        if (SCOPE_BOOK.equals(scope)) return SCOPE_BOOK;
        if (SCOPE_COMIC.equals(scope)) return SCOPE_COMIC;
        return SCOPE_ALL;
    }

    /**
     * Starts (or restarts) a query. Returns the new generation, or -1 when the
     * request is a no-op (blank keyword, or an identical in-flight query).
     */
    public int beginQuery(String keyword, String scope) {
        // A null or whitespace-only keyword becomes empty and is rejected below.
        String k = keyword == null ? "" : keyword.trim();
        String s = normalizeScope(scope);
        if (k.isEmpty()) {
            return -1;
        }
        // Re-entrancy protection: an identical query already loading is a no-op.
        if (loading && k.equals(this.keyword) && s.equals(this.scope)) {
            return -1;
        }
        this.keyword = k;
        this.scope = s;
        // The generation is raised before the old results are cleared, so a late reply to the
        // previous query fails isCurrent and is dropped.
        generation++;
        items.clear();
        seen.clear();
        cursor = "";
        hasMore = false;
        loading = true;
        completeness = "complete";
        limited = false;
        typeStatus.clear();
        return generation;
    }

    /** Stores the new scope and re-runs the query for the given keyword under it. */
    public int changeScope(String scope, String lastKeyword) {
        // beginQuery compares against the old scope, so a change runs even while loading; the
        // scope is stored after it, so it is kept even when the keyword is blank and -1 is returned.
        String s = normalizeScope(scope);
        int gen = beginQuery(lastKeyword, s);
        this.scope = s;
        return gen;
    }

    /**
     * Resets to an empty state: a new generation (cancelling any in-flight
     * response) with no keyword and no results. The scope is kept.
     */
    public void clearResults() {
        // Raising the generation makes any reply still in flight stale.
        generation++;
        items.clear();
        seen.clear();
        keyword = "";
        cursor = "";
        hasMore = false;
        loading = false;
        completeness = "complete";
        limited = false;
        typeStatus.clear();
    }

    public void markLoading(int gen) {
        if (isCurrent(gen)) {
            loading = true;
        }
    }

    /**
     * Applies a response for generation {@code gen}. Responses from superseded
     * generations are dropped. Returns true when state was updated.
     */
    public boolean applyPage(int gen, UnifiedSearchPage page) {
        if (!isCurrent(gen) || page == null) {
            return false;
        }
        if (page.list != null) {
            for (UnifiedSearchPage.Item item : page.list) {
                // Items with no positive id, or of a type other than book or comic, are skipped.
                if (item == null || item.content_id <= 0) {
                    continue;
                }
                if (!("book".equals(item.content_type) || "comic".equals(item.content_type))) {
                    continue;
                }
                String key = item.key();
                // Set.add returns false for a key already seen, so duplicates are dropped within a
                // page and across pages.
                if (seen.add(key)) {
                    items.add(item.toBaseBookComic());
                }
            }
        }
        hasMore = page.has_more;
        cursor = page.next_cursor == null ? "" : page.next_cursor;
        completeness = page.completeness == null ? "complete" : page.completeness;
        limited = page.limited;
        // Each page replaces the type statuses fully; a page with no type_status leaves the map
        // empty.
        typeStatus.clear();
        if (page.type_status != null) {
            typeStatus.putAll(page.type_status);
        }
        loading = false;
        return true;
    }

    /** A request failed. Drops the error unless current. */
    public boolean applyError(int gen) {
        if (!isCurrent(gen)) {
            return false;
        }
        loading = false;
        return true;
    }

    /**
     * These codes are taken to mean the server cannot do this search at all, not that one request
     * failed.
     */
    public static boolean isCapabilityUnavailable(String serverCode) {
        return "1400".equals(serverCode) || "404".equals(serverCode) || "http_404".equals(serverCode);
    }

    public boolean isCurrent(int gen) {
        return gen == generation;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getCursor() {
        return cursor;
    }

    public String getScope() {
        return scope;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getGeneration() {
        return generation;
    }

    public List<BaseBookComic> getItems() {
        // This is the live list, so changes made by the caller change the state itself.
        return items;
    }

    public String getCompleteness() {
        return completeness;
    }

    public boolean isLimited() {
        return limited;
    }

    public Map<String, String> getTypeStatus() {
        return typeStatus;
    }

    public boolean isTypeEmpty(String type) {
        return "empty".equals(typeStatus.get(type));
    }

    public boolean hasAnyTypeFailed() {
        for (String status : typeStatus.values()) {
            if ("failed".equals(status)) {
                return true;
            }
        }
        return false;
    }
}
