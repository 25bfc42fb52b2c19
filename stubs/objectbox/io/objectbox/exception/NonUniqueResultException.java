// Stand-in for io.objectbox.exception.NonUniqueResultException (objectbox-java 2.9.1), thrown by Query.findUnique().
package io.objectbox.exception;

public class NonUniqueResultException extends DbException {
    public NonUniqueResultException(String message) {
        super(message);
    }
}
