/*
 * Writes ChatTextAt objects to the ObjectBox store. put reads the four string fields and pairs
 * each with its property id from ChatTextAt_. It sends them to the native cursor in one collect
 * call, then writes the returned id back onto the entity. ChatTextAt_ hands the nested factory to
 * ObjectBox, which uses it to open this cursor for a transaction.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link ChatTextAt}. Generated code.
 */
public final class ChatTextAtCursor extends Cursor<ChatTextAt> {
    /**
     * Shared with ChatTextAt_, so getId here reads the id exactly as the entity info does.
     */
    private final static ChatTextAt_.ChatTextAtIdGetter ID_GETTER = ChatTextAt_.__ID_GETTER;

    private final static int __ID_msg_id = ChatTextAt_.msg_id.id;
    private final static int __ID_room_id = ChatTextAt_.room_id.id;
    private final static int __ID_c = ChatTextAt_.c.id;
    private final static int __ID_f = ChatTextAt_.f.id;

    public ChatTextAtCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatTextAt_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatTextAt entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     */
    @Override
    public final long put(ChatTextAt entity) {
        String msg_id = entity.getMsg_id();
        // A null string is sent with property id 0, the same marker the padded slots use, so no
        // value is written for it. For example, a null c gives __id3 = 0.
        int __id1 = msg_id != null ? __ID_msg_id : 0;
        String room_id = entity.getRoom_id();
        int __id2 = room_id != null ? __ID_room_id : 0;
        String c = entity.getC();
        int __id3 = c != null ? __ID_c : 0;
        String f = entity.getF();
        int __id4 = f != null ? __ID_f : 0;

        // FIRST and COMPLETE together mean the whole object fits in this single call with its four
        // string slots. The current id is passed so that ObjectBox updates an existing object,
        // while an id of 0 gets a new id assigned.
        long __assignedId = collect400000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, msg_id, __id2, room_id, __id3, c, __id4, f);
        // Storing the assigned id back makes a later put of the same object update it instead of
        // inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatTextAt> {
        @Override
        public Cursor<ChatTextAt> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ChatTextAtCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
