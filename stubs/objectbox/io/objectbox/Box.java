// Stand-in for io.objectbox.Box (objectbox-java 2.9.1): puts, gets, removes and queries the objects of one entity.
package io.objectbox;

import io.objectbox.internal.IdGetter;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Each call runs in the transaction that runInTx/callInTx opened on this thread, or else in a transaction of its
 * own. put stores a copy of the object's values and writes the assigned id back into the object (through the
 * generated cursor); get and query results are new objects built from the stored values.
 */
public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;
    private final EntityInfo<T> entityInfo;
    private final IdGetter<T> idGetter;
    private final NativeStore.ModelEntity model;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
        this.entityInfo = store.getEntityInfo(entityClass);
        this.idGetter = entityInfo.getIdGetter();
        this.model = store.modelEntity(entityClass);
    }

    private <R> R read(Function<Cursor<T>, R> work) {
        return store.inReadTx(tx -> {
            Cursor<T> cursor = tx.createCursor(entityClass);
            try {
                return work.apply(cursor);
            } finally {
                cursor.close();
            }
        });
    }

    private <R> R write(Function<Cursor<T>, R> work) {
        return store.inWriteTx(tx -> {
            Cursor<T> cursor = tx.createCursor(entityClass);
            try {
                return work.apply(cursor);
            } finally {
                cursor.close();
            }
        });
    }

    public long getId(T entity) {
        return idGetter.getId(entity);
    }

    public T get(long id) {
        return read(cursor -> cursor.get(id));
    }

    public List<T> get(Iterable<Long> ids) {
        return read(cursor -> {
            List<T> found = new ArrayList<>();
            for (Long id : ids) {
                T entity = cursor.get(id);
                if (entity != null) found.add(entity);
            }
            return found;
        });
    }

    public List<T> get(long[] ids) {
        List<Long> list = new ArrayList<>(ids.length);
        for (long id : ids) list.add(id);
        return get(list);
    }

    public long count() {
        return count(0);
    }

    public long count(long maxCount) {
        return read(cursor -> cursor.count(maxCount));
    }

    public boolean isEmpty() {
        return count(1) == 0;
    }

    public List<T> getAll() {
        return read(Cursor::getAll);
    }

    public boolean contains(long id) {
        return store.inReadTx(tx -> tx.table(model).rows.containsKey(id));
    }

    public long put(T entity) {
        return write(cursor -> cursor.put(entity));
    }

    @SafeVarargs
    public final void put(T... entities) {
        if (entities == null || entities.length == 0) return;
        write(cursor -> {
            for (T entity : entities) cursor.put(entity);
            return null;
        });
    }

    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) return;
        write(cursor -> {
            for (T entity : entities) cursor.put(entity);
            return null;
        });
    }

    public boolean remove(long id) {
        return write(cursor -> cursor.deleteEntity(id));
    }

    public void remove(long... ids) {
        if (ids == null || ids.length == 0) return;
        write(cursor -> {
            for (long id : ids) cursor.deleteEntity(id);
            return null;
        });
    }

    public void removeByIds(Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) return;
        write(cursor -> {
            for (Long id : ids) cursor.deleteEntity(id);
            return null;
        });
    }

    public boolean remove(T object) {
        long id = getId(object);
        return write(cursor -> cursor.deleteEntity(id));
    }

    @SafeVarargs
    public final void remove(T... objects) {
        if (objects == null || objects.length == 0) return;
        write(cursor -> {
            for (T object : objects) cursor.deleteEntity(getId(object));
            return null;
        });
    }

    public void remove(Collection<T> objects) {
        if (objects == null || objects.isEmpty()) return;
        write(cursor -> {
            for (T object : objects) cursor.deleteEntity(getId(object));
            return null;
        });
    }

    public void removeAll() {
        write(cursor -> {
            cursor.deleteAll();
            return null;
        });
    }

    public QueryBuilder<T> query() {
        // Passes 0 where ObjectBox passes the store's native handle, since this stub has no native
        // store behind it.
        return new QueryBuilder<>(this, 0, entityInfo.getDbName());
    }

    public BoxStore getStore() {
        return store;
    }

    public synchronized EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    /** Sets the object's __boxStore field, so that its relations can be resolved. */
    public void attach(T entity) {
        Field field = NativeStore.findField(entityClass, "__boxStore");
        if (field == null || field.getType() != BoxStore.class) {
            throw new IllegalStateException("Entity " + entityClass.getName() + " has no __boxStore field");
        }
        try {
            field.set(entity, store);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    // ---- used by queries through InternalAccess

    /** The stored rows visible to this thread, in id order. */
    List<Map<Integer, Object>> rows() {
        return store.inReadTx(tx -> new ArrayList<>(tx.table(model).rows.values()));
    }

    List<T> toEntities(List<Map<Integer, Object>> rows) {
        NativeStore.Binding<T> binding = store.binding(entityInfo);
        List<T> entities = new ArrayList<>(rows.size());
        for (Map<Integer, Object> row : rows) entities.add(binding.toEntity(store, row));
        return entities;
    }

    int propertyType(Property<?> property) {
        NativeStore.ModelProperty p = model.propertyById(property.id);
        if (p == null || !p.name.equals(property.dbName)) {
            throw new IllegalArgumentException(property + " is not a property of entity " + model.name);
        }
        return p.type;
    }

    long rowId(Map<Integer, Object> row) {
        return (Long) row.get(model.idProperty().id);
    }

    long removeRows(Predicate<Map<Integer, Object>> matcher) {
        return store.inWriteTx(tx -> {
            long removed = 0;
            if (tx.table(model).rows.isEmpty()) return removed;
            Iterator<Map<Integer, Object>> it = tx.writableTable(model).rows.values().iterator();
            while (it.hasNext()) {
                if (matcher.test(it.next())) {
                    it.remove();
                    removed++;
                }
            }
            return removed;
        });
    }
}
