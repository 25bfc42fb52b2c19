/*
 * Sends the poll's words to the anonymous service's filter call on an IO thread and, back on the
 * main thread, tells the view whether sensitive words were found. Each request's subscription is
 * kept in a composite so onStop can cancel any still pending. Because clear leaves the composite
 * open, the presenter can start new checks after onStop.
 */
package com.telmetia.discover.anonymous.poll;

import com.telmetia.discover.anonymous.poll.PollBean.PollBean;
import com.telmetia.discover.anonymous.service.AnonymousService;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 *匿名发起投票--- 敏感词
 */

public class PollCreatePrensenter extends PollContract.Presenter {

  private final PollContract.View view;
  private CompositeDisposable compositeDisposable;
  
  public PollCreatePrensenter(PollContract.View view) {

    this.view = view;
    compositeDisposable = new CompositeDisposable();
  }

  @Override void sensitiveWordsDialog(PollBean pollBean) {
    RequestParams params = new RequestParams("words",pollBean.getWords());
    LOGUtils.LOGE("pollJson====" + params);
    Disposable disposable = AnonymousService.getInstance()
        .getAnonymousApi()
        .filterWords(pollBean.getWords())
        .subscribeOn(Schedulers.io())
        .doOnNext(new Consumer<PollInfo>() {
          @Override public void accept(PollInfo mReportResult) throws Exception {

          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action() {
          @Override public void run() throws Exception {
          }
        })
        .subscribe(new Consumer<PollInfo>() {
          @Override public void accept(PollInfo mPollInfo) throws Exception {
            // Only the exact string "true" counts as a hit; for example "TRUE" and "false" both
            // lead to showAddFriends.
            if (mPollInfo.getData().getIsexist().equals("true")){
              view.showSensitiveDialog();
            }else {
              //没有敏感词,继续添加好友动作
              view.showAddFriends();
            }

          }
        }, new Consumer<Throwable>() {
          // On a network or parsing error neither dialog is shown; the view is only told to hide
          // its dialog.
          @Override public void accept(Throwable throwable) throws Exception {

            view.hideDialog();
          }
        });
    // Tracked so onStop can dispose it if the screen stops before the response arrives.
    this.compositeDisposable.add(disposable);
  }

  @Override void onStop() {
    compositeDisposable.clear();
  }
}
