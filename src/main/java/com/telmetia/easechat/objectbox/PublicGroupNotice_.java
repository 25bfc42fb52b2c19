/*
 * Describes the stored PublicGroupNotice entity to the ObjectBox library: its database name,
 * numeric entity id, persisted properties, id property, id reader and cursor factory. All metadata
 * is held in static constants, and the interface methods simply return them, so every call sees
 * the same shared objects. The Property constants also serve as typed field references when
 * building queries against this entity. Java initializes the static fields top to bottom, so the
 * declaration order below matters.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PublicGroupNotice_ implements EntityInfo<PublicGroupNotice> {

    public static final String __DB_NAME = "PublicGroupNotice";
    public static final int __ENTITY_ID = 34;
    public static final String __ENTITY_NAME = "PublicGroupNotice";
    public static final Class<PublicGroupNotice> __ENTITY_CLASS = PublicGroupNotice.class;
    /**
     * One factory instance is shared by every caller of getCursorFactory; it creates the cursors
     * ObjectBox uses to read and write PublicGroupNotice rows.
     */
    public static final CursorFactory<PublicGroupNotice> __CURSOR_FACTORY = new PublicGroupNoticeCursor.Factory();
    @Internal
    static final PublicGroupNoticeIdGetter __ID_GETTER = new PublicGroupNoticeIdGetter();
    /**
     * This must be declared before the Property fields, because each of them receives __INSTANCE
     * at class initialization; placed later, they would receive null.
     */
    public static final PublicGroupNotice_ __INSTANCE = new PublicGroupNotice_();
    /**
     * Arguments are owner, ordinal 0, property id 1, Java type, name, the flag that marks the
     * entity's ID property, and the database name "id".
     */
    public static final Property id = new Property(PublicGroupNotice_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property s_id = new Property(PublicGroupNotice_.__INSTANCE, 1, 2, String.class, "s_id");
    public static final Property confrim_boo_id = new Property(PublicGroupNotice_.__INSTANCE, 2, 3, String.class, "confrim_boo_id");
    /**
     * The ordinal and the property id can differ: here the ordinal is 3 but the property id is 15.
     * Likewise, isRead has ordinal 14 and property id 14.
     */
    public static final Property confrim_username = new Property(PublicGroupNotice_.__INSTANCE, 3, 15, String.class, "confrim_username");
    public static final Property created_at = new Property(PublicGroupNotice_.__INSTANCE, 4, 4, long.class, "created_at");
    public static final Property extra = new Property(PublicGroupNotice_.__INSTANCE, 5, 5, String.class, "extra");
    public static final Property from_boo_id = new Property(PublicGroupNotice_.__INSTANCE, 6, 6, String.class, "from_boo_id");
    public static final Property group_id = new Property(PublicGroupNotice_.__INSTANCE, 7, 7, String.class, "group_id");
    public static final Property group_name = new Property(PublicGroupNotice_.__INSTANCE, 8, 16, String.class, "group_name");
    public static final Property note = new Property(PublicGroupNotice_.__INSTANCE, 9, 8, String.class, "note");
    public static final Property status = new Property(PublicGroupNotice_.__INSTANCE, 10, 9, int.class, "status");
    public static final Property to_boo_id = new Property(PublicGroupNotice_.__INSTANCE, 11, 10, String.class, "to_boo_id");
    public static final Property type = new Property(PublicGroupNotice_.__INSTANCE, 12, 11, String.class, "type");
    public static final Property updated_at = new Property(PublicGroupNotice_.__INSTANCE, 13, 12, long.class, "updated_at");
    public static final Property isRead = new Property(PublicGroupNotice_.__INSTANCE, 14, 14, boolean.class, "isRead");
    /**
     * Each property's position in this array equals its ordinal, from id at 0 to isRead at 14, so
     * the order must be kept when adding entries.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        s_id,
        confrim_boo_id,
        confrim_username,
        created_at,
        extra,
        from_boo_id,
        group_id,
        group_name,
        note,
        status,
        to_boo_id,
        type,
        updated_at,
        isRead
    };
    /**
     * Refers to the same object as id, so getIdProperty and queries on id use one Property.
     */
    public static final Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<PublicGroupNotice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PublicGroupNotice> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PublicGroupNotice> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class PublicGroupNoticeIdGetter implements IdGetter<PublicGroupNotice> {
        @Override
        public long getId(PublicGroupNotice object) {
            // Reads the key through the entity's getter, so object must not be null.
            return object.getId();
        }
    }
}
