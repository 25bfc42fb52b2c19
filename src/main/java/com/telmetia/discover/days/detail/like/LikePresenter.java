/*
 * Fetches one page of a post's likes from the days API, converts each entry into a Comment and
 * hands the list to the view. The request runs on a single background scheduler and its results
 * arrive on the main thread. Both success and failure end by hiding the view's loading and
 * load-more indicators. Every request's subscription is kept in one composite, so stop can drop
 * all pending ones when the screen goes away.
 */
package com.telmetia.discover.days.detail.like;

import com.telmetia.app.exception.BooException;
import com.telmetia.discover.days.DaysService;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.protocol.DayGetLikesReq;
import com.telmetia.discover.days.protocol.DayGetLikesRes;
import com.telmetia.discover.days.protocol.DaysLikes;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LikePresenter extends LikeContract.Presenter {

  /**
   * Holds every request's subscription so stop can dispose all of them together.
   */
  private final CompositeDisposable compositeDisposable;
  private final LikeContract.View view;
  private final DaysService daysService;

  public LikePresenter(LikeContract.View view) {
    compositeDisposable = new CompositeDisposable();
    this.view = view;
    daysService = new DaysService();
  }

  @Override protected void loadMoreLikes(DayGetLikesReq dayGetLikesReq, String postId) {
    compositeDisposable.add(daysService
        .getDaysApi()
        .getLikes(dayGetLikesReq)
        .subscribeOn(Schedulers.single())
        .map(new Function<DayGetLikesRes, List<Comment>>() {
          @Override public List<Comment> apply(DayGetLikesRes dayGetLikesRes) throws Exception {
            List<Comment> likes = new ArrayList<>();
            // If the Likes field is null this loop throws, and Rx routes the exception to the
            // error consumer below.
            for (DaysLikes like : dayGetLikesRes.Likes) {
              Comment comment = new Comment();
              comment.setAvatar(like.Avatar);
              comment.setBooId(like.BooID);
              comment.setId(like.ID);
              comment.setTime(like.CreatedAt);
              comment.setNickName(like.NickName);
              comment.setUsername(like.UserName);
              comment.setRemarkName(like.RemarkName);
              // Every converted entry is tagged with comment type "1".
              comment.setCommentType("1");
              likes.add(comment);
            }
            return likes;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<Comment>>() {
          @Override public void accept(List<Comment> comments) throws Exception {
            Logger.d("==days== 获取likes 成功");
            view.showMoreLikes(comments);
            view.hideLoading();
            view.hideLoadMoreView();
          }
        }, new BooException() {
          @Override protected void handleException(Throwable throwable) {
            Logger.d("==days== 获取likes 失败");
            // On failure the indicators are hidden before the error is passed on, while on success
            // the data is shown first.
            view.hideLoading();
            view.hideLoadMoreView();
            view.showMoreLikesError(throwable);
          }
        }));
  }

  public void stop() {
    // clear disposes the pending requests but leaves the composite usable, so later loads still
    // subscribe normally.
    compositeDisposable.clear();
  }
}
