/*
 * Tells ObjectBox how to store CurrentYear: its entity id, four properties, and the long id as its
 * key. CurrentYearCursor takes its property ids from the fields here, and the nested getter reads
 * the key through getId(). In this entity each property id is its position plus one, from id at 0
 * and 1 to booId at 3 and 4.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CurrentYear_ implements EntityInfo<CurrentYear> {

  public static final String __DB_NAME = "CurrentYear";

  public static final int __ENTITY_ID = 11;

  public static final String __ENTITY_NAME = "CurrentYear";

  public static final Class<CurrentYear> __ENTITY_CLASS = CurrentYear.class;

  public static final CursorFactory<CurrentYear> __CURSOR_FACTORY = new CurrentYearCursor.Factory();
  @Internal
  static final CurrentYearIdGetter __ID_GETTER = new CurrentYearIdGetter();
  /**
   * Must stay above the Property fields, which use it as their owner during static initialization.
   */
  public final static CurrentYear_ __INSTANCE = new CurrentYear_();

  public final static Property id = new Property(CurrentYear_.__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
  public final static Property year = new Property(CurrentYear_.__INSTANCE, 1, 2, String.class, "year");
  /**
   * count is stored as a long and is written by CurrentYearCursor from getCount().
   */
  public final static Property count = new Property(CurrentYear_.__INSTANCE, 2, 3, Long.TYPE, "count");
  public final static Property booId = new Property(CurrentYear_.__INSTANCE, 3, 4, String.class, "booId");

  public final static Property[] __ALL_PROPERTIES = new Property[]{
          id,
          year,
          count,
          booId
  };

  public final static Property __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return "CurrentYear";
  }

  /**
   * Literal that must stay equal to __ENTITY_ID.
   */
  @Override
  public int getEntityId() {
    return 11;
  }

  @Override
  public Class<CurrentYear> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return "CurrentYear";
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
  public IdGetter<CurrentYear> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<CurrentYear> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Reads the key through getId(), and CurrentYearCursor.getId delegates here.
   */
  @Internal
  static final class CurrentYearIdGetter implements IdGetter<CurrentYear> {
    @Override
    public long getId(CurrentYear object) {
      return object.getId();
    }
  }
}
