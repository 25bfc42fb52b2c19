/*
 * Writes ChatLocation objects into the ObjectBox store through a native cursor handle.
 * ChatLocation_ supplies the property ids cached in the static fields, and it supplies the id
 * getter. The nested Factory is what ChatLocation_ hands the store so it can build this cursor for
 * a transaction. put streams the fields to the native side in three collect calls and then writes
 * the resulting id back to the object.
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
public final class ChatLocationCursor extends Cursor<ChatLocation> {
    private final static ChatLocation_.ChatLocationIdGetter ID_GETTER = ChatLocation_.__ID_GETTER;

    /**
     * These are model property ids, not ordinals, and each write slot pairs one of them with a
     * value.
     */
    private final static int __ID_lat = ChatLocation_.lat.id;
    private final static int __ID_lng = ChatLocation_.lng.id;
    private final static int __ID_address_name = ChatLocation_.address_name.id;
    private final static int __ID_address_detail = ChatLocation_.address_detail.id;
    private final static int __ID_web_url = ChatLocation_.web_url.id;
    private final static int __ID_local_url = ChatLocation_.local_url.id;
    private final static int __ID_msg_id = ChatLocation_.msg_id.id;
    private final static int __ID_room_id = ChatLocation_.room_id.id;

    public ChatLocationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatLocation_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatLocation entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ChatLocation entity) {
        // A string slot whose value is null gets id 0, so that property is left out of the write.
        int __id3 = entity.getAddress_name() != null ? __ID_address_name : 0;
        int __id4 = entity.getAddress_detail() != null ? __ID_address_detail : 0;
        int __id5 = entity.getWeb_url() != null ? __ID_web_url : 0;
        int __id6 = entity.getLocal_url() != null ? __ID_local_url : 0;
        // Six strings and two doubles do not fit one call, so the write is split into three. This
        // call takes four strings and opens the batch with PUT_FLAG_FIRST and key 0. The next call
        // adds msg_id, room_id and lat, and the last adds lng.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id3, entity.getAddress_name(), __id4, entity.getAddress_detail(), __id5, entity.getWeb_url(), __id6, entity.getLocal_url());
        int __id7 = entity.getMsg_id() != null ? __ID_msg_id : 0;
        int __id8 = entity.getRoom_id() != null ? __ID_room_id : 0;
        collect313311(this.cursor, 0, 0,
                __id7, entity.getMsg_id(), __id8, entity.getRoom_id(), 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, __ID_lat, entity.getLat());
        // Only the final call carries the entity id and PUT_FLAG_COMPLETE, which stores the
        // collected values as one object.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, __ID_lng, entity.getLng());
        // Storing the assigned id back makes a later put of the same object overwrite this record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatLocation> {
        @Override
        public Cursor<ChatLocation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatLocationCursor(tx, cursor, boxStore);
        }
    }
}
