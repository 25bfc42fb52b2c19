/*
 * Describes the DaysUserInfo entity to ObjectBox: its names, numeric entity id, property
 * descriptors, id getter and cursor factory. All of these are static fields, and the EntityInfo
 * methods just return them, so every caller shares the same objects. The Property constants can
 * also be used when building queries. Static fields are set up in the order they are declared, so
 * __INSTANCE exists before any Property is built against it, and __ALL_PROPERTIES and
 * __ID_PROPERTY come after the properties they refer to.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DaysUserInfo". Can be used for QueryBuilder and for referencing DB names.
 */

public final class DaysUserInfo_ implements EntityInfo<DaysUserInfo> {

    public static final String __ENTITY_NAME = "DaysUserInfo";

    public static final String __DB_NAME = "DaysUserInfo";

    /**
     * Numeric id of this entity in the model, returned unchanged by getEntityId.
     */
    public static final int __ENTITY_ID = 12;

    public static final Class<DaysUserInfo> __ENTITY_CLASS = DaysUserInfo.class;

    public static final CursorFactory<DaysUserInfo> __CURSOR_FACTORY = new DaysUserInfoCursor.Factory();

    @Internal
    static final DaysUserInfoIdGetter __ID_GETTER = new DaysUserInfoIdGetter();

    /**
     * Must stay above the Property fields: each Property is built with this instance, and
     * declaring it later would hand them null.
     */
    public final static DaysUserInfo_ __INSTANCE = new DaysUserInfo_();

    /**
     * The second argument equals the property's index in __ALL_PROPERTIES, and the third is its
     * model id, which need not follow that order; remarkName has index 4 but id 9. Only this
     * property passes true for the id flag.
     */
    public final static Property id = new Property(DaysUserInfo_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property booId = new Property(DaysUserInfo_.__INSTANCE, 1, 2, String.class, "booId");

    public final static Property nickName = new Property(DaysUserInfo_.__INSTANCE, 2, 3, String.class, "nickName");

    public final static Property userName = new Property(DaysUserInfo_.__INSTANCE, 3, 4, String.class, "userName");

    public final static Property remarkName = new Property(DaysUserInfo_.__INSTANCE, 4, 9, String.class, "remarkName");

    public final static Property avatar = new Property(DaysUserInfo_.__INSTANCE, 5, 5, String.class, "avatar");

    /**
     * Declared with the boxed Boolean type, so unlike a primitive boolean property its value may
     * be null.
     */
    public final static Property isFollow = new Property(DaysUserInfo_.__INSTANCE, 6, 6, Boolean.class, "isFollow");

    public final static Property followerNewNum = new Property(DaysUserInfo_.__INSTANCE, 7, 11, long.class, "followerNewNum");

    public final static Property followedNewNum = new Property(DaysUserInfo_.__INSTANCE, 8, 12, long.class, "followedNewNum");

    /**
     * Entries run in index order 0 to 8, matching each Property's second argument;
     * getAllProperties returns this same array on every call.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            booId,
            nickName,
            userName,
            remarkName,
            avatar,
            isFollow,
            followerNewNum,
            followedNewNum
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DaysUserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DaysUserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DaysUserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DaysUserInfoIdGetter implements IdGetter<DaysUserInfo> {

        /**
         * Reads the key straight from the entity, so a null object throws NullPointerException.
         */
        @Override
        public long getId(DaysUserInfo object) {
            return object.getId();
        }
    }

}
