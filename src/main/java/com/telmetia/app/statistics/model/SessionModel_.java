/*
 * Describes the SessionModel entity to the object store: its name, its numeric entity id, five
 * stored properties, which one is the key, how to read an entity's id and where cursors come from.
 * All five Property objects receive the single shared __INSTANCE, so each of them points back to
 * this descriptor. The interface getters below return either the static fields or literals equal
 * to them, so a change to a static value must be repeated in the matching getter.
 */
package com.telmetia.app.statistics.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SessionModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SessionModel_ implements EntityInfo<SessionModel> {

    public static final String __DB_NAME = "SessionModel";
    /**
     * getEntityId returns this same number as a literal; keep the two equal.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "SessionModel";

    /**
     * The Property fields below pass __INSTANCE, so they must be declared after it, or they
     * would get null.
     */
    public static final SessionModel_ __INSTANCE = new SessionModel_();

    /**
     * Arguments are the owning descriptor, the position in __ALL_PROPERTIES, the property id that
     * cursors read through .id when writing, the Java type and the name; the trailing true marks
     * the key column.
     */
    public static final io.objectbox.Property id = new io.objectbox.Property(SessionModel_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property sessionStatus = new io.objectbox.Property(SessionModel_.__INSTANCE, 1, 2, int.class, "sessionStatus");

    public static final io.objectbox.Property sessionId = new io.objectbox.Property(SessionModel_.__INSTANCE, 2, 3, String.class, "sessionId");

    public static final io.objectbox.Property startTime = new io.objectbox.Property(SessionModel_.__INSTANCE, 3, 4, long.class, "startTime");

    public static final io.objectbox.Property endTime = new io.objectbox.Property(SessionModel_.__INSTANCE, 4, 5, long.class, "endTime");

    /**
     * Order follows each property's second constructor argument, 0 through 4, so an index into
     * this array equals that property's position.
     */
    public static final io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            sessionStatus,
            sessionId,
            startTime,
            endTime
    };

    /**
     * getIdProperty returns this alias, so it must name the property built with the true key flag.
     */
    public static final io.objectbox.Property __ID_PROPERTY = id;

    public static final Class<SessionModel> __ENTITY_CLASS = SessionModel.class;
    /**
     * One factory instance, handed out by getCursorFactory, builds a SessionModelCursor for each
     * request.
     */
    public static final CursorFactory<SessionModel> __CURSOR_FACTORY = new SessionModelCursor.Factory();
    @Internal
    static final SessionModelIdGetter __ID_GETTER = new SessionModelIdGetter();

    @Override
    public String getEntityName() {
        return "SessionModel";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID above.
        return 2;
    }

    @Override
    public Class<SessionModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SessionModel";
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SessionModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SessionModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SessionModelIdGetter implements IdGetter<SessionModel> {
        @Override
        public long getId(SessionModel object) {
            // Reads the public id field directly, with no lookup or check.
            return object.id;
        }
    }

}
