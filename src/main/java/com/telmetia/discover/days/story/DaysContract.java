/*
 * Defines the contract between the days feed screen and its presenter. View lists the callbacks a
 * presenter uses to push results to the screen: badge and notice counts, feed items loaded from
 * local storage, a user's post lists, and error, empty and loading states. Presenter lists the
 * operations that load, page and clear that data. Presenter is an abstract class extending
 * BasePresenter, so an implementation inherits that base and supplies every listed operation.
 */
package com.telmetia.discover.days.story;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.days.model.News;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.UploadPost;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayClearNewPushUserReq;
import com.telmetia.discover.days.protocol.DayGetNewPushUserReq;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.requestmodel.FeedRequest;

import java.util.List;

import retrofit2.http.Body;

public interface DaysContract {

    /**
     * Callbacks the presenter invokes to update the screen. Most come in pairs for a first load
     * and a later page, with matching error and empty variants.
     */
    interface View extends BaseView {
        void showBadge(int count);

        void showClearNewPushers();
        /**
         * The old and new News values both reach the view, together with an int type, so the view
         * can compare them itself.
         */
        void showNewNotices(int type,News oldNewNotices, News newNewNotices);
        /**
         * The createdAt value is handed on with the loaded list so the view receives it along with
         * the items.
         */
        void showDaysFromLocal(List<Object> list,long createdAt);
        void showMoreFeeds(List<Object> listStory);
        void showPersonalBoos(PersonalDays personalDays,List<Post> list);
        void showPersonalMoreBoos(PersonalDays personalDays,List<Post> list);
        void showPersonalMoreBoosError(PersonalDays personalDays);
        void showPersonalNoMoreView(PersonalDays personalDays);
        void showNetworkUnavaliableError();
        void showDaysFromLocalError();
        void showDaysEmpty(boolean isEmpty);
        void hideLoading();
        void hideLoadMoreView();
        void hideRefreshView();
        void showNewPushers(String s);
    }

    /**
     * An abstract class rather than an interface, so it can extend BasePresenter. Every operation
     * is protected, so it can only be called from this package or from subclasses.
     */
    public abstract class Presenter extends BasePresenter{
        protected abstract void loadTopData();
        protected abstract void loadFeedsFromLocal(long createdAt);
        protected abstract void loadData();
        protected abstract void getNewsCount();
        protected abstract void getNewPushers(DayGetNewPushUserReq dayGetNewPushUserReq);
        /**
         * The post-list operations each take the PersonalDays they apply to, so results can be
         * reported back through the View methods that also take a PersonalDays.
         */
        protected abstract void getBoos(PersonalDays personalDays, DiaryRequest diaryRequest);
        protected abstract void loadMoreBoos(PersonalDays personalDays, long createdAt, DiaryRequest diaryRequest);
        protected abstract void loadMoreBoosFromLocal(PersonalDays personalDays, long createdAt, DiaryRequest diaryRequest);
        protected abstract void loadMoreFeeds(PersonalDays personalDays, FeedRequest feedRequest);
        protected abstract void getNewNotice(int defaultNum,News news);
        /**
         * The News argument travels with the clear request alongside the request object.
         */
        protected abstract void clearNewNotifcationCount(@Body DayClearNewNoticesCountReq dayClearNewNoticesCountReq,News news);
        protected abstract void clearNewPushers(DayClearNewPushUserReq dayClearNewPushUserReq);
        protected abstract void deleteUploadPost(UploadPost uploadPost);
        protected abstract void getBageCount();
    }
}
