/*
 * Writes CurrentYear entities to ObjectBox in a single native call, because besides the key the
 * entity has only two strings and one long. put sends year and booId, skipping either one when it
 * is null, sends count every time, and stores the returned key back on the entity through setId.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CurrentYearCursor extends Cursor<CurrentYear> {
  private static final CurrentYear_.CurrentYearIdGetter ID_GETTER = CurrentYear_.__ID_GETTER;

  private final static int __ID_year = CurrentYear_.year.id;
  private final static int __ID_count = CurrentYear_.count.id;
  private final static int __ID_booId = CurrentYear_.booId.id;

  public CurrentYearCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CurrentYear_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(CurrentYear entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(CurrentYear entity) {
    String year = entity.getYear();
    // Id 0 makes the native side skip a null year, and the same applies to booId below.
    int __id1 = year != null ? __ID_year : 0;
    String booId = entity.getBooId();
    int __id2 = booId != null ? __ID_booId : 0;
    // Because there is only one call, it carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE. A
    // getId() of 0 asks the store for a new key.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
    // STRING
        __id1, year,
        __id2, booId,
        0, null,
    // BYTE_ARRAY
        0, null,
    // LONG
        __ID_count, entity.getCount(),
        0, 0,
        0, 0,
    // INT
        0, 0,
        0, 0,
        0, 0,
    // FLOAT + DOUBLE
        0, 0,
        0, 0);
    // The assigned key goes back onto the entity, so a later put updates the same row.
    entity.setId(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<CurrentYear> {
    @Override
    public Cursor<CurrentYear> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new CurrentYearCursor(tx, cursor, boxStore);
    }
  }
}
