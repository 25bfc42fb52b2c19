/*
 * Describes the StickerModel entity to ObjectBox: its name, entity id, class, the Property objects
 * used by queries, and the helpers the store needs to read ids and build cursors. Static fields
 * initialize in source order, so __INSTANCE must exist before the Property fields that pass it as
 * their owner. Each Property carries an ordinal, a property id, a Java type and a name.
 * StickerModelCursor copies the property ids from here into its puts. The EntityInfo methods only
 * return these constants.
 */
package com.telmetia.camera.sticker.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StickerModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StickerModel_ implements EntityInfo<StickerModel> {

// @formatter:off
    public final static String __DB_NAME = "StickerModel";

    /**
     * Fixed id the entity is registered under. The store reads it through getEntityId, and it is
     * not a count of entities.
     */
    public final static int __ENTITY_ID = 27;

    public final static String __ENTITY_NAME = "StickerModel";

    public final static Class<StickerModel> __ENTITY_CLASS = StickerModel.class;

    /**
     * One stateless factory serves every transaction.
     */
    public final static CursorFactory<StickerModel> __CURSOR_FACTORY = new StickerModelCursor.Factory();

    @Internal
    final static StickerModelIdGetter __ID_GETTER = new StickerModelIdGetter();

    /**
     * Must stay above the Property fields. If it were moved below them, they would be built while
     * __INSTANCE is still null.
     */
    public final static StickerModel_ __INSTANCE = new StickerModel_();
    /**
     * Arguments are owner, ordinal 0, property id 1, Java type, field name, true to mark the id
     * property, and DB name.
     */
    public final static Property id = new Property(StickerModel_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinals count from 0 and property ids from 1, one apart throughout. For example, fileName
     * has ordinal 1 and id 2, and id 2 is what the cursor sends with the fileName value.
     */
    public final static Property fileName = new Property(StickerModel_.__INSTANCE, 1, 2, String.class, "fileName");

    public final static Property thumbUrl = new Property(StickerModel_.__INSTANCE, 2, 3, String.class, "thumbUrl");

    public final static Property stickerId = new Property(StickerModel_.__INSTANCE, 3, 4, String.class, "stickerId");

    public final static Property gifUrl = new Property(StickerModel_.__INSTANCE, 4, 5, String.class, "gifUrl");

    public final static Property fileCount = new Property(StickerModel_.__INSTANCE, 5, 6, String.class, "fileCount");

    public final static Property name = new Property(StickerModel_.__INSTANCE, 6, 7, String.class, "name");

    public final static Property fileType = new Property(StickerModel_.__INSTANCE, 7, 8, String.class, "fileType");

    /**
     * width, height and type are int properties, so the cursor writes them as ints in its final
     * batch rather than with the strings.
     */
    public final static Property width = new Property(StickerModel_.__INSTANCE, 8, 9, int.class, "width");

    public final static Property height = new Property(StickerModel_.__INSTANCE, 9, 10, int.class, "height");

    public final static Property type = new Property(StickerModel_.__INSTANCE, 10, 11, int.class, "type");

    public final static Property localImgPath = new Property(StickerModel_.__INSTANCE, 11, 12, String.class, "localImgPath");

    public final static Property localDynamicImgPath = new Property(StickerModel_.__INSTANCE, 12, 13, String.class, "localDynamicImgPath");
// @formatter:on

    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            fileName,
            thumbUrl,
            stickerId,
            gifUrl,
            fileCount,
            name,
            fileType,
            width,
            height,
            type,
            localImgPath,
            localDynamicImgPath
    };

    /**
     * Same object as the id field above; getIdProperty returns it.
     */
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
    public Class<StickerModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared static array itself, so a change made by a caller is seen by every
        // other caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StickerModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StickerModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    final static class StickerModelIdGetter implements IdGetter<StickerModel> {
        @Override
        public long getId(StickerModel object) {
            return object.id;
        }
    }

}
