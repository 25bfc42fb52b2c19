/*
 * Writes ChatVoiceNote objects to the ObjectBox store in two native collect calls, because the
 * five string fields exceed the four string slots of one call. The first call carries four strings
 * and opens the object. The second carries format plus size, duration and read, completes the
 * object and returns its id, which is copied back to the entity. Property ids come from
 * ChatVoiceNote_, and the nested factory lets ObjectBox create this cursor for a transaction.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link ChatVoiceNote}. Generated code.
 */
public final class ChatVoiceNoteCursor extends Cursor<ChatVoiceNote> {
    private final static ChatVoiceNote_.ChatVoiceNoteIdGetter ID_GETTER = ChatVoiceNote_.__ID_GETTER;

    private final static int __ID_msg_id = ChatVoiceNote_.msg_id.id;
    private final static int __ID_room_id = ChatVoiceNote_.room_id.id;
    private final static int __ID_size = ChatVoiceNote_.size.id;
    private final static int __ID_duration = ChatVoiceNote_.duration.id;
    private final static int __ID_web_url = ChatVoiceNote_.web_url.id;
    private final static int __ID_local_url = ChatVoiceNote_.local_url.id;
    private final static int __ID_format = ChatVoiceNote_.format.id;
    private final static int __ID_read = ChatVoiceNote_.read.id;

    public ChatVoiceNoteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatVoiceNote_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatVoiceNote entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     */
    @Override
    public final long put(ChatVoiceNote entity) {
        String msg_id = entity.getMsg_id();
        // A null string is sent with property id 0, the same marker the padded slots use, so no
        // value is written for it.
        int __id1 = msg_id != null ? __ID_msg_id : 0;
        String room_id = entity.getRoom_id();
        int __id2 = room_id != null ? __ID_room_id : 0;
        String web_url = entity.getWeb_url();
        int __id5 = web_url != null ? __ID_web_url : 0;
        String local_url = entity.getLocal_url();
        int __id6 = local_url != null ? __ID_local_url : 0;

        // Key 0 with PUT_FLAG_FIRST begins a multi-call write, and its return value is ignored
        // because only the completing call yields the id. This call must run before the one below.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, msg_id, __id2, room_id, __id5, web_url, __id6, local_url);
        String format = entity.getFormat();
        int __id7 = format != null ? __ID_format : 0;

        // PUT_FLAG_COMPLETE ends the write opened above and passes the entity's id, so an id of 0
        // gets a new id assigned. format fills the first string slot, and the other string slots
        // and the byte array are padded with id 0. size, duration and read fill the three long
        // slots, with duration and read widened from int. The int, float and double slots are
        // unused.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id7, format, 0, null, 0, null, 0, null, __ID_size, entity.getSize(), __ID_duration,
                entity.getDuration(), __ID_read, entity.getRead(), 0, 0,
                0, 0, 0, 0, 0, 0.0f, 0,
                0.0);
        // Storing the assigned id back makes a later put of this object update it rather than
        // insert another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatVoiceNote> {
        @Override
        public Cursor<ChatVoiceNote> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ChatVoiceNoteCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
