/*
 * ObjectBox cursor that writes LocalBook objects. put passes the two strings and isLike to a
 * single native collect call, using property ids taken from LocalBook_. It then writes the id the
 * store returns back into book_id. LocalBook_ hands out the Factory so the store can create this
 * cursor inside a transaction.
 */
package com.nortatix.mmydreader.ui.localshell.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for LocalBook.
 */
public final class LocalBookCursor extends Cursor<LocalBook> {
    @Internal
    static final class Factory implements CursorFactory<LocalBook> {
        @Override
        public Cursor<LocalBook> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new LocalBookCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final LocalBook_.LocalBookIdGetter ID_GETTER = LocalBook_.__ID_GETTER;

    private static final int __ID_Local_path = LocalBook_.Local_path.id;
    private static final int __ID_name = LocalBook_.name.id;
    private static final int __ID_isLike = LocalBook_.isLike.id;

    public LocalBookCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalBook_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalBook entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocalBook entity) {
        String Local_path = entity.Local_path;
        // A property id of 0 makes the collect call skip that slot, so a null string is left out
        // of the record.
        int __id2 = Local_path != null ? __ID_Local_path : 0;
        String name = entity.name;
        int __id3 = name != null ? __ID_name : 0;
        // Everything fits one call, so it carries both the FIRST and COMPLETE flags. A book_id of
        // 0 asks the store to assign a new id.
        long __assignedId = collect313311(cursor, entity.book_id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, Local_path, __id3, name, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_isLike, entity.isLike, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates its record rather than
        // adding another.
        entity.book_id = __assignedId;
        return __assignedId;
    }
}
