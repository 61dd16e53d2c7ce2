/*
 * Writes ComicReadCacheMeta records into ObjectBox. put sends the five non-id properties in two
 * collect calls: the first opens the record and the second completes it, using chapter_id as the
 * key. Ids are read through ComicReadCacheMeta_'s getter, which returns chapter_id. The nested
 * Factory builds this cursor for each transaction.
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
public final class ComicReadCacheMetaCursor extends Cursor<ComicReadCacheMeta> {
    private final static ComicReadCacheMeta_.ComicReadCacheMetaIdGetter ID_GETTER = ComicReadCacheMeta_.__ID_GETTER;

    private final static int __ID_comic_id = ComicReadCacheMeta_.comic_id.id;
    private final static int __ID_last_access_at = ComicReadCacheMeta_.last_access_at.id;
    private final static int __ID_prefetch_at = ComicReadCacheMeta_.prefetch_at.id;
    private final static int __ID_cache_bytes = ComicReadCacheMeta_.cache_bytes.id;
    private final static int __ID_prefetch_stage = ComicReadCacheMeta_.prefetch_stage.id;

    public ComicReadCacheMetaCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, ComicReadCacheMeta_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ComicReadCacheMeta entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ComicReadCacheMeta entity) {
        // The three long slots take comic_id, last_access_at and prefetch_at, and the first int
        // slot takes prefetch_stage. The remaining int, float and double slots are zeroed, so they
        // are skipped.
        collect313311(
                cursor, 0, PUT_FLAG_FIRST,
                0, null, 0, null, 0, null, 0, null,
                __ID_comic_id, entity.comic_id,
                __ID_last_access_at, entity.last_access_at,
                __ID_prefetch_at, entity.prefetch_at,
                __ID_prefetch_stage, entity.prefetch_stage,
                0, 0, 0, 0, 0, 0, 0, 0);
        // cache_bytes needs a fourth long slot, so it goes in a separate collect004000 call.
        // Because chapter_id is assignable, the key passed here is the caller's own chapter id.
        // The returned id is written back to the entity.
        entity.chapter_id = collect004000(
                cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                __ID_cache_bytes, entity.cache_bytes,
                0, 0, 0, 0, 0, 0);
        return entity.chapter_id;
    }

    /**
     * Builds a new ComicReadCacheMetaCursor for each transaction and native cursor handle it
     * receives.
     */
    @Internal
    static final class Factory implements CursorFactory<ComicReadCacheMeta> {
        @Override
        public Cursor<ComicReadCacheMeta> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicReadCacheMetaCursor(tx, cursor, boxStore);
        }
    }
}
