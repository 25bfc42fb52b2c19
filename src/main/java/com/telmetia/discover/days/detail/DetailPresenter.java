/*
 * Drives a post detail screen: it loads one post, its likes and its comments from the server,
 * merges them into the local ObjectBox Post and Comment boxes, and passes the results to the view.
 * Each operation builds an RxJava chain that does network and database work on the io or single
 * scheduler, then switches to the Android main thread before calling the view. Every subscription
 * is added to one CompositeDisposable, which stop() clears. Like and unlike change the stored post
 * and show it before the server request is sent. getLikesInfo starts getPostComments once likes
 * are shown, and loadLocalPost either refreshes a stored post from the server or falls back to
 * getDetailInfo. HTTP failures are decoded from the error body, and an error code of 1000 moves
 * the view to its content-deleted state.
 */
package com.telmetia.discover.days.detail;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysNewService;
import com.telmetia.discover.days.DaysService;
import com.telmetia.discover.days.common.Constants;
import com.telmetia.discover.days.exception.ContentDeletedException;
import com.telmetia.discover.days.exception.NetworkUnavailableException;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.Comment_;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.Post_;
import com.telmetia.discover.days.protocol.DayDiaryCommentDelReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentDelRes;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentRes;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryLikeRes;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeReq;
import com.telmetia.discover.days.protocol.DayDiaryUnlikeRes;
import com.telmetia.discover.days.protocol.DayGetCommentsReq;
import com.telmetia.discover.days.protocol.DayGetCommentsRes;
import com.telmetia.discover.days.protocol.DayGetLikesReq;
import com.telmetia.discover.days.protocol.DayGetLikesRes;
import com.telmetia.discover.days.protocol.DaysComment;
import com.telmetia.discover.days.protocol.DaysLikes;
import com.telmetia.discover.days.requestmodel.DiaryInfoRequest;
import com.telmetia.discover.days.requestmodel.DiaryInfoResponse;
import com.telmetia.discover.days.requestmodel.ResultData;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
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

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements the detail contract's presenter. No method returns a result to its caller; every
 * outcome reaches the view through callbacks on the main thread.
 */
public class DetailPresenter extends DetailContract.Presenter {

    /**
     * The only place results go. Each view call is made after
     * observeOn(AndroidSchedulers.mainThread()), so view methods are never called from a
     * background thread.
     */
    private final DetailContract.View view;
    /**
     * Static boxes are fetched once, when the class is first loaded, from the application's
     * BoxStore, and all presenter instances share them. BooApplication.getInstance() must already
     * return a ready instance at that moment, or class initialisation fails.
     */
    private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);
    /**
     * Holds both like rows (type "1") and comment rows. They are matched by different field sets
     * depending on the method: pubId/type/booId for likes, booId/id for fetched comments, and
     * commentId for deletion.
     */
    private static final Box<Comment> commentBox = BooApplication.getInstance().getBoxStore().boxFor(Comment.class);

    /**
     * Collects every subscription made by this presenter, so that stop() can dispose all pending
     * requests at once and no late callback reaches the view.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Used for the likes, comments, like, unlike, comment and delete endpoints; the post-info
     * endpoint uses daysNewService instead.
     */
    private final DaysService daysService;
    private final DaysNewService daysNewService;

    public DetailPresenter(DetailContract.View view) {

        this.compositeDisposable = new CompositeDisposable();
        this.view = view;

        // Both services are created per presenter here, so each detail screen gets its own
        // instances.
        daysService = new DaysService();
        daysNewService = new DaysNewService();
    }

    @Override
    protected void getLikesInfo(final DayGetLikesReq dayGetLikesReq, final Post post) {
        // Fetches likes on the io scheduler and turns each like into a Comment row of type "1" for
        // this post. It saves them and shows them on the main thread, then starts the comments
        // request. Comments are requested only when this like chain succeeds.
        compositeDisposable.add(daysService.getDaysApi().getLikes(dayGetLikesReq)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayGetLikesRes, List<Comment>>() {
                    @Override
                    public List<Comment> apply(DayGetLikesRes daysLikesRes) throws Exception {
                        Logger.d("==days== 获取likes response=" + daysLikesRes.toString());

                        List<Comment> comments = new ArrayList<>();

                        // Each returned like is reconciled with any stored row before the whole
                        // list is saved, so repeated loads update rows instead of adding
                        // duplicates.
                        for (DaysLikes likes : daysLikesRes.Likes) {
                            // A stored like is found by post id, type "1" and the liker's booId,
                            // so one stored row stands for one user's like on one post.
                            Query<Comment> query = commentBox.query()
                                    .equal(Comment_.pubId, post.getId())
                                    .equal(Comment_.commentType, "1")
                                    .equal(Comment_.booId, likes.BooID)
                                    .build();

                            Comment comment = query.findFirst();
                            // Each loop pass builds a fresh query and closes it right after
                            // findFirst, releasing the query's native resources before the next
                            // pass.
                            query.close();

                            // For an existing row only the profile fields are refreshed; its id
                            // and time keep their stored values.
                            if (comment != null) {
                                comment.setAvatar(likes.Avatar);
                                comment.setNickName(likes.NickName);
                                comment.setUsername(likes.UserName);
                                comment.setRemarkName(likes.RemarkName);
                            } else {
                                // New rows take the server like ID and CreatedAt as their id and
                                // time, and they need type "1" so that the lookup above finds them
                                // next time.
                                comment = new Comment();
                                comment.setAvatar(likes.Avatar);
                                comment.setBooId(likes.BooID);
                                comment.setNickName(likes.NickName);
                                comment.setUsername(likes.UserName);
                                comment.setId(likes.ID);
                                comment.setTime(likes.CreatedAt);
                                comment.setRemarkName(likes.RemarkName);
                                comment.setCommentType("1");
                            }

                            comments.add(comment);
                        }
                        // One batch put after the loop saves updated and new rows together.
                        commentBox.put(comments);

                        return comments;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Comment>>() {
                    @Override
                    public void accept(List<Comment> comments) throws Exception {
                        Logger.d("==days== 获取likes 成功");

                        // The comments request is built only after likes arrive, keyed by the post
                        // id and the logged-in user's booId as SelfID.
                        DayGetCommentsReq commentsReq = new DayGetCommentsReq.Builder()
                                .PubID(post.getId())
                                .SelfID(PreferenceManager.getInstance().getRegisterBooId())
                                .build();
                        Logger.d("==days== 获取评论请求参数:" + commentsReq.toString());

                        // An empty like list is passed to the view as null. The shown count comes
                        // from the post's stored likes number, not from the list size: 3 returned
                        // likes on a post storing 5 give a Likes object with 3 entries and count
                        // 5.
                        if (comments.size() > 0) {
                            Likes likes = new Likes();
                            // The list is sorted by DaysUtil before being wrapped, so the view
                            // receives it in that order.
                            DaysUtil.sortComments(comments);
                            likes.setLikes(comments);
                            likes.setCount(post.getLikesNewNum());

                            view.showLikes(likes);
                        } else {
                            view.showLikes(null);
                        }

                        // A new empty list is handed over; getPostComments appends the fetched
                        // comments to it and passes that same list to showComments.
                        List<Object> list = new ArrayList<>();

                        getPostComments(list, commentsReq);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 获取likes 失败");
                        // HTTP failures carry an encoded error body, which the Error ADAPTER
                        // decodes. Code 1000 sends the view to content-deleted, and any other code
                        // shows the likes error.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                if (error.errCode == 1000) {
                                    view.showContentDeleted();
                                } else {
                                    view.showLikesError(e);
                                }
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            // Failures that are not HTTP errors, including those thrown inside the
                            // map step, go straight to the likes error.
                            view.showLikesError(e);
                        }
                    }
                })
        );
    }

    @Override
    protected void likePost(final DayDiaryLikeReq likeReq, final Post post, long postId) {
        // Like is applied locally first: the stored post is marked liked and its count raised, the
        // view is updated, and only then is the server request sent. The postId parameter is not
        // read here.
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) {
                // The stored post is looked up by its server id taken from the passed post, not
                // from the passed object's own fields.
                Query<Post> query = postBox.query().equal(Post_.id, post.getId()).build();
                Post storedPost = query.findFirst();
                query.close();
                if (storedPost != null) {
                    storedPost.setLiked(true);
                    // The count is raised by one from the stored value, e.g. 4 becomes 5, and
                    // saved before emitting.
                    storedPost.setLikesNewNum(storedPost.getLikesNewNum() + 1);
                    postBox.put(storedPost);
                    e.onNext(storedPost);
                    e.onComplete();
                } else {

                    // With no stored post the chain errors with ContentDeletedException, so the
                    // view shows content-deleted and no like request is sent.
                    e.onError(new ContentDeletedException());
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Post>() {
                               @Override
                               public void accept(Post post) {
                                   // The view is updated before the network call, so the screen
                                   // does not wait on the server. A later server failure does not
                                   // undo the local change.
                                   view.showLike(post);
                                   likePostInBackground(likeReq);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Only ContentDeletedException reaches the view; any other error
                                // in the local step is ignored here.
                                if (e instanceof ContentDeletedException) {
                                    view.showContentDeleted();
                                }
                            }
                        }
                ));
    }

    /**
     * Sends the like to the server on the single scheduler. Success is only logged, and of the
     * failures only an HTTP error with code 1000 affects the view.
     */
    private void likePostInBackground(DayDiaryLikeReq likeReq) {
        compositeDisposable.add(daysService.getDaysApi().likePost(likeReq)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayDiaryLikeRes>() {
                    @Override
                    public void accept(DayDiaryLikeRes dayDiaryLikeRes) {
                        Logger.d("==days== like 请求成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== like 请求失败");
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                // Other error codes, and non-HTTP failures, are only logged,
                                // leaving the locally applied like in place.
                                if (error.errCode == 1000) {
                                    view.showContentDeleted();
                                }
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                })
        );
    }

    @Override
    protected void unlikePost(final DayDiaryUnlikeReq unlikeReq, final Post post, long postId) {
        // Mirror of likePost: the stored post is marked not liked and its count lowered, the view
        // is updated, then the unlike request is sent.
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) {
                Query<Post> query = postBox.query().equal(Post_.id, post.getId()).build();
                Post storedPost = query.findFirst();
                query.close();
                if (storedPost != null) {
                    storedPost.setLiked(false);

                    // The count never goes below zero: 3 becomes 2, while 0 stays 0, yet the post
                    // is still saved and emitted.
                    if (storedPost.getLikesNewNum() > 0) storedPost.setLikesNewNum(storedPost.getLikesNewNum() - 1);
                    postBox.put(storedPost);
                    e.onNext(storedPost);
                    e.onComplete();
                } else {
                    // A missing stored post again means content-deleted, and the server is not
                    // called.
                    e.onError(new ContentDeletedException());
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Post>() {
                               @Override
                               public void accept(Post post) {
                                   // As with like, the view changes before the server is asked.
                                   view.showUnLike(post);
                                   unlikePostInBackground(unlikeReq);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Errors other than ContentDeletedException are dropped without
                                // informing the view.
                                if (e instanceof ContentDeletedException){
                                    view.showContentDeleted();
                                }
                            }
                        }
                ));

    }

    private void unlikePostInBackground(DayDiaryUnlikeReq unlikeReq) {
        // Fire-and-forget unlike request; only an HTTP error with code 1000 is shown, and every
        // other outcome is only logged.
        compositeDisposable.add(daysService.getDaysApi().unlikePost(unlikeReq)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayDiaryUnlikeRes>() {
                    @Override
                    public void accept(DayDiaryUnlikeRes dayDiaryUnlikeRes) {
                        Logger.d("==days== unlike 请求成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== unlike 请求失败");
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                if (error.errCode == 1000) {
                                    view.showContentDeleted();
                                }
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                })
        );
    }

    @Override
    protected void getPostComments(final List<Object> list, final DayGetCommentsReq commentsReq) {
        compositeDisposable.add(
                daysService.getDaysApi().getComments(commentsReq)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<DayGetCommentsRes, List<Comment>>() {
                            @Override
                            public List<Comment> apply(DayGetCommentsRes commentsRes) throws Exception {

                                Logger.d("==days== 拉取所有的comments 为=" + commentsRes.toString());


                                List<Comment> comments = new ArrayList<>();
                                for (DaysComment daysComment : commentsRes.Comments) {
                                    // Fetched comments are matched by author booId together with
                                    // comment id, so the same id from a different author yields a
                                    // separate row.
                                    Query<Comment> query = commentBox.query().equal(Comment_.booId, daysComment.Booid)
                                            .equal(Comment_.id, daysComment.ID)
                                            .build();
                                    Comment comment = query.findFirst();
                                    query.close();
                                    // For an existing row every display field is overwritten from
                                    // the server, but its id and booId stay as stored.
                                    if (comment != null) {
                                        comment.setContent(daysComment.Content);
                                        comment.setPubId(daysComment.Pubid);
                                        comment.setTime(daysComment.Time);
                                        comment.setReplyId(daysComment.ReplytoID);
                                        comment.setAvatar(daysComment.Avatar);
                                        comment.setUsername(daysComment.UserName);
                                        comment.setNickName(daysComment.NickName);
                                        comment.setRemarkName(daysComment.RemarkName);
                                        comment.setReplyAvatar(daysComment.ReplyAvatar);
                                        comment.setReplyNickName(daysComment.ReplyNickName);

                                        comment.setReplyUserName(daysComment.ReplyUserName);
                                        comment.setReplyToRemarkName(daysComment.ReplyReMarkName);
                                        // A null Type is stored as "2"; otherwise its string form
                                        // is stored, e.g. Type 1 becomes "1".
                                        comment.setCommentType(daysComment.Type == null ? "2" : String.valueOf(daysComment.Type));
                                    } else {
                                        comment = new Comment();
                                        comment.setId(daysComment.ID);
                                        comment.setBooId(daysComment.Booid);
                                        comment.setContent(daysComment.Content);
                                        comment.setPubId(daysComment.Pubid);
                                        comment.setTime(daysComment.Time);

                                        comment.setReplyId(daysComment.ReplytoID);
                                        comment.setAvatar(daysComment.Avatar);

                                        comment.setUsername(daysComment.UserName);
                                        comment.setNickName(daysComment.NickName);
                                        comment.setRemarkName(daysComment.RemarkName);

                                        comment.setReplyAvatar(daysComment.ReplyAvatar);
                                        comment.setReplyNickName(daysComment.ReplyNickName);

                                        comment.setReplyUserName(daysComment.ReplyUserName);
                                        comment.setReplyToRemarkName(daysComment.ReplyReMarkName);
                                        comment.setCommentType(daysComment.Type == null ? "2" : String.valueOf(daysComment.Type));
                                    }
                                    // Rows are saved one at a time inside the loop, unlike the
                                    // single batch put for likes.
                                    commentBox.put(comment);

                                    comments.add(comment);
                                }
                                return comments;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Comment>>() {
                            @Override
                            public void accept(List<Comment> comments) throws Exception {
                                // The fetched comments are added after whatever the caller already
                                // placed in the list, and the view receives that same list object.
                                list.addAll(comments);
                                view.showComments(list);
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Every failure here, HTTP or not, shows the same comments error,
                                // and no error body is decoded.
                                view.showCommentsError();
                            }
                        }));
    }

    @Override
    protected void loadMoreComments(DayGetCommentsReq req) {
        compositeDisposable.add(daysService.getDaysApi().getComments(req)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayGetCommentsRes, List<Comment>>() {
                    @Override
                    public List<Comment> apply(DayGetCommentsRes commentsRes) throws Exception {

                        Logger.d("==days== 加载更多的comments 为=" + commentsRes.toString());

                        List<Comment> comments = new ArrayList<>();
                        for (DaysComment daysComment : commentsRes.Comments) {
                            // Same booId plus id matching as in getPostComments, so a comment seen
                            // on the first page is updated here rather than duplicated.
                            Query<Comment> query = commentBox.query().equal(Comment_.booId, daysComment.Booid)
                                    .equal(Comment_.id, daysComment.ID)
                                    .build();
                            Comment comment = query.findFirst();
                            query.close();

                            if (comment != null) {
                                comment.setContent(daysComment.Content);
                                comment.setPubId(daysComment.Pubid);
                                comment.setTime(daysComment.Time);
                                comment.setReplyId(daysComment.ReplytoID);
                                comment.setAvatar(daysComment.Avatar);
                                comment.setUsername(daysComment.UserName);
                                comment.setNickName(daysComment.NickName);
                                comment.setRemarkName(daysComment.RemarkName);
                                comment.setReplyAvatar(daysComment.ReplyAvatar);
                                comment.setReplyNickName(daysComment.ReplyNickName);

                                comment.setReplyUserName(daysComment.ReplyUserName);
                                comment.setReplyToRemarkName(daysComment.ReplyReMarkName);
                                // In this method a null Type is stored as "1".
                                comment.setCommentType(daysComment.Type == null ? "1" : String.valueOf(daysComment.Type));
                            } else {
                                comment = new Comment();
                                comment.setId(daysComment.ID);
                                comment.setBooId(daysComment.Booid);
                                comment.setContent(daysComment.Content);
                                comment.setPubId(daysComment.Pubid);

                                comment.setTime(daysComment.Time);
                                comment.setReplyId(daysComment.ReplytoID);
                                comment.setAvatar(daysComment.Avatar);

                                comment.setUsername(daysComment.UserName);
                                comment.setNickName(daysComment.NickName);
                                comment.setRemarkName(daysComment.RemarkName);

                                comment.setReplyAvatar(daysComment.ReplyAvatar);
                                comment.setReplyNickName(daysComment.ReplyNickName);

                                comment.setReplyUserName(daysComment.ReplyUserName);
                                comment.setReplyToRemarkName(daysComment.ReplyReMarkName);
                                comment.setCommentType(daysComment.Type == null ? "1" : String.valueOf(daysComment.Type));
                            }
                            // Each merged row is saved before being added to the page returned to
                            // the view.
                            commentBox.put(comment);

                            comments.add(comment);
                        }
                        return comments;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Comment>>() {
                    @Override
                    public void accept(List<Comment> comments) throws Exception {
                        // The load-more indicator is hidden on success and on failure, so it never
                        // stays visible once the request ends.
                        view.hideLoadMoreView();
                        view.showMoreComments(comments);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.hideLoadMoreView();
                        view.showMoreCommentsError();
                    }
                }));
    }

    @Override
    protected void commentPost(DayDiaryCommentReq req, final Comment comment) {
        compositeDisposable.add(daysService.getDaysApi().commentPost(req)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayDiaryCommentRes, Comment>() {
                    @Override
                    public Comment apply(DayDiaryCommentRes daysCommentRes) throws Exception {
                        // The parent post is found through the comment's pubId, and the count is
                        // raised from its stored value, e.g. 7 becomes 8.
                        Query<Post> query = postBox.query().equal(Post_.id, comment.getPubId()).build();
                        Post post = query.findFirst();
                        post.setCommentsNewNum(post.getCommentsNewNum() + 1);
                        postBox.put(post);
                        // The query is closed only after the post has been saved.
                        query.close();
                        // The server-assigned id is set on the caller's own Comment instance, so
                        // the view receives the object it passed in, now carrying that id.
                        comment.setId(daysCommentRes.CommentID);

                        return comment;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment comment) throws Exception {
                        Logger.d("==days== 评论成功");
                        view.showComment(comment);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("==days== 评论失败");
                        // Same decoding as elsewhere: code 1000 means content-deleted, any other
                        // HTTP code or any non-HTTP failure shows the comment error, and an
                        // IOException while decoding only prints a trace.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                if (error.errCode == 1000) {
                                    view.showContentDeleted();
                                } else {
                                    view.showCommentError();
                                }
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            view.showCommentError();
                        }
                    }
                }));
    }

    @Override
    protected void deleteComment(DayDiaryCommentDelReq req, final Comment comment) {
        compositeDisposable.add(daysService.getDaysApi().deleteComment(req)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayDiaryCommentDelRes, Comment>() {
                    @Override
                    public Comment apply(DayDiaryCommentDelRes daysCommentDelRes) throws Exception {
                        Query<Post> query = postBox.query().equal(Post_.id, comment.getPubId()).build();
                        Post post = query.findFirst();
                        query.close();
                        // The count is only lowered and saved when above zero: 1 becomes 0 and is
                        // written, while 0 is left alone and not written.
                        if (post.getCommentsNewNum() > 0) {
                            post.setCommentsNewNum(post.getCommentsNewNum() - 1);
                            postBox.put(post);
                        }

                        // The local row is found by its commentId field, not by the id field the
                        // fetch methods match on.
                        Query<Comment> commentQuery = commentBox.query().equal(Comment_.commentId, comment.getCommentId()).build();
                        Comment c = commentQuery.findFirst();
                        commentQuery.close();
                        // A row missing locally is not an error; the view is still told the
                        // deletion succeeded.
                        if (c != null) commentBox.remove(c);

                        return comment;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment comment) throws Exception {
                        view.showDeleteComment(comment);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Code 1000 maps to content-deleted; every other failure shows the delete
                        // error, except an IOException while decoding, which only prints a trace.
                        if (e instanceof HttpException){
                            HttpException httpException = (HttpException) e;
                            try {
                                com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                if (error.errCode == 1000) {
                                    view.showContentDeleted();
                                }else {
                                    view.showCommentDeleteError();
                                }
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                        }else {
                            view.showCommentDeleteError();
                        }
                    }
                }));
    }

    @Override
    protected void loadLocalPost(final Post post) {
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Post>() {
            @Override
            public void subscribe(ObservableEmitter<Post> e) throws Exception {
                Query<Post> query = postBox.query().equal(Post_.id, post.getId()).build();
                Post p = query.findFirst();
                query.close();
                if (p != null) {
                    // booIds are compared ignoring case. When the post is the current user's own,
                    // the profile comes from the stored login preferences.
                    if (p.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                        p.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                        p.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                        p.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                        p.setRemarkName(PreferenceManager.getInstance().getUserRemarksName());
                    } else {
                        // Other authors are looked up in the local friend database first, and only
                        // if that finds nothing does the code go to the friend service.
                        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(p.getBooId());
                        if (easeUser == null) {
                            FriendService friendService = new FriendService();
                            // execute() runs the Retrofit call synchronously, which works here
                            // because this code runs on the io scheduler, not the main thread.
                            Response<SchoolFriendInfo> schoolFriendInfoResponse =
                                    friendService.getFriendApi().getUserByBooid(new String[]{post.getBooId()}).execute();
                            // Only the first entry of the returned data list is used, so the
                            // response must contain at least one user.
                            SchoolFriendInfo.DataBean dataBean = schoolFriendInfoResponse.body().getData().get(0);
                            p.setAvatar(dataBean.getAvatar());
                            p.setNickName(dataBean.getNickname());
                            p.setUsername(dataBean.getUsername());
                            p.setRemarkName(dataBean.getRemarkName());
                        } else {
                            p.setAvatar(easeUser.getAvatar());
                            p.setNickName(easeUser.getNickname());
                            p.setUsername(easeUser.getUsername());
                            p.setRemarkName(easeUser.getRemarkName());
                        }
                    }
                    // The profile changes are emitted but not put back into the box in this
                    // method.
                    e.onNext(p);
                    e.onComplete();
                } else {
                    if (DaysUtil.isNetworkAvailable()) {
                        // Runs when DaysUtil.isNetworkAvailable() returns true;
                        // NetworkUnavailableException is raised only when it returns false. In
                        // this branch the emitter gets neither onNext nor onError, so the
                        // subscriber's callbacks never run for this request; the view is driven by
                        // getDetailInfo instead.
                        getDetailInfo(post.getBooId(), (int) post.getCreateDate(), post.getId());
                    } else {
                        // With no stored post and no network, the error handler hides the loading
                        // state and shows the network message.
                        e.onError(new NetworkUnavailableException());
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Post>() {
                               @Override
                               public void accept(Post post) {
                                   // True marks the post as coming from local storage; loading is
                                   // hidden before the server refresh starts.
                                   view.showLocalPost(post, true);
                                   view.hideLoading();

                                   // The refresh updates counts and liked state from the server
                                   // after the stored copy is already on screen; createDate is
                                   // narrowed to int to fit the parameter.
                                   refreshDetialInfo(post.getBooId(), (int) post.getCreateDate(), post.getId());
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Any error in the local step, including a failed friend lookup,
                                // is reported as network unavailable.
                                view.hideLoading();
                                view.showNetworkUnavaliableError();
                            }
                        })
        );
    }

    @Override
    protected void getDetailInfo(String booId, int createDate, final String id) {
        DiaryInfoRequest request = new DiaryInfoRequest();
        request.setBooId(booId);
        request.setCreateData(createDate);
        request.setPubId(id);
        // SelfID is the logged-in user's booId, presumably so the server can report the liked
        // state for that user.
        request.setSelfId(PreferenceManager.getInstance().getRegisterBooId());

        Logger.d("==days== 获取post详情请求参数:" + JSON.toJSONString(request));
        compositeDisposable.add(daysNewService.getDaysApi().getDiaryInfo(request)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultData<DiaryInfoResponse>, Post>() {
                    @Override
                    public Post apply(ResultData<DiaryInfoResponse> responseResultData) throws Exception {
                        Query<Post> query = postBox.query().equal(Post_.id, id).build();
                        // A response with code 400 and msgId 40013 is turned into
                        // ContentDeletedException, which the error handler turns into the
                        // content-deleted view.
                        if (responseResultData.getCode() == 400 && responseResultData.getData().getMsgId() == 40013) throw new ContentDeletedException();
                        DiaryInfoResponse diaryInfoResponse = responseResultData.getData();
                        Post post = query.findFirst();
                        query.close();
                        if (post != null) {
                            post.setAvatar(diaryInfoResponse.getAvatar());
                            // Server counts and the liked flag replace local values, which
                            // overwrites any optimistic change made by likePost or unlikePost.
                            post.setLikesNewNum(diaryInfoResponse.getLikesNum());
                            post.setCommentsNewNum(diaryInfoResponse.getComentsNum());
                            post.setLiked(diaryInfoResponse.isLiked());
                            post.setNickName(diaryInfoResponse.getNickName());
                            // For the user's own post, the preference values override the avatar
                            // and nickname just taken from the server.
                            if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                // 自己的头像、昵称，需要用当前登录信息的
                                post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                post.setRemarkName(PreferenceManager.getInstance().getUserRemarksName());

                            } else {
                                // 好友的头像、昵称，需要用好友信息中的
                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());

                                // When the friend is not in the local database, a synchronous
                                // friend-service call fills the fields, and its first data entry
                                // is used.
                                if (easeUser == null) {
                                    FriendService friendService = new FriendService();
                                    Response<SchoolFriendInfo> schoolFriendInfoResponse =
                                            friendService.getFriendApi().getUserByBooid(new String[]{post.getBooId()}).execute();
                                    SchoolFriendInfo.DataBean dataBean = schoolFriendInfoResponse.body().getData().get(0);
                                    post.setAvatar(dataBean.getAvatar());
                                    post.setNickName(dataBean.getNickname());
                                    post.setUsername(dataBean.getUsername());
                                    post.setRemarkName(dataBean.getRemarkName());
                                } else {
                                    post.setAvatar(easeUser.getAvatar());
                                    post.setNickName(easeUser.getNickname());
                                    post.setUsername(easeUser.getUsername());
                                    post.setRemarkName(easeUser.getRemarkName());
                                }
                            }
                            // put returns the box's local id, which is copied into postId on the
                            // emitted object.
                            long localId = postBox.put(post);
                            post.setPostId(localId);
                        } else {

                            post = new Post();
                            post.setBooId(diaryInfoResponse.getBooId());
                            post.setCreatedAt(diaryInfoResponse.getCreatedAt());
                            post.setCreateDate(diaryInfoResponse.getCreateDate());
                            // The data type, thumbnail and url all come from the first params
                            // entry, so a new post needs at least one param in the response.
                            post.setDataType(diaryInfoResponse.getParams().get(0).getType());

                            post.setAvatar(diaryInfoResponse.getAvatar());
                            post.setLikesNewNum(diaryInfoResponse.getLikesNum());
                            post.setCommentsNewNum(diaryInfoResponse.getComentsNum());
                            post.setLiked(diaryInfoResponse.isLiked());
                            // A post created here is saved with follow set to true.
                            post.setFollow(true);

                            if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                // 自己的头像、昵称，需要用当前登录信息的
                                post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                post.setRemarkName(PreferenceManager.getInstance().getUserRemarksName());

                            } else {
                                // 好友的头像、昵称，需要用好友信息中的
                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());

                                if (easeUser == null) {
                                    FriendService friendService = new FriendService();
                                    Response<SchoolFriendInfo> schoolFriendInfoResponse =
                                            friendService.getFriendApi().getUserByBooid(new String[]{post.getBooId()}).execute();
                                    SchoolFriendInfo.DataBean dataBean = schoolFriendInfoResponse.body().getData().get(0);
                                    post.setAvatar(dataBean.getAvatar());
                                    post.setNickName(dataBean.getNickname());
                                    post.setUsername(dataBean.getUsername());
                                    post.setRemarkName(dataBean.getRemarkName());
                                } else {
                                    post.setAvatar(easeUser.getAvatar());
                                    post.setNickName(easeUser.getNickname());
                                    post.setUsername(easeUser.getUsername());
                                    post.setRemarkName(easeUser.getRemarkName());
                                }
                            }

                            String thumbialUrl = diaryInfoResponse.getParams().get(0).getThumbnialUrl();
                            String url = diaryInfoResponse.getParams().get(0).getUrl();
                            post.setThumbnailUrl(thumbialUrl);
                            post.setUrl(url);
                            // The server id is set before the put so that later lookups by
                            // Post_.id find this row.
                            post.setId(diaryInfoResponse.getId());

                            long postId = postBox.put(post);
                            post.setPostId(postId);
                            // For data type 2 the file name is the url part after the last slash,
                            // e.g. a url ending "/media/a1.mp4" gives "a1.mp4", looked up under
                            // DAYS_DOWNLOAD_NEW_PATH.
                            if (post.getDataType() == 2) {
                                if (url != null) {
                                    String name = url.substring(url.lastIndexOf("/") + 1, url.length());
                                    File file = new File(Constants.DAYS_DOWNLOAD_NEW_PATH + name);
                                    if (file.exists()) {
                                        // localUrl is set after the put above, so in this call
                                        // only the emitted object carries it.
                                        post.setLocalUrl(file.getAbsolutePath());
                                    } else {
                                        // When the file is absent, DaysUtil starts the download
                                        // with the post id, its url and its current localUrl.
                                        DaysUtil.downloadFile(post.getId(), post.getUrl(), post.getLocalUrl());
                                    }
                                }
                            }
                        }
                        return post;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Post>() {
                               @Override
                               public void accept(Post post) throws Exception {
                                   // False tells the view this post came from the server path,
                                   // unlike the true used by loadLocalPost.
                                   view.showLocalPost(post, false);
                                  view.hideLoading();
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                view.hideLoading();
                                // Only ContentDeletedException maps to content-deleted; every
                                // other failure, HTTP errors included, is shown as network
                                // unavailable.
                                if (e instanceof ContentDeletedException) {
                                    view.showContentDeleted();
                                }else {
                                    view.showNetworkUnavaliableError();
                                }
                            }
                        })
        );
    }

    @Override
    protected void refreshDetialInfo(String booId, int createDate, final String postId) {
        DiaryInfoRequest request = new DiaryInfoRequest();
        request.setBooId(booId);
        request.setCreateData(createDate);
        request.setPubId(postId);
        request.setSelfId(PreferenceManager.getInstance().getRegisterBooId());

        Logger.d("==days== 获取post详情请求参数:" + JSON.toJSONString(request));
        compositeDisposable.add(daysNewService.getDaysApi().getDiaryInfo(request)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultData<DiaryInfoResponse>, Post>() {
                    @Override
                    public Post apply(ResultData<DiaryInfoResponse> responseResultData) throws Exception {
                        Query<Post> query = postBox.query().equal(Post_.id, postId).build();
                        Post post = query.findFirst();
                        // The same 400/40013 check raises ContentDeletedException; here the query
                        // was already run before the check.
                        if (responseResultData.getCode() == 400 && responseResultData.getData().getMsgId() == 40013) throw new ContentDeletedException();
                        DiaryInfoResponse diaryInfoResponse = responseResultData.getData();
                        query.close();
                        if (post != null){
                            post.setAvatar(diaryInfoResponse.getAvatar());
                            post.setLikesNewNum(diaryInfoResponse.getLikesNum());
                            post.setCommentsNewNum(diaryInfoResponse.getComentsNum());
                            post.setLiked(diaryInfoResponse.isLiked());
                            post.setNickName(diaryInfoResponse.getNickName());
                            if (post.getBooId().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                // 自己的头像、昵称，需要用当前登录信息的
                                post.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
                                post.setNickName(PreferenceManager.getInstance().getRegisterNickname());
                                post.setUsername(PreferenceManager.getInstance().getRegisterUsername());
                                post.setRemarkName(PreferenceManager.getInstance().getUserRemarksName());

                            } else {
                                // 好友的头像、昵称，需要用好友信息中的
                                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(post.getBooId());
                                // If the friend is not in the local database, the server avatar
                                // and nickname set above are kept.
                                if (easeUser != null) {
                                    post.setAvatar(easeUser.getAvatar());
                                    post.setNickName(easeUser.getNickname());
                                    post.setUsername(easeUser.getUsername());
                                    post.setRemarkName(easeUser.getRemarkName());
                                }
                            }

                            // The stored row is saved and its local id copied into postId, as in
                            // getDetailInfo.
                            long id = postBox.put(post);
                            post.setPostId(id);
                        }else {
                            // An empty Post is returned because RxJava 2 does not allow map to
                            // return null. Its null id makes the subscriber skip the view.
                            post = new Post();
                        }

                        return post;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Post>() {
                               @Override
                               public void accept(Post post) {
                                   // Only a post that had a stored copy carries an id, so only
                                   // then is the view refreshed.
                                   if (post.getId() != null) view.refreshLocalPost(post);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Errors other than content-deleted, network failures included,
                                // are ignored, so the shown post just stays as it is.
                                if (e instanceof ContentDeletedException) {
                                    view.showContentDeleted();
                                }
                            }
                        })
        );
    }

    @Override
    protected void refreshLocalPost(String booId, int createDate, final String postId) {
        DiaryInfoRequest request = new DiaryInfoRequest();
        request.setBooId(booId);
        request.setCreateData(createDate);
        request.setPubId(postId);
        request.setSelfId(PreferenceManager.getInstance().getRegisterBooId());

        Logger.d("==days== 获取post详情请求参数:" + JSON.toJSONString(request));
        compositeDisposable.add(daysNewService.getDaysApi().getDiaryInfo(request)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultData<DiaryInfoResponse>, Object>() {
                    @Override
                    public Object apply(ResultData<DiaryInfoResponse> responseResultData) throws Exception {
                        // The response is passed through unchanged, and the subscriber below
                        // discards it.
                        return responseResultData;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object post) throws Exception {
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                // Code 1000 maps to content-deleted; any other outcome, including
                                // a non-HTTP error, leaves the view untouched.
                                if (e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                    try {
                                        com.telmetia.discover.days.protocol.booerrors.Error error = com.telmetia.discover.days.protocol.booerrors.Error.ADAPTER.decode(httpException.response().errorBody().bytes());
                                        if (error.errCode == 1000) {
                                            view.showContentDeleted();
                                        }
                                    } catch (IOException exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    protected void stop() {
        compositeDisposable.clear();
    }
}
