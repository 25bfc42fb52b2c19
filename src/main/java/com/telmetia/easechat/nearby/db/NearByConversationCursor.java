/*
 * Writes NearByConversation objects into the ObjectBox store. The Factory creates a cursor bound
 * to a transaction. put reads each field through the entity getters and passes it, paired with its
 * property id from NearByConversation_, in one native collect call, then writes the returned id
 * back into the entity.
 */
package com.telmetia.easechat.nearby.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NearByConversationCursor extends Cursor<NearByConversation> {
    private final static NearByConversation_.NearByConversationIdGetter ID_GETTER = NearByConversation_.__ID_GETTER;

    /**
     * Property ids are copied once from NearByConversation_, so put does no lookup per object.
     */
    private final static int __ID_room_id = NearByConversation_.room_id.id;
    private final static int __ID_offline_unread = NearByConversation_.offline_unread.id;
    private final static int __ID_delete_time = NearByConversation_.delete_time.id;
    private final static int __ID_boo_id = NearByConversation_.boo_id.id;
    private final static int __ID_is_delete = NearByConversation_.is_delete.id;
    private final static int __ID_update_time = NearByConversation_.update_time.id;

    public NearByConversationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NearByConversation_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NearByConversation entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(NearByConversation entity) {
        String room_id = entity.getRoom_id();
        // A property id of 0 marks a slot as unused, so a null room_id or boo_id is left out of
        // the write instead of being stored.
        int __id1 = room_id != null ? __ID_room_id : 0;
        String boo_id = entity.getBoo_id();
        int __id5 = boo_id != null ? __ID_boo_id : 0;

        // The slots run three strings, one byte array, three longs, three ints, one float and one
        // double. offline_unread travels in the third long slot and is_delete in the first int
        // slot. Every unused slot passes id 0 and is ignored.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, room_id, __id5, boo_id, 0, null, 0, null, __ID_delete_time, entity.getDelete_time(), __ID_update_time, entity.getUpdate_time(), __ID_offline_unread, entity.getOffline_unread(), __ID_is_delete, entity.getIs_delete(), 0, 0, 0, 0, 0, 0, 0, 0);
        // For an object passed with id 0, this is the id the store just assigned. Storing it means
        // the next put of the same object updates rather than inserts.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<NearByConversation> {
        @Override
        public Cursor<NearByConversation> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new NearByConversationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
