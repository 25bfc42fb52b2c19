/*
 * Describes the ChatMsgExtra entity to ObjectBox: its names, model entity id, class, three
 * properties, id property, id getter and cursor factory. They are static constants created at
 * class load, and the EntityInfo methods just return them. ChatMsgExtraCursor reads its slot ids
 * from the msg_id and status fields here.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatMsgExtra". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatMsgExtra_ implements EntityInfo<ChatMsgExtra> {

    public static final String __DB_NAME = "ChatMsgExtra";

    public static final int __ENTITY_ID = 35;

    public static final String __ENTITY_NAME = "ChatMsgExtra";

    public static final Class<ChatMsgExtra> __ENTITY_CLASS = ChatMsgExtra.class;

    public static final CursorFactory<ChatMsgExtra> __CURSOR_FACTORY = new ChatMsgExtraCursor.Factory();
    @Internal
    static final ChatMsgExtraIdGetter __ID_GETTER = new ChatMsgExtraIdGetter();

    /**
     * Declared ahead of the Property fields that pass it to their constructors. Java runs static
     * initializers in order, so a later declaration would give them null.
     */
    public final static ChatMsgExtra_ __INSTANCE = new ChatMsgExtra_();

    /**
     * Ordinal 0 and property id 1, marked by true as the id property. msg_id and status follow as
     * ordinals 1 and 2 with ids 2 and 3.
     */
    public final static Property id = new Property(ChatMsgExtra_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property msg_id = new Property(ChatMsgExtra_.__INSTANCE, 1, 2, String.class, "msg_id");
    public final static Property status = new Property(ChatMsgExtra_.__INSTANCE, 2, 3, String.class, "status");

    /**
     * In ordinal order, and getAllProperties returns this very array rather than a copy.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            msg_id,
            status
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
    public Class<ChatMsgExtra> getEntityClass() {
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
    public IdGetter<ChatMsgExtra> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatMsgExtra> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the object's own id; ChatMsgExtraCursor.getId shares this instance.
     */
    @Internal
    static final class ChatMsgExtraIdGetter implements IdGetter<ChatMsgExtra> {
        @Override
        public long getId(ChatMsgExtra object) {
            return object.getId();
        }
    }

}
