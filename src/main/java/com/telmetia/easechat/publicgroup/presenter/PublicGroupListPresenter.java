/*
 * Loads one page of public groups for a category. The group API is subscribed on an IO thread, and
 * the result or error is delivered to the view on the main thread. Each request is added to a
 * CompositeDisposable, and onStop clears it so pending requests are disposed and their callbacks
 * never reach the view. Because clear() leaves the composite usable, getPublicGroupList still
 * works after onStop.
 */
package com.telmetia.easechat.publicgroup.presenter;

import com.telmetia.app.exception.BooException;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.publicgroup.PublicGroupListContract;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PublicGroupListPresenter extends PublicGroupListContract.Presenter {
    private CompositeDisposable compositeDisposable;

    private final PublicGroupListContract.View view;

    public PublicGroupListPresenter(PublicGroupListContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void getPublicGroupList(String category_id, final int page) {


        LOGUtils.LOGE("getPublicGroupList====" + " getPublicGroupList :  " + page);
        // The final page number is captured and passed back with the response, so the view knows
        // which page arrived.
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().getPublicGroupData(page, category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicGroupsResponse>() {
                    @Override
                    public void accept(PublicGroupsResponse s) throws Exception {
                        LOGUtils.LOGE("getPublicGroupList====" + " " + s);
                        view.showPublicGroupListResult(s, page);

                    }
                },new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        LOGUtils.LOGE("getPublicGroupList====" + "error");

                        view.showPublicGroupListError(throwable);
                    }
                }));


    }

    @Override
    public void onStop() {
        // clear() disposes the current requests but, unlike dispose(), still accepts new ones
        // later.
        compositeDisposable.clear();
    }


}
