/*
 * Describes the ChatLocation entity to ObjectBox: its names, model entity id and Java class, plus
 * the nine Property objects used by queries and by ChatLocationCursor. It also holds the id
 * property, an id getter and the cursor factory. All of these are static and built once when the
 * class loads. The EntityInfo methods only return these constants, so every caller shares the same
 * instances.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatLocation". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatLocation_ implements EntityInfo<ChatLocation> {

    public static final String __DB_NAME = "ChatLocation";

    /**
     * Entity id in the stored model, returned by getEntityId, while __ENTITY_NAME and __DB_NAME
     * give its names.
     */
    public static final int __ENTITY_ID = 19;

    public static final String __ENTITY_NAME = "ChatLocation";

    public static final Class<ChatLocation> __ENTITY_CLASS = ChatLocation.class;

    public static final CursorFactory<ChatLocation> __CURSOR_FACTORY = new ChatLocationCursor.Factory();
    @Internal
    static final ChatLocationIdGetter __ID_GETTER = new ChatLocationIdGetter();

    /**
     * This must be initialized before the Property fields below, since each passes __INSTANCE to
     * its constructor. Java runs static initializers in textual order, so if this were declared
     * lower the properties would receive null.
     */
    public final static ChatLocation_ __INSTANCE = new ChatLocation_();

    /**
     * The arguments are ordinal, model property id, type and name, and the trailing true and "id"
     * mark this as the id property. In this entity, ordinals run 0 to 8 and ids run 1 to 9.
     */
    public final static Property id = new Property(ChatLocation_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property lat = new Property(ChatLocation_.__INSTANCE, 1, 2, double.class, "lat");
    public final static Property lng = new Property(ChatLocation_.__INSTANCE, 2, 3, double.class, "lng");
    public final static Property address_name = new Property(ChatLocation_.__INSTANCE, 3, 4, String.class, "address_name");
    public final static Property address_detail = new Property(ChatLocation_.__INSTANCE, 4, 5, String.class, "address_detail");
    public final static Property web_url = new Property(ChatLocation_.__INSTANCE, 5, 6, String.class, "web_url");
    public final static Property local_url = new Property(ChatLocation_.__INSTANCE, 6, 7, String.class, "local_url");
    public final static Property msg_id = new Property(ChatLocation_.__INSTANCE, 7, 8, String.class, "msg_id");
    public final static Property room_id = new Property(ChatLocation_.__INSTANCE, 8, 9, String.class, "room_id");

    /**
     * Listed in ordinal order. getAllProperties returns this array itself, so a change to it is
     * seen by every caller.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            lat,
            lng,
            address_name,
            address_detail,
            web_url,
            local_url,
            msg_id,
            room_id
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
    public Class<ChatLocation> getEntityClass() {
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
    public IdGetter<ChatLocation> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatLocation> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns whatever the object's own getId holds. The same instance serves both getIdGetter and
     * ChatLocationCursor.getId.
     */
    @Internal
    static final class ChatLocationIdGetter implements IdGetter<ChatLocation> {
        @Override
        public long getId(ChatLocation object) {
            return object.getId();
        }
    }

}
