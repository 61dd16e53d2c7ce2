/*
 * Describes the SearchHistory entity to the ObjectBox library: static metadata (entity id,
 * database name, entity class) plus one Property per stored field, which queries use to refer to
 * keyword or updated_at. Every instance method just returns one of these statics. The getters and
 * __ALL_PROPERTIES must therefore stay in step with the field definitions. The id getter reads the
 * entity's id field, and the cursor factory supplies the SearchHistoryCursor used for reads and
 * writes.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SearchHistory". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SearchHistory_ implements EntityInfo<SearchHistory> {

    public static final int __ENTITY_ID = 11;
    public static final String __DB_NAME = "SearchHistory";
    public static final String __ENTITY_NAME = "SearchHistory";

    public static final Class<SearchHistory> __ENTITY_CLASS = SearchHistory.class;

    public static final CursorFactory<SearchHistory> __CURSOR_FACTORY = new SearchHistoryCursor.Factory();

    @Internal
    static final SearchHistoryIdGetter __ID_GETTER = new SearchHistoryIdGetter();

    public final static SearchHistory_ __INSTANCE = new SearchHistory_();

    /**
     * The arguments are the owning info, the ordinal (0, its position in __ALL_PROPERTIES), the
     * model property id (1), the Java type, the field name, the id flag and the database name.
     */
    public final static Property<SearchHistory> id = new Property<SearchHistory>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<SearchHistory> keyword = new Property<SearchHistory>(__INSTANCE, 1, 2, String.class, "keyword");

    public final static Property<SearchHistory> updated_at = new Property<SearchHistory>(__INSTANCE, 2, 3, long.class, "updated_at");

    @SuppressWarnings("unchecked")
    public final static Property<SearchHistory>[] __ALL_PROPERTIES = new Property[]{
            id,
            keyword,
            updated_at
    };

    public final static Property<SearchHistory> __ID_PROPERTY = id;

    @Override
    public Property<SearchHistory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SearchHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<SearchHistory> getEntityClass() {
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
    static final class SearchHistoryIdGetter implements IdGetter<SearchHistory> {
        @Override
        public long getId(SearchHistory object) {
            // Reads the field directly, so passing a null object throws NullPointerException.
            return object.id;
        }
    }

}
