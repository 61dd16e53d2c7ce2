/*
 * Writes Downoption objects into ObjectBox. Downoption_.__CURSOR_FACTORY builds one of these
 * cursors for a transaction, and getId reads the id through the metadata's id getter. put flattens
 * the entity's fields into pairs of property id and value for the native store. The property ids
 * are copied once from Downoption_ into static constants, so put uses the ids declared there
 * rather than field positions.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for Downoption.
 */
public final class DownoptionCursor extends Cursor<Downoption> {
    /**
     * Hands ObjectBox a cursor bound to the given transaction and native cursor handle;
     * Downoption_ holds one shared instance of this factory.
     */
    @Internal
    static final class Factory implements CursorFactory<Downoption> {
        @Override
        public Cursor<Downoption> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DownoptionCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final Downoption_.DownoptionIdGetter ID_GETTER = Downoption_.__ID_GETTER;

    /**
     * These are property ids, not positions: download_bytes, for example, caches 18 even though it
     * is the thirteenth property.
     */
    private static final int __ID_label = Downoption_.label.id;
    private static final int __ID_s_chapter = Downoption_.s_chapter.id;
    private static final int __ID_down_num = Downoption_.down_num.id;
    private static final int __ID_down_cunrrent_num = Downoption_.down_cunrrent_num.id;
    private static final int __ID_file_name = Downoption_.file_name.id;
    private static final int __ID_isdown = Downoption_.isdown.id;
    private static final int __ID_book_id = Downoption_.book_id.id;
    private static final int __ID_cover = Downoption_.cover.id;
    private static final int __ID_bookname = Downoption_.bookname.id;
    private static final int __ID_description = Downoption_.description.id;
    private static final int __ID_downoption_size = Downoption_.downoption_size.id;
    private static final int __ID_download_bytes = Downoption_.download_bytes.id;
    private static final int __ID_downoption_date = Downoption_.downoption_date.id;
    private static final int __ID_start_order = Downoption_.start_order.id;
    private static final int __ID_end_order = Downoption_.end_order.id;
    private static final int __ID_showHead = Downoption_.showHead.id;
    private static final int __ID_downTime = Downoption_.downTime.id;

    public DownoptionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Downoption_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Downoption entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Three native calls build one record. The first carries PUT_FLAG_FIRST. The middle one only
     * adds values. The last carries PUT_FLAG_COMPLETE together with entity.id, and returns the id
     * the store settled on.
     */
    @Override
    public final long put(Downoption entity) {
        String label = entity.label;
        // A null string passes id 0 instead of its property id, so that slot is skipped and no
        // value is written for it.
        int __id2 = label != null ? __ID_label : 0;
        String file_name = entity.file_name;
        int __id6 = file_name != null ? __ID_file_name : 0;
        String cover = entity.cover;
        int __id9 = cover != null ? __ID_cover : 0;
        String bookname = entity.bookname;
        int __id10 = bookname != null ? __ID_bookname : 0;
        // All strings go in the first two calls; this call's four string slots are full, so
        // description and downoption_size move to the next one.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id2, label, __id6, file_name, __id9, cover, __id10, bookname);
        String description = entity.description;
        int __id11 = description != null ? __ID_description : 0;
        String downoption_size = entity.downoption_size;
        int __id12 = downoption_size != null ? __ID_downoption_size : 0;
        // Booleans are passed as ints, true as 1 and false as 0; pairs with id 0 and value 0 are
        // unused slots.
        collect313311(cursor, 0L, 0,
                __id11, description, __id12, downoption_size, 0, null, 0, null,
                __ID_s_chapter, entity.s_chapter, __ID_book_id, entity.book_id, __ID_download_bytes, entity.download_bytes,
                __ID_down_num, entity.down_num, __ID_down_cunrrent_num, entity.down_cunrrent_num, __ID_isdown, entity.isdown ? 1 : 0, 0, 0, 0, 0);
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_downoption_date, entity.downoption_date, __ID_downTime, entity.downTime, 0, 0,
                __ID_start_order, entity.start_order, __ID_end_order, entity.end_order, __ID_showHead, entity.showHead ? 1 : 0, 0, 0, 0, 0);
        // The returned id is written back, so a later put of the same object updates that record
        // instead of inserting a new one.
        entity.id = __assignedId;
        return __assignedId;
    }
}
