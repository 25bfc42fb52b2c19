/*
 * Persists StickerModel objects through ObjectBox. A put reads each field of the entity and passes
 * it to native collect calls in three batches: the first is flagged PUT_FLAG_FIRST, the middle is
 * flagged 0, and the last is flagged PUT_FLAG_COMPLETE and returns the stored id. Property ids are
 * read from StickerModel_, so both classes must describe the same properties. Factory is what
 * StickerModel_ hands out, so the store can build one cursor per transaction and native cursor
 * handle.
 */
package com.telmetia.camera.sticker.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes objects into the database and reads objects back.
 *
 * @see StickerModel_
 */
public final class StickerModelCursor extends Cursor<StickerModel> {

    /**
     * Shared getter that reads the entity's id field; getId delegates to it.
     */
    private final static StickerModel_.StickerModelIdGetter ID_GETTER = StickerModel_.__ID_GETTER;

    /**
     * Property ids cached once from StickerModel_. In a put, each id is passed next to its value,
     * and 0 takes its place when a string is null, which marks that slot as unused.
     */
    private final static int __ID_fileName = StickerModel_.fileName.id;
    private final static int __ID_thumbUrl = StickerModel_.thumbUrl.id;
    private final static int __ID_stickerId = StickerModel_.stickerId.id;
    private final static int __ID_gifUrl = StickerModel_.gifUrl.id;
    private final static int __ID_fileCount = StickerModel_.fileCount.id;
    private final static int __ID_name = StickerModel_.name.id;
    private final static int __ID_fileType = StickerModel_.fileType.id;
    private final static int __ID_width = StickerModel_.width.id;
    private final static int __ID_height = StickerModel_.height.id;
    private final static int __ID_type = StickerModel_.type.id;
    private final static int __ID_localImgPath = StickerModel_.localImgPath.id;
    private final static int __ID_localDynamicImgPath = StickerModel_.localDynamicImgPath.id;

    public StickerModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StickerModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StickerModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StickerModel entity) {
        String fileName = entity.fileName;
        // A null string passes id 0, so fileName is not written in this put.
        int __id1 = fileName != null ? __ID_fileName : 0;
        String thumbUrl = entity.thumbUrl;
        int __id2 = thumbUrl != null ? __ID_thumbUrl : 0;
        String stickerId = entity.stickerId;
        int __id3 = stickerId != null ? __ID_stickerId : 0;
        String gifUrl = entity.gifUrl;
        int __id4 = gifUrl != null ? __ID_gifUrl : 0;

        // First batch of four strings. PUT_FLAG_FIRST opens the put, and the two later calls add
        // to the same pending object.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, fileName, __id2, thumbUrl, __id3, stickerId, __id4, gifUrl);

        String fileCount = entity.fileCount;
        int __id5 = fileCount != null ? __ID_fileCount : 0;
        String name = entity.name;
        int __id6 = name != null ? __ID_name : 0;
        String fileType = entity.fileType;
        int __id7 = fileType != null ? __ID_fileType : 0;
        String localImgPath = entity.localImgPath;
        int __id8 = localImgPath != null ? __ID_localImgPath : 0;

        // Flag 0 marks a middle batch that neither starts nor finishes the put.
        collect400000(cursor, 0, 0, __id5, fileCount, __id6, name, __id7, fileType, __id8, localImgPath);

        // This is the only field read through its getter; the others are read directly from the
        // entity.
        String localDynamicImgPath = entity.getLocalDynamicImgPath();
        int __id9 = localDynamicImgPath != null ? __ID_localDynamicImgPath : 0;

        // Final batch: the last string goes first, then width, height and type as ints, and every
        // unused slot is padded with id 0. entity.id goes in as the current id. An object whose id
        // is 0 comes back with a new id from the store, and a nonzero id updates that object.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id9, localDynamicImgPath, 0, null, 0, null, 0, null, __ID_width, entity.width, __ID_height, entity.height, __ID_type, entity.type, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
        // Writing the returned id back means a later put of the same object updates it instead of
        // adding another one.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<StickerModel> {
        @Override
        public Cursor<StickerModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StickerModelCursor(tx, cursor, boxStore);
        }
    }
}
