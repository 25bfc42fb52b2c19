/*
 * Writes UploadPost objects into the ObjectBox store. The property ids are copied from UploadPost_
 * when the class loads. put flattens one object into a single native collect call made of
 * (property id, value) pairs, then writes the returned ID back onto the object. The nested Factory
 * is what UploadPost_.__CURSOR_FACTORY hands the store so it can open this cursor inside a
 * transaction.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class UploadPostCursor extends Cursor<UploadPost> {

    private final static UploadPost_.UploadPostIdGetter ID_GETTER = UploadPost_.__ID_GETTER;

    /**
     * These are cached copies of the ids declared in UploadPost_, so renumbering a property there
     * changes which slot this cursor writes.
     */
    private static final int __ID_status = UploadPost_.status.id;
    private static final int __ID_progress = UploadPost_.progress.id;
    private static final int __ID_locaThumbnialPath = UploadPost_.locaThumbnialPath.id;
    private static final int __ID_localPath = UploadPost_.localPath.id;
    private static final int __ID_dataType = UploadPost_.dataType.id;
    private static final int __ID_createdAt = UploadPost_.createdAt.id;
    private static final int __ID_uuid = UploadPost_.uuid.id;

    public UploadPostCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UploadPost_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UploadPost entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(UploadPost entity) {
        // A null string is paired with property id 0 instead of its real id, which is the same id
        // every padding slot in the call below uses.
        int __id6 = entity.getLocaThumbnialPath() != null ? __ID_locaThumbnialPath : 0;
        int __id5 = entity.getLocalPath() != null ? __ID_localPath : 0;
        int __id7 = entity.getUuid() != null ? __ID_uuid : 0;

        // The strings go first, then a (0, null) slot, then createdAt and the three ints. Padding
        // pairs of 0 with zero values fill the remaining slots.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id6, entity.getLocaThumbnialPath(), __id5, entity.getLocalPath(), __id7, entity.getUuid(), 0, null,__ID_createdAt, entity.getCreatedAt(), __ID_status, entity.getStatus(), __ID_progress, entity.getProgress(), __ID_dataType, entity.getDataType(), 0, 0, 0, 0, 0, 0.0f, 0, 0.0);

        // Writing the returned ID back means an object put for the first time carries the ID the
        // store assigned, and a later put updates that same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<UploadPost> {
        @Override
        public Cursor<UploadPost> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UploadPostCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
