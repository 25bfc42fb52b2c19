/*
 * Describes the Followers entity to ObjectBox: nine properties, including strings, the long
 * createdAt and the primitive boolean isFollow. The EntityInfo methods return the static fields,
 * and FollowersCursor reads each property's id from here to tag the values it collects.
 * Declaration order keeps references valid: __INSTANCE precedes the properties, and
 * __ALL_PROPERTIES and __ID_PROPERTY follow them.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Followers". Can be used for QueryBuilder and for referencing DB names.
 */

public final class Followers_ implements EntityInfo<Followers> {

    public static final String __ENTITY_NAME = "Followers";

    public static final String __DB_NAME = "Followers";

    /**
     * Numeric entity id in the model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 14;

    public static final Class<Followers> __ENTITY_CLASS = Followers.class;

    public static final CursorFactory<Followers> __CURSOR_FACTORY = new FollowersCursor.Factory();

    @Internal
    static final FollowersIdGetter __ID_GETTER = new FollowersIdGetter();

    /**
     * Must precede the Property fields, which are constructed with this instance.
     */
    public final static Followers_ __INSTANCE = new Followers_();

    /**
     * The only property built with the id flag set; __ID_PROPERTY points to it.
     */
    public final static Property id = new Property(Followers_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property booId = new Property(Followers_.__INSTANCE, 1, 2, String.class, "booId");

    public final static Property avatar = new Property(Followers_.__INSTANCE, 2, 3, String.class, "avatar");

    public final static Property userName = new Property(Followers_.__INSTANCE, 3, 4, String.class, "userName");

    public final static Property nickName = new Property(Followers_.__INSTANCE, 4, 5, String.class, "nickName");

    /**
     * The model id 9 differs from the index 5; FollowersCursor tags remarkName values with 9.
     */
    public final static Property remarkName = new Property(Followers_.__INSTANCE, 5, 9, String.class, "remarkName");

    public final static Property createdAt = new Property(Followers_.__INSTANCE, 6, 6, long.class, "createdAt");

    /**
     * A primitive boolean, which FollowersCursor stores as 1L or 0L under id 7.
     */
    public final static Property isFollow = new Property(Followers_.__INSTANCE, 7, 7, boolean.class, "isFollow");

    public final static Property followId = new Property(Followers_.__INSTANCE, 8, 8, String.class, "followId");

    /**
     * Entries follow each Property's index argument, 0 to 8; getAllProperties returns this same
     * array.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            booId,
            avatar,
            userName,
            nickName,
            remarkName,
            createdAt,
            isFollow,
            followId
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
    public Class<Followers> getEntityClass() {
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
    public IdGetter<Followers> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Followers> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class FollowersIdGetter implements IdGetter<Followers> {

        @Override
        public long getId(Followers object) {
            // Throws NullPointerException when passed null.
            return object.getId();
        }
    }

}
