// Stand-in for io.objectbox.Cursor (objectbox-java 2.9.1): base of the generated *Cursor classes; the collect calls record an object's values.
package io.objectbox;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The generated cursors pass each property value with its model property id to the collect calls: PUT_FLAG_FIRST
 * starts an object, PUT_FLAG_COMPLETE stores it under the given id (0 assigns the next one) and returns the id. A
 * property id of 0 skips a slot. Reads build new objects from the stored values.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    protected final boolean readOnly;
    protected boolean closed;

    private final NativeStore.ModelEntity model;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        if (tx == null) throw new IllegalArgumentException("Transaction is null");
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        this.readOnly = tx.isReadOnly();
        this.model = NativeStore.cursor(cursor).entity;
        for (Property<T> property : entityInfo.getAllProperties()) {
            if (!property.isIdVerified()) {
                property.verifyId(getPropertyId(property.dbName));
            }
        }
    }

    /**
     * In this stub the values go into an in-memory record through NativeStore, unlike ObjectBox,
     * whose collect methods are native calls that write into its database.
     */
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        NativeStore.NativeCursor c = NativeStore.collectStart(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idBA1, valueBA1);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idLong3, valueLong3);
        c.collect(idInt1, valueInt1);
        c.collect(idInt2, valueInt2);
        c.collect(idInt3, valueInt3);
        c.collect(idFloat1, valueFloat1);
        c.collect(idDouble1, valueDouble1);
        return NativeStore.collectEnd(c, flags, keyIfComplete);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        NativeStore.NativeCursor c = NativeStore.collectStart(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idStr4, valueStr4);
        return NativeStore.collectEnd(c, flags, keyIfComplete);
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                        int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                        int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        NativeStore.NativeCursor c = NativeStore.collectStart(cursor, flags);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idFloat1, valueFloat1);
        c.collect(idFloat2, valueFloat2);
        c.collect(idFloat3, valueFloat3);
        c.collect(idDouble1, valueDouble1);
        c.collect(idDouble2, valueDouble2);
        c.collect(idDouble3, valueDouble3);
        return NativeStore.collectEnd(c, flags, keyIfComplete);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        NativeStore.NativeCursor c = NativeStore.collectStart(cursor, flags);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idLong3, valueLong3);
        c.collect(idLong4, valueLong4);
        return NativeStore.collectEnd(c, flags, keyIfComplete);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    /**
     * In this stub the row is read from the transaction's in-memory table and turned into an
     * object by the store's binding, unlike ObjectBox, which reads the object from its native
     * database; a key with no row gives null.
     */
    public T get(long key) {
        Map<Integer, Object> row = tx.table(model).rows.get(key);
        return row != null ? boxStoreForEntities.binding(entityInfo).toEntity(boxStoreForEntities, row) : null;
    }

    public List<T> getAll() {
        NativeStore.Binding<T> binding = boxStoreForEntities.binding(entityInfo);
        List<T> all = new ArrayList<>();
        for (Map<Integer, Object> row : tx.table(model).rows.values()) {
            all.add(binding.toEntity(boxStoreForEntities, row));
        }
        return all;
    }

    public boolean deleteEntity(long key) {
        if (!tx.table(model).rows.containsKey(key)) return false;
        return tx.writableTable(model).rows.remove(key) != null;
    }

    public void deleteAll() {
        tx.writableTable(model).rows.clear();
    }

    public long count(long maxCountOrZero) {
        long count = tx.table(model).rows.size();
        return maxCountOrZero > 0 ? Math.min(count, maxCountOrZero) : count;
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            NativeStore.closeCursor(cursor);
        }
    }

    public int getPropertyId(String propertyName) {
        NativeStore.ModelProperty property = model.property(propertyName);
        return property != null ? property.id : 0;
    }

    public Transaction getTx() {
        return tx;
    }

    public boolean isClosed() {
        return closed;
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return tx.createCursor(targetClass);
    }

    @Override
    public String toString() {
        return "Cursor " + Long.toString(cursor, 16) + (closed ? " (closed)" : "");
    }
}
