/*
 * Writes AudioChapter objects into ObjectBox. The store gets a cursor for each transaction through
 * the nested Factory, which AudioChapter_ exposes. put then spreads one entity's fields over four
 * native collect calls, keyed by the property ids copied from AudioChapter_. The calls must go out
 * in the order shown: the first one flagged as first, the last one flagged as complete.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for AudioChapter.
 */
public final class AudioChapterCursor extends Cursor<AudioChapter> {
    @Internal
    static final class Factory implements CursorFactory<AudioChapter> {
        @Override
        public Cursor<AudioChapter> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new AudioChapterCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Reads chapter_id, so getId and the metadata agree on which field is the key.
     */
    private static final AudioChapter_.AudioChapterIdGetter ID_GETTER = AudioChapter_.__ID_GETTER;

    /**
     * These are model property ids, not field ordinals. For example, status is ordinal 17 but id
     * 21, and put passes only the id.
     */
    private static final int __ID_audio_id = AudioChapter_.audio_id.id;
    private static final int __ID_is_read = AudioChapter_.is_read.id;
    private static final int __ID_read_progress = AudioChapter_.read_progress.id;
    private static final int __ID_chapter_title = AudioChapter_.chapter_title.id;
    private static final int __ID_content = AudioChapter_.content.id;
    private static final int __ID_duration_time = AudioChapter_.duration_time.id;
    private static final int __ID_play_num = AudioChapter_.play_num.id;
    private static final int __ID_update_time = AudioChapter_.update_time.id;
    private static final int __ID_duration_second = AudioChapter_.duration_second.id;
    private static final int __ID_display_order = AudioChapter_.display_order.id;
    private static final int __ID_is_vip = AudioChapter_.is_vip.id;
    private static final int __ID_can_read = AudioChapter_.can_read.id;
    private static final int __ID_is_preview = AudioChapter_.is_preview.id;
    private static final int __ID_size = AudioChapter_.size.id;
    private static final int __ID_last_chapter = AudioChapter_.last_chapter.id;
    private static final int __ID_next_chapter = AudioChapter_.next_chapter.id;
    private static final int __ID_status = AudioChapter_.status.id;
    private static final int __ID_path = AudioChapter_.path.id;

    public AudioChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AudioChapter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AudioChapter entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AudioChapter entity) {
        String chapter_title = entity.chapter_title;
        // A null string is sent with property id 0, which marks the slot as unused, so nothing is
        // written for that property.
        int __id5 = chapter_title != null ? __ID_chapter_title : 0;
        String content = entity.content;
        int __id6 = content != null ? __ID_content : 0;
        String duration_time = entity.duration_time;
        int __id7 = duration_time != null ? __ID_duration_time : 0;
        String play_num = entity.play_num;
        int __id8 = play_num != null ? __ID_play_num : 0;
        // Opens the put with PUT_FLAG_FIRST and carries the first four strings; no later call may
        // repeat this flag.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id5, chapter_title, __id6, content, __id7, duration_time, __id8, play_num);
        String update_time = entity.update_time;
        int __id9 = update_time != null ? __ID_update_time : 0;
        String path = entity.path;
        int __id20 = path != null ? __ID_path : 0;
        // Middle calls pass flag 0 and fill slots in fixed positions: four string slots, three
        // long slots, three int slots, then two trailing pairs left at zero. Unused slots hold 0
        // or null.
        collect313311(cursor, 0L, 0,
                __id9, update_time, __id20, path, 0, null, 0, null,
                __ID_audio_id, entity.audio_id, __ID_read_progress, entity.read_progress, __ID_last_chapter, entity.last_chapter,
                __ID_is_read, entity.is_read, __ID_duration_second, entity.duration_second, __ID_display_order, entity.display_order, 0, 0, 0, 0);
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_next_chapter, entity.next_chapter, 0, 0, 0, 0,
                __ID_is_vip, entity.is_vip, __ID_can_read, entity.can_read, __ID_is_preview, entity.is_preview, 0, 0, 0, 0);
        // The last call ends the put with PUT_FLAG_COMPLETE and is the only one given the entity's
        // key. It returns the id the row was stored under. Together the four calls send all 18
        // non-key fields once each.
        long __assignedId = collect313311(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_size, entity.size, __ID_status, entity.status, 0, 0, 0, 0, 0, 0);
        // Written back so the caller's object carries the stored id once put returns.
        entity.chapter_id = __assignedId;
        return __assignedId;
    }
}
