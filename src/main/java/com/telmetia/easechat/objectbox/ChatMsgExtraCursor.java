/*
 * Writes ChatMsgExtra objects to the ObjectBox store via a native cursor, with property ids cached
 * from ChatMsgExtra_. The nested Factory is what ChatMsgExtra_ gives the store for creating this
 * cursor within a transaction.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * CAUTION: Generated code used by ObjectBox to access properties and give higher performance. Do not modify.
 */
public final class ChatMsgExtraCursor extends Cursor<ChatMsgExtra> {
    private final static ChatMsgExtra_.ChatMsgExtraIdGetter ID_GETTER = ChatMsgExtra_.__ID_GETTER;

    private final static int __ID_msg_id = ChatMsgExtra_.msg_id.id;
    private final static int __ID_status = ChatMsgExtra_.status.id;

    public ChatMsgExtraCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatMsgExtra_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatMsgExtra entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ChatMsgExtra entity) {
        // A null msg_id or status gets slot id 0 and is left out of the stored object.
        int __id1 = entity.getMsg_id() != null ? __ID_msg_id : 0;
        int __id2 = entity.getStatus() != null ? __ID_status : 0;
        // Both strings fit one collect313311 call, so the call is flagged first and complete at
        // once and takes the entity id as key. Unused slots carry id 0.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, entity.getMsg_id(), __id2, entity.getStatus(), 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // The assigned id is written back so that the next put of this object updates its record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatMsgExtra> {
        @Override
        public Cursor<ChatMsgExtra> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatMsgExtraCursor(tx, cursor, boxStore);
        }
    }
}
