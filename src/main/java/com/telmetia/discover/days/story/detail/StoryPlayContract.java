/*
 * Defines the view and presenter roles for the story playback screen. The View interface lists
 * callbacks for loaded posts, likes, comments, deletion, saving, forwarding, reports and paging,
 * many of which carry the list index they refer to. The abstract Presenter declares the matching
 * operations, taking protocol request objects along with the Post and its index.
 */
package com.telmetia.discover.days.story.detail;

import android.graphics.Bitmap;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.protocol.DayDeleteDiaryReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeReq;
import com.telmetia.discover.days.protocol.DayReportDiaryReq;
import com.telmetia.discover.days.requestmodel.DiaryRequest;

import java.util.List;

public interface StoryPlayContract {

    interface View extends BaseView {
        /**
         * This overload takes no index, unlike showContentDeleted(int) further down, so the view
         * must handle both a list-wide case and a case tied to one position.
         */
        void showContentDeleted();

        void showPost(Post post, int index);

        /**
         * Receives the post id and index as well as the error, so the view can tell which entry
         * failed without a Post object.
         */
        void showPostError(Throwable throwable, String postId, int index);

        void showLike(Post post, int index);

        void showError(Throwable throwable);

        void showUnLike(Post post, int index);

        void showLocalPostList(List<Post> postList);

        void hideLoading();

        void showLocalPostError(Throwable throwable);

        void showDeleteError(Throwable throwable);

        void showDeleteSuccess(int index);

        void showSaveError();

        void showSaveSuccess();

        void showCommentError(Throwable throwable);

        void showCommentSuccess(int index);

        void showContentDeleted(int index);

        void showForwardError();

        /**
         * Receives the forwarded Post together with a path string.
         */
        void showForwardSuccess(Post post, String path);

        void showMoreBoos(List<Post> booList);

        void showNoMoreBoos();

        void showRefreshLocalPost(Post post, int index);

        void showReportedSuccess();

        void showMoreBoosError(Throwable throwable);
    }


    /**
     * An abstract class instead of an interface, so its operations can be protected. Callers in
     * this package, such as StoryPlayActivity, and subclasses can still invoke them.
     */
    abstract class Presenter implements BasePresenter {

        protected abstract void forwardToChatRoom(Post story, Bitmap bitmap);

        protected abstract void reportPost(DayReportDiaryReq request, Post post);

        protected abstract void saveToAlbum(Post post, Bitmap bitmap);

        protected abstract void deleteBoos(DayDeleteDiaryReq request, Post post, int index);

        protected abstract void likePost(DayDiaryLikeReq request, Post post, int index);

        protected abstract void unlikePost(DayDiaryUnlikeReq request, Post post, int index);

        protected abstract void commentPost(DayDiaryCommentReq request, Post post, int index);

        /**
         * Takes a circle id and a school-poster flag, a start and end time, and the last ress id
         * as separate values, so the time window and position of the page are chosen by the
         * caller.
         */
        protected abstract void loadPostList(String circleId, boolean isSchoolPoster,
                                             long startTime, long endTime, long lastressid);

        protected abstract void loadPost(String ressId, boolean isSchoolPoster, int index);

        protected abstract void refreshLocalPost(String ressId, int index);

        protected abstract void loadMoreBoos(Post post, DiaryRequest diaryRequest);

        /**
         * The same as loadMoreBoos, plus a needloadremote flag that the caller sets for each call.
         */
        protected abstract void loadMoreBoosFromLocal(Post post, boolean needloadremote,
                                                      DiaryRequest diaryRequest);
    }
}
