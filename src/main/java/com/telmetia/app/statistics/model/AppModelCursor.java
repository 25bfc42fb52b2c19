/*
 * Writes AppModel entities to the store: put reads the three string fields, hands them to the
 * native cursor in one collect call, then copies the returned id back into the entity. The Factory
 * builds a cursor for each transaction it is given.
 */
package com.telmetia.app.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AppModelCursor extends Cursor<AppModel> {

    @Internal
    static final class Factory implements CursorFactory<AppModel> {
        @Override
        public Cursor<AppModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppModelCursor(tx, cursor, boxStore);
        }
    }

    private static final AppModel_.AppModelIdGetter ID_GETTER = AppModel_.__ID_GETTER;

    /**
     * Property ids are read once from AppModel_ so put can label each value.
     */
    private final static int __ID_displayName = AppModel_.displayName.id;
    private final static int __ID_bundleId = AppModel_.bundleId.id;
    private final static int __ID_version = AppModel_.version.id;

    public AppModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppModel_.__INSTANCE, boxStore);
    }

    @SuppressWarnings({"UnnecessaryLocalVariable", "PointlessBooleanExpression"})
    @Override
    public final long put(AppModel entity) {
        String displayName = entity.getDisplayName();
        // An id of 0 tells collect to skip that slot, so a null field is not written.
        int __id1 = displayName != null ? __ID_displayName : 0;
        String bundleId = entity.getBundleId();
        int __id2 = bundleId != null ? __ID_bundleId : 0;
        String version = entity.getVersion();
        int __id3 = version != null ? __ID_version : 0;

        // Flags 3 mark this single call as both first and last of the put; the zero pairs after
        // the strings fill the unused byte-array, long, int, float and double slots.
        long id = collect313311(cursor, entity.id, 3, __id1, displayName, __id2, bundleId, __id3, version, 0, null, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = id;
        return id;
    }

    @Override
    public final long getId(AppModel entity) {
        return ID_GETTER.getId(entity);
    }
}
