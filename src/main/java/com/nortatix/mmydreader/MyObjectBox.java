/*
 * Builds the ObjectBox schema for thirteen entity types and hands it to a BoxStoreBuilder.
 * getModel drives one ModelBuilder through one helper per entity. Each helper declares the
 * entity's local id and stable uid, then each property with its type code, flags and id/uid pair,
 * plus any index, and closes the entity with entityDone. builder turns that model into bytes,
 * wraps them in a BoxStoreBuilder and registers the matching entity-info objects for the same
 * thirteen entities. The last-id markers set at the top of getModel must equal the highest entity,
 * index and relation ids that the helpers declare.
 */
package com.nortatix.mmydreader;

import com.nortatix.mmydreader.model.AudioChapter_;
import com.nortatix.mmydreader.model.Audio_;
import com.nortatix.mmydreader.model.BookChapter_;
import com.nortatix.mmydreader.model.BookMarkBean_;
import com.nortatix.mmydreader.model.BookReadCacheMeta_;
import com.nortatix.mmydreader.model.Book_;
import com.nortatix.mmydreader.model.ComicChapter_;
import com.nortatix.mmydreader.model.ComicReadCacheMeta_;
import com.nortatix.mmydreader.model.Comic_;
import com.nortatix.mmydreader.model.Downoption_;
import com.nortatix.mmydreader.model.SearchHistory_;
import com.nortatix.mmydreader.ui.localshell.bean.LocalBook_;
import com.nortatix.mmydreader.ui.localshell.bean.LocalNotesBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds no fields, so each call to builder assembles the whole model again from scratch.
 */
public class MyObjectBox {

    /**
     * Returns a builder that already knows the schema bytes and every entity's info object; the
     * store itself is created later, by whoever calls build on the result.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes must exist before any entity info is registered, because the
        // BoxStoreBuilder constructor takes them as its only argument.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each entity built in getModel has exactly one matching registration in this list, and
        // both lists use the same order. Adding an entity means adding it in both places.
        builder.entity(LocalNotesBean_.__INSTANCE);
        builder.entity(LocalBook_.__INSTANCE);
        builder.entity(ComicChapter_.__INSTANCE);
        builder.entity(BookReadCacheMeta_.__INSTANCE);
        builder.entity(Audio_.__INSTANCE);
        builder.entity(AudioChapter_.__INSTANCE);
        builder.entity(SearchHistory_.__INSTANCE);
        builder.entity(BookMarkBean_.__INSTANCE);
        builder.entity(Book_.__INSTANCE);
        builder.entity(ComicReadCacheMeta_.__INSTANCE);
        builder.entity(Comic_.__INSTANCE);
        builder.entity(BookChapter_.__INSTANCE);
        builder.entity(Downoption_.__INSTANCE);
        return builder;
    }

    /**
     * Declares the store-wide id markers first, then each entity in turn, and serializes the
     * finished model.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The pair repeats the id and uid that ComicReadCacheMeta declares for itself. Its id, 13,
        // is the highest entity id here, and ids 1 through 13 are all taken. A new entity would
        // take id 14 with a new uid, and this line would have to move to that pair.
        modelBuilder.lastEntityId(13, 6355534583551869162L);
        // Index 2 is the hashed index on Downoption.file_name, the higher of the two indexes.
        // Index 1 sits on LocalBook.Local_path.
        modelBuilder.lastIndexId(2, 6198480674002937377L);
        // Id 0 with uid 0, since none of these entities declares a relation property.
        modelBuilder.lastRelationId(0, 0L);
        // Each helper opens one entity with modelBuilder.entity and closes it with entityDone
        // before it returns, so these calls run strictly one after another.
        buildEntityLocalNotesBean(modelBuilder);
        buildEntityLocalBook(modelBuilder);
        buildEntityComicChapter(modelBuilder);
        buildEntityBookReadCacheMeta(modelBuilder);
        buildEntityAudio(modelBuilder);
        buildEntityAudioChapter(modelBuilder);
        buildEntitySearchHistory(modelBuilder);
        buildEntityBookMarkBean(modelBuilder);
        buildEntityBook(modelBuilder);
        buildEntityComicReadCacheMeta(modelBuilder);
        buildEntityComic(modelBuilder);
        buildEntityBookChapter(modelBuilder);
        buildEntityDownoption(modelBuilder);
        // Produces the flat byte encoding of the schema that builder passes to the BoxStoreBuilder
        // constructor.
        return modelBuilder.build();
    }

    /**
     * Declares LocalNotesBean. book_id has type 6 (Long) and flags 129, which is ID plus
     * ID_SELF_ASSIGNABLE, so callers may store an object under a book_id they choose instead of
     * letting the store assign one. Type-9 (String) properties carry no flags and may hold null.
     */
    private static void buildEntityLocalNotesBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LocalNotesBean");
        // lastPropertyId repeats the id/uid pair of the entity's highest-numbered property, here
        // day_id with id 6. A property added to this entity would take id 7 and a new uid, and
        // this marker would move with it.
        entityBuilder.id(2, 3257750307508107634L).lastPropertyId(6, 8123123492798222429L);
        // Entity flag 1 is USE_NO_ARG_CONSTRUCTOR, so objects are created through a no-argument
        // constructor when they are read back. All thirteen entities set it.
        entityBuilder.flags(1);
        entityBuilder.property("book_id", 6).id(1, 1555874549958473004L).flags(129);
        entityBuilder.property("frombookTitle", 9).id(2, 6301608511740162018L);
        entityBuilder.property("notesTime", 9).id(3, 1345353790030255879L);
        entityBuilder.property("notesContent", 9).id(4, 2031947645003838565L);
        entityBuilder.property("notesTitle", 9).id(5, 5708313926725356129L);
        // Type 5 is Int, and flag 4 is NOT_NULL, which every numeric and boolean property in this
        // model sets.
        entityBuilder.property("day_id", 5).id(6, 8123123492798222429L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares LocalBook, entity id 1. Its book_id key has flag 1 alone: ID without
     * self-assignment. An object put with book_id 0 is therefore given the next id from the
     * store's sequence, starting at 1, instead of a caller-chosen one.
     */
    private static void buildEntityLocalBook(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LocalBook");
        entityBuilder.id(1, 6129133975365953156L).lastPropertyId(4, 2785466139532743129L);
        entityBuilder.flags(1);
        entityBuilder.property("book_id", 6).id(1, 1808769182563541736L).flags(1);
        // Flag 2048 is INDEX_HASH, so lookups by Local_path go through a hash of the string rather
        // than the full value. indexId(1, uid) places that index in slot 1 of the store-wide index
        // numbering.
        entityBuilder.property("Local_path", 9).id(2, 7548944013782110411L).flags(2048)
                .indexId(1, 1834352869624609828L);
        entityBuilder.property("name", 9).id(3, 4309291285069737363L);
        // isLike has the highest id, 4, and lastPropertyId repeats its pair.
        entityBuilder.property("isLike", 5).id(4, 2785466139532743129L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares ComicChapter. Its property ids run 1 through 19 with no gaps and in declaration
     * order, so the last property declared is also the one that lastPropertyId names.
     */
    private static void buildEntityComicChapter(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ComicChapter");
        entityBuilder.id(3, 2565864657771770955L).lastPropertyId(19, 7496144271209239215L);
        entityBuilder.flags(1);
        entityBuilder.property("chapter_id", 6).id(1, 1069538408529332598L).flags(129);
        entityBuilder.property("comic_id", 6).id(2, 7680717593712756913L).flags(4);
        entityBuilder.property("chapter_title", 9).id(3, 8297955074688965527L);
        entityBuilder.property("subtitle", 9).id(4, 6371691926332692855L);
        entityBuilder.property("small_cover", 9).id(5, 3654079784400986203L);
        entityBuilder.property("display_order", 5).id(6, 5154455844449822923L).flags(4);
        entityBuilder.property("is_vip", 5).id(7, 4260715806993038765L).flags(4);
        entityBuilder.property("is_preview", 5).id(8, 8809823717242499482L).flags(4);
        entityBuilder.property("updated_at", 9).id(9, 184268786977961807L);
        entityBuilder.property("last_chapter", 6).id(10, 772435777375521981L).flags(4);
        entityBuilder.property("next_chapter", 6).id(11, 1044144068948432017L).flags(4);
        entityBuilder.property("display_label", 9).id(12, 3381907427928906520L);
        entityBuilder.property("ComicChapterPath", 9).id(13, 5941701574614446660L);
        // Type 1 is Bool, used here for IsRead and elsewhere for isRecommend, isLocal, isdown and
        // showHead.
        entityBuilder.property("IsRead", 1).id(14, 8290660017127262921L).flags(4);
        entityBuilder.property("ImagesText", 9).id(15, 9030590888708407136L);
        entityBuilder.property("current_read_img_order", 5).id(16, 2107507679257138399L).flags(4);
        entityBuilder.property("current_read_img_image_id", 9).id(17, 4787627191453168001L);
        entityBuilder.property("downStatus", 5).id(18, 8529733265867873464L).flags(4);
        entityBuilder.property("can_read", 5).id(19, 7496144271209239215L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares BookReadCacheMeta, entity id 12. chapter_id is the self-assignable key, so each row
     * is stored under the chapter's own id, and book_id links it back to its book.
     */
    private static void buildEntityBookReadCacheMeta(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookReadCacheMeta");
        entityBuilder.id(12, 329416778318252931L).lastPropertyId(5, 2365748894613706456L);
        entityBuilder.flags(1);
        entityBuilder.property("chapter_id", 6).id(1, 8462504142182383563L).flags(129);
        entityBuilder.property("book_id", 6).id(2, 8786357273004449491L).flags(4);
        // Both timestamps are Long and NOT_NULL. The model fixes only their type; it says nothing
        // about their unit.
        entityBuilder.property("last_access_at", 6).id(3, 8763676577012888971L).flags(4);
        entityBuilder.property("prefetch_at", 6).id(4, 5015931739344177364L).flags(4);
        entityBuilder.property("cache_bytes", 6).id(5, 2365748894613706456L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares Audio, whose declaration order differs from its id order. hot_num (28),
     * total_chapters (30), chapter_id (29) and download_bytes (31) sit among lower ids, and id 10
     * belongs to no property. lastPropertyId is 31 because download_bytes has the highest id, even
     * though isRecommend (27) is declared last.
     */
    private static void buildEntityAudio(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Audio");
        entityBuilder.id(4, 7721056370271548995L).lastPropertyId(31, 1067562986422405318L);
        entityBuilder.flags(1);
        entityBuilder.property("audio_id", 6).id(1, 4700473678258647837L).flags(129);
        entityBuilder.property("name", 9).id(2, 954052288146026665L);
        entityBuilder.property("is_vip", 5).id(3, 2531236910997036792L).flags(4);
        entityBuilder.property("is_baoyue", 5).id(4, 5669392233401821792L).flags(4);
        entityBuilder.property("is_collect", 5).id(5, 1383804281153211763L).flags(4);
        entityBuilder.property("cover", 9).id(6, 4842740936138836451L);
        entityBuilder.property("author", 9).id(7, 127801752552910349L);
        entityBuilder.property("hot_num", 9).id(28, 7441503238439861507L);
        entityBuilder.property("new_chapter", 5).id(8, 4896708040050790038L).flags(4);
        entityBuilder.property("allPercent", 9).id(9, 5169676415338884251L);
        entityBuilder.property("total_chapters", 5).id(30, 6290144300677188462L).flags(4);
        entityBuilder.property("current_chapter_id", 6).id(11, 582750912476646631L).flags(4);
        entityBuilder.property("chapter_id", 6).id(29, 3908706930084140017L).flags(4);
        entityBuilder.property("current_listen_chapter_id", 6).id(12, 7589490872318305707L).flags(4);
        entityBuilder.property("current_chapter_text", 9).id(13, 9122427200764902075L);
        entityBuilder.property("is_read", 5).id(14, 1961795712200001795L).flags(4);
        entityBuilder.property("current_chapter_displayOrder", 5).id(15, 1036239079647444599L).flags(4);
        entityBuilder.property("current_chapter_listen_displayOrder", 5).id(16, 6710617211497995931L).flags(4);
        entityBuilder.property("Chapter_text", 9).id(17, 5221452567272214632L);
        entityBuilder.property("description", 9).id(18, 5440135112405418090L);
        entityBuilder.property("BookselfPosition", 5).id(19, 1171099434462752262L).flags(4);
        entityBuilder.property("language", 9).id(20, 5754848328432004063L);
        entityBuilder.property("display_label", 9).id(21, 2596562510707131240L);
        entityBuilder.property("total_favors", 9).id(22, 5876101568152826973L);
        entityBuilder.property("play_num", 9).id(23, 8640669674012814587L);
        entityBuilder.property("finished", 9).id(24, 4989584861299461243L);
        entityBuilder.property("down_chapters", 5).id(25, 2701394761779906435L).flags(4);
        // Holds id 31, the pair that lastPropertyId repeats above, so this is the property to
        // match when the next id is handed out.
        entityBuilder.property("download_bytes", 6).id(31, 1067562986422405318L).flags(4);
        entityBuilder.property("speed", 9).id(26, 3421537560847641709L);
        entityBuilder.property("isRecommend", 1).id(27, 7871932375301835610L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares AudioChapter. Ids 18 and 19 belong to no property, and status has id 21, the
     * highest, even though path (20) is declared after it. That is why lastPropertyId names
     * status.
     */
    private static void buildEntityAudioChapter(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AudioChapter");
        entityBuilder.id(5, 9044759538092834842L).lastPropertyId(21, 938686479074184713L);
        entityBuilder.flags(1);
        entityBuilder.property("chapter_id", 6).id(1, 3560431866216290240L).flags(129);
        // audio_id is declared second but carries id 4; ids are matched by number and uid, not by
        // position in this list.
        entityBuilder.property("audio_id", 6).id(4, 6180630227838210961L).flags(4);
        entityBuilder.property("is_read", 5).id(2, 3929130656230526721L).flags(4);
        entityBuilder.property("read_progress", 6).id(3, 87254608444302656L).flags(4);
        entityBuilder.property("chapter_title", 9).id(5, 5792068328751333162L);
        entityBuilder.property("content", 9).id(6, 2448320430903134883L);
        entityBuilder.property("duration_time", 9).id(7, 2977563130871890911L);
        entityBuilder.property("play_num", 9).id(8, 6997449192942677464L);
        entityBuilder.property("update_time", 9).id(9, 7783231221305416974L);
        entityBuilder.property("duration_second", 5).id(10, 72515317286101977L).flags(4);
        entityBuilder.property("display_order", 5).id(11, 109137161354272818L).flags(4);
        entityBuilder.property("is_vip", 5).id(12, 1249313340142544132L).flags(4);
        entityBuilder.property("can_read", 5).id(13, 5498998106152383078L).flags(4);
        entityBuilder.property("is_preview", 5).id(14, 3205147832178230817L).flags(4);
        entityBuilder.property("size", 5).id(15, 8428881048256391753L).flags(4);
        entityBuilder.property("last_chapter", 6).id(16, 9198087525052153948L).flags(4);
        entityBuilder.property("next_chapter", 6).id(17, 282451929018606788L).flags(4);
        entityBuilder.property("status", 5).id(21, 938686479074184713L).flags(4);
        entityBuilder.property("path", 9).id(20, 8385164342112898255L);
        entityBuilder.entityDone();
    }

    /**
     * Declares SearchHistory. Here the Long key is named id and, with flags 129, can be supplied
     * by the caller.
     */
    private static void buildEntitySearchHistory(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SearchHistory");
        entityBuilder.id(11, 641580157924432705L).lastPropertyId(3, 3731153437303540197L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8978146181505695147L).flags(129);
        entityBuilder.property("keyword", 9).id(2, 2332743576098886261L);
        // This updated_at is a Long, while ComicChapter's updated_at is a String. Properties
        // belong to their entity, so the same name can carry a different type in each.
        entityBuilder.property("updated_at", 6).id(3, 3731153437303540197L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares BookMarkBean. Ids 8 through 11 belong to no property, and coordinate (12) is the
     * highest, matching lastPropertyId.
     */
    private static void buildEntityBookMarkBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookMarkBean");
        // This entity's key is mark_id, not book_id; book_id and chapter_id below are plain
        // NOT_NULL Longs.
        entityBuilder.id(6, 932394511134310747L).lastPropertyId(12, 2528562257719166879L);
        entityBuilder.flags(1);
        entityBuilder.property("mark_id", 6).id(1, 1591124893655476142L).flags(129);
        entityBuilder.property("book_id", 6).id(2, 548768086326453533L).flags(4);
        entityBuilder.property("chapter_id", 6).id(3, 6093951450281021348L).flags(4);
        entityBuilder.property("addTime", 6).id(5, 5891080702387575615L).flags(4);
        entityBuilder.property("title", 9).id(7, 5695557290778917772L);
        entityBuilder.property("content", 9).id(4, 6434077657082253486L);
        entityBuilder.property("position", 5).id(6, 6264086522480147194L).flags(4);
        entityBuilder.property("coordinate", 5).id(12, 2528562257719166879L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares Book, entity id 7. Id 8 belongs to no property. total_chapters (28), chapter_id
     * (27) and current_chapter_id_hasData (26) carry the top ids but are declared early, so
     * lastPropertyId names total_chapters.
     */
    private static void buildEntityBook(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Book");
        entityBuilder.id(7, 7746626779019639076L).lastPropertyId(28, 4810306978919943538L);
        entityBuilder.flags(1);
        entityBuilder.property("book_id", 6).id(1, 3269201682041421303L).flags(129);
        entityBuilder.property("name", 9).id(2, 5117077660157792914L);
        entityBuilder.property("is_collect", 5).id(3, 7997033236732113768L).flags(4);
        entityBuilder.property("cover", 9).id(4, 8879532158139531843L);
        entityBuilder.property("author", 9).id(5, 4766639507372317444L);
        entityBuilder.property("new_chapter", 5).id(6, 52921722479519057L).flags(4);
        entityBuilder.property("allPercent", 9).id(7, 1019760490886819461L);
        entityBuilder.property("total_chapters", 5).id(28, 4810306978919943538L).flags(4);
        entityBuilder.property("current_chapter_id", 6).id(9, 8844046668674157346L).flags(4);
        entityBuilder.property("chapter_id", 6).id(27, 6189114022848793303L).flags(4);
        entityBuilder.property("current_chapter_id_hasData", 6).id(26, 3409118412524346097L).flags(4);
        entityBuilder.property("current_chapter_text", 9).id(10, 2839893125638024348L);
        entityBuilder.property("current_listen_chapter_id", 6).id(11, 4165566095444087269L).flags(4);
        entityBuilder.property("is_read", 5).id(12, 7020239010727994716L).flags(4);
        entityBuilder.property("current_chapter_displayOrder", 5).id(13, 6533145748477328088L).flags(4);
        entityBuilder.property("current_chapter_listen_displayOrder", 5).id(14, 2332937202940204718L).flags(4);
        entityBuilder.property("Chapter_text", 9).id(15, 8767992242920270953L);
        entityBuilder.property("description", 9).id(16, 2813015798364283113L);
        entityBuilder.property("BookselfPosition", 5).id(17, 3781912071829962241L).flags(4);
        entityBuilder.property("language", 9).id(18, 953260019006081284L);
        entityBuilder.property("speed", 9).id(19, 7544724433438207738L);
        entityBuilder.property("isRecommend", 1).id(20, 3118037252102538985L).flags(4);
        entityBuilder.property("author_id", 6).id(21, 1809613161953209994L).flags(4);
        entityBuilder.property("author_name", 9).id(22, 941405758097215351L);
        entityBuilder.property("author_avatar", 9).id(23, 1321316491158865948L);
        entityBuilder.property("author_note", 9).id(24, 7986795012348939946L);
        // isLocal is a NOT_NULL Bool like isRecommend.
        entityBuilder.property("isLocal", 1).id(25, 8697815584766631187L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares ComicReadCacheMeta, entity id 13, the pair that lastEntityId in getModel repeats.
     * It has the same fields as BookReadCacheMeta, with comic_id in place of book_id, plus
     * prefetch_stage as property 6.
     */
    private static void buildEntityComicReadCacheMeta(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ComicReadCacheMeta");
        entityBuilder.id(13, 6355534583551869162L).lastPropertyId(6, 7259716677669950925L);
        entityBuilder.flags(1);
        entityBuilder.property("chapter_id", 6).id(1, 637471714628807374L).flags(129);
        entityBuilder.property("comic_id", 6).id(2, 5453330435843022040L).flags(4);
        entityBuilder.property("last_access_at", 6).id(3, 433290912205133881L).flags(4);
        entityBuilder.property("prefetch_at", 6).id(4, 873801599223914791L).flags(4);
        entityBuilder.property("cache_bytes", 6).id(5, 6117213153272629144L).flags(4);
        entityBuilder.property("prefetch_stage", 5).id(6, 7259716677669950925L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares Comic, entity id 8. Id 23 belongs to no property, and can_show_comic_ads (28) is
     * both the last declared and the highest id.
     */
    private static void buildEntityComic(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Comic");
        entityBuilder.id(8, 8943853458142250050L).lastPropertyId(28, 6344513836769747594L);
        entityBuilder.flags(1);
        entityBuilder.property("comic_id", 6).id(1, 6709253278695851868L).flags(129);
        entityBuilder.property("name", 9).id(2, 8225470148046389422L);
        entityBuilder.property("old_name", 9).id(20, 135055242509847849L);
        entityBuilder.property("vertical_cover", 9).id(3, 8391281477805909550L);
        entityBuilder.property("total_chapters", 5).id(4, 7660813811835573441L).flags(4);
        // cloud_total_chapters (22) is kept as a separate Int beside total_chapters (4) in the
        // same entity.
        entityBuilder.property("cloud_total_chapters", 5).id(22, 5948456493654255855L).flags(4);
        entityBuilder.property("new_chapter", 5).id(5, 2520663309794242929L).flags(4);
        entityBuilder.property("description", 9).id(6, 2725017595287814756L);
        entityBuilder.property("is_collect", 5).id(7, 5824027689698384999L).flags(4);
        entityBuilder.property("author", 9).id(8, 3434099690994115878L);
        entityBuilder.property("current_chapter_id", 6).id(9, 2982061840831875773L).flags(4);
        entityBuilder.property("chapter_id", 6).id(18, 3411249396808864801L).flags(4);
        entityBuilder.property("is_read", 5).id(10, 8078982199564139817L).flags(4);
        entityBuilder.property("current_display_order", 5).id(11, 1151412175231343502L).flags(4);
        entityBuilder.property("current_chapter_name", 9).id(12, 6150911827497422227L);
        entityBuilder.property("Chapter_text", 9).id(13, 3061380716240244589L);
        entityBuilder.property("last_chapter_time", 9).id(14, 430975467566210731L);
        entityBuilder.property("down_chapters", 5).id(15, 982999027470325672L).flags(4);
        entityBuilder.property("download_bytes", 6).id(24, 3262124852666595384L).flags(4);
        entityBuilder.property("BookselfPosition", 5).id(16, 8613453673810214826L).flags(4);
        entityBuilder.property("isRecommend", 1).id(17, 2911516258082310127L).flags(4);
        entityBuilder.property("is_finish", 5).id(21, 6526011345282922380L).flags(4);
        entityBuilder.property("chapter_price", 5).id(19, 8159732576128237950L).flags(4);
        entityBuilder.property("is_vip", 5).id(25, 3383963967493308759L).flags(4);
        entityBuilder.property("ad_plan_status", 5).id(26, 2425410036283950858L).flags(4);
        entityBuilder.property("pay_type", 5).id(27, 8835118999924077355L).flags(4);
        entityBuilder.property("can_show_comic_ads", 5).id(28, 6344513836769747594L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Declares BookChapter, entity id 9. Ids 12 and 13 belong to no property, and richAnchor (22)
     * holds the highest id even though it is declared mid-list.
     */
    private static void buildEntityBookChapter(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookChapter");
        entityBuilder.id(9, 1443022780619310435L).lastPropertyId(22, 3773975783185132688L);
        entityBuilder.flags(1);
        entityBuilder.property("chapter_id", 6).id(1, 220010917265775351L).flags(129);
        entityBuilder.property("chapter_title", 9).id(2, 9011056782119056019L);
        entityBuilder.property("is_vip", 5).id(3, 7236810795507100421L).flags(4);
        entityBuilder.property("display_order", 5).id(4, 297481514998524390L).flags(4);
        entityBuilder.property("is_preview", 5).id(5, 428849533604152027L).flags(4);
        entityBuilder.property("is_read", 5).id(6, 5469168153507022303L).flags(4);
        entityBuilder.property("update_time", 9).id(7, 6057898247392063978L);
        entityBuilder.property("next_chapter", 6).id(8, 3981896262150979360L).flags(4);
        entityBuilder.property("last_chapter", 6).id(9, 6299482737327619333L).flags(4);
        entityBuilder.property("book_id", 6).id(10, 1140342057293929916L).flags(4);
        entityBuilder.property("chapteritem_begin", 6).id(11, 347373413026032166L).flags(4);
        entityBuilder.property("chapter_path", 9).id(15, 1698696689634357075L);
        entityBuilder.property("chapter_text", 9).id(20, 5667225951352178840L);
        entityBuilder.property("PagePos", 5).id(14, 2489439855088734351L).flags(4);
        entityBuilder.property("richAnchor", 9).id(22, 3773975783185132688L);
        entityBuilder.property("author_note", 9).id(16, 2295055240682000840L);
        entityBuilder.property("comment_num", 9).id(17, 4562561391607380291L);
        entityBuilder.property("ticket_num", 9).id(18, 5051674121859703814L);
        entityBuilder.property("reward_num", 9).id(19, 7085342084000388106L);
        // chapter_price is a String in this entity but an Int in Comic; each entity keeps its own
        // type for the name.
        entityBuilder.property("chapter_price", 9).id(21, 6363558547923069609L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Downoption, entity id 10. Like LocalBook, its key id has flag 1 alone, so a put
     * with id 0 takes the next store-assigned value.
     */
    private static void buildEntityDownoption(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Downoption");
        entityBuilder.id(10, 7774553975248797742L).lastPropertyId(18, 306816713244965862L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7205395372768494273L).flags(1);
        entityBuilder.property("label", 9).id(2, 8598675423692935743L);
        entityBuilder.property("s_chapter", 6).id(3, 6437503957645757045L).flags(4);
        entityBuilder.property("down_num", 5).id(4, 4052324855464767197L).flags(4);
        entityBuilder.property("down_cunrrent_num", 5).id(5, 2347062795326308112L).flags(4);
        // The second hashed string index, in slot 2, is the one that lastIndexId in getModel
        // points to.
        entityBuilder.property("file_name", 9).id(6, 6361257325713306583L).flags(2048)
                .indexId(2, 6198480674002937377L);
        entityBuilder.property("isdown", 1).id(7, 6482875335851481231L).flags(4);
        entityBuilder.property("book_id", 6).id(8, 2003224897250709695L).flags(4);
        entityBuilder.property("cover", 9).id(9, 3289313619671759887L);
        entityBuilder.property("bookname", 9).id(10, 239596754595621581L);
        entityBuilder.property("description", 9).id(11, 5089567730093236685L);
        entityBuilder.property("downoption_size", 9).id(12, 7584351067939884587L);
        // download_bytes holds id 18, the highest, even though it is declared before ids 13
        // through 17, so lastPropertyId names it rather than downTime.
        entityBuilder.property("download_bytes", 6).id(18, 306816713244965862L).flags(4);
        entityBuilder.property("downoption_date", 6).id(13, 4671583336865726742L).flags(4);
        entityBuilder.property("start_order", 5).id(14, 4568615953554415811L).flags(4);
        entityBuilder.property("end_order", 5).id(15, 1245836949062076658L).flags(4);
        entityBuilder.property("showHead", 1).id(16, 3105866396013058329L).flags(4);
        entityBuilder.property("downTime", 6).id(17, 6143265739689130685L).flags(4);
        entityBuilder.entityDone();
    }
}
