/*
 * The activity implements View and receives either a page of school groups or the error;
 * getSchoolGroups takes the school id and a page number, which the activity passes as 1.
 */
package com.telmetia.easechat.publicgroup;

import com.telmetia.app.base.BaseView;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;

/**
 * Contract of the public groups screen: the groups of the user's school, page by page.
 */
public interface PublicGroupsContract {

    interface View extends BaseView {
        void initSchoolGroupView(PublicGroupsResponse response);

        void showSchoolErrorView(Throwable throwable);
    }

    interface Presenter {
        void getSchoolGroups(String schoolId, int page);
    }
}
