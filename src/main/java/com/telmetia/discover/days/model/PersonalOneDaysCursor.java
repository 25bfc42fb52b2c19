/*
 * Writes PersonalOneDays objects into ObjectBox through a native cursor handle. The nested
 * Factory, reached through PersonalOneDays_.__CURSOR_FACTORY, builds a cursor for a given
 * transaction and handle. The static __ID_ constants copy property ids from PersonalOneDays_ so
 * put can tag each value it sends. put streams the object in three chunks: the first is flagged
 * PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE. Only the last chunk carries the key, and it
 * returns the stored id.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "PersonalOneDays".
 */
public final class PersonalOneDaysCursor extends Cursor<PersonalOneDays> {

    @Internal
    static final class Factory implements CursorFactory<PersonalOneDays> {
        @Override
        public Cursor<PersonalOneDays> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new PersonalOneDaysCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final PersonalOneDays_.PersonalOneDaysIdGetter ID_GETTER = PersonalOneDays_.__ID_GETTER;

    /**
     * There is no constant for personalId because the key is passed as the key argument, not as a
     * tagged value.
     */
    private static final int __ID_dayId = PersonalOneDays_.dayId.id;
    private static final int __ID_createDate = PersonalOneDays_.createDate.id;
    private static final int __ID_createdAt = PersonalOneDays_.createdAt.id;
    private static final int __ID_booId = PersonalOneDays_.booId.id;
    private static final int __ID_username = PersonalOneDays_.username.id;
    private static final int __ID_pubId = PersonalOneDays_.pubId.id;
    private static final int __ID_nickname = PersonalOneDays_.nickname.id;
    private static final int __ID_remarkName = PersonalOneDays_.remarkName.id;
    private static final int __ID_avatar = PersonalOneDays_.avatar.id;
    private static final int __ID_totalLikes = PersonalOneDays_.totalLikes.id;
    private static final int __ID_totalComments = PersonalOneDays_.totalComments.id;
    private static final int __ID_totalBoos = PersonalOneDays_.totalBoos.id;
    private static final int __ID_isFollowed = PersonalOneDays_.isFollowed.id;

    public PersonalOneDaysCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PersonalOneDays_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PersonalOneDays entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes all properties of the entity in chunks and stores the assigned ID back on the entity.
     */
    @Override
    public final long put(PersonalOneDays entity) {
        // A null string gets id 0, which leaves its slot empty, so that property is not written on
        // this put.
        String booId = entity.getBooId();
        int __id3 = booId != null ? __ID_booId : 0;
        String username = entity.getUsername();
        int __id4 = username != null ? __ID_username : 0;
        String pubId = entity.getPubId();
        int __id5 = pubId != null ? __ID_pubId : 0;
        String nickname = entity.getNickname();
        int __id6 = nickname != null ? __ID_nickname : 0;

        // Opens the put with the first four strings; the key is 0 here because only the completing
        // call supplies it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, booId, __id4, username, __id5, pubId, __id6, nickname);

        String remarkName = entity.getRemarkName();
        int __id7 = remarkName != null ? __ID_remarkName : 0;
        String avatar = entity.getAvatar();
        int __id8 = avatar != null ? __ID_avatar : 0;

        // Middle chunk: remarkName and avatar, then an empty string slot and byte-array slot (id
        // 0, null), dayId, createDate and createdAt in the long slots, and totalLikes and
        // isFollowed (1 or 0) in the int slots; every remaining slot is zeroed.
        collect313311(cursor, 0, 0,
                __id7, remarkName, __id8, avatar, 0, null, 0, null,
                __ID_dayId, entity.getDayId(), __ID_createDate, entity.getCreateDate(),
                __ID_createdAt, entity.getCreatedAt(), __ID_totalLikes, entity.getTotalLikes(),
                __ID_isFollowed, entity.isFollowed() ? 1 : 0, 0, 0, 0, 0, 0, 0);

        // Completing call with totalComments, totalBoos and the current personalId as key; a
        // personalId of 0 makes the store assign a new id, and writing it back lets a later put
        // update the same record.
        long __assignedId = collect004000(cursor, entity.getPersonalId(), PUT_FLAG_COMPLETE,
                __ID_totalComments, entity.getTotalComments(), __ID_totalBoos, entity.getTotalBoos(),
                0, 0, 0, 0);
        entity.setPersonalId(__assignedId);

        return __assignedId;
    }
}
