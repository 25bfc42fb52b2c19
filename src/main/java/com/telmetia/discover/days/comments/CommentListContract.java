/*
 * Contract between the notices screen's View and an abstract Presenter. Each presenter method
 * takes one request object. The View has separate success and error callbacks for the first page
 * and for extra pages, so the screen can tell a failed first load from a failed extra page.
 */
package com.telmetia.discover.days.comments;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayClearNoticeReq;
import com.telmetia.discover.days.protocol.DayDelNoticeReq;
import com.telmetia.discover.days.protocol.DayGetNoticesReq;

import java.util.List;

/**
 * Pairs the notices list (comments and likes on the user's posts) with its presenter. First page
 * and "more" have their own result and error callbacks, as do deleting one notice and clearing
 * them all.
 */
public interface CommentListContract {

    interface View extends BaseView {

        void showComments(List<Comment> comments);

        void showCommentsError(Throwable throwable);

        void showCommentsEmpty();

        void showMoreComments(List<Comment> comments);

        void showMoreCommentsError(Throwable throwable);

        /**
         * Takes a Comment, matching the Comment that deleteNotice receives together with its
         * request.
         */
        void showDeleteNotice(Comment comment);

        void showDeleteNoticeError(Throwable throwable);

        /**
         * Clearing all notices has only an error callback; View has no success method for it.
         */
        void showClearError(Throwable throwable);

        void hideLoadMore();

        void hideLoading();
    }

    abstract class Presenter extends BasePresenter {

        protected abstract void getComments(DayGetNoticesReq dayGetNoticesReq);

        protected abstract void loadMoreComments(DayGetNoticesReq dayGetNoticesReq);

        protected abstract void deleteNotice(DayDelNoticeReq dayDelNoticeReq, Comment comment);

        protected abstract void clearAllNotice(DayClearNoticeReq dayClearNoticeReq);

        protected abstract void clearNewNotifcationCount(DayClearNewNoticesCountReq dayClearNewNoticesCountReq);
    }
}
