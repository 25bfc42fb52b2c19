/*
 * An immutable value with value equality: two results are equal when their name and granted match.
 * hashCode agrees with equals, so results can serve as map keys or be deduplicated in sets.
 */
package com.telmetia.common.permission;

/**
 * The outcome of one runtime permission request: the permission's name and whether it was
 * granted.
 */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Permission)) {
            return false;
        }
        Permission that = (Permission) o;
        // name must not be null, or equals and hashCode throw NullPointerException.
        return granted == that.granted && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + (granted ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + '}';
    }
}
