// Stand-in for io.objectbox.internal.IdGetter (objectbox-java 2.9.1), implemented in the generated *_ classes.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
