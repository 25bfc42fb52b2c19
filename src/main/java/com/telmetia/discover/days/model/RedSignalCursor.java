/*
 * Writes RedSignal objects into ObjectBox through a native cursor handle; the nested Factory is
 * how the store creates one for a given transaction and handle. Because the entity is small, put
 * sends everything in a single call.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "RedSignal".
 */
public final class RedSignalCursor extends Cursor<RedSignal> {

    @Internal
    static final class Factory implements CursorFactory<RedSignal> {
        @Override
        public Cursor<RedSignal> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new RedSignalCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final RedSignal_.RedSignalIdGetter ID_GETTER = RedSignal_.__ID_GETTER;

    private static final int __ID_booId = RedSignal_.booId.id;
    private static final int __ID_daysCount = RedSignal_.daysCount.id;
    private static final int __ID_peekBooCount = RedSignal_.peekBooCount.id;
    private static final int __ID_gameCount = RedSignal_.gameCount.id;

    public RedSignalCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RedSignal_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RedSignal entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes all properties of the entity in one call and stores the assigned ID back on the entity.
     */
    @Override
    public final long put(RedSignal entity) {
        // A null booId gets id 0, so the string slot is left empty and booId is not written.
        String booId = entity.getBooId();
        int __id1 = booId != null ? __ID_booId : 0;

        // A single call carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE plus the key. The three
        // int counters sit in the long slots, and the unused string, byte-array, int, float and
        // double slots are zero. An id of 0 gets a newly assigned id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, booId, 0, null, 0, null, 0, null,
                __ID_daysCount, entity.getDaysCount(), __ID_peekBooCount, entity.getPeekBooCount(),
                __ID_gameCount, entity.getGameCount(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);

        return __assignedId;
    }
}
