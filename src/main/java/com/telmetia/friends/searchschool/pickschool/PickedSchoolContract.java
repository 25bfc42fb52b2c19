/*
 * Contract between the school-picking screen and its presenter. The presenter issues requests by
 * URL or through the friend API. The view receives nearby schools, a home city and country, school
 * contacts, or an error through showHideLocation.
 */
package com.telmetia.friends.searchschool.pickschool;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;

import java.util.List;

/**
 * Presenter页面的控制。
 * <p>
 * <p>
 * Presenter 请求后台
 * View 接受后台返回
 */

public interface PickedSchoolContract {
    interface View extends BaseView {

        void showSchool(List<PickedBean> mPickedBeanInfo);
        void showSchoolHome(String  cityname,String countryname);
        void showHideLocation(Throwable throwable);
        void showSchoolLocation(SchoolContactsBean mSchoolContactsBean);
    }

    /**
     * These abstract methods have no access modifier, so only classes in this package can
     * implement or call them.
     */
    abstract class Presenter extends BasePresenter {
        abstract void getGoogleMapSchool( String url);
        abstract void getGoogleHomeSchool( String url);
        abstract void onStop();

        abstract void  getfriendsSchool();
        abstract void  getUploadLocation(String lat,String lon);
    }

}
