/*
 * Writes Post objects into ObjectBox through a native cursor handle. The nested Factory, reached
 * via Post_.__CURSOR_FACTORY, builds a cursor for a given transaction and handle. The __ID_
 * constants cache Post_'s property ids so each value can be tagged. put sends the object in four
 * chunks, which must run in order: two string chunks, one mixed chunk, and a completing chunk.
 * Only the completing chunk carries the postId key and returns the stored id, which is written
 * back onto the object.
 */
package com.telmetia.discover.days.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "Post".
 */
public final class PostCursor extends Cursor<Post> {

    @Internal
    static final class Factory implements CursorFactory<Post> {
        @Override
        public Cursor<Post> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new PostCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final Post_.PostIdGetter ID_GETTER = Post_.__ID_GETTER;

    /**
     * The String field id is an ordinary property (id 16); the long postId key has no constant
     * because it is passed as the key argument.
     */
    private static final int __ID_id = Post_.id.id;
    private static final int __ID_url = Post_.url.id;
    private static final int __ID_thumbnailUrl = Post_.thumbnailUrl.id;
    private static final int __ID_dataType = Post_.dataType.id;
    private static final int __ID_localUrl = Post_.localUrl.id;
    private static final int __ID_localThumbnialUrl = Post_.localThumbnialUrl.id;
    private static final int __ID_createdAt = Post_.createdAt.id;
    private static final int __ID_booId = Post_.booId.id;
    private static final int __ID_createDate = Post_.createDate.id;
    private static final int __ID_avatar = Post_.avatar.id;
    private static final int __ID_username = Post_.username.id;
    private static final int __ID_nickName = Post_.nickName.id;
    private static final int __ID_remarkName = Post_.remarkName.id;
    private static final int __ID_isLiked = Post_.isLiked.id;
    private static final int __ID_likesNewNum = Post_.likesNewNum.id;
    private static final int __ID_commentsNewNum = Post_.commentsNewNum.id;
    private static final int __ID_isFollow = Post_.isFollow.id;
    private static final int __ID_time = Post_.time.id;
    private static final int __ID_schoolId = Post_.schoolId.id;
    private static final int __ID_isRead = Post_.isRead.id;

    public PostCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Post_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Post entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes all properties of the entity in chunks and stores the assigned ID back on the entity.
     */
    @Override
    public final long put(Post entity) {
        // Each null string maps to id 0 so its slot is skipped. Local names carry the property id,
        // so __id16 holds id's tag and __id3 holds url's.
        String id = entity.getId();
        int __id16 = id != null ? __ID_id : 0;
        String url = entity.getUrl();
        int __id3 = url != null ? __ID_url : 0;
        String thumbnailUrl = entity.getThumbnailUrl();
        int __id4 = thumbnailUrl != null ? __ID_thumbnailUrl : 0;
        String localUrl = entity.getLocalUrl();
        int __id17 = localUrl != null ? __ID_localUrl : 0;

        // PUT_FLAG_FIRST starts the put; the key is 0 because only the final call supplies it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id16, id, __id3, url, __id4, thumbnailUrl, __id17, localUrl);

        String localThumbnialUrl = entity.getLocalThumbnialUrl();
        int __id18 = localThumbnialUrl != null ? __ID_localThumbnialUrl : 0;
        String booId = entity.getBooId();
        int __id7 = booId != null ? __ID_booId : 0;
        String avatar = entity.getAvatar();
        int __id10 = avatar != null ? __ID_avatar : 0;
        String username = entity.getUsername();
        int __id11 = username != null ? __ID_username : 0;

        // Second string chunk with flags 0. It has to follow the first chunk and precede the
        // completing one.
        collect400000(cursor, 0, 0,
                __id18, localThumbnialUrl, __id7, booId, __id10, avatar, __id11, username);

        String nickName = entity.getNickName();
        int __id20 = nickName != null ? __ID_nickName : 0;
        String remarkName = entity.getRemarkName();
        int __id21 = remarkName != null ? __ID_remarkName : 0;
        String schoolId = entity.getSchoolId();
        int __id23 = schoolId != null ? __ID_schoolId : 0;

        // The last three strings plus one empty string slot and byte-array slot; createdAt,
        // createDate and likesNewNum fill the long slots, and dataType, isLiked and isFollow fill
        // the int slots, with booleans sent as 1 or 0; the float and double slots stay zero.
        collect313311(cursor, 0, 0,
                __id20, nickName, __id21, remarkName, __id23, schoolId, 0, null,
                __ID_createdAt, entity.getCreatedAt(), __ID_createDate, entity.getCreateDate(),
                __ID_likesNewNum, entity.getLikesNewNum(), __ID_dataType, entity.getDataType(),
                __ID_isLiked, entity.isLiked() ? 1 : 0, __ID_isFollow, entity.isFollow() ? 1 : 0, 0, 0, 0, 0);

        // Completing call: commentsNewNum, time and isRead (1 or 0), with the current postId as
        // key. A postId of 0 makes the store assign a new id; setPostId keeps it so the next put
        // updates that record.
        long __assignedId = collect004000(cursor, entity.getPostId(), PUT_FLAG_COMPLETE,
                __ID_commentsNewNum, entity.getCommentsNewNum(), __ID_time, entity.getTime(),
                __ID_isRead, entity.isRead() ? 1 : 0, 0, 0);
        entity.setPostId(__assignedId);

        return __assignedId;
    }
}
