/*
 * Presenter for the group detail screen that sends group lookups and join requests to the remote
 * group API and hands each result or error to the view. Every request subscribes on the io
 * scheduler and observes on the Android main thread, so view callbacks always run on the UI
 * thread. Each subscription goes into the shared compositeDisposable, and onStop clears it, so
 * requests still in flight then deliver nothing. getGroupCodeExist and getGroupInfoDate report
 * through the same pair of view callbacks, so the view handles a code lookup and a public group
 * fetch the same way.
 */
package com.telmetia.easechat.group.presenter;

import com.telmetia.app.exception.BooException;
import com.telmetia.easechat.group.bean.CodeGroupDetailBean;
import com.telmetia.easechat.group.bean.CodeStateInfo;
import com.telmetia.easechat.group.bean.CodeToGroupBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.request.ClaimPublicGroupRequest;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * MVP--Presenter
 */
public class GroupDetailInfoPresenter extends GroupDetailInfoContract.Presenter{

    private CompositeDisposable compositeDisposable;//holds all rx subscriptions, cleared in onStop()

    /**
     * Receives every success and error callback, always on the main thread.
     */
    private final GroupDetailInfoContract.View view;


    /**
     * The disposable container is created here, so any request method can be called straight after
     * construction.
     */
    public GroupDetailInfoPresenter(GroupDetailInfoContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    //Network API
    @Override
    public void getGroupCodeExist(String codeNames) {
        // The code is upper-cased before it is sent, so "ab12" and "AB12" query the same code. A
        // null codeNames throws NullPointerException on the caller's thread, before anything is
        // subscribed.
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().obtainGroupInfo(codeNames.toUpperCase())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CodeGroupDetailBean>() {
                    @Override
                    public void accept(CodeGroupDetailBean mcodeInfo) throws Exception {
                        view.showGetGroupCodeExistResult(mcodeInfo);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showGetGroupCodeExistError(throwable);
                    }
                }));
    }

    @Override
    public void getGroupInformation(String codeName) {
        // Unlike getGroupCodeExist, the code name is sent exactly as given, and errors come
        // through a plain Consumer<Throwable>.
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().judgeCodeState(codeName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CodeStateInfo>() {
                    @Override
                    public void accept(CodeStateInfo mCodeStateInfo) throws Exception {
                        view.showGetGroupInformationResult(mCodeStateInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showGetGroupInformationError(throwable);
                    }
                }));
    }

    @Override
    public void requestJoinService(String groupid, String send) {
        // The body carries only the note text; the group id travels as a separate path argument.
        ClaimPublicGroupRequest claimPublicGroupRequest=new ClaimPublicGroupRequest();
        claimPublicGroupRequest.setNote(send);
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().claimPublicGroup(groupid,claimPublicGroupRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The raw response string is logged and then passed unchanged to the view.
                        LOGUtils.LOGE("requestJoinService==== 返回 == "+s);
                        view.showRequestJoinServiceResult(s);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showRequestJoinServiceError(throwable);
                    }
                }));

    }

    @Override
    public void joinGroup(String groupid,String codeName, CodeGroupDetailBean.DataBean.GroupInfoBean mGroupInfoBean) {
        // Only the code name goes into the request body; the group id is passed separately to
        // addinviteCode.
        CodeToGroupBean mAddToGroupBean = new CodeToGroupBean();
        mAddToGroupBean.setCode(codeName);
        LOGUtils.LOGE("loading_button===goToGroup=");
        compositeDisposable.add(GroupApiService.getInstance().getGroupApi().addinviteCode(groupid,mAddToGroupBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestSuccessInfo>() {
                    @Override
                    public void accept(RequestSuccessInfo codeInfo) throws Exception {
                        view.showGoToGroupResult(codeInfo);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showGoToGroupError(throwable);
                    }
                }));
    }

    @Override
    public void getGroupInfoDate(String groupid) {

        // Fetches public group info by id and reports through showGetGroupCodeExistResult/Error,
        // the same callbacks that getGroupCodeExist uses.
        compositeDisposable.add(
                GroupApiService.getInstance().getGroupApi().getPublicGroupInfo(groupid)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CodeGroupDetailBean>() {
                            @Override
                            public void accept(CodeGroupDetailBean mgroupInfo) throws Exception {

                                LOGUtils.LOGE(" 获取群信息  "+mgroupInfo.toString());
                                view.showGetGroupCodeExistResult(mgroupInfo);

                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {

                                view.showGetGroupCodeExistError(throwable);
                            }
                        })
        );

    }

    @Override
    public void joinPublicGroup(String groupid) {
        // Joins a public group directly by id, with no note body, unlike requestJoinService.
        compositeDisposable.add(
                GroupApiService.getInstance().getGroupApi().joinPublicGroup(groupid)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {

                                LOGUtils.LOGE(" 公开群直接入群  "+s.toString());
                                view.showJoinPublicGroupResult(s);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.showJoinPublicGroupError(throwable);

                            }
                        })
        );
    }

    @Override
    public void onStop() {
        // clear() disposes every subscription added so far but leaves the container usable, so the
        // presenter can still start new requests after onStop.
        compositeDisposable.clear();
    }
}
