// Stand-in for io.objectbox.internal.CursorFactory (objectbox-java 2.9.1), implemented by the generated cursors' factories.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
