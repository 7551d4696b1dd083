/*
 * Stand-in for the platform's query filter, evaluated in memory against the host store's rows:
 * "=", "!=", "<=" and "in", joined with and/or. A reference compares by its id, numbers by value,
 * dates by time; an empty number or flag reads as 0 or false, as the platform stores them.
 * Part of the host stand-in in stubs/.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();
    private final List<QFilter> ors = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter other) {
        ands.add(other);
        return this;
    }

    public QFilter or(QFilter other) {
        ors.add(other);
        return this;
    }

    public boolean test(DynamicObject row) {
        boolean result = matches(row) && ands.stream().allMatch(filter -> filter.test(row));
        return result || ors.stream().anyMatch(filter -> filter.test(row));
    }

    private boolean matches(DynamicObject row) {
        Object actual = row.get(property);
        switch (cp) {
            case "=":
                return same(actual, value);
            case "!=":
                return !same(actual, value);
            case "<=":
                return compare(actual, value) <= 0;
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                return values.stream().anyMatch(candidate -> same(actual, candidate));
            default:
                throw new UnsupportedOperationException("QFilter operator " + cp);
        }
    }

    private static boolean same(Object actual, Object expected) {
        actual = plain(actual, expected);
        expected = plain(expected, actual);
        if (actual instanceof Number && expected instanceof Number) {
            return ((Number) actual).longValue() == ((Number) expected).longValue();
        }
        return Objects.equals(actual, expected);
    }

    private static int compare(Object actual, Object expected) {
        actual = plain(actual, expected);
        expected = plain(expected, actual);
        if (actual == null) {
            return Integer.MAX_VALUE;
        }
        if (actual instanceof Number) {
            return Long.compare(((Number) actual).longValue(), ((Number) expected).longValue());
        }
        return ((Comparable<Object>) actual).compareTo(expected);
    }

    /** A reference gives its id; a date its time; empty numbers and flags their defaults. */
    private static Object plain(Object value, Object other) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).get("id");
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value == null && (other instanceof Number || other instanceof DynamicObject)) {
            return 0L;
        }
        if (value == null && other instanceof Boolean) {
            return Boolean.FALSE;
        }
        return value;
    }

    @Override
    public String toString() {
        return property + " " + cp + " " + value;
    }
}
