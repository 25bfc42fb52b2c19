package com.telmetia.discover.days.detail.like;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.protocol.DayGetLikesReq;

import java.util.List;

/**
 * Pairs the likes screen's view callbacks with its presenter. The presenter's loadMoreLikes
 * fetches one page, and the view receives either the mapped comments or an error, then hides its
 * spinner and load-more indicator.
 */
public interface LikeContract {

  interface View extends BaseView {
    void showMoreLikes(final List<Comment> comments);

    void showMoreLikesError(final Throwable e);

    void hideLoadMoreView();

    void hideLoading();
  }

  abstract class Presenter implements BasePresenter {

    protected abstract void loadMoreLikes(final DayGetLikesReq req, final String postId);
  }
}
