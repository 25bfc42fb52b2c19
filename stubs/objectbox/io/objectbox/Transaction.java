// Stand-in for io.objectbox.Transaction (objectbox-java 2.9.1): a read or write transaction over the in-memory store.
package io.objectbox;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A read transaction sees the data committed when it began. A write transaction holds the store's write lock until
 * it is closed; it changes copies of the tables it touches, and {@link #commit()} makes them the committed state.
 * Closing a write transaction that was not committed discards its changes. Write transactions must be closed on the
 * thread that began them.
 */
public class Transaction implements Closeable {
    private final BoxStore store;
    private final NativeStore.Files files;
    private final boolean readOnly;
    private final Thread creatorThread;
    private final List<Long> cursorHandles = new ArrayList<>();
    private Map<Long, NativeStore.Table> base;
    private Map<Long, NativeStore.Table> written;
    private boolean active = true;
    private boolean closed;

    Transaction(BoxStore store, NativeStore.Files files, boolean readOnly) {
        this.store = store;
        this.files = files;
        this.readOnly = readOnly;
        this.creatorThread = Thread.currentThread();
        if (!readOnly) files.writeLock.lock();
        this.base = files.committed;
    }

    NativeStore.Table table(NativeStore.ModelEntity entity) {
        checkActive();
        NativeStore.Table table = written != null ? written.get(entity.uid) : null;
        if (table == null) table = base.get(entity.uid);
        return table != null ? table : NativeStore.EMPTY_TABLE;
    }

    NativeStore.Table writableTable(NativeStore.ModelEntity entity) {
        checkActive();
        if (readOnly) throw new IllegalStateException("Cannot write in a read transaction");
        if (written == null) written = new HashMap<>();
        NativeStore.Table table = written.get(entity.uid);
        if (table == null) {
            NativeStore.Table committed = base.get(entity.uid);
            table = committed != null ? new NativeStore.Table(committed) : new NativeStore.Table();
            written.put(entity.uid, table);
        }
        return table;
    }

    /** Drops every object of every entity in this write transaction; id sequences go on. */
    void removeAllObjects() {
        checkActive();
        if (readOnly) throw new IllegalStateException("Cannot write in a read transaction");
        Map<Long, NativeStore.Table> cleared = new HashMap<>();
        Set<Long> uids = new HashSet<>(base.keySet());
        if (written != null) uids.addAll(written.keySet());
        for (Long uid : uids) {
            NativeStore.Table old = written != null && written.containsKey(uid) ? written.get(uid) : base.get(uid);
            NativeStore.Table table = new NativeStore.Table();
            table.lastId = old.lastId;
            cleared.put(uid, table);
        }
        written = cleared;
    }

    public synchronized void close() {
        if (closed) return;
        closed = true;
        active = false;
        written = null;
        for (Long handle : cursorHandles) {
            NativeStore.closeCursor(handle);
        }
        cursorHandles.clear();
        if (!readOnly) {
            if (Thread.currentThread() != creatorThread) {
                throw new IllegalStateException("A write transaction must be closed by the thread that began it");
            }
            files.writeLock.unlock();
        }
    }

    public void commit() {
        checkActive();
        if (readOnly) throw new IllegalStateException("Read transactions may not be committed");
        if (written != null) {
            Map<Long, NativeStore.Table> next = new HashMap<>(files.committed);
            next.putAll(written);
            files.committed = Collections.unmodifiableMap(next);
            written = null;
        }
        active = false;
    }

    public void commitAndClose() {
        commit();
        close();
    }

    public void abort() {
        checkActive();
        written = null;
        active = false;
    }

    public <T> Cursor<T> createCursor(Class<T> entityClass) {
        checkActive();
        EntityInfo<T> info = store.getEntityInfo(entityClass);
        long handle = NativeStore.openCursor(this, store.modelEntity(entityClass));
        cursorHandles.add(handle);
        return info.getCursorFactory().createCursor(this, handle, store);
    }

    public BoxStore getStore() {
        return store;
    }

    public boolean isActive() {
        return active && !closed;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    private void checkActive() {
        if (closed) throw new IllegalStateException("Transaction is closed");
        if (!active) throw new IllegalStateException("Transaction is not active (committed or aborted)");
    }

    @Override
    public String toString() {
        // The text differs from ObjectBox's own Transaction.toString(), which also gives the
        // native transaction handle and the commit count seen when the transaction began.
        return "TX (" + (readOnly ? "read" : "write") + (closed ? ", closed" : active ? "" : ", inactive") + ")";
    }
}
