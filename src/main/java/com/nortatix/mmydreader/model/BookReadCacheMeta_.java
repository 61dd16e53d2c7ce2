/*
 * Describes the BookReadCacheMeta entity to ObjectBox: one static Property per stored field, the
 * key property, a cursor factory and an id getter. Queries name fields through these static
 * constants, and ObjectBox reads the same static values back through the EntityInfo getters.
 * Records are keyed by chapter_id, so there is one row per chapter id, holding long values
 * book_id, last_access_at, prefetch_at and cache_bytes.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookReadCacheMeta_ implements EntityInfo<BookReadCacheMeta> {

    /**
     * Declared before the Property constants because each of them receives this instance; static
     * fields initialize in text order, so moving it lower would hand them null.
     */
    public static final BookReadCacheMeta_ __INSTANCE = new BookReadCacheMeta_();

    /**
     * Arguments are the entity, the ordinal (position in __ALL_PROPERTIES), the model property id,
     * the Java type and the name; true marks the id property and the last argument is the database
     * name.
     */
    public static final Property<BookReadCacheMeta> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");
    public static final Property<BookReadCacheMeta> book_id = new Property<>(__INSTANCE, 1, 2, long.class, "book_id");
    public static final Property<BookReadCacheMeta> last_access_at = new Property<>(__INSTANCE, 2, 3, long.class, "last_access_at");
    public static final Property<BookReadCacheMeta> prefetch_at = new Property<>(__INSTANCE, 3, 4, long.class, "prefetch_at");
    public static final Property<BookReadCacheMeta> cache_bytes = new Property<>(__INSTANCE, 4, 5, long.class, "cache_bytes");

    /**
     * Array order must match each property's ordinal, 0 through 4.
     */
    public static final Property<BookReadCacheMeta>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            book_id,
            last_access_at,
            prefetch_at,
            cache_bytes
    };
    @Internal
    static final BookReadCacheMetaIdGetter __ID_GETTER = new BookReadCacheMetaIdGetter();
    /**
     * The same object as chapter_id, not a copy, so both refer to one key property.
     */
    public static final Property<BookReadCacheMeta> __ID_PROPERTY = chapter_id;
    public static final Class<BookReadCacheMeta> __ENTITY_CLASS = BookReadCacheMeta.class;
    public static final String __DB_NAME = "BookReadCacheMeta";
    /**
     * getEntityId returns the same literal rather than this field, so both must be changed
     * together.
     */
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "BookReadCacheMeta";
    public static final CursorFactory<BookReadCacheMeta> __CURSOR_FACTORY = new BookReadCacheMetaCursor.Factory();

    @Override
    public Property<BookReadCacheMeta>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<BookReadCacheMeta> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<BookReadCacheMeta> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<BookReadCacheMeta> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        // Repeats __DB_NAME as a literal, so a rename has to touch both.
        return "BookReadCacheMeta";
    }
    @Override
    public Class<BookReadCacheMeta> getEntityClass() {
        return __ENTITY_CLASS;
    }
    @Override
    public int getEntityId() {
        return 12;
    }
    @Override
    public String getEntityName() {
        return "BookReadCacheMeta";
    }

    @Internal
    static final class BookReadCacheMetaIdGetter implements IdGetter<BookReadCacheMeta> {
        @Override
        public long getId(BookReadCacheMeta object) {
            // Reads the public field directly; a null object throws NullPointerException here.
            return object.chapter_id;
        }
    }
}
