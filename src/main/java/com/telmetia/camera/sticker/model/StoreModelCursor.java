/*
 * Writes StoreModel objects to ObjectBox in two native calls. The first sends the four strings
 * stickerId, type, staticUrl and animationUrl. The second sends userBooId along with width, height
 * and sort as ints, and returns the id the store used. Values are read through getters. sort and
 * userBooId are stored even though JSON skips them, while isChecked and isShowLoading are not
 * written.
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
 * @see StoreModel_
 */
public final class StoreModelCursor extends Cursor<StoreModel> {

    /**
     * Shared getter for the entity id; getId delegates to it.
     */
    private final static StoreModel_.StoreModelIdGetter ID_GETTER = StoreModel_.__ID_GETTER;

    /**
     * Property ids from StoreModel_, passed next to each value in a put. A null string sends 0
     * instead, so that property is left out.
     */
    private final static int __ID_stickerId = StoreModel_.stickerId.id;
    private final static int __ID_type = StoreModel_.type.id;
    private final static int __ID_staticUrl = StoreModel_.staticUrl.id;
    private final static int __ID_animationUrl = StoreModel_.animationUrl.id;
    private final static int __ID_width = StoreModel_.width.id;
    private final static int __ID_height = StoreModel_.height.id;
    private final static int __ID_sort = StoreModel_.sort.id;
    private final static int __ID_userBooId = StoreModel_.userBooId.id;

    public StoreModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StoreModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StoreModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StoreModel entity) {
        String stickerId = entity.getStickerId();
        int __id1 = stickerId != null ? __ID_stickerId : 0;
        String type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        String staticUrl = entity.getStaticUrl();
        int __id3 = staticUrl != null ? __ID_staticUrl : 0;
        String animationUrl = entity.getAnimationUrl();
        int __id4 = animationUrl != null ? __ID_animationUrl : 0;

        // PUT_FLAG_FIRST starts the put. One call takes four strings here, so userBooId goes in
        // the next call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, stickerId, __id2, type, __id3, staticUrl, __id4, animationUrl);

        String userBooId = entity.getUserBooId();
        int __id5 = userBooId != null ? __ID_userBooId : 0;

        // Completes the put with the current id, padding unused slots with id 0. A model whose id
        // is 0 gets a new id, and a nonzero id updates that object.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id5, userBooId, 0, null, 0, null, 0, null, __ID_width, entity.getWidth(), __ID_height, entity.getHeight(), __ID_sort, entity.getSort(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
        // Storing the id back lets the same object be put again as an update.
        entity.setId(__assignedId);
        return __assignedId;
    }


    @Internal
    static final class Factory implements CursorFactory<StoreModel> {
        @Override
        public Cursor<StoreModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StoreModelCursor(tx, cursor, boxStore);
        }
    }
}
