/*
 * Writes Followers objects into the store, spreading the fields over two native collect calls
 * within one put. The first call, flagged 1, carries booId, avatar, userName and nickName. The
 * second call, flagged 2, carries remarkName, followId, createdAt, isFollow and the entity's id,
 * and returns the id that put writes back. Property ids are cached from Followers_ in static
 * fields.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "Followers". Do not instantiate or access directly.
 */
public final class FollowersCursor extends Cursor<Followers> {
    private final static Followers_.FollowersIdGetter ID_GETTER = Followers_.__ID_GETTER;

    private final static int __ID_booId = Followers_.booId.id;
    private final static int __ID_avatar = Followers_.avatar.id;
    private final static int __ID_userName = Followers_.userName.id;
    private final static int __ID_nickName = Followers_.nickName.id;
    private final static int __ID_remarkName = Followers_.remarkName.id;
    private final static int __ID_createdAt = Followers_.createdAt.id;
    private final static int __ID_isFollow = Followers_.isFollow.id;
    private final static int __ID_followId = Followers_.followId.id;

    public FollowersCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Followers_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Followers entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return new assigned ID
     */
    @Override
    public final long put(Followers entity) {
        String booId = entity.getBooId();
        // Null strings get property id 0 so their slot is skipped; a non-null booId is sent with
        // id 2 from Followers_.
        int __id1 = booId != null ? __ID_booId : 0;
        String avatar = entity.getAvatar();
        int __id2 = avatar != null ? __ID_avatar : 0;
        String userName = entity.getUserName();
        int __id3 = userName != null ? __ID_userName : 0;
        String nickName = entity.getNickName();
        int __id4 = nickName != null ? __ID_nickName : 0;
        
        // The key is 0 here because only the completing call's key is used; the four strings fill
        // every slot of this call.
        collect400000(cursor, 0, 1, __id1, booId, __id2, avatar, __id3, userName, __id4, nickName);
        String remarkName = entity.getRemarkName();
        int __id5 = remarkName != null ? __ID_remarkName : 0;
        String followId = entity.getFollowId();
        int __id6 = followId != null ? __ID_followId : 0;
        
        // The boolean isFollow is written into a long slot as 1L for true and 0L for false;
        // createdAt takes the first long slot, and the remaining slots carry id 0.
        long id = collect313311(cursor, entity.getId(), 2,
                __id5, remarkName, __id6, followId, 0, null,
                0, null, __ID_createdAt, entity.getCreatedAt(),
                __ID_isFollow, entity.isFollow() ? 1L : 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writes the returned id back onto the entity so the caller sees the assigned id.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<Followers> {
        @Override
        public Cursor<Followers> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FollowersCursor(tx, cursor, boxStore);
        }
    }
}
