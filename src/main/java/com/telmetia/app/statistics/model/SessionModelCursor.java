/*
 * Writes SessionModel entities to the store in a single collect call and copies the returned id
 * into the entity; the Factory builds a cursor for each transaction it is given.
 */
package com.telmetia.app.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SessionModelCursor extends Cursor<SessionModel> {

    @Internal
    static final class Factory implements CursorFactory<SessionModel> {
        @Override
        public Cursor<SessionModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SessionModelCursor(tx, cursor, boxStore);
        }
    }

    private static final SessionModel_.SessionModelIdGetter ID_GETTER = SessionModel_.__ID_GETTER;

    private final static int __ID_sessionStatus = SessionModel_.sessionStatus.id;
    private final static int __ID_sessionId = SessionModel_.sessionId.id;
    private final static int __ID_startTime = SessionModel_.startTime.id;
    private final static int __ID_endTime = SessionModel_.endTime.id;

    public SessionModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SessionModel_.__INSTANCE, boxStore);
    }

    @SuppressWarnings({"UnnecessaryLocalVariable", "PointlessBooleanExpression"})
    @Override
    public final long put(SessionModel entity) {
        // Read from the field directly since SessionModel has no getter for it; a null id gets
        // property id 0 and is skipped.
        String sessionId = entity.sessionId;
        int __id1 = sessionId != null ? __ID_sessionId : 0;

        // Flags 3 make this call both first and last; sessionId fills the first string slot,
        // startTime, endTime and the int sessionStatus, widened to long, fill the three long
        // slots, and the trailing zeros leave the int, float and double slots empty.
        long id = collect313311(cursor, entity.id, 3, __id1, sessionId, 0, null, 0, null, 0, null, __ID_startTime, entity.startTime, __ID_endTime, entity.endTime, __ID_sessionStatus, entity.sessionStatus, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0);

        entity.id = id;
        return id;
    }

    @Override
    public final long getId(SessionModel entity) {
        return ID_GETTER.getId(entity);
    }
}
