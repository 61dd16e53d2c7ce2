// Stand-in for the app's server: the routes, computed from data.json and from each user's state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's API paths with JSON built from data.json, which is read once from the
 * classpath and extended at construction with its web pages, shelf announcements and purchased
 * panel. It also keeps per-user state in memory, keyed by the token when it matches an account and
 * by the request's udid otherwise. The synchronized data method takes the work kind from the path
 * prefix and switches on the path, while helpers look works up and create a user's shelf, history
 * or purchases on first use. A Fail carries the error code and message the caller replies with in
 * place of data. The volatile fields change settings, start ad, ad positions and shelf paging
 * between requests. resetReader drops purchases, spending, tips, tickets and posted comments, so
 * the next comments() call copies the data's comments again.
 */
class Routes {
    static final String[] KINDS = {"book", "comic", "audio"};
    private static final Gson gson = new Gson();
    private static final JsonPrimitive OK = new JsonPrimitive("ok");
    private final JsonObject d = JsonParser.parseReader(new InputStreamReader(
            StubServer.class.getResourceAsStream("data.json"), UTF_8)).getAsJsonObject();
    /** Per user and kind ("<user>/book"): work id to its update count, in the order added. */
    private final Map<String, LinkedHashMap<Long, Integer>> shelves = new HashMap<>();
    /** udid to the device id it synced. */
    private final Map<String, String> devices = new HashMap<>();
    /** The users (token, or udid for a guest) with teen mode on, and its code. */
    private final Map<String, String> teenMode = new HashMap<>();
    /** The users (token, or udid for a guest) who passed the level quiz. */
    private final Set<String> quizPassed = new HashSet<>();
    /** Each comic chapter's bullet comments, the data's first, then the ones sent. */
    private final Map<Long, List<String>> barrages = new HashMap<>();
    /** Per user: the days signed in ("yyyy-MM-dd"), the make-up cards and diamonds left. */
    private final Map<String, TreeSet<String>> signDays = new HashMap<>();
    private final Map<String, Integer> repairCards = new HashMap<>();
    private final Map<String, Integer> diamonds = new HashMap<>();
    /** Per user and kind ("<user>/book"): the works read, last read first, to the chapter reached (the reading history). */
    private final Map<String, LinkedHashMap<Long, Long>> readLogs = new HashMap<>();
    /** Per user and kind: the works bought, to the chapters bought (a comic's also those unlocked by a reward video). */
    private final Map<String, LinkedHashMap<Long, Set<Long>>> purchased = new HashMap<>();
    /** "<audio>_<chapter>" to its sound file. */
    private final Map<String, byte[]> audioFiles = new HashMap<>();
    /** Per user (token, or udid for a guest): coins spent, tickets given. */
    private final Map<String, Integer> spent = new HashMap<>();
    private final Map<String, Integer> ticketsGiven = new HashMap<>();
    /** Per book: coins tipped and tickets received. */
    private final Map<Long, Integer> rewards = new HashMap<>();
    private final Map<Long, Integer> tickets = new HashMap<>();
    /** The comments, from the data and as posted; each with its "replies". */
    private JsonArray comments;
    private long lastCommentId = 1000;
    /** The users' reading log: "<user>/<work>" to the chapter last opened. */
    private final Map<String, Long> readLog = new HashMap<>();
    /** Signed-in accounts by token; the data's user is found there too once it signs in. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** mobile to the SMS code last issued for it (no SMS goes out: the code is printed). */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The users who passed an SMS check and may set a new security code once. */
    private final Set<String> smsChecked = new HashSet<>();
    /** user (token) to security code. */
    private final Map<String, String> safeCodes = new HashMap<>();
    /** user (token) to their blacklist, first a copy of the data's. */
    private final Map<String, JsonArray> blackLists = new HashMap<>();
    /** order id to {user, goods_id, status}; nothing here marks an order paid. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();
    volatile int checkStatus;
    volatile String startAdKey;
    /** Set: the settings' ad_status (1 turns the app's ads on); null: as data.json has it. */
    volatile Integer adStatus;
    /** The ad positions answered with no ad, as a server with none to fill them. */
    volatile Set<Integer> noAdPositions = Set.of();
    /** Works on a shelf page. */
    volatile int shelfPageSize = 10;
    /** false: the shelf pages carry no announcements. */
    volatile boolean shelfAnnouncements = true;

    {
        // The web pages (data.json "web_pages") join the shelf's announcements and the mine tab's panel.
        JsonObject web = d.getAsJsonObject("web_pages");
        d.getAsJsonArray("announcements").addAll(web.getAsJsonArray("announcements"));
        d.getAsJsonArray("panel_list").add(web.getAsJsonArray("panel"));
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The data of the reply to path; a Fail gives an error reply. */
    synchronized JsonElement data(String path, JsonObject p) {
        String token = str(p, "token");
        JsonObject user = accounts.getOrDefault(token, d.getAsJsonObject("user"));
        boolean login = !token.isEmpty() && token.equals(user.get("token").getAsString());
        String kind = path.startsWith("/user/") ? "book" : path.startsWith("/fav/") ? "comic" : "audio";
        String me = login ? token : str(p, "udid");
        String who = me + "/" + kind;
        switch (path) {
            case "/service/check-setting":
                JsonObject setting = d.getAsJsonObject("system_setting").deepCopy();
                setting.addProperty("check_status", checkStatus);
                if (adStatus != null) {
                    setting.addProperty("ad_status", adStatus);
                }
                JsonObject start = d.getAsJsonObject("start_page");
                JsonObject book = work("book", start.get("book_id").getAsLong());
                return o("system_setting", setting, "version_update", d.get("version_update"), "start_page", startAdKey != null
                        ? o("skip_type", 5, "ad_android_key", startAdKey) : o("skip_type", 1, "image", start.get("image"),
                        "content", book.get("book_id").getAsString(), "title", book.get("name"), "ad_android_key", ""));
            case "/user/center":
                JsonArray assets = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("asset_items")) {
                    JsonObject a = e.getAsJsonObject();
                    assets.add(o("title", a.get("title"), "action", a.get("action"), "value", login ? user.get(a.get("field").getAsString()) : "0"));
                }
                JsonObject center = o("uid", "", "nickname", "", "avatar", "", "mobile", "", "is_vip", 0, "unread_message_num", 0,
                        "unit", user.get("unit"), "coinUnit", user.get("coinUnit"), "vip_info", d.get("vip_info"),
                        "asset_items", assets, "panel_list", d.get("panel_list"));
                if (login) {
                    for (String k : new String[]{"uid", "nickname", "avatar", "mobile", "is_vip", "unread_message_num", "level_info"}) {
                        center.add(k, user.get(k));
                    }
                    center.add("user_token", user.get("token"));
                }
                return center;
            case "/book/store":
                return store(d.getAsJsonObject("store"));
            case "/discovery/index":
                return store(d.getAsJsonObject("discovery"));
            case "/welfare/center":
                JsonObject welfare = d.getAsJsonObject("welfare");
                return o("tasks", welfare.get("tasks"), "sign", welfare.get("sign"), "user", !login ? welfare.get("guest")
                        : o("title", user.get("nickname"), "desc", user.get("gold").getAsString() + user.get("coinUnit").getAsString(), "status", 1));
            case "/user/book-collect3":
            case "/fav/index3":
            case "/audio-fav/user-fav2":
                return shelfPage(kind, shelf(who, kind), p.has("page_num") ? p.get("page_num").getAsInt() : 1);
            case "/user/collect-add":
            case "/fav/add":
            case "/audio-fav/add":
                List<Long> add = ids(p, kind);
                for (long id : add) {
                    if (work(kind, id) == null) {
                        throw new Fail(400, "unknown " + kind + "_id " + id);
                    }
                }
                add.forEach(id -> shelf(who, kind).putIfAbsent(id, 0));
                return OK;
            case "/user/collect-del":
            case "/fav/del":
            case "/audio-fav/del":
                ids(p, kind).forEach(shelf(who, kind)::remove);
                return OK;
            case "/user/update-book-collect":
            case "/fav/update-collect":
            case "/audio-fav/update-collect":
                ids(p, kind).forEach(id -> shelf(who, kind).computeIfPresent(id, (k, v) -> 0));
                return OK;
            case "/user/message-center":
                return login ? d.get("message_groups") : new JsonObject();
            case "/level/detail":
                if (!login) {
                    return new JsonObject();
                }
                JsonObject level = user.getAsJsonObject("level_info").deepCopy();
                for (JsonElement c : level.getAsJsonArray("conditions")) {
                    if (c.getAsJsonObject().get("key").getAsString().equals("quiz_paper") && quizPassed.contains(me)) {
                        c.getAsJsonObject().addProperty("status", 1);
                    }
                }
                return o("level_info", level);
            case "/level/quiz-index":
                JsonObject index = d.getAsJsonObject("level_quiz").deepCopy();
                index.remove("questions");
                return index;
            case "/level/quiz-paper":
                JsonObject paper = d.getAsJsonObject("level_quiz").deepCopy();
                paper.getAsJsonArray("questions").forEach(q -> q.getAsJsonObject().remove("answer"));
                return paper;
            case "/level/quiz-submit":
                JsonObject quiz = d.getAsJsonObject("level_quiz");
                JsonObject answers = JsonParser.parseString(str(p, "answers")).getAsJsonObject();
                int score = 0;
                for (JsonElement e : quiz.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    JsonElement given = answers.get(q.get("question_id").getAsString());
                    if (given != null && keys(given).equals(keys(q.get("answer")))) {
                        score += q.get("score").getAsInt();
                    }
                }
                int pass = score >= quiz.get("pass_score").getAsInt() ? 1 : 0;
                if (pass == 1) {
                    quizPassed.add(me);
                }
                return o("paper_id", quiz.get("paper_id"), "total_score", score, "pass_score", quiz.get("pass_score"), "pass_status", pass);
            case "/level/point-log":
                JsonObject log = d.getAsJsonObject("point_log");
                JsonArray all = login ? log.getAsJsonArray("list") : new JsonArray();
                int page = p.has("page") ? p.get("page").getAsInt() : 1;
                int size = p.has("page_size") ? p.get("page_size").getAsInt() : 20;
                JsonArray items = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    items.add(all.get(i));
                }
                return o("page", page, "page_size", size, "has_more", page * size < all.size() ? 1 : 0, "note", log.get("note"),
                        "current_points", login ? user.getAsJsonObject("level_info").get("current_points") : 0, "list", items);
            case "/user/teen-mode":
                if (p.has("code")) {
                    teenMode.put(me, str(p, "code"));
                    return new JsonPrimitive("青少年模式已开启");
                }
                teenMode.remove(me);
                return new JsonPrimitive("青少年模式已关闭");
            case "/audio/info":
                JsonObject audio = work("audio", p.get("audio_id").getAsLong());
                if (audio == null) {
                    throw new Fail(404, "unknown audio_id");
                }
                JsonObject info = card("audio", audio);
                JsonArray chapterList = new JsonArray();
                JsonArray audioChapters = audio.getAsJsonArray("chapters");
                for (int i = 0; i < audioChapters.size(); i++) {
                    JsonObject c = audioChapters.get(i).getAsJsonObject();
                    int seconds = c.get("duration_second").getAsInt();
                    chapterList.add(o("chapter_id", c.get("chapter_id"), "audio_id", audio.get("audio_id"), "chapter_title", c.get("chapter_title"),
                            "display_order", c.get("display_order"), "is_vip", c.get("is_vip"), "can_read", 1 - c.get("is_vip").getAsInt(),
                            "duration_second", seconds, "duration_time", String.format("%02d:%02d", seconds / 60, seconds % 60),
                            "last_chapter", i > 0 ? audioChapters.get(i - 1).getAsJsonObject().get("chapter_id") : new JsonPrimitive(0),
                            "next_chapter", i + 1 < audioChapters.size() ? audioChapters.get(i + 1).getAsJsonObject().get("chapter_id") : new JsonPrimitive(0)));
                }
                info.addProperty("total_chapters", audioChapters.size());
                info.addProperty("is_collect", shelf(who, kind).containsKey(audio.get("audio_id").getAsLong()) ? 1 : 0);
                return o("audio", info, "chapter_list", chapterList);
            case "/audio/chapter":
                long audioId = p.get("audio_id").getAsLong();
                long chapterId = p.get("chapter_id").getAsLong();
                if (audioChapter(audioId, chapterId) == null) {
                    throw new Fail(404, "unknown chapter");
                }
                if (audioChapter(audioId, chapterId).get("is_vip").getAsInt() == 1) {
                    throw new Fail(402, "本集需付费收听");
                }
                return o("audio_id", audioId, "chapter_id", chapterId, "content", audioId + "_" + chapterId + ".wav");
            case "/message/send":
                String mobile = str(p, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new Fail(1, "手机号格式不正确");
                }
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
                System.out.println("stub SMS to " + mobile + ": " + smsCodes.get(mobile));
                return new JsonPrimitive("验证码已发送");
            case "/user/mobile-login":
                checkSms(str(p, "mobile"), str(p, "code"));
                JsonObject account = account(str(p, "mobile"));
                return o("user_token", account.get("token"), "uid", account.get("uid"), "nickname", account.get("nickname"),
                        "mobile", account.get("mobile"));
            case "/message/check":
                if (!login || !str(p, "mobile").equals(user.get("mobile").getAsString())) {
                    throw new Fail(1, "手机号不是当前账号绑定的号码");
                }
                checkSms(str(p, "mobile"), str(p, "code"));
                smsChecked.add(me);
                return OK;
            case "/user/set-safe-code":
                needLogin(login);
                if (!str(p, "safe_code").matches("\\d{6}")) {
                    throw new Fail(1, "安全密码须为6位数字");
                }
                if (safeCodes.containsKey(me) && !smsChecked.remove(me)) {
                    throw new Fail(1, "请先验证手机号");
                }
                safeCodes.put(me, str(p, "safe_code"));
                return OK;
            case "/user/account-safe":
                needLogin(login);
                JsonObject binds = d.getAsJsonObject("account_binds");
                JsonArray bound = binds.getAsJsonObject("bound").has(user.get("uid").getAsString())
                        ? binds.getAsJsonObject("bound").getAsJsonArray(user.get("uid").getAsString()) : new JsonArray();
                JsonArray bindList = new JsonArray();
                for (JsonElement e : binds.getAsJsonArray("platforms")) {
                    bindList.add(o("title", e.getAsJsonObject().get("title"), "platform", e.getAsJsonObject().get("platform"),
                            "status", bound.contains(e.getAsJsonObject().get("platform")) ? 1 : 0));
                }
                return o("mobile", mask(user.get("mobile").getAsString()), "safe_code_status", safeCodes.containsKey(me) ? 1 : 0,
                        "bind_list", bindList);
            case "/user/data":
                needLogin(login);
                JsonArray rows = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("user_info_rows")) {
                    JsonObject row = e.getAsJsonObject();
                    String field = row.get("field").getAsString();
                    String value = user.has(field) ? user.get(field).getAsString() : row.has("default") ? row.get("default").getAsString() : "";
                    rows.add(o("title", row.get("title"), "action", field, "edit", row.get("edit"),
                            "value", field.equals("mobile") ? mask(value) : value));
                }
                return o("uid", user.get("uid"), "nickname", user.get("nickname"), "avatar", user.get("avatar"), "info_list", rows);
            case "/user/set-info":
                needLogin(login);
                String value = str(p, "value").trim();
                for (JsonElement e : d.getAsJsonArray("user_info_rows")) {
                    JsonObject row = e.getAsJsonObject();
                    if (row.get("field").getAsString().equals(str(p, "field")) && row.get("edit").getAsInt() == 1) {
                        if (value.isEmpty() || row.has("max") && value.length() > row.get("max").getAsInt()) {
                            throw new Fail(1, row.get("title").getAsString() + "须为1到" + row.get("max").getAsInt() + "个字");
                        }
                        user.addProperty(str(p, "field"), value);
                        return OK;
                    }
                }
                throw new Fail(1, "该项不能修改");
            case "/user/black-list":
                return login ? blackList(me) : new JsonArray();
            case "/user/remove-black":
                needLogin(login);
                JsonArray black = blackList(me);
                for (int i = 0; i < black.size(); i++) {
                    if (black.get(i).getAsJsonObject().get("block_uid").getAsString().equals(str(p, "block_uid"))) {
                        black.remove(i);
                        return OK;
                    }
                }
                throw new Fail(1, "该用户不在黑名单中");
            case "/pay/index":
                JsonObject recharge = d.getAsJsonObject("recharge");
                if (!recharge.has(str(p, "type"))) {
                    throw new Fail(1, "unknown type " + str(p, "type"));
                }
                return recharge.get(str(p, "type"));
            case "/pay/order":
                needLogin(login);
                for (Map.Entry<String, JsonElement> type : d.getAsJsonObject("recharge").entrySet()) {
                    for (JsonElement g : type.getValue().getAsJsonObject().getAsJsonArray("list")) {
                        if (g.getAsJsonObject().get("goods_id").getAsString().equals(str(p, "goods_id"))) {
                            String orderId = "ord" + (orders.size() + 1);
                            orders.put(orderId, o("user", me, "goods_id", str(p, "goods_id"), "status", 0));
                            return o("order_id", orderId, "pay_info", "order_id=" + orderId + "&goods_id=" + str(p, "goods_id")
                                    + "&price=" + g.getAsJsonObject().get("price").getAsString());
                        }
                    }
                }
                throw new Fail(1, "unknown goods_id " + str(p, "goods_id"));
            case "/pay/check-order":
                JsonObject order = orders.get(str(p, "order_id"));
                if (order == null || !order.get("user").getAsString().equals(me)) {
                    throw new Fail(1, "unknown order_id " + str(p, "order_id"));
                }
                return o("order_id", str(p, "order_id"), "status", order.get("status"));
            case "/user/sync-device":
                devices.put(str(p, "udid"), str(p, "device_id"));
                return OK;
            case "/comic/info": {
                long id = num(p, "comic_id");
                JsonObject w = work("comic", id);
                if (w == null) {
                    throw new Fail(404, "unknown comic_id " + id);
                }
                JsonObject comic = card("comic", w);
                comic.addProperty("total_chapters", w.getAsJsonArray("chapters").size());
                comic.addProperty("is_compilation", compilation(id).size() > 1 ? 1 : 0);
                JsonArray like = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("comics")) {
                    if (e.getAsJsonObject().get("comic_id").getAsLong() != id) {
                        like.add(card("comic", e.getAsJsonObject()));
                    }
                }
                return o("comic", comic, "label", a(o("label", "猜你喜欢", "list", like)), "comment", workComments("comic", id, 0));
            }
            case "/comic/catalog": {
                long id = num(p, "comic_id");
                JsonObject w = work("comic", id);
                if (w == null) {
                    throw new Fail(404, "unknown comic_id " + id);
                }
                JsonArray list = new JsonArray();
                JsonArray chapters = w.getAsJsonArray("chapters");
                for (int i = 0; i < chapters.size(); i++) {
                    list.add(comicChapter(id, chapters, i, login, me));
                }
                return o("chapter_list", list);
            }
            case "/comic/chapter": {
                long id = num(p, "comic_id");
                long comicChapterId = num(p, "chapter_id");
                JsonObject w = work("comic", id);
                JsonArray chapters = w == null ? new JsonArray() : w.getAsJsonArray("chapters");
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject c = chapters.get(i).getAsJsonObject();
                    if (c.get("chapter_id").getAsLong() != comicChapterId) {
                        continue;
                    }
                    JsonObject chapter = comicChapter(id, chapters, i, login, me);
                    JsonElement minLevel = d.getAsJsonObject("comic_chapter_levels").get(String.valueOf(comicChapterId));
                    int userLevel = login ? user.getAsJsonObject("level_info").get("current_level").getAsInt() : 0;
                    boolean denied = minLevel != null && userLevel < minLevel.getAsInt();
                    chapter.addProperty("level_denied", denied ? 1 : 0);
                    chapter.addProperty("level_tips", denied ? "本话需要达到Lv" + minLevel.getAsInt() + "才能阅读，你现在是Lv" + userLevel : "");
                    JsonArray images = new JsonArray();
                    if (!denied && chapter.get("can_read").getAsInt() == 1) {
                        JsonArray files = c.getAsJsonArray("images");
                        for (int k = 0; k < files.size(); k++) {
                            images.add(o("image_id", comicChapterId + "_" + (k + 1), "comic_id", id, "chapter_id", comicChapterId,
                                    "image", files.get(k), "width", 300, "height", 400));
                        }
                    }
                    chapter.add("image_list", images);
                    chapter.addProperty("comment_num", workComments("comic", id, 0).size());
                    return chapter;
                }
                throw new Fail(404, "unknown chapter_id " + comicChapterId);
            }
            case "/comic/barrage-list": {
                JsonArray list = new JsonArray();
                barrage(num(p, "chapter_id")).forEach(text -> list.add(o("content", text)));
                return o("list", list);
            }
            case "/comic/send-barrage": {
                String content = str(p, "content").trim();
                if (content.isEmpty()) {
                    throw new Fail(400, "弹幕内容不能为空");
                }
                barrage(num(p, "chapter_id")).add(content);
                return OK;
            }
            case "/comic/compilation": {
                JsonArray list = new JsonArray();
                for (long id : compilation(num(p, "comic_id"))) {
                    list.add(card("comic", work("comic", id)));
                }
                return o("list", list);
            }
            case "/comic/timeline": {
                JsonObject timeline = new JsonObject();
                for (Map.Entry<String, JsonElement> day : d.getAsJsonObject("comic_timeline").entrySet()) {
                    JsonArray list = new JsonArray();
                    day.getValue().getAsJsonArray().forEach(id -> list.add(card("comic", work("comic", id.getAsLong()))));
                    timeline.add(day.getKey(), list);
                }
                return timeline;
            }
            case "/advert/video-check-v2":
                // The comic's reward video of the position, or no ad (null data).
                for (JsonElement e : d.getAsJsonArray("comic_reward_adverts")) {
                    if (e.getAsJsonObject().get("position").getAsLong() == num(p, "position")) {
                        return e;
                    }
                }
                return JsonNull.INSTANCE;
            case "/advert/info-v2": {
                // The comic reader's ad of the position, or no ad (null data) when the comic shows none.
                JsonObject w = work("comic", num(p, "comic_id"));
                for (JsonElement e : d.getAsJsonArray("comic_adverts")) {
                    if (w != null && num(w, "can_show_comic_ads") == 1 && num(e.getAsJsonObject(), "position") == num(p, "position")) {
                        return e;
                    }
                }
                return JsonNull.INSTANCE;
            }
            case "/advert/video-callback-v2": {
                if (!str(p, "type").equals("ad-unlock-chapter")) {
                    throw new Fail(400, "unknown type");
                }
                long id = num(p, "comic_id");
                long comicChapterId = num(p, "chapter_id");
                JsonObject w = work("comic", id);
                boolean known = false;
                for (JsonElement c : w == null ? new JsonArray() : w.getAsJsonArray("chapters")) {
                    known |= c.getAsJsonObject().get("chapter_id").getAsLong() == comicChapterId;
                }
                if (!known) {
                    throw new Fail(404, "unknown chapter_id " + comicChapterId);
                }
                purchased(login, me, "comic").computeIfAbsent(id, k -> new TreeSet<>()).add(comicChapterId);
                return o("title", "广告解锁成功");
            }
            case "/advert/event-report":
            case "/advert/error":
                return OK;
            case "/welfare/sign-center":
                return signCenter(me);
            case "/welfare/repair-sign":
                return repairSign(me, str(p, "date"), str(p, "repair_way"));
            case "/user/read-history":
            case "/comic/read-history":
            case "/audio/read-history":
                return readLogPage(login, me, path.split("/")[1], p.has("page_num") ? p.get("page_num").getAsInt() : 1);
            case "/user/del-read-history":
            case "/comic/del-read-history":
            case "/audio/del-read-history":
                String logKind = logKind(path.split("/")[1]);
                ids(p, logKind).forEach(readLog(login, me, logKind)::remove);
                return OK;
            case "/purchased/book-list":
            case "/purchased/comic-list":
                return purchasedPage(login, me, path.contains("book") ? "book" : "comic", p.has("page_num") ? p.get("page_num").getAsInt() : 1);
            case "/search/index":
                return o("enabled", true, "contract_version", 1, "available_types", List.of("book", "comic"),
                        "hot_word", d.getAsJsonObject("search").get("hot_word"), "list", searchItems(pick(d.getAsJsonObject("search").getAsJsonObject("hot"))));
            case "/search/query":
                return search(str(p, "keyword").trim(), str(p, "scope"), str(p, "cursor"));
            case "/book/info": {
                JsonObject w = work("book", lng(p, "book_id"));
                if (w == null) {
                    throw new Fail(400, "unknown book_id");
                }
                JsonObject bookInfo = card("book", w);
                JsonArray chapters = w.getAsJsonArray("chapters");
                bookInfo.addProperty("total_chapters", chapters.size());
                bookInfo.addProperty("is_collect", shelf(me + "/book", "book").containsKey(lng(p, "book_id")) ? 1 : 0);
                JsonArray latest = new JsonArray();
                JsonArray bookComments = workComments("book", lng(p, "book_id"), 0);
                for (int i = 0; i < Math.min(3, bookComments.size()); i++) {
                    latest.add(bookComments.get(i));
                }
                return o("book", bookInfo, "comment", latest, "comment_total", bookComments.size());
            }
            case "/chapter/catalog": {
                JsonObject w = work("book", lng(p, "book_id"));
                if (w == null) {
                    throw new Fail(400, "unknown book_id");
                }
                JsonArray list = new JsonArray();
                JsonArray chapters = w.getAsJsonArray("chapters");
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject c = chapters.get(i).getAsJsonObject();
                    long id = c.get("chapter_id").getAsLong();
                    list.add(o("chapter_id", id, "book_id", lng(p, "book_id"), "chapter_title", c.get("chapter_title"),
                            "display_order", c.get("display_order"), "is_vip", c.get("is_vip"), "is_preview", preview(login, me, c) ? 1 : 0,
                            "chapter_price", c.get("is_vip").getAsInt() == 1 ? reader().get("chapter_price").getAsString() : "0",
                            "update_time", reader().get("update_time"),
                            "last_chapter", i == 0 ? 0 : chapters.get(i - 1).getAsJsonObject().get("chapter_id").getAsLong(),
                            "next_chapter", i == chapters.size() - 1 ? 0 : chapters.get(i + 1).getAsJsonObject().get("chapter_id").getAsLong()));
                }
                return o("list", list);
            }
            case "/chapter/text": {
                JsonObject c = chapter(lng(p, "book_id"), lng(p, "chapter_id"));
                readLog.put(me + "/book" + lng(p, "book_id"), lng(p, "chapter_id"));
                return chapterText(login, me, c);
            }
            case "/chapter/down-option": {
                JsonObject w = work("book", lng(p, "book_id"));
                if (w == null) {
                    throw new Fail(400, "unknown book_id");
                }
                JsonArray chapters = w.getAsJsonArray("chapters");
                int from = 0;
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).getAsJsonObject().get("chapter_id").getAsLong() == lng(p, "chapter_id")) {
                        from = i;
                    }
                }
                JsonArray options = new JsonArray();
                int[] counts = {1, 3, chapters.size() - from};
                String[] labels = {"本章", "后3章", "剩余全部"};
                for (int k = 0; k < counts.length; k++) {
                    int num = Math.min(counts[k], chapters.size() - from);
                    JsonObject first = chapters.get(from).getAsJsonObject();
                    options.add(o("label", labels[k], "s_chapter", first.get("chapter_id"), "down_num", num,
                            "start_order", first.get("display_order"), "end_order", chapters.get(from + num - 1).getAsJsonObject().get("display_order"),
                            "file_name", lng(p, "book_id") + "_" + first.get("chapter_id").getAsString() + "_" + num));
                }
                return o("down_list", options);
            }
            case "/chapter/down": {
                JsonObject w = work("book", lng(p, "book_id"));
                if (w == null) {
                    throw new Fail(400, "unknown book_id");
                }
                JsonArray chapters = w.getAsJsonArray("chapters");
                JsonArray list = new JsonArray();
                int num = Integer.parseInt(str(p, "num"));
                boolean started = false;
                for (JsonElement e : chapters) {
                    JsonObject c = e.getAsJsonObject();
                    started |= c.get("chapter_id").getAsLong() == lng(p, "chapter_id");
                    if (started && list.size() < num) {
                        JsonObject text = chapterText(login, me, c);
                        text.add("chapter_id", c.get("chapter_id"));
                        list.add(text);
                    }
                }
                return o("list", list);
            }
            case "/chapter/buy": {
                if (!login) {
                    throw new Fail(401, "请先登录");
                }
                long bookId = lng(p, "book_id");
                JsonObject w = work("book", bookId);
                if (w == null) {
                    throw new Fail(400, "unknown book_id");
                }
                int num = p.has("num") ? Integer.parseInt(str(p, "num")) : 1;
                JsonArray ids = new JsonArray();
                boolean started = false;
                for (JsonElement e : w.getAsJsonArray("chapters")) {
                    JsonObject c = e.getAsJsonObject();
                    started |= c.get("chapter_id").getAsLong() == lng(p, "chapter_id");
                    if (started && ids.size() < num && preview(login, me, c)) {
                        ids.add(c.get("chapter_id"));
                    }
                }
                if (ids.size() == 0) {
                    throw new Fail(400, "没有需要购买的章节");
                }
                int price = reader().get("chapter_price").getAsInt() * ids.size();
                int balance = user.get("gold").getAsInt() - spent.getOrDefault(me, 0);
                if (balance < price) {
                    throw new Fail(402, "书币不足，请先充值");
                }
                spent.merge(me, price, Integer::sum);
                ids.forEach(id -> purchased(login, me, "book").computeIfAbsent(bookId, k -> new TreeSet<>()).add(id.getAsLong()));
                return o("chapter_ids", ids, "gold", balance - price);
            }
            case "/book/reward":
            case "/book/ticket": {
                if (!login) {
                    throw new Fail(401, "请先登录");
                }
                long bookId = lng(p, "book_id");
                int num = Integer.parseInt(str(p, "num"));
                if (path.equals("/book/reward")) {
                    int balance = user.get("gold").getAsInt() - spent.getOrDefault(me, 0);
                    if (balance < num) {
                        throw new Fail(402, "书币不足，请先充值");
                    }
                    spent.merge(me, num, Integer::sum);
                    rewards.merge(bookId, num, Integer::sum);
                } else {
                    int left = reader().get("monthly_ticket").getAsInt() - ticketsGiven.getOrDefault(me, 0);
                    if (left < num) {
                        throw new Fail(402, "月票不足");
                    }
                    ticketsGiven.merge(me, num, Integer::sum);
                    tickets.merge(bookId, num, Integer::sum);
                }
                return o("reward_num", rewards.getOrDefault(bookId, 0) + "", "ticket_num", tickets.getOrDefault(bookId, 0) + "");
            }
            case "/book/end-recommend": {
                long bookId = lng(p, "book_id");
                JsonObject w = work("book", bookId);
                if (w == null) {
                    throw new Fail(400, "unknown book_id");
                }
                JsonArray others = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("books")) {
                    if (e.getAsJsonObject().get("book_id").getAsLong() != bookId) {
                        others.add(card("book", e.getAsJsonObject()));
                    }
                }
                boolean finished = "完结".equals(w.get("finished").getAsString());
                return o("title", w.get("name").getAsString() + (finished ? " 全书完" : " 未完待续"),
                        "desc", finished ? "本书已完结" : "作者正在努力更新中", "comment_num", workComments("book", bookId, 0).size(),
                        "guess_like", o("label", "猜你喜欢", "list", others));
            }
            case "/user/read-log":
                for (String k : KINDS) {
                    if (p.has(k + "_id")) {
                        readLog.put(me + "/" + k + lng(p, k + "_id"), lng(p, "chapter_id"));
                        // The work moves to the top of the user's reading history.
                        LinkedHashMap<Long, Long> history = readLog(login, me, k);
                        LinkedHashMap<Long, Long> older = new LinkedHashMap<>(history);
                        older.remove(lng(p, k + "_id"));
                        history.clear();
                        history.put(lng(p, k + "_id"), lng(p, "chapter_id"));
                        history.putAll(older);
                    }
                }
                return OK;
            case "/comment/list": {
                String workKind = KINDS[p.has("productType") ? Integer.parseInt(str(p, "productType")) : 0];
                return o("list", workComments(workKind, lng(p, "current_id"), lng(p, "chapter_id")));
            }
            case "/comment/post":
            case "/comment/reply": {
                if (!login) {
                    throw new Fail(401, "请先登录");
                }
                String content = str(p, "content").trim();
                if (content.isEmpty()) {
                    throw new Fail(400, "评论内容不能为空");
                }
                JsonObject c = o("comment_id", ++lastCommentId, "uid", user.get("uid"), "nickname", user.get("nickname"),
                        "content", content, "time", java.time.LocalDate.now().toString(), "reply_num", 0);
                if (path.equals("/comment/reply")) {
                    JsonObject parent = comment(lng(p, "comment_id"));
                    parent.getAsJsonArray("replies").add(c);
                    return o("comment", c);
                }
                String workKind = KINDS[p.has("productType") ? Integer.parseInt(str(p, "productType")) : 0];
                JsonObject stored = c.deepCopy();
                stored.addProperty("kind", workKind);
                stored.addProperty("work_id", lng(p, "current_id"));
                stored.addProperty("chapter_id", lng(p, "chapter_id"));
                stored.add("replies", new JsonArray());
                comments().add(stored);
                return o("comment", c, "chapter_comment_num", workComments(workKind, lng(p, "current_id"), lng(p, "chapter_id")).size() + "");
            }
            case "/comment/info": {
                JsonObject c = comment(lng(p, "comment_id"));
                return o("comment", view(c), "replies", c.get("replies"));
            }
            case "/advert/video-check": {
                // The ad of the position (a reward video, or the reader's in-page ad or bottom banner), or no ad (null data).
                int position = p.get("position").getAsInt();
                JsonArray ads = d.getAsJsonArray("reward_adverts").deepCopy();
                ads.addAll(d.getAsJsonArray("read_adverts"));
                for (JsonElement e : ads) {
                    if (e.getAsJsonObject().get("position").getAsInt() == position && !noAdPositions.contains(position)) {
                        return e;
                    }
                }
                return JsonNull.INSTANCE;
            }
            default:
                throw new Fail(404, "unknown path");
        }
    }

    synchronized void resetReader() {
        purchased.clear();
        spent.clear();
        ticketsGiven.clear();
        rewards.clear();
        tickets.clear();
        comments = null;
    }

    private JsonObject reader() {
        return d.getAsJsonObject("reader");
    }

    private JsonArray comments() {
        if (comments == null) {
            comments = d.getAsJsonArray("comments").deepCopy();
        }
        return comments;
    }

    private JsonObject comment(long id) {
        for (JsonElement e : comments()) {
            if (e.getAsJsonObject().get("comment_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(400, "unknown comment_id");
    }

    /** A comment as the lists send it: its reply count instead of its replies. */
    private static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("reply_num", c.getAsJsonArray("replies").size());
        v.remove("replies");
        return v;
    }

    /** The comments of a work, newest first; chapterId 0 means all of them. */
    private JsonArray workComments(String kind, long workId, long chapterId) {
        JsonArray list = new JsonArray();
        JsonArray all = comments();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("kind").getAsString().equals(kind) && c.get("work_id").getAsLong() == workId
                    && (chapterId == 0 || c.get("chapter_id").getAsLong() == chapterId)) {
                list.add(view(c));
            }
        }
        return list;
    }

    private JsonObject chapter(long bookId, long chapterId) {
        JsonObject w = work("book", bookId);
        if (w != null) {
            for (JsonElement e : w.getAsJsonArray("chapters")) {
                if (e.getAsJsonObject().get("chapter_id").getAsLong() == chapterId) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Fail(400, "unknown chapter_id");
    }

    /** A paid chapter the user has not bought (the purchased books' chapters) is only previewed. */
    private boolean preview(boolean login, String me, JsonObject c) {
        long id = c.get("chapter_id").getAsLong();
        return c.get("is_vip").getAsInt() == 1 && purchased(login, me, "book").values().stream().noneMatch(s -> s.contains(id));
    }

    /**
     * A chapter's text as the reader gets it: its structured form when there is one (with its
     * images), else its lines and any more of them; a preview has only its first paragraph.
     */
    private JsonObject chapterText(boolean login, String me, JsonObject c) {
        String id = c.get("chapter_id").getAsString();
        boolean preview = preview(login, me, c);
        JsonObject text = o("is_preview", preview ? 1 : 0, "update_time", reader().get("update_time"));
        JsonObject rich = d.getAsJsonObject("rich_chapters").getAsJsonObject(id);
        if (rich != null) {
            JsonObject body = rich.deepCopy();
            JsonArray images = body.remove("images").getAsJsonArray();
            if (preview) {
                JsonArray first = new JsonArray();
                first.add(body.getAsJsonArray("paragraphs").get(0));
                body.add("paragraphs", first);
            }
            text.addProperty("content", body.toString());
            text.add("images", images);
            return text;
        }
        StringBuilder content = new StringBuilder(c.get("content").getAsString());
        JsonArray more = d.getAsJsonObject("chapter_more").getAsJsonArray(id);
        if (more != null) {
            more.forEach(line -> content.append("\n").append(line.getAsString()));
        }
        text.addProperty("content", preview ? content.toString().split("\n")[0] : content.toString());
        return text;
    }

    private static long lng(JsonObject p, String key) {
        String s = str(p, key);
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    /** The SMS code last issued for mobile, as a test reads it off the printed SMS; null if none. */
    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A code is good once: it must be the one last issued for mobile. */
    private void checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new Fail(1, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private static void needLogin(boolean login) {
        if (!login) {
            throw new Fail(401, "请先登录");
        }
    }

    /** The account of mobile: the data's user for its number, else a new account made on first sign-in. */
    private JsonObject account(String mobile) {
        JsonObject user = d.getAsJsonObject("user");
        if (!mobile.equals(user.get("mobile").getAsString())) {
            user = accounts.values().stream().filter(a -> a.get("mobile").getAsString().equals(mobile)).findFirst().orElse(null);
            if (user == null) {
                user = d.getAsJsonObject("user").deepCopy();
                String uid = String.valueOf(d.getAsJsonObject("user").get("uid").getAsLong() + accounts.size() + 1);
                for (String k : new String[]{"gold", "silver", "read_time"}) {
                    user.addProperty(k, "0");
                }
                user.addProperty("uid", uid);
                user.addProperty("nickname", "书友" + mobile.substring(7));
                user.addProperty("mobile", mobile);
                user.addProperty("token", "tk-" + uid);
                user.addProperty("unread_message_num", 0);
            }
        }
        accounts.put(user.get("token").getAsString(), user);
        return user;
    }

    private JsonArray blackList(String me) {
        return blackLists.computeIfAbsent(me, k -> d.getAsJsonArray("black_list").deepCopy());
    }

    /** 13800000000 as 138****0000. */
    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** A store page: banner, hot words, labels and menu tabs as the data's page lists them. */
    private JsonObject store(JsonObject page) {
        JsonArray banner = new JsonArray();
        for (JsonElement e : pick(page.getAsJsonObject("banner"))) {
            JsonObject c = e.getAsJsonObject();
            String kind = c.get("content_type").getAsString();
            int type = List.of(KINDS).indexOf(kind);
            banner.add(o("skip_type", type + 1, "action", 1, "actionBanner", type, "content", c.get(kind + "_id").getAsString(),
                    "title", c.get("name"), "desc", c.get("description"), "image", c.get("cover"), "ad_android_key", ""));
        }
        JsonArray label = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("label")) {
            label.add(o("label", e.getAsJsonObject().get("label"), "list", pick(e.getAsJsonObject())));
        }
        JsonArray searchBox = new JsonArray();
        page.getAsJsonArray("hot_word").forEach(w -> searchBox.add(o("title", w)));
        return o("banner", banner, "hot_word", page.get("hot_word"), "label", label, "menus_tabs", page.get("menus_tabs"), "search_box", searchBox);
    }

    /** The books and comics (of scope, else both) whose name, author, description or tag holds keyword, a page from the offset cursor. */
    private JsonObject search(String keyword, String scope, String cursor) {
        JsonArray found = new JsonArray();
        JsonObject status = new JsonObject();
        for (String kind : new String[]{"book", "comic"}) {
            if (!scope.equals(kind) && (scope.equals("book") || scope.equals("comic"))) {
                continue;
            }
            int before = found.size();
            for (JsonElement w : d.getAsJsonArray(kind + "s")) {
                JsonObject c = card(kind, w.getAsJsonObject());
                StringBuilder text = new StringBuilder();
                for (String k : new String[]{"name", "author", "description"}) {
                    text.append(str(c, k)).append('\n');
                }
                if (c.has("tag")) {
                    c.getAsJsonArray("tag").forEach(t -> text.append(str(t.getAsJsonObject(), "tab")).append('\n'));
                }
                if (!keyword.isEmpty() && text.toString().toLowerCase().contains(keyword.toLowerCase())) {
                    found.add(c);
                }
            }
            status.addProperty(kind, found.size() > before ? "ready" : "empty");
        }
        int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(found.size(), from + d.getAsJsonObject("search").get("page_size").getAsInt());
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(found.get(i));
        }
        return o("contract_version", 1, "engine_used", "stub", "list", searchItems(page), "has_more", to < found.size(),
                "next_cursor", to < found.size() ? String.valueOf(to) : "", "completeness", "complete", "limited", false, "type_status", status);
    }

    /** Cards as search items: content_type and content_id with the fields a result shows. */
    private static JsonArray searchItems(JsonArray cards) {
        JsonArray items = new JsonArray();
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            String kind = c.get("content_type").getAsString();
            items.add(o("content_type", kind, "content_id", c.get(kind + "_id"), "name", c.get("name"), "cover", c.get("vertical_cover"),
                    "author", c.get("author"), "description", c.get("description"), "finished", c.get("finished")));
        }
        return items;
    }

    /** A comic chapter as the catalogue lists it; a VIP chapter stays locked (is_preview 1) unless the user is VIP, bought it or unlocked it. */
    private JsonObject comicChapter(long comicId, JsonArray chapters, int i, boolean login, String me) {
        JsonObject c = chapters.get(i).getAsJsonObject();
        long chapterId = c.get("chapter_id").getAsLong();
        boolean vip = login && d.getAsJsonObject("user").get("is_vip").getAsInt() == 1;
        boolean bought = purchased(login, me, "comic").getOrDefault(comicId, Set.of()).contains(chapterId);
        boolean locked = c.get("is_vip").getAsInt() == 1 && !vip && !bought;
        return o("chapter_id", chapterId, "comic_id", comicId, "chapter_title", c.get("chapter_title"),
                "display_order", c.get("display_order"), "is_vip", c.get("is_vip"), "is_preview", locked ? 1 : 0, "can_read", locked ? 0 : 1,
                "last_chapter", i > 0 ? chapters.get(i - 1).getAsJsonObject().get("chapter_id").getAsLong() : 0,
                "next_chapter", i + 1 < chapters.size() ? chapters.get(i + 1).getAsJsonObject().get("chapter_id").getAsLong() : 0);
    }

    /** The comics of the compilation that holds comicId (itself alone when none does). */
    private List<Long> compilation(long comicId) {
        for (JsonElement group : d.getAsJsonArray("comic_compilations")) {
            List<Long> ids = new ArrayList<>();
            group.getAsJsonArray().forEach(id -> ids.add(id.getAsLong()));
            if (ids.contains(comicId)) {
                return ids;
            }
        }
        return List.of(comicId);
    }

    private List<String> barrage(long chapterId) {
        return barrages.computeIfAbsent(chapterId, k -> {
            List<String> list = new ArrayList<>();
            JsonElement seeded = d.getAsJsonObject("comic_barrages").get(String.valueOf(chapterId));
            if (seeded != null) {
                seeded.getAsJsonArray().forEach(e -> list.add(e.getAsString()));
            }
            return list;
        });
    }

    private static long num(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsLong() : 0;
    }

    private static JsonArray a(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** The cards of the works that spec lists by kind, e.g. {"comic":[1,2],"audio":[1]}. */
    private JsonArray pick(JsonObject spec) {
        JsonArray list = new JsonArray();
        for (String kind : KINDS) {
            if (spec.has(kind)) {
                spec.getAsJsonArray(kind).forEach(id -> list.add(card(kind, work(kind, id.getAsLong()))));
            }
        }
        return list;
    }

    private JsonObject shelfPage(String kind, LinkedHashMap<Long, Integer> shelf, int page) {
        List<Long> ids = new ArrayList<>(shelf.keySet());
        Collections.reverse(ids);
        JsonArray items = new JsonArray();
        int size = shelfPageSize;
        for (long id : ids.subList(Math.min(ids.size(), (page - 1) * size), Math.min(ids.size(), page * size))) {
            JsonObject w = work(kind, id);
            JsonArray chapters = w.getAsJsonArray("chapters");
            JsonObject item = card(kind, w);
            item.addProperty("total_chapters", String.valueOf(chapters.size()));
            item.add("chapter_title", chapters.get(chapters.size() - 1).getAsJsonObject().get("chapter_title"));
            item.addProperty("is_collect", 1);
            item.addProperty("update_count", shelf.get(id));
            items.add(item);
        }
        JsonArray recommend = new JsonArray();
        for (JsonElement w : d.getAsJsonArray(kind + "s")) {
            if (!shelf.containsKey(w.getAsJsonObject().get(kind + "_id").getAsLong())) {
                recommend.add(card(kind, w.getAsJsonObject()));
            }
        }
        return o("list", o("current_page", page, "total_page", Math.max(1, (ids.size() + size - 1) / size), "list", items),
                "announcement", shelfAnnouncements ? d.get("announcements") : new JsonArray(), "recommend_list", recommend);
    }

    /** A user's shelf of one kind; it starts with the first work of that kind. */
    private LinkedHashMap<Long, Integer> shelf(String who, String kind) {
        return shelves.computeIfAbsent(who, k -> {
            JsonObject w = d.getAsJsonArray(kind + "s").get(0).getAsJsonObject();
            LinkedHashMap<Long, Integer> shelf = new LinkedHashMap<>();
            shelf.put(w.get(kind + "_id").getAsLong(), w.get("update_count").getAsInt());
            return shelf;
        });
    }

    {
        // The shelf's announcements of each kind (data.json "shelf_announcements") and the mine tab's purchased works entries.
        d.getAsJsonArray("announcements").addAll(d.getAsJsonArray("shelf_announcements"));
        d.getAsJsonArray("panel_list").add(d.getAsJsonArray("purchased_panel"));
    }

    /** The sign-in center of a week around today: visiting signs today in; earlier days not signed can be made up. */
    private JsonObject signCenter(String me) {
        JsonObject c = d.getAsJsonObject("sign_center");
        TreeSet<String> days = signDays.computeIfAbsent(me, k -> new TreeSet<>());
        java.time.LocalDate today = java.time.LocalDate.now();
        boolean signedNow = days.add(today.toString());
        int streak = 0;
        while (days.contains(today.minusDays(streak).toString())) {
            streak++;
        }
        JsonArray awards = c.getAsJsonArray("awards");
        String unit = d.getAsJsonObject("user").get("coinUnit").getAsString();
        JsonArray calendar = new JsonArray();
        for (int i = -3; i <= 3; i++) {
            java.time.LocalDate day = today.plusDays(i);
            int status = days.contains(day.toString()) ? 0 : i < 0 ? 2 : 1;
            calendar.add(o("date", day.toString(), "days", i == 0 ? "今天" : String.valueOf(day.getDayOfMonth()),
                    "award", "+" + awards.get(i + 3).getAsInt(), "sign_status", status,
                    "repair_sign_title", status == 2 ? "补签" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日" : ""));
        }
        JsonArray extra = new JsonArray();
        String tips = "";
        for (JsonElement e : c.getAsJsonArray("extra_award")) {
            int need = e.getAsJsonObject().get("days").getAsInt();
            boolean got = streak >= need;
            if (!got && tips.isEmpty()) {
                tips = "再连续签到" + (need - streak) + "天可领" + e.getAsJsonObject().get("award").getAsString();
            }
            extra.add(o("days", need + "天", "award", e.getAsJsonObject().get("award"), "icon_type", e.getAsJsonObject().get("icon_type"),
                    "receive_status", got ? 1 : 0, "sign_tips", got ? "" : "还差" + (need - streak) + "天"));
        }
        JsonArray ways = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("repair_ways")) {
            JsonObject w = e.getAsJsonObject();
            String way = w.get("repair_way").getAsString();
            String award = way.equals("1") ? "剩余" + cards(me) + "张" : way.equals("2")
                    ? "消耗" + w.get("cost").getAsInt() + "钻石（剩余" + diamonds(me) + "）" : "免费";
            ways.add(o("repair_way", way, "title", w.get("title"), "award", award));
        }
        return o("sign", o("sign_status", 1, "sign_word", "已连续签到<font color='#FF7A39'>" + streak + "</font>天", "sign_tips", tips),
                "sign_pop", o("title", "签到成功", "award", "+" + awards.get(3).getAsInt() + unit, "need_pop", signedNow ? 1 : 0),
                "sign_extra_award", o("desc", c.get("extra_desc"), "show", 1, "items", extra),
                "sign_calendar", calendar, "sign_rule", c.get("rule"),
                "repair_info", o("desc", c.get("repair_desc"), "show", 1, "items", ways));
    }

    /** Signs a missed day of the week in, paid by the way chosen: a card, diamonds, or a watched video. */
    private JsonElement repairSign(String me, String date, String way) {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate day;
        try {
            day = java.time.LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw new Fail(400, "日期不对");
        }
        TreeSet<String> days = signDays.computeIfAbsent(me, k -> new TreeSet<>());
        if (!day.isBefore(today) || day.isBefore(today.minusDays(3)) || days.contains(date)) {
            throw new Fail(400, "这一天不能补签");
        }
        JsonObject w = null;
        for (JsonElement e : d.getAsJsonObject("sign_center").getAsJsonArray("repair_ways")) {
            if (e.getAsJsonObject().get("repair_way").getAsString().equals(way)) {
                w = e.getAsJsonObject();
            }
        }
        if (w == null) {
            throw new Fail(400, "没有这种补签方式");
        }
        if (way.equals("1")) {
            if (cards(me) < 1) {
                throw new Fail(400, "补签卡不足");
            }
            repairCards.put(me, cards(me) - 1);
        } else if (way.equals("2")) {
            int cost = w.get("cost").getAsInt();
            if (diamonds(me) < cost) {
                throw new Fail(400, "钻石不足");
            }
            diamonds.put(me, diamonds(me) - cost);
        }
        days.add(date);
        return new JsonPrimitive("补签成功");
    }

    private int cards(String me) {
        return repairCards.computeIfAbsent(me, k -> d.getAsJsonObject("sign_center").get("repair_cards").getAsInt());
    }

    private int diamonds(String me) {
        return diamonds.computeIfAbsent(me, k -> d.getAsJsonObject("sign_center").get("diamonds").getAsInt());
    }

    /** The kind of the first part of a reading-history path: "user" books, "comic", "audio". */
    private static String logKind(String part) {
        return part.equals("user") ? "book" : part;
    }

    /** A user's reading history of one kind; the signed-in user's starts as the data's, a guest has none. */
    private LinkedHashMap<Long, Long> readLog(boolean login, String me, String kind) {
        return readLogs.computeIfAbsent(me + "/" + kind, k -> {
            LinkedHashMap<Long, Long> log = new LinkedHashMap<>();
            if (login) {
                d.getAsJsonObject("read_history").getAsJsonArray(kind).forEach(e ->
                        log.put(e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsLong()));
            }
            return log;
        });
    }

    /** A page of the reading history: the works with the chapter reached, and the data's ad row after the page's second work. */
    private JsonObject readLogPage(boolean login, String me, String part, int page) {
        String kind = logKind(part);
        int size = d.getAsJsonObject("read_history").get("page_size").getAsInt();
        List<Long> ids = new ArrayList<>(readLog(login, me, kind).keySet());
        JsonArray items = new JsonArray();
        for (long id : ids.subList(Math.min(ids.size(), (page - 1) * size), Math.min(ids.size(), page * size))) {
            JsonObject w = work(kind, id);
            JsonObject item = card(kind, w);
            JsonObject chapter = chapter(w, readLog(login, me, kind).get(id));
            item.add("chapter_id", chapter.get("chapter_id"));
            item.add("chapter_title", chapter.get("chapter_title"));
            item.add("chapter_index", chapter.get("display_order"));
            item.addProperty("total_chapters", String.valueOf(w.getAsJsonArray("chapters").size()));
            items.add(item);
            if (items.size() == 2) {
                items.add(d.getAsJsonObject("read_history").get("ad"));
            }
        }
        return o("current_page", page, "total_page", Math.max(1, (ids.size() + size - 1) / size), "list", items);
    }

    /** The chapter of w with chapter_id, else its first. */
    private static JsonObject chapter(JsonObject w, long chapterId) {
        for (JsonElement c : w.getAsJsonArray("chapters")) {
            if (c.getAsJsonObject().get("chapter_id").getAsLong() == chapterId) {
                return c.getAsJsonObject();
            }
        }
        return w.getAsJsonArray("chapters").get(0).getAsJsonObject();
    }

    /** The works a user bought chapters of; the signed-in user's start as the data's, a guest has none. */
    LinkedHashMap<Long, Set<Long>> purchased(boolean login, String me, String kind) {
        return purchased.computeIfAbsent(me + "/" + kind, k -> {
            LinkedHashMap<Long, Set<Long>> bought = new LinkedHashMap<>();
            if (login) {
                d.getAsJsonObject("purchased").getAsJsonArray(kind).forEach(e -> {
                    Set<Long> chapters = new TreeSet<>();
                    e.getAsJsonObject().getAsJsonArray("chapters").forEach(c -> chapters.add(c.getAsLong()));
                    bought.put(e.getAsJsonObject().get(kind + "_id").getAsLong(), chapters);
                });
            }
            return bought;
        });
    }

    /** A page of purchased works, ten a page: each with its last bought chapter and how many were bought. */
    private JsonObject purchasedPage(boolean login, String me, String kind, int page) {
        LinkedHashMap<Long, Set<Long>> bought = purchased(login, me, kind);
        List<Long> ids = new ArrayList<>(bought.keySet());
        JsonArray items = new JsonArray();
        for (long id : ids.subList(Math.min(ids.size(), (page - 1) * 10), Math.min(ids.size(), page * 10))) {
            JsonObject w = work(kind, id);
            JsonObject item = card(kind, w);
            long last = ((TreeSet<Long>) bought.get(id)).last();
            JsonObject chapter = chapter(w, last);
            item.add("chapter_id", chapter.get("chapter_id"));
            item.add("chapter_title", chapter.get("chapter_title"));
            item.add("chapter_index", chapter.get("display_order"));
            item.addProperty("bought_count", bought.get(id).size());
            item.addProperty("total_chapters", String.valueOf(w.getAsJsonArray("chapters").size()));
            item.addProperty("is_offline", 0);
            items.add(item);
        }
        return o("current_page", page, "total_page", Math.max(1, (ids.size() + 9) / 10), "list", items);
    }

    /** A chapter of an audio work as the data lists it, or null. */
    private JsonObject audioChapter(long audioId, long chapterId) {
        JsonObject audio = work("audio", audioId);
        if (audio != null) {
            for (JsonElement c : audio.getAsJsonArray("chapters")) {
                if (c.getAsJsonObject().get("chapter_id").getAsLong() == chapterId) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The sound file of a free audio chapter: a WAV of its length (8 kHz, 8-bit mono, a soft tone),
     * made once; null for a paid or unknown chapter.
     */
    synchronized byte[] audioFile(long audioId, long chapterId) {
        JsonObject c = audioChapter(audioId, chapterId);
        if (c == null || c.get("is_vip").getAsInt() == 1) {
            return null;
        }
        return audioFiles.computeIfAbsent(audioId + "_" + chapterId, k -> {
            int rate = 8000;
            int samples = rate * c.get("duration_second").getAsInt();
            ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(UTF_8)).putInt(36 + samples).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(UTF_8)).putInt(samples);
            for (int i = 0; i < samples; i++) {
                wav.put((byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate)));
            }
            return wav.array();
        });
    }

    private JsonObject work(String kind, long id) {
        for (JsonElement w : d.getAsJsonArray(kind + "s")) {
            if (w.getAsJsonObject().get(kind + "_id").getAsLong() == id) {
                return w.getAsJsonObject();
            }
        }
        return null;
    }

    /** A work as the list pages send it (BaseBookComic): its fields without the chapters. */
    private static JsonObject card(String kind, JsonObject w) {
        JsonObject c = w.deepCopy();
        c.remove("chapters");
        c.addProperty("content_type", kind);
        if (!c.has("vertical_cover")) {
            c.add("vertical_cover", w.get("cover"));
        }
        return c;
    }

    /** The option keys of an answer, in order. */
    private static Set<String> keys(JsonElement answer) {
        Set<String> keys = new TreeSet<>();
        answer.getAsJsonArray().forEach(k -> keys.add(k.getAsString()));
        return keys;
    }

    /** The ids of kind in the request, a number or a CSV string. */
    private static List<Long> ids(JsonObject p, String kind) {
        List<Long> ids = new ArrayList<>();
        for (String s : str(p, kind + "_id").split(",")) {
            if (!s.isBlank()) {
                ids.add(Long.parseLong(s.trim()));
            }
        }
        return ids;
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
