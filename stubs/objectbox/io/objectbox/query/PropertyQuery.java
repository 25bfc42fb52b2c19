// Stand-in for io.objectbox.query.PropertyQuery (objectbox-java 2.9.1): aggregates one property over the objects a query matches.
package io.objectbox.query;

import io.objectbox.InternalAccess;
import io.objectbox.Property;

import java.util.Map;

/** Objects without a value for the property are left out. */
public class PropertyQuery {
    private final Query<?> query;
    private final Property<?> property;
    private final int type;

    PropertyQuery(Query<?> query, Property<?> property) {
        this.query = query;
        this.property = property;
        this.type = InternalAccess.propertyType(query.box(), property);
    }

    private void requireIntegral(String method) {
        if (!InternalAccess.isIntegralType(type)) {
            throw new IllegalArgumentException(method + "() needs an integer property, " + property + " is not one");
        }
    }

    /** The largest value, or Long.MIN_VALUE if no matching object has one. */
    public long max() {
        requireIntegral("max");
        long max = Long.MIN_VALUE;
        for (Map<Integer, Object> row : query.matches()) {
            Object value = row.get(property.id);
            if (value != null) max = Math.max(max, ((Number) value).longValue());
        }
        return max;
    }

    /** The smallest value, or Long.MAX_VALUE if no matching object has one. */
    public long min() {
        requireIntegral("min");
        long min = Long.MAX_VALUE;
        for (Map<Integer, Object> row : query.matches()) {
            Object value = row.get(property.id);
            if (value != null) min = Math.min(min, ((Number) value).longValue());
        }
        return min;
    }

    /** How many matching objects have a value for the property. */
    public long count() {
        long count = 0;
        for (Map<Integer, Object> row : query.matches()) {
            if (row.get(property.id) != null) count++;
        }
        return count;
    }
}
