/*
 * Describes the RedSignal entity to the ObjectBox store: its name, its numeric entity id, its five
 * persisted properties with their model ids, which property is the ID, and how to read an object's
 * ID and open its cursor. Each EntityInfo getter just returns one of the static constants. The
 * shared __INSTANCE is the owner that every Property points to.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RedSignal_ implements EntityInfo<RedSignal> {

    public static final String __DB_NAME = "RedSignal";
    /**
     * These numbers identify the entity and its properties in the stored model, separately from
     * the Java names.
     */
    public static final int __ENTITY_ID = 15;
    public static final String __ENTITY_NAME = "RedSignal";
    public static final Class<RedSignal> __ENTITY_CLASS = RedSignal.class;
    public static final CursorFactory<RedSignal> __CURSOR_FACTORY = new RedSignalCursor.Factory();
    @Internal
    static final RedSignalIdGetter __ID_GETTER = new RedSignalIdGetter();
    /**
     * This is created before the Property fields because static fields initialise in source order.
     * If it were moved below them, each Property would receive null as its owner.
     */
    public final static RedSignal_ __INSTANCE = new RedSignal_();

    /**
     * The arguments are owner, ordinal (its index in __ALL_PROPERTIES), property id, Java type and
     * name. The trailing true and "id" mark this as the ID property and give its stored name. The
     * ids here run 1, 2, 4, 5, 6, so they need not be contiguous.
     */
    public final static Property id = new Property(RedSignal_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property booId = new Property(RedSignal_.__INSTANCE, 1, 2, String.class, "booId");
    public final static Property daysCount = new Property(RedSignal_.__INSTANCE, 2, 4, int.class, "daysCount");
    public final static Property peekBooCount = new Property(RedSignal_.__INSTANCE, 3, 5, int.class, "peekBooCount");
    public final static Property gameCount = new Property(RedSignal_.__INSTANCE, 4, 6, int.class, "gameCount");

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            booId,
            daysCount,
            peekBooCount,
            gameCount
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
    public Class<RedSignal> getEntityClass() {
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
    public IdGetter<RedSignal> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RedSignal> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class RedSignalIdGetter implements IdGetter<RedSignal> {
        @Override
        public long getId(RedSignal object) {
            // Reads the ID straight from the object with no null check, so a null object throws.
            return object.getId();
        }
    }
}
