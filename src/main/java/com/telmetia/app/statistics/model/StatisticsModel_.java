/*
 * Describes StatisticsModel to the object store: entity name and id, six stored properties, four
 * of them long columns holding the ids of the linked app, device, session and user records, and
 * one RelationInfo per link. Each RelationInfo pairs this descriptor with the target entity's
 * descriptor and supplies a getter that pulls the matching ToOne field out of an entity, which
 * lets the store reach a link without knowing the concrete class. StatisticsModelCursor reads the
 * property ids declared here when it writes a record, and StatisticsModel builds its ToOne fields
 * from the RelationInfo objects at the end. The interface getters return the static fields or
 * literals equal to them.
 */
package com.telmetia.app.statistics.model;

import com.telmetia.app.statistics.converter.MapInListConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "StatisticsModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StatisticsModel_ implements EntityInfo<StatisticsModel> {

    public static final String __DB_NAME = "StatisticsModel";
    /**
     * getEntityId returns this value as a literal; the two must match.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "StatisticsModel";

    /**
     * The Property and RelationInfo fields below pass __INSTANCE, so they must be declared after it, or they
     * would get null.
     */
    public static final StatisticsModel_ __INSTANCE = new StatisticsModel_();

    /**
     * Key column: position 0, property id 1, and the true flag marks it as the id.
     */
    public static final io.objectbox.Property id = new io.objectbox.Property(StatisticsModel_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Declared as a String column but tagged with MapInListConverter and List.class, so the stored
     * value is text while the entity holds a List; its property id is 3 though its position is 1,
     * so ids do not follow positions here.
     */
    public static final io.objectbox.Property events =
            new io.objectbox.Property(StatisticsModel_.__INSTANCE, 1, 3, String.class, "events", false, "events", MapInListConverter.class, List.class);

    /**
     * Holds the stored id of the linked AppModel; the cursor fills it from
     * appModelToOne.getTargetId() on each put.
     */
    public static final io.objectbox.Property appModelToOneId = new io.objectbox.Property(StatisticsModel_.__INSTANCE, 2, 4, long.class, "appModelToOneId");

    public static final io.objectbox.Property deviceModelToOneId = new io.objectbox.Property(StatisticsModel_.__INSTANCE, 3, 5, long.class, "deviceModelToOneId");

    public static final io.objectbox.Property sessionModelToOneId = new io.objectbox.Property(StatisticsModel_.__INSTANCE, 4, 6, long.class, "sessionModelToOneId");

    /**
     * The cursor writes this column in its second collect call, apart from the other three link
     * ids.
     */
    public static final io.objectbox.Property userModelToOneId = new io.objectbox.Property(StatisticsModel_.__INSTANCE, 5, 7, long.class, "userModelToOneId");

    /**
     * Array order follows positions 0 to 5, not property ids.
     */
    public static final io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            events,
            appModelToOneId,
            deviceModelToOneId,
            sessionModelToOneId,
            userModelToOneId
    };

    public static final io.objectbox.Property __ID_PROPERTY = id;

    public static final Class<StatisticsModel> __ENTITY_CLASS = StatisticsModel.class;
    /**
     * Handed out through getCursorFactory; each call to the factory builds a new
     * StatisticsModelCursor.
     */
    public static final CursorFactory<StatisticsModel> __CURSOR_FACTORY = new StatisticsModelCursor.Factory();
    @Internal
    static final StatisticsModelIdGetter __ID_GETTER = new StatisticsModelIdGetter();

    @Override
    public String getEntityName() {
        return "StatisticsModel";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID.
        return 4;
    }

    @Override
    public Class<StatisticsModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "StatisticsModel";
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StatisticsModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StatisticsModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class StatisticsModelIdGetter implements IdGetter<StatisticsModel> {
        @Override
        public long getId(StatisticsModel object) {
            // Returns the key straight from the public field.
            return object.id;
        }
    }

    /**
     * Links StatisticsModel to AppModel; building it reads AppModel_.__INSTANCE, and the anonymous
     * ToOneGetter returns entity.appModelToOne for any instance it is given.
     */
    public static final RelationInfo<StatisticsModel, AppModel> appModelToOne = new RelationInfo<>(__INSTANCE,
            AppModel_.__INSTANCE,
            null,
            new ToOneGetter<StatisticsModel>() {
                @Override
                public ToOne<AppModel> getToOne(StatisticsModel entity) {
                    return entity.appModelToOne;
                }
            });

    /**
     * Same shape as the app link, for the device record: target descriptor DeviceModel_, getter
     * returning entity.deviceModelToOne.
     */
    public static final RelationInfo<StatisticsModel, DeviceModel> deviceModelToOne = new RelationInfo<>(__INSTANCE,
            DeviceModel_.__INSTANCE,
            null,
            new ToOneGetter<StatisticsModel>() {
                @Override
                public ToOne<DeviceModel> getToOne(StatisticsModel entity) {
                    return entity.deviceModelToOne;
                }
            });

    /**
     * Session link: target descriptor SessionModel_, getter returning entity.sessionModelToOne.
     */
    public static final RelationInfo<StatisticsModel, SessionModel> sessionModelToOne = new RelationInfo<>(__INSTANCE,
            SessionModel_.__INSTANCE,
            null,
            new ToOneGetter<StatisticsModel>() {
                @Override
                public ToOne<SessionModel> getToOne(StatisticsModel entity) {
                    return entity.sessionModelToOne;
                }
            });

    /**
     * User link: target descriptor UserModel_, getter returning entity.userModelToOne.
     */
    public static final RelationInfo<StatisticsModel, UserModel> userModelToOne = new RelationInfo<>(__INSTANCE,
            UserModel_.__INSTANCE,
            null,
            new ToOneGetter<StatisticsModel>() {
                @Override
                public ToOne<UserModel> getToOne(StatisticsModel entity) {
                    return entity.userModelToOne;
                }
            });
}
