/*
 * Describes the Post entity to ObjectBox: one Property per stored field, the key property, names,
 * entity id, and hooks for the key and for cursor creation. PostCursor copies the Property ids and
 * the id getter into its own statics and tags written values with those ids. Query code uses the
 * static Property fields to name columns. The EntityInfo getters return the shared statics.
 * __INSTANCE is declared first so each Property gets a non-null owner during static
 * initialisation.
 */
package com.telmetia.discover.days.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Post". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Post_ implements EntityInfo<Post> {

    /**
     * Shared instance used as the owner of every Property below.
     */
    public static final Post_ __INSTANCE = new Post_();

    /**
     * postId is the key (ordinal 0, property id 1, flagged true); the String property named id
     * that follows is a separate field, not the key.
     */
    public static final Property postId = new Property(Post_.__INSTANCE, 0, 1, long.class, "postId", true, "postId");

    /**
     * Property ids do not follow ordinals and have gaps: id is ordinal 1 with id 16, localUrl is 5
     * with 17, and isRead is 20 with 29. Only the id value identifies a stored column.
     */
    public static final Property id = new Property(Post_.__INSTANCE, 1, 16, String.class, "id");

    public static final Property url = new Property(Post_.__INSTANCE, 2, 3, String.class, "url");

    public static final Property thumbnailUrl = new Property(Post_.__INSTANCE, 3, 4, String.class, "thumbnailUrl");

    public static final Property dataType = new Property(Post_.__INSTANCE, 4, 5, int.class, "dataType");

    public static final Property localUrl = new Property(Post_.__INSTANCE, 5, 17, String.class, "localUrl");

    public static final Property localThumbnialUrl = new Property(Post_.__INSTANCE, 6, 18, String.class, "localThumbnialUrl");

    public static final Property createdAt = new Property(Post_.__INSTANCE, 7, 6, long.class, "createdAt");

    public static final Property booId = new Property(Post_.__INSTANCE, 8, 7, String.class, "booId");

    public static final Property createDate = new Property(Post_.__INSTANCE, 9, 9, long.class, "createDate");

    public static final Property avatar = new Property(Post_.__INSTANCE, 10, 10, String.class, "avatar");

    public static final Property username = new Property(Post_.__INSTANCE, 11, 11, String.class, "username");

    public static final Property nickName = new Property(Post_.__INSTANCE, 12, 20, String.class, "nickName");

    public static final Property remarkName = new Property(Post_.__INSTANCE, 13, 21, String.class, "remarkName");

    /**
     * isLiked, isFollow and isRead are boolean; PostCursor stores them as 1 or 0.
     */
    public static final Property isLiked = new Property(Post_.__INSTANCE, 14, 12, boolean.class, "isLiked");

    public static final Property likesNewNum = new Property(Post_.__INSTANCE, 15, 24, long.class, "likesNewNum");

    public static final Property commentsNewNum = new Property(Post_.__INSTANCE, 16, 25, long.class, "commentsNewNum");

    public static final Property isFollow = new Property(Post_.__INSTANCE, 17, 19, boolean.class, "isFollow");

    public static final Property time = new Property(Post_.__INSTANCE, 18, 22, long.class, "time");

    public static final Property schoolId = new Property(Post_.__INSTANCE, 19, 23, String.class, "schoolId");

    public static final Property isRead = new Property(Post_.__INSTANCE, 20, 29, boolean.class, "isRead");

    /**
     * Order matches ordinals 0 to 20. getAllProperties returns this array itself rather than a
     * copy, so callers must leave it unchanged.
     */
    public static final Property[] __ALL_PROPERTIES = {
        postId,
        id,
        url,
        thumbnailUrl,
        dataType,
        localUrl,
        localThumbnialUrl,
        createdAt,
        booId,
        createDate,
        avatar,
        username,
        nickName,
        remarkName,
        isLiked,
        likesNewNum,
        commentsNewNum,
        isFollow,
        time,
        schoolId,
        isRead
    };

    public static final Property __ID_PROPERTY = postId;

    public static final String __DB_NAME = "Post";

    /**
     * Returned by getEntityId; it differs from the numbers used for the other entity descriptions
     * (10 and 17).
     */
    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "Post";

    public static final Class<Post> __ENTITY_CLASS = Post.class;

    /**
     * Handed to the store by getCursorFactory; it creates the PostCursor instances that write Post
     * objects.
     */
    public static final CursorFactory<Post> __CURSOR_FACTORY = new PostCursor.Factory();

    @Internal
    static final PostIdGetter __ID_GETTER = new PostIdGetter();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Post> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public IdGetter<Post> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Post> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the long postId key, not the String id field, so lookups and puts use postId.
     */
    @Internal
    static final class PostIdGetter implements IdGetter<Post> {
        @Override
        public long getId(Post object) {
            return object.getPostId();
        }
    }

}
