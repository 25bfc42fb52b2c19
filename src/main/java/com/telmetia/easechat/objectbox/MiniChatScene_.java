/*
 * Describes the MiniChatScene entity to ObjectBox: its names, its entity id, the ID property and
 * four string properties, the ID getter and the cursor factory. All of these are static singletons
 * that the EntityInfo methods return as they are. MiniChatSceneCursor reads its property ids and
 * ID getter from here, and query code can use the Property fields. Static initialisation runs in
 * declaration order, so __INSTANCE has to exist before the Property fields that receive it.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MiniChatScene". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MiniChatScene_ implements EntityInfo<MiniChatScene> {

    public static final String __DB_NAME = "MiniChatScene";

    public static final int __ENTITY_ID = 33;

    public static final String __ENTITY_NAME = "MiniChatScene";

    public static final Class<MiniChatScene> __ENTITY_CLASS = MiniChatScene.class;

    public static final CursorFactory<MiniChatScene> __CURSOR_FACTORY = new MiniChatSceneCursor.Factory();

    @Internal
    static final MiniChatSceneIdGetter __ID_GETTER = new MiniChatSceneIdGetter();

    /**
     * Must stay above the Property fields. They are initialised in declaration order and pass
     * __INSTANCE to their constructors, which would see null if this line came later.
     */
    public final static MiniChatScene_ __INSTANCE = new MiniChatScene_();

    /**
     * The arguments are entity, ordinal, model property id, Java type and name. Only the id
     * property also passes the ID flag set to true and a DB name.
     */
    public final static Property id = new Property(MiniChatScene_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 matches this property's position in __ALL_PROPERTIES, while the model id 5 is what
     * the cursor writes under.
     */
    public final static Property room_id = new Property(MiniChatScene_.__INSTANCE, 1, 5, String.class, "room_id");

    public final static Property title = new Property(MiniChatScene_.__INSTANCE, 2, 2, String.class, "title");

    public final static Property img_url = new Property(MiniChatScene_.__INSTANCE, 3, 3, String.class, "img_url");

    public final static Property minisite_url = new Property(MiniChatScene_.__INSTANCE, 4, 4, String.class, "minisite_url");

    /**
     * Entries are in ordinal order, 0 through 4, the same order as the second constructor argument
     * of each Property.
     */
    public final static Property[] __ALL_PROPERTIES = {
        id,
        room_id,
        title,
        img_url,
        minisite_url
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
    public Class<MiniChatScene> getEntityClass() {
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
    public IdGetter<MiniChatScene> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MiniChatScene> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MiniChatSceneIdGetter implements IdGetter<MiniChatScene> {
        @Override
        public long getId(MiniChatScene object) {
            return object.getId();
        }
    }

}
