/*
 * Declares the view callbacks that report a school search result or a failure, and the presenter
 * base whose package-private methods start a search by URL and stop work.
 */
package com.telmetia.friends.searchschool;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.friends.searchschool.pickschool.PickedBean;

import java.util.List;

public interface SearchSchoolContract {
    interface View extends BaseView {
        void showSchool(List<PickedBean> placemarark);
        void showSchoolError();
    }
    abstract class Presenter extends BasePresenter {
        abstract void getGoogleMapSchool(String urlString);
        abstract void onStop();
    }
}
