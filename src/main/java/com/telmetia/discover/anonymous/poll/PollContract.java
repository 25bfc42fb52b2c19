/*
 * Pairs the poll screen's view callbacks with a presenter that checks poll text for sensitive
 * words and reports the outcome through showSensitiveDialog, showAddFriends or hideDialog.
 */
package com.telmetia.discover.anonymous.poll;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.discover.anonymous.poll.PollBean.PollBean;

public interface PollContract {

  interface View extends BaseView {

    void showAddFriends();

    void showSensitiveDialog();

    void hideDialog();
  }

   abstract class Presenter extends BasePresenter {

    //敏感词检查
    abstract void sensitiveWordsDialog(PollBean pollBean);

    //Presenter 生命周期
    abstract void onStop();

  }
}
