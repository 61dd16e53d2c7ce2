/*
 * Describes the Downoption entity to ObjectBox: one Property per stored field, giving its
 * position, property id, Java type and name. It also supplies the id getter, the cursor factory
 * and the entity's names and id that the EntityInfo methods return. DownoptionCursor reads its
 * property ids from these constants when it writes. Each getter returns a static constant, so
 * callers share the same objects.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for Downoption.
 */
public final class Downoption_ implements EntityInfo<Downoption> {

    /**
     * Declared before the properties because static fields initialise in textual order; if this
     * line came later, each Property below would receive null as its owner.
     */
    public static final Downoption_ __INSTANCE = new Downoption_();

    /**
     * The arguments are owner, position, property id, Java type and name; the extra true marks
     * this as the id property, and the last string is its database name.
     */
    public static final Property<Downoption> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Downoption> label = new Property<>(__INSTANCE, 1, 2, String.class, "label");
    public static final Property<Downoption> s_chapter = new Property<>(__INSTANCE, 2, 3, long.class, "s_chapter");
    public static final Property<Downoption> down_num = new Property<>(__INSTANCE, 3, 4, int.class, "down_num");
    public static final Property<Downoption> down_cunrrent_num = new Property<>(__INSTANCE, 4, 5, int.class, "down_cunrrent_num");
    public static final Property<Downoption> file_name = new Property<>(__INSTANCE, 5, 6, String.class, "file_name");
    public static final Property<Downoption> isdown = new Property<>(__INSTANCE, 6, 7, boolean.class, "isdown");
    public static final Property<Downoption> book_id = new Property<>(__INSTANCE, 7, 8, long.class, "book_id");
    public static final Property<Downoption> cover = new Property<>(__INSTANCE, 8, 9, String.class, "cover");
    public static final Property<Downoption> bookname = new Property<>(__INSTANCE, 9, 10, String.class, "bookname");
    public static final Property<Downoption> description = new Property<>(__INSTANCE, 10, 11, String.class, "description");
    public static final Property<Downoption> downoption_size = new Property<>(__INSTANCE, 11, 12, String.class, "downoption_size");
    /**
     * Position and property id differ here: download_bytes is position 12 but id 18, so code must
     * read .id rather than assume it equals the position.
     */
    public static final Property<Downoption> download_bytes = new Property<>(__INSTANCE, 12, 18, long.class, "download_bytes");
    public static final Property<Downoption> downoption_date = new Property<>(__INSTANCE, 13, 13, long.class, "downoption_date");
    public static final Property<Downoption> start_order = new Property<>(__INSTANCE, 14, 14, int.class, "start_order");
    public static final Property<Downoption> end_order = new Property<>(__INSTANCE, 15, 15, int.class, "end_order");
    public static final Property<Downoption> showHead = new Property<>(__INSTANCE, 16, 16, boolean.class, "showHead");
    public static final Property<Downoption> downTime = new Property<>(__INSTANCE, 17, 17, long.class, "downTime");

    /**
     * Kept in position order, 0 through 17, matching each Property's second argument;
     * getAllProperties returns this same array rather than a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Downoption>[] __ALL_PROPERTIES = new Property[]{
            id,
            label,
            s_chapter,
            down_num,
            down_cunrrent_num,
            file_name,
            isdown,
            book_id,
            cover,
            bookname,
            description,
            downoption_size,
            download_bytes,
            downoption_date,
            start_order,
            end_order,
            showHead,
            downTime
    };
    @Internal
    static final DownoptionIdGetter __ID_GETTER = new DownoptionIdGetter();
    public static final Property<Downoption> __ID_PROPERTY = id;
    public static final Class<Downoption> __ENTITY_CLASS = Downoption.class;
    public static final String __DB_NAME = "Downoption";
    /**
     * The entity's id in the store's model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "Downoption";
    /**
     * ObjectBox obtains Downoption cursors from this single factory through getCursorFactory.
     */
    public static final CursorFactory<Downoption> __CURSOR_FACTORY = new DownoptionCursor.Factory();

    @Override
    public Property<Downoption>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<Downoption> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<Downoption> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<Downoption> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<Downoption> getEntityClass() {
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
     * Reads the public id field directly, so the value is whatever the object holds, including an
     * id that put has just written back.
     */
    @Internal
    static final class DownoptionIdGetter implements IdGetter<Downoption> {
        @Override
        public long getId(Downoption object) {
            return object.id;
        }
    }
}
