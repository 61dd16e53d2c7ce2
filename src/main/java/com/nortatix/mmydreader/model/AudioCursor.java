/*
 * Writes Audio objects into ObjectBox. The factory gives the store a cursor for each transaction,
 * and put turns one Audio into seven native collect calls that together carry all 29 non-key
 * properties. It then records the stored key in audio_id. Property ids come from the static fields
 * of Audio_ and are copied into this class once, when it loads.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for Audio.
 */
public final class AudioCursor extends Cursor<Audio> {
    @Internal
    static final class Factory implements CursorFactory<Audio> {
        @Override
        public Cursor<Audio> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new AudioCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Reads audio_id, the same key field that Audio_ declares as its id property.
     */
    private static final Audio_.AudioIdGetter ID_GETTER = Audio_.__ID_GETTER;

    /**
     * These are model ids and do not follow field order: hot_num is the eighth property but has id
     * 28.
     */
    private static final int __ID_name = Audio_.name.id;
    private static final int __ID_is_vip = Audio_.is_vip.id;
    private static final int __ID_is_baoyue = Audio_.is_baoyue.id;
    private static final int __ID_is_collect = Audio_.is_collect.id;
    private static final int __ID_cover = Audio_.cover.id;
    private static final int __ID_author = Audio_.author.id;
    private static final int __ID_hot_num = Audio_.hot_num.id;
    private static final int __ID_new_chapter = Audio_.new_chapter.id;
    private static final int __ID_allPercent = Audio_.allPercent.id;
    private static final int __ID_total_chapters = Audio_.total_chapters.id;
    private static final int __ID_current_chapter_id = Audio_.current_chapter_id.id;
    private static final int __ID_chapter_id = Audio_.chapter_id.id;
    private static final int __ID_current_listen_chapter_id = Audio_.current_listen_chapter_id.id;
    private static final int __ID_current_chapter_text = Audio_.current_chapter_text.id;
    private static final int __ID_is_read = Audio_.is_read.id;
    private static final int __ID_current_chapter_displayOrder = Audio_.current_chapter_displayOrder.id;
    private static final int __ID_current_chapter_listen_displayOrder = Audio_.current_chapter_listen_displayOrder.id;
    private static final int __ID_Chapter_text = Audio_.Chapter_text.id;
    private static final int __ID_description = Audio_.description.id;
    private static final int __ID_BookselfPosition = Audio_.BookselfPosition.id;
    private static final int __ID_language = Audio_.language.id;
    private static final int __ID_display_label = Audio_.display_label.id;
    private static final int __ID_total_favors = Audio_.total_favors.id;
    private static final int __ID_play_num = Audio_.play_num.id;
    private static final int __ID_finished = Audio_.finished.id;
    private static final int __ID_down_chapters = Audio_.down_chapters.id;
    private static final int __ID_download_bytes = Audio_.download_bytes.id;
    private static final int __ID_speed = Audio_.speed.id;
    private static final int __ID_isRecommend = Audio_.isRecommend.id;

    public AudioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Audio_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Audio entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Audio entity) {
        String name = entity.name;
        // Local names carry the model id, so __id2 is name's id 2 and __id28 is hot_num's id 28. A
        // null string gets 0, so its slot is skipped.
        int __id2 = name != null ? __ID_name : 0;
        String cover = entity.cover;
        int __id6 = cover != null ? __ID_cover : 0;
        String author = entity.author;
        int __id7 = author != null ? __ID_author : 0;
        String hot_num = entity.hot_num;
        int __id28 = hot_num != null ? __ID_hot_num : 0;
        // First of seven calls; PUT_FLAG_FIRST starts the put. This call and the next two carry
        // four strings each, and the fourth call adds the last two, fourteen strings in all.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id2, name, __id6, cover, __id7, author, __id28, hot_num);
        String allPercent = entity.allPercent;
        int __id9 = allPercent != null ? __ID_allPercent : 0;
        String current_chapter_text = entity.current_chapter_text;
        int __id13 = current_chapter_text != null ? __ID_current_chapter_text : 0;
        String Chapter_text = entity.Chapter_text;
        int __id17 = Chapter_text != null ? __ID_Chapter_text : 0;
        String description = entity.description;
        int __id18 = description != null ? __ID_description : 0;
        // Flag 0 marks a continuation; only the first and last calls carry flags.
        collect400000(cursor, 0L, 0,
                __id9, allPercent, __id13, current_chapter_text, __id17, Chapter_text, __id18, description);
        String language = entity.language;
        int __id20 = language != null ? __ID_language : 0;
        String display_label = entity.display_label;
        int __id21 = display_label != null ? __ID_display_label : 0;
        String total_favors = entity.total_favors;
        int __id22 = total_favors != null ? __ID_total_favors : 0;
        String play_num = entity.play_num;
        int __id23 = play_num != null ? __ID_play_num : 0;
        collect400000(cursor, 0L, 0,
                __id20, language, __id21, display_label, __id22, total_favors, __id23, play_num);
        String finished = entity.finished;
        int __id24 = finished != null ? __ID_finished : 0;
        String speed = entity.speed;
        int __id26 = speed != null ? __ID_speed : 0;
        // Sends the last two strings, then three longs and three ints. Long and int slots need no
        // null check because primitive fields always hold a value.
        collect313311(cursor, 0L, 0,
                __id24, finished, __id26, speed, 0, null, 0, null,
                __ID_current_chapter_id, entity.current_chapter_id, __ID_chapter_id, entity.chapter_id, __ID_current_listen_chapter_id, entity.current_listen_chapter_id,
                __ID_is_vip, entity.is_vip, __ID_is_baoyue, entity.is_baoyue, __ID_is_collect, entity.is_collect, 0, 0, 0, 0);
        // download_bytes takes the only used long slot here; its two neighbours stay 0, meaning
        // unused.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_download_bytes, entity.download_bytes, 0, 0, 0, 0,
                __ID_new_chapter, entity.new_chapter, __ID_total_chapters, entity.total_chapters, __ID_is_read, entity.is_read, 0, 0, 0, 0);
        // Only int slots are used here: the two display orders and BookselfPosition.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder, __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder, __ID_BookselfPosition, entity.BookselfPosition, 0, 0, 0, 0);
        // Completes the put with the entity's own key, and the call returns the id the row was
        // stored under. isRecommend goes in an int slot, with true sent as 1 and false as 0.
        long __assignedId = collect313311(cursor, entity.audio_id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_down_chapters, entity.down_chapters, __ID_isRecommend, entity.isRecommend ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Written back so the caller's object holds the key it was saved under.
        entity.audio_id = __assignedId;
        return __assignedId;
    }
}
