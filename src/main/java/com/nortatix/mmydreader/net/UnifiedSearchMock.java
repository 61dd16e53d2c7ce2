/*
 * Builds fixed JSON replies for the "/search/index" and "/search/query" paths, chosen by a
 * scenario name stored in static state. install sets the scenario and resets the counters, and
 * clear removes it. A caller asks shouldFail, delayMillis and responseFor separately for each
 * request. With no scenario installed, responseFor gives null. queryCount reports how many query
 * replies have been built since the last reset.
 */
package com.nortatix.mmydreader.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联合搜索端侧 Mock（按场景名返回固定的索引与搜索结果）。isEnabled() 恒为 false。
 */
public final class UnifiedSearchMock {

    /**
     * This key is only declared here and is not read anywhere in this class.
     */
    public static final String EXTRA_SCENARIO = "unifiedSearchMockScenario";

    /**
     * This static state is shared by every caller in the process until the next install or clear.
     */
    private static String scenario;
    private static int queryCount;
    /**
     * This flag records that MIDXFAIL's single index failure has already been returned.
     */
    private static boolean indexFailureDelivered;

    private UnifiedSearchMock() {
    }

    public static boolean isEnabled() {
        return false;
    }

    /**
     * Installing a scenario resets both counters, so each scenario starts with no queries and an
     * undelivered index failure.
     */
    public static void install(String name) {
        scenario = name;
        queryCount = 0;
        indexFailureDelivered = false;
    }

    public static void clear() {
        scenario = null;
        queryCount = 0;
        indexFailureDelivered = false;
    }

    public static int queryCount() {
        return queryCount;
    }

    /** 场景的额外延迟：M07 下关键词含 "旧" 时延迟 2s。 */
    public static long delayMillis(String body) {
        if (!"M07".equals(scenario)) {
            return 0;
        }
        try {
            // A null body is parsed as an empty object, and a missing keyword becomes "".
            String keyword = new JSONObject(body == null ? "{}" : body).optString("keyword", "");
            return keyword.contains("旧") ? 2000 : 0;
        } catch (JSONException e) {
            return 0;
        }
    }

    public static boolean shouldFail(String path) {
        // MERR fails every query request and never fails index requests.
        if ("MERR".equals(scenario) && "/search/query".equals(path)) {
            return true;
        }
        // Under MIDXFAIL, only the first index request after install fails. Every later one
        // returns false.
        if ("MIDXFAIL".equals(scenario) && "/search/index".equals(path) && !indexFailureDelivered) {
            indexFailureDelivered = true;
            return true;
        }
        return false;
    }

    /**
     * This does not consult shouldFail or delayMillis. It returns null when no scenario is set or
     * the path is neither endpoint.
     */
    public static String responseFor(String path, String body) {
        if (scenario == null) {
            return null;
        }
        if ("/search/index".equals(path)) {
            return indexJson();
        }
        if ("/search/query".equals(path)) {
            return queryJson(body);
        }
        return null;
    }

    private static String indexJson() {
        try {
            JSONObject index = new JSONObject();
            // Enabled is false only under MDISABLED. "book" is always available, and "comic" is
            // added unless the scenario is M12.
            index.put("enabled", !"MDISABLED".equals(scenario));
            index.put("contract_version", 1);
            JSONArray types = new JSONArray().put("book");
            if (!"M12".equals(scenario)) {
                types.put("comic");
            }
            index.put("available_types", types);
            index.put("hot_word", new JSONArray().put("红楼梦"));
            JSONArray list = new JSONArray();
            // Only M02 fills the recent list. Every other scenario returns it empty.
            if ("M02".equals(scenario)) {
                list.put(item("comic", 202, "花神人间录", "漫画家"));
                list.put(item("book", 101, "红楼梦", "曹雪芹"));
            }
            index.put("list", list);
            return index.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static String queryJson(String body) {
        // The count goes up before the body is parsed, so requests with malformed bodies are
        // counted too.
        queryCount++;
        String keyword = "";
        String cursor = "";
        String scope = "";
        try {
            JSONObject request = new JSONObject(body == null ? "{}" : body);
            keyword = request.optString("keyword", "");
            cursor = request.optString("cursor", "");
            scope = request.optString("scope", "");
        } catch (JSONException ignored) {
        }
        try {
            JSONObject response = new JSONObject();
            response.put("contract_version", 1);
            response.put("engine_used", "mock");
            response.put("has_more", false);
            response.put("next_cursor", "");
            response.put("completeness", "complete");
            response.put("limited", false);
            JSONObject status = new JSONObject();
            JSONArray list = new JSONArray();
            // The two items share id 101 and a name, so only content_type tells them apart.
            if ("M03".equals(scenario)) {
                status.put("book", "ready");
                status.put("comic", "ready");
                list.put(item("book", 101, "同名作品", "曹雪芹"));
                list.put(item("comic", 101, "同名作品", "漫画家"));
            } else if ("M05".equals(scenario)) {
                status.put("book", "ready");
                status.put("comic", "empty");
                // The long name and author strings are passed into item. The description set next
                // replaces item's fixed one.
                JSONObject longItem = item("book", 105,
                        "\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d\u957f\u4e66\u540d",
                        "\u975e\u5e38\u975e\u5e38\u975e\u5e38\u975e\u5e38\u975e\u5e38\u975e\u5e38\u957f\u7684\u4f5c\u8005\u540d\u79f0");
                longItem.put("description",
                        "\u5f88\u957f\u7684\u7b80\u4ecb\u5f88\u957f\u7684\u7b80\u4ecb\u5f88\u957f\u7684\u7b80\u4ecb\u5f88\u957f\u7684\u7b80\u4ecb\u5f88\u957f\u7684\u7b80\u4ecb\u5f88\u957f\u7684\u7b80\u4ecb\u5f88\u957f\u7684\u7b80\u4ecb");
                list.put(longItem);
            } else if ("M08".equals(scenario)) {
                status.put("book", "ready");
                status.put("comic", "failed");
                // Comic fails while book succeeds, so the top-level completeness is changed to
                // "partial".
                response.put("completeness", "partial");
                list.put(item("book", 108, "部分成功作品", "曹雪芹"));
            } else if ("M04".equals(scenario)) {
                status.put("book", "ready");
                status.put("comic", "ready");
                // With an empty cursor, ten items are returned: books 400 to 404 and comics 500 to
                // 504, with has_more true and cursor "m04-p2". Any non-empty cursor gives ids 405
                // and 505, with has_more left false.
                if (cursor.isEmpty()) {
                    for (int i = 0; i < 5; i++) {
                        list.put(item("book", 400 + i, "分页小说" + i, "分页作者" + i));
                        list.put(item("comic", 500 + i, "分页漫画" + i, "分页作者" + i));
                    }
                    response.put("has_more", true);
                    response.put("next_cursor", "m04-p2");
                } else {
                    list.put(item("book", 405, "分页小说5", "分页作者5"));
                    list.put(item("comic", 505, "分页漫画5", "分页作者5"));
                }
            } else if ("M10".equals(scenario)) {
                status.put("book", "empty");
                status.put("comic", "ready");
                list.put(item("comic", 210, "漫画独有作品", "漫画家"));
            } else if ("M07".equals(scenario)) {
                status.put("book", "ready");
                status.put("comic", "empty");
                // The request's keyword is echoed into the result name, so "abc" yields "abc" plus
                // the fixed suffix.
                list.put(item("book", 107, keyword + "结果", "作者"));
            } else {
                // In the default case, one book is returned only when the keyword is non-empty.
                status.put("book", keyword.isEmpty() ? "empty" : "ready");
                status.put("comic", "empty");
                if (!keyword.isEmpty()) {
                    list.put(item("book", 101, "红楼梦", "曹雪芹"));
                }
            }
            // Scope filters the list after it is built, while type_status and has_more stay
            // unchanged. For example, the first M04 page with scope "book" returns ids 400 to 404
            // and still reports more pages. Any other scope leaves the list as is.
            if ("book".equals(scope) || "comic".equals(scope)) {
                JSONArray filtered = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject value = list.optJSONObject(i);
                    if (value != null && scope.equals(value.optString("content_type"))) {
                        filtered.put(value);
                    }
                }
                list = filtered;
            }
            response.put("type_status", status);
            response.put("list", list);
            return response.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Every item gets an empty cover and the same fixed description and finished text unless the
     * caller overwrites them.
     */
    private static JSONObject item(String type, long id, String name, String author) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("content_type", type);
        item.put("content_id", id);
        item.put("name", name);
        item.put("cover", "");
        item.put("author", author);
        item.put("description", "固定 Mock 数据");
        item.put("finished", "已完结");
        return item;
    }
}
