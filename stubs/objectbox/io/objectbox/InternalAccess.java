// Stand-in for io.objectbox.InternalAccess (objectbox-java 2.9.1): the bridge from the query package to the store's internals.
package io.objectbox;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Not for app code: lets io.objectbox.query read the stored rows of a box and build objects from them. */
public class InternalAccess {
    private InternalAccess() {
    }

    /** The stored rows (database values by property id) visible to this thread, in id order. */
    public static <T> List<Map<Integer, Object>> rows(Box<T> box) {
        return box.rows();
    }

    public static <T> List<T> toEntities(Box<T> box, List<Map<Integer, Object>> rows) {
        return box.toEntities(rows);
    }

    /** The model type (io.objectbox.model.PropertyType) of a property of the box's entity. */
    public static int propertyType(Box<?> box, Property<?> property) {
        return box.propertyType(property);
    }

    public static boolean isIntegralType(int type) {
        return NativeStore.isIntegral(type);
    }

    public static boolean isFloatingType(int type) {
        return NativeStore.isFloating(type);
    }

    public static long rowId(Box<?> box, Map<Integer, Object> row) {
        return box.rowId(row);
    }

    /** Removes the matching rows in one write transaction; returns how many. */
    public static long removeRows(Box<?> box, Predicate<Map<Integer, Object>> matcher) {
        return box.removeRows(matcher);
    }
}
