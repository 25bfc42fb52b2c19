/*
 * Describes the UploadPost entity to the ObjectBox store: its name and entity id, its eight
 * persisted properties, which one is the ID, and how to get an object's ID and a cursor.
 * UploadPostCursor reads the property ids and __ID_GETTER from here, so the two classes have to
 * stay in step. The EntityInfo getters only return the static constants, and the shared __INSTANCE
 * owns all of them.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UploadPost_ implements EntityInfo<UploadPost> {

    public static final String __DB_NAME = "UploadPost";
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "UploadPost";
    public static final Class<UploadPost> __ENTITY_CLASS = UploadPost.class;
    public static final CursorFactory<UploadPost> __CURSOR_FACTORY = new UploadPostCursor.Factory();
    @Internal
    static final UploadPostIdGetter __ID_GETTER = new UploadPostIdGetter();
    /**
     * This is declared before the Property fields, which pass it to their constructors. Static
     * initialisers run in source order, so moving it below them would leave those properties with
     * a null owner.
     */
    public final static UploadPost_ __INSTANCE = new UploadPost_();

    /**
     * The second and third arguments are the ordinal and the property id. Ordinals follow
     * declaration order from 0 to 7, but the ids do not: localPath is ordinal 4 with id 8, and
     * locaThumbnialPath is ordinal 3 with id 10.
     */
    public final static Property id = new Property(UploadPost_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property status = new Property(UploadPost_.__INSTANCE, 1, 2, int.class, "status");
    public final static Property progress = new Property(UploadPost_.__INSTANCE, 2, 3, int.class, "progress");
    public final static Property locaThumbnialPath = new Property(UploadPost_.__INSTANCE, 3, 10, String.class, "locaThumbnialPath");
    public final static Property localPath = new Property(UploadPost_.__INSTANCE, 4, 8, String.class, "localPath");
    public final static Property dataType = new Property(UploadPost_.__INSTANCE, 5, 9, int.class, "dataType");
    public final static Property createdAt = new Property(UploadPost_.__INSTANCE, 6, 12, long.class, "createdAt");
    public final static Property uuid = new Property(UploadPost_.__INSTANCE, 7, 11, String.class, "uuid");

    /**
     * The properties are listed in ordinal order, so each one sits at the index given by its
     * ordinal.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            status,
            progress,
            locaThumbnialPath,
            localPath,
            dataType,
            createdAt,
            uuid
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
    public Class<UploadPost> getEntityClass() {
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
    public IdGetter<UploadPost> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UploadPost> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UploadPostIdGetter implements IdGetter<UploadPost> {
        @Override
        public long getId(UploadPost object) {
            // Reads the ID from the object itself, and UploadPostCursor.getId delegates here. A
            // null object throws.
            return object.getId();
        }
    }
}
