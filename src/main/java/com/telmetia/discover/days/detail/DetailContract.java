/*
 * Declares the contract between the post-detail screen and its presenter. View lists the callbacks
 * the screen offers for showing a post, its comments and likes, their errors, and deletion
 * results. Presenter lists the operations that load a post locally or from the network, fetch and
 * page comments and likes, and send like, unlike, comment and comment-deletion requests. Each
 * request-sending operation takes the matching request object.
 */
package com.telmetia.discover.days.detail;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.protocol.DayDiaryCommentDelReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeReq;
import com.telmetia.discover.days.protocol.DayGetCommentsReq;
import com.telmetia.discover.days.protocol.DayGetLikesReq;

import java.util.List;

public interface DetailContract {

    /**
     * Display side of the contract. Loading and sending operations report success through one
     * method, and most also have a matching error method.
     */
    interface View extends BaseView {
        void hideLoading();
        void showLocalPost(Post post, boolean isLiked);
        void refreshLocalPost(Post post);
        void showNetworkUnavaliableError();
        /**
         * Receives a List<Object>, the same element type as the model list passed to
         * getPostComments.
         */
        void showComments(List<Object> items);
        void showCommentsError();
        void showLikes(Likes likes);
        void showLikesError(Throwable e);
        void showLike(Post post);
        void showUnLike(Post post);
        void showComment(Comment comment);
        void showCommentError();
        void showMoreComments(List<Comment> comments);
        void showMoreCommentsError();
        void showDeleteComment(Comment comment);
        void showCommentDeleteError();
        void showContentDeleted();
        void hideLoadMoreView();
    }

    /**
     * Operations the screen calls. The three methods that fetch a post by id take a diary id, a
     * direction value and another version id.
     */
    abstract class Presenter extends BasePresenter {
        protected abstract void getDetailInfo(String diaryId, int currentDirection, String oherVersionId);
        protected abstract void refreshDetialInfo(String diaryId, int currentDirection, String oherVersionId);
        protected abstract void loadLocalPost(Post post);
        protected abstract void refreshLocalPost(String diaryId, int currentDirection, String oherVersionId);
        protected abstract void getPostComments(List<Object> model, DayGetCommentsReq request);
        protected abstract void commentPost(DayDiaryCommentReq request, Comment comment);
        protected abstract void getLikesInfo(DayGetLikesReq request, Post likedPost);
        /**
         * likePost and unlikePost take the post being changed and a mood id, in addition to the
         * request.
         */
        protected abstract void likePost(DayDiaryLikeReq request, Post likedPost, long moodId);
        protected abstract void unlikePost(DayDiaryUnlikeReq request, Post unLikePost, long moodId);
        protected abstract void loadMoreComments(DayGetCommentsReq request);
        protected abstract void deleteComment(DayDiaryCommentDelReq request, Comment myComment);
    }
}
