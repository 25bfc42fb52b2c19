/*
 * Declares the contract between the personal days screen and its presenter. The presenter loads a
 * user's profile, diary posts grouped by day and album items, and reports results back through the
 * View callbacks. First pages, further pages, empty lists, end-of-list and errors each have their
 * own callback, so a View implementation can update each part of the screen separately.
 */
package com.telmetia.discover.days.personal;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.days.model.PersonalOneDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.requestmodel.AlbumRequest;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

public interface  PersonalDaysContract {

    interface View extends BaseView{

        void showError(Throwable throwable);

        void showPersonalBoos(PersonalOneDays personalOneDays, List<Post> posts);

        void showPersonalBoosError();

        void showUserInfo(EaseUser easeUser);

        void showPersonalAlbum(List<Object> list);

        void showPersonalAlbumError(Throwable throwable);

        void showPersonalAlbumEmpty();

        void showPersonalMoreBoos(PersonalOneDays personalOneDays, List<Post> posts);

        void showPersonalMoreAlbum(List<Object> list);

        void hideLoading();

        void showPersonalNoMoreView(PersonalOneDays personalOneDays);

        void hideLoadMoreView();

        void showPersonalMoreBoosError(PersonalOneDays personalOneDays);

        void showNetworkUnavaliableError();
    }

    abstract class Presenter extends BasePresenter{

        /**
         * Each loader takes a request object describing what to fetch; the paging loaders also
         * take the day being extended and a timestamp.
         */
        protected abstract void getBoos(PersonalOneDays personalOneDays, DiaryRequest diaryRequest);

        protected abstract void loadUserInfo(String userId, String accoutId);

        protected abstract void getAlbum(AlbumRequest albumRequest);

        protected abstract void refreshAlbum(String userId ,AlbumRequest albumRequest);

        protected abstract void loadMoreAlbum(AlbumRequest albumRequest);

        protected abstract void loadAlbumFromLocal(AlbumRequest albumRequest);

        protected abstract void loadMoreBoos(PersonalOneDays personalOneDays, long timestamp, DiaryRequest diaryRequest);

        /**
         * Same parameters as loadMoreBoos, but named for a local source.
         */
        protected abstract void loadMoreBoosFromLocal(PersonalOneDays personalOneDays, long timestamp, DiaryRequest diaryRequest);


    }
}
