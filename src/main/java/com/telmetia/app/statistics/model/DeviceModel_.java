/*
 * Describes DeviceModel to the store: entity id 3, database name, twelve Property descriptors, the
 * id getter and the cursor factory, each returned by an EntityInfo method. DeviceModelCursor reads
 * the Property ids to label values on put. Static fields are set in text order, so __INSTANCE
 * comes before the properties and the arrays come after them.
 */
package com.telmetia.app.statistics.model;

import com.telmetia.app.statistics.converter.MapConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Map;

/**
 * Properties for entity "DeviceModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DeviceModel_ implements EntityInfo<DeviceModel> {

    // Constants for Java entity
    public static final Class<DeviceModel> __ENTITY_CLASS = DeviceModel.class;
    public static final String __DB_NAME = "DeviceModel";
    public static final String __ENTITY_NAME = "DeviceModel";

    public static final int __ENTITY_ID = 3;

    public static final CursorFactory<DeviceModel> __CURSOR_FACTORY = new DeviceModelCursor.Factory();

    @Internal
    final static DeviceModelIdGetter __ID_GETTER = new DeviceModelIdGetter();

    /**
     * Must exist before the Property fields that pass it in, or they would be built with null.
     */
    public static final DeviceModel_ __INSTANCE = new DeviceModel_();

    /**
     * Value of property "id"
     */
    public static final Property id =
            new Property(DeviceModel_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Arguments are ordinal then property id; they match for most fields but not for deviceGAID.
     */
    public static final Property deviceBrand =
            new Property(DeviceModel_.__INSTANCE, 1, 2, String.class, "deviceBrand");

    public static final Property carrierName =
            new Property(DeviceModel_.__INSTANCE, 2, 3, String.class, "carrierName");

    public static final Property clientModel =
            new Property(DeviceModel_.__INSTANCE, 3, 4, String.class, "clientModel");

    public static final Property deviceUuid =
            new Property(DeviceModel_.__INSTANCE, 4, 5, String.class, "deviceUuid");

    /**
     * Ordinal 5 but property id 12: the cursor labels this value with 12, so a property's id
     * cannot be worked out from its position.
     */
    public static final Property deviceGAID =
            new Property(DeviceModel_.__INSTANCE, 5, 12, String.class, "deviceGAID");

    /**
     * From here ordinals and ids coincide again, at 6 through 11.
     */
    public static final Property osVersion =
            new Property(DeviceModel_.__INSTANCE, 6, 6, String.class, "osVersion");

    public static final Property osName =
            new Property(DeviceModel_.__INSTANCE, 7, 7, String.class, "osName");

    public static final Property deviceModel =
            new Property(DeviceModel_.__INSTANCE, 8, 8, String.class, "deviceModel");

    public static final Property deviceType =
            new Property(DeviceModel_.__INSTANCE, 9, 9, String.class, "deviceType");

    public static final Property userDeviceName =
            new Property(DeviceModel_.__INSTANCE, 10, 10, String.class, "userDeviceName");

    /**
     * Stored as a String column; the extra arguments name MapConverter and the entity-side Map
     * type so the store converts between them.
     */
    public static final Property cookie =
            new Property(DeviceModel_.__INSTANCE, 11, 11, String.class, "cookie", false, "cookie", MapConverter.class, Map.class);

    @Internal
    final static class DeviceModelIdGetter implements IdGetter<DeviceModel> {
        @Override
        public long getId(DeviceModel entity) {
            return entity.id;
        }
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<DeviceModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<DeviceModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<DeviceModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Listed by ordinal, so deviceGAID appears sixth; this array is built last so none of its
     * entries is null.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[] {
            id,
            deviceBrand,
            carrierName,
            clientModel,
            deviceUuid,
            deviceGAID,
            osVersion,
            osName,
            deviceModel,
            deviceType,
            userDeviceName,
            cookie
    };

    /**
     * The id property, built with the isId flag set, returned by getIdProperty.
     */
    public final static Property __ID_PROPERTY = id;

}
