/*
 * Describes the PersonalDays entity to ObjectBox: one Property per stored field, the key property,
 * the entity's names and numeric id, and the hooks that read an object's key and create its
 * cursor. Query code names columns through the static Property fields. The store calls the
 * EntityInfo getters, each of which returns one of these shared statics. Statics initialise in
 * declaration order, so __INSTANCE must stay first for every Property to receive a non-null owner.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PersonalDays". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PersonalDays_ implements EntityInfo<PersonalDays> {

    /**
     * Single shared instance; each Property below is built with it as its owning entity.
     */
    public static final PersonalDays_ __INSTANCE = new PersonalDays_();

    /**
     * Arguments are owner, ordinal, property id, type and name; the trailing true and name mark
     * personalId as the key, which __ID_PROPERTY and the id getter both rely on. Property ids here
     * do not follow ordinals: personalId is ordinal 0 but id 13, and createDate is ordinal 2 but
     * id 1.
     */
    public static final Property personalId = new Property(PersonalDays_.__INSTANCE, 0, 13, long.class, "personalId", true, "personalId");

    public static final Property dayId = new Property(PersonalDays_.__INSTANCE, 1, 14, long.class, "dayId");

    public static final Property createDate = new Property(PersonalDays_.__INSTANCE, 2, 1, long.class, "createDate");

    public static final Property createdAt = new Property(PersonalDays_.__INSTANCE, 3, 2, long.class, "createdAt");

    public static final Property booId = new Property(PersonalDays_.__INSTANCE, 4, 3, String.class, "booId");

    public static final Property username = new Property(PersonalDays_.__INSTANCE, 5, 4, String.class, "username");

    public static final Property pubId = new Property(PersonalDays_.__INSTANCE, 6, 5, String.class, "pubId");

    public static final Property nickname = new Property(PersonalDays_.__INSTANCE, 7, 6, String.class, "nickname");

    public static final Property remarkName = new Property(PersonalDays_.__INSTANCE, 8, 15, String.class, "remarkName");

    public static final Property avatar = new Property(PersonalDays_.__INSTANCE, 9, 7, String.class, "avatar");

    public static final Property totalLikes = new Property(PersonalDays_.__INSTANCE, 10, 8, int.class, "totalLikes");

    public static final Property totalComments = new Property(PersonalDays_.__INSTANCE, 11, 9, long.class, "totalComments");

    public static final Property totalBoos = new Property(PersonalDays_.__INSTANCE, 12, 10, long.class, "totalBoos");

    public static final Property isFollowed = new Property(PersonalDays_.__INSTANCE, 13, 11, boolean.class, "isFollowed");

    /**
     * Order matches ordinals 0 to 13. getAllProperties returns this same array rather than a copy,
     * so callers must not modify it.
     */
    public static final Property[] __ALL_PROPERTIES = {
        personalId,
        dayId,
        createDate,
        createdAt,
        booId,
        username,
        pubId,
        nickname,
        remarkName,
        avatar,
        totalLikes,
        totalComments,
        totalBoos,
        isFollowed
    };

    public static final Property __ID_PROPERTY = personalId;

    public static final String __DB_NAME = "PersonalDays";

    /**
     * Returned by getEntityId; the other entity descriptions use different numbers
     * (PersonalOneDays 17, Post 7).
     */
    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "PersonalDays";

    public static final Class<PersonalDays> __ENTITY_CLASS = PersonalDays.class;

    /**
     * getCursorFactory hands this PersonalDaysCursor factory to the store whenever it needs a
     * cursor for this entity.
     */
    public static final CursorFactory<PersonalDays> __CURSOR_FACTORY = new PersonalDaysCursor.Factory();

    @Internal
    static final PersonalDaysIdGetter __ID_GETTER = new PersonalDaysIdGetter();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<PersonalDays> getEntityClass() {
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
    public IdGetter<PersonalDays> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PersonalDays> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key from getPersonalId, so a null object throws NullPointerException.
     */
    @Internal
    static final class PersonalDaysIdGetter implements IdGetter<PersonalDays> {
        @Override
        public long getId(PersonalDays object) {
            return object.getPersonalId();
        }
    }

}
