/*
 * Pairs the image screen with its presenter: the presenter is asked to load by post id and reports
 * back through showPhoto or one of the error and loading callbacks on the view.
 */
package com.telmetia.discover.days.image;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.days.model.Post;

public interface ImageContract {

  interface View extends BaseView {
    void showPhoto(Post post, String originalUrl);

    void showPhotoError();

    void showContentDeleted();

    void hideLoading();
  }

  abstract class Presenter extends BasePresenter {
    protected abstract void loadPhoto(String postId);
  }
}
