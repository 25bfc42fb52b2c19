/*
 * Describes the PersonalOneDays entity to ObjectBox: one Property per stored field, the key
 * property, names, entity id, and hooks for reading the key and creating cursors.
 * PersonalOneDaysCursor reads this class's Property ids and its id getter into its own statics, so
 * the ids defined here are the tags under which values are written. The EntityInfo getters return
 * the shared statics. __INSTANCE is declared first so every Property receives a non-null owner
 * during static initialisation.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PersonalOneDays". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PersonalOneDays_ implements EntityInfo<PersonalOneDays> {

    /**
     * Single shared instance, used as the owner of every Property below.
     */
    public static final PersonalOneDays_ __INSTANCE = new PersonalOneDays_();

    /**
     * Arguments are owner, ordinal, property id, type and name; true plus the trailing name marks
     * personalId as the key. Each property id here is its ordinal plus one: personalId goes 0 to 1
     * and remarkName goes 8 to 9. The cursor uses these ids, not the ordinals, to tag values.
     */
    public static final Property personalId = new Property(PersonalOneDays_.__INSTANCE, 0, 1, long.class, "personalId", true, "personalId");

    public static final Property dayId = new Property(PersonalOneDays_.__INSTANCE, 1, 2, long.class, "dayId");

    public static final Property createDate = new Property(PersonalOneDays_.__INSTANCE, 2, 3, long.class, "createDate");

    public static final Property createdAt = new Property(PersonalOneDays_.__INSTANCE, 3, 4, long.class, "createdAt");

    public static final Property booId = new Property(PersonalOneDays_.__INSTANCE, 4, 5, String.class, "booId");

    public static final Property username = new Property(PersonalOneDays_.__INSTANCE, 5, 6, String.class, "username");

    public static final Property pubId = new Property(PersonalOneDays_.__INSTANCE, 6, 7, String.class, "pubId");

    public static final Property nickname = new Property(PersonalOneDays_.__INSTANCE, 7, 8, String.class, "nickname");

    public static final Property remarkName = new Property(PersonalOneDays_.__INSTANCE, 8, 9, String.class, "remarkName");

    public static final Property avatar = new Property(PersonalOneDays_.__INSTANCE, 9, 10, String.class, "avatar");

    /**
     * totalLikes is an int while totalComments and totalBoos are long, which fixes the value types
     * queries on them take.
     */
    public static final Property totalLikes = new Property(PersonalOneDays_.__INSTANCE, 10, 11, int.class, "totalLikes");

    public static final Property totalComments = new Property(PersonalOneDays_.__INSTANCE, 11, 12, long.class, "totalComments");

    public static final Property totalBoos = new Property(PersonalOneDays_.__INSTANCE, 12, 13, long.class, "totalBoos");

    public static final Property isFollowed = new Property(PersonalOneDays_.__INSTANCE, 13, 14, boolean.class, "isFollowed");

    /**
     * Order matches ordinals 0 to 13. getAllProperties returns this array itself rather than a
     * copy, so it must not be modified.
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

    public static final String __DB_NAME = "PersonalOneDays";

    /**
     * Returned by getEntityId; PersonalDays uses 10 and Post uses 7.
     */
    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "PersonalOneDays";

    public static final Class<PersonalOneDays> __ENTITY_CLASS = PersonalOneDays.class;

    /**
     * getCursorFactory hands this to the store; it creates PersonalOneDaysCursor instances, which
     * write values using the ids above.
     */
    public static final CursorFactory<PersonalOneDays> __CURSOR_FACTORY = new PersonalOneDaysCursor.Factory();

    @Internal
    static final PersonalOneDaysIdGetter __ID_GETTER = new PersonalOneDaysIdGetter();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<PersonalOneDays> getEntityClass() {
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
    public IdGetter<PersonalOneDays> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PersonalOneDays> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns getPersonalId, the same value the cursor sends as the key and overwrites with the
     * assigned id after put.
     */
    @Internal
    static final class PersonalOneDaysIdGetter implements IdGetter<PersonalOneDays> {
        @Override
        public long getId(PersonalOneDays object) {
            return object.getPersonalId();
        }
    }

}
