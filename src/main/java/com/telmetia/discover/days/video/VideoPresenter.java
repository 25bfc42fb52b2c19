/*
 * Resolves a post's video to a local file on an IO thread and hands its path and duration to the
 * view on the main thread. The post is looked up by id in ObjectBox, and if it is missing the view
 * is told the content was deleted. A stored file is reused only when its size reaches the recorded
 * download length. Otherwise the file is downloaded again, its duration is read from the new file
 * and the post is saved back. Pending loads share one CompositeDisposable, which stop clears.
 */
package com.telmetia.discover.days.video;

import android.media.MediaMetadataRetriever;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.discover.days.common.Constants;
import com.telmetia.discover.days.exception.ContentDeletedException;
import com.telmetia.discover.days.exception.DownloadException;
import com.telmetia.discover.days.model.DownloadEntity;
import com.telmetia.discover.days.model.DownloadEntity_;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.Post_;
import com.telmetia.discover.days.util.DaysDownloadManager;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoPresenter extends VideoContract.Presenter {

    /**
     * Both boxes are opened once, when the class loads, from the application's BoxStore.
     */
    private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);
    private static final Box<DownloadEntity> downloadBox = BooApplication.getInstance().getBoxStore()
            .boxFor(DownloadEntity.class);
    /**
     * Holds every load subscription so that stop can dispose them; clear leaves it usable for
     * later loads.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final VideoContract.View view;

    public VideoPresenter(VideoContract.View view) {
        this.view = view;
    }

    @Override
    protected void loadVideo(final String id) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) {
                Query<Post> postQuery = postBox.query().equal(Post_.id, id).build();
                Post post = postQuery.findFirst();
                // Each query is closed right after its single lookup, which releases its resources
                // in the store.
                postQuery.close();
                if (post != null) {
                    Query<DownloadEntity> downloadEntityQuery = downloadBox.query().equal(DownloadEntity_.url,
                            post.getUrl()).build();
                    DownloadEntity downloadEntity = downloadEntityQuery.findFirst();
                    downloadEntityQuery.close();

                    String url = post.getLocalUrl();
                    if (url != null) {
                        File file = new File(url);
                        if (file.exists()) {
                            // Without a download record the file's completeness cannot be checked,
                            // so it is fetched again.
                            if (downloadEntity == null) {
                                post = downloadFile(post, post.getUrl());
                                if (post == null) {
                                    e.onError(new DownloadException());
                                } else {
                                    e.onNext(post);
                                    e.onComplete();
                                }
                            } else {
                                if (file.length() < downloadEntity.getLength()) {
                                    post = downloadFile(post, post.getUrl());
                                    if (post == null) {
                                        e.onError(new DownloadException());
                                    } else {
                                        e.onNext(post);
                                        e.onComplete();
                                    }
                                } else {
                                    // Complete file: the duration in milliseconds comes from its
                                    // metadata, and this path does not save the post back.
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    mmr.setDataSource(file.getAbsolutePath());
                                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    post.setTime(Long.valueOf(duration));
                                    e.onNext(post);
                                    e.onComplete();
                                }
                            }
                        } else {
                            post = downloadFile(post, post.getUrl());
                            if (post == null) {
                                e.onError(new DownloadException());
                            } else {
                                e.onNext(post);
                                e.onComplete();
                            }
                        }
                    } else {
                        post = downloadFile(post, post.getUrl());
                        if (post == null) {
                            e.onError(new DownloadException());
                        } else {
                            e.onNext(post);
                            e.onComplete();
                        }
                    }
                } else {
                    // The error consumer turns this into the deleted-content message.
                    e.onError(new ContentDeletedException());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Post>() {
            @Override
            public void accept(Post post) {
                // Path and duration come from the emitted post, which downloadFile may have
                // updated.
                view.showDownloadVideo(post.getLocalUrl(), post.getTime());
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                // Loading is hidden for every error before the specific message is shown.
                view.hideLoading();
                if (throwable instanceof  ContentDeletedException) {
                    view.showContentDeleted();
                } else {
                    view.showDownloadVideoError();
                }
            }
        }));
    }

    /**
     * Downloads url into the detail folder. It returns the same post with its local path and
     * duration updated and saved to the box, or null if the download gives no path. A duration of
     * 0 is stored when the file is missing or unreadable, and the activity treats that as a signal
     * to retry once.
     */
    private Post downloadFile(Post post, String url) {
        DaysDownloadManager daysDownloadManager = new DaysDownloadManager();
        String downloadUrl = daysDownloadManager.download(url, Constants.DAYS_DOWNLOAD_NEW_DETAIL_PATH);
        if (downloadUrl != null) {
            post.setLocalUrl(downloadUrl);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            File file = new File(downloadUrl);
            if (file.exists()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file.getAbsolutePath());
                    // The duration is read through the file descriptor of an open stream.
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
            postBox.put(post);
        } else {
            post = null;
        }
        return post;
    }

    @Override
    protected void stop() {
        compositeDisposable.clear();
    }
}
