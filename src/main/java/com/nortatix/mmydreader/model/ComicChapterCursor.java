/*
 * Writes a ComicChapter into the ObjectBox store by passing its fields to the native cursor over
 * five collect calls. Property ids are cached from ComicChapter_, and the nested factory lets the
 * store build the cursor inside a transaction. put returns the id the record ends up under. The
 * first call carries PUT_FLAG_FIRST, and only the last call carries PUT_FLAG_COMPLETE and the key,
 * so the calls in between build one pending record.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for ComicChapter.
 */
public final class ComicChapterCursor extends Cursor<ComicChapter> {
    /**
     * Exposed as ComicChapter_.__CURSOR_FACTORY; the store calls createCursor with the transaction
     * and the native cursor handle.
     */
    @Internal
    static final class Factory implements CursorFactory<ComicChapter> {
        @Override
        public Cursor<ComicChapter> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ComicChapterCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final ComicChapter_.ComicChapterIdGetter ID_GETTER = ComicChapter_.__ID_GETTER;

    /**
     * Looked up once at class load from the metadata; these are property ids, not ordinals, so for
     * example comic_id is 2.
     */
    private static final int __ID_comic_id = ComicChapter_.comic_id.id;
    private static final int __ID_chapter_title = ComicChapter_.chapter_title.id;
    private static final int __ID_subtitle = ComicChapter_.subtitle.id;
    private static final int __ID_small_cover = ComicChapter_.small_cover.id;
    private static final int __ID_display_order = ComicChapter_.display_order.id;
    private static final int __ID_is_vip = ComicChapter_.is_vip.id;
    private static final int __ID_is_preview = ComicChapter_.is_preview.id;
    private static final int __ID_updated_at = ComicChapter_.updated_at.id;
    private static final int __ID_last_chapter = ComicChapter_.last_chapter.id;
    private static final int __ID_next_chapter = ComicChapter_.next_chapter.id;
    private static final int __ID_display_label = ComicChapter_.display_label.id;
    private static final int __ID_ComicChapterPath = ComicChapter_.ComicChapterPath.id;
    private static final int __ID_IsRead = ComicChapter_.IsRead.id;
    private static final int __ID_ImagesText = ComicChapter_.ImagesText.id;
    private static final int __ID_current_read_img_order = ComicChapter_.current_read_img_order.id;
    private static final int __ID_current_read_img_image_id = ComicChapter_.current_read_img_image_id.id;
    private static final int __ID_downStatus = ComicChapter_.downStatus.id;
    private static final int __ID_can_read = ComicChapter_.can_read.id;

    public ComicChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ComicChapter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ComicChapter entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Eight strings, three longs and seven ints go out in slots of four strings, or three longs
     * plus three ints, per call, so the ints need three calls.
     */
    @Override
    public final long put(ComicChapter entity) {
        String chapter_title = entity.chapter_title;
        // A null string gets id 0 and is skipped, so a chapter without a subtitle stores no
        // subtitle value.
        int __id3 = chapter_title != null ? __ID_chapter_title : 0;
        String subtitle = entity.subtitle;
        int __id4 = subtitle != null ? __ID_subtitle : 0;
        String small_cover = entity.small_cover;
        int __id5 = small_cover != null ? __ID_small_cover : 0;
        String updated_at = entity.updated_at;
        int __id9 = updated_at != null ? __ID_updated_at : 0;
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id3, chapter_title, __id4, subtitle, __id5, small_cover, __id9, updated_at);
        String display_label = entity.display_label;
        int __id12 = display_label != null ? __ID_display_label : 0;
        String ComicChapterPath = entity.ComicChapterPath;
        int __id13 = ComicChapterPath != null ? __ID_ComicChapterPath : 0;
        String ImagesText = entity.ImagesText;
        int __id15 = ImagesText != null ? __ID_ImagesText : 0;
        String current_read_img_image_id = entity.current_read_img_image_id;
        int __id17 = current_read_img_image_id != null ? __ID_current_read_img_image_id : 0;
        collect400000(cursor, 0L, 0,
                __id12, display_label, __id13, ComicChapterPath, __id15, ImagesText, __id17, current_read_img_image_id);
        // The string and byte-array slots are all empty here; this call carries the three longs
        // and the first three ints.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_comic_id, entity.comic_id, __ID_last_chapter, entity.last_chapter, __ID_next_chapter, entity.next_chapter,
                __ID_display_order, entity.display_order, __ID_is_vip, entity.is_vip, __ID_is_preview, entity.is_preview, 0, 0, 0, 0);
        // IsRead is a boolean but goes through an int slot, as 1 for true and 0 for false.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_IsRead, entity.IsRead ? 1 : 0, __ID_current_read_img_order, entity.current_read_img_order, __ID_downStatus, entity.downStatus, 0, 0, 0, 0);
        // Carries the key chapter_id and can_read, the one int left; the returned id is the key
        // the record was stored under.
        long __assignedId = collect313311(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_can_read, entity.can_read, 0, 0, 0, 0, 0, 0, 0, 0);
        // Written back so that a chapter put with id 0 now holds the id it was stored under.
        entity.chapter_id = __assignedId;
        return __assignedId;
    }
}
