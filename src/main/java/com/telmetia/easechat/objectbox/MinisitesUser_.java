/*
 * Describes the MinisitesUser entity to ObjectBox: its names, its entity id, the ID property,
 * eight string, two int and two boolean properties, the ID getter and the cursor factory. The
 * EntityInfo methods return these static singletons unchanged. MinisitesUserCursor takes its
 * property ids and ID getter from here. __INSTANCE is declared before the Property fields because
 * their constructors receive it during static initialisation.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MinisitesUser". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MinisitesUser_ implements EntityInfo<MinisitesUser> {

    public static final String __DB_NAME = "MinisitesUser";

    public static final int __ENTITY_ID = 31;

    public static final String __ENTITY_NAME = "MinisitesUser";

    public static final Class<MinisitesUser> __ENTITY_CLASS = MinisitesUser.class;

    public static final CursorFactory<MinisitesUser> __CURSOR_FACTORY = new MinisitesUserCursor.Factory();

    @Internal
    static final MinisitesUserIdGetter __ID_GETTER = new MinisitesUserIdGetter();

    /**
     * Must be declared above the Property fields. Static fields initialise top to bottom, and a
     * later declaration would leave those constructors with null.
     */
    public final static MinisitesUser_ __INSTANCE = new MinisitesUser_();

    /**
     * The arguments are entity, ordinal, model property id, Java type and name. Only the ID
     * property carries the extra ID flag and DB name.
     */
    public final static Property id = new Property(MinisitesUser_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property mini_id = new Property(MinisitesUser_.__INSTANCE, 1, 2, String.class, "mini_id");

    /**
     * This is the first place where model id and ordinal diverge: ordinal 2 but id 11. selfBlock
     * and targetBlock continue this pattern with ids 12 and 13 at ordinals 11 and 12. The cursor
     * writes under the model id.
     */
    public final static Property room_id = new Property(MinisitesUser_.__INSTANCE, 2, 11, String.class, "room_id");

    public final static Property from_id = new Property(MinisitesUser_.__INSTANCE, 3, 3, String.class, "from_id");

    public final static Property from_name = new Property(MinisitesUser_.__INSTANCE, 4, 4, String.class, "from_name");

    public final static Property to_id = new Property(MinisitesUser_.__INSTANCE, 5, 5, String.class, "to_id");

    public final static Property to_name = new Property(MinisitesUser_.__INSTANCE, 6, 6, String.class, "to_name");

    public final static Property from_avatar = new Property(MinisitesUser_.__INSTANCE, 7, 7, String.class, "from_avatar");

    public final static Property to_avatar = new Property(MinisitesUser_.__INSTANCE, 8, 8, String.class, "to_avatar");

    /**
     * This int property and to_gender are written by the cursor into long slots without
     * conversion.
     */
    public final static Property from_gender = new Property(MinisitesUser_.__INSTANCE, 9, 9, int.class, "from_gender");

    public final static Property to_gender = new Property(MinisitesUser_.__INSTANCE, 10, 10, int.class, "to_gender");

    public final static Property selfBlock = new Property(MinisitesUser_.__INSTANCE, 11, 12, boolean.class, "selfBlock");

    public final static Property targetBlock = new Property(MinisitesUser_.__INSTANCE, 12, 13, boolean.class, "targetBlock");

    /**
     * Entries are in ordinal order, 0 through 12. This is the array getAllProperties returns.
     */
    public final static Property[] __ALL_PROPERTIES = {
        id,
        mini_id,
        room_id,
        from_id,
        from_name,
        to_id,
        to_name,
        from_avatar,
        to_avatar,
        from_gender,
        to_gender,
        selfBlock,
        targetBlock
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
    public Class<MinisitesUser> getEntityClass() {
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
    public IdGetter<MinisitesUser> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MinisitesUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MinisitesUserIdGetter implements IdGetter<MinisitesUser> {
        @Override
        public long getId(MinisitesUser object) {
            return object.getId();
        }
    }

}
