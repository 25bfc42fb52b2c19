/*
 * Describes the ChatWebsite entity to ObjectBox: its names, entity id, class and nine properties,
 * all but id being strings. These properties serve queries and give ChatWebsiteCursor the property
 * ids it writes under. It also supplies the cursor factory and id getter that ObjectBox calls to
 * open cursors and read ids. Every interface method returns one of these static constants, which
 * are set once during class initialization.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatWebsite". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatWebsite_ implements EntityInfo<ChatWebsite> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "ChatWebsite";

    public static final String __DB_NAME = "ChatWebsite";

    /**
     * Returned unchanged by getEntityId.
     */
    public static final int __ENTITY_ID = 24;

    public static final Class<ChatWebsite> __ENTITY_CLASS = ChatWebsite.class;

    public static final CursorFactory<ChatWebsite> __CURSOR_FACTORY = new ChatWebsiteCursor.Factory();
    
    @Internal
    static final ChatWebsiteIdGetter __ID_GETTER = new ChatWebsiteIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialize in text order. Each
     * Property takes __INSTANCE as its entity, which would still be null if it were declared below
     * them.
     */
    public final static ChatWebsite_ __INSTANCE = new ChatWebsite_();

    /**
     * The arguments are entity info, ordinal, property id, type and name, then the id flag and
     * database name. Only the id property uses this longer form.
     */
    public final static Property id = new Property(ChatWebsite_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 and property id 2. From here on each string property's id is its ordinal plus one,
     * and the cursor writes each field under this id.
     */
    public final static Property webPicURL = new Property(ChatWebsite_.__INSTANCE, 1, 2, String.class, "webPicURL");

    public final static Property shareTitle = new Property(ChatWebsite_.__INSTANCE, 2, 3, String.class, "shareTitle");

    public final static Property descriptionText = new Property(ChatWebsite_.__INSTANCE, 3, 4, String.class, "descriptionText");

    public final static Property sourceIcon = new Property(ChatWebsite_.__INSTANCE, 4, 5, String.class, "sourceIcon");

    public final static Property sourceName = new Property(ChatWebsite_.__INSTANCE, 5, 6, String.class, "sourceName");

    public final static Property destinationURL = new Property(ChatWebsite_.__INSTANCE, 6, 7, String.class, "destinationURL");

    public final static Property msg_id = new Property(ChatWebsite_.__INSTANCE, 7, 8, String.class, "msg_id");

    public final static Property room_id = new Property(ChatWebsite_.__INSTANCE, 8, 9, String.class, "room_id");

    /**
     * Listed in ordinal order, 0 through 8, matching the second constructor argument of each
     * property.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            webPicURL,
            shareTitle,
            descriptionText,
            sourceIcon,
            sourceName,
            destinationURL,
            msg_id,
            room_id,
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
    public Class<ChatWebsite> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so a change made to it by one caller
        // is seen by all later callers.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<ChatWebsite> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatWebsite> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ChatWebsiteIdGetter implements IdGetter<ChatWebsite> {
        @Override
        public long getId(ChatWebsite object) {
            return object.getId();
        }
    }

}
