/*
 * Contract for the grade-editing screen. The presenter saves a PickInfo and requests suggested
 * friends, either overall or near a latitude and longitude. The view receives the saved
 * EditBeanInfo or an error.
 */
package com.telmetia.friends.searchschool.upload;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.friends.searchschool.pickschool.PickInfo;

public interface EditGradeContract {

    interface  View extends BaseView{

        void  showError(Throwable throwable);
        void  showSchool(EditBeanInfo info);
    }

    abstract class Presenter extends BasePresenter {

        abstract void setSchool(PickInfo mPickinfo);
        protected  abstract  void getSuggestionFriend();
        protected  abstract void getSuggestionLocationFriend(String lat,String lon);

        abstract void onStop();
    }

}
