/*
 * Supplies ObjectBox with what it needs about ComicChapter: its 19 properties, which one is the
 * id, the database and entity names, the entity id and the cursor factory. Queries build
 * conditions from the Property constants, ComicChapterCursor reads their ids when writing, and the
 * store reads the rest through the EntityInfo getters. __INSTANCE is declared first because the
 * Property fields refer to it.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for ComicChapter.
 */
public final class ComicChapter_ implements EntityInfo<ComicChapter> {

    /**
     * Static fields initialize from top to bottom, so moving this below the Property fields would
     * give them a null entity.
     */
    public static final ComicChapter_ __INSTANCE = new ComicChapter_();

    /**
     * Constructor arguments are the owning entity, ordinal, property id, type and name; the
     * trailing true and name mark the id property and its database name.
     */
    public static final Property<ComicChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");
    /**
     * Here each id is its ordinal plus one; for example, comic_id is ordinal 1 and id 2, and the
     * cursor writes by id.
     */
    public static final Property<ComicChapter> comic_id = new Property<>(__INSTANCE, 1, 2, long.class, "comic_id");
    public static final Property<ComicChapter> chapter_title = new Property<>(__INSTANCE, 2, 3, String.class, "chapter_title");
    public static final Property<ComicChapter> subtitle = new Property<>(__INSTANCE, 3, 4, String.class, "subtitle");
    public static final Property<ComicChapter> small_cover = new Property<>(__INSTANCE, 4, 5, String.class, "small_cover");
    public static final Property<ComicChapter> display_order = new Property<>(__INSTANCE, 5, 6, int.class, "display_order");
    public static final Property<ComicChapter> is_vip = new Property<>(__INSTANCE, 6, 7, int.class, "is_vip");
    public static final Property<ComicChapter> is_preview = new Property<>(__INSTANCE, 7, 8, int.class, "is_preview");
    public static final Property<ComicChapter> updated_at = new Property<>(__INSTANCE, 8, 9, String.class, "updated_at");
    public static final Property<ComicChapter> last_chapter = new Property<>(__INSTANCE, 9, 10, long.class, "last_chapter");
    public static final Property<ComicChapter> next_chapter = new Property<>(__INSTANCE, 10, 11, long.class, "next_chapter");
    public static final Property<ComicChapter> display_label = new Property<>(__INSTANCE, 11, 12, String.class, "display_label");
    public static final Property<ComicChapter> ComicChapterPath = new Property<>(__INSTANCE, 12, 13, String.class, "ComicChapterPath");
    /**
     * Declared as a boolean, which is why the cursor turns IsRead into 1 or 0 before writing.
     */
    public static final Property<ComicChapter> IsRead = new Property<>(__INSTANCE, 13, 14, boolean.class, "IsRead");
    public static final Property<ComicChapter> ImagesText = new Property<>(__INSTANCE, 14, 15, String.class, "ImagesText");
    public static final Property<ComicChapter> current_read_img_order = new Property<>(__INSTANCE, 15, 16, int.class, "current_read_img_order");
    public static final Property<ComicChapter> current_read_img_image_id = new Property<>(__INSTANCE, 16, 17, String.class, "current_read_img_image_id");
    public static final Property<ComicChapter> downStatus = new Property<>(__INSTANCE, 17, 18, int.class, "downStatus");
    public static final Property<ComicChapter> can_read = new Property<>(__INSTANCE, 18, 19, int.class, "can_read");

    /**
     * Kept in ordinal order, 0 to 18, so an entry's index equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ComicChapter>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            comic_id,
            chapter_title,
            subtitle,
            small_cover,
            display_order,
            is_vip,
            is_preview,
            updated_at,
            last_chapter,
            next_chapter,
            display_label,
            ComicChapterPath,
            IsRead,
            ImagesText,
            current_read_img_order,
            current_read_img_image_id,
            downStatus,
            can_read
    };
    /**
     * The same instance ComicChapterCursor uses for getId.
     */
    @Internal
    static final ComicChapterIdGetter __ID_GETTER = new ComicChapterIdGetter();
    public static final Property<ComicChapter> __ID_PROPERTY = chapter_id;
    public static final Class<ComicChapter> __ENTITY_CLASS = ComicChapter.class;
    public static final String __DB_NAME = "ComicChapter";
    /**
     * Entity id of ComicChapter in the store's model, distinct from the database name.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "ComicChapter";
    /**
     * Creates ComicChapterCursor instances when the store asks for them.
     */
    public static final CursorFactory<ComicChapter> __CURSOR_FACTORY = new ComicChapterCursor.Factory();

    /**
     * Returns the shared array, not a copy, so writing into it would alter the metadata for all
     * callers.
     */
    @Override
    public Property<ComicChapter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<ComicChapter> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<ComicChapter> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<ComicChapter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<ComicChapter> getEntityClass() {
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
     * Reads chapter_id directly, so a chapter still at its default reports 0.
     */
    @Internal
    static final class ComicChapterIdGetter implements IdGetter<ComicChapter> {
        @Override
        public long getId(ComicChapter object) {
            return object.chapter_id;
        }
    }
}
