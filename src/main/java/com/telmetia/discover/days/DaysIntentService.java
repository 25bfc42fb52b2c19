/*
 * Queues captured photos and videos as pending UploadPost records in ObjectBox and sends them to
 * the server as days posts in the background. A prepare intent saves or reuses the record for a
 * thumbnail path, keeps it in uploadPostMap and arms a 15-second timer. A send intent marks that
 * record as sending, and either path, or a post intent, ends in startSendPost. startSendPost runs
 * one batch at a time under a static lock: for each record it uploads both files, creates the
 * post, stores a local Post, DownloadEntity and today's PersonalDays tally, then deletes the
 * record. Progress and status changes are written back to the box and broadcast as DaysSendEvent
 * on EventBus.
 */
package com.telmetia.discover.days;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.main.model.DaysSendEvent;
import com.telmetia.discover.days.main.model.HomeEvent;
import com.telmetia.discover.days.main.model.NewPostEvent;
import com.telmetia.discover.days.main.model.UploadResult;
import com.telmetia.discover.days.model.DownloadEntity;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.PersonalDays_;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.UploadPost;
import com.telmetia.discover.days.model.UploadPost_;
import com.telmetia.discover.days.requestmodel.PostParam;
import com.telmetia.discover.days.requestmodel.PostRequest;
import com.telmetia.discover.days.requestmodel.PostResponse;
import com.telmetia.discover.days.requestmodel.ResultData;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.UploadUtil;
import com.telmetia.friendssdk.server.NetworkManager;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Response;

/**
 * onHandleIntent returns as soon as it has subscribed, and the real work runs on RxJava io
 * threads. Instance fields (from, url, thumbinalUrl, isSending) therefore carry state between
 * those threads and the per-item steps of a batch.
 */
public class DaysIntentService extends IntentService {

    /**
     * Intent actions dispatched by onHandleIntent: prepare saves a pending record, send marks it
     * as sending, and post only runs a batch over every stored record.
     */
    private static final String ACTION_DAYS_PREPARE = "com.telmetia.discover.days.action.PREPARE";
    private static final String ACTION_DAYS_SEND = "com.telmetia.discover.days.action.SEND";
    private static final String ACTION_POST = "com.telmetia.discover.days.action.ACTION_POST";
    /**
     * Extra keys shared by the static starters and onHandleIntent; THUMBNIAL_URL and URL carry
     * local file paths, not remote URLs.
     */
    private static final String THUMBNIAL_URL = "com.telmetia.discover.days.extra.THUMBNIAL_URL";
    private static final String URL = "com.telmetia.discover.days.extra.URL";
    private static final String DATA_TYPE = "com.telmetia.discover.days.extra.DATA_TYPE";

    /**
     * Boxes are taken from the application's BoxStore when the class loads, so
     * BooApplication.getInstance() must already be set by then.
     */
    private static final Box<UploadPost> uploadPostBox = BooApplication.getInstance().getBoxStore().boxFor(UploadPost.class);
    private static final Box<PersonalDays> personalBox = BooApplication.getInstance().getBoxStore().boxFor(PersonalDays.class);
    /**
     * Records prepared in this process, keyed by local thumbnail path; handleDaysSend looks them
     * up here, and sendPost removes an entry once its item reaches the post-event step.
     */
    private static final Map<String, UploadPost> uploadPostMap = new ConcurrentHashMap<>();
    private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);
    private static final Box<DownloadEntity> downloadBox = BooApplication.getInstance().getBoxStore().boxFor(DownloadEntity.class);

    /**
     * Guarded by the static lock; startSendPost sets it only for the length of one batch.
     */
    private boolean isSending = false;

    /**
     * Values for the FROM extra; sendPost compares against the two sources to choose which
     * statistics call to make after a successful post.
     */
    public static final String FROM = "com.telmetia.discover.days.action.FROM";
    public static final String FROM_CAMERA = "com.telmetia.discover.days.action.FROM_CAMERA";
    public static final String FROM_DAYS = "com.telmetia.discover.days.action.FROM_DAYS";



    /**
     * Set only by a prepare intent and read later inside sendPost, so a batch reports the source
     * of the most recent prepare, not necessarily that of each item.
     */
    private String from;
    public DaysIntentService() {
        super("DaysIntentService");
    }

    /**
     * Posts a HomeEvent before starting the service, then hands the paths, source and data type (1
     * photo, 2 video) to handleDaysPrepare through the intent.
     */
    public static void startPrepare(Context context, String thumbnialUrl, String url, String from,int dataType) {
        EventBus.getDefault().post(new HomeEvent());
        LOGUtils.LOGE("days ... startPrepare .... thumbnialUrl :" + thumbnialUrl + "   ... url: " + url + "   .... dataType : " + dataType);
        Intent intent = new Intent(context, DaysIntentService.class);
        intent.setAction(ACTION_DAYS_PREPARE);
        intent.putExtra(THUMBNIAL_URL, thumbnialUrl);
        intent.putExtra(FROM, from);
        intent.putExtra(URL, url);
        intent.putExtra(DATA_TYPE, dataType);
        context.startService(intent);
    }

    /**
     * Passes no FROM extra, so the from field keeps whatever the last prepare set.
     */
    public static void startSend(Context context, String localThumbnialPath, String localPath,int dataType) {
        LOGUtils.LOGE("days ... startSend .... thumbnialUrl :" + localThumbnialPath + "   ... url: " + localPath + "   .... dataType : " + dataType);
        Intent intent = new Intent(context, DaysIntentService.class);
        intent.setAction(ACTION_DAYS_SEND);
        intent.putExtra(THUMBNIAL_URL, localThumbnialPath);
        intent.putExtra(URL, localPath);
        intent.putExtra(DATA_TYPE, dataType);
        context.startService(intent);
    }

    /**
     * Carries no extras; it only triggers a batch over the records already stored in
     * uploadPostBox.
     */
    public static void sendPost(Context context) {
        Intent intent = new Intent(context, DaysIntentService.class);
        intent.setAction(ACTION_POST);
        context.startService(intent);
    }


    /**
     * A null intent or an unknown action is ignored; each known action only reads its extras and
     * subscribes to work on a background scheduler.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DAYS_PREPARE.equals(action)) {
                final String localThumbnialPath = intent.getStringExtra(THUMBNIAL_URL);
                final String localPath = intent.getStringExtra(URL);
                // A missing DATA_TYPE extra defaults to 1, which the upload code treats as a
                // photo.
                final int dataType = intent.getIntExtra(DATA_TYPE, 1);
                from = intent.getStringExtra(FROM);
                Logger.d("==days== daysSendEvent handleDaysPrepare=");
                handleDaysPrepare(localThumbnialPath, localPath, dataType);
            } else if (ACTION_DAYS_SEND.equals(action)) {
                final String localThumbnialPath = intent.getStringExtra(THUMBNIAL_URL);
                final String localPath = intent.getStringExtra(URL);
                final int dataType = intent.getIntExtra(DATA_TYPE, 1);
                Logger.d("==days== daysSendEvent handleDaysSend=");
                handleDaysSend(localThumbnialPath, localPath, dataType);
            } else if (ACTION_POST.equals(action)) {
                Logger.d("==days== daysSendEvent sendPost=");
                // startSendPost may block on the lock and does network I/O, so it runs on
                // Schedulers.io; the emitted Object is only a placeholder and the consumer ignores
                // it.
                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() {
                        startSendPost();
                        return new Object();
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                    }

                }, new BooException() {
                });
            }
        }
    }

    /**
     * Static, so batches started from any instance or thread are serialized; a second caller waits
     * and then runs its own pass over whatever records remain.
     */
    private static final Object lock = new Object();

    /**
     * 创建完毕之后开始进行批量发送post
     */
    private void startSendPost() {
        synchronized (lock) {
            if (!isSending) {
                isSending = true;
                // Reads every stored record, including ones left from earlier failed or offline
                // attempts, so each batch retries all pending items.
                Query<UploadPost> uploadPostQuery = uploadPostBox.query().build();
                List<UploadPost> uploadPostList = uploadPostQuery.find();
                uploadPostQuery.close();
                if (uploadPostList.size() > 0) {
                    List<UploadPost> list = new ArrayList<>();
                    //1.过滤掉不存在的文件
                    for (UploadPost uploadPost : uploadPostList) {
                        // A record is skipped, but not deleted, when either its thumbnail or its
                        // main file is gone; it stays in the box for later batches.
                        File thumbnialFile = new File(uploadPost.getLocaThumbnialPath());
                        File localFile = new File(uploadPost.getLocalPath());
                        if (thumbnialFile.exists() && localFile.exists()) {
                            list.add(uploadPost);
                        }
                    }
                    //2.进行post发送
                    if (list.size() > 0) {
                        sendPost(list);
                    }
                }
                // Reset after the batch, so the next caller that takes the lock runs a fresh pass.
                isSending = false;
            }

        }
    }

    /**
     * Items are sent one after another; a failure on one marks it progress 0, status 1 and moves
     * on, so one bad item does not stop the rest of the list.
     */
    private void sendPost(List<UploadPost> list) {
        DaysNewService daysNewService = new DaysNewService();
        int count = 0;
        Logger.d("==days== daysSendEvent sendPost= 开始列表发送");
        for (UploadPost uploadPost : list) {
            count++;
            try {
                // Status 1 with progress 50 is stored and broadcast before any network call, so
                // listeners see the item as sending even if the request later fails.
                uploadPost.setStatus(1);
                uploadPost.setProgress(50);
                uploadPostBox.put(uploadPost);
                Logger.d("==days== daysSendEvent sendPost 更新进度成功");
                Logger.d("==days== daysSendEvent sendPost= 开始发送第 " + count + " 个");
                EventBus.getDefault().post(new DaysSendEvent(uploadPost));
                // url still holds the value from the previous item's upload at this point; the
                // current item's URLs are only set inside getDayCreateDiaryReq below.
                Logger.d("==days== 请求创建post 的url 为url=" + url);
                // When DaysUtil.isNetworkAvailable() returns false, the item gets progress 0,
                // status 1 and is kept for a later batch.
                if (!DaysUtil.isNetworkAvailable()) {
                    updateUploadPost(uploadPost, 0, 1);
                    continue;
                }
                // getDayCreateDiaryReq uploads the thumbnail and main file first and fills the url
                // and thumbinalUrl fields, which the success branch below reads; execute() is a
                // blocking call on this io thread.
                Response<ResultData<PostResponse>> dayCreateDiaryResResponse = daysNewService.getDaysApi()
                        .postDays(getDayCreateDiaryReq(uploadPost.getLocaThumbnialPath(), uploadPost.getLocalPath(), uploadPost.getDataType())).execute();
                boolean sendSuccess = false;
                // Success needs both an HTTP 2xx response and a body code of 200; anything else is
                // handled like an offline item, progress 0 and status 1.
                if (dayCreateDiaryResResponse.isSuccessful() && dayCreateDiaryResResponse.body().getCode() == 200) {
                    sendSuccess = true;
                }
                if (sendSuccess) {
                    // The local Post mirrors the new server post so it can be shown without a
                    // refetch; its id is the pubId returned by the server.
                    Post post = new Post();
                    post.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                    post.setCreatedAt(System.currentTimeMillis());
                    // The current day, formatted as yyyyMMdd and parsed as a long, gives an
                    // eight-digit day key; the same key is used for the PersonalDays lookup below.
                    post.setCreateDate(Long.valueOf(DateTime.now().toString("yyyyMMdd")));
                    post.setDataType(uploadPost.getDataType());
                    // Stored empty registration values are turned into null on the Post.
                    post.setUsername(PreferenceManager.getInstance().getRegisterUsername().equals("") ? null : PreferenceManager.getInstance().getRegisterUsername());
                    post.setNickName(PreferenceManager.getInstance().getRegisterNickname().equals("") ? null : PreferenceManager.getInstance().getRegisterNickname());
                    post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                    post.setLikesNewNum(0l);
                    post.setCommentsNewNum(0l);
                    post.setLiked(false);
                    post.setFollow(true);
                    post.setRead(true);
                    // These are the remote URLs saved by the upload step for this item, while
                    // setLocalUrl and setLocalThumbnialUrl keep the on-device paths.
                    post.setThumbnailUrl(thumbinalUrl);
                    post.setUrl(url);
                    post.setSchoolId(PreferenceManager.getInstance().getNewSchoolID());
                    post.setLocalUrl(uploadPost.getLocalPath());
                    post.setLocalThumbnialUrl(uploadPost.getLocaThumbnialPath());
                    post.setId(dayCreateDiaryResResponse.body().getData().getPubId());
                    // Records the remote URL with the local file's byte length, taken from
                    // File.length(), which gives 0 if the file is missing.
                    DownloadEntity downloadEntity = new DownloadEntity();
                    downloadEntity.setLength(new File(uploadPost.getLocalPath()).length());
                    downloadEntity.setUrl(url);
                    downloadBox.put(downloadEntity);
                    postBox.put(post);

                    // The final 100 percent update is stored and broadcast before the record is
                    // deleted, so listeners receive the completed state.
                    updateUploadPost(uploadPost, 100, 1);
                    Logger.d("==days== daysSendEvent sendPost= 第 " + count + " 个发送成功");
                    // Deleting the record is what stops later batches from sending the same item
                    // again.
                    uploadPostBox.remove(uploadPost);
                    // Looks up the user's PersonalDays entry for today by day key and boo id; at
                    // most one is used, via findFirst.
                    Query<PersonalDays> personalDaysQuery = personalBox.query().equal(PersonalDays_.createDate, Long.valueOf(DateTime.now().toString("yyyyMMdd")).longValue()).equal(PersonalDays_.booId, PreferenceManager.getInstance().getRegisterBooId()).build();
                    PersonalDays personalDays = personalDaysQuery.findFirst();
                    // First post of the day creates the entry with a count of 1 and stores the
                    // ObjectBox id from put() back on it as personalId.
                    if (personalDays == null) {
                        personalDays = new PersonalDays();
                        personalDays.setCreatedAt(System.currentTimeMillis());
                        personalDays.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                        personalDays.setCreateDate(Long.valueOf(DateTime.now().toString("yyyyMMdd")));
                        personalDays.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                        personalDays.setNickname(PreferenceManager.getInstance().getRegisterNickname());
                        personalDays.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                        personalDays.setFollowed(true);
                        personalDays.setPubId(dayCreateDiaryResResponse.body().getData().getPubId());
                        personalDays.setTotalBoos(1L);
                        long personId = personalBox.put(personalDays);
                        personalDays.setPersonalId(personId);
                    } else {
                        // A later post the same day increases totalBoos by one and points pubId at
                        // the newest post; for example a count of 2 becomes 3.
                        personalDays = personalDaysQuery.findFirst();
                        personalDays.setCreatedAt(System.currentTimeMillis());
                        personalDays.setTotalBoos(personalDays.getTotalBoos() + 1L);
                        personalDays.setPubId(dayCreateDiaryResResponse.body().getData().getPubId());
                        personalBox.put(personalDays);
                    }

                    // Data type 1 is reported as "photo" and every other type as "video".
                    if (from != null && from.equals(FROM_CAMERA)) {
                        if (uploadPost.getDataType() == 1) {
                            DaysStatisticsHelper.sendPostFromMainCamera("photo");
                        } else {
                            DaysStatisticsHelper.sendPostFromMainCamera("video");
                        }
                    }

                    if (from != null && from.equals(FROM_DAYS)) {
                        if (uploadPost.getDataType() == 1) {
                            DaysStatisticsHelper.sendPostFromDays("photo");
                        } else {
                            DaysStatisticsHelper.sendPostFromDays("video");
                        }
                    }

                } else {
                    updateUploadPost(uploadPost, 0, 1);
                    continue;
                }
                // count is at least 1 by now, so this runs for every item that gets this far.
                // The 100 ms pause comes before NewPostEvent, and the item is then
                // dropped from uploadPostMap.
                if (count > 0) {
                    Thread.sleep(100);
                    NewPostEvent newPostEvent = new NewPostEvent();
                    EventBus.getDefault().post(newPostEvent);
                    uploadPostMap.remove(uploadPost.getLocaThumbnialPath());
                }
            } catch (Exception ex) {
                // Any exception, from uploads, JSON parsing, the request or the sleep, leaves the
                // item at progress 0, status 1 so a later batch can retry it.
                if (uploadPost != null) {
                    updateUploadPost(uploadPost, 0, 1);
                    Logger.d("==days== sendPost daysSendEvent 发送失败");
                }
            }
        }
        Logger.d("==days== daysSendEvent sendPost= 列表发送完成");
    }

    /**
     * Per thumbnail path: false after prepare arms the timeout, true once a send request has
     * arrived; the 15-second check resends only while it is still false.
     */
    private static final Map<String, Boolean> mSendingMap = new ConcurrentHashMap<>();

    /**
     * Saves the pending upload and schedules a resend if no send request arrives within 15 seconds.
     */
    private void handleDaysPrepare(final String localThumbnialPath, final String localPath, final int dataType) {
        Observable.fromCallable(new Callable<UploadPost>() {
            @Override
            public UploadPost call() {
                Logger.d("==days== daysSendEvent  保存uploadPost 缩略图地址为:" + localThumbnialPath);
                // Reuses the stored record for this thumbnail path if one exists, so a repeated
                // prepare keeps its UUID and current progress instead of creating a duplicate.
                Query<UploadPost> uploadPostQuery = uploadPostBox.query().equal(UploadPost_.locaThumbnialPath, localThumbnialPath).build();
                UploadPost uploadPost = uploadPostQuery.findFirst();
                uploadPostQuery.close();
                if (uploadPost == null) {
                    uploadPost = new UploadPost();
                    uploadPost.setLocaThumbnialPath(localThumbnialPath);
                    uploadPost.setLocalPath(localPath);
                    uploadPost.setDataType(dataType);
                    // New records start at progress 20, status 0 (prepared but not yet sending),
                    // with a random UUID that later goes into the post request.
                    uploadPost.setProgress(20);
                    uploadPost.setStatus(0);
                    uploadPost.setCreatedAt(System.currentTimeMillis());
                    uploadPost.setUuid(UUID.randomUUID().toString());
                    uploadPostBox.put(uploadPost);
                }
                return uploadPost;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<UploadPost>() {
                    @Override
                    public void accept(UploadPost uploadPost) {
                        Logger.d("==days== daysSendEvent  保存uploadPost 成功");
                        //发送事件
                        EventBus.getDefault().post(new DaysSendEvent(uploadPost));
                        // Made available for handleDaysSend, which finds the record by this path.
                        uploadPostMap.put(localThumbnialPath, uploadPost);
                        // When isNetworkAvailable() returns false, the record is set to progress
                        // 0 with status 0 and no retry timer is scheduled.
                        if (!DaysUtil.isNetworkAvailable()) {
                            updateUploadPost(uploadPost, 0, 0);
                        } else {
                            // Arms the timeout: unless handleDaysSend sets this entry to true
                            // within 15 seconds, the delayed check starts a batch itself.
                            mSendingMap.put(localThumbnialPath, false);
                            Observable.just(localThumbnialPath).subscribeOn(Schedulers.io())
                                    .delay(15, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // A null entry means no timer state for this path and is
                                    // skipped; only an explicit false triggers the resend or
                                    // offline marking.
                                    if (mSendingMap.get(localThumbnialPath) != null && !mSendingMap.get(localThumbnialPath)) {
                                        Logger.d("==days==  未收到sendPost 事件，超时进行重发");
                                        if (DaysUtil.isNetworkAvailable()) {
                                            startSendPost();
                                        } else {
                                            updateUploadPost(uploadPost, 0, 0);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
                        }
                    }

                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== daysSendEvent  保存uploadPost 失败");
                    }
                });

    }


    /**
     * Marks the prepared upload as sending and starts sending the pending posts.
     */
    private void handleDaysSend(final String localThumbnialPath, final String localPath, final int dataType) {
        // Emits the record only if a prepare for this path has already put it in uploadPostMap;
        // otherwise nothing is emitted and no batch starts from this intent.
        Observable.create(new ObservableOnSubscribe<UploadPost>() {
            @Override
            public void subscribe(ObservableEmitter<UploadPost> e) {
                if (uploadPostMap.size() > 0) {
                    UploadPost uploadPost = uploadPostMap.get(localThumbnialPath);
                    if (uploadPost != null) {
                        // Setting true here cancels the prepare timeout for this path.
                        mSendingMap.put(localThumbnialPath, new Boolean(true));
                        // Status 1 and progress 40 are set on the cached object only and broadcast
                        // below; they are not stored here, and sendPost overwrites them with 50
                        // when the batch starts.
                        uploadPost.setStatus(1);
                        uploadPost.setProgress(40);
                        e.onNext(uploadPost);
                    }
                }
            }
        }).delaySubscription(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<UploadPost>() {
                    @Override
                    public void accept(UploadPost uploadPost) {
                        Logger.d("==days== daysSendEvent  更新uploadPost 缩略图地址为:" + localThumbnialPath);
                        EventBus.getDefault().post(new DaysSendEvent(uploadPost));
                        Logger.d("==days== daysSendEvent  更新uploadPost 进度成功");
                        mSendingMap.put(localThumbnialPath, true);
                        // When isNetworkAvailable() returns false, the item is saved with
                        // progress 0 and status 1 instead of being sent.
                        if (!DaysUtil.isNetworkAvailable()) {
                            updateUploadPost(uploadPost, 0, 1);
                        } else {
                            // Starts a batch over every stored record, not just this one.
                            startSendPost();
                        }
                    }

                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.d("==days== daysSendEvent  更新uploadPost 进度失败");

                    }
                });
    }

    /**
     * Written by createPhotoList or createVideoList during the current item's request build and
     * read by sendPost right after; the calls in sendPost must keep that order.
     */
    private String url;
    private String thumbinalUrl;

    /**
     * Returns the thumbnail URL followed by the main photo URL; a failed upload leaves its slot
     * out, so the list has fewer than two entries, and null paths give an empty list.
     */
    private List<String> createPhotoList(String localThumbnialPath, String localPath) throws IOException {
        Logger.d("==days== daysSendEvent  上传文件的缩略图地址为:" + localThumbnialPath + ",大图地址为:" + localPath);
        List<String> list = new ArrayList<>();
        // Reloads the record from the box to check its stored status; the progress updates below
        // happen only while that status is below 1.
        if (localPath != null && localThumbnialPath != null) {
            //1.上传缩方图
            Query<UploadPost> uploadPostQuery = uploadPostBox.query().equal(UploadPost_.locaThumbnialPath, localThumbnialPath).build();
            UploadPost uploadPost = uploadPostQuery.findFirst();
            uploadPostQuery.close();

            File thumbnialFile = new File(localThumbnialPath);
            // The file's MD5 digest is sent with each upload; a null response is treated as a
            // failed upload.
            String thumbnailUploadJson = UploadUtil.uploadPhotoFile(thumbnialFile, NetworkManager.Uri_Upload_Photo, DigestUtils.getFileMD5String(thumbnialFile));
            Logger.d("==days== daysSendEvent  upload s1=" + thumbnailUploadJson);
            if (thumbnailUploadJson != null) {
                UploadResult uploadResult = JSON.parseObject(thumbnailUploadJson, UploadResult.class);
                thumbinalUrl = uploadResult.getData().getPhotoUrl();
                list.add(thumbinalUrl);
                // Thumbnail done gives 65, main file done gives 85; a failure sets 0 with status
                // 1.
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 65, 1);
                }
            } else {
                Logger.d("==days== daysSendEvent  上传图片缩略图失败");
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 0, 1);
                }
            }
            //2.上传母图
            File file = new File(localPath);
            // Both uploads are attempted even if the thumbnail failed, so a list with one entry
            // can come back.
            String photoUploadJson = UploadUtil.uploadPhotoFile(file, NetworkManager.Uri_Upload_Photo, DigestUtils.getFileMD5String(file));
            Logger.d("==days== daysSendEvent  upload s2=" + photoUploadJson);
            if (photoUploadJson != null) {
                UploadResult uploadResult = JSON.parseObject(photoUploadJson, UploadResult.class);
                url = uploadResult.getData().getPhotoUrl();
                list.add(url);
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 85, 1);
                }

            } else {
                Logger.d("==days== daysSendEvent  上传图片失败");
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 0, 1);
                }
            }
        }
        return list;

    }

    /**
     * Stores the new progress and status and, for the statuses used here (0 and 1), broadcasts a
     * DaysSendEvent; a null record is ignored.
     */
    private void updateUploadPost(UploadPost uploadPost, int progress, int status) {
        if (uploadPost != null) {
            uploadPost.setProgress(progress);
            uploadPost.setStatus(status);
            uploadPostBox.put(uploadPost);
            // Any status of 0 or above is broadcast; a negative status would be stored silently.
            if (status >= 0) {
                DaysSendEvent daysSendEvent = new DaysSendEvent(uploadPost);
                EventBus.getDefault().post(daysSendEvent);
            }
        }
    }

    /**
     * Same shape as createPhotoList, but the thumbnail goes to the photo endpoint and the main
     * file to the video endpoint, read back with getVideoUrl.
     */
    private List<String> createVideoList(String localThumbnialPath, String localPath) throws IOException {
        List<String> list = new ArrayList<>();
        if (localPath != null && localThumbnialPath != null) {
            //1.上传缩方图
            Query<UploadPost> uploadPostQuery = uploadPostBox.query().equal(UploadPost_.locaThumbnialPath, localThumbnialPath).build();
            UploadPost uploadPost = uploadPostQuery.findFirst();
            uploadPostQuery.close();

            File thumbnialFile = new File(localThumbnialPath);
            String thumbnailUploadJson = UploadUtil.uploadPhotoFile(thumbnialFile, NetworkManager.Uri_Upload_Photo, DigestUtils.getFileMD5String(thumbnialFile));
            Logger.d("==days==  daysSendEvent upload s1=" + thumbnailUploadJson);
            if (thumbnailUploadJson != null) {
                UploadResult uploadResult = JSON.parseObject(thumbnailUploadJson, UploadResult.class);
                thumbinalUrl = uploadResult.getData().getPhotoUrl();
                list.add(thumbinalUrl);
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 65, 1);
                }
            } else {
                Logger.d("==days== daysSendEvent  上传视频缩略图失败");
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 0, 1);
                }
            }

            //2.上传视频
            File file = new File(localPath);
            // A null response means the video upload failed; its URL is not added and url keeps
            // its previous value.
            String videoUploadJson = UploadUtil.uploadVideoFile(file, NetworkManager.Uri_Upload_Video, DigestUtils.getFileMD5String(file));
            Logger.d("==days== daysSendEvent  upload s2=" + videoUploadJson);
            if (videoUploadJson != null) {
                UploadResult uploadResult = JSON.parseObject(videoUploadJson, UploadResult.class);
                url = uploadResult.getData().getVideoUrl();
                list.add(url);
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 85, 1);
                }
            } else {
                Logger.d("==days== daysSendEvent  上传视频失败");
                if (uploadPost != null && uploadPost.getStatus() < 1) {
                    updateUploadPost(uploadPost, 0, 1);
                }
            }
        }
        return list;
    }


    /**
     * Picks the upload routine by data type: 1 is photo and 2 is video; any other value leaves the
     * list empty.
     */
    private PostRequest getDayCreateDiaryReq(String localThumbnialPath, String localPath, int dataType) throws Exception {
        List<String> list = new ArrayList<>();
        if (dataType == 1) {
            list = createPhotoList(localThumbnialPath, localPath);
        }
        if (dataType == 2) {
            list = createVideoList(localThumbnialPath, localPath);
        }
        // A missing URL, from a failed upload or an unknown type, makes the method return null
        // instead of a request.
        if (list.size() < 2) {
            return null;
        }
        Query<UploadPost> uploadPostQuery = uploadPostBox.query().equal(UploadPost_.locaThumbnialPath, localThumbnialPath).build();
        UploadPost uploadPost = uploadPostQuery.findFirst();
        uploadPostQuery.close();
        PostRequest postRequest = new PostRequest();
        postRequest.setBooId(PreferenceManager.getInstance().getRegisterBooId());
        // The UUID of the stored record goes out with the request; with no stored record an empty
        // string is sent.
        postRequest.setUuid(uploadPost != null ? uploadPost.getUuid() : "");
        PostParam diaryParam = new PostParam();
        diaryParam.setType(uploadPost.getDataType());
        // The order follows the upload lists: index 0 is the thumbnail URL and index 1 is the main
        // file URL.
        diaryParam.setThumbnialUrl(list.get(0));
        diaryParam.setUrl(list.get(1));
        List<PostParam> postParams = new ArrayList<>();
        postParams.add(diaryParam);
        // The request always carries exactly one PostParam, plus the device's current time zone
        // from DaysUtil.
        postRequest.setTimeZone(DaysUtil.getCurrentTimeZone());
        postRequest.setParams(postParams);

        Logger.d("==days== daysSendEvent  创建boos 的请求参数:" + JSON.toJSONString(postRequest));
        return postRequest;
    }
}
