/*
 * Describes the NearByConversation entity to ObjectBox: its names, numeric entity id, class, the
 * seven Property objects, an id getter and a cursor factory. NearByConversationCursor takes its
 * property ids from here, and the Property fields can be used to build queries. __INSTANCE must
 * stay declared above the Property fields, because static fields initialize in order and each
 * Property is built with it.
 */
package com.telmetia.easechat.nearby.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NearByConversation". Can be used for QueryBuilder and for referencing DB names.
 */
public final class NearByConversation_ implements EntityInfo<NearByConversation> {

/*
1. 数据库中的表名称
 */
public static final String __DB_NAME = "NearByConversation";
/**
 * Returned by getEntityId, and distinct from the 23 used by NearByUser_.
 */
public static final int __ENTITY_ID = 22;
public static final String __ENTITY_NAME = "NearByConversation";

public static final Class<NearByConversation> __ENTITY_CLASS = NearByConversation.class;
/**
 * Handed to ObjectBox through getCursorFactory to create NearByConversationCursor instances.
 */
public static final CursorFactory<NearByConversation> __CURSOR_FACTORY = new NearByConversationCursor.Factory();

@Internal
static final NearByConversationIdGetter __ID_GETTER = new NearByConversationIdGetter();

/**
 * Declared before the properties, so it is already non-null when each Property below receives it.
 */
public final static NearByConversation_ __INSTANCE = new NearByConversation_();

/**
 * The arguments are the entity info, the ordinal (the position in __ALL_PROPERTIES, 0 to 6), the
 * property id (1 to 7) the cursor writes with, the Java type and the name. For id only, they also
 * carry the primary-key flag and the database name.
 */
public final static Property id = new Property(NearByConversation_.__INSTANCE, 0, 1, long.class, "id", true, "id");
/**
 * Property id 2 is what NearByConversationCursor passes as __ID_room_id.
 */
public final static Property room_id = new Property(NearByConversation_.__INSTANCE, 1, 2, String.class, "room_id");
public final static Property offline_unread = new Property(NearByConversation_.__INSTANCE, 2, 3, int.class, "offline_unread");
public final static Property delete_time = new Property(NearByConversation_.__INSTANCE, 3, 4, long.class, "delete_time");
public final static Property boo_id = new Property(NearByConversation_.__INSTANCE, 4, 5, String.class, "boo_id");
public final static Property is_delete = new Property(NearByConversation_.__INSTANCE, 5, 6, int.class, "is_delete");
public final static Property update_time = new Property(NearByConversation_.__INSTANCE, 6, 7, long.class, "update_time");

/**
 * Order matches each property's ordinal: index 0 is id and index 6 is update_time.
 */
public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        room_id,
        offline_unread,
        delete_time,
        boo_id,
        is_delete,
        update_time
};

/**
 * The same object as id, returned by getIdProperty.
 */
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
public Class<NearByConversation> getEntityClass() {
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
public IdGetter<NearByConversation> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<NearByConversation> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Internal
static final class NearByConversationIdGetter implements IdGetter<NearByConversation> {
    @Override
    public long getId(NearByConversation object) {
        return object.getId();
    }
}

}
