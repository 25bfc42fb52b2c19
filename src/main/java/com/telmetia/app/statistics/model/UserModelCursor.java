/*
 * Writes a UserModel record in three collect calls: two that each carry four string columns, then
 * a final call with the login status, longitude and latitude that also passes the entity's id and
 * returns the stored key. Each string that is null gets property id 0, which leaves that column
 * out of the record instead of writing an empty value. The returned key is copied back into the
 * entity.
 */
package com.telmetia.app.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UserModel".
 */
public final class UserModelCursor extends Cursor<UserModel> {
    @Internal
    static final class Factory implements CursorFactory<UserModel> {
        @Override
        public Cursor<UserModel> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new UserModelCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final UserModel_.UserModelIdGetter ID_GETTER = UserModel_.__ID_GETTER;

    /**
     * Property ids read once from UserModel_; their values run 1 to 4 and 6 to 12.
     */
    private static final int __ID_locale = UserModel_.locale.id;
    private static final int __ID_timeZone = UserModel_.timeZone.id;
    private static final int __ID_country = UserModel_.country.id;
    private static final int __ID_language = UserModel_.language.id;
    private static final int __ID_gender = UserModel_.gender.id;
    private static final int __ID_userId = UserModel_.userId.id;
    private static final int __ID_school = UserModel_.school.id;
    private static final int __ID_schoolId = UserModel_.schoolId.id;
    private static final int __ID_longitude = UserModel_.longitude.id;
    private static final int __ID_latitude = UserModel_.latitude.id;
    private static final int __ID_loginStatus = UserModel_.loginStatus.id;

    public UserModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserModel entity) {
        String locale = entity.locale;
        // Example: with locale null, __id1 is 0 and the slot is skipped; with "en", __id1 becomes
        // the locale property id, 1, and the string is written.
        int __id1 = locale != null ? __ID_locale : 0;
        String timeZone = entity.timeZone;
        int __id2 = timeZone != null ? __ID_timeZone : 0;
        String country = entity.country;
        int __id3 = country != null ? __ID_country : 0;
        String language = entity.language;
        int __id4 = language != null ? __ID_language : 0;

        collect400000(cursor, 0, 1,
                __id1, locale, __id2, timeZone, __id3, country, __id4, language);

        String gender = entity.gender;
        int __id5 = gender != null ? __ID_gender : 0;
        String userId = entity.userId;
        int __id6 = userId != null ? __ID_userId : 0;
        String school = entity.school;
        int __id7 = school != null ? __ID_school : 0;
        // Read through getSchoolId() rather than the field, unlike the other strings here.
        String schoolId = entity.getSchoolId();
        int __id8 = schoolId != null ? __ID_schoolId : 0;

        // Passes 0 in the two places where the first call passes 0 and 1 and the final call passes
        // entity.id and 2.
        collect400000(cursor, 0, 0,
                __id5, gender, __id6, userId, __id7, school, __id8, schoolId);

        // loginStatus, longitude and latitude are each paired with their property id; every other
        // 0, 0 pair is an unused slot.
        long id = collect002033(cursor, entity.id, 2,
                __ID_loginStatus, entity.loginStatus, 0, 0,  0, 0,
                0, 0, 0, 0,
                __ID_longitude, entity.longitude, __ID_latitude, entity.latitude,
                0, 0);
        // Writing the key back lets a later put of this object update the same record.
        entity.id = id;
        return id;
    }
}
