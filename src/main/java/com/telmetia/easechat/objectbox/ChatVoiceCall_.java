/*
 * Describes the ChatVoiceCall entity to ObjectBox: its names, entity id, class and six properties.
 * These properties are used in queries and by ChatVoiceCallCursor, which writes with their
 * property ids. It also supplies the cursor factory and id getter ObjectBox calls to open cursors
 * and read ids. The interface methods only return these static constants.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatVoiceCall". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatVoiceCall_ implements EntityInfo<ChatVoiceCall> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "ChatVoiceCall";

    public static final String __DB_NAME = "ChatVoiceCall";

    /**
     * Returned unchanged by getEntityId.
     */
    public static final int __ENTITY_ID = 25;

    public static final Class<ChatVoiceCall> __ENTITY_CLASS = ChatVoiceCall.class;

    public static final CursorFactory<ChatVoiceCall> __CURSOR_FACTORY = new ChatVoiceCallCursor.Factory();
    
    @Internal
    static final ChatVoiceCallIdGetter __ID_GETTER = new ChatVoiceCallIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialize in text order. Each
     * Property takes __INSTANCE as its entity, which would still be null if it were declared
     * later.
     */
    public final static ChatVoiceCall_ __INSTANCE = new ChatVoiceCall_();

    /**
     * The arguments are entity info, ordinal, property id, type and name, then the id flag and
     * database name. Only id uses the long form.
     */
    public final static Property id = new Property(ChatVoiceCall_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property msg_id = new Property(ChatVoiceCall_.__INSTANCE, 1, 2, String.class, "msg_id");

    public final static Property room_id = new Property(ChatVoiceCall_.__INSTANCE, 2, 3, String.class, "room_id");

    /**
     * Ordinal 3 but property id 6, while callStatus and voice_time keep ids 4 and 5. Ordinals
     * follow the order in this class, but the cursor writes each field under the id given here.
     */
    public final static Property type = new Property(ChatVoiceCall_.__INSTANCE, 3, 6, String.class, "type");

    public final static Property callStatus = new Property(ChatVoiceCall_.__INSTANCE, 4, 4, int.class, "callStatus");

    public final static Property voice_time = new Property(ChatVoiceCall_.__INSTANCE, 5, 5, int.class, "voice_time");

    /**
     * Ordered by ordinal, 0 through 5, not by property id.
     */
    public final static Property[] __ALL_PROPERTIES = {
                  id,
            msg_id,
            room_id,
            type,
            callStatus,
            voice_time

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
    public Class<ChatVoiceCall> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared static array itself, so changes made to it by a caller affect every
        // later caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<ChatVoiceCall> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatVoiceCall> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ChatVoiceCallIdGetter implements IdGetter<ChatVoiceCall> {
        @Override
        public long getId(ChatVoiceCall object) {
            return object.getId();
        }
    }

}
