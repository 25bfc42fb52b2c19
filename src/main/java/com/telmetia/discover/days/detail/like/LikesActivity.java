/*
 * Shows the full list of people who liked a post and pages through them with pull-up loading. The
 * post id arrives as an intent extra. The first request is sent with no cursor, and each later
 * page uses the id of the last loaded like as its cursor. The presenter calls back into
 * showMoreLikes, which appends to dataList and redraws the MultiTypeAdapter, while hideLoading and
 * hideLoadMoreView stop the spinner and the load-more indicator. Tapping a row opens that user's
 * profile, and onDestroy stops the presenter so no reply reaches a closed screen.
 */
package com.telmetia.discover.days.detail.like;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.protocol.DayGetLikesReq;
import com.telmetia.my.profile.UserProfileActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LikesActivity extends BaseActivity implements LikeContract.View {

  /**
   * Intent extra key for the id of the post whose likes are listed.
   */
  public static final String POST_ID = "com.telmetia.discover.days.detail.like.POST_ID";
  @BindView(R.id.smartLayout) SmartRefreshLayout smartRefreshLayout;

  @BindView(R.id.iv_tool_bar_left) AnonymousZooImageView backZooImageView;
  @BindView(R.id.tv_tool_bar_middle) AppCompatTextView titleView;
  @BindView(R.id.tool_bar_right_v1) FrameLayout toolbarV1;
  @BindView(R.id.tool_bar_right_v2) LinearLayout toolBarV2;
  @BindView(R.id.likes_recyclerview) RecyclerView likesRecyclerView;
  @BindView(R.id.loading) ProgressBar progressBar;

  private MultiTypeAdapter multiTypeAdapter;

  private String postId;
  private LikePresenter likePresenter;
  private List<Object> dataList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_days_likes);
    // The status bar is tinted black at alpha 50 out of 255.
    showStatusBar(Color.argb(50, 0, 0, 0));
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    likePresenter = new LikePresenter(this);
    toolbarV1.setVisibility(View.GONE);
    toolBarV2.setVisibility(View.GONE);
    titleView.setText(getResources().getText(R.string.s_common_likes));
    multiTypeAdapter = new MultiTypeAdapter();
    likesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    multiTypeAdapter.register(Comment.class, new LikeViewBinder(new ItemClickListener()));
    likesRecyclerView.setAdapter(multiTypeAdapter);
    //设置是否启用下拉刷新功能
    smartRefreshLayout.setEnableRefresh(false);
    // Pull-to-refresh stays off. Load-more also starts off and is only turned on by showMoreLikes
    // once a reply arrives.
    smartRefreshLayout.setEnableLoadmore(false);
    //设置上拉加载监听
    smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override public void onLoadmore(RefreshLayout refreshlayout) {
        // Without a network the user gets a toast, and the load-more indicator is finished at once
        // so it does not keep spinning.
        if (isNetworkAvailable()) {
          loadMore();
        } else {
          ToastUtil.showNoNetworkToast(LikesActivity.this,
              getResources().getString(R.string.no_internet));
          smartRefreshLayout.finishLoadmore();
        }
      }
    });
    backZooImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
      @Override public void onClick() {
          closeActivity();
      }
    });
  }

  private void initData() {
    dataList = new ArrayList<>();
    // Read before getLikes is called, because getLikes puts this id into every request.
    postId = getIntent().getStringExtra(POST_ID);
    if (isNetworkAvailable()) {
      progressBar.setVisibility(View.VISIBLE);
      // A null cursor requests the first page.
      getLikes(null);
    } else {
      progressBar.setVisibility(View.GONE);
      ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
    }
  }

  /**
   * Id is the id of the last like already shown, or null for the first page.
   */
  private void getLikes(String Id) {
    DayGetLikesReq dayGetLikesReq = new DayGetLikesReq.Builder().PubID(postId).ID(Id).build();
    Logger.d("==days== 获取likes请求参数=" + dayGetLikesReq.toString());
    likePresenter.loadMoreLikes(dayGetLikesReq, postId);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  public class ItemClickListener {
    public void avatarClick(Comment comment) {
      Intent intent = new Intent(LikesActivity.this, UserProfileActivity.class);
      // The profile screen receives the liker's id and username under these keys.
      intent.putExtra("request_boo_id", comment.getBooId());
      intent.putExtra("user_name", comment.getUsername());
      intentTo(intent);
    }
  }

  @Override public void hideLoading() {
    progressBar.setVisibility(View.GONE);
  }

  private void loadMore() {
    // Nothing is requested while dataList is empty, because there is no last like to use as a
    // cursor.
    if (dataList.size() > 0) {
      // dataList only receives Comment objects, all from showMoreLikes, so this cast holds.
      Comment comment = (Comment) dataList.get(dataList.size() - 1);
      if (isNetworkAvailable()) {
        getLikes(comment.getId());
      } else {
        smartRefreshLayout.finishLoadmore();
      }
    }
  }

  @Override public void hideLoadMoreView() {
    smartRefreshLayout.finishLoadmore();
  }

  @Override public void showMoreLikes(List<Comment> comments) {
    // Called on every reply, so load-more becomes available as soon as the first page arrives.
    smartRefreshLayout.setEnableLoadmore(true);
    dataList.addAll(comments);
    // dataList itself becomes the adapter's item list, so each page is appended to it and the
    // whole list is redrawn.
    multiTypeAdapter.setItems(dataList);
    multiTypeAdapter.notifyDataSetChanged();
  }

  @Override public void showMoreLikesError(Throwable throwable) {
    ExceptionHandler.handException(throwable, this);
  }

  @Override protected void onDestroy() {
    // Stopping before super disposes pending requests, so their callbacks never reach the views of
    // a destroyed activity.
    likePresenter.stop();
    super.onDestroy();
  }
}
