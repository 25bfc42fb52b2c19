/*
 * Describes the NearByUser entity to ObjectBox: its names, numeric entity id, class, the three
 * properties (id, booid and distance), the id getter and the cursor factory. NearByUserCursor
 * takes its property ids from here, and the Property fields can be used for queries. __INSTANCE is
 * declared before the properties because each Property constructor receives it during static
 * initialization.
 */
package com.telmetia.easechat.nearby.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NearByUser". Can be used for QueryBuilder and for referencing DB names.
 */
public final class NearByUser_ implements EntityInfo<NearByUser> {

/*
1. 数据库中的表名称
 */
public static final String __DB_NAME = "NearByUser";
/**
 * Returned by getEntityId, and differs from the 22 used for NearByConversation.
 */
public static final int __ENTITY_ID = 23;
public static final String __ENTITY_NAME = "NearByUser";

public static final Class<NearByUser> __ENTITY_CLASS = NearByUser.class;
public static final CursorFactory<NearByUser> __CURSOR_FACTORY = new NearByUserCursor.Factory();

@Internal
static final NearByUserIdGetter __ID_GETTER = new NearByUserIdGetter();

/**
 * Must stay above the Property fields, or they would be built with a null entity info.
 */
public final static NearByUser_ __INSTANCE = new NearByUser_();

/**
 * Ordinal 0 and property id 1, flagged as the primary key.
 */
public final static Property id = new Property(NearByUser_.__INSTANCE, 0, 1, long.class, "id", true, "id");
/**
 * Ordinal 1 and property id 2; the cursor writes it as a string.
 */
public final static Property booid = new Property(NearByUser_.__INSTANCE, 1, 2, String.class, "booid" );
/**
 * Stored as a float; NearByUserCursor writes it into the float slot with property id 3.
 */
public final static Property distance = new Property(NearByUser_.__INSTANCE, 2, 3, float.class, "distance" );


/**
 * Listed in ordinal order 0, 1, 2.
 */
public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        booid,
        distance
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
public Class<NearByUser> getEntityClass() {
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
public IdGetter<NearByUser> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<NearByUser> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Internal
static final class NearByUserIdGetter implements IdGetter<NearByUser> {
    @Override
    public long getId(NearByUser object) {
        return object.getId();
    }
}

}
