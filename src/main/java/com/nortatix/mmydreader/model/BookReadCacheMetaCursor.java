/*
 * Writes BookReadCacheMeta entities into an ObjectBox store. The Factory creates a cursor per
 * transaction, and put sends the four numeric fields in one collect call, using chapter_id as the
 * object id. The id the store returns is written back into chapter_id.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BookReadCacheMetaCursor extends Cursor<BookReadCacheMeta> {
    /**
     * Called by ObjectBox to wrap a transaction and native cursor handle whenever this entity is
     * read or written.
     */
    @Internal
    static final class Factory implements CursorFactory<BookReadCacheMeta> {
        @Override
        public Cursor<BookReadCacheMeta> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BookReadCacheMetaCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final BookReadCacheMeta_.BookReadCacheMetaIdGetter ID_GETTER = BookReadCacheMeta_.__ID_GETTER;

    /**
     * Ids cached from BookReadCacheMeta_ at class load. Each one tags one of the four long values
     * in put.
     */
    private static final int __ID_book_id = BookReadCacheMeta_.book_id.id;
    private static final int __ID_last_access_at = BookReadCacheMeta_.last_access_at.id;
    private static final int __ID_prefetch_at = BookReadCacheMeta_.prefetch_at.id;
    private static final int __ID_cache_bytes = BookReadCacheMeta_.cache_bytes.id;

    public BookReadCacheMetaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookReadCacheMeta_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookReadCacheMeta entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The entity has no string fields, so one numeric call flagged FIRST and COMPLETE finishes the
     * put. Passing chapter_id as the id means a second put for the same chapter writes to the same
     * record instead of adding one.
     */
    @Override
    public final long put(BookReadCacheMeta entity) {
        long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __ID_book_id, entity.book_id, __ID_last_access_at, entity.last_access_at,
                __ID_prefetch_at, entity.prefetch_at, __ID_cache_bytes, entity.cache_bytes);
        // If chapter_id was 0, the store assigns a new id and this line keeps the object in step
        // with it.
        entity.chapter_id = __assignedId;
        return __assignedId;
    }
}
