/*
 * Writes a StatisticsModel into the store. put first saves any linked app, device, session or user
 * object that still needs storing, each through its own short-lived cursor, then turns the event
 * list into a string and hands every column to the record in two collect calls. The second call
 * carries the entity's id and returns the stored key, which is written back into the entity before
 * the entity is tied to the store through attachEntity.
 */
package com.telmetia.app.statistics.model;

import com.telmetia.app.statistics.converter.MapInListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.List;
import java.util.Map;

/**
 * Cursor for "StatisticsModel".
 */
public final class StatisticsModelCursor extends Cursor<StatisticsModel> {
    @Internal
    static final class Factory implements CursorFactory<StatisticsModel> {
        @Override
        public Cursor<StatisticsModel> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new StatisticsModelCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final StatisticsModel_.StatisticsModelIdGetter ID_GETTER = StatisticsModel_.__ID_GETTER;

    /**
     * Property ids read once from StatisticsModel_ (3 to 7); in a collect call an id of 0 marks an
     * empty slot, so these are the values that make a column count.
     */
    private static final int __ID_events = StatisticsModel_.events.id;
    private static final int __ID_appModelToOneId = StatisticsModel_.appModelToOneId.id;
    private static final int __ID_deviceModelToOneId = StatisticsModel_.deviceModelToOneId.id;
    private static final int __ID_sessionModelToOneId = StatisticsModel_.sessionModelToOneId.id;
    private static final int __ID_userModelToOneId = StatisticsModel_.userModelToOneId.id;

    /**
     * One converter per cursor, reused by each put on it.
     */
    private final MapInListConverter eventsConverter = new MapInListConverter();

    public StatisticsModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StatisticsModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StatisticsModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StatisticsModel entity) {
        // Account for to-one relations.
        ToOne<AppModel> appModelToOne = entity.appModelToOne;
        // Targets are stored before the collect calls below, so that the ids read through
        // getTargetId belong to records that already exist.
        if (appModelToOne != null && appModelToOne.internalRequiresPutTarget()) {
            Cursor<AppModel> targetCursor = getRelationTargetCursor(AppModel.class);
            try {
                appModelToOne.internalPutTarget(targetCursor);
            } finally {
                // Closing in finally frees the target cursor even when the nested put throws.
                targetCursor.close();
            }
        }
        ToOne<DeviceModel> deviceModelToOne = entity.deviceModelToOne;
        if (deviceModelToOne != null && deviceModelToOne.internalRequiresPutTarget()) {
            Cursor<DeviceModel> targetCursor = getRelationTargetCursor(DeviceModel.class);
            try {
                deviceModelToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<SessionModel> sessionModelToOne = entity.sessionModelToOne;
        if (sessionModelToOne != null && sessionModelToOne.internalRequiresPutTarget()) {
            Cursor<SessionModel> targetCursor = getRelationTargetCursor(SessionModel.class);
            try {
                sessionModelToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<UserModel> userModelToOne = entity.userModelToOne;
        if (userModelToOne != null && userModelToOne.internalRequiresPutTarget()) {
            Cursor<UserModel> targetCursor = getRelationTargetCursor(UserModel.class);
            try {
                userModelToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        List<Map<String,Object>> eventsOnMap = entity.events;
        // A null list yields id 0, which leaves the events column unwritten and skips the
        // converter on the next line.
        int eventsOnMapId = eventsOnMap != null ? __ID_events : 0;
        String eventsOnMapOffsetString = eventsOnMapId != 0 ? eventsConverter.convertToDatabaseValue(eventsOnMap) : null;

        // Arguments come as property id and value pairs, with 0 and null or zero for unused slots;
        // this call has room for three relation ids, filled by the app, device and session links.
        collect313311(cursor, 0, 1, eventsOnMapId, eventsOnMapOffsetString, 0, null, 0, null, 0,
                null, __ID_appModelToOneId, entity.appModelToOne.getTargetId(),
                __ID_deviceModelToOneId, entity.deviceModelToOne.getTargetId(),
                __ID_sessionModelToOneId, entity.sessionModelToOne.getTargetId(),
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // The user link's id goes into this final call, which also passes entity.id and returns
        // the key the store used; for a new entity with id 0 that key is freshly assigned.
        long id = collect313311(cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_userModelToOneId, entity.userModelToOne.getTargetId(),
                0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the key back lets a later put of the same object update this record instead of
        // adding another.
        entity.id = id;

        attachEntity(entity);
        return id;
    }

    private void attachEntity(StatisticsModel entity) {
        // Gives the entity the store it was written through; the field is transient, so nothing of
        // this is stored.
        entity.__boxStore = boxStoreForEntities;
    }
}
