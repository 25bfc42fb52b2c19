/*
 * Describes the Comment entity to ObjectBox: its name, entity id, class, id getter and cursor
 * factory, plus one Property for each stored field. Each Property records its position in
 * __ALL_PROPERTIES, its stable property id, its Java type and its name. CommentCursor reads these
 * ids when it writes rows, so the ids here must match what its put sends. The interface methods
 * only return the static values, and the name and entity id are repeated there as literals.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Comment_ implements EntityInfo<Comment> {

  /**
   * Store name of the entity. It must match __ENTITY_NAME and the literals returned by
   * getEntityName and getDbName.
   */
  public static final String __DB_NAME = "Comment";

  /**
   * Must equal the literal returned by getEntityId.
   */
  public static final int __ENTITY_ID = 13;

  public static final String __ENTITY_NAME = "Comment";

  public static final Class<Comment> __ENTITY_CLASS = Comment.class;

  public static final CursorFactory<Comment> __CURSOR_FACTORY = new CommentCursor.Factory();
  @Internal
  static final CommentIdGetter __ID_GETTER = new CommentIdGetter();
  /**
   * Must be created before the Property fields below, which pass it as their owner. Static
   * initializers run top to bottom, so moving this lower would give them null.
   */
  public final static Comment_ __INSTANCE = new Comment_();

  /**
   * The arguments are position, property id, type and name, and for commentId the extra true marks
   * it as the key. Positions run from 0 to 24 in declaration order but ids do not follow them:
   * createDate has position 7 and id 27. Ids therefore cannot be derived from positions and must
   * not be renumbered.
   */
  public final static Property commentId = new Property(Comment_.__INSTANCE, 0, 1, Long.TYPE, "commentId", true, "commentId");
  public final static Property commentType = new Property(Comment_.__INSTANCE, 1, 2, String.class, "commentType");
  public final static Property booId = new Property(Comment_.__INSTANCE, 2, 3, String.class, "booId");
  public final static Property content = new Property(Comment_.__INSTANCE, 3, 4, String.class, "content");
  public final static Property pubId = new Property(Comment_.__INSTANCE, 4, 5, String.class, "pubId");
  public final static Property timeZone = new Property(Comment_.__INSTANCE, 5, 6, String.class, "timeZone");
  public final static Property time = new Property(Comment_.__INSTANCE, 6, 7, Long.TYPE, "time");
  public final static Property createDate = new Property(Comment_.__INSTANCE, 7, 27, Long.TYPE, "createDate");
  public final static Property id = new Property(Comment_.__INSTANCE, 8, 8, String.class, "id");
  public final static Property username = new Property(Comment_.__INSTANCE, 9, 9, String.class, "username");
  public final static Property nickName = new Property(Comment_.__INSTANCE, 10, 10, String.class, "nickName");
  /**
   * remarkName, replayRemarkName and replyToRemarkName also have ids (25, 28 and 26) that are out
   * of step with their positions.
   */
  public final static Property remarkName = new Property(Comment_.__INSTANCE, 11, 25, String.class, "remarkName");
  public final static Property avatar = new Property(Comment_.__INSTANCE, 12, 11, String.class, "avatar");
  public final static Property replyId = new Property(Comment_.__INSTANCE, 13, 12, String.class, "replyId");
  public final static Property replyUserName = new Property(Comment_.__INSTANCE, 14, 13, String.class, "replyUserName");
  public final static Property replyNickName = new Property(Comment_.__INSTANCE, 15, 14, String.class, "replyNickName");
  public final static Property replayRemarkName = new Property(Comment_.__INSTANCE, 16, 28, String.class, "replayRemarkName");
  public final static Property replyAvatar = new Property(Comment_.__INSTANCE, 17, 15, String.class, "replyAvatar");
  public final static Property thumbnialUrl = new Property(Comment_.__INSTANCE, 18, 17, String.class, "thumbnialUrl");
  public final static Property friendId = new Property(Comment_.__INSTANCE, 19, 18, String.class, "friendId");
  public final static Property replyToId = new Property(Comment_.__INSTANCE, 20, 20, String.class, "replyToId");
  public final static Property replyToAvatar = new Property(Comment_.__INSTANCE, 21, 21, String.class, "replyToAvatar");
  public final static Property replyToUserName = new Property(Comment_.__INSTANCE, 22, 22, String.class, "replyToUserName");
  public final static Property replyToNickName = new Property(Comment_.__INSTANCE, 23, 24, String.class, "replyToNickName");
  public final static Property replyToRemarkName = new Property(Comment_.__INSTANCE, 24, 26, String.class, "replyToRemarkName");

  /**
   * Listed in position order, matching the second Property argument. getAllProperties returns this
   * same array instance, not a copy.
   */
  public final static Property[] __ALL_PROPERTIES = new Property[]{
          commentId,
          commentType,
          booId,
          content,
          pubId,
          timeZone,
          time,
          createDate,
          id,
          username,
          nickName,
          remarkName,
          avatar,
          replyId,
          replyUserName,
          replyNickName,
          replayRemarkName,
          replyAvatar,
          thumbnialUrl,
          friendId,
          replyToId,
          replyToAvatar,
          replyToUserName,
          replyToNickName,
          replyToRemarkName
  };

  /**
   * The long commentId is the key. The String property named id is an ordinary field.
   */
  public final static Property __ID_PROPERTY = commentId;

  @Override
  public String getEntityName() {
    return "Comment";
  }

  /**
   * Literal that must stay equal to __ENTITY_ID.
   */
  @Override
  public int getEntityId() {
    return 13;
  }

  @Override
  public Class<Comment> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return "Comment";
  }

  @Override
  public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Comment> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Comment> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Reads the key through getCommentId(). CommentCursor.getId delegates to this getter.
   */
  @Internal
  static final class CommentIdGetter implements IdGetter<Comment> {
    @Override
    public long getId(Comment object) {
      return object.getCommentId();
    }
  }
}
