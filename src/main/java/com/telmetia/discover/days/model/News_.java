/*
 * Describes the News entity to ObjectBox: an id, four strings and an int count. The EntityInfo
 * methods return the static fields, and NewsCursor reads the property ids and __ID_GETTER from
 * here. __INSTANCE is declared before the properties that reference it, and the array and id
 * property come after them.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "News". Can be used for QueryBuilder and for referencing DB names.
 */

public final class News_ implements EntityInfo<News> {

    public static final String __ENTITY_NAME = "News";

    public static final String __DB_NAME = "News";

    /**
     * Numeric entity id in the model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 16;

    public static final Class<News> __ENTITY_CLASS = News.class;

    public static final CursorFactory<News> __CURSOR_FACTORY = new NewsCursor.Factory();

    @Internal
    static final NewsIdGetter __ID_GETTER = new NewsIdGetter();

    /**
     * Must come before the Property fields, which store this instance.
     */
    public final static News_ __INSTANCE = new News_();

    /**
     * Index 0 and model id 1; only this property sets the id flag.
     */
    public final static Property id = new Property(News_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property avatar = new Property(News_.__INSTANCE, 1, 2, String.class, "avatar");

    public final static Property booId = new Property(News_.__INSTANCE, 2, 3, String.class, "booId");

    public final static Property nickName = new Property(News_.__INSTANCE, 3, 4, String.class, "nickName");

    public final static Property userName = new Property(News_.__INSTANCE, 4, 5, String.class, "userName");

    /**
     * Declared as int, though NewsCursor writes it through a long slot.
     */
    public final static Property count = new Property(News_.__INSTANCE, 5, 6, int.class, "count");

    /**
     * Order matches each Property's index, 0 to 5; the same array is returned on every
     * getAllProperties call.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            avatar,
            booId,
            nickName,
            userName,
            count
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
    public Class<News> getEntityClass() {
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
    public IdGetter<News> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<News> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class NewsIdGetter implements IdGetter<News> {

        @Override
        public long getId(News object) {
            // Throws NullPointerException for a null object.
            return object.getId();
        }
    }

}
