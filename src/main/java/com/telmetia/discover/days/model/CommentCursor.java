/*
 * Writes Comment entities into an ObjectBox store through the native collect calls inherited from
 * io.objectbox.Cursor. put reads every field from the entity and sends nullable strings four at a
 * time with collect400000. It ends with one collect313311 call that carries the last strings and
 * the two long fields and returns the key the store used. The static __ID_ constants are property
 * ids read from Comment_, so the two classes must agree on them, and Comment_ hands out the nested
 * Factory that builds this cursor.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CommentCursor extends Cursor<Comment> {
  /**
   * Reads the long commentId, which is the database key. The String field that Comment exposes as
   * getId() is a separate stored property.
   */
  private static final Comment_.CommentIdGetter ID_GETTER = Comment_.__ID_GETTER;

  /**
   * Property ids are copied from Comment_ when the class loads. put passes one of them for each
   * non-null field, or 0 to skip that field.
   */
  private final static int __ID_commentType = Comment_.commentType.id;
  private final static int __ID_booId = Comment_.booId.id;
  private final static int __ID_content = Comment_.content.id;
  private final static int __ID_pubId = Comment_.pubId.id;
  private final static int __ID_timeZone = Comment_.timeZone.id;
  private final static int __ID_time = Comment_.time.id;
  private final static int __ID_createDate = Comment_.createDate.id;
  private final static int __ID_id = Comment_.id.id;
  private final static int __ID_username = Comment_.username.id;
  private final static int __ID_nickName = Comment_.nickName.id;
  private final static int __ID_remarkName = Comment_.remarkName.id;
  private final static int __ID_avatar = Comment_.avatar.id;
  private final static int __ID_replyId = Comment_.replyId.id;
  private final static int __ID_replyUserName = Comment_.replyUserName.id;
  private final static int __ID_replyNickName = Comment_.replyNickName.id;
  private final static int __ID_replayRemarkName = Comment_.replayRemarkName.id;
  private final static int __ID_replyAvatar = Comment_.replyAvatar.id;
  private final static int __ID_thumbnialUrl = Comment_.thumbnialUrl.id;
  private final static int __ID_friendId = Comment_.friendId.id;
  private final static int __ID_replyToId = Comment_.replyToId.id;
  private final static int __ID_replyToAvatar = Comment_.replyToAvatar.id;
  private final static int __ID_replyToUserName = Comment_.replyToUserName.id;
  private final static int __ID_replyToNickName = Comment_.replyToNickName.id;
  private final static int __ID_replyToRemarkName = Comment_.replyToRemarkName.id;

  /**
   * Wraps a native cursor handle opened inside the given transaction. Factory below is the shown
   * place that creates it.
   */
  public CommentCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Comment_.__INSTANCE, boxStore);
  }

  /**
   * Returns the long key through Comment_'s id getter, which calls getCommentId().
   */
  @Override
  public final long getId(Comment entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Writes all 24 non-key fields in six native calls that must run in this order. The first call
   * carries PUT_FLAG_FIRST, the four middle calls carry no flag, and the last carries
   * PUT_FLAG_COMPLETE, which finishes the put and returns the key.
   */
  @Override
  public final long put(Comment entity) {
    String commentType = entity.getCommentType();
    // A null string is sent with id 0 so the native side skips it. For example, a comment with no
    // booId sends 0 and null, and no booId value is written for that row.
    int __id1 = commentType != null ? __ID_commentType : 0;
    String booId = entity.getBooId();
    int __id2 = booId != null ? __ID_booId : 0;
    String content = entity.getContent();
    int __id3 = content != null ? __ID_content : 0;
    String pubId = entity.getPubId();
    int __id4 = pubId != null ? __ID_pubId : 0;
    // Opens the put. PUT_FLAG_FIRST belongs on this first call only.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
    __id1, commentType,
    __id2, booId,
    __id3, content,
    __id4, pubId);

    String timeZone = entity.getTimeZone();
    int __id5 = timeZone != null ? __ID_timeZone : 0;
    // This is the String property named id, not the long key. The local names skip __id6 and __id7
    // because positions 6 and 7, time and createDate, are longs and go in the last call.
    String id = entity.getId();
    int __id8 = id != null ? __ID_id : 0;
    String username = entity.getUsername();
    int __id9 = username != null ? __ID_username : 0;
    String nickName = entity.getNickName();
    int __id10 = nickName != null ? __ID_nickName : 0;
    // The middle calls pass flag 0, so they only add fields to the pending row.
    collect400000(cursor, 0, 0,
    __id5, timeZone,
    __id8, id,
    __id9, username,
    __id10, nickName);

    String remarkName = entity.getRemarkName();
    int __id11 = remarkName != null ? __ID_remarkName : 0;
    String avatar = entity.getAvatar();
    int __id12 = avatar != null ? __ID_avatar : 0;
    String replyId = entity.getReplyId();
    int __id13 = replyId != null ? __ID_replyId : 0;
    String replyUserName = entity.getReplyUserName();
    int __id14 = replyUserName != null ? __ID_replyUserName : 0;
    collect400000(cursor, 0, 0,
    __id11, remarkName,
    __id12, avatar,
    __id13, replyId,
    __id14, replyUserName);

    String replyNickName = entity.getReplyNickName();
    int __id15 = replyNickName != null ? __ID_replyNickName : 0;
    String replayRemarkName = entity.getReplayRemarkName();
    int __id16 = replayRemarkName != null ? __ID_replayRemarkName : 0;
    String replyAvatar = entity.getReplyAvatar();
    int __id17 = replyAvatar != null ? __ID_replyAvatar : 0;
    String thumbnialUrl = entity.getThumbnialUrl();
    int __id18 = thumbnialUrl != null ? __ID_thumbnialUrl : 0;
    collect400000(cursor, 0, 0,
    __id15, replyNickName,
    __id16, replayRemarkName,
    __id17, replyAvatar,
    __id18, thumbnialUrl);

    String friendId = entity.getFriendId();
    int __id19 = friendId != null ? __ID_friendId : 0;
    String replyToId = entity.getReplyToId();
    int __id20 = replyToId != null ? __ID_replyToId : 0;
    String replyToAvatar = entity.getReplyToAvatar();
    int __id21 = replyToAvatar != null ? __ID_replyToAvatar : 0;
    String replyToUserName = entity.getReplyToUserName();
    int __id22 = replyToUserName != null ? __ID_replyToUserName : 0;
    collect400000(cursor, 0, 0,
    __id19, friendId,
    __id20, replyToId,
    __id21, replyToAvatar,
    __id22, replyToUserName);

    // The last call has three string slots but only two strings remain. The spare string slot, the
    // byte-array slot, one long slot and all int, float and double slots are filled with id 0 and
    // ignored.
    String replyToNickName = entity.getReplyToNickName();
    int __id23 = replyToNickName != null ? __ID_replyToNickName : 0;
    String replyToRemarkName = entity.getReplyToRemarkName();
    int __id24 = replyToRemarkName != null ? __ID_replyToRemarkName : 0;
    // Passes getCommentId() as the key: 0 makes ObjectBox assign a new one, and a nonzero value
    // writes to that existing row. time and createDate are sent with their real ids every time,
    // because their ids are not tied to a null check.
    long __assignedId = collect313311(cursor, entity.getCommentId(), PUT_FLAG_COMPLETE,
    // STRING
        __id23, replyToNickName,
        __id24, replyToRemarkName,
        0, null,
    // BYTE_ARRAY
        0, null,
    // LONG
        __ID_time, entity.getTime(),
        __ID_createDate, entity.getCreateDate(),
        0, 0,
    // INT
        0, 0,
        0, 0,
        0, 0,
    // FLOAT + DOUBLE
        0, 0,
        0, 0);
    // Stores the assigned key back on the entity, so a later put of the same object updates that
    // row instead of inserting a new one.
    entity.setCommentId(__assignedId);
    return __assignedId;
  }

  /**
   * Stored in Comment_.__CURSOR_FACTORY. ObjectBox calls it with a transaction and a native handle
   * to get a CommentCursor.
   */
  @Internal
  static final class Factory implements CursorFactory<Comment> {
    @Override
    public Cursor<Comment> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new CommentCursor(tx, cursor, boxStore);
    }
  }
}
