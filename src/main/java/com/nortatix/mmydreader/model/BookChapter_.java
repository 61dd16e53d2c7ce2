/*
 * Describes BookChapter to ObjectBox with one Property per persisted field, the id property, the
 * entity's names and id, and the cursor factory. Queries build conditions from the Property
 * constants, the cursor reads their ids to write values, and the store reads the rest through the
 * EntityInfo getters. __INSTANCE is created first so that each Property built after it can refer
 * to it.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for BookChapter.
 */
public final class BookChapter_ implements EntityInfo<BookChapter> {

    /**
     * Must stay declared before the Property fields, because static fields initialize in order and
     * a later declaration would hand them null.
     */
    public static final BookChapter_ __INSTANCE = new BookChapter_();

    /**
     * Arguments are the owning entity, the ordinal, the property id, the Java type and the name;
     * the extra true marks this as the id property, followed by its database name.
     */
    public static final Property<BookChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");
    public static final Property<BookChapter> chapter_title = new Property<>(__INSTANCE, 1, 2, String.class, "chapter_title");
    public static final Property<BookChapter> is_vip = new Property<>(__INSTANCE, 2, 3, int.class, "is_vip");
    public static final Property<BookChapter> display_order = new Property<>(__INSTANCE, 3, 4, int.class, "display_order");
    public static final Property<BookChapter> is_preview = new Property<>(__INSTANCE, 4, 5, int.class, "is_preview");
    public static final Property<BookChapter> is_read = new Property<>(__INSTANCE, 5, 6, int.class, "is_read");
    public static final Property<BookChapter> update_time = new Property<>(__INSTANCE, 6, 7, String.class, "update_time");
    public static final Property<BookChapter> next_chapter = new Property<>(__INSTANCE, 7, 8, long.class, "next_chapter");
    public static final Property<BookChapter> last_chapter = new Property<>(__INSTANCE, 8, 9, long.class, "last_chapter");
    public static final Property<BookChapter> book_id = new Property<>(__INSTANCE, 9, 10, long.class, "book_id");
    public static final Property<BookChapter> chapteritem_begin = new Property<>(__INSTANCE, 10, 11, long.class, "chapteritem_begin");
    /**
     * Ordinal and property id can differ: chapter_path sits at ordinal 11 but has id 15, and the
     * cursor writes it under 15.
     */
    public static final Property<BookChapter> chapter_path = new Property<>(__INSTANCE, 11, 15, String.class, "chapter_path");
    public static final Property<BookChapter> chapter_text = new Property<>(__INSTANCE, 12, 20, String.class, "chapter_text");
    public static final Property<BookChapter> PagePos = new Property<>(__INSTANCE, 13, 14, int.class, "PagePos");
    public static final Property<BookChapter> richAnchor = new Property<>(__INSTANCE, 14, 22, String.class, "richAnchor");
    public static final Property<BookChapter> author_note = new Property<>(__INSTANCE, 15, 16, String.class, "author_note");
    public static final Property<BookChapter> comment_num = new Property<>(__INSTANCE, 16, 17, String.class, "comment_num");
    public static final Property<BookChapter> ticket_num = new Property<>(__INSTANCE, 17, 18, String.class, "ticket_num");
    public static final Property<BookChapter> reward_num = new Property<>(__INSTANCE, 18, 19, String.class, "reward_num");
    public static final Property<BookChapter> chapter_price = new Property<>(__INSTANCE, 19, 21, String.class, "chapter_price");

    /**
     * Listed in ordinal order, 0 through 19, so each entry's position equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BookChapter>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            chapter_title,
            is_vip,
            display_order,
            is_preview,
            is_read,
            update_time,
            next_chapter,
            last_chapter,
            book_id,
            chapteritem_begin,
            chapter_path,
            chapter_text,
            PagePos,
            richAnchor,
            author_note,
            comment_num,
            ticket_num,
            reward_num,
            chapter_price
    };
    /**
     * Shared with BookChapterCursor, whose getId delegates to it.
     */
    @Internal
    static final BookChapterIdGetter __ID_GETTER = new BookChapterIdGetter();
    public static final Property<BookChapter> __ID_PROPERTY = chapter_id;
    public static final Class<BookChapter> __ENTITY_CLASS = BookChapter.class;
    public static final String __DB_NAME = "BookChapter";
    /**
     * Entity id that identifies BookChapter in the store's model, kept apart from its name.
     */
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "BookChapter";
    /**
     * Builds a BookChapterCursor whenever the store asks for one for this entity.
     */
    public static final CursorFactory<BookChapter> __CURSOR_FACTORY = new BookChapterCursor.Factory();

    /**
     * Returns the shared array itself, not a copy, so writing into it would change the metadata
     * for every caller.
     */
    @Override
    public Property<BookChapter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<BookChapter> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<BookChapter> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<BookChapter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<BookChapter> getEntityClass() {
        return __ENTITY_CLASS;
    }
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns the chapter_id field as it stands, so a freshly constructed chapter reports 0.
     */
    @Internal
    static final class BookChapterIdGetter implements IdGetter<BookChapter> {
        @Override
        public long getId(BookChapter object) {
            return object.chapter_id;
        }
    }
}
