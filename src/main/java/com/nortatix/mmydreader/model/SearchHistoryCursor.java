/*
 * Writes SearchHistory objects into ObjectBox; its factory creates the cursor, and it uses
 * property ids cached from SearchHistory_. Both stored values fit in one native call, so put
 * starts and completes the record at once.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for SearchHistory.
 */
public final class SearchHistoryCursor extends Cursor<SearchHistory> {
    @Internal
    static final class Factory implements CursorFactory<SearchHistory> {
        @Override
        public Cursor<SearchHistory> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SearchHistoryCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final SearchHistory_.SearchHistoryIdGetter ID_GETTER = SearchHistory_.__ID_GETTER;

    private static final int __ID_keyword = SearchHistory_.keyword.id;
    private static final int __ID_updated_at = SearchHistory_.updated_at.id;

    public SearchHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SearchHistory entity) {
        String keyword = entity.keyword;
        int __id2 = keyword != null ? __ID_keyword : 0;
        // A null keyword passes id 0 and is skipped; entity.id goes in as given, and the id the
        // store returns is written back to the object.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, keyword, 0, null, 0, null, 0, null,
                __ID_updated_at, entity.updated_at, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }
}
