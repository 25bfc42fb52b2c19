/*
 * Describes the ChatVoiceNote entity to ObjectBox: its names, entity id, class and nine
 * properties. These properties serve queries and give ChatVoiceNoteCursor the property ids it
 * writes under. It also supplies the cursor factory and id getter that ObjectBox calls to open
 * cursors and read ids. The interface methods only return these static constants.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatVoiceNote". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatVoiceNote_ implements EntityInfo<ChatVoiceNote> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "ChatVoiceNote";

    public static final String __DB_NAME = "ChatVoiceNote";

    /**
     * Returned unchanged by getEntityId.
     */
    public static final int __ENTITY_ID = 18;

    public static final Class<ChatVoiceNote> __ENTITY_CLASS = ChatVoiceNote.class;

    public static final CursorFactory<ChatVoiceNote> __CURSOR_FACTORY = new ChatVoiceNoteCursor.Factory();
    
    @Internal
    static final ChatVoiceNoteIdGetter __ID_GETTER = new ChatVoiceNoteIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialize in text order. Each
     * Property takes __INSTANCE as its entity, which would still be null if it were declared below
     * them.
     */
    public final static ChatVoiceNote_ __INSTANCE = new ChatVoiceNote_();

    /**
     * The arguments are entity info, ordinal, property id, type and name, then the id flag and
     * database name. Only id uses this longer form.
     */
    public final static Property id = new Property(ChatVoiceNote_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property msg_id = new Property(ChatVoiceNote_.__INSTANCE, 1, 2, String.class, "msg_id");

    public final static Property room_id = new Property(ChatVoiceNote_.__INSTANCE, 2, 3, String.class, "room_id");

    /**
     * A long property, so the cursor passes it in a long slot without widening.
     */
    public final static Property size = new Property(ChatVoiceNote_.__INSTANCE, 3, 4, long.class, "size");

    public final static Property duration = new Property(ChatVoiceNote_.__INSTANCE, 4, 5, int.class, "duration");

    public final static Property web_url = new Property(ChatVoiceNote_.__INSTANCE, 5, 6, String.class, "web_url");

    /**
     * Ordinals and ids diverge from here: local_url has ordinal 6 but id 8, format has ordinal 7
     * and id 7, and read has ordinal 8 and id 10. The cursor writes each field under these ids,
     * not under its ordinal.
     */
    public final static Property local_url = new Property(ChatVoiceNote_.__INSTANCE, 6, 8, String.class, "local_url");

    public final static Property format = new Property(ChatVoiceNote_.__INSTANCE, 7, 7, String.class, "format");

    public final static Property read = new Property(ChatVoiceNote_.__INSTANCE, 8, 10, int.class, "read");

    /**
     * Ordered by ordinal, 0 through 8, so local_url comes before format even though its property
     * id is higher.
     */
    public final static Property[] __ALL_PROPERTIES = {
                  id,
            msg_id,
            room_id,
            size,
            duration,
            web_url,
            local_url,
            format,
            read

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
    public Class<ChatVoiceNote> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so a caller's change to it is seen
        // by every later caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<ChatVoiceNote> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatVoiceNote> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ChatVoiceNoteIdGetter implements IdGetter<ChatVoiceNote> {
        @Override
        public long getId(ChatVoiceNote object) {
            return object.getId();
        }
    }

}
