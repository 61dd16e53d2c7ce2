/*
 * Describes the Audio entity to ObjectBox: thirty Property constants, the key property, the
 * entity's name and model id, and the factory for AudioCursor. AudioCursor copies the property ids
 * from here when it loads, and the EntityInfo getters only return these constants. Each Property
 * refers back to __INSTANCE, so the order of the static fields matters.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for Audio.
 */
public final class Audio_ implements EntityInfo<Audio> {

    /**
     * Declared before the properties because each Property constructor below takes it. Java runs
     * static initializers in the order written, so moving this line lower would leave them holding
     * null.
     */
    public static final Audio_ __INSTANCE = new Audio_();

    /**
     * The arguments are entity, ordinal, model id, type and name; the extra true and name mark
     * audio_id as the key.
     */
    public static final Property<Audio> audio_id = new Property<>(__INSTANCE, 0, 1, long.class, "audio_id", true, "audio_id");
    public static final Property<Audio> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<Audio> is_vip = new Property<>(__INSTANCE, 2, 3, int.class, "is_vip");
    public static final Property<Audio> is_baoyue = new Property<>(__INSTANCE, 3, 4, int.class, "is_baoyue");
    public static final Property<Audio> is_collect = new Property<>(__INSTANCE, 4, 5, int.class, "is_collect");
    public static final Property<Audio> cover = new Property<>(__INSTANCE, 5, 6, String.class, "cover");
    public static final Property<Audio> author = new Property<>(__INSTANCE, 6, 7, String.class, "author");
    /**
     * Ordinal 7 but model id 28, so any code keyed by id must use the id field, never the
     * position.
     */
    public static final Property<Audio> hot_num = new Property<>(__INSTANCE, 7, 28, String.class, "hot_num");
    public static final Property<Audio> new_chapter = new Property<>(__INSTANCE, 8, 8, int.class, "new_chapter");
    public static final Property<Audio> allPercent = new Property<>(__INSTANCE, 9, 9, String.class, "allPercent");
    /**
     * Ids 29 to 31 sit among low ordinals: total_chapters is ordinal 10 with id 30, chapter_id is
     * 12 with 29, and download_bytes is 27 with 31.
     */
    public static final Property<Audio> total_chapters = new Property<>(__INSTANCE, 10, 30, int.class, "total_chapters");
    public static final Property<Audio> current_chapter_id = new Property<>(__INSTANCE, 11, 11, long.class, "current_chapter_id");
    public static final Property<Audio> chapter_id = new Property<>(__INSTANCE, 12, 29, long.class, "chapter_id");
    public static final Property<Audio> current_listen_chapter_id = new Property<>(__INSTANCE, 13, 12, long.class, "current_listen_chapter_id");
    public static final Property<Audio> current_chapter_text = new Property<>(__INSTANCE, 14, 13, String.class, "current_chapter_text");
    public static final Property<Audio> is_read = new Property<>(__INSTANCE, 15, 14, int.class, "is_read");
    public static final Property<Audio> current_chapter_displayOrder = new Property<>(__INSTANCE, 16, 15, int.class, "current_chapter_displayOrder");
    public static final Property<Audio> current_chapter_listen_displayOrder = new Property<>(__INSTANCE, 17, 16, int.class, "current_chapter_listen_displayOrder");
    public static final Property<Audio> Chapter_text = new Property<>(__INSTANCE, 18, 17, String.class, "Chapter_text");
    public static final Property<Audio> description = new Property<>(__INSTANCE, 19, 18, String.class, "description");
    public static final Property<Audio> BookselfPosition = new Property<>(__INSTANCE, 20, 19, int.class, "BookselfPosition");
    public static final Property<Audio> language = new Property<>(__INSTANCE, 21, 20, String.class, "language");
    public static final Property<Audio> display_label = new Property<>(__INSTANCE, 22, 21, String.class, "display_label");
    public static final Property<Audio> total_favors = new Property<>(__INSTANCE, 23, 22, String.class, "total_favors");
    public static final Property<Audio> play_num = new Property<>(__INSTANCE, 24, 23, String.class, "play_num");
    public static final Property<Audio> finished = new Property<>(__INSTANCE, 25, 24, String.class, "finished");
    public static final Property<Audio> down_chapters = new Property<>(__INSTANCE, 26, 25, int.class, "down_chapters");
    public static final Property<Audio> download_bytes = new Property<>(__INSTANCE, 27, 31, long.class, "download_bytes");
    public static final Property<Audio> speed = new Property<>(__INSTANCE, 28, 26, String.class, "speed");
    /**
     * Declared with type boolean; AudioCursor sends it as int 1 or 0.
     */
    public static final Property<Audio> isRecommend = new Property<>(__INSTANCE, 29, 27, boolean.class, "isRecommend");

    /**
     * Listed in ordinal order, 0 through 29, so the index of each entry equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Audio>[] __ALL_PROPERTIES = new Property[]{
            audio_id,
            name,
            is_vip,
            is_baoyue,
            is_collect,
            cover,
            author,
            hot_num,
            new_chapter,
            allPercent,
            total_chapters,
            current_chapter_id,
            chapter_id,
            current_listen_chapter_id,
            current_chapter_text,
            is_read,
            current_chapter_displayOrder,
            current_chapter_listen_displayOrder,
            Chapter_text,
            description,
            BookselfPosition,
            language,
            display_label,
            total_favors,
            play_num,
            finished,
            down_chapters,
            download_bytes,
            speed,
            isRecommend
    };
    /**
     * Stateless, so one shared instance serves both the cursor and getIdGetter.
     */
    @Internal
    static final AudioIdGetter __ID_GETTER = new AudioIdGetter();
    /**
     * The same object as audio_id, so queries on either refer to one key property.
     */
    public static final Property<Audio> __ID_PROPERTY = audio_id;
    public static final Class<Audio> __ENTITY_CLASS = Audio.class;
    public static final String __DB_NAME = "Audio";
    /**
     * Model entity id; AudioChapter_ uses 5, so each entity type carries its own.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "Audio";
    /**
     * One factory serves every transaction, and each createCursor call makes a fresh cursor.
     */
    public static final CursorFactory<Audio> __CURSOR_FACTORY = new AudioCursor.Factory();

    @Override
    public Property<Audio>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<Audio> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<Audio> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<Audio> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<Audio> getEntityClass() {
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
    static final class AudioIdGetter implements IdGetter<Audio> {
        @Override
        public long getId(Audio object) {
            return object.audio_id;
        }
    }
}
