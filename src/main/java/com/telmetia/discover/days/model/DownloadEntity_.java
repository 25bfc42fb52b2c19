/*
 * Describes the DownloadEntity entity to ObjectBox with three properties: id, url and length.
 * Names, ids, property descriptors, the id getter and the cursor factory are static fields
 * returned unchanged by the EntityInfo methods. DownloadEntityCursor reads url.id, length.id and
 * __ID_GETTER from here when it is first used. Declaration order matters: __INSTANCE precedes the
 * properties, and the array and id property follow them.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DownloadEntity". Can be used for QueryBuilder and for referencing DB names.
 */

public final class DownloadEntity_ implements EntityInfo<DownloadEntity> {

    public static final String __ENTITY_NAME = "DownloadEntity";

    public static final String __DB_NAME = "DownloadEntity";

    /**
     * Numeric entity id in the model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 21;

    public static final Class<DownloadEntity> __ENTITY_CLASS = DownloadEntity.class;

    public static final CursorFactory<DownloadEntity> __CURSOR_FACTORY = new DownloadEntityCursor.Factory();

    @Internal
    static final DownloadEntityIdGetter __ID_GETTER = new DownloadEntityIdGetter();

    /**
     * Declared before the properties so each Property holds a non-null entity reference.
     */
    public final static DownloadEntity_ __INSTANCE = new DownloadEntity_();

    /**
     * The index is 0 and the model id is 1; only this property is built with the id flag set.
     */
    public final static Property id = new Property(DownloadEntity_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * DownloadEntityCursor copies this property's id, 2, and uses it for non-null urls.
     */
    public final static Property url = new Property(DownloadEntity_.__INSTANCE, 1, 2, String.class, "url");

    public final static Property length = new Property(DownloadEntity_.__INSTANCE, 2, 3, long.class, "length");

    /**
     * Order matches the index argument of each Property, 0 to 2.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            url,
            length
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
    public Class<DownloadEntity> getEntityClass() {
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
    public IdGetter<DownloadEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DownloadEntityIdGetter implements IdGetter<DownloadEntity> {

        @Override
        public long getId(DownloadEntity object) {
            // Throws NullPointerException if given a null entity.
            return object.getId();
        }
    }

}
