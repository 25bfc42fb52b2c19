/*
 * Writes MinisitesInfo objects into an ObjectBox store, using the property ids and ID getter held
 * in MinisitesInfo_. The factory published by MinisitesInfo_ creates this cursor for a
 * transaction. put splits the entity across two chained native calls: one carries the four strings
 * and the other the four booleans. The ID returned by the last call is then stored on the object.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MinisitesInfoCursor extends Cursor<MinisitesInfo> {
    private final static MinisitesInfo_.MinisitesInfoIdGetter ID_GETTER = MinisitesInfo_.__ID_GETTER;

    private final static int __ID_miniId = MinisitesInfo_.miniId.id;
    private final static int __ID_postId = MinisitesInfo_.postId.id;
    private final static int __ID_icon = MinisitesInfo_.icon.id;
    private final static int __ID_name = MinisitesInfo_.name.id;
    private final static int __ID_hasNotify = MinisitesInfo_.hasNotify.id;
    private final static int __ID_hasChat = MinisitesInfo_.hasChat.id;
    private final static int __ID_isMute = MinisitesInfo_.isMute.id;
    private final static int __ID_isBlock = MinisitesInfo_.isBlock.id;

    public MinisitesInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MinisitesInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MinisitesInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the entity and returns the ID assigned to it.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(MinisitesInfo entity) {
        String miniId = entity.getMiniId();
        // A null string is passed with property id 0, so its slot is skipped rather than written.
        int __id1 = miniId != null ? __ID_miniId : 0;
        String postId = entity.getPostId();
        int __id2 = postId != null ? __ID_postId : 0;
        String icon = entity.getIcon();
        int __id3 = icon != null ? __ID_icon : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;

        // This is the first of two chained calls. PUT_FLAG_FIRST opens the put, and the ID stays 0
        // because only the completing call takes the entity's ID and returns a result. The calls
        // must keep this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, miniId, __id2, postId, __id3, icon, __id4, name);
        // Completes the put. Each boolean goes into a long slot as 1 or 0 and always gets its real
        // property id, since a primitive cannot be null. For an object whose ID is 0, the value
        // returned is the newly assigned ID.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_hasNotify, entity.isHasNotify() ? 1 : 0, __ID_hasChat, entity.isHasChat() ? 1 : 0, __ID_isMute, entity.isMute() ? 1 : 0, __ID_isBlock, entity.isBlock() ? 1 : 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Internal stuff, no public API.
     */
    @Internal
    static final class Factory implements CursorFactory<MinisitesInfo> {
        @Override
        public Cursor<MinisitesInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MinisitesInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
