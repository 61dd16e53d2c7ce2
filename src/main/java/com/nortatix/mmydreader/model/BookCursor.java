/*
 * Writes Book entities into an ObjectBox store. The Factory builds a cursor around a transaction
 * and native cursor handle, and put streams the entity's fields to native code in six collect
 * calls. The first call carries PUT_FLAG_FIRST, the middle ones carry no flag, and the last
 * carries PUT_FLAG_COMPLETE with the object id. That last call returns the stored id, which is
 * written back into book_id. Property ids are read once from Book_ into static ints so put does
 * not look them up on every write.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BookCursor extends Cursor<Book> {
    @Internal
    static final class Factory implements CursorFactory<Book> {
        @Override
        public Cursor<Book> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BookCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Used by getId so the id is read the same way Book_ defines it.
     */
    private static final Book_.BookIdGetter ID_GETTER = Book_.__ID_GETTER;

    /**
     * Each of these 26 cached ids is used once across the collect calls in put, so a new Book
     * property needs both an id here and a slot in put.
     */
    private static final int __ID_name = Book_.name.id;
    private static final int __ID_is_collect = Book_.is_collect.id;
    private static final int __ID_cover = Book_.cover.id;
    private static final int __ID_author = Book_.author.id;
    private static final int __ID_new_chapter = Book_.new_chapter.id;
    private static final int __ID_allPercent = Book_.allPercent.id;
    private static final int __ID_total_chapters = Book_.total_chapters.id;
    private static final int __ID_current_chapter_id = Book_.current_chapter_id.id;
    private static final int __ID_chapter_id = Book_.chapter_id.id;
    private static final int __ID_current_chapter_id_hasData = Book_.current_chapter_id_hasData.id;
    private static final int __ID_current_chapter_text = Book_.current_chapter_text.id;
    private static final int __ID_current_listen_chapter_id = Book_.current_listen_chapter_id.id;
    private static final int __ID_is_read = Book_.is_read.id;
    private static final int __ID_current_chapter_displayOrder = Book_.current_chapter_displayOrder.id;
    private static final int __ID_current_chapter_listen_displayOrder = Book_.current_chapter_listen_displayOrder.id;
    private static final int __ID_Chapter_text = Book_.Chapter_text.id;
    private static final int __ID_description = Book_.description.id;
    private static final int __ID_BookselfPosition = Book_.BookselfPosition.id;
    private static final int __ID_language = Book_.language.id;
    private static final int __ID_speed = Book_.speed.id;
    private static final int __ID_isRecommend = Book_.isRecommend.id;
    private static final int __ID_author_id = Book_.author_id.id;
    private static final int __ID_author_name = Book_.author_name.id;
    private static final int __ID_author_avatar = Book_.author_avatar.id;
    private static final int __ID_author_note = Book_.author_note.id;
    private static final int __ID_isLocal = Book_.isLocal.id;

    public BookCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Book_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Book entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * For each string field the property id is passed only when the value is non-null, and 0 is
     * passed otherwise, the same way unused slots are filled with 0 and null below. A null field
     * therefore fills no slot in the record.
     */
    @Override
    public final long put(Book entity) {
        String name = entity.name;
        int __id1 = name != null ? __ID_name : 0;
        String cover = entity.cover;
        int __id3 = cover != null ? __ID_cover : 0;
        String author = entity.author;
        int __id4 = author != null ? __ID_author : 0;
        String allPercent = entity.allPercent;
        int __id6 = allPercent != null ? __ID_allPercent : 0;
        // Opens the put with PUT_FLAG_FIRST and id 0L, carrying the first four string fields; the
        // real id is sent only in the final call.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id1, name, __id3, cover, __id4, author, __id6, allPercent);
        String current_chapter_text = entity.current_chapter_text;
        int __id11 = current_chapter_text != null ? __ID_current_chapter_text : 0;
        String Chapter_text = entity.Chapter_text;
        int __id13 = Chapter_text != null ? __ID_Chapter_text : 0;
        String description = entity.description;
        int __id14 = description != null ? __ID_description : 0;
        String language = entity.language;
        int __id16 = language != null ? __ID_language : 0;
        // A middle call with flag 0 continues the same put, adding four more string fields.
        collect400000(cursor, 0L, 0,
                __id11, current_chapter_text, __id13, Chapter_text, __id14, description, __id16, language);
        String speed = entity.speed;
        int __id18 = speed != null ? __ID_speed : 0;
        String author_name = entity.author_name;
        int __id26 = author_name != null ? __ID_author_name : 0;
        String author_avatar = entity.author_avatar;
        int __id27 = author_avatar != null ? __ID_author_avatar : 0;
        String author_note = entity.author_note;
        int __id28 = author_note != null ? __ID_author_note : 0;
        collect400000(cursor, 0L, 0,
                __id18, speed, __id26, author_name, __id27, author_avatar, __id28, author_note);
        // Every string and byte-array slot is left empty here, so this call carries only six
        // numeric fields and the trailing zero pairs leave the remaining numeric slots unused.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_current_chapter_id, entity.current_chapter_id,
                __ID_chapter_id, entity.chapter_id, __ID_current_chapter_id_hasData, entity.current_chapter_id_hasData, __ID_is_collect, entity.is_collect, __ID_new_chapter, entity.new_chapter, __ID_total_chapters, entity.total_chapters,
                0, 0, 0, 0);
        // Four more numeric fields, still without a flag, because the put is not finished until
        // the next call.
        collect004000(cursor, 0L, 0,
                __ID_current_listen_chapter_id, entity.current_listen_chapter_id,
                __ID_author_id, entity.author_id,
                __ID_is_read, entity.is_read, __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder);
        // Closes the put with PUT_FLAG_COMPLETE and the entity's current book_id. The two booleans
        // are sent as 1 or 0 because these slots take numbers, so a book with isLocal true stores
        // 1.
        long __assignedId = collect004000(cursor, entity.book_id, PUT_FLAG_COMPLETE,
                __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder, __ID_BookselfPosition, entity.BookselfPosition, __ID_isRecommend, entity.isRecommend ? 1 : 0, __ID_isLocal, entity.isLocal ? 1 : 0);
        // Writing the returned id back means a later put of the same object updates its record
        // instead of adding a new one.
        entity.book_id = __assignedId;
        return __assignedId;
    }
}
