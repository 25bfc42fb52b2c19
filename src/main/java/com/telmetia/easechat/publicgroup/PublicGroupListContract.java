/*
 * Pairs the category list screen with a presenter: the view asks getPublicGroupList for a page,
 * and the answer comes back through the view's result or error callback.
 */
package com.telmetia.easechat.publicgroup;

import com.telmetia.app.base.BaseView;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;

/**
 * Contract of the public group list of one category, loaded page by page.
 */
public interface PublicGroupListContract {

    interface View extends BaseView {
        /**
         * page is the page that was asked for; page 1 replaces the list, later pages are appended.
         */
        void showPublicGroupListResult(PublicGroupsResponse response, int page);

        void showPublicGroupListError(Throwable throwable);
    }

    abstract class Presenter {
        public abstract void getPublicGroupList(String category_id, int page);

        /**
         * Called by the list screen from onDestroy.
         */
        public abstract void onStop();
    }
}
