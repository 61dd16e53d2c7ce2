/*
 * ObjectBox cursor that writes LocalNotesBean objects in two native calls. The four strings need
 * more string slots than the numeric collect call offers, so put sends them first with
 * collect400000. It then sends day_id with book_id through collect313311 and stores the returned
 * id back on the entity. LocalNotesBean_ hands out the Factory that creates this cursor.
 */
package com.nortatix.mmydreader.ui.localshell.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for LocalNotesBean.
 */
public final class LocalNotesBeanCursor extends Cursor<LocalNotesBean> {
    @Internal
    static final class Factory implements CursorFactory<LocalNotesBean> {
        @Override
        public Cursor<LocalNotesBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new LocalNotesBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final LocalNotesBean_.LocalNotesBeanIdGetter ID_GETTER = LocalNotesBean_.__ID_GETTER;

    private static final int __ID_frombookTitle = LocalNotesBean_.frombookTitle.id;
    private static final int __ID_notesTime = LocalNotesBean_.notesTime.id;
    private static final int __ID_notesContent = LocalNotesBean_.notesContent.id;
    private static final int __ID_notesTitle = LocalNotesBean_.notesTitle.id;
    private static final int __ID_day_id = LocalNotesBean_.day_id.id;

    public LocalNotesBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalNotesBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalNotesBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocalNotesBean entity) {
        String frombookTitle = entity.frombookTitle;
        // A property id of 0 makes the collect call skip that slot, so null strings are left out
        // of the record.
        int __id2 = frombookTitle != null ? __ID_frombookTitle : 0;
        String notesTime = entity.notesTime;
        int __id3 = notesTime != null ? __ID_notesTime : 0;
        String notesContent = entity.notesContent;
        int __id4 = notesContent != null ? __ID_notesContent : 0;
        String notesTitle = entity.notesTitle;
        int __id5 = notesTitle != null ? __ID_notesTitle : 0;
        // The opening call carries only PUT_FLAG_FIRST and id 0; the entity's id is sent with the
        // closing call.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id2, frombookTitle, __id3, notesTime, __id4, notesContent, __id5, notesTitle);
        // PUT_FLAG_COMPLETE ends the put begun above. Its string slots stay empty because the
        // strings already went in the first call.
        long __assignedId = collect313311(cursor, entity.book_id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_day_id, entity.day_id, 0, 0, 0, 0, 0, 0, 0, 0);
        // Keeps the object's id equal to the id the record was stored under.
        entity.book_id = __assignedId;
        return __assignedId;
    }
}
