/*
 * Describes the MinisitesInfo entity to ObjectBox: its names, its entity id, the ID property, four
 * string and four boolean properties, the ID getter and the cursor factory. All of these are
 * static singletons that the EntityInfo methods return directly. MinisitesInfoCursor reads its
 * property ids and ID getter from here. The Property fields can also be used to build queries.
 * __INSTANCE is declared ahead of the Property fields because each of them passes it to its
 * constructor during static initialisation.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MinisitesInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MinisitesInfo_ implements EntityInfo<MinisitesInfo> {

    public static final String __DB_NAME = "MinisitesInfo";

    public static final int __ENTITY_ID = 30;

    public static final String __ENTITY_NAME = "MinisitesInfo";

    public static final Class<MinisitesInfo> __ENTITY_CLASS = MinisitesInfo.class;

    public static final CursorFactory<MinisitesInfo> __CURSOR_FACTORY = new MinisitesInfoCursor.Factory();

    @Internal
    static final MinisitesInfoIdGetter __ID_GETTER = new MinisitesInfoIdGetter();

    /**
     * Has to come before the Property fields, which are initialised in declaration order and
     * receive this instance.
     */
    public final static MinisitesInfo_ __INSTANCE = new MinisitesInfo_();

    /**
     * The arguments are entity, ordinal, model property id, Java type and name. The ID property
     * alone adds the ID flag and a DB name.
     */
    public final static Property id = new Property(MinisitesInfo_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The ordinal follows the position in __ALL_PROPERTIES, but the model ids do not follow the
     * ordinals: miniId is 6 at ordinal 1 and postId is 9 at ordinal 2. Code that writes values
     * must therefore use the id field, not the position.
     */
    public final static Property miniId = new Property(MinisitesInfo_.__INSTANCE, 1, 6, String.class, "miniId");

    public final static Property postId = new Property(MinisitesInfo_.__INSTANCE, 2, 9, String.class, "postId");

    public final static Property icon = new Property(MinisitesInfo_.__INSTANCE, 3, 2, String.class, "icon");

    public final static Property name = new Property(MinisitesInfo_.__INSTANCE, 4, 3, String.class, "name");

    /**
     * The cursor stores this boolean and the three after it as 1 or 0 in long slots.
     */
    public final static Property hasNotify = new Property(MinisitesInfo_.__INSTANCE, 5, 4, boolean.class, "hasNotify");

    public final static Property hasChat = new Property(MinisitesInfo_.__INSTANCE, 6, 5, boolean.class, "hasChat");

    public final static Property isMute = new Property(MinisitesInfo_.__INSTANCE, 7, 7, boolean.class, "isMute");

    public final static Property isBlock = new Property(MinisitesInfo_.__INSTANCE, 8, 8, boolean.class, "isBlock");

    /**
     * Entries are in ordinal order, 0 through 8. getAllProperties returns this array.
     */
    public final static Property[] __ALL_PROPERTIES = {
        id,
        miniId,
        postId,
        icon,
        name,
        hasNotify,
        hasChat,
        isMute,
        isBlock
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
    public Class<MinisitesInfo> getEntityClass() {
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
    public IdGetter<MinisitesInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MinisitesInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MinisitesInfoIdGetter implements IdGetter<MinisitesInfo> {
        @Override
        public long getId(MinisitesInfo object) {
            return object.getId();
        }
    }

}
