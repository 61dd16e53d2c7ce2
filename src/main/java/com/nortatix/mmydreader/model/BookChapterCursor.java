/*
 * Writes a BookChapter into the ObjectBox store by streaming its fields to the native cursor in
 * batches. The static property ids come from BookChapter_. The nested factory lets the store build
 * this cursor inside a transaction. put copies every persisted field and returns the id the record
 * was stored under. The batches must open with one PUT_FLAG_FIRST call and close with one
 * PUT_FLAG_COMPLETE call, and the calls in between add fields to the same pending record.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for BookChapter.
 */
public final class BookChapterCursor extends Cursor<BookChapter> {
    /**
     * Handed to the store as BookChapter_.__CURSOR_FACTORY so it can open a cursor of this type
     * for a transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<BookChapter> {
        @Override
        public Cursor<BookChapter> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BookChapterCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final BookChapter_.BookChapterIdGetter ID_GETTER = BookChapter_.__ID_GETTER;

    /**
     * Property ids are read once from the metadata, and put passes them to the native side; an id
     * of 0 in a slot tells it to skip that slot.
     */
    private static final int __ID_chapter_title = BookChapter_.chapter_title.id;
    private static final int __ID_is_vip = BookChapter_.is_vip.id;
    private static final int __ID_display_order = BookChapter_.display_order.id;
    private static final int __ID_is_preview = BookChapter_.is_preview.id;
    private static final int __ID_is_read = BookChapter_.is_read.id;
    private static final int __ID_update_time = BookChapter_.update_time.id;
    private static final int __ID_next_chapter = BookChapter_.next_chapter.id;
    private static final int __ID_last_chapter = BookChapter_.last_chapter.id;
    private static final int __ID_book_id = BookChapter_.book_id.id;
    private static final int __ID_chapteritem_begin = BookChapter_.chapteritem_begin.id;
    private static final int __ID_chapter_path = BookChapter_.chapter_path.id;
    private static final int __ID_chapter_text = BookChapter_.chapter_text.id;
    private static final int __ID_PagePos = BookChapter_.PagePos.id;
    private static final int __ID_richAnchor = BookChapter_.richAnchor.id;
    private static final int __ID_author_note = BookChapter_.author_note.id;
    private static final int __ID_comment_num = BookChapter_.comment_num.id;
    private static final int __ID_ticket_num = BookChapter_.ticket_num.id;
    private static final int __ID_reward_num = BookChapter_.reward_num.id;
    private static final int __ID_chapter_price = BookChapter_.chapter_price.id;

    public BookChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookChapter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookChapter entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Ten string, four long and five int fields are spread over four collect calls, since each
     * call takes at most four strings, or three longs and three ints.
     */
    @Override
    public final long put(BookChapter entity) {
        String chapter_title = entity.chapter_title;
        // A null string gets property id 0, so it is left out of the record rather than stored;
        // for example, a chapter with no chapter_path writes no value for it.
        int __id2 = chapter_title != null ? __ID_chapter_title : 0;
        String update_time = entity.update_time;
        int __id7 = update_time != null ? __ID_update_time : 0;
        String chapter_path = entity.chapter_path;
        int __id15 = chapter_path != null ? __ID_chapter_path : 0;
        String chapter_text = entity.chapter_text;
        int __id20 = chapter_text != null ? __ID_chapter_text : 0;
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id2, chapter_title, __id7, update_time, __id15, chapter_path, __id20, chapter_text);
        String richAnchor = entity.richAnchor;
        int __id22 = richAnchor != null ? __ID_richAnchor : 0;
        String author_note = entity.author_note;
        int __id16 = author_note != null ? __ID_author_note : 0;
        String comment_num = entity.comment_num;
        int __id17 = comment_num != null ? __ID_comment_num : 0;
        String ticket_num = entity.ticket_num;
        int __id18 = ticket_num != null ? __ID_ticket_num : 0;
        collect400000(cursor, 0L, 0,
                __id22, richAnchor, __id16, author_note, __id17, comment_num, __id18, ticket_num);
        String reward_num = entity.reward_num;
        int __id19 = reward_num != null ? __ID_reward_num : 0;
        String chapter_price = entity.chapter_price;
        int __id21 = chapter_price != null ? __ID_chapter_price : 0;
        // Fills the last two string slots, all three long slots and three of the five ints; the
        // byte-array, float and double slots stay at id 0.
        collect313311(cursor, 0L, 0,
                __id19, reward_num, __id21, chapter_price, 0, null, 0, null,
                __ID_next_chapter, entity.next_chapter, __ID_last_chapter, entity.last_chapter, __ID_book_id, entity.book_id,
                __ID_is_vip, entity.is_vip, __ID_display_order, entity.display_order, __ID_is_preview, entity.is_preview, 0, 0, 0, 0);
        // Closing call: it carries the key, the remaining long and the last two ints, and returns
        // the id under which the record was stored.
        long __assignedId = collect313311(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_chapteritem_begin, entity.chapteritem_begin, 0, 0, 0, 0,
                __ID_is_read, entity.is_read, __ID_PagePos, entity.PagePos, 0, 0, 0, 0, 0, 0);
        // Written back so that a chapter put with id 0 now holds its stored id.
        entity.chapter_id = __assignedId;
        return __assignedId;
    }
}
