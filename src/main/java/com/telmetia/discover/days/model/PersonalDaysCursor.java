/*
 * Writes PersonalDays objects into the store across three native collect calls. The first call,
 * flagged 1, sends four strings. The second call, flagged 0, sends two more strings, three long
 * values and two int values. The last call, flagged 2, sends totalComments and totalBoos with
 * personalId as the key. Its returned id is written back with setPersonalId, so personalId rather
 * than a field named id is this entity's key in put.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "PersonalDays". Do not instantiate or access directly.
 */
public final class PersonalDaysCursor extends Cursor<PersonalDays> {
    /**
     * getId delegates to this getter from PersonalDays_, so the key it reports comes from that
     * class.
     */
    private final static PersonalDays_.PersonalDaysIdGetter ID_GETTER = PersonalDays_.__ID_GETTER;

    private final static int __ID_dayId = PersonalDays_.dayId.id;
    private final static int __ID_createDate = PersonalDays_.createDate.id;
    private final static int __ID_createdAt = PersonalDays_.createdAt.id;
    private final static int __ID_booId = PersonalDays_.booId.id;
    private final static int __ID_username = PersonalDays_.username.id;
    private final static int __ID_pubId = PersonalDays_.pubId.id;
    private final static int __ID_nickname = PersonalDays_.nickname.id;
    private final static int __ID_remarkName = PersonalDays_.remarkName.id;
    private final static int __ID_avatar = PersonalDays_.avatar.id;
    private final static int __ID_totalLikes = PersonalDays_.totalLikes.id;
    private final static int __ID_totalComments = PersonalDays_.totalComments.id;
    private final static int __ID_totalBoos = PersonalDays_.totalBoos.id;
    private final static int __ID_isFollowed = PersonalDays_.isFollowed.id;

    public PersonalDaysCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PersonalDays_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PersonalDays entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return new assigned ID
     */
    @Override
    public final long put(PersonalDays entity) {
        String booId = entity.getBooId();
        // Each null string is paired with id 0 so its slot is skipped; a non-null value carries
        // its PersonalDays_ property id.
        int __id1 = booId != null ? __ID_booId : 0;
        String username = entity.getUsername();
        int __id2 = username != null ? __ID_username : 0;
        String pubId = entity.getPubId();
        int __id3 = pubId != null ? __ID_pubId : 0;
        String nickname = entity.getNickname();
        int __id4 = nickname != null ? __ID_nickname : 0;
        
        // Opens the write with flag 1 and key 0; only the completing call's key is used.
        collect400000(cursor, 0, 1, __id1, booId, __id2, username, __id3, pubId, __id4, nickname);
        String remarkName = entity.getRemarkName();
        int __id5 = remarkName != null ? __ID_remarkName : 0;
        String avatar = entity.getAvatar();
        int __id6 = avatar != null ? __ID_avatar : 0;
        
        // A middle call, flagged 0, whose return value is ignored. dayId, createDate and createdAt
        // take the three long slots. totalLikes and isFollowed take two int slots, with isFollowed
        // sent as 1 for true and 0 for false. Unused slots carry id 0.
        collect313311(cursor, 0, 0,
                __id5, remarkName, __id6, avatar, 0, null,
                0, null, __ID_dayId, entity.getDayId(),
                __ID_createDate, entity.getCreateDate(),
                __ID_createdAt, entity.getCreatedAt(),
                __ID_totalLikes, entity.getTotalLikes(),
                __ID_isFollowed, entity.isFollowed() ? 1 : 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Flag 2 completes the object. personalId is passed as the key, and totalComments and
        // totalBoos fill the first two of four long slots.
        long id = collect004000(cursor, entity.getPersonalId(), 2,
                __ID_totalComments, entity.getTotalComments(),
                __ID_totalBoos, entity.getTotalBoos(), 0, 0, 0, 0);
        // Writes the returned id to personalId, the field passed as the key above.
        entity.setPersonalId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<PersonalDays> {
        @Override
        public Cursor<PersonalDays> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PersonalDaysCursor(tx, cursor, boxStore);
        }
    }
}
