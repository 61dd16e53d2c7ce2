/*
 * Describes the AudioChapter entity to ObjectBox: one Property per stored field, the key property,
 * the entity's name and model id, and the factory for AudioChapterCursor. The cursor reads the
 * static fields here to map each field to its property id. The EntityInfo getters only return
 * these constants, so the store and queries see the same description.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for AudioChapter.
 */
public final class AudioChapter_ implements EntityInfo<AudioChapter> {

    /**
     * Declared before the properties because each Property constructor below takes it. Java runs
     * static initializers in the order written, so moving this line lower would leave them holding
     * null.
     */
    public static final AudioChapter_ __INSTANCE = new AudioChapter_();

    /**
     * The arguments are entity, ordinal, model property id, Java type and name; the extra true and
     * name mark chapter_id as the key. Ordinals follow field order but ids need not: status is
     * ordinal 17 with id 21, and path is ordinal 18 with id 20.
     */
    public static final Property<AudioChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");
    public static final Property<AudioChapter> audio_id = new Property<>(__INSTANCE, 1, 4, long.class, "audio_id");
    public static final Property<AudioChapter> is_read = new Property<>(__INSTANCE, 2, 2, int.class, "is_read");
    public static final Property<AudioChapter> read_progress = new Property<>(__INSTANCE, 3, 3, long.class, "read_progress");
    public static final Property<AudioChapter> chapter_title = new Property<>(__INSTANCE, 4, 5, String.class, "chapter_title");
    public static final Property<AudioChapter> content = new Property<>(__INSTANCE, 5, 6, String.class, "content");
    public static final Property<AudioChapter> duration_time = new Property<>(__INSTANCE, 6, 7, String.class, "duration_time");
    public static final Property<AudioChapter> play_num = new Property<>(__INSTANCE, 7, 8, String.class, "play_num");
    public static final Property<AudioChapter> update_time = new Property<>(__INSTANCE, 8, 9, String.class, "update_time");
    public static final Property<AudioChapter> duration_second = new Property<>(__INSTANCE, 9, 10, int.class, "duration_second");
    public static final Property<AudioChapter> display_order = new Property<>(__INSTANCE, 10, 11, int.class, "display_order");
    public static final Property<AudioChapter> is_vip = new Property<>(__INSTANCE, 11, 12, int.class, "is_vip");
    public static final Property<AudioChapter> can_read = new Property<>(__INSTANCE, 12, 13, int.class, "can_read");
    public static final Property<AudioChapter> is_preview = new Property<>(__INSTANCE, 13, 14, int.class, "is_preview");
    public static final Property<AudioChapter> size = new Property<>(__INSTANCE, 14, 15, int.class, "size");
    public static final Property<AudioChapter> last_chapter = new Property<>(__INSTANCE, 15, 16, long.class, "last_chapter");
    public static final Property<AudioChapter> next_chapter = new Property<>(__INSTANCE, 16, 17, long.class, "next_chapter");
    public static final Property<AudioChapter> status = new Property<>(__INSTANCE, 17, 21, int.class, "status");
    public static final Property<AudioChapter> path = new Property<>(__INSTANCE, 18, 20, String.class, "path");

    /**
     * Listed in ordinal order, 0 through 18, so an ordinal indexes straight into this array. A new
     * property must keep its ordinal and its place here in step.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AudioChapter>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            audio_id,
            is_read,
            read_progress,
            chapter_title,
            content,
            duration_time,
            play_num,
            update_time,
            duration_second,
            display_order,
            is_vip,
            can_read,
            is_preview,
            size,
            last_chapter,
            next_chapter,
            status,
            path
    };
    /**
     * Stateless, so one shared instance serves both the cursor and getIdGetter.
     */
    @Internal
    static final AudioChapterIdGetter __ID_GETTER = new AudioChapterIdGetter();
    /**
     * The same object as chapter_id, so queries on either refer to one key property.
     */
    public static final Property<AudioChapter> __ID_PROPERTY = chapter_id;
    public static final Class<AudioChapter> __ENTITY_CLASS = AudioChapter.class;
    public static final String __DB_NAME = "AudioChapter";
    /**
     * Model entity id; Audio_ uses 4, so each entity type carries its own.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "AudioChapter";
    /**
     * One factory serves every transaction, and each createCursor call makes a fresh cursor.
     */
    public static final CursorFactory<AudioChapter> __CURSOR_FACTORY = new AudioChapterCursor.Factory();

    @Override
    public Property<AudioChapter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<AudioChapter> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<AudioChapter> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<AudioChapter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<AudioChapter> getEntityClass() {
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
    static final class AudioChapterIdGetter implements IdGetter<AudioChapter> {
        @Override
        public long getId(AudioChapter object) {
            return object.chapter_id;
        }
    }
}
