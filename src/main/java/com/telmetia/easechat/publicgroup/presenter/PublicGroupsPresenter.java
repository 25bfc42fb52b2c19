/*
 * Requests a page of a school's groups from the group API by school id. It subscribes on an IO
 * thread and observes on the main thread, then hands the response to initSchoolGroupView or the
 * error to showSchoolErrorView. stop() clears the pending subscriptions and leaves the presenter
 * usable for new requests.
 */
package com.telmetia.easechat.publicgroup.presenter;

import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.publicgroup.PublicGroupsContract;
import com.telmetia.easechat.publicgroup.model.PublicGroupsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PublicGroupsPresenter implements PublicGroupsContract.Presenter {

    private PublicGroupsContract.View view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    public PublicGroupsPresenter(PublicGroupsContract.View view) {
        this.view = view;

    }

    public void stop() {
        disposables.clear();
    }

    @Override
    public void getSchoolGroups(String schoolId, int page) {
        // Unlike the public list presenter, the page number is not handed back to the view.
        disposables.add(GroupApiService.getInstance().getGroupApi().getSchoolGroupData(page, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublicGroupsResponse>() {
                    @Override
                    public void accept(PublicGroupsResponse publicGroupsResponse) throws Exception {
                        view.initSchoolGroupView(publicGroupsResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showSchoolErrorView(throwable);
                    }
                }));
    }

}
