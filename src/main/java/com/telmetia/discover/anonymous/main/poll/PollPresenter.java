/*
 * Drives the poll screen. It reads the locally stored poll list and answer position, asks the
 * server for UGC polls, merges them into the stored list, and sends answers, skips and reports,
 * telling the View each outcome. Most requests run on the io scheduler and deliver results on the
 * Android main thread. Network calls go into one CompositeDisposable that stop clears; repository
 * calls and skipPoll are not tracked there. State shared between calls lives in SharedPreferences:
 * the answer position, a wait deadline, the stored list and the last shown poll under
 * poll_PGC_NAME.
 */
package com.telmetia.discover.anonymous.main.poll;

import com.telmetia.app.exception.BooException;
import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.base.AnonySuccess;
import com.telmetia.discover.anonymous.base.AnonymousException;
import com.telmetia.discover.anonymous.base.Result;
import com.telmetia.discover.anonymous.base.Success;
import com.telmetia.discover.anonymous.main.poll.entity.PGCRequest;
import com.telmetia.discover.anonymous.main.poll.entity.Poll;
import com.telmetia.discover.anonymous.main.poll.entity.PollModel;
import com.telmetia.discover.anonymous.main.poll.entity.PollSkipRequest;
import com.telmetia.discover.anonymous.main.poll.entity.PollUGCInfo;
import com.telmetia.discover.anonymous.main.poll.entity.PollUgcNum;
import com.telmetia.discover.anonymous.main.poll.entity.PollUser;
import com.telmetia.discover.anonymous.main.poll.entity.ReportRequest;
import com.telmetia.discover.anonymous.main.poll.entity.UGCRequest;
import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.discover.anonymous.service.AnonymousService;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PollPresenter extends PollContract.Presenter {

    /**
     * The screen every callback reports to; it is set once in the constructor and never replaced.
     */
    PollContract.View view;
    /**
     * One hour in milliseconds (1000 * 60 * 60 = 3,600,000); getAllPoll treats a wait deadline
     * more than this far ahead the same as a deadline already passed.
     */
    public static final int COUNT_DOWN_TIME = 1000 * 60 * 60;
    private int numNumber;

    public PollPresenter(PollContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Collects the subscriptions of network requests so stop can dispose them together; it is
     * created in the constructor before any request can start.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    void getAllPoll() {
        AnonymousRepository.getInstance().getPollList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Poll>>() {
                    @Override
                    public void accept(List<Poll> pollList) throws Exception {
                        int foll_position = SharedPreferencesUtil.share().getInt("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION");
                        long wait_millis = SharedPreferencesUtil.share().getLong("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME");
                        long now = System.currentTimeMillis();
                        long wait_time = wait_millis - now;
                        if (wait_time > 0) {
                            if (wait_time > COUNT_DOWN_TIME) {
                                if (pollList != null && pollList.size() > 0) {
                                    // A position up to the list size, equal included, is accepted.
                                    // Example: a 12-item list with position 12 is shown. A larger
                                    // position resets the position to 0, clears the stored list
                                    // and shows the local PGC view.
                                    if (foll_position <= pollList.size()) {
                                        view.showPollList(pollList);
                                        // The list is shown first; queryUGCQestion may later add
                                        // UGC polls through a separate callback.
                                        queryUGCQestion(pollList, foll_position);
                                    } else {
                                        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
                                        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
                                        view.showLocalPGC();
                                    }
                                } else {
                                    // A null or empty stored list takes the same reset path as a
                                    // position past the end.
                                    SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
                                    SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
                                    view.showLocalPGC();
                                }
                            } else {
                                view.showWaitResult();
                            }
                        } else {
                            // Same checks as the branch above, used when the deadline is not in
                            // the future.
                            if (pollList != null && pollList.size() > 0) {
                                if (foll_position <= pollList.size()) {
                                    view.showPollList(pollList);
                                    queryUGCQestion(pollList, foll_position);
                                } else {
                                    SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
                                    SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
                                    view.showLocalPGC();
                                }
                            } else {
                                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
                                SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
                                view.showLocalPGC();
                            }
                        }
                    }
                }, new AnonymousException());
    }

    /**
     * Asks the server for the count of available UGC polls, but only when initContain finds a type
     * 2 poll at or after the answer position. A positive count leads to showUGCQUestion fetching
     * them. A zero or negative count does nothing. The request is tracked, so stop cancels it.
     */
    private void queryUGCQestion(List<Poll> pollList, int foll_position) {
        boolean isContain = initContain(pollList, foll_position);
        if (isContain) {
            Disposable disposable = AnonymousService.getInstance().getAnonymousApi().getAnonyQueryNum()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PollUgcNum>() {
                        @Override
                        public void accept(PollUgcNum pollUgcNum) throws Exception {
                            // A reply without data throws here; RxJava then passes the exception
                            // to the BooException error consumer instead of this method.
                            int num = pollUgcNum.getData().getNum();
                            LOGUtils.LOGI("num===" + num);
                            if (num > 0) {
                                showUGCQUestion();
                            }
                        }
                    }, new BooException());
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Fetches the UGC polls and passes a non-empty list to showUGCPollListInfo. A null reply or an
     * empty or null list shows nothing.
     */
    private void showUGCQUestion() {
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi().getAnonyPoll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PollUGCInfo>() {
                    @Override
                    public void accept(PollUGCInfo mPollUGCInfo) throws Exception {
                        if (mPollUGCInfo != null) {
                            List<Poll> pollsListInfos = mPollUGCInfo.getData().getPolls();
                            if (pollsListInfos != null && pollsListInfos.size() > 0) {
                                view.showUGCPollListInfo(pollsListInfos);
                            }
                        }
                    }
                }, new BooException());

        compositeDisposable.add(disposable);
    }

    /**
     * Returns true when the position is below 12 and any poll from that index to the end has type
     * 2. The loop keeps going after a match, but the result does not change. Example: position 3
     * in a 10-item list checks indices 3 to 9. Position 12 or more, or one past the end, returns
     * false without a match.
     */
    private boolean initContain(List<Poll> pollList, int foll_position) {
        boolean isPGC = false;
        if (foll_position < 12) {
            for (int i = foll_position; i < pollList.size(); i++) {
                if (pollList.get(i).getType() == 2) {
                    isPGC = true;
                }
            }
        }
        return isPGC;
    }

    /**
     * Fetches polls from the server. A non-empty list is saved locally and shown. A reply whose
     * data is missing or whose list is empty shows the poll-over view. A null reply shows nothing,
     * and any request error shows error code 10.
     */
    private void getPollDataFromNet() {
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi().getAnonyPoll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PollUGCInfo>() {
                    @Override
                    public void accept(PollUGCInfo mPollUGCInfo) throws Exception {
                        // Reads the polls only when the reply and its data are present.
                        List<Poll> receivedPolls = mPollUGCInfo != null && mPollUGCInfo.getData() != null ? mPollUGCInfo.getData().getPolls() : null;
                        if (mPollUGCInfo != null) {
                            PollModel pollModel = mPollUGCInfo.getData();
                            if (pollModel != null && pollModel.getPolls() != null && pollModel.getPolls().size() > 0) {
                                // The save runs in the background, and showPollList does not wait
                                // for it. showNoLoading is called only after the save succeeds.
                                asyncLocalPollData(pollModel.getPolls());
                                view.showPollList(mPollUGCInfo.getData().getPolls());
                            } else {
                                view.showPollOver();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(10, "获取题目失败");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Writes the list through the repository on the io scheduler and calls showNoLoading once the
     * save reports success; errors go to AnonymousException. The subscription is not added to
     * compositeDisposable, so stop does not cancel it.
     */
    private void asyncLocalPollData(List<Poll> pollArrayList) {
        AnonymousRepository.getInstance().savePollList(pollArrayList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        //更新本地问卷成功
                        LOGUtils.LOGE("更新本地问卷成功");
                        view.showNoLoading();
                    }
                }, new AnonymousException());
    }

    @Override
    void skipPoll(PollSkipRequest request) {
        String requestJson = GsonUtil.get().toJson(request);
        LOGUtils.LOGE("skip=" + requestJson);
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    String mData = new String(responseBody, 0, responseBody.length);
                    LOGUtils.LOGE(mData);
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // Result<Success> instead of a raw Result with untyped data.
                    Type type = new TypeToken<Result<Success>>() {

                    }.getType();
                    Result<Success> successResult = null;
                    try {
                        successResult = GsonUtil.get().fromJson(mData, type);
                    } catch (JsonParseException e) {
                        LOGUtils.LOGE("skip reply unreadable");
                    }
                    // A reply whose data or msg is missing is ignored; only "ok" in any case shows
                    // the result.
                    if (successResult != null && successResult.getData() != null
                            && "ok".equalsIgnoreCase(successResult.getData().getMsg())) {
                        view.showSkipResult();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    String mData = new String(responseBody, 0, responseBody.length);
                    LOGUtils.LOGE(mData);
                }
                view.hideLoading();
                view.showInteretError();
            }
        };
        AnonymousHttpUtil.postWithJson("https://poll.example/api/anony/skippoll", requestJson, handler);
    }

    @Override
    void answerPGCPoll(PGCRequest request) {
        String requestJson = GsonUtil.get().toJson(request);
        LOGUtils.LOGE("anserPGC=" + requestJson);
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi().answerPgcPoll(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnonySuccess>() {
                    @Override
                    public void accept(AnonySuccess successResult) throws Exception {
                        // A reply without data or msg throws here, and RxJava routes that
                        // exception to the error consumer, so it also ends in showInteretError.
                        if (successResult.getData().getMsg().equalsIgnoreCase("ok")) {
                            view.showAnswerPGCResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showInteretError();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    void answerUGCPoll(UGCRequest request) {
        String requestJson = GsonUtil.get().toJson(request);
        LOGUtils.LOGE("answerUGC=" + requestJson);
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi().answerUgcPoll(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnonySuccess>() {
                    @Override
                    public void accept(AnonySuccess successResult) throws Exception {
                        if (successResult.getData().getMsg().equalsIgnoreCase("ok")) {
                            view.showAnswerPGCResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showInteretError();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    void reportPoll(ReportRequest request) {
        String requestJson = GsonUtil.get().toJson(request);
        LOGUtils.LOGE("report=" + requestJson);
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi().reportPoll(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnonySuccess>() {
                    @Override
                    public void accept(AnonySuccess successResult) throws Exception {
                        if (successResult.getData().getMsg().equalsIgnoreCase("ok")) {
                            view.showReportResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    void updatePollList(List<Poll> pollList) {
        AnonymousRepository.getInstance().savePollList(pollList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.showReportResult();
                    }
                }, new AnonymousException());
    }

    @Override
    void initPollData(final Poll poll, boolean isOver) {
        AnonymousRepository.getInstance().getRandomPollUserList()
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<PollUser>>() {
                    @Override
                    public void accept(List<PollUser> pollUsers) throws Exception {
                        List<String> names = new ArrayList<>();
                        List<String> phones = new ArrayList<>();
                        for (PollUser pollUser : pollUsers) {
                            names.add(pollUser.getName());
                            phones.add(pollUser.getPhone());
                        }
                        poll.setNames(names);
                        poll.setPhones(phones);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PollUser>>() {
                    @Override
                    public void accept(List<PollUser> pollUsers) throws Exception {
                        // Taken together, the three checks mean null names or fewer than two
                        // names; one contact is not enough to show the poll.
                        if (poll.getNames() == null || poll.getNames().size() == 0 || poll.getNames().size() < 2) {
                            view.showUselessContactDialog();
                        } else {
                            if (!isOver) {
                                view.showPollViewData(poll);
                                SharedPreferencesUtil.share().save("poll_PGC_NAME", GsonUtil.get().toJson(poll));
                                LOGUtils.LOGE("mPollCount=====77777777777777");
                            } else {
                                String pollPGCNames = SharedPreferencesUtil.share().getString("poll_PGC_NAME");
                                // A missing poll_PGC_NAME entry is treated as nothing saved yet,
                                // so this poll becomes the saved one.
                                if (pollPGCNames == null) {
                                    String pGCNames = GsonUtil.get().toJson(poll);
                                    LOGUtils.LOGE("mPollCount=====4444444444==pGCNames" + pGCNames);
                                    SharedPreferencesUtil.share().save("poll_PGC_NAME", pGCNames);
                                    view.showPGCPollViewData(poll);
                                } else {
                                    LOGUtils.LOGE("mPollCount=====66666666666");
                                    // The TypeToken lets Gson rebuild a Poll, including the names
                                    // and phones saved with it, from the stored JSON.
                                    Type types = new TypeToken<Poll>() {
                                    }.getType();
                                    Poll polls = GsonUtil.get().fromJson(pollPGCNames, types);
                                    view.showPollViewData(polls);
                                }
                            }
                        }
                    }
                }, new AnonymousException());
    }

    @Override
    void initPollPGCData(final Poll poll, boolean isOver) {
        AnonymousRepository.getInstance().getRandomPolPGClUserList()
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<PollUser>>() {
                    @Override
                    public void accept(List<PollUser> pollUsers) throws Exception {
                        List<String> names = new ArrayList<>();
                        List<String> phones = new ArrayList<>();
                        for (PollUser pollUser : pollUsers) {
                            names.add(pollUser.getName());
                            phones.add(pollUser.getPhone());
                        }
                        poll.setNames(names);
                        poll.setPhones(phones);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PollUser>>() {
                    @Override
                    public void accept(List<PollUser> pollUsers) throws Exception {
                        if (poll.getNames() == null || poll.getNames().size() == 0 || poll.getNames().size() < 2) {
                            view.showUselessContactDialog();
                        } else {
                            view.showPollViewData(poll);
                            SharedPreferencesUtil.share().save("poll_PGC_NAME", GsonUtil.get().toJson(poll));
                        }
                    }
                }, new AnonymousException());
    }

    @Override
    void getPollData() {
    }

    @Override
    void savePollUGC(final List<Poll> pollListInfos) {

        AnonymousRepository.getInstance().getPollList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Poll>>() {
                    @Override
                    public void accept(List<Poll> pollList) throws Exception {
                        int foll_position = SharedPreferencesUtil.share().getInt("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION");
                        List<Poll> pollListBeans = new ArrayList<Poll>();
                        List<Poll> pollListBeanInfos = new ArrayList<Poll>();
                        String pollIdAtPosition = pollList.get(foll_position).getId();
                        List<Poll> questionPollListInfos = new ArrayList<Poll>();
                        List<Poll> questionPollListBean = new ArrayList<Poll>();
                        for (int i = 0; i < foll_position; i++) {
                            questionPollListBean.add(pollList.get(i));
                        }
                        // Drops each UGC poll whose id equals an answered poll's id, so a question
                        // already answered is not added again. pollListInfos is the caller's list
                        // and is changed in place.
                        for (int i = 0; i < pollListInfos.size(); i++) {
                            for (int j = 0; j < questionPollListBean.size(); j++) {
                                if (pollListInfos.get(i).getId().equals(questionPollListBean.get(j).getId())) {
                                    questionPollListInfos.add(pollListInfos.get(i));
                                }
                            }
                        }
                        if (questionPollListInfos.size() > 0) {
                            pollListInfos.removeAll(questionPollListInfos);
                        }
                        // Below position 12 there is room left: the unanswered stored polls are
                        // marked for removal and UGC polls are chosen to fill up to 12.
                        if (foll_position < 12) {
                            for (int j = foll_position; j < pollList.size(); j++) {
                                pollListBeans.add(pollList.get(j));
                            }
                            // Example: position 8 takes the first 4 remaining UGC polls; fewer
                            // available takes them all.
                            for (int k = 0; k < 12 - foll_position && k < pollListInfos.size(); k++) {
                                pollListBeanInfos.add(pollListInfos.get(k));
                            }
                        }
                        // removeAll removes by equality, which leaves the answered polls at the
                        // front before the chosen UGC polls are appended after them.
                        if (pollListBeans.size() > 0) {
                            pollList.removeAll(pollListBeans);
                        }
                        for (int i = 0; i < pollListBeanInfos.size(); i++) {
                            pollList.add(pollListBeanInfos.get(i));
                        }
                        // The merged list is shown at once while the save runs in the background;
                        // showNoLoading follows only if the save succeeds.
                        asyncLocalPollData(pollList);
                        view.showPollList(pollList);
                    }


                }, new AnonymousException());

    }

    @Override
    void stop() {
        compositeDisposable.clear();
    }

    @Override
    void getUGCPoll() {
        getPollDataFromNet();
    }


}
