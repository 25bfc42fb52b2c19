/*
 * Prepares posts stored in the local ObjectBox database for the story player and carries out the
 * user's actions on them. It loads and refreshes single posts, downloading missing or partial
 * videos before handing them over. It pages in more posts from the diaries API and applies likes,
 * unlikes, comments, reports and deletes. It also writes watermarked copies of images and videos
 * into the public DCIM folder for saving or forwarding. Each operation builds one RxJava chain
 * that does its database, file or network work off the main thread and then calls a
 * StoryPlayContract.View method on the main thread. Every chain is added to one
 * CompositeDisposable, which onStop clears. The Post box is the shared record that nearly every
 * path reads from and writes back to.
 */
package com.telmetia.discover.days.story.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.BitmapUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysNewService;
import com.telmetia.discover.days.DaysService;
import com.telmetia.discover.days.common.Constants;
import com.telmetia.discover.days.exception.ContentDeletedException;
import com.telmetia.discover.days.exception.DownloadException;
import com.telmetia.discover.days.exception.NetworkUnavailableException;
import com.telmetia.discover.days.model.DownloadEntity;
import com.telmetia.discover.days.model.DownloadEntity_;
import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.PersonalDays_;
import com.telmetia.discover.days.model.PersonalOneDays;
import com.telmetia.discover.days.model.PersonalOneDays_;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.Post_;
import com.telmetia.discover.days.protocol.DayDeleteDiaryReq;
import com.telmetia.discover.days.protocol.DayDeleteDiaryRes;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentRes;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryLikeRes;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeReq;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeRes;
import com.telmetia.discover.days.protocol.DayReportDiaryReq;
import com.telmetia.discover.days.protocol.DayReportDiaryRes;
import com.telmetia.discover.days.requestmodel.DiaryReponse;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.requestmodel.ResultData;
import com.telmetia.discover.days.util.DaysDownloadManager;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.orhanobut.logger.Logger;

import createvideo1.com.boo.videoedit.MediaTranscoder;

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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.HttpException;

/**
 * The presenter keeps no per-post state between calls: each method receives the post id or Post it
 * works on, plus an adapter position that it hands back unchanged to the view so the view can
 * update the matching page.
 */
public class StoryPlayPresenter extends StoryPlayContract.Presenter {

    /**
     * The boxes are static and are opened once, when the class initializes, from the application's
     * BoxStore. The application instance must therefore exist before this class is first used, and
     * every presenter instance shares the same four boxes.
     */
    private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);
    private static final Box<PersonalDays> personaldaysBox = BooApplication.getInstance().getBoxStore().boxFor(PersonalDays.class);
    private static final Box<PersonalOneDays> personalOneDayBox = BooApplication.getInstance().getBoxStore().boxFor(PersonalOneDays.class);
    private static final Box<DownloadEntity> downloadBox = BooApplication.getInstance().getBoxStore().boxFor(DownloadEntity.class);

    /**
     * Every chain started here is added to this container so onStop can cancel them together.
     * clear() disposes the current entries but, unlike dispose(), keeps the container usable for
     * chains added after the screen comes back.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final StoryPlayContract.View view;

    /**
     * Handles the like, unlike, report, delete and comment requests. loadMoreBoos builds its own
     * DaysNewService on each call instead.
     */
    private final DaysService daysService = new DaysService();

    public StoryPlayPresenter(StoryPlayContract.View view) {
        this.view = view;
    }

    /**
     * Writes a watermarked copy of the post into DCIM and broadcasts a media-scanner request so
     * the gallery picks it up. For data type 1, the image is decoded through Fresco and "@" plus
     * the uppercased username is drawn onto it by drawTextToBitmap. For data type 2, the local
     * video is re-encoded with waterBitmap as the overlay. The view only learns success or
     * failure. For any other data type nothing is emitted, so neither consumer runs.
     */
    @Override
    protected void saveToAlbum(final Post post, final Bitmap waterBitmap) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // Fresco decodes asynchronously. CallerThreadExecutor runs the subscriber on the
                // thread that delivers the result, so the watermarking and the file write happen
                // there, not on the io thread that started the request.
                if (post.getDataType() == 1) {
                    ImageRequest imageRequest = ImageRequest.fromUri(post.getUrl());
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = imagePipeline.fetchDecodedImage(imageRequest,
                            BooApplication.applicationContext);
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                            //给图片添加水印并保存到相册
                            String titleName = post.getUrl().substring(post.getUrl().lastIndexOf("/") + 1, post.getUrl().lastIndexOf("."));
                            titleName += System.currentTimeMillis();
                            DaysUtil.saveToFile(drawTextToBitmap(BooApplication.applicationContext, bitmap,
                                    "@" + post.getUsername().toUpperCase()), getCodeFile(), titleName);//保存到相册之前给图片添加水印："@"+用户名
                            // The scan path is rebuilt from the directory, the name and a ".jpeg"
                            // suffix. It only points at the written image if DaysUtil.saveToFile
                            // uses that same name and suffix.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            String fileName = getCodeFile() + "/" + titleName + ".jpeg";
                            Uri uri = Uri.fromFile(new File(fileName));
                            intent.setData(uri);
                            BooApplication.applicationContext.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
                            // Emits the source URL rather than the saved path. The success
                            // consumer ignores the value and only calls showSaveSuccess.
                            e.onNext(post.getUrl());
                            e.onComplete();
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            // A bare Exception replaces the Fresco failure, so the error consumer
                            // can only show a generic save error.
                            e.onError(new Exception());
                        }
                    }, CallerThreadExecutor.getInstance());
                }
                // This is a separate if, not an else-if. The two branches are exclusive only
                // because a post carries a single data type.
                if (post.getDataType() == 2) {//如果是视频就加水印后保存视频
                    final Boo_CreateVideo boo_createVideo = new Boo_CreateVideo();
                    // The destination is DCIM/<millis>_<last segment of the local path>; for
                    // example, a local ".../clip.mp4" becomes "<millis>_clip.mp4". The source is
                    // the file already on the device, so getLocalUrl must be non-null here.
                    final String dest = getCodeFile() + "/" + System.currentTimeMillis() + "_" + post.getLocalUrl().substring(post.getLocalUrl().lastIndexOf("/") + 1);
                    File file = new File(dest);
                    // The empty output file is created before transcoding. If creation throws, the
                    // exception is only printed and the transcode is still started against dest.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // waterBitmap comes from the caller ready to use. Unlike the image path, no
                    // username text is drawn here.
                    boo_createVideo.CreateVideoWaterMark(waterBitmap, post.getLocalUrl(), dest, new MediaTranscoder.Listener() {
                        @Override
                        public void onTranscodeProgress(double v) {

                        }

                        @Override
                        public void onTranscodeCompleted() {
                            // The scan broadcast is sent only after the transcoder reports
                            // completion, so the gallery never indexes a half-written video.
                            Intent intent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri
                                    .fromFile(new File(dest));
                            intent.setData(uri);
                            BooApplication.applicationContext.sendBroadcast(intent);  //这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了，记得要传你更新的file哦

                            // Only completion emits. Progress is ignored and a cancel neither
                            // emits nor errors, so a cancelled transcode ends with no view
                            // callback.
                            e.onNext(dest);
                            e.onComplete();
                        }

                        @Override
                        public void onTranscodeCanceled() {

                        }

                        @Override
                        public void onTranscodeFailed(Exception exception) {
                            // As in the image branch, the transcoder's own exception is replaced
                            // by a bare Exception before it reaches showSaveError.
                            e.onError(new Exception());
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                view.showSaveSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showSaveError();
            }
        }));
    }

    /**
     * Draws the text in the bottom-right corner and the watermark logo just above it, directly
     * onto the passed bitmap, then returns that same bitmap. Canvas requires a mutable bitmap; an
     * immutable one makes the Canvas constructor throw. gContext is used only to load the logo,
     * while the density comes from the application context.
     */
    public static Bitmap drawTextToBitmap(final Context gContext, final Bitmap bitmap, final String text) {
        // Density converts the dp text sizes below into pixels. At density 3.0, the sizes 12, 10
        // and 7 become 36, 30 and 21 px after the int cast.
        float scale = BooApplication.applicationContext.getResources().getDisplayMetrics().density;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // text size in pixels
        float scale_scale = (float) bitmap.getWidth() / (float) 1080;
        if (scale_scale > 1) {
            scale_scale = 1;
            paint.setTextSize((int) (12 * scale));
        } else if (scale_scale < 0.8d) {
            scale_scale = 0.6f;
            paint.setTextSize((int) (7 * scale));
        } else {
            paint.setTextSize((int) (10 * scale));
        }

        // A white shadow with radius 1 and a 1 px downward offset thickens the white text
        // slightly.
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        Rect bounds = new Rect();
        // getTextBounds measures relative to the baseline, so bounds.top is negative for glyphs
        // that rise above it. The placement below relies on that.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Leaves a 40 px margin between the text's right end and the bitmap's right edge.
        int x = bitmap.getWidth() - bounds.width() - 40;
        // Because bounds.height() equals bottom minus top, y works out to height - bottom - 20,
        // which puts the lowest text pixel 20 px above the bottom edge. For example, with height
        // 1920, top -28 and bottom 8: y = 1920 - 36 - 20 + 28 = 1892, and 1892 + 8 = 1900.
        int y = bitmap.getHeight() - bounds.height() - 20 - bounds.top;
        canvas.drawText(text, x, y, paint);
        // add logo/watermark
        Bitmap logo = BitmapFactory.decodeResource(gContext.getResources(),
                com.telmetia.chat.R.drawable.boo_water);

        // The logo uses the same clamped factor as the text, so a 200x80 logo at factor 0.6
        // becomes 120x48. The int casts truncate, so 0.6 x 75 = 45.0 stays 45 while fractions are
        // dropped.
        float logoWidth = logo.getWidth() * scale_scale;
        float logoHeight = logo.getHeight() * scale_scale;
        Bitmap bmpLogo = Bitmap.createScaledBitmap(logo, (int) logoWidth,
                (int) logoHeight, true);

        x = bitmap.getWidth() - bmpLogo.getWidth() - 40;
        // The logo sits 40 px from the right, with its bottom 40 px plus the text height above the
        // bitmap's bottom edge, so it stacks over the text. For example, with height 1920, a 48 px
        // logo and 36 px text: y = 1920 - 48 - 40 - 36 = 1796.
        y = bitmap.getHeight() - bmpLogo.getHeight() - 40 - bounds.height();
        canvas.drawBitmap(bmpLogo, x, y, paint);
        return bitmap;
    }

    /**
     * Returns the public DCIM directory, creating it first if it is missing. The mkdirs result is
     * not checked, so the folder is returned even if creation did not succeed.
     */
    private File getCodeFile() {
        String smallPhotoPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        File fileFolder = new File(smallPhotoPath);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        return fileFolder;
    }

    /**
     * Produces a watermarked copy the same way saveToAlbum does, but hands its path to
     * showForwardSuccess together with the post, and sends no media-scanner broadcast. Every data
     * type other than 1 takes the video branch here.
     */
    @Override
    protected void forwardToChatRoom(final Post post, final Bitmap waterBitmap) {

        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> observer) throws Exception {
                // The transcoder is created for both branches but is only used by the video
                // branch.
                final Boo_CreateVideo boo_createVideo = new Boo_CreateVideo();
                if (post.getDataType() == 1) {
                    ImageRequest imageRequest = ImageRequest.fromUri(post.getUrl());
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = imagePipeline.fetchDecodedImage(imageRequest,
                            BooApplication.applicationContext);
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                            //给图片添加水印并保存
                            String titleName = post.getUrl().substring(post.getUrl().lastIndexOf("/") + 1, post.getUrl().lastIndexOf(".")) + "_water";
                            // This branch saves with BitmapUtil.saveToFile, while saveToAlbum uses
                            // DaysUtil.saveToFile. The ".jpeg" path emitted below assumes this
                            // helper appends that suffix.
                            BitmapUtil.saveToFile(drawTextToBitmap(BooApplication.applicationContext, bitmap,
                                    "@" + post.getUsername().toUpperCase()), getCodeFile(), titleName);//保存之前给图片添加水印："@"+用户名
                            String filename = getCodeFile() + "/" + titleName + ".jpeg";
                            observer.onNext(filename);
                            observer.onComplete();
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            observer.onError(new Exception());
                        }
                    }, CallerThreadExecutor.getInstance());
                } else {
                    // The output name is taken from the remote URL's last segment with a "water_"
                    // prefix, so ".../clip.mp4" becomes "water_clip.mp4", while the transcoder
                    // reads the local file. Forwarding the same post twice reuses the same dest.
                    String name = "water_" + post.getUrl().substring(post.getUrl().lastIndexOf("/") + 1);
                    final String dest = getCodeFile() + "/" + name;
                    File file = new File(dest);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    boo_createVideo.CreateVideoWaterMark(waterBitmap, post.getLocalUrl(), dest, new MediaTranscoder.Listener() {
                        @Override
                        public void onTranscodeProgress(double v) {

                        }

                        @Override
                        public void onTranscodeCompleted() {
                            // The emitted dest is what showForwardSuccess receives as the file to
                            // send.
                            observer.onNext(dest);
                            observer.onComplete();
                        }

                        @Override
                        public void onTranscodeCanceled() {

                        }

                        @Override
                        public void onTranscodeFailed(Exception exception) {
                            observer.onError(new Exception());
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                view.showForwardSuccess(post, s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showForwardError();
            }
        }));

    }

    /**
     * Reads the stored posts of author booId for exactly one createDate whose createdAt lies
     * between start and end, ordered by createdAt ascending. It drops repeated ids and passes the
     * list to showLocalPostList. This reads only local data; nothing is downloaded.
     */
    @Override
    protected void loadPostList(final String booId, final boolean isFromAlbum, final long createdDate, final long start, final long end) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<Post>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Post>> e) {
                // The query is built per call and closed after find, once the rows have been
                // copied into postList.
                Query<Post> postQuery = postBox.query().equal(Post_.booId, booId).equal(Post_.createDate, createdDate).order(Post_.createdAt).between(Post_.createdAt, start, end).build();
                List<Post> postList = postQuery.find();
                List<Post> removeList = new ArrayList<Post>();
                List<String> stringList = new ArrayList<String>();
                // Because rows arrive in createdAt order, the first row of each id is kept. Later
                // rows with the same id are deleted from the box as well as from the returned
                // list; for example, ids A, B, A leave A, B, and the second A is gone from
                // storage.
                for (Post post : postList) {
                    if (stringList.contains(post.getId())) {
                        postBox.remove(post);
                        removeList.add(post);
                    } else {
                        stringList.add(post.getId());
                    }
                }
                if (removeList.size() > 0) {
                    postList.removeAll(removeList);
                }
                postQuery.close();
                // Emits a single list and never calls onComplete. That one list is everything the
                // view receives from this call.
                e.onNext(postList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Post>>() {
            @Override
            public void accept(List<Post> posts) throws Exception {
                view.showLocalPostList(posts);
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                // Any exception from the query or the box removals ends here and is passed to the
                // view unchanged.
                view.showLocalPostError(throwable);
            }
        }));
    }

    /**
     * Resolves the stored post with id pubId into a playable post. It makes sure a video has a
     * complete local file, sets the time field, marks the post read, saves it, attaches author
     * profile fields, and passes it to showPost with position. Images are shown from their URL, so
     * only videos ever trigger a download.
     */
    @Override
    protected void loadPost(final String pubId, final boolean isNeedDownload, final int position) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) {
                Query<Post> postQuery = postBox.query().equal(Post_.id, pubId).build();
                Post post = postQuery.findFirst();
                postQuery.close();
                // A missing row becomes ContentDeletedException. The error consumer turns that
                // into showContentDeleted(position) instead of the generic post error.
                if (post == null) {
                    e.onError(new ContentDeletedException());
                } else {
                    // Three cases follow: no local path, local path with an existing file, and
                    // local path with the file gone. In each case, data type 2 must end with a
                    // local video file, and any other type is handled as an image.
                    if (post.getLocalUrl() == null) {//如果userPost.getLocalUrl()没值
                        if (post.getDataType() == 2) {//如果是视频去下载
                            String url = post.getUrl();
                            // downloadFile blocks this io thread until the download returns. It
                            // fills in localUrl and time and saves the row. A null result means no
                            // file path came back, and it is reported as DownloadException.
                            Post p = downloadFile(post, url);
                            if (p == null) {
                                e.onError(new DownloadException());
                            } else {
                                File file = new File(p.getLocalUrl());
                                // The registered user's own posts take avatar, nickname and
                                // username from PreferenceManager, with booId compared ignoring
                                // case. Other authors' posts come from the local contact database,
                                // which also supplies remarkName. A null from getUserInfo throws
                                // here, and RxJava routes that to the error consumer.
                                if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                    p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                    p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                    p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                } else {
                                    EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                    p.setAvatar(easeUser.getAvatar());
                                    p.setNickName(easeUser.getNickname());
                                    p.setUsername(easeUser.getUsername());
                                    p.setRemarkName(easeUser.getRemarkName());
                                }
                                onNextPost(e, file, p);
                            }
                        } else {//如果是图片
                            // Images get a fixed time of 3000 instead of a measured duration.
                            post.setTime(3000);
                            post.setRead(true);
                            // The put runs before the profile fields are filled in. This write
                            // stores the read flag and the time, and the profile fields below only
                            // travel on the emitted object.
                            postBox.put(post);
                            if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                            } else {
                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                post.setAvatar(easeUser.getAvatar());
                                post.setNickName(easeUser.getNickname());
                                post.setUsername(easeUser.getUsername());
                                post.setRemarkName(easeUser.getRemarkName());
                            }
                            e.onNext(post);
                        }
                    } else {
                        File file = new File(post.getLocalUrl());
                        if (file.exists()) {//如果userPost.getLocalUrl()file存在
                            if (post.getDataType() == 1) {//如果是图片
                                post.setRead(true);
                                post.setTime(3000);
                                postBox.put(post);
                                if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                    post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                    post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                    post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                } else {
                                    EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                    post.setAvatar(easeUser.getAvatar());
                                    post.setNickName(easeUser.getNickname());
                                    post.setUsername(easeUser.getUsername());
                                    post.setRemarkName(easeUser.getRemarkName());
                                }
                                e.onNext(post);
                            } else {//如果是视频
                                // For an existing video file, the download-table row for the same
                                // URL records the expected length. That row decides whether the
                                // file on disk is complete.
                                Query<DownloadEntity> downloadEntityQuery = downloadBox.query().equal(DownloadEntity_.url, post.getUrl()).build();
                                DownloadEntity downloadEntity = downloadEntityQuery.findFirst();
                                downloadEntityQuery.close();
                                // With no download-table row there is no length to check against,
                                // so the video is fetched again.
                                if (downloadEntity == null) {// 下载表里面没有
                                    String url = post.getUrl();
                                    Post p = downloadFile(post, url);
                                    if (p == null) {
                                        e.onError(new DownloadException());
                                    } else {
                                        if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                            p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                            p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                            p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                        } else {
                                            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                            p.setAvatar(easeUser.getAvatar());
                                            p.setNickName(easeUser.getNickname());
                                            p.setUsername(easeUser.getUsername());
                                            p.setRemarkName(easeUser.getRemarkName());
                                        }
                                        onNextPost(e, file, p);
                                    }
                                } else {// 下载表里面有
                                    // A file shorter than the recorded length is treated as
                                    // partial and downloaded again. For example, with 5,000,000
                                    // bytes recorded, a 3,200,000-byte file is re-fetched, and one
                                    // of 5,000,000 bytes or more is used as is.
                                    if (file.length() < downloadEntity.getLength()) {// 如果原始文件 小于 下载表里面的长度,说明文件不完整
                                        String url = post.getUrl();
                                        Post p = downloadFile(post, url);
                                        if (p == null) {
                                            e.onError(new DownloadException());
                                        } else {
                                            if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                                p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                                p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                                p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                            } else {
                                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                                p.setAvatar(easeUser.getAvatar());
                                                p.setNickName(easeUser.getNickname());
                                                p.setUsername(easeUser.getUsername());
                                                p.setRemarkName(easeUser.getRemarkName());
                                            }
                                            onNextPost(e, file, p);
                                        }
                                    } else {// 如果原始文件 大于等于 下载表里面的长度 说明 文件下载完整
                                        if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                            post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                            post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                            post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                        } else {
                                            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                            post.setAvatar(easeUser.getAvatar());
                                            post.setNickName(easeUser.getNickname());
                                            post.setUsername(easeUser.getUsername());
                                            post.setRemarkName(easeUser.getRemarkName());
                                        }
                                        // The file is complete, so nothing is downloaded.
                                        // onNextPost reads the duration, marks the post read,
                                        // saves it and emits it.
                                        onNextPost(e, file, post);
                                    }
                                }
                            }
                        } else {// 如果userPost.getLocalUrl()file不存在
                            // The stored path no longer points at a file. A video is fetched
                            // again, while an image just falls back to its URL.
                            if (post.getDataType() == 2) {//如果是视频
                                String url = post.getUrl();
                                Post p = downloadFile(post, url);
                                if (p == null) {
                                    e.onError(new DownloadException());
                                } else {
                                    if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                        p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                        p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                        p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                    } else {
                                        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                        p.setAvatar(easeUser.getAvatar());
                                        p.setNickName(easeUser.getNickname());
                                        p.setUsername(easeUser.getUsername());
                                        p.setRemarkName(easeUser.getRemarkName());
                                    }
                                    // Here the duration is read from the path the new download
                                    // returned.
                                    onNextPost(e, new File(p.getLocalUrl()), p);
                                }
                            } else {//如果是图片
                                post.setTime(3000);
                                post.setRead(true);
                                postBox.put(post);
                                if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                    post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                    post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                    post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                } else {
                                    EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                    post.setAvatar(easeUser.getAvatar());
                                    post.setNickName(easeUser.getNickname());
                                    post.setUsername(easeUser.getUsername());
                                    post.setRemarkName(easeUser.getRemarkName());
                                }
                                e.onNext(post);
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Post>() {
            @Override
            public void accept(Post post) {
                // Both consumers hide the loading indicator, so every chain that emits or fails
                // leaves the view out of its loading state.
                view.hideLoading();
                view.showPost(post, position);
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                // ContentDeletedException maps to showContentDeleted(position). DownloadException
                // and all other errors go to showPostError with pubId, so the view knows which
                // post failed.
                if (throwable instanceof ContentDeletedException) {
                    view.showContentDeleted(position);
                } else {
                    view.showPostError(throwable, pubId, position);
                }
                view.hideLoading();
            }
        }));
    }

    /**
     * Performs the same resolution as loadPost but reports through showRefreshLocalPost. It runs
     * on Schedulers.single(), one shared thread that like, unlike and delete work here also use,
     * so those calls queue behind a running download. Errors other than content-deleted only hide
     * the loading indicator.
     */
    @Override
    protected void refreshLocalPost(final String pubId, final int position) {//从local或者是网络 "二次加载"
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) {
                Query<Post> postQuery = postBox.query().equal(Post_.id, pubId).build();
                Post post = postQuery.findFirst();
                postQuery.close();
                if (post == null) {
                    e.onError(new ContentDeletedException());
                } else {
                    if (post.getLocalUrl() == null) {//如果userPost.getLocalUrl()没值
                        if (post.getDataType() == 2) {//如果是视频去下载
                            String url = post.getUrl();
                            // The same blocking download as in loadPost. A null result becomes
                            // DownloadException, which this method's error consumer does not
                            // report to the view.
                            Post p = downloadFile(post, url);
                            if (p == null) {
                                e.onError(new DownloadException());
                            } else {
                                File file = new File(p.getLocalUrl());
                                if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                    p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                    p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                    p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                } else {
                                    EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                    p.setAvatar(easeUser.getAvatar());
                                    p.setNickName(easeUser.getNickname());
                                    p.setUsername(easeUser.getUsername());
                                    p.setRemarkName(easeUser.getRemarkName());
                                }
                                onNextPost(e, file, p);
                            }
                        } else {//如果是图片
                            post.setTime(3000);
                            post.setRead(true);
                            postBox.put(post);
                            if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                            } else {
                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                post.setAvatar(easeUser.getAvatar());
                                post.setNickName(easeUser.getNickname());
                                post.setUsername(easeUser.getUsername());
                                post.setRemarkName(easeUser.getRemarkName());
                            }
                            e.onNext(post);
                        }
                    } else {
                        File file = new File(post.getLocalUrl());
                        if (file.exists()) {//如果userPost.getLocalUrl()file存在
                            // Unlike loadPost, this branch saves before setting the time, so the
                            // stored row keeps its previous time while the emitted post carries
                            // 3000. No profile fields are attached here.
                            if (post.getDataType() == 1) {//如果是图片
                                post.setRead(true);
                                postBox.put(post);
                                post.setTime(3000);
                                e.onNext(post);
                            } else {//如果是视频
                                // The same completeness check as in loadPost: a missing
                                // download-table row or a file shorter than the recorded length
                                // causes a new download.
                                Query<DownloadEntity> downloadEntityQuery = downloadBox.query().equal(DownloadEntity_.url, post.getUrl()).build();
                                DownloadEntity downloadEntity = downloadEntityQuery.findFirst();
                                downloadEntityQuery.close();
                                if (downloadEntity == null) {// 下载表里面没有
                                    String url = post.getUrl();
                                    Post p = downloadFile(post, url);
                                    if (p == null) {
                                        e.onError(new DownloadException());
                                    } else {
                                        if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                            p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                            p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                            p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                        } else {
                                            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                            p.setAvatar(easeUser.getAvatar());
                                            p.setNickName(easeUser.getNickname());
                                            p.setUsername(easeUser.getUsername());
                                            p.setRemarkName(easeUser.getRemarkName());
                                        }
                                        onNextPost(e, file, p);
                                    }
                                } else {// 下载表里面有
                                    if (file.length() < downloadEntity.getLength()) {// 如果原始文件 小于 下载表里面的长度,说明文件不完整
                                        String url = post.getUrl();
                                        Post p = downloadFile(post, url);
                                        if (p == null) {
                                            e.onError(new DownloadException());
                                        } else {
                                            if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                                p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                                p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                                p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                            } else {
                                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                                p.setAvatar(easeUser.getAvatar());
                                                p.setNickName(easeUser.getNickname());
                                                p.setUsername(easeUser.getUsername());
                                                p.setRemarkName(easeUser.getRemarkName());
                                            }
                                            onNextPost(e, file, p);
                                        }
                                    } else {// 如果原始文件 大于等于 下载表里面的长度 说明 文件下载完整
                                        if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                            post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                            post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                            post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                        } else {
                                            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                            post.setAvatar(easeUser.getAvatar());
                                            post.setNickName(easeUser.getNickname());
                                            post.setUsername(easeUser.getUsername());
                                            post.setRemarkName(easeUser.getRemarkName());
                                        }
                                        onNextPost(e, file, post);
                                    }
                                }
                            }
                        } else {// 如果userPost.getLocalUrl()file不存在
                            if (post.getDataType() == 2) {//如果是视频
                                String url = post.getUrl();
                                Post p = downloadFile(post, url);
                                if (p == null) {
                                    e.onError(new DownloadException());
                                } else {
                                    if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                        p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                        p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                        p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                    } else {
                                        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                                        p.setAvatar(easeUser.getAvatar());
                                        p.setNickName(easeUser.getNickname());
                                        p.setUsername(easeUser.getUsername());
                                        p.setRemarkName(easeUser.getRemarkName());
                                    }
                                    onNextPost(e, new File(p.getLocalUrl()), p);
                                }
                            } else {//如果是图片
                                post.setTime(3000);
                                post.setRead(true);
                                postBox.put(post);
                                if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                    post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                    post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                    post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                } else {
                                    EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                    post.setAvatar(easeUser.getAvatar());
                                    post.setNickName(easeUser.getNickname());
                                    post.setUsername(easeUser.getUsername());
                                    post.setRemarkName(easeUser.getRemarkName());
                                }
                                e.onNext(post);
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Post>() {
            @Override
            public void accept(Post post) {
                view.hideLoading();
                // The refreshed post goes to showRefreshLocalPost instead of showPost, so the view
                // can tell a second load from the first.
                view.showRefreshLocalPost(post, position);
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                // Errors other than ContentDeletedException, including DownloadException, only
                // hide the loading indicator, and the view gets no error call.
                view.hideLoading();
                if (throwable instanceof ContentDeletedException){
                    view.showContentDeleted(position);
                }
            }
        }));
    }

    /**
     * Common final step of the video paths. It reads the duration in milliseconds from the file's
     * metadata into time, marks the post read, saves it and emits it. A missing or unreadable file
     * gives time 0. If the metadata has no duration, extractMetadata returns null and parseLong
     * throws a NumberFormatException, which is not caught here and reaches the chain's error
     * consumer.
     */
    private void onNextPost(ObservableEmitter<Post> e, File file, Post post) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            FileInputStream fileInputStream = new FileInputStream(file.getAbsolutePath());
            // The retriever reads through the stream's file descriptor, so the stream stays open
            // until extraction finishes and is closed afterwards.
            mmr.setDataSource(fileInputStream.getFD());
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            post.setTime(Long.parseLong(duration));
            fileInputStream.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            post.setTime(0);
        } catch (IOException ex) {
            ex.printStackTrace();
            post.setTime(0);
        }
        // The read flag and the save happen whether or not a duration was found.
        post.setRead(true);
        postBox.put(post);
        e.onNext(post);
    }

    /**
     * Downloads url into DAYS_DOWNLOAD_NEW_PATH through DaysDownloadManager, blocking the calling
     * thread. It then records localUrl and time on the post and saves it, returning the same
     * instance. When the download returns no path, the result is null and nothing is saved.
     */
    private Post downloadFile(Post post, String url) {
        DaysDownloadManager daysDownloadManager = new DaysDownloadManager();
        String downloadUrl = daysDownloadManager.download(url, Constants.DAYS_DOWNLOAD_NEW_PATH);
        if (downloadUrl != null) {
            post.setLocalUrl(downloadUrl);
            // Data type 1 gets the fixed 3000. Any other type gets the duration measured from the
            // downloaded file, or 0 if the file is absent or unreadable.
            if (post.getDataType() == 1) {
                post.setTime(3000);
            } else {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                FileInputStream fileInputStream;
                File file = new File(downloadUrl);
                // The returned path is checked before it is opened. A path that does not exist
                // gives time 0 instead of an exception.
                if (file.exists()) {
                    try {
                        fileInputStream = new FileInputStream(file.getAbsolutePath());
                        mmr.setDataSource(fileInputStream.getFD());
                        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        post.setTime(Long.parseLong(duration));
                        fileInputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        post.setTime(0);
                    } catch (IOException e) {
                        e.printStackTrace();
                        post.setTime(0);
                    }
                } else {
                    post.setTime(0);
                }
            }
            // The save covers both the new localUrl and the time, so later loads can find the file
            // without downloading again.
            postBox.put(post);
        } else {
            post = null;
        }
        return post;
    }

    /**
     * When DaysUtil.isNetworkAvailable() returns true, this hands over to loadMoreBoos and
     * completes without emitting a list itself. The posts reach the view through loadMoreBoos's
     * own subscription. When it returns false, the view gets NetworkUnavailableException.
     */
    @Override
    protected void loadMoreBoosFromLocal(final Post post, boolean isFromAlbum, final DiaryRequest diaryRequest) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<Post>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Post>> e) {
                // Connectivity is checked on the io thread. loadMoreBoos adds its own chain to the
                // same CompositeDisposable, so onStop cancels it together with this one.
                if (DaysUtil.isNetworkAvailable()) {
                    loadMoreBoos(post, diaryRequest);
                    e.onComplete();
                } else {
                    e.onError(new NetworkUnavailableException());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Post>>() {
            @Override
            public void accept(List<Post> posts) throws Exception {
                view.showMoreBoos(posts);
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                view.showMoreBoosError(throwable);
            }
        }));
    }

    /**
     * Fetches a page of diaries for diaryRequest, merges each into the Post box, and shows them
     * sorted by createdAt. If the response is empty or its code is not 200, it calls
     * showNoMoreBoos instead. p supplies avatar, remark name, nickname and username for every post
     * in the page.
     */
    @Override
    protected void loadMoreBoos(final Post p, final DiaryRequest diaryRequest) {
        // A new DaysNewService is built for each page request.
        final DaysNewService daysNewService = new DaysNewService();
        compositeDisposable.add(daysNewService.getDaysApi().getDiaries(diaryRequest).subscribeOn(Schedulers.io())
                .map(new Function<ResultData<List<DiaryReponse>>, List<Post>>() {
            @Override
            public List<Post> apply(ResultData<List<DiaryReponse>> listResultData) {
                List<Post> postList = new ArrayList<Post>();
                // A code other than 200 or an empty data list returns an empty list, which the
                // consumer reports as no more posts. When the code is 200, getData must be
                // non-null.
                if (listResultData.getCode() == 200 && listResultData.getData().size() > 0) {
                    for (DiaryReponse diary : listResultData.getData()) {
                        Logger.d("==days== 获取到的boos=" + diary.toString());
                        // Whether a row with the diary's server id exists decides between creating
                        // a Post and updating the stored one.
                        final Query<Post> postQuery = postBox.query().equal(Post_.id, diary.getId()).build();
                        Post post = postQuery.findFirst();
                        if (post == null) {
                            post = new Post();
                            post.setBooId(diary.getBooId());
                            post.setCreatedAt(diary.getCreatedAt());
                            post.setCreateDate(Long.valueOf(diary.getCreateDate()));
                            // Only the first media item of each diary supplies the type, URL and
                            // thumbnail. A diary with an empty postParams list throws and fails
                            // the whole page.
                            post.setDataType(diary.getPostParams().get(0).getType());
                            post.setAvatar(p.getAvatar());
                            post.setLikesNewNum(diary.getLikesNum());
                            post.setCommentsNewNum(diary.getCommentsNum());
                            post.setLiked(diary.isLiked());
                            // The user's own posts start as read and others' as unread. This
                            // comparison is case-sensitive, unlike the equalsIgnoreCase checks in
                            // loadPost.
                            if (post.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                                post.setRead(true);
                            } else {
                                post.setRead(false);
                            }
                            post.setRemarkName(p.getRemarkName());
                            post.setNickName(p.getNickName());
                            post.setUsername(p.getUsername());

                            String thumbnailUrl = diary.getPostParams().get(0).getThumbnialUrl();
                            String url = diary.getPostParams().get(0).getUrl();

                            post.setThumbnailUrl(thumbnailUrl);
                            post.setUrl(url);
                            post.setId(diary.getId());
                            if (post.getDataType() == 2) {
                                if (url != null) {
                                    // The local name is the URL's last segment, so
                                    // ".../v/clip.mp4" is looked up as DAYS_DOWNLOAD_NEW_PATH
                                    // followed directly by "clip.mp4". The constant is
                                    // concatenated without adding a separator.
                                    String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                                    File file = new File(Constants.DAYS_DOWNLOAD_NEW_PATH + fileName);
                                    if (file.exists()) {
                                        post.setLocalUrl(file.getAbsolutePath());
                                    } else {
                                        // The download is handed to DaysUtil with the post's
                                        // current localUrl, which has not been set at this point
                                        // for a new post.
                                        DaysUtil.downloadFile(post.getId(), post.getUrl(), post.getLocalUrl());
                                    }
                                }
                            }
                        } else {
                            // An update refreshes timestamp, type, counts, liked flag and profile
                            // fields from this response and from p. It keeps the stored id, URL,
                            // booId, createDate, thumbnail and read flag.
                            post.setCreatedAt(diary.getCreatedAt());
                            post.setDataType(diary.getPostParams().get(0).getType());
                            post.setAvatar(p.getAvatar());
                            post.setLikesNewNum(diary.getLikesNum());
                            post.setCommentsNewNum(diary.getCommentsNum());
                            post.setLiked(diary.isLiked());
                            post.setRemarkName(p.getRemarkName());
                            post.setNickName(p.getNickName());
                            post.setUsername(p.getUsername());

                            if (post.getDataType() == 2) {
                                if (post.getUrl() != null) {
                                    String fileName = post.getUrl().substring(post.getUrl().lastIndexOf("/") + 1, post.getUrl().length());
                                    File file = new File(Constants.DAYS_DOWNLOAD_NEW_PATH + fileName);
                                    if (file.exists()) {
                                        post.setLocalUrl(file.getAbsolutePath());
                                    } else {
                                        DaysUtil.downloadFile(post.getId(), post.getUrl(), post.getLocalUrl());
                                    }
                                }
                            }
                        }
                        postList.add(post);
                        postQuery.close();
                    }
                    // The whole page is saved in one put and then sorted. Sorting afterwards only
                    // changes the order sent to the view, not what is stored.
                    postBox.put(postList);
                    sortPosts(postList);
                }
                return postList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Post>>() {
            @Override
            public void accept(List<Post> postList) {
                // An empty list, whether from an error code or no data, is reported as the end of
                // the list rather than as an error.
                if (postList.size() > 0) {
                    view.showMoreBoos(postList);
                } else {
                    view.showNoMoreBoos();
                }
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                view.showMoreBoosError(throwable);
            }
        }));
    }

    /**
     * Sorts in place by createdAt ascending, with null entries moved to the end. For example,
     * createdAt values 30, null, 10, 20 become 10, 20, 30, null.
     */
    private void sortPosts(List<Post> postList) {
        Collections.sort(postList, new Comparator<Post>() {
            @Override
            public int compare(Post o1, Post o2) {
                if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                } else {
                    // Comparing with explicit branches instead of subtracting keeps large long
                    // differences from overflowing an int result.
                    return o1.getCreatedAt() > o2.getCreatedAt() ? 1 : o1.getCreatedAt() < o2.getCreatedAt() ? -1 : 0;
                }
            }
        });
    }

    /**
     * Updates the stored row first: it marks the post liked, saves it and updates the view, and
     * only then sends the like request. A later request failure does not undo the local change.
     */
    @Override
    protected void likePost(final DayDiaryLikeReq dayDiaryLikeReq, final Post post, final int position) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) {
                Query<Post> postQuery = postBox.query().equal(Post_.id, post.getId()).build();
                Post p = postQuery.findFirst();
                postQuery.close();
                if (p != null) {
                    p.setLiked(true);
                    // The new count is derived from the caller's copy, not from the stored row. If
                    // the caller's post shows 4 likes, the stored row becomes 5 whatever value it
                    // held before.
                    p.setLikesNewNum(post.getLikesNewNum() + 1);
                    postBox.put(p);
                    e.onNext(p);
                    e.onComplete();
                } else {
                    e.onError(new ContentDeletedException());
                }
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Post>() {
            @Override
            public void accept(Post post) {
                view.showLike(post, position);
                // The request starts from the main-thread success callback, after showLike. If the
                // row was missing, no request is sent at all.
                likePostInBackground(dayDiaryLikeReq);
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                if (throwable instanceof ContentDeletedException) {
                    // This overload carries no position, unlike the one loadPost uses.
                    view.showContentDeleted();
                }
            }
        }));
    }

    /**
     * Sends the like request; success is only logged. On an HTTP error, the response body is
     * decoded with Error.ADAPTER, and errCode 1000 leads to showContentDeleted. Other codes and
     * non-HTTP errors are only logged, and the local like stays.
     */
    private void likePostInBackground(DayDiaryLikeReq dayDiaryLikeReq) {
        compositeDisposable.add(daysService.getDaysApi().likePost(dayDiaryLikeReq).
                subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<DayDiaryLikeRes>() {
                    @Override
                    public void accept(DayDiaryLikeRes dayDiaryLikeRes) {
                        Logger.d("==days== like 请求成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== like 请求失败");
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            try {
                                // The error body must be present for the decode. An IOException
                                // while reading or decoding it is only printed.
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                if (error.errCode.intValue() == 1000) {
                                    view.showContentDeleted();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Mirrors likePost: the stored row is marked not liked and saved, the view is updated, and
     * only then is the unlike request sent. A failed request leaves the local change in place.
     */
    @Override
    protected void unlikePost(final DayDiaryUnlikeReq dayDiaryUnlikeReq, final Post post, final int position) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) {
                Query<Post> postQuery = postBox.query().equal(Post_.id, post.getId()).build();
                Post p = postQuery.findFirst();
                postQuery.close();
                if (p != null) {
                    p.setLiked(false);
                    // The count changes only when the stored count is positive, and is then
                    // derived from the caller's copy minus one, floored at 0. Stored 3 with caller
                    // 3 gives 2; stored 3 with caller 0 gives 0; stored 0 stays 0 whatever the
                    // caller holds.
                    if (p.getLikesNewNum() > 0) {
                        if (post.getLikesNewNum() > 0) {
                            p.setLikesNewNum(post.getLikesNewNum()-1);
                        } else {
                            p.setLikesNewNum(0);
                        }
                    }
                    postBox.put(p);
                    e.onNext(p);
                    e.onComplete();
                } else {
                    e.onError(new ContentDeletedException());
                }
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Post>() {
            @Override
            public void accept(Post post) {
                view.showUnLike(post, position);
                // As with likes, the network call is made only after the view shows the unlike,
                // and never if the row was missing.
                unlikePostInBackground(dayDiaryUnlikeReq);
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                if (throwable instanceof ContentDeletedException) {
                    view.showContentDeleted();
                }
            }
        }));
    }

    /**
     * Error handling matches likePostInBackground: errCode 1000 leads to showContentDeleted, and
     * everything else is only logged.
     */
    private void unlikePostInBackground(DayDiaryUnlikeReq dayDiaryUnlikeReq) {
        compositeDisposable.add(daysService.getDaysApi().unlikePost(dayDiaryUnlikeReq).
                subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<DayDiaryUnlikeRes>() {
                    @Override
                    public void accept(DayDiaryUnlikeRes dayDiaryUnlikeRes) {
                        Logger.d("==days== unlike 请求成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== unlike 请求失败");
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                if (error.errCode.intValue() == 1000) {
                                    view.showContentDeleted();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Sends the report without touching local data. Success calls showReportedSuccess, errCode
     * 1000 calls showContentDeleted, and other HTTP codes and non-HTTP errors call showError. If
     * the error body cannot be decoded, the exception is only printed and the view gets no
     * callback.
     */
    @Override
    protected void reportPost(DayReportDiaryReq dayReportDiaryReq, Post post) {
        compositeDisposable.add(daysService.getDaysApi().reportPost(dayReportDiaryReq).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DayReportDiaryRes>() {
            @Override
            public void accept(DayReportDiaryRes dayReportDiaryRes) {
                Logger.d("==days== report 成功");
                view.showReportedSuccess();
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                Logger.d("==days== report 失败");
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    try {
                        com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                        if (error.errCode.intValue() == 1000) {
                            view.showContentDeleted();
                        } else {
                            view.showError(throwable);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.showError(throwable);
                }
            }
        }));
    }

    /**
     * Deletes on the server first; local cleanup happens only after the server accepts. The
     * cleanup runs in the map on the single scheduler: it removes the stored row, deletes its
     * local thumbnail and media files, and lowers the day counters. If the server call fails,
     * local data is untouched and the view gets an error.
     */
    @Override
    protected void deleteBoos(final DayDeleteDiaryReq dayDeleteDiaryReq, final Post post, final int position) {
        compositeDisposable.add(daysService.getDaysApi().deleteBoos(dayDeleteDiaryReq)
                .subscribeOn(Schedulers.single()).map(new Function<DayDeleteDiaryRes, DayDeleteDiaryRes>() {
                    @Override
                    public DayDeleteDiaryRes apply(DayDeleteDiaryRes dayDeleteDiaryRes) {
                        // Only post's id is used. The paths, booId and createDate used below are
                        // read from the stored row, so a stale caller copy cannot point the
                        // deletes at the wrong files.
                        Query<Post> postQuery = postBox.query().equal(Post_.id, post.getId()).build();
                        Post storedPost = postQuery.findFirst();
                        postQuery.close();
                        if (storedPost != null) {
                            postBox.remove(storedPost);

                            String localThumbnialUrl = storedPost.getLocalThumbnialUrl();
                            String localUrl = storedPost.getLocalUrl();

                            // Each file is deleted only if its path is set and exists. A false
                            // return from delete is not checked.
                            if (localThumbnialUrl != null) {
                                File file = new File(localThumbnialUrl);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            if (localUrl != null) {
                                File file = new File(localUrl);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // The PersonalDays row for the same author and createDate counts that
                            // day's posts. A count of 3 becomes 2 and is saved, while a count of 1
                            // or less removes the row.
                            Query<PersonalDays> personalDaysQuery = personaldaysBox.query().equal(PersonalDays_.booId, storedPost.getBooId()).equal(PersonalDays_.createDate, storedPost.getCreateDate()).build();
                            PersonalDays personalDays = personalDaysQuery.findFirst();
                            if (personalDays != null) {
                                long total = personalDays.getTotalBoos();
                                if (total >= 2) {//如果personalDays对应的boo数量大于等于2个，就只更新PersonalDay数据
                                    personalDays.setTotalBoos(total - 1);
                                    personaldaysBox.put(personalDays);
                                    personalDaysQuery.close();
                                } else {//如果personalDays对应的boo数量只有1个，删掉personalDays
                                    personaldaysBox.remove(personalDays);
                                }
                            }
                            // The PersonalOneDays row for the same author and day follows the same
                            // rule as PersonalDays.
                            Query<PersonalOneDays> personalOneDaysQuery = personalOneDayBox.query().equal(PersonalOneDays_.booId, storedPost.getBooId()).equal(PersonalOneDays_.createDate, storedPost.getCreateDate()).build();
                            PersonalOneDays personalOneDays = personalOneDaysQuery.findFirst();
                            if (null != personalOneDays) {
                                long total = personalOneDays.getTotalBoos();
                                if (total >= 2) {
                                    personalOneDays.setTotalBoos(total - 1);
                                    personalOneDayBox.put(personalOneDays);
                                    personalOneDaysQuery.close();
                                } else {//如果总的boos数量只有1个，删掉原来的personalOneDays
                                    personalOneDayBox.remove(personalOneDays);
                                }
                            }
                        }
                        // The server response passes through unchanged; only its Msg is used, in
                        // the success log.
                        return dayDeleteDiaryRes;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DayDeleteDiaryRes>() {
                    @Override
                    public void accept(DayDeleteDiaryRes dayDeleteDiaryRes) {
                        Logger.d("==days== boos 删除成功 " + dayDeleteDiaryRes.Msg);
                        // position tells the view which page to drop.
                        view.showDeleteSuccess(position);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== boos 删除失败 ");
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                // The same error mapping as reportPost, but other failures go to
                                // showDeleteError. Since the local cleanup only runs after
                                // success, a failed delete leaves the row and files in place.
                                if (error.errCode.intValue() == 1000) {
                                    view.showContentDeleted();
                                } else {
                                    view.showDeleteError(throwable);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.showDeleteError(throwable);
                        }
                    }
                }));
    }

    /**
     * Sends the comment, and only after the server accepts it raises the stored post's comment
     * count by one on the io thread. The view then gets showCommentSuccess with position; the
     * updated post itself is not passed on.
     */
    @Override
    protected void commentPost(DayDiaryCommentReq dayDiaryCommentReq, final Post post, final int position) {
        compositeDisposable.add(daysService.getDaysApi().commentPost(dayDiaryCommentReq).subscribeOn(Schedulers.io())
                .map(new Function<DayDiaryCommentRes, Post>() {
                    @Override
                    public Post apply(DayDiaryCommentRes dayDiaryCommentRes) {
                        Query<Post> postQuery = postBox.query().equal(Post_.id, post.getId()).build();
                        Post storedPost = postQuery.findFirst();
                        // With no matching row, nothing is saved and null is returned. RxJava 2
                        // rejects a null map result with a NullPointerException, so the flow ends
                        // in the error consumer and calls showCommentError.
                        if (storedPost != null) {
                            storedPost.setCommentsNewNum(storedPost.getCommentsNewNum() + 1);
                            postBox.put(storedPost);
                        }
                        postQuery.close();
                        return storedPost;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Post>() {
                    @Override
                    public void accept(final Post post) {
                        Logger.d("==days== 评论成功");
                        view.showCommentSuccess(position);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== 评论失败");
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                // errCode 1000 leads to showContentDeleted. Other HTTP codes and
                                // non-HTTP errors go to showCommentError, and an undecodable error
                                // body is only printed.
                                if (error.errCode.intValue() == 1000) {
                                    view.showContentDeleted();
                                } else {
                                    view.showCommentError(throwable);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.showCommentError(throwable);
                        }
                    }
                }));
    }

    /**
     * Disposes every pending chain so no callback reaches the view after the screen stops. Fresco
     * decodes, transcodes and downloads already running may still finish their file work, but once
     * a chain is disposed their emitter calls no longer reach the consumers.
     */
    public void onStop() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

}
