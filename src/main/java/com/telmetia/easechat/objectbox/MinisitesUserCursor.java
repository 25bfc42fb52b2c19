/*
 * Writes MinisitesUser objects into an ObjectBox store, using the property ids and ID getter kept
 * in MinisitesUser_. The Factory lets the store build this cursor for a given transaction. Eight
 * strings do not fit into one collect400000 call, which takes at most four, so put chains three
 * native calls. The first carries four strings, the second the next four, and the last the two
 * genders and two booleans. The last call returns the ID, which is written back onto the object.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MinisitesUserCursor extends Cursor<MinisitesUser> {
    private final static MinisitesUser_.MinisitesUserIdGetter ID_GETTER = MinisitesUser_.__ID_GETTER;

    private final static int __ID_mini_id = MinisitesUser_.mini_id.id;
    private final static int __ID_room_id = MinisitesUser_.room_id.id;
    private final static int __ID_from_id = MinisitesUser_.from_id.id;
    private final static int __ID_from_name = MinisitesUser_.from_name.id;
    private final static int __ID_to_id = MinisitesUser_.to_id.id;
    private final static int __ID_to_name = MinisitesUser_.to_name.id;
    private final static int __ID_from_avatar = MinisitesUser_.from_avatar.id;
    private final static int __ID_to_avatar = MinisitesUser_.to_avatar.id;
    private final static int __ID_from_gender = MinisitesUser_.from_gender.id;
    private final static int __ID_to_gender = MinisitesUser_.to_gender.id;
    private final static int __ID_selfBlock = MinisitesUser_.selfBlock.id;
    private final static int __ID_targetBlock = MinisitesUser_.targetBlock.id;

    public MinisitesUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MinisitesUser_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MinisitesUser entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the entity and returns the ID assigned to it.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(MinisitesUser entity) {
        String mini_id = entity.getMini_id();
        // A null string gets property id 0, which makes the native call skip that slot.
        int __id1 = mini_id != null ? __ID_mini_id : 0;
        String room_id = entity.getRoom_id();
        int __id2 = room_id != null ? __ID_room_id : 0;
        String from_id = entity.getFrom_id();
        int __id3 = from_id != null ? __ID_from_id : 0;
        String from_name = entity.getFrom_name();
        int __id4 = from_name != null ? __ID_from_name : 0;

        // Opens the put with PUT_FLAG_FIRST. The ID is 0 here because only the completing call
        // takes the real ID.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, mini_id, __id2, room_id, __id3, from_id, __id4, from_name);
        // The second group of strings is read only after the first batch has been sent. This keeps
        // at most four string values pending per call.
        String to_id = entity.getTo_id();
        int __id5 = to_id != null ? __ID_to_id : 0;
        String to_name = entity.getTo_name();
        int __id6 = to_name != null ? __ID_to_name : 0;
        String from_avatar = entity.getFrom_avatar();
        int __id7 = from_avatar != null ? __ID_from_avatar : 0;
        String to_avatar = entity.getTo_avatar();
        int __id8 = to_avatar != null ? __ID_to_avatar : 0;

        // The middle call passes no flags and ID 0, so it only adds values to the put that is
        // already open on this cursor.
        collect400000(cursor, 0, 0, __id5, to_id, __id6, to_name, __id7, from_avatar, __id8, to_avatar);
        // The two genders go into long slots as they are, and each boolean goes in as 1 or 0.
        // PUT_FLAG_COMPLETE together with the entity's ID finishes the put. An ID of 0 on input
        // comes back as the newly assigned ID.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_from_gender, entity.getFrom_gender(), __ID_to_gender, entity.getTo_gender(), __ID_selfBlock, entity.isSelfBlock() ? 1 : 0, __ID_targetBlock, entity.isTargetBlock() ? 1 : 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Internal stuff, no public API.
     */
    @Internal
    static final class Factory implements CursorFactory<MinisitesUser> {
        @Override
        public Cursor<MinisitesUser> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MinisitesUserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
