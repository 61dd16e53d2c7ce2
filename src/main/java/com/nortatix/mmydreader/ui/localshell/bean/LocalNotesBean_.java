/*
 * Describes LocalNotesBean to ObjectBox. It holds six Property constants, book_id as the id plus
 * five plain fields, and the EntityInfo getters return the entity id, names, id getter and cursor
 * factory. LocalNotesBeanCursor takes the property ids from here when it writes a note. Queries on
 * notes build their conditions from these constants.
 */
package com.nortatix.mmydreader.ui.localshell.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for LocalNotesBean.
 */
public final class LocalNotesBean_ implements EntityInfo<LocalNotesBean> {

    /**
     * Declared before the properties because each Property takes it as owner, and static fields
     * start in textual order.
     */
    public static final LocalNotesBean_ __INSTANCE = new LocalNotesBean_();

    /**
     * Ordinals run 0 to 5 and property ids 1 to 6 in field order; book_id is flagged as the id.
     */
    public static final Property<LocalNotesBean> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");
    public static final Property<LocalNotesBean> frombookTitle = new Property<>(__INSTANCE, 1, 2, String.class, "frombookTitle");
    public static final Property<LocalNotesBean> notesTime = new Property<>(__INSTANCE, 2, 3, String.class, "notesTime");
    public static final Property<LocalNotesBean> notesContent = new Property<>(__INSTANCE, 3, 4, String.class, "notesContent");
    public static final Property<LocalNotesBean> notesTitle = new Property<>(__INSTANCE, 4, 5, String.class, "notesTitle");
    public static final Property<LocalNotesBean> day_id = new Property<>(__INSTANCE, 5, 6, int.class, "day_id");

    /**
     * Listed in ordinal order, matching the declarations above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalNotesBean>[] __ALL_PROPERTIES = new Property[]{
            book_id,
            frombookTitle,
            notesTime,
            notesContent,
            notesTitle,
            day_id
    };
    @Internal
    static final LocalNotesBeanIdGetter __ID_GETTER = new LocalNotesBeanIdGetter();
    public static final Property<LocalNotesBean> __ID_PROPERTY = book_id;
    public static final Class<LocalNotesBean> __ENTITY_CLASS = LocalNotesBean.class;
    public static final String __DB_NAME = "LocalNotesBean";
    /**
     * Entity id 2 sets it apart from LocalBook, which has 1.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "LocalNotesBean";
    public static final CursorFactory<LocalNotesBean> __CURSOR_FACTORY = new LocalNotesBeanCursor.Factory();

    @Override
    public Property<LocalNotesBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<LocalNotesBean> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<LocalNotesBean> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<LocalNotesBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<LocalNotesBean> getEntityClass() {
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
    static final class LocalNotesBeanIdGetter implements IdGetter<LocalNotesBean> {
        /**
         * Returns the field as set by the caller, since the id is assignable.
         */
        @Override
        public long getId(LocalNotesBean object) {
            return object.book_id;
        }
    }
}
