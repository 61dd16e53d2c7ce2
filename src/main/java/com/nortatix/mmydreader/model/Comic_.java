/*
 * Describes Comic to ObjectBox: 27 stored properties, the id property comic_id, the database and
 * entity names, the entity id and the factory that makes its cursors. Queries use the Property
 * constants, and the cursor writes values under each constant's id. The store reads the remaining
 * facts through the EntityInfo getters. The two @Transient fields of Comic have no Property here,
 * so they are never stored.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for Comic.
 */
public final class Comic_ implements EntityInfo<Comic> {

    /**
     * Must come before the Property fields, which read it during static initialization; placed
     * later, it would still be null for them.
     */
    public static final Comic_ __INSTANCE = new Comic_();

    /**
     * Arguments are the owning entity, ordinal, property id, type and name; true and the last name
     * mark comic_id as the id property with its database name.
     */
    public static final Property<Comic> comic_id = new Property<>(__INSTANCE, 0, 1, long.class, "comic_id", true, "comic_id");
    public static final Property<Comic> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    /**
     * Ordinals follow field order but ids do not: old_name is ordinal 2 with id 20, while
     * vertical_cover after it is ordinal 3 with id 3.
     */
    public static final Property<Comic> old_name = new Property<>(__INSTANCE, 2, 20, String.class, "old_name");
    public static final Property<Comic> vertical_cover = new Property<>(__INSTANCE, 3, 3, String.class, "vertical_cover");
    public static final Property<Comic> total_chapters = new Property<>(__INSTANCE, 4, 4, int.class, "total_chapters");
    public static final Property<Comic> cloud_total_chapters = new Property<>(__INSTANCE, 5, 22, int.class, "cloud_total_chapters");
    public static final Property<Comic> new_chapter = new Property<>(__INSTANCE, 6, 5, int.class, "new_chapter");
    public static final Property<Comic> description = new Property<>(__INSTANCE, 7, 6, String.class, "description");
    public static final Property<Comic> is_collect = new Property<>(__INSTANCE, 8, 7, int.class, "is_collect");
    public static final Property<Comic> author = new Property<>(__INSTANCE, 9, 8, String.class, "author");
    public static final Property<Comic> current_chapter_id = new Property<>(__INSTANCE, 10, 9, long.class, "current_chapter_id");
    /**
     * chapter_id, with id 18, is a stored property separate from current_chapter_id, with id 9,
     * and each is written under its own id.
     */
    public static final Property<Comic> chapter_id = new Property<>(__INSTANCE, 11, 18, long.class, "chapter_id");
    public static final Property<Comic> is_read = new Property<>(__INSTANCE, 12, 10, int.class, "is_read");
    public static final Property<Comic> current_display_order = new Property<>(__INSTANCE, 13, 11, int.class, "current_display_order");
    public static final Property<Comic> current_chapter_name = new Property<>(__INSTANCE, 14, 12, String.class, "current_chapter_name");
    public static final Property<Comic> Chapter_text = new Property<>(__INSTANCE, 15, 13, String.class, "Chapter_text");
    public static final Property<Comic> last_chapter_time = new Property<>(__INSTANCE, 16, 14, String.class, "last_chapter_time");
    public static final Property<Comic> down_chapters = new Property<>(__INSTANCE, 17, 15, int.class, "down_chapters");
    /**
     * One of four long properties, alongside comic_id, current_chapter_id and chapter_id.
     */
    public static final Property<Comic> download_bytes = new Property<>(__INSTANCE, 18, 24, long.class, "download_bytes");
    public static final Property<Comic> BookselfPosition = new Property<>(__INSTANCE, 19, 16, int.class, "BookselfPosition");
    public static final Property<Comic> isRecommend = new Property<>(__INSTANCE, 20, 17, boolean.class, "isRecommend");
    public static final Property<Comic> is_finish = new Property<>(__INSTANCE, 21, 21, int.class, "is_finish");
    public static final Property<Comic> chapter_price = new Property<>(__INSTANCE, 22, 19, int.class, "chapter_price");
    public static final Property<Comic> is_vip = new Property<>(__INSTANCE, 23, 25, int.class, "is_vip");
    public static final Property<Comic> ad_plan_status = new Property<>(__INSTANCE, 24, 26, int.class, "ad_plan_status");
    public static final Property<Comic> pay_type = new Property<>(__INSTANCE, 25, 27, int.class, "pay_type");
    /**
     * The last property: ordinal 26 and id 28, the highest id in the list.
     */
    public static final Property<Comic> can_show_comic_ads = new Property<>(__INSTANCE, 26, 28, int.class, "can_show_comic_ads");

    /**
     * The order matches ordinals 0 to 26, so each entry's index is its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Comic>[] __ALL_PROPERTIES = new Property[]{
            comic_id,
            name,
            old_name,
            vertical_cover,
            total_chapters,
            cloud_total_chapters,
            new_chapter,
            description,
            is_collect,
            author,
            current_chapter_id,
            chapter_id,
            is_read,
            current_display_order,
            current_chapter_name,
            Chapter_text,
            last_chapter_time,
            down_chapters,
            download_bytes,
            BookselfPosition,
            isRecommend,
            is_finish,
            chapter_price,
            is_vip,
            ad_plan_status,
            pay_type,
            can_show_comic_ads
    };
    /**
     * Shared instance that the store uses to read comic_id from any Comic.
     */
    @Internal
    static final ComicIdGetter __ID_GETTER = new ComicIdGetter();
    public static final Property<Comic> __ID_PROPERTY = comic_id;
    public static final Class<Comic> __ENTITY_CLASS = Comic.class;
    public static final String __DB_NAME = "Comic";
    /**
     * Entity id of Comic in the store's model, kept apart from its name.
     */
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "Comic";
    /**
     * Factory nested in ComicCursor; the store gets its Comic cursors from it.
     */
    public static final CursorFactory<Comic> __CURSOR_FACTORY = new ComicCursor.Factory();

    /**
     * Returns the shared array, not a copy, so changing an element would change it for every
     * caller.
     */
    @Override
    public Property<Comic>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<Comic> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<Comic> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<Comic> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<Comic> getEntityClass() {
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
     * Returns comic_id unchanged, so a Comic that was never given an id reports 0.
     */
    @Internal
    static final class ComicIdGetter implements IdGetter<Comic> {
        @Override
        public long getId(Comic object) {
            return object.comic_id;
        }
    }
}
