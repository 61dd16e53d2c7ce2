/*
 * Describes the ComicReadCacheMeta entity to ObjectBox: its name, entity id and class, its six
 * Property objects, which property is the id, the cursor factory and the id getter. ObjectBox
 * reads these through the EntityInfo methods, and query code can use the static Property fields to
 * name columns. ComicReadCacheMetaCursor takes each property's id from here. Java runs static
 * initialisers in source order, so __INSTANCE must stay above the Property fields that reference
 * it. If it moved below them, they would receive null.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ComicReadCacheMeta_ implements EntityInfo<ComicReadCacheMeta> {

    public static final String __DB_NAME = "ComicReadCacheMeta";

    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "ComicReadCacheMeta";

    public static final Class<ComicReadCacheMeta> __ENTITY_CLASS = ComicReadCacheMeta.class;

    /**
     * Shared factory that ObjectBox asks for a ComicReadCacheMetaCursor.
     */
    public static final CursorFactory<ComicReadCacheMeta> __CURSOR_FACTORY = new ComicReadCacheMetaCursor.Factory();

    @Internal
    static final ComicReadCacheMetaIdGetter __ID_GETTER = new ComicReadCacheMetaIdGetter();

    public final static ComicReadCacheMeta_ __INSTANCE = new ComicReadCacheMeta_();

    /**
     * The arguments are the owning entity info, the ordinal, the property id, the Java type, the
     * field name, the is-id flag and the database name. Only chapter_id sets the is-id flag, which
     * makes it the key.
     */
    public final static io.objectbox.Property<ComicReadCacheMeta> chapter_id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");
    /**
     * Each remaining property has ordinal n and id n+1. For example, comic_id has ordinal 1 and id
     * 2, and the cursor writes it under id 2.
     */
    public final static io.objectbox.Property<ComicReadCacheMeta> comic_id = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "comic_id");
    public final static io.objectbox.Property<ComicReadCacheMeta> last_access_at = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "last_access_at");
    public final static io.objectbox.Property<ComicReadCacheMeta> prefetch_at = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "prefetch_at");
    public final static io.objectbox.Property<ComicReadCacheMeta> cache_bytes = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "cache_bytes");
    public final static io.objectbox.Property<ComicReadCacheMeta> prefetch_stage = new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, "prefetch_stage");

    /**
     * Listed in ordinal order, so each property's position in this array matches its ordinal
     * argument.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ComicReadCacheMeta>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            chapter_id,
            comic_id,
            last_access_at,
            prefetch_at,
            cache_bytes,
            prefetch_stage
    };

    public final static io.objectbox.Property<ComicReadCacheMeta> __ID_PROPERTY = chapter_id;

    @Override
    public io.objectbox.Property<ComicReadCacheMeta>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ComicReadCacheMeta> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ComicReadCacheMeta> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ComicReadCacheMeta> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ComicReadCacheMeta> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns chapter_id directly, so the id ObjectBox sees is whatever value the app assigned to
     * that field.
     */
    @Internal
    static final class ComicReadCacheMetaIdGetter implements IdGetter<ComicReadCacheMeta> {
        @Override
        public long getId(ComicReadCacheMeta object) {
            return object.chapter_id;
        }
    }

}
