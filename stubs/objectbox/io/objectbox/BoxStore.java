// Stand-in for io.objectbox.BoxStore (objectbox-java 2.9.1): an open database holding the boxes of the registered entities, in memory.
package io.objectbox;

import io.objectbox.exception.DbException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Opened by {@link BoxStoreBuilder#build()} for a directory. The objects live in memory for the life of the process,
 * tied to the directory's path: a store built again for the same directory after {@link #close()} finds them, and
 * only one open store per directory is allowed, as with the database files. {@link #runInTx}/{@link #callInTx}
 * open a transaction for the current thread that the boxes' calls inside them join.
 */
public class BoxStore implements Closeable {
    private final File directory;
    private final String canonicalPath;
    private final NativeStore.Model model;
    private final NativeStore.Files files;
    private final Map<Class<?>, EntityInfo<?>> entityInfoByClass = new HashMap<>();
    private final Map<Class<?>, NativeStore.ModelEntity> modelByClass = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private final Map<Class<?>, NativeStore.Binding<?>> bindings = new ConcurrentHashMap<>();
    private final ThreadLocal<Transaction> activeTx = new ThreadLocal<>();
    private volatile boolean closed;
    private int objectBrowserPort;

    BoxStore(BoxStoreBuilder builder) {
        directory = builder.directory;
        if (directory.exists() && !directory.isDirectory()) {
            throw new DbException("Is not a directory: " + directory.getAbsolutePath());
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new DbException("Could not create directory: " + directory.getAbsolutePath());
        }
        try {
            canonicalPath = directory.getCanonicalPath();
        } catch (IOException e) {
            throw new DbException("Could not verify dir", e);
        }
        model = NativeStore.Model.parse(builder.model);
        for (EntityInfo<?> info : builder.entityInfoList) {
            NativeStore.ModelEntity entity = model.entities.get(info.getDbName());
            if (entity == null) {
                throw new DbException("Entity " + info.getDbName() + " is not in the model");
            }
            entity.idProperty();
            entityInfoByClass.put(info.getEntityClass(), info);
            modelByClass.put(info.getEntityClass(), entity);
        }
        files = NativeStore.openFiles(canonicalPath);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        NativeStore.closeFiles(files);
    }

    /** Deletes the database directory of this closed store, and its objects with it. */
    public boolean deleteAllFiles() {
        if (!closed) throw new IllegalStateException("Store must be closed");
        NativeStore.dropFiles(canonicalPath);
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.delete()) return false;
            }
        }
        return directory.delete();
    }

    /** Removes every object of every entity; ids go on from where they were. */
    public void removeAllObjects() {
        inWriteTx(tx -> {
            tx.removeAllObjects();
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            if (!entityInfoByClass.containsKey(entityClass)) {
                throw new IllegalArgumentException(entityClass + " is not a known entity class");
            }
            box = new Box<>(this, entityClass);
            Box<T> previous = (Box<T>) boxes.putIfAbsent(entityClass, box);
            if (previous != null) box = previous;
        }
        return box;
    }

    public Transaction beginTx() {
        checkOpen();
        return new Transaction(this, files, false);
    }

    public Transaction beginReadTx() {
        checkOpen();
        return new Transaction(this, files, true);
    }

    public void runInTx(Runnable runnable) {
        inWriteTx(tx -> {
            runnable.run();
            return null;
        });
    }

    public void runInReadTx(Runnable runnable) {
        inReadTx(tx -> {
            runnable.run();
            return null;
        });
    }

    public <T> T callInReadTx(Callable<T> callable) {
        return inReadTx(tx -> {
            try {
                return callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException("Callable threw exception", e);
            }
        });
    }

    public <R> R callInTx(Callable<R> callable) throws Exception {
        Transaction outer = activeTx.get();
        if (outer != null) {
            if (outer.isReadOnly()) {
                throw new IllegalStateException("Cannot start a transaction while a read only transaction is active");
            }
            return callable.call();
        }
        Transaction tx = beginTx();
        activeTx.set(tx);
        try {
            R result = callable.call();
            tx.commit();
            return result;
        } finally {
            activeTx.remove();
            tx.close();
        }
    }

    /** There is no object browser in the in-memory store: nothing is started and no URL is returned. */
    public String startObjectBrowser(int port) {
        if (objectBrowserPort != 0) {
            throw new DbException("ObjectBrowser is already running at port " + objectBrowserPort);
        }
        checkOpen();
        return null;
    }

    public static boolean isObjectBrowserAvailable() {
        return false;
    }

    // ---- used by Box, Transaction and Cursor

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfoByClass.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity class");
        return info;
    }

    NativeStore.ModelEntity modelEntity(Class<?> entityClass) {
        NativeStore.ModelEntity entity = modelByClass.get(entityClass);
        if (entity == null) throw new IllegalArgumentException(entityClass + " is not a known entity class");
        return entity;
    }

    @SuppressWarnings("unchecked")
    <T> NativeStore.Binding<T> binding(EntityInfo<T> info) {
        NativeStore.Binding<T> binding = (NativeStore.Binding<T>) bindings.get(info.getEntityClass());
        if (binding == null) {
            binding = new NativeStore.Binding<>(info, modelEntity(info.getEntityClass()));
            bindings.put(info.getEntityClass(), binding);
        }
        return binding;
    }

    /** Runs in this thread's transaction if there is one, else in a read transaction of its own. */
    <R> R inReadTx(Function<Transaction, R> work) {
        checkOpen();
        Transaction outer = activeTx.get();
        if (outer != null) return work.apply(outer);
        Transaction tx = beginReadTx();
        activeTx.set(tx);
        try {
            return work.apply(tx);
        } finally {
            activeTx.remove();
            tx.close();
        }
    }

    /** Runs in this thread's write transaction if there is one, else in a write transaction it commits. */
    <R> R inWriteTx(Function<Transaction, R> work) {
        checkOpen();
        Transaction outer = activeTx.get();
        if (outer != null) {
            if (outer.isReadOnly()) {
                throw new IllegalStateException("Cannot write while a read only transaction is active");
            }
            return work.apply(outer);
        }
        Transaction tx = beginTx();
        activeTx.set(tx);
        try {
            R result = work.apply(tx);
            tx.commit();
            return result;
        } finally {
            activeTx.remove();
            tx.close();
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Store is closed");
    }
}
