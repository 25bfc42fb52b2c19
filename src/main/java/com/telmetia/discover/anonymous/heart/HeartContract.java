/*
 * Declares the calls between the heart list screen and its presenter. The presenter loads a first
 * page, loads further pages and marks entries read. The view receives each result as a full list,
 * an appended list, a read confirmation or an error.
 */
package com.telmetia.discover.anonymous.heart;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.discover.anonymous.heart.entity.HeartPoll;
import com.telmetia.discover.anonymous.heart.entity.HeartRequest;

import java.util.List;

public interface HeartContract {

    interface View extends BaseView {
        public void showInteretError();

        public void showError(int error,String msg);

        public void showMetionedPollList(List<HeartPoll> heartPolls);

        public void showMoreMetionedList(List<HeartPoll> heartPolls);
        
        public void setReadResult();
        
        void showLoadResult();

        void hideDialog();

    }

    abstract class Presenter extends BasePresenter {

        /**
         * Called for the first page; the result should arrive through showMetionedPollList.
         */
        abstract void getMetionedPollList(HeartRequest heartRequest);

        /**
         * Called for later pages; the result should arrive through showMoreMetionedList, which
         * appends rather than replaces.
         */
        abstract void loadMoreMetionedList(HeartRequest heartRequest);

        abstract void setMetionedRead(String last_time,int page);

    }

}
