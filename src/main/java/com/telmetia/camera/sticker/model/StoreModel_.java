/*
 * Describes the StoreModel entity to ObjectBox: its name, entity id, class, its Property objects
 * for queries, and the id getter and cursor factory the store uses. Static fields initialize in
 * source order, so __INSTANCE has to come before the Property fields that pass it as their owner.
 * StoreModelCursor reads its property ids from these Property fields. The EntityInfo methods only
 * return the constants.
 */
package com.telmetia.camera.sticker.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StoreModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StoreModel_ implements EntityInfo<StoreModel> {

// @formatter:off
    public final static String __DB_NAME = "StoreModel";

    /**
     * Fixed id this entity is registered under, returned by getEntityId.
     */
    public final static int __ENTITY_ID = 29;

    public final static String __ENTITY_NAME = "StoreModel";

    public final static Class<StoreModel> __ENTITY_CLASS = StoreModel.class;

    /**
     * One stateless factory shared by all transactions.
     */
    public final static CursorFactory<StoreModel> __CURSOR_FACTORY = new StoreModelCursor.Factory();

    @Internal
    final static StoreModelIdGetter __ID_GETTER = new StoreModelIdGetter();

    /**
     * Must come before the Property fields below, or they would receive a null owner.
     */
    public final static StoreModel_ __INSTANCE = new StoreModel_();
    /**
     * Arguments are owner, ordinal 0, property id 1, Java type, field name, true to mark the id
     * property, and DB name.
     */
    public final static Property id = new Property(StoreModel_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Each property id is its ordinal plus one; for example, stickerId has ordinal 1 and id 2.
     */
    public final static Property stickerId = new Property(StoreModel_.__INSTANCE, 1, 2, String.class, "stickerId");

    public final static Property type = new Property(StoreModel_.__INSTANCE, 2, 3, String.class, "type");

    public final static Property staticUrl = new Property(StoreModel_.__INSTANCE, 3, 4, String.class, "staticUrl");

    public final static Property animationUrl = new Property(StoreModel_.__INSTANCE, 4, 5, String.class, "animationUrl");

    public final static Property width = new Property(StoreModel_.__INSTANCE, 5, 6, int.class, "width");

    public final static Property height = new Property(StoreModel_.__INSTANCE, 6, 7, int.class, "height");

    /**
     * sort and userBooId are stored properties even though StoreModel's JSON omits them, so they
     * can be queried like the others.
     */
    public final static Property sort = new Property(StoreModel_.__INSTANCE, 7, 8, int.class, "sort");

    public final static Property userBooId = new Property(StoreModel_.__INSTANCE, 8, 9, String.class, "userBooId");
// @formatter:on

    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            stickerId,
            type,
            staticUrl,
            animationUrl,
            width,
            height,
            sort,
            userBooId
    };

    /**
     * Same object as the id field; getIdProperty returns it.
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
    public Class<StoreModel> getEntityClass() {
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
    public IdGetter<StoreModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StoreModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    final static class StoreModelIdGetter implements IdGetter<StoreModel> {
        @Override
        public long getId(StoreModel object) {
            // Reads the id through StoreModel.getId, which is 0 until the model has been put.
            return object.getId();
        }
    }

}
