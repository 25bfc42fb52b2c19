/*
 * Writes ChatPinMsg objects to the ObjectBox store through a native cursor, with property ids
 * cached from ChatPinMsg_. The nested Factory is the one ChatPinMsg_ hands the store. put sends
 * six strings, an int and three booleans in two collect calls, then writes the resulting id back
 * to the object.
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
public final class ChatPinMsgCursor extends Cursor<ChatPinMsg> {
    private final static ChatPinMsg_.ChatPinMsgIdGetter ID_GETTER = ChatPinMsg_.__ID_GETTER;

    /**
     * Write slots take model property ids, which here differ from ordinals: groupId has ordinal 2
     * but id 7.
     */
    private final static int __ID_roomId = ChatPinMsg_.roomId.id;
    private final static int __ID_groupId = ChatPinMsg_.groupId.id;
    private final static int __ID_msgId = ChatPinMsg_.msgId.id;
    private final static int __ID_msgType = ChatPinMsg_.msgType.id;
    private final static int __ID_content = ChatPinMsg_.content.id;
    private final static int __ID_likes = ChatPinMsg_.likes.id;
    private final static int __ID_selfLike = ChatPinMsg_.selfLike.id;
    private final static int __ID_localUr = ChatPinMsg_.localUr.id;
    private final static int __ID_isUnPin = ChatPinMsg_.isUnPin.id;
    private final static int __ID_isUnRead = ChatPinMsg_.isUnRead.id;

    public ChatPinMsgCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatPinMsg_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatPinMsg entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ChatPinMsg entity) {
        // Null strings get id 0 and are skipped. msgType and the three booleans are primitives and
        // are written on every put.
        int __id1 = entity.getRoomId() != null ? __ID_roomId : 0;
        int __id2 = entity.getGroupId() != null ? __ID_groupId : 0;
        int __id3 = entity.getMsgId() != null ? __ID_msgId : 0;
        int __id5 = entity.getContent() != null ? __ID_content : 0;
        // Each call has only four string slots, so roomId, groupId, msgId and content go first
        // under PUT_FLAG_FIRST with key 0. likes and localUr follow in the completing call.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, entity.getRoomId(), __id2, entity.getGroupId(), __id3, entity.getMsgId(), __id5, entity.getContent());
        int __id6 = entity.getLikes() != null ? __ID_likes : 0;
        int __id8 = entity.getLocalUr() != null ? __ID_localUr : 0;
        // msgType is widened into a long slot, and each boolean is stored as 1 or 0.
        // PUT_FLAG_COMPLETE with the entity id ends the batch and returns the id that was used.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id6, entity.getLikes(), __id8, entity.getLocalUr(), 0, null, 0, null,
                __ID_msgType, entity.getMsgType(), __ID_selfLike, entity.isSelfLike() ? 1 : 0, __ID_isUnPin, entity.isUnPin() ? 1 : 0, __ID_isUnRead, entity.isUnRead() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Written back so that a later put of this object updates the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatPinMsg> {
        @Override
        public Cursor<ChatPinMsg> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatPinMsgCursor(tx, cursor, boxStore);
        }
    }
}
