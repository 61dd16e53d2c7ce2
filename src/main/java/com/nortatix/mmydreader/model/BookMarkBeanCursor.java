/*
 * Writes BookMarkBean entities into an ObjectBox store. The Factory supplies one cursor per
 * transaction, and put reads every field through the bean's getters and sends all of them in one
 * collect call. That call returns the stored id, which is set back on the bean.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BookMarkBeanCursor extends Cursor<BookMarkBean> {
    /**
     * ObjectBox asks this factory for a cursor whenever a transaction touches BookMarkBean, and
     * the factory wraps the given transaction and native handle.
     */
    @Internal
    static final class Factory implements CursorFactory<BookMarkBean> {
        @Override
        public Cursor<BookMarkBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BookMarkBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final BookMarkBean_.BookMarkBeanIdGetter ID_GETTER = BookMarkBean_.__ID_GETTER;

    /**
     * Property ids taken once from BookMarkBean_. Each one must match the id declared there, or
     * values would be written to the wrong property.
     */
    private static final int __ID_book_id = BookMarkBean_.book_id.id;
    private static final int __ID_chapter_id = BookMarkBean_.chapter_id.id;
    private static final int __ID_addTime = BookMarkBean_.addTime.id;
    private static final int __ID_title = BookMarkBean_.title.id;
    private static final int __ID_content = BookMarkBean_.content.id;
    private static final int __ID_position = BookMarkBean_.position.id;
    private static final int __ID_coordinate = BookMarkBean_.coordinate.id;

    public BookMarkBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookMarkBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookMarkBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BookMarkBean entity) {
        // A null title or content is passed with id 0, so its slot is skipped and the property is
        // stored as absent.
        String title = entity.getTitle();
        int __id5 = title != null ? __ID_title : 0;
        String content = entity.getContent();
        int __id6 = content != null ? __ID_content : 0;

        // One call is enough, so it carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE. Two string
        // slots are used and the other two are empty. The five numeric values are book_id,
        // chapter_id, addTime, position and coordinate, and the trailing zero pairs are unused
        // slots. A mark_id of 0 lets the store pick a new id, while a nonzero mark_id is written
        // under that id.
        long __assignedId = collect313311(cursor, entity.getMark_id(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id5, title, __id6, content, 0, null, 0, null, __ID_book_id, entity.getBook_id(), __ID_chapter_id,
                entity.getChapter_id(), __ID_addTime, entity.getAddTime(), __ID_position, entity.getPosition(), __ID_coordinate, entity.getCoordinate(), 0, 0, 0, 0, 0, 0);
        entity.setMark_id(__assignedId);
        return __assignedId;
    }
}
