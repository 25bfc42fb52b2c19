// Stand-in for io.objectbox.exception.DbDetachedException (objectbox-java 2.9.1), thrown when a relation of a detached object is resolved.
package io.objectbox.exception;

public class DbDetachedException extends DbException {
    public DbDetachedException() {
        this("Cannot perform this action on a detached entity. Ensure it was loaded by ObjectBox, or attach it manually.");
    }

    public DbDetachedException(String message) {
        super(message);
    }
}
