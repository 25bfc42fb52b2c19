/*
 * Writes News objects into the store using two native collect calls. The first call, flagged 1,
 * sends the four strings. The completing call, flagged 2, sends count and the entity id and
 * returns the id that put assigns back to the entity.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "News". Do not instantiate or access directly.
 */
public final class NewsCursor extends Cursor<News> {
    private final static News_.NewsIdGetter ID_GETTER = News_.__ID_GETTER;

    private final static int __ID_avatar = News_.avatar.id;
    private final static int __ID_booId = News_.booId.id;
    private final static int __ID_nickName = News_.nickName.id;
    private final static int __ID_userName = News_.userName.id;
    private final static int __ID_count = News_.count.id;

    public NewsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, News_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(News entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return new assigned ID
     */
    @Override
    public final long put(News entity) {
        String avatar = entity.getAvatar();
        // A null string is paired with id 0 so its slot is skipped; a non-null avatar uses id 2
        // from News_.
        int __id1 = avatar != null ? __ID_avatar : 0;
        String booId = entity.getBooId();
        int __id2 = booId != null ? __ID_booId : 0;
        String nickName = entity.getNickName();
        int __id3 = nickName != null ? __ID_nickName : 0;
        String userName = entity.getUserName();
        int __id4 = userName != null ? __ID_userName : 0;
        
        // Key 0 because only the completing call's key matters; all four string slots are used
        // here.
        collect400000(cursor, 0, 1, __id1, avatar, __id2, booId, __id3, nickName, __id4, userName);
        // The method name gives its slot counts, four long slots and nothing else. The int count
        // is widened into the first long slot under id 6, and the other three slots get id 0.
        long id = collect004000(cursor, entity.getId(), 2,
                __ID_count, entity.getCount(), 0, 0, 0, 0, 0, 0);
        // Stores the assigned id on the entity so later calls see it.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<News> {
        @Override
        public Cursor<News> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NewsCursor(tx, cursor, boxStore);
        }
    }
}
