/*
 * Writes DownloadEntity objects into the store. put packs the url and length into one native
 * collect call together with the entity's id, then stores the returned id back on the entity.
 * Property ids are copied once from DownloadEntity_ into static fields, and the nested Factory is
 * how DownloadEntity_ hands out new cursors.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "DownloadEntity". Do not instantiate or access directly.
 */
public final class DownloadEntityCursor extends Cursor<DownloadEntity> {
    private final static DownloadEntity_.DownloadEntityIdGetter ID_GETTER = DownloadEntity_.__ID_GETTER;

    private final static int __ID_url = DownloadEntity_.url.id;
    private final static int __ID_length = DownloadEntity_.length.id;

    public DownloadEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DownloadEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return new assigned ID
     */
    @Override
    public final long put(DownloadEntity entity) {
        String url = entity.getUrl();
        // A null url is sent with property id 0, which leaves that string slot unused; a non-null
        // url is sent with its own id, 2 in DownloadEntity_.
        int __id1 = url != null ? __ID_url : 0;

        // Flag 3 marks this as both the first and the completing collect for the object. The
        // method name gives the slot counts: 3 strings, 1 byte array, 3 longs, 3 ints, 1 float and
        // 1 double. Every unused slot gets id 0. The primitive length fills the first long slot
        // with no null check.
        long id = collect313311(cursor, entity.getId(), 3,
                __id1, url, 0, null, 0, null,
                0, null, __ID_length, entity.getLength(),
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the returned id back lets the caller read the id the store assigned.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<DownloadEntity> {
        @Override
        public Cursor<DownloadEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadEntityCursor(tx, cursor, boxStore);
        }
    }
}
