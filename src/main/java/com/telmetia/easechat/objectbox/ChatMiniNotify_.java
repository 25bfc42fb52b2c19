/*
 * Describes the ChatMiniNotify entity to ObjectBox: its names, model entity id, class, four
 * properties, id property, id getter and cursor factory. All of these are static constants built
 * once at class load. Each EntityInfo method returns one of them unchanged, so queries and
 * ChatMiniNotifyCursor share the same Property instances.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatMiniNotify". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatMiniNotify_ implements EntityInfo<ChatMiniNotify> {

    public static final String __DB_NAME = "ChatMiniNotify";

    public static final int __ENTITY_ID = 32;

    public static final String __ENTITY_NAME = "ChatMiniNotify";

    public static final Class<ChatMiniNotify> __ENTITY_CLASS = ChatMiniNotify.class;

    public static final CursorFactory<ChatMiniNotify> __CURSOR_FACTORY = new ChatMiniNotifyCursor.Factory();
    @Internal
    static final ChatMiniNotifyIdGetter __ID_GETTER = new ChatMiniNotifyIdGetter();

    /**
     * Created before the Property fields, which pass it to their constructors. Static initializers
     * run in textual order, so placing it later would hand them null.
     */
    public final static ChatMiniNotify_ __INSTANCE = new ChatMiniNotify_();

    /**
     * Ordinal 0 and property id 1, with true and "id" flagging it as the id property. The other
     * properties follow the pattern of ordinal n with id n+1.
     */
    public final static Property id = new Property(ChatMiniNotify_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property msg_id = new Property(ChatMiniNotify_.__INSTANCE, 1, 2, String.class, "msg_id");
    public final static Property miniName = new Property(ChatMiniNotify_.__INSTANCE, 2, 3, String.class, "miniName");
    public final static Property miniUrl = new Property(ChatMiniNotify_.__INSTANCE, 3, 4, String.class, "miniUrl");

    /**
     * Kept in ordinal order and returned as-is by getAllProperties, so a change made by one caller
     * would be visible to all.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            msg_id,
            miniName,
            miniUrl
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
    public Class<ChatMiniNotify> getEntityClass() {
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
    public IdGetter<ChatMiniNotify> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatMiniNotify> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id from the object's own getter, and ChatMiniNotifyCursor.getId goes through this
     * same instance.
     */
    @Internal
    static final class ChatMiniNotifyIdGetter implements IdGetter<ChatMiniNotify> {
        @Override
        public long getId(ChatMiniNotify object) {
            return object.getId();
        }
    }

}
