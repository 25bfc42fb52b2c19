// Stand-in for io.objectbox.relation.ToOne (objectbox-java 2.9.1): a to-one relation field of an entity, resolved lazily from the store.
package io.objectbox.relation;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.exception.DbDetachedException;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Holds the target's id (in the ToOne itself, or in the entity's target id field) and the target object once it is
 * known. getTarget() loads the target by id through the store the entity is attached to (its __boxStore field,
 * set when the entity is put or read), unless the object for that id is already known.
 */
public class ToOne<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private final boolean virtualProperty;

    private transient Field targetIdField;
    private transient Box<TARGET> targetBox;
    private TARGET target;
    private long targetId;
    private long resolvedTargetId;

    @SuppressWarnings("unchecked")
    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null) throw new IllegalArgumentException("No source entity given (null)");
        if (relationInfo == null) throw new IllegalArgumentException("No relation info given (null)");
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
        this.virtualProperty = relationInfo.targetIdProperty == null;
    }

    /** The target object, loaded from the store if the target id changed since it was last known. */
    public TARGET getTarget() {
        return getTarget(getTargetId());
    }

    public TARGET getTarget(long targetId) {
        synchronized (this) {
            if (resolvedTargetId == targetId) return target;
        }
        TARGET loaded = null;
        if (targetId != 0) {
            ensureTargetBox();
            loaded = targetBox.get(targetId);
        }
        setResolvedTarget(loaded, targetId);
        return loaded;
    }

    public TARGET getCachedTarget() {
        return target;
    }

    public boolean isResolved() {
        return resolvedTargetId == getTargetId();
    }

    public boolean isNull() {
        return getTargetId() == 0 && target == null;
    }

    public void setTargetId(long targetId) {
        if (virtualProperty) {
            this.targetId = targetId;
        } else {
            writeTargetIdField(targetId);
        }
        synchronized (this) {
            if (resolvedTargetId != targetId) {
                target = null;
                resolvedTargetId = 0;
            }
        }
    }

    /** Sets the target; a target without an id (new) is put together with the source entity. */
    public void setTarget(TARGET target) {
        if (target != null) {
            long id = relationInfo.targetInfo.getIdGetter().getId(target);
            setResolvedTarget(target, id);
        } else {
            setResolvedTarget(null, 0);
        }
    }

    public long getTargetId() {
        if (virtualProperty) return targetId;
        Field field = targetIdField();
        try {
            Object value = field.get(entity);
            return value != null ? ((Number) value).longValue() : 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the source's put must put the target first (a target that has no id yet). */
    public boolean internalRequiresPutTarget() {
        return target != null && getTargetId() == 0;
    }

    /** Puts the target with the given cursor (of the source's transaction) and keeps its new id. */
    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        long id = targetCursor.put(target);
        setResolvedTarget(target, id);
    }

    private synchronized void setResolvedTarget(TARGET target, long targetId) {
        if (virtualProperty) {
            this.targetId = targetId;
        } else {
            writeTargetIdField(targetId);
        }
        this.target = target;
        this.resolvedTargetId = targetId;
    }

    private void ensureTargetBox() {
        if (targetBox != null) return;
        Field field = findField(entity.getClass(), "__boxStore");
        if (field == null) {
            throw new DbDetachedException("Entity " + entity.getClass().getName() + " has no __boxStore field to resolve relations");
        }
        BoxStore store;
        try {
            store = (BoxStore) field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (store == null) {
            throw new DbDetachedException("Cannot resolve relation for detached entities, call box.attach(entity) beforehand.");
        }
        targetBox = store.boxFor(relationInfo.targetInfo.getEntityClass());
    }

    private Field targetIdField() {
        if (targetIdField == null) {
            targetIdField = findField(entity.getClass(), relationInfo.targetIdProperty.name);
            if (targetIdField == null) {
                throw new IllegalStateException("No target id field " + relationInfo.targetIdProperty.name + " in " + entity.getClass());
            }
        }
        return targetIdField;
    }

    private void writeTargetIdField(long id) {
        Field field = targetIdField();
        try {
            if (field.getType() == long.class) {
                field.setLong(entity, id);
            } else {
                field.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ToOne)) return false;
        ToOne<?> other = (ToOne<?>) obj;
        return relationInfo == other.relationInfo && getTargetId() == other.getTargetId();
    }

    @Override
    public int hashCode() {
        long id = getTargetId();
        return (int) (id ^ (id >>> 32));
    }
}
