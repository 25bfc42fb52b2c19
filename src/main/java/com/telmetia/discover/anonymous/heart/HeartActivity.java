/*
 * Pages through the user's hearts with a cursor. initData checks the network and asks
 * HeartPresenter for the first page, and the presenter answers through the HeartContract.View
 * callbacks. Each later page is requested with the time of the last heart shown. Two flags are
 * shared by the scroll listener and the callbacks: mLoadingMore stops scrolling from asking for a
 * page while one is loading, and mHasMore stops paging after an empty page.
 */
package com.telmetia.discover.anonymous.heart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.Constants;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.heart.entity.HeartPoll;
import com.telmetia.discover.anonymous.heart.entity.HeartRequest;
import com.telmetia.discover.anonymous.mention.AnonyMsgMentionedActivity;
import com.telmetia.discover.anonymous.mention.MentionedPollActivity;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.discover.anonymous.widget.RecyclerViewItemListener;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's hearts: who picked them in a poll and who sent them an anonymous message. Pull to
 * refresh reloads, scrolling to the end loads the next page, and a tap opens the heart (a poll
 * pick or a message) where the user can start an anonymous chat.
 */
public class HeartActivity extends AnonyBaseActivity implements HeartContract.View {

    /**
     * The extra key the mention screens read their heart from.
     */
    private static final String HEART_POLL = "com.telmetia.discover.anonymous.mention.HEART_POLL";

    /**
     * ButterKnife.bind in initView fills these, so they are null before it runs and cannot be
     * private.
     */
    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView mBackImageView;
    @BindView(R.id.tv_tool_bar_middle)
    TextView mTitleTextView;
    @BindView(R.id.iv_tool_bar_right)
    ImageView mRightImageView;
    @BindView(R.id.rv_receive_heart_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.etv_emoji)
    EmojiTextView mEmojiTextView;
    @BindView(R.id.ll_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.srl_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initView; initData uses it through loadFirstPage, so initView has to run first.
     */
    private HeartContract.Presenter mPresenter;
    private ReceiveHeartAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * True from loadMore until showMoreMetionedList or an error callback, so scroll events in
     * between ask for no second page.
     */
    private boolean mLoadingMore = false;
    /**
     * Cleared when a page comes back empty, and set again by each first-page load.
     */
    private boolean mHasMore = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, HeartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_heart;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mPresenter = new HeartPresenter(this);
        mTitleTextView.setText(getResources().getString(R.string.anony_chat_hearts));
        mRightImageView.setVisibility(View.GONE);
        mEmojiTextView.setText(Constants.AVATER_EMOJI_LIST[57]);
        mBackImageView.setImageResource(R.drawable.game_ic_black_back);
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
        mAdapter = new ReceiveHeartAdapter(this);
        // Starts with an empty list so the adapter can count and draw rows before any answer
        // arrives.
        mAdapter.setHeartPollList(new ArrayList<HeartPoll>());
        mAdapter.setmRecyclerViewItemLitener(new RecyclerViewItemListener<HeartPoll>() {
            @Override
            public void onClick(View view, HeartPoll heartPoll) {
                openHeart(heartPoll);
            }

            @Override
            public void onLongClick(View view, HeartPoll heartPoll) {
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls at the list end ask for more: with 20 rows, the last
                // visible index must reach 19. With no rows both sides are -1, and loadMore then
                // returns because there is no data.
                if (dy > 0 && !mLoadingMore && mHasMore
                        && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page; the spinner stops in showLoadResult,
                // hideLoading or an error callback.
                loadFirstPage();
            }
        });
    }

    @Override
    protected void initData() {
        if (isNetworkAvailable()) {
            showKPLoading();
            loadFirstPage();
        } else {
            // Offline, no request is made, and the empty layout shows instead of the list.
            showEmpty(true);
        }
    }

    private void loadFirstPage() {
        HeartRequest request = new HeartRequest();
        // An empty heartId marks a first-page request; later pages send a time instead.
        request.setHeartId("");
        // Reset so that paging works again after an earlier empty page ended it.
        mHasMore = true;
        mPresenter.getMetionedPollList(request);
    }

    private void loadMore() {
        List<HeartPoll> shown = mAdapter.getData();
        if (shown == null || shown.isEmpty()) {
            return;
        }
        mLoadingMore = true;
        HeartRequest request = new HeartRequest();
        // If the last shown heart has time 1500, the request carries heartId "1500".
        request.setHeartId(String.valueOf(shown.get(shown.size() - 1).getTime()));
        mPresenter.loadMoreMetionedList(request);
    }

    /**
     * A poll pick (type 0) opens the poll it came from; a message opens the message.
     */
    private void openHeart(HeartPoll heartPoll) {
        // Only the local object is marked read, and the full redraw updates its row at once.
        heartPoll.setIsRead(1);
        mAdapter.notifyDataSetChanged();
        if (heartPoll.getType() == 0) {
            MentionedPollActivity.start(this, heartPoll);
        } else {
            Intent intent = new Intent(this, AnonyMsgMentionedActivity.class);
            intent.putExtra(HEART_POLL, heartPoll);
            startActivity(intent);
        }
    }

    private void showEmpty(boolean empty) {
        mEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showInteretError() {
        // Resetting mLoadingMore lets the next scroll retry the page; mHasMore stays as it was.
        mLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    public void showError(int error, String msg) {
        mLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    public void showMetionedPollList(List<HeartPoll> heartPolls) {
        // A null answer counts as empty, and the copy keeps later appends from changing the list
        // the presenter passed in.
        List<HeartPoll> list = heartPolls == null ? new ArrayList<HeartPoll>() : new ArrayList<>(heartPolls);
        // Replaces every row, so pages loaded earlier are dropped on each first-page answer.
        mAdapter.setHeartPollList(list);
        showEmpty(list.isEmpty());
        if (!list.isEmpty()) {
            // Everything up to the newest heart now counts as seen.
            mPresenter.setMetionedRead(String.valueOf(list.get(0).getTime()), 0);
        }
    }

    @Override
    public void showMoreMetionedList(List<HeartPoll> heartPolls) {
        mLoadingMore = false;
        // A null or empty page ends paging until the next first-page load.
        if (heartPolls == null || heartPolls.isEmpty()) {
            mHasMore = false;
            return;
        }
        mAdapter.addData(heartPolls);
    }

    @Override
    public void setReadResult() {
        // The chat tab's heart badge reads the server count again when the user goes back.
    }

    @Override
    public void showLoadResult() {
        // Stops only the pull-to-refresh spinner; the full-screen loading is left to hideDialog or
        // hideLoading.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideDialog() {
        hideKPLoading();
    }

    @Override
    public void hideLoading() {
        hideKPLoading();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
