/*
 * Describes the AppModel entity to the store: its entity id, database name, property list, id
 * property, id getter and cursor factory, each returned through an EntityInfo method. Cursors and
 * queries refer to the static Property fields, whose numeric ids label values on write. Static
 * fields initialize in text order, and the layout of this class depends on that order.
 */
package com.telmetia.app.statistics.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AppModel_ implements EntityInfo<AppModel> {

    // Constants for Java entity
    public static final Class<AppModel> __ENTITY_CLASS = AppModel.class;
    public static final String __DB_NAME = "AppModel";
    public static final String __ENTITY_NAME = "AppModel";

    public static final int __ENTITY_ID = 5;

    public static final CursorFactory<AppModel> __CURSOR_FACTORY = new AppModelCursor.Factory();

    @Internal
    static final AppModelIdGetter __ID_GETTER = new AppModelIdGetter();

    /**
     * Created before the Property fields below, which pass it to their constructors; moving it
     * lower would hand them null.
     */
    public static final AppModel_ __INSTANCE = new AppModel_();

    /**
     * Value of property "id"
     */
    public static final Property id =
            new Property(AppModel_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The two numbers are ordinal then property id: displayName is ordinal 1 with id 2, bundleId 2
     * with 3, and version 3 with 4.
     */
    public static final Property displayName =
            new Property(AppModel_.__INSTANCE, 1, 2, String.class, "displayName");

    public static final Property bundleId =
            new Property(AppModel_.__INSTANCE, 2, 3, String.class, "bundleId");

    public static final Property version =
            new Property(AppModel_.__INSTANCE, 3, 4, String.class, "version");

    @Internal
    static final class AppModelIdGetter implements IdGetter<AppModel> {
        @Override
        public long getId(AppModel entity) {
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
    public IdGetter<AppModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<AppModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<AppModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Declared after every Property so the array captures initialized values rather than nulls;
     * entries follow ordinals 0 to 3.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[] {
            id,
            displayName,
            bundleId,
            version
    };

    public final static Property __ID_PROPERTY = id;

}
