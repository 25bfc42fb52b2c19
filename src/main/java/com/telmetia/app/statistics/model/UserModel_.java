/*
 * Describes UserModel to the object store: entity id 1, twelve properties (the long key, eight
 * strings, two doubles and one int), the id getter and the cursor factory. UserModelCursor reads
 * the id of each of the eleven non-key properties from here when it writes a record, so the third
 * constructor argument of each Property is the number that reaches the stored record. Positions
 * and property ids differ in this entity: the key sits at position 0 but carries property id 5.
 * The interface getters return the static fields or literals equal to them.
 */
package com.telmetia.app.statistics.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserModel_ implements EntityInfo<UserModel> {

    public static final String __DB_NAME = "UserModel";
    /**
     * getEntityId returns this value as a literal; keep the two equal.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "UserModel";

    /**
     * The Property fields below pass __INSTANCE, so they must be declared after it, or they
     * would get null.
     */
    public static final UserModel_ __INSTANCE = new UserModel_();

    /**
     * Property id 5 although it is first; locale to language hold ids 1 to 4, and the later
     * properties run 6 to 12 in declaration order.
     */
    public static final io.objectbox.Property id = new io.objectbox.Property(UserModel_.__INSTANCE, 0, 5, long.class, "id", true, "id");

    public static final io.objectbox.Property locale = new io.objectbox.Property(UserModel_.__INSTANCE, 1, 1, String.class, "locale");

    public static final io.objectbox.Property timeZone = new io.objectbox.Property(UserModel_.__INSTANCE, 2, 2, String.class, "timeZone");

    public static final io.objectbox.Property country = new io.objectbox.Property(UserModel_.__INSTANCE, 3, 3, String.class, "country");

    public static final io.objectbox.Property language = new io.objectbox.Property(UserModel_.__INSTANCE, 4, 4, String.class, "language");

    /**
     * A null gender is skipped by the cursor rather than stored.
     */
    public static final io.objectbox.Property gender = new io.objectbox.Property(UserModel_.__INSTANCE, 5, 6, String.class, "gender");

    /**
     * A double column; the cursor writes it together with latitude in its final collect call.
     */
    public static final io.objectbox.Property longitude = new io.objectbox.Property(UserModel_.__INSTANCE, 6, 7, double.class, "longitude");

    public static final io.objectbox.Property latitude = new io.objectbox.Property(UserModel_.__INSTANCE, 7, 8, double.class, "latitude");

    public static final io.objectbox.Property userId = new io.objectbox.Property(UserModel_.__INSTANCE, 8, 9, String.class, "userId");

    /**
     * The only int column; it is written in the same final call as the coordinates.
     */
    public static final io.objectbox.Property loginStatus = new io.objectbox.Property(UserModel_.__INSTANCE, 9, 10, int.class, "loginStatus");

    public static final io.objectbox.Property school = new io.objectbox.Property(UserModel_.__INSTANCE, 10, 11, String.class, "school");

    /**
     * The cursor reads this value through getSchoolId(), not through a field.
     */
    public static final io.objectbox.Property schoolId = new io.objectbox.Property(UserModel_.__INSTANCE, 11, 12, String.class, "schoolId");

    /**
     * Listed by position 0 to 11, not by property id.
     */
    public static final io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            locale,
            timeZone,
            country,
            language,
            gender,
            longitude,
            latitude,
            userId,
            loginStatus,
            school,
            schoolId
    };

    public static final io.objectbox.Property __ID_PROPERTY = id;

    public static final Class<UserModel> __ENTITY_CLASS = UserModel.class;
    /**
     * Handed out through getCursorFactory; each call to the factory builds a new UserModelCursor.
     */
    public static final CursorFactory<UserModel> __CURSOR_FACTORY = new UserModelCursor.Factory();
    @Internal
    static final UserModelIdGetter __ID_GETTER = new UserModelIdGetter();

    @Override
    public String getEntityName() {
        return "UserModel";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID above.
        return 1;
    }

    @Override
    public Class<UserModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "UserModel";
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
    public IdGetter<UserModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UserModelIdGetter implements IdGetter<UserModel> {
        @Override
        public long getId(UserModel object) {
            // Returns the key straight from the public field.
            return object.id;
        }
    }

}
