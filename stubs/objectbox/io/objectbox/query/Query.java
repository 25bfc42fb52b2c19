// Stand-in for io.objectbox.query.Query (objectbox-java 2.9.1): runs a built query over the stored objects of a box.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.InternalAccess;
import io.objectbox.Property;
import io.objectbox.exception.NonUniqueResultException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Each call reads the data as it is at that moment (in the transaction of the current thread, if any), so a query
 * can be run again after the data changed. After close() it may not be used.
 */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> filter;
    private final Comparator<Map<Integer, Object>> comparator;
    private volatile boolean closed;

    Query(Box<T> box, Predicate<Map<Integer, Object>> filter, Comparator<Map<Integer, Object>> comparator) {
        this.box = box;
        this.filter = filter;
        this.comparator = comparator;
    }

    public synchronized void close() {
        closed = true;
    }

    /** The matching stored rows, ordered. */
    List<Map<Integer, Object>> matches() {
        if (closed) throw new IllegalStateException("This query is closed. Build and use a new one.");
        List<Map<Integer, Object>> matching = new ArrayList<>();
        for (Map<Integer, Object> row : InternalAccess.rows(box)) {
            if (filter.test(row)) matching.add(row);
        }
        if (comparator != null) matching.sort(comparator);
        return matching;
    }

    Box<T> box() {
        return box;
    }

    public T findFirst() {
        List<Map<Integer, Object>> matching = matches();
        return matching.isEmpty() ? null : InternalAccess.toEntities(box, matching.subList(0, 1)).get(0);
    }

    /** The only matching object, or null if none matches; throws if more than one does. */
    public T findUnique() {
        List<Map<Integer, Object>> matching = matches();
        if (matching.size() > 1) {
            throw new NonUniqueResultException("Query does not have a unique result (more than one result): " + matching.size());
        }
        return matching.isEmpty() ? null : InternalAccess.toEntities(box, matching).get(0);
    }

    public List<T> find() {
        return InternalAccess.toEntities(box, matches());
    }

    /** Skips offset matching objects and returns at most limit of the rest (0: all of them). */
    public List<T> find(long offset, long limit) {
        return InternalAccess.toEntities(box, page(matches(), offset, limit));
    }

    public long[] findIds() {
        return ids(matches());
    }

    public long[] findIds(long offset, long limit) {
        return ids(page(matches(), offset, limit));
    }

    private static List<Map<Integer, Object>> page(List<Map<Integer, Object>> rows, long offset, long limit) {
        if (offset < 0 || limit < 0) throw new IllegalArgumentException("Offset and limit may not be negative");
        int from = (int) Math.min(offset, rows.size());
        int to = limit == 0 ? rows.size() : (int) Math.min(rows.size(), from + limit);
        return rows.subList(from, to);
    }

    private long[] ids(List<Map<Integer, Object>> rows) {
        long[] ids = new long[rows.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = InternalAccess.rowId(box, rows.get(i));
        return ids;
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property);
    }

    public long count() {
        return matches().size();
    }

    /** Removes the matching objects; returns how many were removed. */
    public long remove() {
        if (closed) throw new IllegalStateException("This query is closed. Build and use a new one.");
        return InternalAccess.removeRows(box, filter);
    }
}
