/*
 * Describes the Book entity to ObjectBox: one static Property per stored field of Book, with
 * book_id as the key, plus the cursor factory and id getter that ObjectBox uses to read and write
 * rows. Query code refers to fields through these constants, and the EntityInfo getters return the
 * same static values. Each Property carries two numbers: an ordinal that follows its position in
 * __ALL_PROPERTIES and a model id that does not have to follow that order, so the two can differ.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Book_ implements EntityInfo<Book> {

    /**
     * Must stay above the Property constants, since static fields initialize in order and each
     * constant is built with this instance; placed later, they would receive null.
     */
    public static final Book_ __INSTANCE = new Book_();

    /**
     * Ordinal 0, model id 1, type long; true marks it as the key and the last argument gives its
     * database name.
     */
    public static final Property<Book> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");
    public static final Property<Book> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<Book> is_collect = new Property<>(__INSTANCE, 2, 3, int.class, "is_collect");
    public static final Property<Book> cover = new Property<>(__INSTANCE, 3, 4, String.class, "cover");
    public static final Property<Book> author = new Property<>(__INSTANCE, 4, 5, String.class, "author");
    public static final Property<Book> new_chapter = new Property<>(__INSTANCE, 5, 6, int.class, "new_chapter");
    public static final Property<Book> allPercent = new Property<>(__INSTANCE, 6, 7, String.class, "allPercent");
    /**
     * Shows ordinal and id diverging: total_chapters is eighth in the array, so its ordinal is 7,
     * but its model id is 28.
     */
    public static final Property<Book> total_chapters = new Property<>(__INSTANCE, 7, 28, int.class, "total_chapters");
    public static final Property<Book> current_chapter_id = new Property<>(__INSTANCE, 8, 9, long.class, "current_chapter_id");
    /**
     * A plain long column with model id 27, separate from the key book_id, despite sharing its
     * name with BookReadCacheMeta's key.
     */
    public static final Property<Book> chapter_id = new Property<>(__INSTANCE, 9, 27, long.class, "chapter_id");
    /**
     * Ordinal 10 with model id 26; ids between 10 and 25 continue from the next property on.
     */
    public static final Property<Book> current_chapter_id_hasData = new Property<>(__INSTANCE, 10, 26, long.class, "current_chapter_id_hasData");
    public static final Property<Book> current_chapter_text = new Property<>(__INSTANCE, 11, 10, String.class, "current_chapter_text");
    public static final Property<Book> current_listen_chapter_id = new Property<>(__INSTANCE, 12, 11, long.class, "current_listen_chapter_id");
    public static final Property<Book> is_read = new Property<>(__INSTANCE, 13, 12, int.class, "is_read");
    public static final Property<Book> current_chapter_displayOrder = new Property<>(__INSTANCE, 14, 13, int.class, "current_chapter_displayOrder");
    public static final Property<Book> current_chapter_listen_displayOrder = new Property<>(__INSTANCE, 15, 14, int.class, "current_chapter_listen_displayOrder");
    public static final Property<Book> Chapter_text = new Property<>(__INSTANCE, 16, 15, String.class, "Chapter_text");
    public static final Property<Book> description = new Property<>(__INSTANCE, 17, 16, String.class, "description");
    public static final Property<Book> BookselfPosition = new Property<>(__INSTANCE, 18, 17, int.class, "BookselfPosition");
    public static final Property<Book> language = new Property<>(__INSTANCE, 19, 18, String.class, "language");
    public static final Property<Book> speed = new Property<>(__INSTANCE, 20, 19, String.class, "speed");
    /**
     * Stored with boolean type, unlike is_collect and is_read, which are int columns.
     */
    public static final Property<Book> isRecommend = new Property<>(__INSTANCE, 21, 20, boolean.class, "isRecommend");
    public static final Property<Book> author_id = new Property<>(__INSTANCE, 22, 21, long.class, "author_id");
    public static final Property<Book> author_name = new Property<>(__INSTANCE, 23, 22, String.class, "author_name");
    public static final Property<Book> author_avatar = new Property<>(__INSTANCE, 24, 23, String.class, "author_avatar");
    public static final Property<Book> author_note = new Property<>(__INSTANCE, 25, 24, String.class, "author_note");
    public static final Property<Book> isLocal = new Property<>(__INSTANCE, 26, 25, boolean.class, "isLocal");

    /**
     * Each entry must sit at its own ordinal index, so reordering this list without updating the
     * ordinals would misalign them.
     */
    public static final Property<Book>[] __ALL_PROPERTIES = new Property[]{
            book_id,
            name,
            is_collect,
            cover,
            author,
            new_chapter,
            allPercent,
            total_chapters,
            current_chapter_id,
            chapter_id,
            current_chapter_id_hasData,
            current_chapter_text,
            current_listen_chapter_id,
            is_read,
            current_chapter_displayOrder,
            current_chapter_listen_displayOrder,
            Chapter_text,
            description,
            BookselfPosition,
            language,
            speed,
            isRecommend,
            author_id,
            author_name,
            author_avatar,
            author_note,
            isLocal
    };
    @Internal
    static final BookIdGetter __ID_GETTER = new BookIdGetter();
    /**
     * Same object as book_id, which is what getIdProperty returns.
     */
    public static final Property<Book> __ID_PROPERTY = book_id;
    public static final Class<Book> __ENTITY_CLASS = Book.class;
    public static final String __DB_NAME = "Book";
    /**
     * getEntityId returns its own copy of this literal, so a change must be made in both places.
     */
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "Book";
    public static final CursorFactory<Book> __CURSOR_FACTORY = new BookCursor.Factory();

    @Override
    public Property<Book>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<Book> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<Book> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<Book> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        // Literal copy of __DB_NAME rather than a reference to it.
        return "Book";
    }
    @Override
    public Class<Book> getEntityClass() {
        return __ENTITY_CLASS;
    }
    @Override
    public int getEntityId() {
        return 7;
    }
    @Override
    public String getEntityName() {
        return "Book";
    }

    @Internal
    static final class BookIdGetter implements IdGetter<Book> {
        @Override
        public long getId(Book object) {
            // Reads the public book_id field directly; passing null throws NullPointerException.
            return object.book_id;
        }
    }
}
