// Stand-in for ObjectBox's native library (the JNI side of objectbox-java): data model, stored objects and cursors, in memory.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.exception.DbException;
import io.objectbox.relation.ToOne;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What the native library does below the Java API: it holds the model that {@link ModelBuilder} describes, the
 * stored objects of each entity as rows of property values keyed by property id (database values, after the
 * generated cursors applied their converters), the id sequences, and the cursor handles that the generated
 * cursors pass to the collect calls. Rows are never changed in place: a write transaction works on copies of the
 * tables it touches and its commit swaps them in, so readers always see a committed state.
 */
final class NativeStore {
    private NativeStore() {
    }

    // Property types as ModelBuilder receives them (io.objectbox.model.PropertyType).
    static final int TYPE_BOOL = 1;
    static final int TYPE_BYTE = 2;
    static final int TYPE_SHORT = 3;
    static final int TYPE_CHAR = 4;
    static final int TYPE_INT = 5;
    static final int TYPE_LONG = 6;
    static final int TYPE_FLOAT = 7;
    static final int TYPE_DOUBLE = 8;
    static final int TYPE_STRING = 9;
    static final int TYPE_DATE = 10;
    static final int TYPE_RELATION = 11;
    static final int TYPE_DATE_NANO = 12;

    // Property flags (io.objectbox.model.PropertyFlags).
    static final int FLAG_ID = 1;
    static final int FLAG_ID_SELF_ASSIGNABLE = 128;

    static boolean isIntegral(int type) {
        switch (type) {
            case TYPE_BOOL: case TYPE_BYTE: case TYPE_SHORT: case TYPE_CHAR: case TYPE_INT: case TYPE_LONG:
            case TYPE_DATE: case TYPE_RELATION: case TYPE_DATE_NANO:
                return true;
            default:
                return false;
        }
    }

    static boolean isFloating(int type) {
        return type == TYPE_FLOAT || type == TYPE_DOUBLE;
    }

    // ------------------------------------------------------------------ model

    static final class ModelProperty {
        final String name;
        final int type;
        final String targetEntity;
        /** For a to-one relation without a target id field: the name of the ToOne field that holds the id. */
        final String virtualTarget;
        int id;
        long uid;
        int flags;
        int indexId;
        long indexUid;

        ModelProperty(String name, String targetEntity, String virtualTarget, int type) {
            this.name = name;
            this.targetEntity = targetEntity;
            this.virtualTarget = virtualTarget;
            this.type = type;
        }
    }

    static final class ModelEntity {
        final String name;
        int id;
        long uid;
        int flags;
        int lastPropertyId;
        long lastPropertyUid;
        final List<ModelProperty> properties = new ArrayList<>();

        ModelEntity(String name) {
            this.name = name;
        }

        ModelProperty property(String name) {
            for (ModelProperty p : properties) {
                if (p.name.equals(name)) return p;
            }
            return null;
        }

        ModelProperty propertyById(int id) {
            for (ModelProperty p : properties) {
                if (p.id == id) return p;
            }
            return null;
        }

        ModelProperty idProperty() {
            for (ModelProperty p : properties) {
                if ((p.flags & FLAG_ID) != 0) return p;
            }
            throw new DbException("Entity " + name + " has no ID property in the model");
        }
    }

    static final class Model {
        final Map<String, ModelEntity> entities = new LinkedHashMap<>();
        long version = 1;
        int lastEntityId;
        long lastEntityUid;
        int lastIndexId;
        long lastIndexUid;
        int lastRelationId;
        long lastRelationUid;

        private static final String MAGIC = "objectbox-stand-in-model/1";

        byte[] toBytes() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(MAGIC);
                out.writeLong(version);
                out.writeInt(lastEntityId);
                out.writeLong(lastEntityUid);
                out.writeInt(lastIndexId);
                out.writeLong(lastIndexUid);
                out.writeInt(lastRelationId);
                out.writeLong(lastRelationUid);
                out.writeInt(entities.size());
                for (ModelEntity e : entities.values()) {
                    out.writeUTF(e.name);
                    out.writeInt(e.id);
                    out.writeLong(e.uid);
                    out.writeInt(e.flags);
                    out.writeInt(e.lastPropertyId);
                    out.writeLong(e.lastPropertyUid);
                    out.writeInt(e.properties.size());
                    for (ModelProperty p : e.properties) {
                        out.writeUTF(p.name);
                        writeNullable(out, p.targetEntity);
                        writeNullable(out, p.virtualTarget);
                        out.writeInt(p.type);
                        out.writeInt(p.id);
                        out.writeLong(p.uid);
                        out.writeInt(p.flags);
                        out.writeInt(p.indexId);
                        out.writeLong(p.indexUid);
                    }
                }
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new DbException("Could not write model", e);
            }
        }

        /**
         * Accepts only bytes that begin with the marker string written by toBytes and throws
         * DbException for anything else, whereas the native library reads the FlatBuffers model
         * that the library's ModelBuilder produces.
         */
        static Model parse(byte[] bytes) {
            if (bytes == null) throw new IllegalArgumentException("Model may not be null");
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
                if (!MAGIC.equals(in.readUTF())) throw new DbException("Not a model built by ModelBuilder");
                Model m = new Model();
                m.version = in.readLong();
                m.lastEntityId = in.readInt();
                m.lastEntityUid = in.readLong();
                m.lastIndexId = in.readInt();
                m.lastIndexUid = in.readLong();
                m.lastRelationId = in.readInt();
                m.lastRelationUid = in.readLong();
                int entityCount = in.readInt();
                for (int i = 0; i < entityCount; i++) {
                    ModelEntity e = new ModelEntity(in.readUTF());
                    e.id = in.readInt();
                    e.uid = in.readLong();
                    e.flags = in.readInt();
                    e.lastPropertyId = in.readInt();
                    e.lastPropertyUid = in.readLong();
                    int propertyCount = in.readInt();
                    for (int j = 0; j < propertyCount; j++) {
                        String name = in.readUTF();
                        String target = readNullable(in);
                        String virtualTarget = readNullable(in);
                        ModelProperty p = new ModelProperty(name, target, virtualTarget, in.readInt());
                        p.id = in.readInt();
                        p.uid = in.readLong();
                        p.flags = in.readInt();
                        p.indexId = in.readInt();
                        p.indexUid = in.readLong();
                        e.properties.add(p);
                    }
                    m.entities.put(e.name, e);
                }
                return m;
            } catch (IOException e) {
                throw new DbException("Could not read model", e);
            }
        }

        private static void writeNullable(DataOutputStream out, String s) throws IOException {
            out.writeBoolean(s != null);
            if (s != null) out.writeUTF(s);
        }

        private static String readNullable(DataInputStream in) throws IOException {
            return in.readBoolean() ? in.readUTF() : null;
        }
    }

    // ------------------------------------------------------------------ stored data

    /** The objects of one entity: rows of database values keyed by property id, by object id. */
    static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows;
        long lastId;

        Table() {
            rows = new TreeMap<>();
        }

        Table(Table other) {
            rows = new TreeMap<>(other.rows);
            lastId = other.lastId;
        }
    }

    static final Table EMPTY_TABLE = new Table();

    /**
     * The data of one database directory. It lives as long as the process (like the files would on disk), so a
     * store that is closed and built again for the same directory finds its objects again.
     */
    static final class Files {
        final String path;
        final ReentrantLock writeLock = new ReentrantLock();
        /** Entity uid to table; replaced as a whole on each commit, never changed in place. */
        volatile Map<Long, Table> committed = Collections.emptyMap();
        boolean open;

        Files(String path) {
            this.path = path;
        }
    }

    /**
     * This map is the only place the data lives, so every stored object is gone when the JVM exits
     * and nothing is written under the directory, unlike the native library, which keeps objects
     * in database files there.
     */
    private static final Map<String, Files> FILES = new HashMap<>();

    static synchronized Files openFiles(String canonicalPath) {
        Files files = FILES.get(canonicalPath);
        if (files == null) {
            files = new Files(canonicalPath);
            FILES.put(canonicalPath, files);
        }
        if (files.open) {
            throw new DbException("Another BoxStore is still open for this directory: " + canonicalPath
                    + ". Hint: for most apps it's recommended to keep a BoxStore for the app's life time.");
        }
        files.open = true;
        return files;
    }

    static synchronized void closeFiles(Files files) {
        files.open = false;
    }

    static synchronized boolean isOpen(String canonicalPath) {
        Files files = FILES.get(canonicalPath);
        return files != null && files.open;
    }

    static synchronized void dropFiles(String canonicalPath) {
        Files files = FILES.get(canonicalPath);
        if (files != null && files.open) {
            throw new IllegalStateException("Cannot delete files: store is still open");
        }
        FILES.remove(canonicalPath);
    }

    // ------------------------------------------------------------------ cursors and put

    /** The state behind a cursor handle: its transaction, its entity and the object being collected by a put. */
    static final class NativeCursor {
        final Transaction tx;
        final ModelEntity entity;
        Map<Integer, Object> pending;

        NativeCursor(Transaction tx, ModelEntity entity) {
            this.tx = tx;
            this.entity = entity;
        }

        void collect(int propertyId, Object value) {
            if (propertyId == 0) return;
            if (value == null) {
                pending.remove(propertyId);
            } else {
                pending.put(propertyId, value);
            }
        }
    }

    private static final Map<Long, NativeCursor> CURSORS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_CURSOR = new AtomicLong(1);

    static long openCursor(Transaction tx, ModelEntity entity) {
        long handle = NEXT_CURSOR.getAndIncrement();
        CURSORS.put(handle, new NativeCursor(tx, entity));
        return handle;
    }

    static NativeCursor cursor(long handle) {
        NativeCursor c = CURSORS.get(handle);
        if (c == null) throw new IllegalStateException("Cursor " + handle + " is closed or unknown");
        return c;
    }

    static void closeCursor(long handle) {
        CURSORS.remove(handle);
    }

    /** Starts a collect call: PUT_FLAG_FIRST (1) begins a new object. */
    static NativeCursor collectStart(long handle, int flags) {
        NativeCursor c = cursor(handle);
        if ((flags & 1) != 0 || c.pending == null) {
            c.pending = new HashMap<>();
        }
        return c;
    }

    /** Ends a collect call: PUT_FLAG_COMPLETE (2) stores the collected object and returns its id. */
    static long collectEnd(NativeCursor c, int flags, long keyIfComplete) {
        if ((flags & 2) == 0) return 0;
        Map<Integer, Object> values = c.pending;
        c.pending = null;
        return putRow(c.tx, c.entity, keyIfComplete, values);
    }

    /** Stores one object's database values; assigns the next id when id is 0. */
    static long putRow(Transaction tx, ModelEntity entity, long id, Map<Integer, Object> values) {
        Table table = tx.writableTable(entity);
        ModelProperty idProperty = entity.idProperty();
        if (id == 0) {
            id = ++table.lastId;
        } else if (id < 0) {
            throw new IllegalArgumentException("ID may not be negative: " + id);
        } else if (id > table.lastId) {
            if ((idProperty.flags & FLAG_ID_SELF_ASSIGNABLE) == 0) {
                throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id + " (vs. "
                        + (table.lastId + 1) + "). Use ID assignment through ObjectBox or enable ID self-assignment"
                        + " (@Id(assignable = true)) for " + entity.name);
            }
            table.lastId = id;
        }
        Map<Integer, Object> row = new HashMap<>();
        for (Map.Entry<Integer, Object> e : values.entrySet()) {
            ModelProperty p = entity.propertyById(e.getKey());
            if (p == null) {
                throw new DbException("Property ID " + e.getKey() + " is not in the model of entity " + entity.name);
            }
            row.put(p.id, normalize(p, e.getValue()));
        }
        row.put(idProperty.id, id);
        table.rows.put(id, Collections.unmodifiableMap(row));
        return id;
    }

    /** Brings a collected value to the form stored for its model type: Long, Double, String or byte[]. */
    private static Object normalize(ModelProperty p, Object value) {
        if (isIntegral(p.type)) {
            if (!(value instanceof Number)) throw new DbException("Property " + p.name + " takes a number, got " + value);
            long v = ((Number) value).longValue();
            return p.type == TYPE_BOOL ? (v != 0 ? 1L : 0L) : v;
        }
        if (isFloating(p.type)) {
            if (!(value instanceof Number)) throw new DbException("Property " + p.name + " takes a number, got " + value);
            return ((Number) value).doubleValue();
        }
        if (p.type == TYPE_STRING && !(value instanceof String)) {
            throw new DbException("Property " + p.name + " takes a string, got " + value);
        }
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    // ------------------------------------------------------------------ reading objects back

    /** How the stored values of one entity are written into new objects of its class. */
    static final class Binding<T> {
        final EntityInfo<T> info;
        final ModelEntity model;
        final Class<T> entityClass;
        final Constructor<T> noArgs;
        final Property<T>[] properties;
        final Field[] fields;
        final Field[] toOneFields;
        final PropertyConverter<?, ?>[] converters;
        final Field boxStoreField;

        @SuppressWarnings("unchecked")
        Binding(EntityInfo<T> info, ModelEntity model) {
            this.info = info;
            this.model = model;
            this.entityClass = info.getEntityClass();
            this.properties = info.getAllProperties();
            Constructor<T> ctor = null;
            try {
                ctor = entityClass.getDeclaredConstructor();
                ctor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // falls back to the constructor taking every property, in property order
            }
            this.noArgs = ctor;
            int n = properties.length;
            fields = new Field[n];
            toOneFields = new Field[n];
            converters = new PropertyConverter<?, ?>[n];
            for (int i = 0; i < n; i++) {
                Property<T> p = properties[i];
                ModelProperty mp = model.property(p.dbName);
                fields[i] = findField(entityClass, p.name);
                if (fields[i] == null) {
                    String toOneName = mp != null && mp.virtualTarget != null ? mp.virtualTarget
                            : p.name.endsWith("Id") ? p.name.substring(0, p.name.length() - 2) : null;
                    Field f = toOneName != null ? findField(entityClass, toOneName) : null;
                    if (f == null || !ToOne.class.isAssignableFrom(f.getType())) {
                        throw new DbException("Entity " + entityClass.getName() + " has no field for property " + p.name);
                    }
                    toOneFields[i] = f;
                }
                if (p.converterClass != null) {
                    try {
                        Constructor<? extends PropertyConverter<?, ?>> cc = p.converterClass.getDeclaredConstructor();
                        cc.setAccessible(true);
                        converters[i] = cc.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new DbException("Could not create converter " + p.converterClass.getName(), e);
                    }
                }
            }
            Field bs = findField(entityClass, "__boxStore");
            boxStoreField = bs != null && bs.getType() == BoxStore.class ? bs : null;
        }

        T toEntity(BoxStore store, Map<Integer, Object> row) {
            try {
                T entity;
                int n = properties.length;
                if (noArgs != null) {
                    entity = noArgs.newInstance();
                    for (int i = 0; i < n; i++) {
                        Object dbValue = row.get(properties[i].id);
                        if (fields[i] != null) {
                            fields[i].set(entity, fieldValue(i, dbValue, fields[i].getType()));
                        } else {
                            ToOne<?> toOne = (ToOne<?>) toOneFields[i].get(entity);
                            if (toOne != null) toOne.setTargetId(dbValue == null ? 0 : ((Number) dbValue).longValue());
                        }
                    }
                } else {
                    entity = allArgs(row);
                }
                if (boxStoreField != null) boxStoreField.set(entity, store);
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new DbException("Could not create an object of " + entityClass.getName(), e);
            }
        }

        @SuppressWarnings("unchecked")
        private T allArgs(Map<Integer, Object> row) throws ReflectiveOperationException {
            for (Constructor<?> c : entityClass.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length != properties.length) continue;
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = fieldValue(i, row.get(properties[i].id), types[i]);
                }
                c.setAccessible(true);
                return (T) c.newInstance(args);
            }
            throw new DbException("Entity " + entityClass.getName() + " needs a no-argument constructor");
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Object fieldValue(int i, Object dbValue, Class<?> fieldType) {
            if (converters[i] != null) {
                Object typed = dbValue == null ? null : toType(dbValue, properties[i].type);
                return ((PropertyConverter) converters[i]).convertToEntityProperty(typed);
            }
            return toType(dbValue, fieldType);
        }
    }

    static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers())) return null;
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Converts a stored value (Long, Double, String, byte[] or null) to a field or database type. */
    static Object toType(Object v, Class<?> type) {
        if (v == null) {
            if (!type.isPrimitive()) return null;
            if (type == boolean.class) return false;
            if (type == char.class) return (char) 0;
            if (type == byte.class) return (byte) 0;
            if (type == short.class) return (short) 0;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            return 0d;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            if (type == char.class || type == Character.class) return (char) n.intValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == Date.class) return new Date(n.longValue());
            if (type == Object.class || type == Number.class) return n;
        } else if (v instanceof byte[]) {
            if (type == byte[].class || type == Object.class) return ((byte[]) v).clone();
        } else if (type.isInstance(v)) {
            return v;
        }
        throw new DbException("Stored value " + (v instanceof byte[] ? Arrays.toString((byte[]) v) : v)
                + " does not fit type " + type.getName());
    }
}
