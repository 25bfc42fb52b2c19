/*
 * Writes DaysUserInfo entities to ObjectBox in two native calls. The first sends four nullable
 * strings. The second sends the avatar string, two counters and the nullable Boolean isFollow,
 * then returns the key the store assigned. Property ids come from DaysUserInfo_, and the key is
 * read and written through getId and setId.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DaysUserInfoCursor extends Cursor<DaysUserInfo> {
  private static final DaysUserInfo_.DaysUserInfoIdGetter ID_GETTER = DaysUserInfo_.__ID_GETTER;

  private final static int __ID_booId = DaysUserInfo_.booId.id;
  private final static int __ID_nickName = DaysUserInfo_.nickName.id;
  private final static int __ID_userName = DaysUserInfo_.userName.id;
  private final static int __ID_remarkName = DaysUserInfo_.remarkName.id;
  private final static int __ID_avatar = DaysUserInfo_.avatar.id;
  private final static int __ID_isFollow = DaysUserInfo_.isFollow.id;
  private final static int __ID_followerNewNum = DaysUserInfo_.followerNewNum.id;
  private final static int __ID_followedNewNum = DaysUserInfo_.followedNewNum.id;

  public DaysUserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DaysUserInfo_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DaysUserInfo entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(DaysUserInfo entity) {
    String booId = entity.getBooId();
    // A null string is sent with id 0, so that field is skipped for this row.
    int __id1 = booId != null ? __ID_booId : 0;
    String nickName = entity.getNickName();
    int __id2 = nickName != null ? __ID_nickName : 0;
    String userName = entity.getUserName();
    int __id3 = userName != null ? __ID_userName : 0;
    String remarkName = entity.getRemarkName();
    int __id4 = remarkName != null ? __ID_remarkName : 0;
    // Opens the put with PUT_FLAG_FIRST. The later call closes it with PUT_FLAG_COMPLETE, so the
    // two calls must stay in this order.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
    __id1, booId,
    __id2, nickName,
    __id3, userName,
    __id4, remarkName);

    String avatar = entity.getAvatar();
    int __id5 = avatar != null ? __ID_avatar : 0;
    Boolean isFollow = entity.isFollow();
    // isFollow is a boxed Boolean, so null gets id 0 and is skipped. The two counters, by
    // contrast, are sent with their ids every time.
    int __id6 = isFollow != null ? __ID_isFollow : 0;
    // isFollow is stored in a long slot as 1 for true and 0 for false. When it is null, both its
    // id and its value are 0. The unused string, byte-array, int, float and double slots carry id
    // 0.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
    // STRING
        __id5, avatar,
        0, null,
        0, null,
    // BYTE_ARRAY
        0, null,
    // LONG
        __ID_followerNewNum, entity.getFollowerNewNum(),
        __ID_followedNewNum, entity.getFollowedNewNum(),
        __id6, __id6 != 0 ? (isFollow ? 1 : 0) : 0,
    // INT
        0, 0,
        0, 0,
        0, 0,
    // FLOAT + DOUBLE
        0, 0,
        0, 0);
    // Stores the assigned key on the entity, so putting it again updates the same row.
    entity.setId(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<DaysUserInfo> {
    @Override
    public Cursor<DaysUserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DaysUserInfoCursor(tx, cursor, boxStore);
    }
  }
}
