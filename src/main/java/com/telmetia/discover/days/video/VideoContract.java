/*
 * Contract between VideoActivity and VideoPresenter: the presenter loads a post's video by id and
 * reports back through the four view callbacks.
 */
package com.telmetia.discover.days.video;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;

public interface VideoContract {

    interface View extends BaseView {

        void showDownloadVideo(String path, long duration);

        void showDownloadVideoError();

        void hideLoading();

        void showContentDeleted();
    }

    abstract class Presenter extends BasePresenter {

        protected abstract void loadVideo(String postId);
    }
}
