/*
 * Writes MiniChatScene objects into an ObjectBox store. The cursor takes its ID getter and its
 * property ids from MiniChatScene_. MiniChatScene_ in turn hands out this class's nested Factory,
 * so the store can open a cursor inside a transaction. put sends all four string properties in one
 * native call and then writes the returned ID back onto the object.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MiniChatSceneCursor extends Cursor<MiniChatScene> {
    private final static MiniChatScene_.MiniChatSceneIdGetter ID_GETTER = MiniChatScene_.__ID_GETTER;

    /**
     * These are model property ids, not ordinals, and the native put keys on them. For room_id the
     * id is 5, although its ordinal is 1.
     */
    private final static int __ID_room_id = MiniChatScene_.room_id.id;
    private final static int __ID_title = MiniChatScene_.title.id;
    private final static int __ID_img_url = MiniChatScene_.img_url.id;
    private final static int __ID_minisite_url = MiniChatScene_.minisite_url.id;

    public MiniChatSceneCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MiniChatScene_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MiniChatScene entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the entity and returns the ID assigned to it.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(MiniChatScene entity) {
        String room_id = entity.getRoom_id();
        // A null string is paired with property id 0, which makes the native call skip that slot,
        // so a null field is not written by this put.
        int __id1 = room_id != null ? __ID_room_id : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String img_url = entity.getImg_url();
        int __id3 = img_url != null ? __ID_img_url : 0;
        String minisite_url = entity.getMinisite_url();
        int __id4 = minisite_url != null ? __ID_minisite_url : 0;

        // All four strings fit into one collect400000 call, so this single call carries both
        // PUT_FLAG_FIRST and PUT_FLAG_COMPLETE. The entity's current ID is passed, and an ID of 0
        // asks the store to assign a new one.
        long __assignedId = collect400000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, room_id, __id2, title, __id3, img_url, __id4, minisite_url);
        // Storing the returned ID on the object means a later put of the same object targets the
        // same record instead of creating another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Internal stuff, no public API.
     */
    @Internal
    static final class Factory implements CursorFactory<MiniChatScene> {
        @Override
        public Cursor<MiniChatScene> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MiniChatSceneCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
