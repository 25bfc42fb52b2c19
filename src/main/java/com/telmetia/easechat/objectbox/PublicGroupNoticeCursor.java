/*
 * Writes PublicGroupNotice objects into an ObjectBox store using property ids and an ID getter
 * from PublicGroupNotice_, and supplies a Factory that builds this cursor for a transaction. put
 * chains three native calls on the same cursor. Two calls carry four strings each. A final call
 * carries the last two strings, three long values and one int, and returns the ID, which is
 * written back onto the object.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class PublicGroupNoticeCursor extends Cursor<PublicGroupNotice> {
    private final static PublicGroupNotice_.PublicGroupNoticeIdGetter ID_GETTER = PublicGroupNotice_.__ID_GETTER;

    /**
     * The put method numbers its string locals by position in this list. Position n becomes __idn,
     * so created_at (4) and status (10) have no string local, and there are no __id4 or __id10.
     */
    private final static int __ID_s_id = PublicGroupNotice_.s_id.id;
    private final static int __ID_confrim_boo_id = PublicGroupNotice_.confrim_boo_id.id;
    private final static int __ID_confrim_username = PublicGroupNotice_.confrim_username.id;
    private final static int __ID_created_at = PublicGroupNotice_.created_at.id;
    private final static int __ID_extra = PublicGroupNotice_.extra.id;
    private final static int __ID_from_boo_id = PublicGroupNotice_.from_boo_id.id;
    private final static int __ID_group_id = PublicGroupNotice_.group_id.id;
    private final static int __ID_group_name = PublicGroupNotice_.group_name.id;
    private final static int __ID_note = PublicGroupNotice_.note.id;
    private final static int __ID_status = PublicGroupNotice_.status.id;
    private final static int __ID_to_boo_id = PublicGroupNotice_.to_boo_id.id;
    private final static int __ID_type = PublicGroupNotice_.type.id;
    private final static int __ID_updated_at = PublicGroupNotice_.updated_at.id;
    private final static int __ID_isRead = PublicGroupNotice_.isRead.id;

    public PublicGroupNoticeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PublicGroupNotice_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PublicGroupNotice entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the entity and returns the ID assigned to it.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(PublicGroupNotice entity) {
        String s_id = entity.getS_id();
        // A null string is sent with property id 0, which makes that slot be skipped.
        int __id1 = s_id != null ? __ID_s_id : 0;
        String confrim_boo_id = entity.getConfrim_boo_id();
        int __id2 = confrim_boo_id != null ? __ID_confrim_boo_id : 0;
        String confrim_username = entity.getConfrim_username();
        int __id3 = confrim_username != null ? __ID_confrim_username : 0;
        String extra = entity.getExtra();
        int __id5 = extra != null ? __ID_extra : 0;

        // Opens the put with PUT_FLAG_FIRST and ID 0. The real ID is supplied only by the
        // completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, s_id, __id2, confrim_boo_id, __id3, confrim_username, __id5, extra);
        String from_boo_id = entity.getFrom_boo_id();
        int __id6 = from_boo_id != null ? __ID_from_boo_id : 0;
        String group_id = entity.getGroup_id();
        int __id7 = group_id != null ? __ID_group_id : 0;
        String group_name = entity.getGroup_name();
        int __id8 = group_name != null ? __ID_group_name : 0;
        String note = entity.getNote();
        int __id9 = note != null ? __ID_note : 0;

        // With no flags, this call only adds four more strings to the put already open on this
        // cursor.
        collect400000(cursor, 0, 0, __id6, from_boo_id, __id7, group_id, __id8, group_name, __id9, note);
        String to_boo_id = entity.getTo_boo_id();
        int __id11 = to_boo_id != null ? __ID_to_boo_id : 0;
        String type = entity.getType();
        int __id12 = type != null ? __ID_type : 0;

        // collect313311 takes three string slots, one byte-array slot, three long slots, three int
        // slots, one float slot and one double slot. Here only two strings are used. The third
        // string and the byte-array slot pass id 0 with null, so they are skipped. created_at,
        // updated_at and status fill the long slots, and isRead goes into the first int slot as 1
        // or 0. Every remaining slot has id 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id11, to_boo_id, __id12, type, 0, null, 0, null, __ID_created_at, entity.getCreated_at(), __ID_updated_at, entity.getUpdated_at(), __ID_status, entity.getStatus(), __ID_isRead, entity.isRead() ? 1 : 0, 0, 0, 0, 0, 0, 0f, 0, 0);
        // The returned ID, newly assigned when the object's ID was 0, is stored so that later puts
        // of this object target the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Internal stuff, no public API.
     */
    @Internal
    static final class Factory implements CursorFactory<PublicGroupNotice> {
        @Override
        public Cursor<PublicGroupNotice> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PublicGroupNoticeCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
