/*
 * Describes the ChatPinMsg entity to ObjectBox: its names, model entity id, class, eleven
 * properties, id property, id getter and cursor factory. All of these are static constants built
 * once at class load, and the EntityInfo methods return them unchanged. ChatPinMsgCursor takes its
 * slot ids from the Property fields here.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatPinMsg". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatPinMsg_ implements EntityInfo<ChatPinMsg> {

    public static final String __DB_NAME = "ChatPinMsg";

    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "ChatPinMsg";

    public static final Class<ChatPinMsg> __ENTITY_CLASS = ChatPinMsg.class;

    public static final CursorFactory<ChatPinMsg> __CURSOR_FACTORY = new ChatPinMsgCursor.Factory();
    @Internal
    static final ChatPinMsgIdGetter __ID_GETTER = new ChatPinMsgIdGetter();

    /**
     * This has to precede the Property fields, which pass it to their constructors. Static
     * initializers run top to bottom, so if it were declared later they would receive null.
     */
    public final static ChatPinMsg_ __INSTANCE = new ChatPinMsg_();

    /**
     * The arguments are ordinal, model property id, type and name, and true with "id" marks the id
     * property.
     */
    public final static Property id = new Property(ChatPinMsg_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property roomId = new Property(ChatPinMsg_.__INSTANCE, 1, 2, String.class, "roomId");
    /**
     * From here on, ordinal and id diverge. groupId is ordinal 2 with id 7, msgId is ordinal 3
     * with id 3, and isUnPin is ordinal 9 with id 11. Anything keyed by property must therefore
     * use the id, not the position.
     */
    public final static Property groupId = new Property(ChatPinMsg_.__INSTANCE, 2, 7, String.class, "groupId");
    public final static Property msgId = new Property(ChatPinMsg_.__INSTANCE, 3, 3, String.class, "msgId");
    public final static Property msgType = new Property(ChatPinMsg_.__INSTANCE, 4, 4, int.class, "msgType");
    public final static Property content = new Property(ChatPinMsg_.__INSTANCE, 5, 5, String.class, "content");
    public final static Property likes = new Property(ChatPinMsg_.__INSTANCE, 6, 6, String.class, "likes");
    /**
     * A boolean property, which ChatPinMsgCursor stores as 1 or 0.
     */
    public final static Property selfLike = new Property(ChatPinMsg_.__INSTANCE, 7, 8, boolean.class, "selfLike");
    public final static Property localUr = new Property(ChatPinMsg_.__INSTANCE, 8, 9, String.class, "localUr");
    public final static Property isUnPin = new Property(ChatPinMsg_.__INSTANCE, 9, 11, boolean.class, "isUnPin");
    public final static Property isUnRead = new Property(ChatPinMsg_.__INSTANCE, 10, 12, boolean.class, "isUnRead");

    /**
     * Properties are listed by ordinal, not by id. getAllProperties returns this array itself, so
     * a change to it reaches every caller.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            roomId,
            groupId,
            msgId,
            msgType,
            content,
            likes,
            selfLike,
            localUr,
            isUnPin,
            isUnRead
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
    public Class<ChatPinMsg> getEntityClass() {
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
    public IdGetter<ChatPinMsg> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatPinMsg> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the object's own id, and ChatPinMsgCursor.getId uses this same instance.
     */
    @Internal
    static final class ChatPinMsgIdGetter implements IdGetter<ChatPinMsg> {
        @Override
        public long getId(ChatPinMsg object) {
            return object.getId();
        }
    }

}
