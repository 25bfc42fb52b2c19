/*
 * Writes NearByUser objects into the ObjectBox store the same way the conversation cursor does,
 * but with only booid and distance. NearByChatDBManager.insertUser reaches put through Box.put,
 * and the id that put returns is written back into the object.
 */
package com.telmetia.easechat.nearby.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NearByUserCursor extends Cursor<NearByUser> {
    private final static NearByUser_.NearByUserIdGetter ID_GETTER = NearByUser_.__ID_GETTER;

    /**
     * Property ids copied once from NearByUser_: booid is 2 and distance is 3.
     */
    private final static int __ID_booid = NearByUser_.booid.id;
    private final static int __ID_distance = NearByUser_.distance.id;

    public NearByUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NearByUser_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NearByUser entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(NearByUser entity) {
        // booid and distance are read as fields rather than through getters, so they must stay
        // visible to this package.
        String booid = entity.booid;
        // A null booid gets property id 0, so it is skipped instead of written.
        int __id1 = booid != null ? __ID_booid : 0;

        // booid fills the first string slot and distance the single float slot. The other string,
        // byte-array, long, int and double slots pass id 0 and are ignored.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, booid, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_distance, entity.distance, 0, 0);
        // A user put with id 0 comes back holding its new store id, so a second insertUser of the
        // same object updates that row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<NearByUser> {
        @Override
        public Cursor<NearByUser> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new NearByUserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
