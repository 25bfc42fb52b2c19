/*
 * Shows the user's comment notices in a RecyclerView and sends every request through
 * CommentListPresenter, which reports results back through the CommentListContract.View callbacks
 * here. The adapter and the callbacks share one list, dataList. It holds Comment rows and may also
 * hold a trailing LoadMore row, or in their place a single Empty row. The launch intent sets the
 * size of the first page and decides whether a "see more" row follows it. Later pages are asked
 * for using the id of the last Comment. A long press stores the comment to delete, and the
 * toolbar's right view opens the clear-all sheet.
 */
package com.telmetia.discover.days.comments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.discover.days.detail.DetailActivity;
import com.telmetia.discover.days.main.model.Empty;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayClearNoticeReq;
import com.telmetia.discover.days.protocol.DayDelNoticeReq;
import com.telmetia.discover.days.protocol.DayGetNoticesReq;
import com.telmetia.my.profile.UserProfileActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommentListActivity extends BaseActivity implements CommentListContract.View {

    /**
     * The launching intent must include this extra, because initData calls equals on its value
     * directly; FROM_MAIN selects the new-notice mode.
     */
    public static final String COME_FROM = "com.telmetia.discover.days.comments.COME_FROM";
    /**
     * Count of new notices, read only when COME_FROM is FROM_MAIN; if the extra is absent it is
     * read as 0.
     */
    public static final String NEWS_COUNT = "com.telmetia.discover.days.comments.NEWS_COUNT";
    public static final String FROM_MAIN = "com.telmetia.discover.days.comments.FROM_MAIN";
    public static final String FROM_PERSONAL = "com.telmetia.discover.days.comments.FROM_PERSONAL";
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    @BindView(R.id.tool_bar_right_v1)
    FrameLayout toobarRightLayout;
    @BindView(R.id.tool_bar_right_v2)
    LinearLayout toobarRightV2;
    @BindView(R.id.comments_recyclerview)
    RecyclerView commentsRecyclerview;
    @BindView(R.id.tv_tool_bar_middle)
    AppCompatTextView titleView;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    MultiTypeAdapter multiTypeAdapter;
    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView backImageView;
    @BindView(R.id.more_image)
    AppCompatImageView moreImageView;
    private CommentListPresenter commentListPresenter;
    /**
     * This is the same list instance handed to the adapter, so each change must be followed by a
     * notify call for the screen to match it.
     */
    private List<Object> dataList;
    /**
     * Set by a long press and read later by deleteComment(); it stays null until the first long
     * press.
     */
    private Comment deleteComment;
    //每页显示数量
    private int pageSize = 20;
    /**
     * When true, the first page holds only the new notices, a LoadMore row follows it and the
     * load-more gesture stays off; it is cleared once more notices are requested.
     */
    private boolean isFromNotice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_comments);
        showStatusBar(Color.argb(50, 0, 0, 0));
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        // The presenter holds this activity as its view and is stopped in onDestroy.
        commentListPresenter = new CommentListPresenter(this);

        titleView.setText(getResources().getString(R.string.lens_init_ts));

        commentsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter = new MultiTypeAdapter();
        // Comment rows and the LoadMore row each get their own CommentClick handler, both of which
        // act on this activity's state.
        multiTypeAdapter.register(Comment.class, new CommentListViewBinder(new CommentClick()));
        multiTypeAdapter.register(Empty.class, new EmptyViewBinder());
        multiTypeAdapter.register(LoadMore.class, new LoadMoreViewBinder(new CommentClick()));
        commentsRecyclerview.setAdapter(multiTypeAdapter);
        toobarRightLayout.setVisibility(View.GONE);
        toobarRightV2.setVisibility(View.VISIBLE);
        backImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });

        smartRefreshLayout.setEnableRefresh(false);

        // The gesture and the more icon start disabled and become active only in showComments, so
        // a load-more cannot fire before the first page arrives.
        moreImageView.setEnabled(false);
        smartRefreshLayout.setEnableLoadmore(false);
        moreImageView.setImageResource(R.drawable.more_icon_b_not_enable);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // This check gates the request path: the true branch sends, the
                // false branch shows the no-network toast.
                if (isNetworkAvailable()) {
                    // Only the first item's type is checked: if an Empty row sits at index 0, the
                    // gesture ends without a request. Otherwise the last item is used as the
                    // cursor.
                    if (dataList.size() > 0) {
                        int lastId = dataList.size() - 1;
                        if (dataList.get(0) instanceof Comment) {
                            Comment comment = (Comment) dataList.get(lastId);
                            loadMore(comment);
                        } else {
                            // finishLoadmore stops the spinner here because no request will arrive
                            // to stop it later.
                            smartRefreshLayout.finishLoadmore();
                        }
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                } else {
                    ToastUtil.showNoNetworkToast(CommentListActivity.this, getResources().getString(R.string.no_internet));
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        // The click handler on this view is set by setOnClickViews in showComments and removed in
        // showCommentsEmpty, so clear-all can only be opened while comments are shown.
        if (v == toobarRightV2) {
            CommentListClearBottomDialog.newInstance().show(getSupportFragmentManager(), "comment");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {

        dataList = new ArrayList<>();
        multiTypeAdapter.setItems(dataList);
        multiTypeAdapter.notifyDataSetChanged();

        // Example: from main with a count of 5, isFromNotice is true and the limit is 5. With a
        // count of 25, the limit stays 20. From anywhere else, the limit is 30.
        if (getIntent().getStringExtra(COME_FROM).equals(FROM_MAIN)) {//判断是否来自Main
            int count = getIntent().getIntExtra(NEWS_COUNT, 0);
            if (count < 20) {//新消息数量小于20
                isFromNotice = true;
                pageSize = count;
            } else {//新消息数量大于等于20
                isFromNotice = false;
            }
        } else {
            //来自个人空间不做按新消息数量加载
            isFromNotice = false;
            pageSize = 30;
        }
        loadComments();
    }

    private void loadComments() {
        // Offline, only the title and a toast change; the list stays empty and load-more stays
        // off.
        if (isNetworkAvailable()) {
            //清除新评论数量
            DayClearNewNoticesCountReq dayClearNewNoticesCountReq = new DayClearNewNoticesCountReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();
            Logger.d("==days== 清除通知请求参数=" + dayClearNewNoticesCountReq.toString());
            // The new-notice count is cleared before the list is fetched; the two requests are
            // sent independently of each other.
            commentListPresenter.clearNewNotifcationCount(dayClearNewNoticesCountReq);

            DayGetNoticesReq dayGetNoticesReq = new DayGetNoticesReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).Limit(pageSize).build();
            Logger.d("==days== 获取通知列表请求参数=" + dayGetNoticesReq.toString());
            commentListPresenter.getComments(dayGetNoticesReq);
        } else {
            titleView.setText(getResources().getString(R.string.s_common_notifications));
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * The request pages by NoticeID, the given comment's id, and sets no Limit.
     */
    private void loadMore(Comment comment) {
        pageSize = 30;
        if (isNetworkAvailable()) {
            DayGetNoticesReq dayGetNoticesReq = new DayGetNoticesReq
                    .Builder()
                    .BooID(PreferenceManager.getInstance().getRegisterBooId())
                    .NoticeID(comment.getId()).build();
            Logger.d("==days== 加载更多消息通知请求参数:" + dayGetNoticesReq.toString());
            commentListPresenter.loadMoreComments(dayGetNoticesReq);
        } else {
            smartRefreshLayout.finishLoadmore();
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * This must follow a long press, which sets deleteComment. The spinner shown here is hidden by
     * hideLoading, and the comment is passed along so that showDeleteNotice can remove that same
     * object.
     */
    public void deleteComment() {
        if (isNetworkAvailable()) {
            DayDelNoticeReq delNoticeReq = new DayDelNoticeReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId())
                    .NoticeID(deleteComment.getId()).build();
            Logger.d("==days== 删除comment请求参数=" + delNoticeReq.toString());
            showKPLoading();
            commentListPresenter.deleteNotice(delNoticeReq, deleteComment);
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Called by CommentListClearBottomDialog after its sheet is dismissed.
     */
    public void clearAllComments() {
        if (isNetworkAvailable()) {
            DayClearNoticeReq dayClearNoticeReq = new DayClearNoticeReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();
            Logger.d("==days== 清除所有通知的请求参数为:" + dayClearNoticeReq.toString());
            commentListPresenter.clearAllNotice(dayClearNoticeReq);
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void showComments(List<Comment> comments) {
        titleView.setText(getResources().getString(R.string.s_common_notifications));
        // Rows are appended to the list, not swapped in, so they keep their place after anything
        // already in it.
        dataList.addAll(comments);
        multiTypeAdapter.notifyDataSetChanged();
        // In new-notice mode, the appended LoadMore row becomes the only way to fetch more
        // (through onSeeMore); otherwise the swipe gesture is turned on instead.
        if (isFromNotice) {
            smartRefreshLayout.setEnableLoadmore(false);
            dataList.add(new LoadMore());
            multiTypeAdapter.notifyDataSetChanged();
        } else {
            smartRefreshLayout.setEnableLoadmore(true);
        }
        multiTypeAdapter.notifyDataSetChanged();
        setOnClickViews(toobarRightV2);
        moreImageView.setImageResource(R.drawable.more_icon_b);
    }

    @Override
    public void showCommentsError(Throwable throwable) {
        titleView.setText(getResources().getString(R.string.s_common_notifications));
        // Only the last row is refreshed; the list contents are left as they were.
        multiTypeAdapter.notifyItemChanged(dataList.size() - 1);
    }

    @Override
    public void showCommentsEmpty() {
        titleView.setText(getResources().getString(R.string.s_common_notifications));
        // The list is cleared and left with a single Empty row. Load-more, the more icon and the
        // clear-all click are then all disabled.
        dataList.clear();
        multiTypeAdapter.notifyDataSetChanged();
        dataList.add(new Empty());
        multiTypeAdapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableLoadmore(false);
        moreImageView.setEnabled(false);
        moreImageView.setImageResource(R.drawable.more_icon_b_not_enable);
        toobarRightV2.setOnClickListener(null);
    }

    @Override
    public void showClearError(Throwable throwable) {

    }

    @Override
    public void showMoreComments(List<Comment> comments) {
        // In new-notice mode the last item is the LoadMore row, so it is removed before the new
        // page is appended. Example: [c1, c2, LoadMore] becomes [c1, c2], and the new rows follow.
        int lastId = dataList.size();
        if (isFromNotice) {
            dataList.remove(lastId - 1);
            multiTypeAdapter.notifyDataSetChanged();
            isFromNotice = false;
        }
        dataList.addAll(comments);
        multiTypeAdapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void showMoreCommentsError(Throwable throwable) {

    }

    @Override
    public void showDeleteNotice(Comment comment) {
        // indexOf is used to find the comment; its position is what notifyItemRemoved needs for
        // the row animation.
        int lastIndex = dataList.indexOf(comment);
        if (lastIndex != -1) {
            dataList.remove(comment);
            multiTypeAdapter.notifyItemRemoved(lastIndex);
        }
        // If that removal empties the list, the Empty row takes its place and the more icon is
        // disabled.
        if (dataList.size() == 0) {
            dataList.clear();
            multiTypeAdapter.notifyDataSetChanged();
            dataList.add(new Empty());
            multiTypeAdapter.notifyDataSetChanged();
            moreImageView.setImageResource(R.drawable.more_icon_b_not_enable);
            moreImageView.setEnabled(false);
        }
        // The deleted dialog is shown whether or not the comment was found in the list.
        CommentListDeletedDialog.newInstance().show(getSupportFragmentManager(), "CommentDeletedDialog");
    }

    @Override
    public void showDeleteNoticeError(Throwable throwable) {
        ExceptionHandler.handException(throwable, CommentListActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the activity is torn down, so its callbacks do not reach
        // views that are being destroyed.
        commentListPresenter.stop();
        super.onDestroy();
    }

    @Override
    public void hideLoadMore() {
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void hideLoading() {
        hideKPLoading();
    }


    /**
     * Click handlers shared by Comment rows and the LoadMore row; they read and change the
     * activity's list and fields.
     */
    protected class CommentClick {
        public void onCommentClick(Comment comment) {
            // The detail screen receives a minimal Post, built from the comment's publication id,
            // friend id and date, serialized to JSON.
            Post post = new Post();
            post.setId(comment.getPubId());
            post.setBooId(comment.getFriendId());
            post.setCreateDate(comment.getCreateDate());
            Intent intent = new Intent(CommentListActivity.this, DetailActivity.class);
            intent.putExtra("com.telmetia.discover.days.detail.COME_FROM", "com.telmetia.discover.days.detail.FROM_COMMENT");
            intent.putExtra("com.telmetia.discover.days.detail.POST_DATA", JSON.toJSONString(post));
            intentTo(intent);
        }

        public void commentOnLongClick(Comment comment) {
            // The target is stored before the sheet opens, because the later delete call reads it
            // from this field.
            deleteComment = comment;
            CommentListDeleteBottomDialog.newInstance().show(getSupportFragmentManager(), "CommentDeleteBottomDialog");
        }

        public void onAvatarClick(Comment comment) {
            Intent intent = new Intent(CommentListActivity.this, UserProfileActivity.class);
            intent.putExtra("request_boo_id", comment.getFriendId());
            startActivity(intent);
        }

        public void onSeeMore() {
            if (dataList.size() > 0) {
                int lastId;
                // A list of size one holds only the LoadMore row, meaning no comments came back.
                // It is removed, and the first page is requested again with new-notice mode off.
                if (dataList.size() == 1) {
                    dataList.remove(0);
                    multiTypeAdapter.notifyItemRemoved(0);
                    isFromNotice = false;
                    loadComments();
                } else {
                    // The flag is cleared first so that showMoreComments does not remove another
                    // row. Example: [c1, c2, c3, LoadMore] gives lastId 2; the row at index 3 is
                    // removed and paging continues from c3.
                    isFromNotice = false;
                    lastId = dataList.size() - 2;
                    dataList.remove(lastId + 1);
                    multiTypeAdapter.notifyItemRemoved(lastId + 1);
                    Comment comment = (Comment) dataList.get(lastId);
                    loadMore(comment);
                }
            }
        }
    }
}
