/*
 * Describes the ChatTextAt entity to ObjectBox: its names, entity id, class and five properties.
 * These properties serve queries and give ChatTextAtCursor the property ids it writes with. It
 * also supplies the cursor factory and id getter that ObjectBox calls to open cursors and read
 * ids. Every interface method just returns one of the static constants, so nothing here changes
 * after class initialization.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatTextAt". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatTextAt_ implements EntityInfo<ChatTextAt> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "ChatTextAt";

    public static final String __DB_NAME = "ChatTextAt";

    /**
     * Returned by getEntityId; kept as given with no derivation in this class.
     */
    public static final int __ENTITY_ID = 20;

    public static final Class<ChatTextAt> __ENTITY_CLASS = ChatTextAt.class;

    public static final CursorFactory<ChatTextAt> __CURSOR_FACTORY = new ChatTextAtCursor.Factory();
    
    @Internal
    static final ChatTextAtIdGetter __ID_GETTER = new ChatTextAtIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialize in text order. Each
     * Property is built with __INSTANCE, which would still be null if it were declared after them.
     */
    public final static ChatTextAt_ __INSTANCE = new ChatTextAt_();

    /**
     * The arguments are entity info, ordinal, property id, Java type and name, followed by the id
     * flag and database name. Only the id property uses this longer form. The property id (here 1)
     * is the value ChatTextAtCursor passes when writing.
     */
    public final static Property id = new Property(ChatTextAt_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property msg_id = new Property(ChatTextAt_.__INSTANCE, 1, 2, String.class, "msg_id");

    public final static Property room_id = new Property(ChatTextAt_.__INSTANCE, 2, 3, String.class, "room_id");

    public final static Property c = new Property(ChatTextAt_.__INSTANCE, 3, 4, String.class, "c");

    public final static Property f = new Property(ChatTextAt_.__INSTANCE, 4, 5, String.class, "f");

    /**
     * Listed in ordinal order, 0 through 4, matching the second constructor argument of each
     * property.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            msg_id,
            room_id,
            c,
            f,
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
    public Class<ChatTextAt> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so any change made to it by one
        // caller is seen by every later one.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<ChatTextAt> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatTextAt> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ChatTextAtIdGetter implements IdGetter<ChatTextAt> {
        @Override
        public long getId(ChatTextAt object) {
            return object.getId();
        }
    }

}
