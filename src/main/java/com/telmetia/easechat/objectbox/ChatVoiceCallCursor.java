/*
 * Writes ChatVoiceCall objects to the ObjectBox store in a single native collect call. That call
 * carries the three string fields and the two int fields, each tagged with its property id from
 * ChatVoiceCall_. The id the call returns is copied back to the entity. The nested factory lets
 * ObjectBox build this cursor for a given transaction.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link ChatVoiceCall}. Generated code.
 */
public final class ChatVoiceCallCursor extends Cursor<ChatVoiceCall> {
    /**
     * Shared with ChatVoiceCall_, so both read an object's id the same way.
     */
    private final static ChatVoiceCall_.ChatVoiceCallIdGetter ID_GETTER = ChatVoiceCall_.__ID_GETTER;

    private final static int __ID_msg_id = ChatVoiceCall_.msg_id.id;
    private final static int __ID_room_id = ChatVoiceCall_.room_id.id;
    private final static int __ID_type = ChatVoiceCall_.type.id;
    private final static int __ID_callStatus = ChatVoiceCall_.callStatus.id;
    private final static int __ID_voice_time = ChatVoiceCall_.voice_time.id;

    public ChatVoiceCallCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatVoiceCall_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatVoiceCall entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     */
    @Override
    public final long put(ChatVoiceCall entity) {
        String msg_id = entity.getMsg_id();
        // A null string is sent with property id 0, the same marker the padded slots below use, so
        // no value is written for it.
        int __id1 = msg_id != null ? __ID_msg_id : 0;
        String room_id = entity.getRoom_id();
        int __id2 = room_id != null ? __ID_room_id : 0;
        String type = entity.getType();
        int __id3 = type != null ? __ID_type : 0;

        // The call has a fixed layout: three string slots, one byte array slot, three long slots,
        // three int slots, a float and a double. The unused byte array, third long, int, float and
        // double slots are padded with id 0. callStatus and voice_time travel in the first two
        // long slots, widened from int.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, msg_id, __id2, room_id, __id3, type, 0, null, __ID_callStatus, entity.getCallStatus(), __ID_voice_time,
                entity.getVoice_time(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0,
                0.0);
        // Writing the assigned id back means the next put of this object updates it instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatVoiceCall> {
        @Override
        public Cursor<ChatVoiceCall> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ChatVoiceCallCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
