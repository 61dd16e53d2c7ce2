/*
 * Writes Comic entities into an ObjectBox store. The constructor binds a native cursor to Comic_'s
 * entity info, and getId reads the id through Comic_'s id getter. put sends the entity's
 * properties to native code in five collect calls that together build one record: the first call
 * opens it, three middle calls add to it, and the last call completes it. The nested Factory is
 * how ObjectBox builds this cursor for a given transaction.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * CAUTION: Generated code - do not modify!
 */
public final class ComicCursor extends Cursor<Comic> {
    /**
     * Property ids are read once from Comic_, so each put passes plain ints instead of looking up
     * Property objects.
     */
    private final static Comic_.ComicIdGetter ID_GETTER = Comic_.__ID_GETTER;

    private final static int __ID_name = Comic_.name.id;
    private final static int __ID_old_name = Comic_.old_name.id;
    private final static int __ID_vertical_cover = Comic_.vertical_cover.id;
    private final static int __ID_total_chapters = Comic_.total_chapters.id;
    private final static int __ID_cloud_total_chapters = Comic_.cloud_total_chapters.id;
    private final static int __ID_new_chapter = Comic_.new_chapter.id;
    private final static int __ID_description = Comic_.description.id;
    private final static int __ID_is_collect = Comic_.is_collect.id;
    private final static int __ID_author = Comic_.author.id;
    private final static int __ID_current_chapter_id = Comic_.current_chapter_id.id;
    private final static int __ID_chapter_id = Comic_.chapter_id.id;
    private final static int __ID_is_read = Comic_.is_read.id;
    private final static int __ID_current_display_order = Comic_.current_display_order.id;
    private final static int __ID_current_chapter_name = Comic_.current_chapter_name.id;
    private final static int __ID_Chapter_text = Comic_.Chapter_text.id;
    private final static int __ID_last_chapter_time = Comic_.last_chapter_time.id;
    private final static int __ID_down_chapters = Comic_.down_chapters.id;
    private final static int __ID_download_bytes = Comic_.download_bytes.id;
    private final static int __ID_BookselfPosition = Comic_.BookselfPosition.id;
    private final static int __ID_isRecommend = Comic_.isRecommend.id;
    private final static int __ID_is_finish = Comic_.is_finish.id;
    private final static int __ID_chapter_price = Comic_.chapter_price.id;
    private final static int __ID_is_vip = Comic_.is_vip.id;
    private final static int __ID_ad_plan_status = Comic_.ad_plan_status.id;
    private final static int __ID_pay_type = Comic_.pay_type.id;
    private final static int __ID_can_show_comic_ads = Comic_.can_show_comic_ads.id;

    /**
     * Binds the native cursor handle and Comic_'s entity info to the base Cursor, which uses them
     * for reads and writes.
     */
    public ComicCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, Comic_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to Comic_'s id getter, so the field that serves as the id is decided there and not
     * here.
     */
    @Override
    public final long getId(Comic entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Comic entity) {
        // A string property id of 0 tells the collect call to skip that slot. A null name,
        // old_name, vertical_cover or description is therefore left out of the record instead of
        // being written.
        int __id1 = entity.name != null ? __ID_name : 0;
        int __id2 = entity.old_name != null ? __ID_old_name : 0;
        int __id3 = entity.vertical_cover != null ? __ID_vertical_cover : 0;
        int __id11 = entity.description != null ? __ID_description : 0;
        // Flag 1 is ObjectBox's PUT_FLAG_FIRST, so this call opens the record and must run before
        // the other four. The key here is 0 because only the completing call supplies the id.
        collect400000(cursor, 0, 1,
                __id1, entity.name, __id2, entity.old_name, __id3, entity.vertical_cover,
                __id11, entity.description);
        int __id19 = entity.author != null ? __ID_author : 0;
        int __id23 = entity.current_chapter_name != null ? __ID_current_chapter_name : 0;
        int __id24 = entity.Chapter_text != null ? __ID_Chapter_text : 0;
        int __id25 = entity.last_chapter_time != null ? __ID_last_chapter_time : 0;

        // Flag 0 marks a middle call that adds to the open record. collect400000 carries at most
        // four strings, so the eight string properties need two calls.
        collect400000(
                cursor, 0, 0,
                __id19, entity.author, __id23, entity.current_chapter_name,
                __id24, entity.Chapter_text, __id25, entity.last_chapter_time);

        // collect313311 takes three strings and a byte array, then three long slots and three int
        // slots, then a float and a double. Only the six numeric pairs are filled here; the zeroed
        // string, byte-array, float and double slots are skipped.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_current_chapter_id, entity.current_chapter_id,
                __ID_chapter_id,entity.chapter_id,
                __ID_download_bytes, entity.download_bytes,
                __ID_total_chapters,entity.total_chapters,
                __ID_cloud_total_chapters, entity.cloud_total_chapters,
                __ID_new_chapter,entity.new_chapter,
                0, 0, 0, 0);
        // A second middle call sends six more numeric properties, because each collect313311 call
        // holds only six numeric pairs.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_is_collect, entity.is_collect,
                __ID_is_read, entity.is_read,
                __ID_current_display_order, entity.current_display_order,
                __ID_down_chapters,entity.down_chapters,
                __ID_BookselfPosition, entity.BookselfPosition,
                __ID_is_finish,entity.is_finish,
                0, 0, 0, 0);
        // Flag 2 is PUT_FLAG_COMPLETE: this call passes the entity's current comic_id as the key
        // and returns the id the record was stored under. That id is written back, so the entity
        // refers to the same record on its next put. isRecommend is a boolean, so it is sent as 1
        // or 0 in an int slot.
        entity.comic_id = collect313311(cursor, entity.comic_id, 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_chapter_price, entity.chapter_price,
                __ID_is_vip, entity.is_vip,
                __ID_ad_plan_status, entity.ad_plan_status,
                __ID_pay_type,entity.pay_type,
                __ID_can_show_comic_ads, entity.can_show_comic_ads,
                __ID_isRecommend,entity.isRecommend?1:0,
                0, 0, 0, 0);

        return entity.comic_id;
    }

    /**
     * Builds a new ComicCursor for each transaction and native cursor handle it receives.
     */
    @Internal
    static final class Factory implements CursorFactory<Comic> {
        @Override
        public Cursor<Comic> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicCursor(tx, cursor, boxStore);
        }
    }
}
