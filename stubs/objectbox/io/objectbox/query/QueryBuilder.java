// Stand-in for io.objectbox.query.QueryBuilder (objectbox-java 2.9.1): builds a query from conditions on the entity's properties.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.InternalAccess;
import io.objectbox.Property;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Conditions are evaluated on the stored database values. Consecutive conditions are ANDed; or()/and() combine the
 * condition before with the one after. String conditions ignore case unless StringOrder.CASE_SENSITIVE is given.
 * Objects without a value for a property match only isNull() on it. Without order() results come in id order.
 */
public class QueryBuilder<T> implements Closeable {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 2;
    public static final int NULLS_LAST = 8;
    public static final int NULLS_ZERO = 16;
    public static final int UNSIGNED = 4;

    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private enum Operator {
        NONE, AND, OR
    }

    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
    private final List<Comparator<Map<Integer, Object>>> orders = new ArrayList<>();
    private Operator combineNextWith = Operator.NONE;
    private boolean closed;

    /**
     * This stub ignores storeHandle and entityName and only keeps the box; ObjectBox uses them to
     * create its native query builder for that entity.
     */
    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    public synchronized void close() {
        closed = true;
    }

    public Query<T> build() {
        verifyOpen();
        if (combineNextWith != Operator.NONE) {
            throw new IllegalStateException("Incomplete logic condition. Use or()/and() between two conditions only.");
        }
        List<Predicate<Map<Integer, Object>>> all = new ArrayList<>(conditions);
        Predicate<Map<Integer, Object>> filter = row -> {
            for (Predicate<Map<Integer, Object>> condition : all) {
                if (!condition.test(row)) return false;
            }
            return true;
        };
        Comparator<Map<Integer, Object>> comparator = null;
        for (Comparator<Map<Integer, Object>> order : orders) {
            comparator = comparator == null ? order : comparator.thenComparing(order);
        }
        Query<T> query = new Query<>(box, filter, comparator);
        close();
        return query;
    }

    // ------------------------------------------------------------------ order

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, DESCENDING);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        verifyOpen();
        if (combineNextWith != Operator.NONE) {
            throw new IllegalStateException("An operator is pending. Use operators like and() and or() only between two conditions.");
        }
        int type = InternalAccess.propertyType(box, property);
        int id = property.id;
        boolean descending = (flags & DESCENDING) != 0;
        boolean nullsLast = (flags & NULLS_LAST) != 0;
        boolean nullsZero = (flags & NULLS_ZERO) != 0;
        boolean caseSensitive = (flags & CASE_SENSITIVE) != 0;
        boolean unsigned = (flags & UNSIGNED) != 0;
        boolean numeric = InternalAccess.isIntegralType(type) || InternalAccess.isFloatingType(type);
        orders.add((a, b) -> {
            Object va = a.get(id);
            Object vb = b.get(id);
            if (nullsZero) {
                if (va == null) va = numeric ? (Object) 0L : "";
                if (vb == null) vb = numeric ? (Object) 0L : "";
            }
            if (va == null || vb == null) {
                if (va == vb) return 0;
                boolean aFirst = (va == null) != nullsLast;
                return aFirst ? -1 : 1;
            }
            int c = compareValues(va, vb, caseSensitive, unsigned);
            return descending ? -c : c;
        });
        return this;
    }

    // ------------------------------------------------------------------ logic

    public QueryBuilder<T> or() {
        combineOperator(Operator.OR);
        return this;
    }

    public QueryBuilder<T> and() {
        combineOperator(Operator.AND);
        return this;
    }

    private void combineOperator(Operator operator) {
        verifyOpen();
        if (conditions.isEmpty()) {
            throw new IllegalStateException("No previous condition. Use operators like and() and or() only between two conditions.");
        }
        if (combineNextWith != Operator.NONE) {
            throw new IllegalStateException("Another operator is pending. Use operators like and() and or() only between two conditions.");
        }
        combineNextWith = operator;
    }

    private QueryBuilder<T> add(Predicate<Map<Integer, Object>> condition) {
        verifyOpen();
        if (combineNextWith == Operator.NONE) {
            conditions.add(condition);
        } else {
            Predicate<Map<Integer, Object>> previous = conditions.remove(conditions.size() - 1);
            conditions.add(combineNextWith == Operator.OR ? previous.or(condition) : previous.and(condition));
            combineNextWith = Operator.NONE;
        }
        return this;
    }

    private void verifyOpen() {
        if (closed) throw new IllegalStateException("This QueryBuilder has already been closed or built. Please use a new one.");
    }

    // ------------------------------------------------------------------ null

    public QueryBuilder<T> isNull(Property<T> property) {
        InternalAccess.propertyType(box, property);
        int id = property.id;
        return add(row -> row.get(id) == null);
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        InternalAccess.propertyType(box, property);
        int id = property.id;
        return add(row -> row.get(id) != null);
    }

    // ------------------------------------------------------------------ integers, booleans and dates

    private QueryBuilder<T> numberCondition(Property<T> property, Predicate<Number> test) {
        int type = InternalAccess.propertyType(box, property);
        if (!InternalAccess.isIntegralType(type) && !InternalAccess.isFloatingType(type)) {
            throw new IllegalArgumentException(property + " is not a number property");
        }
        int id = property.id;
        return add(row -> {
            Object value = row.get(id);
            return value != null && test.test((Number) value);
        });
    }

    private static int compareNumber(Number stored, long value) {
        if (stored instanceof Double) return Double.compare(stored.doubleValue(), value);
        return Long.compare(stored.longValue(), value);
    }

    private static int compareNumber(Number stored, double value) {
        return Double.compare(stored.doubleValue(), value);
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return numberCondition(property, v -> compareNumber(v, value) == 0);
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return numberCondition(property, v -> compareNumber(v, value) != 0);
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return numberCondition(property, v -> compareNumber(v, value) < 0);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, long value) {
        return numberCondition(property, v -> compareNumber(v, value) <= 0);
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return numberCondition(property, v -> compareNumber(v, value) > 0);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, long value) {
        return numberCondition(property, v -> compareNumber(v, value) >= 0);
    }

    /** Both ends are included. */
    public QueryBuilder<T> between(Property<T> property, long value1, long value2) {
        return numberCondition(property, v -> compareNumber(v, value1) >= 0 && compareNumber(v, value2) <= 0);
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        long[] copy = values.clone();
        return numberCondition(property, v -> contains(copy, v));
    }

    public QueryBuilder<T> notIn(Property<T> property, long[] values) {
        long[] copy = values.clone();
        return numberCondition(property, v -> !contains(copy, v));
    }

    public QueryBuilder<T> in(Property<T> property, int[] values) {
        return in(property, toLongs(values));
    }

    public QueryBuilder<T> notIn(Property<T> property, int[] values) {
        return notIn(property, toLongs(values));
    }

    private static boolean contains(long[] values, Number v) {
        for (long value : values) {
            if (compareNumber(v, value) == 0) return true;
        }
        return false;
    }

    private static long[] toLongs(int[] values) {
        long[] longs = new long[values.length];
        for (int i = 0; i < values.length; i++) longs[i] = values[i];
        return longs;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1L : 0L);
    }

    public QueryBuilder<T> notEqual(Property<T> property, boolean value) {
        return notEqual(property, value ? 1L : 0L);
    }

    public QueryBuilder<T> equal(Property<T> property, Date value) {
        return equal(property, value.getTime());
    }

    public QueryBuilder<T> notEqual(Property<T> property, Date value) {
        return notEqual(property, value.getTime());
    }

    public QueryBuilder<T> less(Property<T> property, Date value) {
        return less(property, value.getTime());
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, Date value) {
        return lessOrEqual(property, value.getTime());
    }

    public QueryBuilder<T> greater(Property<T> property, Date value) {
        return greater(property, value.getTime());
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, Date value) {
        return greaterOrEqual(property, value.getTime());
    }

    public QueryBuilder<T> between(Property<T> property, Date value1, Date value2) {
        return between(property, value1.getTime(), value2.getTime());
    }

    // ------------------------------------------------------------------ floating point

    /** Matches values within value - tolerance and value + tolerance. */
    public QueryBuilder<T> equal(Property<T> property, double value, double tolerance) {
        return between(property, value - tolerance, value + tolerance);
    }

    public QueryBuilder<T> less(Property<T> property, double value) {
        return numberCondition(property, v -> compareNumber(v, value) < 0);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, double value) {
        return numberCondition(property, v -> compareNumber(v, value) <= 0);
    }

    public QueryBuilder<T> greater(Property<T> property, double value) {
        return numberCondition(property, v -> compareNumber(v, value) > 0);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, double value) {
        return numberCondition(property, v -> compareNumber(v, value) >= 0);
    }

    public QueryBuilder<T> between(Property<T> property, double value1, double value2) {
        return numberCondition(property, v -> compareNumber(v, value1) >= 0 && compareNumber(v, value2) <= 0);
    }

    // ------------------------------------------------------------------ strings

    private QueryBuilder<T> stringCondition(Property<T> property, String value, Predicate<String> test) {
        if (value == null) throw new IllegalArgumentException("Value may not be null, use isNull() to match null values");
        int type = InternalAccess.propertyType(box, property);
        if (type != 9) throw new IllegalArgumentException(property + " is not a string property");
        int id = property.id;
        return add(row -> {
            Object stored = row.get(id);
            return stored != null && test.test((String) stored);
        });
    }

    private static String fold(String s, StringOrder order) {
        return order == StringOrder.CASE_SENSITIVE ? s : s.toLowerCase(Locale.ROOT);
    }

    private static int compareStrings(String a, String b, StringOrder order) {
        return order == StringOrder.CASE_SENSITIVE ? a.compareTo(b) : a.compareToIgnoreCase(b);
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return equal(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> compareStrings(s, value, order) == 0);
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value) {
        return notEqual(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> compareStrings(s, value, order) != 0);
    }

    public QueryBuilder<T> contains(Property<T> property, String value) {
        return contains(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> fold(s, order).contains(fold(value, order)));
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value) {
        return startsWith(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> fold(s, order).startsWith(fold(value, order)));
    }

    public QueryBuilder<T> endsWith(Property<T> property, String value) {
        return endsWith(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> endsWith(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> fold(s, order).endsWith(fold(value, order)));
    }

    public QueryBuilder<T> less(Property<T> property, String value) {
        return less(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> less(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> compareStrings(s, value, order) < 0);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> compareStrings(s, value, order) <= 0);
    }

    public QueryBuilder<T> greater(Property<T> property, String value) {
        return greater(property, value, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> greater(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> compareStrings(s, value, order) > 0);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, String value, StringOrder order) {
        return stringCondition(property, value, s -> compareStrings(s, value, order) >= 0);
    }

    public QueryBuilder<T> in(Property<T> property, String[] values) {
        return in(property, values, StringOrder.CASE_INSENSITIVE);
    }

    public QueryBuilder<T> in(Property<T> property, String[] values, StringOrder order) {
        String[] copy = values.clone();
        int type = InternalAccess.propertyType(box, property);
        if (type != 9) throw new IllegalArgumentException(property + " is not a string property");
        int id = property.id;
        return add(row -> {
            Object stored = row.get(id);
            if (stored == null) return false;
            for (String value : copy) {
                if (value != null && compareStrings((String) stored, value, order) == 0) return true;
            }
            return false;
        });
    }

    // ------------------------------------------------------------------ byte arrays

    private QueryBuilder<T> bytesCondition(Property<T> property, byte[] value, Predicate<Integer> test) {
        int type = InternalAccess.propertyType(box, property);
        if (type != 23) throw new IllegalArgumentException(property + " is not a byte array property");
        byte[] copy = value.clone();
        int id = property.id;
        return add(row -> {
            Object stored = row.get(id);
            return stored != null && test.test(Arrays.compareUnsigned((byte[]) stored, copy));
        });
    }

    public QueryBuilder<T> equal(Property<T> property, byte[] value) {
        return bytesCondition(property, value, c -> c == 0);
    }

    public QueryBuilder<T> less(Property<T> property, byte[] value) {
        return bytesCondition(property, value, c -> c < 0);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, byte[] value) {
        return bytesCondition(property, value, c -> c <= 0);
    }

    public QueryBuilder<T> greater(Property<T> property, byte[] value) {
        return bytesCondition(property, value, c -> c > 0);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, byte[] value) {
        return bytesCondition(property, value, c -> c >= 0);
    }

    // ------------------------------------------------------------------

    static int compareValues(Object a, Object b, boolean caseSensitive, boolean unsigned) {
        if (a instanceof Double || b instanceof Double) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number) {
            long x = ((Number) a).longValue();
            long y = ((Number) b).longValue();
            return unsigned ? Long.compareUnsigned(x, y) : Long.compare(x, y);
        }
        if (a instanceof String) {
            return caseSensitive ? ((String) a).compareTo((String) b) : ((String) a).compareToIgnoreCase((String) b);
        }
        if (a instanceof byte[]) {
            return Arrays.compareUnsigned((byte[]) a, (byte[]) b);
        }
        return 0;
    }
}
