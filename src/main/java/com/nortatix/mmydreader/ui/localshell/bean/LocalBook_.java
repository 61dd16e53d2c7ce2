/*
 * Describes LocalBook to ObjectBox. It holds one Property per field, with its ordinal, property id
 * and type, and marks book_id as the id. The EntityInfo getters return the entity id, names, id
 * getter and cursor factory. LocalBookCursor reads the property ids from here when storing, and
 * queries build their conditions from these constants.
 */
package com.nortatix.mmydreader.ui.localshell.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for LocalBook.
 */
public final class LocalBook_ implements EntityInfo<LocalBook> {

    /**
     * Declared before the properties because each Property takes it as owner, and static fields
     * start in textual order.
     */
    public static final LocalBook_ __INSTANCE = new LocalBook_();

    /**
     * The arguments are owner, ordinal 0, property id 1, type, name, true for the id property, and
     * the database name.
     */
    public static final Property<LocalBook> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");
    public static final Property<LocalBook> Local_path = new Property<>(__INSTANCE, 1, 2, String.class, "Local_path");
    public static final Property<LocalBook> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<LocalBook> isLike = new Property<>(__INSTANCE, 3, 4, int.class, "isLike");

    /**
     * Listed in ordinal order, 0 to 3.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalBook>[] __ALL_PROPERTIES = new Property[]{
            book_id,
            Local_path,
            name,
            isLike
    };
    @Internal
    static final LocalBookIdGetter __ID_GETTER = new LocalBookIdGetter();
    public static final Property<LocalBook> __ID_PROPERTY = book_id;
    public static final Class<LocalBook> __ENTITY_CLASS = LocalBook.class;
    public static final String __DB_NAME = "LocalBook";
    /**
     * Entity id in the store's model; LocalNotesBean_ uses 2, so each entity has its own.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "LocalBook";
    public static final CursorFactory<LocalBook> __CURSOR_FACTORY = new LocalBookCursor.Factory();

    @Override
    public Property<LocalBook>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<LocalBook> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<LocalBook> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<LocalBook> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<LocalBook> getEntityClass() {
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

    @Internal
    static final class LocalBookIdGetter implements IdGetter<LocalBook> {
        /**
         * Reads the field directly, so an object not yet stored reports 0.
         */
        @Override
        public long getId(LocalBook object) {
            return object.book_id;
        }
    }
}
