/*
 * Looks up a post by id in the local ObjectBox store off the main thread and reports to the view
 * on the main thread. A found post goes to showPhoto with its url; a missing post becomes a
 * ContentDeletedException so the view can tell deletion from other failures. Each lookup is kept
 * in a composite so stop can cancel it.
 */
package com.telmetia.discover.days.image;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.discover.days.exception.ContentDeletedException;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.Post_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImagePresenter extends ImageContract.Presenter {

    private final ImageContract.View view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ImagePresenter(ImageContract.View view) {
        this.view = view;
    }

    /**
     * Static, so the box is fetched from the application's store once when the class loads and
     * shared by every presenter.
     */
    private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);

    @Override
    protected void loadPhoto(String id) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(final ObservableEmitter<Post> e) {
                final Query<Post> postQuery = postBox.query().
                        equal(Post_.id, id).
                        build();
                final Post post = postQuery.findFirst();
                // The query is closed right after use, before anything is emitted.
                postQuery.close();
                if (post != null) {
                    e.onNext(post);
                    e.onComplete();
                } else {
                    // An absent row is reported as an error rather than an empty completion, so
                    // the error handler runs and the view can show the deleted message.
                    e.onError(new ContentDeletedException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Post>() {
                    @Override
                    public void accept(Post post) {
                        view.showPhoto(post, post.getUrl());
                    }

                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.hideLoading();
                        if (e instanceof ContentDeletedException) {
                            view.showContentDeleted();
                        } else {
                            view.showPhotoError();
                        }
                    }
                }));
    }

    @Override
    protected void stop() {
        // clear disposes every pending lookup but leaves the composite usable, so loadPhoto can
        // still be called afterwards.
        compositeDisposable.clear();
    }

}
