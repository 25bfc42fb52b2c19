/*
 * Starts a background download of a post's image and records where it was saved. On an RxJava io
 * thread it reads the Post with the given id and runs DaysDownloadManager into the fixed download
 * directory. It then stores the returned path in the post's localUrl. Errors thrown there reach
 * the second subscriber callback, which logs them.
 */
package com.telmetia.discover.days.util;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.discover.days.common.Constants;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.Post_;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class DaysDownloadUtil {

    private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);

    /**
     * synchronized covers only building and subscribing; the work runs later on the io scheduler,
     * so two calls can still download at the same time.
     */
    public static synchronized void download(String id, String url){
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                Query<Post> postQuery = postBox.query().equal(Post_.id, id).build();
                Post post = postQuery.findFirst();
                postQuery.close();

                DaysDownloadManager daysDownloadManager = new DaysDownloadManager();
                String path = daysDownloadManager.download(url, Constants.DAYS_DOWNLOAD_NEW_PATH);
                // Nothing is saved when the post is missing or the download returned null, so
                // localUrl keeps its previous value.
                if (post != null && path != null){
                    post.setLocalUrl(path);
                    postBox.put(post);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                        Logger.d( "==days== url=" + url + " 下载大图成功" );
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d( "==days== url=" + url + " 下载大图失败" );
                    }
                });
    }
}
