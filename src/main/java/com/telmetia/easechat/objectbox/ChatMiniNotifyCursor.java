/*
 * Writes ChatMiniNotify objects to the ObjectBox store through a native cursor, using property ids
 * cached from ChatMiniNotify_. The nested Factory is the one ChatMiniNotify_ exposes so the store
 * can create this cursor for each transaction.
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
public final class ChatMiniNotifyCursor extends Cursor<ChatMiniNotify> {
    private final static ChatMiniNotify_.ChatMiniNotifyIdGetter ID_GETTER = ChatMiniNotify_.__ID_GETTER;

    private final static int __ID_msg_id = ChatMiniNotify_.msg_id.id;
    private final static int __ID_miniName = ChatMiniNotify_.miniName.id;
    private final static int __ID_miniUrl = ChatMiniNotify_.miniUrl.id;

    public ChatMiniNotifyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatMiniNotify_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatMiniNotify entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ChatMiniNotify entity) {
        // A null string gets slot id 0, so that property is skipped rather than written.
        int __id1 = entity.getMsg_id() != null ? __ID_msg_id : 0;
        int __id2 = entity.getMiniName() != null ? __ID_miniName : 0;
        int __id3 = entity.getMiniUrl() != null ? __ID_miniUrl : 0;
        // All three strings fit the string slots of a single collect313311 call, so PUT_FLAG_FIRST
        // and PUT_FLAG_COMPLETE are sent together with the entity id as key. Every unused slot
        // carries id 0.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, entity.getMsg_id(), __id2, entity.getMiniName(), __id3, entity.getMiniUrl(), 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Writing the assigned id back lets a later put of this object update the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatMiniNotify> {
        @Override
        public Cursor<ChatMiniNotify> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatMiniNotifyCursor(tx, cursor, boxStore);
        }
    }
}
