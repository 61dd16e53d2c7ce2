/*
 * Describes BookMarkBean to ObjectBox: the entity id and names, one Property per field, the id
 * getter and the cursor factory. The store reaches the cursor and id getter through the interface
 * methods. BookMarkBeanCursor reads each Property's id to tag the values it writes, so the ids
 * here and the slots in that cursor must agree.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookMarkBean_ implements EntityInfo<BookMarkBean> {

    public static final String __DB_NAME = "BookMarkBean";

    /**
     * Returned again by getEntityId, so the two must stay the same.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "BookMarkBean";

    public static final Class<BookMarkBean> __ENTITY_CLASS = BookMarkBean.class;

    public static final CursorFactory<BookMarkBean> __CURSOR_FACTORY = new BookMarkBeanCursor.Factory();

    @Internal
    static final BookMarkBeanIdGetter __ID_GETTER = new BookMarkBeanIdGetter();

    /**
     * Must be declared before the Property fields, because static fields initialise in the order
     * they appear. Each Property takes __INSTANCE, which would still be null if it were declared
     * later.
     */
    public static final BookMarkBean_ __INSTANCE = new BookMarkBean_();

    /**
     * The first number is the property's index in __ALL_PROPERTIES and the second is the id the
     * cursor reads through .id. The trailing true marks this property as the id property.
     */
    public static final Property<BookMarkBean> mark_id = new Property<>(__INSTANCE, 0, 1, long.class, "mark_id", true, "mark_id");

    public static final Property<BookMarkBean> book_id = new Property<>(__INSTANCE, 1, 2, long.class, "book_id");

    public static final Property<BookMarkBean> chapter_id = new Property<>(__INSTANCE, 2, 3, long.class, "chapter_id");

    /**
     * The index and the id differ here: addTime is at index 3 but has id 5, and content below is
     * at index 5 with id 4. The cursor uses only the id.
     */
    public static final Property<BookMarkBean> addTime = new Property<>(__INSTANCE, 3, 5, long.class, "addTime");

    public static final Property<BookMarkBean> title = new Property<>(__INSTANCE, 4, 7, String.class, "title");

    public static final Property<BookMarkBean> content = new Property<>(__INSTANCE, 5, 4, String.class, "content");

    public static final Property<BookMarkBean> position = new Property<>(__INSTANCE, 6, 6, int.class, "position");

    public static final Property<BookMarkBean> coordinate = new Property<>(__INSTANCE, 7, 12, int.class, "coordinate");

    /**
     * Listed in index order 0 to 7, matching the first number passed to each Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BookMarkBean>[] __ALL_PROPERTIES = new Property[]{
            mark_id,
            book_id,
            chapter_id,
            addTime,
            title,
            content,
            position,
            coordinate
    };

    /**
     * Matches the id getter below, which also reads mark_id.
     */
    public static final Property<BookMarkBean> __ID_PROPERTY = mark_id;

    /**
     * Returns the same text as __DB_NAME, so a rename has to change both.
     */
    @Override
    public String getDbName() {
        return "BookMarkBean";
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public String getEntityName() {
        return "BookMarkBean";
    }

    @Override
    public Class<BookMarkBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<BookMarkBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookMarkBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookMarkBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookMarkBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * BookMarkBeanCursor.getId calls this through ID_GETTER to read the bookmark's id.
     */
    @Internal
    static final class BookMarkBeanIdGetter implements IdGetter<BookMarkBean> {
        @Override
        public long getId(BookMarkBean object) {
            return object.getMark_id();
        }
    }
}
