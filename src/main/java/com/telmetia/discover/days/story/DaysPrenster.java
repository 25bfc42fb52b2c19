/*
 * Drives a feed of per-person daily diary posts: it pulls notice counts, feed persons and diaries
 * from two services, mirrors them into ObjectBox boxes, and hands view-ready lists to the view on
 * the main thread. A full refresh runs loadTopData, which stores the notice record and then calls
 * loadData. loadData upserts PersonalDays, deletes stale ones with their posts, starts getBoos per
 * person, and then calls loadFeedsFromLocal to build the list from the boxes. Badge numbers live
 * in one RedSignal record per registered user, and mPage carries the last feed page state between
 * calls.
 */
package com.telmetia.discover.days.story;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.days.DaysNewService;
import com.telmetia.discover.days.DaysService;
import com.telmetia.discover.days.common.Constants;
import com.telmetia.discover.days.exception.NetworkUnavailableException;
import com.telmetia.discover.days.model.News;
import com.telmetia.discover.days.model.News_;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.PersonalDays_;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.Post_;
import com.telmetia.discover.days.model.RedSignal;
import com.telmetia.discover.days.model.RedSignal_;
import com.telmetia.discover.days.model.SomeDay;
import com.telmetia.discover.days.model.UploadPost;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountRes;
import com.telmetia.discover.days.protocol.DayClearNewPushUserReq;
import com.telmetia.discover.days.protocol.DayClearNewPushUserRes;
import com.telmetia.discover.days.protocol.DayGetNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayGetNewNoticesCountRes;
import com.telmetia.discover.days.protocol.DayGetNewPushUserReq;
import com.telmetia.discover.days.protocol.DayGetNewPushUserRes;
import com.telmetia.discover.days.requestmodel.DiaryReponse;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.requestmodel.FeedPerson;
import com.telmetia.discover.days.requestmodel.FeedRequest;
import com.telmetia.discover.days.requestmodel.FeedResponse;
import com.telmetia.discover.days.requestmodel.Page;
import com.telmetia.discover.days.requestmodel.PostParam;
import com.telmetia.discover.days.requestmodel.ResultData;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.database.UserDao;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for the days screen. Every Rx chain it starts is added to compositeDisposable, so one
 * stop() call disposes all of them. That includes the nested getBoos calls launched from inside
 * other chains.
 */
public class DaysPrenster extends DaysContract.Presenter {

    /**
     * Receives every result and error. Callbacks reach it after observeOn(mainThread), except
     * where a chain has no observeOn.
     */
    private final DaysContract.View view;

    /**
     * Client for the notice-count and new-pusher endpoints. Feed and diary calls instead build a
     * fresh DaysNewService each time.
     */
    private final DaysService daysService;

    /**
     * Collects all subscriptions. clear() in stop disposes them but leaves the container usable
     * for later calls.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Static boxes are shared by every presenter instance. They are opened once from the
     * application's BoxStore when the class loads, so the application instance must exist before
     * this class is first used.
     */
    private final static Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);

    private final static Box<UploadPost> uploadPostBox = BooApplication.getInstance().getBoxStore().boxFor(UploadPost.class);

    private final static Box<PersonalDays> personalDaysBox = BooApplication.getInstance().getBoxStore().boxFor(PersonalDays.class);

    /**
     * Used as a single-record store: the writers reuse the id of the first stored News, so put
     * overwrites that record instead of adding another.
     */
    private final static Box<News> newsBox = BooApplication.getInstance().getBoxStore().boxFor(News.class);

    /**
     * Holds the badge count, one record per registered booId, looked up by RedSignal_.booId.
     */
    private Box<RedSignal> redSignalBox = BooApplication.getInstance().getBoxStore().boxFor(RedSignal.class);

    /**
     * Page info from the most recent successful getFeeds response. It stays null until one
     * arrives, and loadFeedsFromLocal uses that null to tell a first start apart from an empty
     * feed.
     */
    private Page mPage;

    /**
     * Used only for the blocking profile lookup when a feed person is neither the registered user
     * nor in the local user database.
     */
    private FriendService mFriendService = new FriendService();


    /**
     * The view is kept for the presenter's lifetime. Nothing is loaded here; callers start work
     * with loadTopData, loadData or loadFeedsFromLocal.
     */
    public DaysPrenster(DaysContract.View view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();

        daysService = new DaysService();
    }

    /**
     * Tells the server to clear new notices, then clears the local state on the io thread and
     * refreshes the badge on the main thread. The news argument must be non-null because its count
     * is read inside map. The local steps run only after the server call succeeds.
     */
    @Override
    protected void clearNewNotifcationCount(DayClearNewNoticesCountReq dayClearNewNoticesCountReq, final News news) {
        compositeDisposable.add(daysService.getDaysApi().clearNewNotices(dayClearNewNoticesCountReq)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayClearNewNoticesCountRes, DayClearNewNoticesCountRes>() {
                    @Override
                    public DayClearNewNoticesCountRes apply(DayClearNewNoticesCountRes dayClearNewNoticesCountRes) {

                        // Finds the stored News by the registered booId. The query is closed
                        // straight away to release its native resources.
                        Query<News> newsQuery = newsBox.query().equal(News_.booId, PreferenceManager.getInstance().getRegisterBooId()).build();
                        News storedNews = newsQuery.findFirst();
                        newsQuery.close();
                        if (storedNews != null) {
                            newsBox.remove(storedNews);
                        }
                        // Subtracts the cleared notices from the badge before the subscriber calls
                        // getBageCount, so the badge it reads already reflects the clear. For
                        // example, a stored count of 5 and news.getCount() of 3 leaves 2.
                        reduceDaysCount(news.getCount());
                        // Zeroes the preference copy of the comment count so it agrees with the
                        // removed News record.
                        PreferenceManager.getInstance().setNewCommentCount(0L);

                        return dayClearNewNoticesCountRes;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayClearNewNoticesCountRes>() {
                    @Override
                    public void accept(DayClearNewNoticesCountRes dayClearNewNoticesCountRes) {
                        getBageCount();
                        Logger.d("==days== 清除新的通知数成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 清除新的通知数失败");
                    }
                }));
    }


    /**
     * Fetches the current new-notice count, stores it as the single News record, then always
     * chains into loadData for the feed. On failure the refresh and loading indicators are hidden
     * and loadData is not called, so the feed is not refreshed in that case.
     */
    @Override
    protected void loadTopData() {

        // The request carries only the registered user's booId.
        DayGetNewNoticesCountReq dayGetNewNoticesCountReq = new DayGetNewNoticesCountReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();

        Logger.d("==days== 请求新通知个数请求参数=" + dayGetNewNoticesCountReq.toString());

        compositeDisposable.add(daysService.getDaysApi().getNewNotices(dayGetNewNoticesCountReq)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayGetNewNoticesCountRes>() {
                    @Override
                    public void accept(DayGetNewNoticesCountRes dayGetNewNoticesCountRes) {
                        // Count is boxed, so null is checked first. Null or zero leaves any
                        // previously stored News untouched.
                        if (dayGetNewNoticesCountRes.Count != null && dayGetNewNoticesCountRes.Count > 0) {
                            News news = new News();
                            news.setCount(dayGetNewNoticesCountRes.Count == null ? 0 : dayGetNewNoticesCountRes.Count);
                            news.setAvatar(dayGetNewNoticesCountRes.Avatar);
                            news.setBooId(dayGetNewNoticesCountRes.BooID);
                            news.setNickName(dayGetNewNoticesCountRes.NickName);
                            news.setUserName(dayGetNewNoticesCountRes.UserName);

                            // Takes the first News regardless of booId. Copying its id onto the
                            // new object makes put replace that record, so repeated refreshes
                            // never grow the box.
                            Query<News> newsQuery = newsBox.query().build();
                            News storedNews = newsQuery.findFirst();
                            newsQuery.close();

                            if (storedNews == null) {
                                newsBox.put(news);
                            } else {
                                news.setId(storedNews.getId());
                                newsBox.put(news);
                            }

                            // Keeps the preference count in step with the count just stored.
                            PreferenceManager.getInstance().setNewCommentCount(news.getCount());
                        }

                        // Runs whether or not a News was stored, so a zero notice count still
                        // refreshes the feed.
                        loadData();

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Both indicators are hidden here because loadData, which would normally
                        // end the refresh, is never reached.
                        view.hideRefreshView();
                        view.hideLoading();
                        Logger.d("==days==  获取新news个数失败");
                    }
                }));
    }

    /**
     * Removes a pending upload from the local box on the single scheduler. There is no observeOn,
     * so the callbacks run off the main thread and only log; the view is not told.
     */
    @Override
    protected void deleteUploadPost(final UploadPost uploadPost) {

        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<UploadPost>() {
            @Override
            public void subscribe(ObservableEmitter<UploadPost> e) {

                uploadPostBox.remove(uploadPost);

                e.onNext(uploadPost);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.single())
                .subscribe(new Consumer<UploadPost>() {
                    @Override
                    public void accept(UploadPost uploadPost1) {
                        Logger.d("==days== 删除uploadPost 成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 删除uploadPost 出错");
                    }
                }));

    }

    /**
     * Asks the server to clear the new-pusher marker, then refreshes the badge on success. With
     * two subscribeOn calls RxJava uses the one nearest the source, io. getBageCount does its own
     * switch to the main thread before touching the view.
     */
    @Override
    protected void clearNewPushers(DayClearNewPushUserReq dayClearNewPushUserReq) {
        compositeDisposable.add(daysService.getDaysApi().clearNewPushers(dayClearNewPushUserReq)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayClearNewPushUserRes>() {
                    @Override
                    public void accept(DayClearNewPushUserRes dayClearNewPushUserRes) {
                        Logger.d("==days== 清除new push 成功");
                        getBageCount();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 清除new push 失败");
                    }
                }));
    }

    /**
     * Fetches one person's diaries for one day, upserts them as Posts, then deletes local posts of
     * that booId and createDate that the response no longer backs. The result goes to
     * view.showPersonalBoos. Errors are only printed and logged, so the view is never told a load
     * failed.
     */
    @Override
    protected void getBoos(final PersonalDays personalDays, DiaryRequest diaryRequest) {

        DaysNewService daysNewService = new DaysNewService();

        // A new DaysNewService is built per call. The whole map step, including every box read and
        // write, runs on the io thread.
        compositeDisposable.add(daysNewService.getDaysApi().getDiaries(diaryRequest).subscribeOn(Schedulers.io())
                .map(new Function<ResultData<List<DiaryReponse>>, List<Post>>() {
                    @Override
                    public List<Post> apply(ResultData<List<DiaryReponse>> diaryReponseResultData) {
                        List<Post> postList = new ArrayList<>();

                        // Anything other than code 200 with a non-empty list skips all box work.
                        // An empty list is then passed to the view.
                        if (diaryReponseResultData.getCode() == 200 && diaryReponseResultData.getData() != null && diaryReponseResultData.getData().size() > 0) {

                            for (DiaryReponse diaryReponse : diaryReponseResultData.getData()) {

                                // Looks each post up by server id so an existing record is updated
                                // in place. That keeps fields createPostByDiary does not set, such
                                // as the read flag of another user's post.
                                Query<Post> postQuery = postBox.query().equal(Post_.id, diaryReponse.getId()).build();
                                Post post = postQuery.findFirst();
                                postQuery.close();
                                if (post == null) {
                                    post = createPostByDiary(null, personalDays, diaryReponse);
                                } else {
                                    post = createPostByDiary(post, personalDays, diaryReponse);
                                }

                                postList.add(post);
                            }

                            // Every returned post is written before any cleanup, so the queries
                            // below already see the fresh data.
                            postBox.put(postList);

                            // Sorting decides which posts count as start and end for the range
                            // cleanup below, so it must happen before those values are read.
                            DaysUtil.sortPosts(postList);


                            if (postList.size() > 0) {

                                // Local posts of this person and day with createdAt strictly below
                                // the first sorted post's createdAt are deleted outright, whatever
                                // their id.
                                long start = postList.get(0).getCreatedAt();

                                Query<Post> postQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).less(Post_.createdAt, start).build();
                                List<Post> posts = postQuery.find();
                                postQuery.close();

                                if (posts.size() > 0) {
                                    postBox.remove(posts);
                                }

                                // With three or more posts the cleanup is limited to the createdAt
                                // range from first to last sorted post. With one or two, every
                                // local post of the day is compared instead.
                                if (postList.size() > 2) {

                                    long end = postList.get(postList.size() - 1).getCreatedAt();

                                    // ObjectBox between includes both bounds, so the first and
                                    // last returned posts fall inside the range and are kept by
                                    // the id check below.
                                    Query<Post> postListQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).between(Post_.createdAt, start, end).build();
                                    List<Post> localPostsInRange = postListQuery.find();
                                    postListQuery.close();

                                    // Linear id comparison: a local post in the range whose id is
                                    // not among the returned posts is removed. For example,
                                    // returned A,B,D against local A,B,C,D removes C.
                                    if (localPostsInRange.size() > 0) {
                                        for (Post post : localPostsInRange) {
                                            boolean isExist = false;
                                            for (Post returnedPost : postList) {
                                                if (post.getId().equals(returnedPost.getId())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            if (!isExist) {
                                                postBox.remove(post);
                                            }
                                        }
                                    }

                                    // When the stored total is smaller than the posts already
                                    // attached to this PersonalDays, posts newer than end are also
                                    // deleted. This trims the local set down toward the server's
                                    // count.
                                    if (personalDays.getTotalBoos() < personalDays.getPosts().size()) {

                                        Query<Post> query = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).greater(Post_.createdAt, end).build();
                                        List<Post> list = query.find();
                                        query.close();

                                        if (list.size() > 0) {
                                            postBox.remove(list);
                                        }

                                    }

                                } else {

                                    // Short responses are compared against every local post of
                                    // this person and day. For example, returned A,B against local
                                    // A,B,C removes C.
                                    Query<Post> postListQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).build();

                                    List<Post> localList = postListQuery.find();
                                    postListQuery.close();

                                    if (localList.size() > 0) {

                                        for (Post post : localList) {
                                            boolean isExist = false;
                                            for (Post returnedPost : postList) {
                                                if (post.getId().equals(returnedPost.getId())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            if (!isExist) {
                                                postBox.remove(post);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This list holds the upserted posts in sorted order. It is empty when the
                        // response failed the check above.
                        return postList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Post>>() {
                    @Override
                    public void accept(List<Post> postList) {
                        // The same PersonalDays instance that was passed in goes back to the view,
                        // so the view can match the posts to its row.
                        view.showPersonalBoos(personalDays, postList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        throwable.printStackTrace();

                        Logger.d("==days== 获取boos 失败");
                    }
                }));
    }

    /**
     * Builds or refreshes a Post from a diary response. A null post creates a new unread one,
     * while an existing post keeps its read flag unless it belongs to the registered user.
     * postParams must hold at least one entry, and createDate must be a numeric string, or this
     * throws inside the calling map.
     */
    private Post createPostByDiary(Post post, PersonalDays personalDays, DiaryReponse diaryReponse) {

        if (post == null) {
            post = new Post();
            post.setRead(false);
        }

        // Ids, timestamps and type come from the diary. Avatar and names come from the
        // PersonalDays row, so posts show the same identity as their row.
        post.setBooId(diaryReponse.getBooId());
        post.setCreatedAt(diaryReponse.getCreatedAt());
        post.setCreateDate(Long.valueOf(diaryReponse.getCreateDate()));
        post.setDataType(diaryReponse.getPostParams().get(0).getType());
        // The registered user's own posts are always marked read.
        if (post.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
            post.setRead(true);
        }


        post.setAvatar(personalDays.getAvatar());
        post.setLikesNewNum(diaryReponse.getLikesNum());
        post.setCommentsNewNum(diaryReponse.getCommentsNum());

        post.setLiked(diaryReponse.isLiked());
        // Every post built here is marked as followed.
        post.setFollow(true);

        String thumbnailUrl = diaryReponse.getPostParams().get(0).getThumbnialUrl();
        String url = diaryReponse.getPostParams().get(0).getUrl();

        post.setThumbnailUrl(thumbnailUrl);
        post.setUrl(url);
        post.setUsername(personalDays.getUsername());
        post.setRemarkName(personalDays.getRemarkName());
        post.setNickName(personalDays.getNickname());
        // The server id is set last and is the key the callers use to find this post again.
        post.setId(diaryReponse.getId());

        // For dataType 2 with a url, the file name is the text after the last slash; for example
        // ".../media/x1.dat" gives "x1.dat". When that file already exists under the download
        // path, localUrl points to it; otherwise localUrl is left as it was.
        if (post.getDataType() == 2 && url != null) {
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            File file = new File(Constants.DAYS_DOWNLOAD_NEW_PATH + fileName);
            if (file.exists()) {
                post.setLocalUrl(file.getAbsolutePath());
            }
        }

        return post;
    }

    /**
     * Loads an older or further page of one person's day. It works like getBoos but also pushes
     * names and avatars into UserDao, and its cleanup starts from postStart, the createdAt the
     * caller already shows. The view gets showPersonalMoreBoos, showPersonalNoMoreView when
     * nothing came back, or showPersonalMoreBoosError on any failure.
     */
    @Override
    protected void loadMoreBoos(final PersonalDays personalDays, final long postStart, DiaryRequest diaryRequest) {
        DaysNewService daysNewService = new DaysNewService();
        compositeDisposable.add(daysNewService.getDaysApi().getDiaries(diaryRequest).subscribeOn(Schedulers.io())
                .map(new Function<ResultData<List<DiaryReponse>>, List<Post>>() {
                    @Override
                    public List<Post> apply(ResultData<List<DiaryReponse>> listResultData) {

                        List<Post> postList = new ArrayList<>();

                        if (listResultData.getCode() == 200 && listResultData.getData() != null && listResultData.getData().size() > 0) {

                            for (DiaryReponse diaryReponse : listResultData.getData()) {

                                Query<Post> postQuery = postBox.query().equal(Post_.id, diaryReponse.getId()).build();
                                Post post = postQuery.findFirst();
                                postQuery.close();

                                if (post == null) {
                                    post = createPostByDiary(null, personalDays, diaryReponse);
                                } else {
                                    post = createPostByDiary(post, personalDays, diaryReponse);
                                }

                                // Copies the nickname and avatar taken from the PersonalDays row
                                // into the shared user table, skipping null values.
                                if (post.getNickName() != null) {
                                    UserDao.setNickName(post.getBooId(), post.getNickName());
                                }
                                if (post.getAvatar() != null) {
                                    UserDao.setAvatar(post.getBooId(), post.getAvatar());
                                }

                                postList.add(post);
                            }

                            postBox.put(postList);

                            DaysUtil.sortPosts(postList);

                            if (postList.size() > 0) {
                                if (postList.size() > 2) {

                                    long start = postList.get(0).getCreatedAt();
                                    long end = postList.get(postList.size() - 1).getCreatedAt();

                                    // Removes local posts strictly between postStart and start.
                                    // The notIn filters drop the two endpoints that between would
                                    // include. For example, postStart 100 and start 150 removes
                                    // posts at 120 and 149 but keeps those at 100 and 150. The
                                    // step is skipped when postStart is not below start.
                                    if (postStart < start) {

                                        Query<Post> postQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).between(Post_.createdAt, postStart, start).notIn(Post_.createdAt, new long[]{start}).notIn(Post_.createdAt, new long[]{postStart}).build();
                                        List<Post> posts = postQuery.find();
                                        postQuery.close();

                                        if (posts.size() > 0) {
                                            postBox.remove(posts);
                                        }
                                    }

                                    // Same in-range check as in getBoos: local posts between the
                                    // first and last returned createdAt that the server did not
                                    // return are removed.
                                    Query<Post> postListQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).between(Post_.createdAt, start, end).build();
                                    List<Post> localPostsInRange = postListQuery.find();
                                    postListQuery.close();

                                    if (localPostsInRange.size() > 0) {
                                        for (Post post : localPostsInRange) {
                                            boolean isExist = false;
                                            for (Post returnedPost : postList) {
                                                if (post.getId().equals(returnedPost.getId())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            if (!isExist) {
                                                postBox.remove(post);
                                            }
                                        }
                                    }

                                    // Same trim as in getBoos: when the stored total is below the
                                    // attached post count, local posts newer than end are deleted.
                                    if (personalDays.getTotalBoos() < personalDays.getPosts().size()) {

                                        Query<Post> query = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).greater(Post_.createdAt, end).build();
                                        List<Post> list = query.find();
                                        query.close();

                                        if (list.size() > 0) {
                                            postBox.remove(list);
                                        }

                                    }

                                } else {

                                    // With one or two posts, every local post of this day newer
                                    // than postStart that the server did not return is removed.
                                    // The order() call does not affect which posts match.
                                    Query<Post> postQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId()).order(Post_.createdAt).greater(Post_.createdAt, postStart).build();
                                    List<Post> localList = postQuery.find();
                                    postQuery.close();

                                    if (localList.size() > 0) {

                                        for (Post post : localList) {
                                            boolean isExist = false;
                                            for (Post returnedPost : postList) {
                                                if (post.getId().equals(returnedPost.getId())) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            if (!isExist) {
                                                postBox.remove(post);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        return postList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Post>>() {
                    @Override
                    public void accept(List<Post> postList) {
                        // The list is sorted again on the main thread before display. An empty
                        // result means the server had nothing further for this day.
                        if (postList.size() > 0) {
                            DaysUtil.sortPosts(postList);
                            view.showPersonalMoreBoos(personalDays, postList);
                        } else {
                            view.showPersonalNoMoreView(personalDays);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showPersonalMoreBoosError(personalDays);
                    }
                }));
    }

    /**
     * Fetches the next feed page, merges persons with the family list, turns them into dated
     * header and PersonalDays items, and stores the PersonalDays. The view gets the items only
     * when there are any. The load-more indicator is hidden on success and on error.
     */
    @Override
    protected void loadMoreFeeds(final PersonalDays personalDays, FeedRequest feedRequest) {

        DaysNewService daysNewService = new DaysNewService();

        compositeDisposable.add(daysNewService.getDaysApi().getFeeds(feedRequest).subscribeOn(Schedulers.io())
                .map(new Function<ResultData<FeedResponse>, List<Object>>() {
                    @Override
                    public List<Object> apply(ResultData<FeedResponse> feedResponseResultData) {

                        // Logs the whole response as JSON through fastjson.
                        Logger.d("==days== response=" + JSON.toJSONString(feedResponseResultData));

                        List<Object> list = new ArrayList<>();
                        if (feedResponseResultData.getCode() == 200 && feedResponseResultData.getData() != null) {
                            // mPage is replaced only after the code-200 and non-null data checks
                            // pass, so a failed page keeps the previous value.
                            mPage = feedResponseResultData.getData().getPage();

                            // Persons and family entries form one list. addAll changes the persons
                            // list from the response itself, and either part may be null.
                            List<FeedPerson> feedPersons = feedResponseResultData.getData().getPersons();
                            if (feedPersons != null) {
                                List<FeedPerson> booFamilies = feedResponseResultData.getData().getBooFamily();
                                if (booFamilies != null) {
                                    feedPersons.addAll(booFamilies);
                                }
                            } else {
                                feedPersons = feedResponseResultData.getData().getBooFamily();
                            }
                            if (feedPersons != null) {

                                DaysUtil.sortFeedPerson(feedPersons);

                                // getPersonalDays makes blocking profile calls and starts getBoos
                                // for each person; that is acceptable only because this map runs
                                // on the io thread.
                                list = getPersonalDays(feedPersons);
                                // When the first header's date equals personalDays' date, that
                                // header is dropped. The new page then continues the group already
                                // on screen without a second header for the same day.
                                if (!list.isEmpty() && list.get(0) instanceof SomeDay) {
                                    SomeDay someDay = (SomeDay) list.get(0);
                                    if (someDay.getCreatedDate().equals(String.valueOf(personalDays.getCreateDate()))) {
                                        list.remove(0);
                                    }
                                }

                                // Only PersonalDays items are stored; SomeDay headers exist only
                                // in the list sent to the view.
                                List<PersonalDays> personalList = new ArrayList<>();
                                for (Object o : list) {
                                    if (o instanceof PersonalDays) {
                                        PersonalDays personalDays1 = (PersonalDays) o;
                                        personalList.add(personalDays1);
                                    }
                                }

                                personalDaysBox.put(personalList);


                            }

                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> list) {
                        if (list.size() > 0) {
                            view.showMoreFeeds(list);
                        }
                        view.hideLoadMoreView();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.hideLoadMoreView();
                    }
                }));
    }

    /**
     * Requests one person's posts for their day. Past days send no limit and today or later sends
     * a limit of 200. The day is compared as a yyyyMMdd number, so an earlier date is always
     * numerically smaller. An eight-digit value fits in int, so the cast keeps the date.
     */
    private void getPostFromNetwork(PersonalDays personalDays) {
        final long today = Long.valueOf(DateTime.now().toString("yyyyMMdd"));
        if (personalDays.getCreateDate() < today) {

            DiaryRequest diaryRequest = new DiaryRequest();
            diaryRequest.setBooId(personalDays.getBooId());
            diaryRequest.setCreateDate((int) personalDays.getCreateDate());
            diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());

            getBoos(personalDays, diaryRequest);
        } else {
            DiaryRequest diaryRequest = new DiaryRequest();
            diaryRequest.setBooId(personalDays.getBooId());
            diaryRequest.setCreateDate((int) personalDays.getCreateDate());
            diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
            diaryRequest.setLimit(200);
            getBoos(personalDays, diaryRequest);
        }

    }

    /**
     * Checks connectivity on the single scheduler, then hands off to loadMoreBoos, which reports
     * to the view through its own subscription. Only the offline case reaches this chain's error
     * handler, which shows the network error.
     */
    @Override
    protected void loadMoreBoosFromLocal(final PersonalDays personalDays, final long createdAt, final DiaryRequest diaryRequest) {

        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<Post>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Post>> e) {
                if (DaysUtil.isNetworkAvailable()) {
                    loadMoreBoos(personalDays, createdAt, diaryRequest);
                } else {
                    e.onError(new NetworkUnavailableException());
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Post>>() {
                    @Override
                    public void accept(List<Post> postList1) {
                        view.showPersonalMoreBoos(personalDays, postList1);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== 加载本地更多post 失败");
                        if (throwable instanceof NetworkUnavailableException) {
                            view.showNetworkUnavaliableError();
                        }
                    }
                }));
    }

    /**
     * Builds the home list from the boxes alone: pending uploads first, then the stored News, then
     * for each followed day a date header and its PersonalDays with up to its local posts. Network
     * refreshes are started along the way. It runs on io and shows the result on main. When no
     * followed days are stored, it decides between a first network load, a family re-pull, or an
     * empty view.
     */
    @Override
    protected void loadFeedsFromLocal(final long page) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> e) {

                List<Object> objectList = new ArrayList<>();

                // Pending uploads go at the top of the list, in box order.
                Query<UploadPost> uploadPostQuery = uploadPostBox.query().build();
                List<UploadPost> uploadPostList = uploadPostQuery.find();
                uploadPostQuery.close();
                if (uploadPostList.size() > 0) {
                    objectList.addAll(uploadPostList);
                }

                // At most one News, the first stored record, follows the uploads.
                Query<News> newsQuery = newsBox.query().build();
                News news = newsQuery.findFirst();
                newsQuery.close();
                if (news != null) {
                    objectList.add(news);
                }

                List<String> dayList = new ArrayList<>();
                // Followed days are read newest createdAt first, then reordered by
                // DaysUtil.sortPersonals.
                Query<PersonalDays> personalDaysQuery = personalDaysBox.query().orderDesc(PersonalDays_.createdAt).equal(PersonalDays_.isFollowed, true).build();
                List<PersonalDays> personalDaysList = personalDaysQuery.find();
                personalDaysQuery.close();
                if (personalDaysList.size() > 0) {

                    DaysUtil.sortPersonals(personalDaysList);

                    List<Post> removeList = new ArrayList<>();

                    List<String> booIdAndCreateList = new ArrayList<>();

                    // Keeps the first PersonalDays seen for each booId plus createDate string.
                    // Later duplicates from other pubIds or createdAt values are dropped from this
                    // list but stay in the box.
                    List<PersonalDays> list = new ArrayList<>();
                    for (PersonalDays personalDays : personalDaysList) {
                        String booIdAndCreateDate = personalDays.getBooId() + String.valueOf(personalDays.getCreateDate());
                        if (!booIdAndCreateList.contains(booIdAndCreateDate)) {
                            booIdAndCreateList.add(booIdAndCreateDate);
                            list.add(personalDays);
                        }
                    }

                    personalDaysList = list;

                    for (PersonalDays personalDays : personalDaysList) {

                        // Rows whose totalBoos is zero are skipped entirely, header included, so a
                        // date whose rows are all zero gets no header.
                        if (personalDays.getTotalBoos() != 0) {
                            if (!personalDays.getBooId().equals(personalDays.getBooId())) {
                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(personalDays.getBooId());
                                if (easeUser == null) {
                                    Query<Post> postQuery = postBox.query().equal(Post_.booId, personalDays.getBooId()).equal(Post_.createDate, personalDays.getCreateDate()).build();
                                    List<Post> posts = postQuery.find();
                                    if (posts != null) {
                                        removeList.addAll(posts);
                                    }
                                    continue;
                                }
                            }
                            // A header is added only the first time a date appears, so each date's
                            // header sits before the first row carrying that date in the sorted
                            // order.
                            long day = personalDays.getCreateDate();
                            if (!dayList.contains(String.valueOf(day))) {
                                SomeDay someDay = new SomeDay();
                                someDay.setCreatedDate(String.valueOf(day));
                                objectList.add(someDay);
                                dayList.add(String.valueOf(day));
                            }

                            // Past days read at most the first 30 matching posts (offset 0, limit
                            // 30); today or later reads all of them.
                            final long today = Long.valueOf(DateTime.now().toString("yyyyMMdd"));
                            if (personalDays.getCreateDate() < today) {

                                Query<Post> postQuery = postBox.query().equal(Post_.booId, personalDays.getBooId()).equal(Post_.createDate, personalDays.getCreateDate()).build();
                                List<Post> postList = postQuery.find(0, 30);
                                postQuery.close();

                                // With no local posts the row is still added below, just without
                                // posts. getPostFromNetwork fills it later through
                                // view.showPersonalBoos.
                                if (postList.size() == 0) {
                                    getPostFromNetwork(personalDays);
                                } else {
                                    List<String> stringList = new ArrayList<>();

                                    // Duplicate ids are dropped from the list shown and collected
                                    // for deletion. For example, ids A,B,A mark the second A.
                                    // removeList is shared across all rows and is deleted once
                                    // after the loop.
                                    for (Post post : postList) {
                                        if (stringList.contains(post.getId())) {
                                            removeList.add(post);
                                            continue;
                                        } else {
                                            stringList.add(post.getId());
                                        }
                                    }

                                    if (removeList.size() > 0) {
                                        postList.removeAll(removeList);
                                    }

                                    // A network refresh starts even when local posts exist, so the
                                    // view shows local data now and receives updated posts
                                    // afterwards.
                                    getPostFromNetwork(personalDays);

                                    DaysUtil.sortPosts(postList);

                                    personalDays.setPosts(postList);
                                }
                            } else {

                                // Today's and later rows read every matching local post without
                                // the 30-post cap; otherwise the steps match the past-day branch.
                                Query<Post> postQuery = postBox.query().equal(Post_.booId, personalDays.getBooId()).equal(Post_.createDate, personalDays.getCreateDate()).build();
                                List<Post> postList = postQuery.find();
                                postQuery.close();

                                if (postList.size() == 0) {
                                    getPostFromNetwork(personalDays);
                                } else {
                                    List<String> stringList = new ArrayList<>();

                                    for (Post post : postList) {
                                        if (stringList.contains(post.getId())) {
                                            removeList.add(post);
                                            continue;
                                        } else {
                                            stringList.add(post.getId());
                                        }
                                    }

                                    if (removeList.size() > 0) {
                                        postList.removeAll(removeList);
                                    }

                                    getPostFromNetwork(personalDays);

                                    DaysUtil.sortPosts(postList);

                                    personalDays.setPosts(postList);
                                }
                            }

                            objectList.add(personalDays);
                        }

                    }

                    // Duplicates are removed in one batch after every row is processed, so the
                    // loops above never see a post deleted under them.
                    postBox.remove(removeList);

                    e.onNext(objectList);
                    e.onComplete();

                } else {
                    // No followed days are stored: with mPage set, the flag decides whether to
                    // re-pull the family list or emit an empty list.
                    if (mPage != null) {
                        if (mPage.isNeedBooFamilyPullAgain()) {
                            if (DaysUtil.isNetworkAvailable()) {
                                // Completes without emitting, so the success consumer is not
                                // called here. loadData later calls loadFeedsFromLocal again once
                                // the feed is stored.
                                loadData(true, mPage.getBooFamilyPubId());
                                e.onComplete();
                            } else {
                                e.onError(new NetworkUnavailableException());
                            }
                        } else {
                            e.onNext(objectList);
                            e.onComplete();
                        }
                    } else {

                        // A null mPage means no feed response has been seen yet, so a full refresh
                        // through loadTopData is started instead of showing an empty view.
                        if (DaysUtil.isNetworkAvailable()) {
                            loadTopData();
                            e.onComplete();
                        } else {
                            e.onError(new NetworkUnavailableException());
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> objects) throws Exception {

                        if (objects.size() > 0) {
                            // page is passed through untouched so the view can tell how to place
                            // the list.
                            view.showDaysFromLocal(objects, page);
                        } else {
                            // The empty view is told whether a family re-pull is pending; a null
                            // mPage counts as false.
                            view.showDaysEmpty(mPage == null ? false : mPage.isNeedBooFamilyPullAgain());
                        }
                        view.hideRefreshView();
                        view.hideLoading();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.hideRefreshView();
                        view.hideLoading();
                        if (e instanceof NetworkUnavailableException) {
                            view.showNetworkUnavaliableError();
                        }
                    }
                }));

    }

    /**
     * Fills a PersonalDays from a feed person, creating one when null is passed. Profile fields
     * come from the registered user's preferences, then the local user database, then a blocking
     * friend-service call. It must not run on the main thread, because the last path calls
     * execute().
     */
    private PersonalDays createPersonalDaysByOnePerson(PersonalDays personalDays, FeedPerson feedPerson) {

        if (personalDays == null) {
            personalDays = new PersonalDays();
        }

        // The comparison ignores case. This branch sets no remark name, so an existing record
        // keeps its old one.
        if (feedPerson.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
            personalDays.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
            personalDays.setNickname(PreferenceManager.getInstance().getRegisterNickname());
            personalDays.setUsername(PreferenceManager.getInstance().getRegisterUsername());
        } else {
            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(feedPerson.getBooId());
            if (easeUser != null) {
                personalDays.setAvatar(easeUser.getAvatar());
                personalDays.setNickname(easeUser.getNickname());
                personalDays.setUsername(easeUser.getUsername());
                personalDays.setRemarkName(easeUser.getRemarkName());
            } else {
                // Synchronous Retrofit call. The response data is decoded with KeyAes and parsed
                // by handleProfileData.
                Call<RequestData> requestDataCall = mFriendService.getFriendApi().getUserInfoWithDays(feedPerson.getBooId());
                try {
                    Response<RequestData> requestDataResponse = requestDataCall.execute();
                    // A missing body is turned into an IOException so it ends in the same catch as
                    // a network failure.
                    if (requestDataResponse.body() == null) {
                        throw new IOException("empty profile response");
                    }
                    String data = requestDataResponse.body().getData();
                    data = KeyAes.decode("YOUR_AES_KEY", data);
                    Logger.d("==days== " + data);
                    easeUser = handleProfileData(data);
                    if (easeUser != null) {
                        personalDays.setAvatar(easeUser.getAvatar());
                        personalDays.setNickname(easeUser.getNickname());
                        personalDays.setUsername(easeUser.getUsername());
                        personalDays.setRemarkName(easeUser.getRemarkName());
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Feed fields are always overwritten from the feed person, and every row built here is
        // marked followed.
        personalDays.setCreatedAt(feedPerson.getCreatedAt());
        personalDays.setCreateDate(feedPerson.getCreateDate());
        personalDays.setBooId(feedPerson.getBooId());
        personalDays.setFollowed(true);
        personalDays.setPubId(feedPerson.getPubId());
        personalDays.setTotalBoos(feedPerson.getTotal());

        return personalDays;
    }


    /**
     * Full feed refresh for today, asking the server to pull persons and the family list again. It
     * upserts rows, deletes followed rows absent from the response along with their posts, starts
     * getBoos for each row, and then rebuilds the screen through loadFeedsFromLocal. Any exception
     * in the map, including a response without data, goes to the error handler, which shows
     * showDaysFromLocalError.
     */
    @Override
    protected void loadData() {

        FeedRequest feedRequest = new FeedRequest();

        // Today as a yyyyMMdd number; the server uses it as the feed's reference date.
        final int today = Integer.valueOf(DateTime.now().toString("yyyyMMdd"));

        feedRequest.setCreateDate(today);
        feedRequest.setBooId(PreferenceManager.getInstance().getRegisterBooId());
        feedRequest.setNeedPullAgain(true);
        feedRequest.setNeedPullBooFamilyAgain(true);

        Logger.d("==days== 请求feeds请求参数=" + JSON.toJSONString(feedRequest));

        DaysNewService daysNewService = new DaysNewService();

        compositeDisposable.add(daysNewService.getDaysApi().getFeeds(feedRequest).subscribeOn(Schedulers.single())
                .map(new Function<ResultData<FeedResponse>, List<PersonalDays>>() {
                    @Override
                    public List<PersonalDays> apply(ResultData<FeedResponse> responseResultData) {

                        Logger.d("==days== 请求feeds结果=" + JSON.toJSONString(responseResultData));

                        List<PersonalDays> tempList = new ArrayList<>();

                        Logger.d("==days==刷新首页数据成功");

                        // getData() is not checked for null, so a response without data throws
                        // here and reaches the error handler.
                        mPage = responseResultData.getData().getPage();


                        List<FeedPerson> feedPersons = responseResultData.getData().getPersons();
                        if (feedPersons != null) {
                            List<FeedPerson> booFamilies = responseResultData.getData().getBooFamily();
                            if (booFamilies != null) {
                                feedPersons.addAll(booFamilies);
                            }
                        } else {
                            feedPersons = responseResultData.getData().getBooFamily();
                        }

                        if (feedPersons != null) {

                            DaysUtil.sortFeedPerson(feedPersons);

                            for (FeedPerson feedPerson : feedPersons) {

                                // An existing row must match booId, createDate, createdAt and
                                // pubId. A changed createdAt therefore creates a new row, and the
                                // old one is removed by the stale check below.
                                Query<PersonalDays> personalDaysQuery = personalDaysBox.query().equal(PersonalDays_.booId, feedPerson.getBooId()).equal(PersonalDays_.createDate, feedPerson.getCreateDate()).equal(PersonalDays_.createdAt, feedPerson.getCreatedAt()).equal(PersonalDays_.pubId, feedPerson.getPubId()).build();
                                PersonalDays personalDays = personalDaysQuery.findFirst();
                                personalDaysQuery.close();

                                if (personalDays == null) {
                                    personalDays = createPersonalDaysByOnePerson(null, feedPerson);
                                } else {
                                    personalDays = createPersonalDaysByOnePerson(personalDays, feedPerson);
                                }

                                tempList.add(personalDays);
                            }

                            // All rows are written before the stale check so the query below sees
                            // them.
                            personalDaysBox.put(tempList);


                            // Reads every followed row stored, including the ones just written,
                            // newest first.
                            Query<PersonalDays> personalDaysQuery = personalDaysBox.query().equal(PersonalDays_.isFollowed, true).orderDesc(PersonalDays_.createdAt).build();
                            List<PersonalDays> list = personalDaysQuery.find();
                            personalDaysQuery.close();

                            List<PersonalDays> deleteList = new ArrayList<>();
                            List<Post> deletePost = new ArrayList<>();
                            for (PersonalDays personalDays : list) {
                                boolean isExist = false;
                                for (PersonalDays days : tempList) {
                                    // Uses the same four fields as the lookup above. For example,
                                    // a stored row for user u1 whose pubId no longer appears in
                                    // the response is deleted, together with all posts of u1 on
                                    // that createDate.
                                    if (personalDays.getBooId().equals(days.getBooId()) && personalDays.getCreateDate() == days.getCreateDate() && personalDays.getCreatedAt() == days.getCreatedAt() && personalDays.getPubId().equals(days.getPubId())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    deleteList.add(personalDays);

                                    Query<Post> postQuery = postBox.query().equal(Post_.booId, personalDays.getBooId()).equal(Post_.createDate, personalDays.getCreateDate()).build();
                                    List<Post> postList = postQuery.find();
                                    postQuery.close();

                                    deletePost.addAll(postList);
                                }
                            }

                            // Rows and posts are each removed in a single batch after the scan.
                            personalDaysBox.remove(deleteList);
                            postBox.remove(deletePost);

                            // Each getBoos call starts its own io subscription and is added to
                            // compositeDisposable. Posts therefore arrive after this map returns
                            // and reach the view through showPersonalBoos.
                            for (PersonalDays personalDays : tempList) {

                                final long today = Long.valueOf(DateTime.now().toString("yyyyMMdd"));
                                if (personalDays.getCreateDate() < today) {

                                    DiaryRequest diaryRequest = new DiaryRequest();
                                    diaryRequest.setBooId(personalDays.getBooId());
                                    diaryRequest.setCreateDate((int) personalDays.getCreateDate());
                                    diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());

                                    getBoos(personalDays, diaryRequest);
                                } else {
                                    DiaryRequest diaryRequest = new DiaryRequest();
                                    diaryRequest.setBooId(personalDays.getBooId());
                                    diaryRequest.setCreateDate((int) personalDays.getCreateDate());
                                    diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
                                    diaryRequest.setLimit(200);
                                    getBoos(personalDays, diaryRequest);
                                }

                            }
                        }

                        return tempList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PersonalDays>>() {
                    @Override
                    public void accept(List<PersonalDays> list) {
                        Logger.d("==days== 首页有新数据");
                        // The screen is rebuilt from the boxes instead of from tempList, so
                        // uploads, the News record and header rows are included.
                        loadFeedsFromLocal(0);
                        view.hideRefreshView();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 刷新首页数据失败");
                        view.hideLoading();
                        view.hideRefreshView();
                        view.showDaysFromLocalError();
                    }
                }));
    }

    /**
     * Feed refresh used when the last page asks for the family list again. It sends needPullAgain
     * false, the given family flag and pubId, and otherwise follows loadData(). Existing rows are
     * matched and kept by booId, createDate and pubId only, without createdAt.
     */
    public void loadData(boolean hasBooFamily, String booFamilyPubId) {
        FeedRequest feedRequest = new FeedRequest();

        final int today = Integer.valueOf(DateTime.now().toString("yyyyMMdd"));

        feedRequest.setCreateDate(today);
        feedRequest.setBooId(PreferenceManager.getInstance().getRegisterBooId());
        feedRequest.setNeedPullAgain(false);
        feedRequest.setNeedPullBooFamilyAgain(hasBooFamily);
        feedRequest.setBooFamilyPubId(booFamilyPubId);

        Logger.d("==days== 请求feeds请求参数=" + JSON.toJSONString(feedRequest));

        DaysNewService daysNewService = new DaysNewService();

        compositeDisposable.add(daysNewService.getDaysApi().getFeeds(feedRequest).subscribeOn(Schedulers.single())
                .map(new Function<ResultData<FeedResponse>, List<PersonalDays>>() {
                    @Override
                    public List<PersonalDays> apply(ResultData<FeedResponse> responseResultData) {

                        Logger.d("==days== 请求feeds结果=" + JSON.toJSONString(responseResultData));

                        List<PersonalDays> tempList = new ArrayList<>();

                        Logger.d("==days==刷新首页数据成功");

                        mPage = responseResultData.getData().getPage();


                        List<FeedPerson> feedPersons = responseResultData.getData().getPersons();
                        if (feedPersons != null) {
                            List<FeedPerson> booFamilies = responseResultData.getData().getBooFamily();
                            if (booFamilies != null) {
                                feedPersons.addAll(booFamilies);
                            }
                        } else {
                            feedPersons = responseResultData.getData().getBooFamily();
                        }

                        if (feedPersons != null) {


                            DaysUtil.sortFeedPerson(feedPersons);


                            for (FeedPerson feedPerson : feedPersons) {

                                // Without createdAt in the match, a row whose createdAt changed is
                                // updated in place instead of replaced.
                                Query<PersonalDays> personalDaysQuery = personalDaysBox.query().equal(PersonalDays_.booId, feedPerson.getBooId()).equal(PersonalDays_.createDate, feedPerson.getCreateDate()).equal(PersonalDays_.pubId, feedPerson.getPubId()).build();
                                PersonalDays personalDays = personalDaysQuery.findFirst();
                                personalDaysQuery.close();


                                if (personalDays == null) {
                                    personalDays = createPersonalDaysByOnePerson(null, feedPerson);
                                } else {

                                    personalDays = createPersonalDaysByOnePerson(personalDays, feedPerson);
                                }

                                tempList.add(personalDays);
                            }

                            personalDaysBox.put(tempList);


                            Query<PersonalDays> personalDaysQuery = personalDaysBox.query().equal(PersonalDays_.isFollowed, true).orderDesc(PersonalDays_.createdAt).build();
                            List<PersonalDays> list = personalDaysQuery.find();
                            personalDaysQuery.close();


                            List<PersonalDays> deleteList = new ArrayList<>();
                            List<Post> deletePost = new ArrayList<>();
                            for (PersonalDays personalDays : list) {
                                boolean isExist = false;
                                for (PersonalDays days : tempList) {
                                    // Rows are treated as stale by booId, createDate and pubId
                                    // only, the same three fields used for the lookup above.
                                    if (personalDays.getBooId().equals(days.getBooId()) && personalDays.getCreateDate() == days.getCreateDate() && personalDays.getPubId().equals(days.getPubId())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    deleteList.add(personalDays);

                                    Query<Post> postQuery = postBox.query().equal(Post_.booId, personalDays.getBooId()).equal(Post_.createDate, personalDays.getCreateDate()).build();
                                    List<Post> postList = postQuery.find();
                                    postQuery.close();

                                    deletePost.addAll(postList);
                                }
                            }

                            personalDaysBox.remove(deleteList);
                            postBox.remove(deletePost);

                            for (PersonalDays personalDays : tempList) {

                                final long today = Long.valueOf(DateTime.now().toString("yyyyMMdd"));
                                if (personalDays.getCreateDate() < today) {

                                    DiaryRequest diaryRequest = new DiaryRequest();
                                    diaryRequest.setBooId(personalDays.getBooId());
                                    diaryRequest.setCreateDate((int) personalDays.getCreateDate());
                                    diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());

                                    getBoos(personalDays, diaryRequest);
                                } else {
                                    DiaryRequest diaryRequest = new DiaryRequest();
                                    diaryRequest.setBooId(personalDays.getBooId());
                                    diaryRequest.setCreateDate((int) personalDays.getCreateDate());
                                    diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
                                    diaryRequest.setLimit(200);
                                    getBoos(personalDays, diaryRequest);
                                }

                            }
                        }

                        return tempList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PersonalDays>>() {
                    @Override
                    public void accept(List<PersonalDays> list) {
                        Logger.d("==days== 首页有新数据");
                        // As in loadData(), the screen is rebuilt from the boxes.
                        loadFeedsFromLocal(0);
                        view.hideRefreshView();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 刷新首页数据失败");
                        view.hideLoading();
                        view.hideRefreshView();
                        view.showDaysFromLocalError();
                    }
                }));
    }

    /**
     * Turns feed persons into view items: a SomeDay header before the first person of each new
     * date, then the PersonalDays. For example, persons dated D1, D1, D2 give header D1, P1, P2,
     * header D2, P3. New PersonalDays are built without looking up stored ones, and getBoos is
     * started for each. It makes blocking profile calls, so it must run off the main thread.
     */
    private List<Object> getPersonalDays(List<FeedPerson> onePersonList) {

        List<Object> list = new ArrayList<>();

        List<String> daysList = new ArrayList<>();


        for (FeedPerson feedPerson : onePersonList) {

            PersonalDays personalDays = new PersonalDays();

            // The registered user's own row includes the remark name from preferences as well.
            if (feedPerson.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {

                personalDays.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                personalDays.setNickname(PreferenceManager.getInstance().getRegisterNickname());
                personalDays.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                personalDays.setRemarkName(PreferenceManager.getInstance().getUserRemarksName());
            } else {

                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.getInstance()).getUserInfo(feedPerson.getBooId());
                if (easeUser != null) {
                    personalDays.setAvatar(easeUser.getAvatar());
                    personalDays.setNickname(easeUser.getNickname());
                    personalDays.setUsername(easeUser.getUsername());
                    personalDays.setRemarkName(easeUser.getRemarkName());
                } else {
                    // Same blocking lookup as in createPersonalDaysByOnePerson; failures are
                    // printed and the row keeps empty profile fields.
                    Call<RequestData> requestDataCall = mFriendService.getFriendApi().getUserInfoWithDays(feedPerson.getBooId());

                    try {
                        Response<RequestData> requestDataResponse = requestDataCall.execute();
                        if (requestDataResponse.body() == null) {
                            throw new IOException("empty profile response");
                        }
                        String data = requestDataResponse.body().getData();


                        data = KeyAes.decode("YOUR_AES_KEY", data);

                        Logger.d("==days== " + data);

                        easeUser = handleProfileData(data);

                        if (easeUser != null) {
                            personalDays.setAvatar(easeUser.getAvatar());
                            personalDays.setNickname(easeUser.getNickname());
                            personalDays.setUsername(easeUser.getUsername());
                            personalDays.setRemarkName(easeUser.getRemarkName());
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            final String day = String.valueOf(feedPerson.getCreateDate());

            personalDays.setCreatedAt(feedPerson.getCreatedAt());
            personalDays.setCreateDate(feedPerson.getCreateDate());
            personalDays.setBooId(feedPerson.getBooId());
            personalDays.setPubId(feedPerson.getPubId());
            personalDays.setFollowed(true);
            personalDays.setTotalBoos(feedPerson.getTotal());

            // Only the first person of each date adds a header. The code relies on the list
            // arriving in the order set by sortFeedPerson, so persons of one date must be adjacent
            // or a date can get a header again.
            if (daysList.contains(day)) {
                list.add(personalDays);
            } else {
                SomeDay someDay = new SomeDay();
                someDay.setCreatedDate(String.valueOf(feedPerson.getCreateDate()));
                list.add(someDay);
                daysList.add(day);
                list.add(personalDays);
            }

            // Same past-versus-today limit rule as getPostFromNetwork, but the date comes straight
            // from the feed person.
            final long today = Long.valueOf(DateTime.now().toString("yyyyMMdd"));
            if (personalDays.getCreateDate() < today) {
                DiaryRequest diaryRequest = new DiaryRequest();
                diaryRequest.setBooId(feedPerson.getBooId());
                diaryRequest.setCreateDate(feedPerson.getCreateDate());
                diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());

                getBoos(personalDays, diaryRequest);
            } else {
                DiaryRequest diaryRequest = new DiaryRequest();
                diaryRequest.setBooId(feedPerson.getBooId());
                diaryRequest.setCreateDate(feedPerson.getCreateDate());
                diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
                diaryRequest.setLimit(200);
                getBoos(personalDays, diaryRequest);
            }
        }

        return list;
    }

    /**
     * Re-fetches the notice count, upserts the single News record when the count is positive, and
     * asks the view to show it only in that case. position and originalNews are passed back
     * unchanged so the view can update the right row.
     */
    @Override
    protected void getNewNotice(final int position, final News originalNews) {
        DayGetNewNoticesCountReq dayGetNewNoticesCountReq = new DayGetNewNoticesCountReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();
        compositeDisposable.add(daysService.getDaysApi().getNewNotices(dayGetNewNoticesCountReq)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayGetNewNoticesCountRes, News>() {
                    @Override
                    public News apply(DayGetNewNoticesCountRes dayGetNewNoticesCountRes) {
                        News news = new News();

                        // Null or zero counts return a News with nothing set and leave the stored
                        // record alone.
                        if (dayGetNewNoticesCountRes.Count != null && dayGetNewNoticesCountRes.Count > 0) {
                            news.setCount(dayGetNewNoticesCountRes.Count == null ? 0 : dayGetNewNoticesCountRes.Count);
                            news.setAvatar(dayGetNewNoticesCountRes.Avatar);
                            news.setBooId(dayGetNewNoticesCountRes.BooID);
                            news.setNickName(dayGetNewNoticesCountRes.NickName);
                            news.setUserName(dayGetNewNoticesCountRes.UserName);

                            // Same reuse-the-first-id upsert as in loadTopData, so the box keeps
                            // one record.
                            Query<News> newsQuery = newsBox.query().build();
                            News storedNews = newsQuery.findFirst();
                            newsQuery.close();

                            if (storedNews == null) {
                                newsBox.put(news);
                            } else {
                                news.setId(storedNews.getId());
                                newsBox.put(news);
                            }

                            PreferenceManager.getInstance().setNewCommentCount(news.getCount());

                        }

                        return news;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<News>() {
                    @Override
                    public void accept(News news) {
                        Logger.d("==days== 获取新通知个数成功");
                        if (news.getCount() > 0) {
                            view.showNewNotices(position, news, originalNews);
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 获取新通知个数失败");
                    }
                }));
    }

    /**
     * Asks whether there are new posters. A non-null BooID shows their avatar, otherwise the
     * marker is cleared; the badge is refreshed in both cases.
     */
    @Override
    protected void getNewPushers(DayGetNewPushUserReq dayGetNewPushUserReq) {
        compositeDisposable.add(daysService.getDaysApi().getNewPushers(dayGetNewPushUserReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayGetNewPushUserRes>() {
                    @Override
                    public void accept(DayGetNewPushUserRes dayGetNewPushUserRes) throws Exception {
                        Logger.d("==days== 获取到的new push response=" + dayGetNewPushUserRes.toString());
                        if (dayGetNewPushUserRes.BooID != null) {
                            view.showNewPushers(dayGetNewPushUserRes.Avatar);
                            getBageCount();
                        } else {
                            view.showClearNewPushers();
                            getBageCount();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 获取new push 失败");
                    }
                }));
    }

    /**
     * Fetches the notice count and writes it as the badge count in the registered user's RedSignal
     * record, then refreshes the badge. The count replaces the stored value rather than adding to
     * it, and a null count is stored as 0.
     */
    @Override
    protected void getNewsCount() {
        DayGetNewNoticesCountReq dayGetNewNoticesCountReq = new DayGetNewNoticesCountReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();
        compositeDisposable.add(daysService.getDaysApi().getNewNotices(dayGetNewNoticesCountReq)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayGetNewNoticesCountRes, Integer>() {
                    @Override
                    public Integer apply(DayGetNewNoticesCountRes dayGetNewNoticesCountRes) throws Exception {

                        int count;

                        if (dayGetNewNoticesCountRes.Count == null) {
                            count = 0;
                        } else {
                            count = dayGetNewNoticesCountRes.Count;
                        }

                        Logger.d("==days== 获取到的新通知个数为:" + count);

                        // Looks up the record by registered booId. When there is none, one is
                        // created carrying that booId.
                        Query<RedSignal> redSignalQuery = redSignalBox.query().equal(RedSignal_.booId, PreferenceManager.getInstance().getRegisterBooId()).build();

                        RedSignal redSignal = redSignalQuery.findFirst();
                        if (redSignal == null) {
                            redSignal = new RedSignal();
                            redSignal.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                            redSignal.setDaysCount(count);
                            redSignalBox.put(redSignal);
                        } else {
                            redSignal.setDaysCount(count);
                            redSignalBox.put(redSignal);
                        }

                        return new Integer(count);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        Logger.d("==days== 获取news count 成功");
                        getBageCount();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 获取news count 失败");
                    }
                }));
    }

    /**
     * Reads the badge count on io and shows it on the main thread. It is the common refresh point
     * after any call that changes notice or pusher state.
     */
    @Override
    protected void getBageCount() {
        compositeDisposable.add(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return getRedCount();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Logger.d("==days== 获取badge 成功=" + integer);
                        view.showBadge(integer);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 获取badge 失败");
                    }
                }));
    }

    /**
     * Returns the stored badge count for the registered user, or 0 when no RedSignal record exists
     * yet.
     */
    private int getRedCount() {

        Query<RedSignal> redSignalQuery = redSignalBox.query().equal(RedSignal_.booId, PreferenceManager.getInstance().getRegisterBooId()).build();

        RedSignal redSignal = redSignalQuery.findFirst();

        return redSignal == null ? 0 : redSignal.getDaysCount();
    }


    /**
     * Lowers the stored badge count without going below zero. For example, 5 minus 3 stores 2, and
     * 2 minus 5 stores 0. It does nothing when no record exists, and it runs on the caller's
     * thread.
     */
    public void reduceDaysCount(int count) {
        Query<RedSignal> redSignalQuery = redSignalBox.query().equal(RedSignal_.booId, PreferenceManager.getInstance().getRegisterBooId()).build();

        RedSignal redSignal = redSignalQuery.findFirst();
        if (redSignal != null) {
            if (redSignal.getDaysCount() >= count) {
                redSignal.setDaysCount(redSignal.getDaysCount() - count);
            } else {
                redSignal.setDaysCount(0);
            }

            redSignalBox.put(redSignal);
        }
    }

    /**
     * May return null before the first successful feed response.
     */
    public Page getPage() {
        return mPage;
    }

    /**
     * Disposes every pending request and box task this presenter started, so no callback reaches
     * the view after this call. Later calls can still add new subscriptions.
     */
    @Override
    protected void stop() {
        compositeDisposable.clear();
    }


    /**
     * Parses a decoded profile JSON string into an EaseUser. Optional fields that are absent or
     * JSON null become "" or false. username has no such check, so a missing username throws
     * JSONException, which the callers catch. moji is itself a JSON string; when non-empty it is
     * parsed as an object, and invalid content also throws JSONException.
     */
    private EaseUser handleProfileData(String data) throws JSONException {
        JSONObject mJson = new JSONObject(data);
        String remarkName = "";
        String nickname = "";
        String booid = "";
        String avatar = "";
        boolean inMyContacts = false;
        boolean beInContacts = false;

        if (!mJson.isNull("inMyContacts")) {
            inMyContacts = mJson.getBoolean("inMyContacts");
        }
        if (!mJson.isNull("beInContacts")) {
            beInContacts = mJson.getBoolean("beInContacts");
        }

        if (!mJson.isNull("nickname")) {
            nickname = mJson.getString("nickname");
        }

        if (!mJson.isNull("remarkName")) {
            remarkName = mJson.getString("remarkName");
        }
        if (!mJson.isNull("booid")) {
            booid = mJson.getString("booid");
        }
        if (!mJson.isNull("avatar")) {
            avatar = mJson.getString("avatar");
        }

        // Required field: getString throws when the key is missing.
        String username = mJson.getString("username");

        String sex = "";
        String birthday = "";
        String bio = "";
        String newSchoolName = "";

        String moji = "";

        if (!mJson.isNull("sex")) {
            sex = mJson.getString("sex");
        }
        if (!mJson.isNull("birthday")) {
            birthday = mJson.getString("birthday");
        }
        if (!mJson.isNull("bio")) {
            bio = mJson.getString("bio");
        }
        if (!mJson.isNull("newSchoolName")) {
            newSchoolName = mJson.getString("newSchoolName");
        }

        if (!mJson.isNull("moji")) {
            moji = mJson.getString("moji");
        }


        String booname = "";

        if (booname != null && !booname.equals("")) {
            String fristZimu = "" + booname.toUpperCase().charAt(0);

            if (!StringUtils.check(fristZimu)) {
                if (StringUtils.isChineseChar(fristZimu)) {//汉字
                    fristZimu = "" + StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0);
                }
            }
        }

        String me_standard_url = "";
        String avatar_3d_url = "";
        String me_active_url = "";
        String me_bigstandard_url = "";
        String chat_standard_url = "";
        String icon = "";
        String me_tumble_url = "";
        // The nested moji object supplies the avatar image urls. Each one stays "" unless present
        // and non-null.
        if (moji != null && !moji.equals("")) {
            JSONObject mJsonMoji = new JSONObject(moji);

            if (!mJsonMoji.isNull("me_standard_url")) {
                me_standard_url = mJsonMoji.getString("me_standard_url");
            }
            if (!mJsonMoji.isNull("avatar_3d_url")) {
                avatar_3d_url = mJsonMoji.getString("avatar_3d_url");
            }
            if (!mJsonMoji.isNull("me_active_url")) {
                me_active_url = mJsonMoji.getString("me_active_url");
            }
            if (!mJsonMoji.isNull("me_bigstandard_url")) {
                me_bigstandard_url = mJsonMoji.getString("me_bigstandard_url");
            }
            if (!mJsonMoji.isNull("chat_standard_url")) {
                chat_standard_url = mJsonMoji.getString("chat_standard_url");
            }
            if (!mJsonMoji.isNull("icon")) {
                icon = mJsonMoji.getString("icon");
            }
            if (!mJsonMoji.isNull("me_tumble_url")) {
                me_tumble_url = mJsonMoji.getString("me_tumble_url");
            }
        }


        // The username is passed to the constructor and also set again; all other fields come from
        // the parsed values.
        EaseUser easeUser = new EaseUser(username);
        easeUser.setBooid(booid);
        easeUser.setAvatar(avatar);
        easeUser.setNickname(nickname);
        easeUser.setRemarkName(remarkName);
        easeUser.setUsername(username);
        easeUser.setBeInContacts(beInContacts);
        easeUser.setInMyContacts(inMyContacts);

        easeUser.setSex(sex);
        easeUser.setSignature(bio);
        easeUser.setBirthday(birthday);
        easeUser.setSchoolName(newSchoolName);

        easeUser.getMoji().setAvatar_3d_url(avatar_3d_url);
        easeUser.getMoji().setChat_standard_url(chat_standard_url);
        easeUser.getMoji().setIcon(icon);
        easeUser.getMoji().setMe_active_url(me_active_url);
        easeUser.getMoji().setMe_bigstandard_url(me_bigstandard_url);
        easeUser.getMoji().setMe_standard_url(me_standard_url);
        easeUser.getMoji().setMe_tumble_url(me_tumble_url);
        return easeUser;

    }


}
