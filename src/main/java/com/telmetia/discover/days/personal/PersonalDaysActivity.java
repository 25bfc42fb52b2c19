/*
 * Runs a view-presenter loop for one person's album. onCreate reads the extras and asks
 * PersonalDaysPresenter for the user; showUserInfo decides whether the album may be shown and
 * starts the local album load; the presenter's answers come back through the show callbacks. Every
 * answer edits the single dataList held by the MultiTypeAdapter and then notifies it, and days are
 * matched back to that list by createDate and booId rather than by reference. Paging goes backward
 * from the oldest listed day, and a day's post strip grows when a PersonalOneDaysRefreshEvent
 * arrives.
 */
package com.telmetia.discover.days.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.comments.CommentListActivity;
import com.telmetia.discover.days.main.model.Empty;
import com.telmetia.discover.days.model.CurrentYear;
import com.telmetia.discover.days.model.PersonalOneDays;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.personal.model.PersonalOneDaysRefreshEvent;
import com.telmetia.discover.days.requestmodel.AlbumRequest;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.story.detail.StoryPlayActivity;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.discover.days.widget.VerticalRecyclerView;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.my.profile.UserProfileActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One person's days album: a year header before the first day of each year, then each day with a
 * strip of its posts. The person comes from the BOO_ID and USER_NAME extras (see start). Only the
 * signed-in user, and friends in both directions, see the album; for anyone else the not-friend
 * view is shown. Tapping a post plays that day's story; on one's own album the menu opens the
 * comments on one's posts.
 */
public class PersonalDaysActivity extends BaseActivity implements PersonalDaysContract.View {

    /**
     * Intent extra keys written by start and read in onCreate. A missing BOO_ID leaves booId null,
     * and isMine then treats the album as someone else's.
     */
    public static final String BOO_ID = "com.telmetia.discover.days.personal.BOO_ID";
    public static final String USER_NAME = "com.telmetia.discover.days.personal.USER_NAME";

    /**
     * Days asked for per album page.
     */
    private static final int PAGE_SIZE = 30;

    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.personal_days_recyclerview)
    VerticalRecyclerView personalRecyclerview;
    @BindView(R.id.not_friend_layout)
    RelativeLayout mNotFriendLayout;
    @BindView(R.id.day_user_name)
    AppCompatTextView username;
    @BindView(R.id.iv_days_user_avater)
    AppCompatImageView userAvatar;
    @BindView(R.id.day_nick_name)
    AppCompatTextView booName;
    @BindView(R.id.title_middle)
    AppCompatTextView middleTextView;
    @BindView(R.id.video_view)
    ScalableVideoView video_view;
    @BindView(R.id.back)
    ImageView mBackView;
    @BindView(R.id.top_right_btn)
    ImageView moreImageView;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.empty_text)
    AppCompatTextView textView;

    private PersonalDaysPresenter presenter;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Holds CurrentYear, PersonalOneDays and Empty items, the only classes registered with the
     * adapter. Every callback edits this list in place and then notifies the adapter it was given
     * to in initView.
     */
    private final List<Object> dataList = new ArrayList<>();
    private String booId;
    private String userName;
    /**
     * Null until showUserInfo runs; the refresh listener and the avatar click both check for that.
     */
    private EaseUser easeUser;

    /**
     * Opens the days album of booId; userName helps find the person when they are not a contact.
     */
    public static void start(Context context, String booId, String userName) {
        Intent intent = new Intent(context, PersonalDaysActivity.class);
        intent.putExtra(BOO_ID, booId);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_days);
        ButterKnife.bind(this);
        // Black status bar with alpha 50 out of 255.
        showStatusBar(Color.argb(50, 0, 0, 0));
        // Both values must be read before initView, because initView calls isMine to decide
        // whether the menu button shows.
        booId = getIntent().getStringExtra(BOO_ID);
        userName = getIntent().getStringExtra(USER_NAME);
        // The guard keeps a second register call from reaching EventBus, which throws when a
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // The presenter is created after initView. The refresh and load-more listeners that use it
        // cannot fire before this, because both gestures stay disabled until showUserInfo enables
        // them.
        presenter = new PersonalDaysPresenter(this);
        presenter.loadUserInfo(booId, userName);
    }

    private void initView() {
        // All three overlays start hidden; showUserInfo reveals the not-friend view and
        // showPersonalAlbumError the empty layout when needed.
        video_view.setVisibility(View.GONE);
        mNotFriendLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // The menu (comments on one's own posts) is only for one's own album.
        moreImageView.setVisibility(isMine() ? View.VISIBLE : View.GONE);

        multiTypeAdapter = new MultiTypeAdapter();
        // Every class placed in dataList needs a binder registered here; an item of an
        // unregistered class cannot be bound.
        multiTypeAdapter.register(CurrentYear.class, new CurrentYearViewBinder());
        multiTypeAdapter.register(PersonalOneDays.class, new PersonalDaysViewBinder(new PersonalDayClickListener()));
        multiTypeAdapter.register(Empty.class, new EmptyViewBinder());
        multiTypeAdapter.setItems(dataList);
        personalRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        personalRecyclerview.setAdapter(multiTypeAdapter);

        // Both gestures stay off until showUserInfo allows the album, so a visitor who is not a
        // friend can never trigger paging.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // No request is sent offline or before user info has arrived. finishRefresh runs
                // right after either way, so the spinner does not wait for the answer.
                if (isNetworkAvailable() && easeUser != null) {
                    presenter.refreshAlbum(booId, albumRequest(0));
                }
                smartRefreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // lastDay is null when the list holds only headers or the Empty item. For example,
                // an oldest listed day with createDate D yields a request with booId, createDate
                // (int) D and num 30.
                PersonalOneDays last = lastDay();
                if (isNetworkAvailable() && last != null) {
                    // The next page continues before the oldest day shown.
                    presenter.loadMoreAlbum(albumRequest((int) last.getCreateDate()));
                } else {
                    // Offline, or with no day listed, no request is made, so the spinner is closed
                    // here.
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });

        setOnClickViews(mBackView, moreImageView, userAvatar);
    }

    @Override
    protected void onViewClick(View view) {
        if (view == mBackView) {
            closeActivity();
        } else if (view == moreImageView) {
            PersonalBottomDialog.newInstance().show(getSupportFragmentManager(), "PersonalBottomDialog");
        } else if (view == userAvatar) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("request_boo_id", booId);
            // Prefers the loaded user's username and falls back to the USER_NAME extra while
            // showUserInfo has not run yet.
            intent.putExtra("user_name", easeUser != null ? easeUser.getUsername() : userName);
            intentTo(intent);
        }
    }

    private boolean isMine() {
        // A case-insensitive compare with the signed-in booId; a null booId is never treated as
        // the signed-in user.
        return booId != null && booId.equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId());
    }

    private AlbumRequest albumRequest(int createDate) {
        // createDate 0 asks for the first page; any other value is the createDate of the oldest
        // listed day to continue from. num is always PAGE_SIZE.
        AlbumRequest albumRequest = new AlbumRequest();
        albumRequest.setBooId(booId);
        albumRequest.setCreateDate(createDate);
        albumRequest.setNum(PAGE_SIZE);
        return albumRequest;
    }

    private PersonalOneDays lastDay() {
        // Walks backward past trailing items that are not days. For example [year, day A, year,
        // day B] returns B, while an empty list or [Empty] returns null.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i) instanceof PersonalOneDays) {
                return (PersonalOneDays) dataList.get(i);
            }
        }
        return null;
    }

    private int indexOfDay(PersonalOneDays day) {
        // Matches on createDate and booId, so a day object handed back by the presenter finds the
        // listed instance. TextUtils.equals counts two null booIds as equal. Returns the first
        // match or -1, and the scan is linear in the list size.
        for (int i = 0; i < dataList.size(); i++) {
            Object o = dataList.get(i);
            if (o instanceof PersonalOneDays) {
                PersonalOneDays d = (PersonalOneDays) o;
                if (d.getCreateDate() == day.getCreateDate() && TextUtils.equals(d.getBooId(), day.getBooId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Opens the comments on the signed-in user's posts; PersonalBottomDialog calls it.
     */
    public void gotoComments() {
        Intent intent = new Intent(this, CommentListActivity.class);
        // Marks the launch as FROM_PERSONAL for CommentListActivity.
        intent.putExtra(CommentListActivity.COME_FROM, CommentListActivity.FROM_PERSONAL);
        intentTo(intent);
    }

    @Override
    public void showUserInfo(EaseUser easeUser) {
        this.easeUser = easeUser;
        presenter.setDaysUserInfo(easeUser);
        // The display name falls back from remark name to nickname to username, skipping null or
        // empty values; for example, an empty remark name with nickname N shows N.
        String name = !TextUtils.isEmpty(easeUser.getRemarkName()) ? easeUser.getRemarkName()
                : !TextUtils.isEmpty(easeUser.getNickname()) ? easeUser.getNickname() : easeUser.getUsername();
        middleTextView.setText(name);
        booName.setText(name);
        // The smaller line always shows the username, even when a remark name is shown above it.
        username.setText(easeUser.getUsername());
        EaseUserUtils.setUserAvatar(this, easeUser.getAvatar(), userAvatar);

        // Friends in both directions, and oneself, may see the album.
        if (isMine() || (easeUser.isInMyContacts() && easeUser.isBeInContacts())) {
            // Only this branch enables paging, and the first page is read through
            // loadAlbumFromLocal with createDate 0.
            mNotFriendLayout.setVisibility(View.GONE);
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadmore(true);
            presenter.loadAlbumFromLocal(albumRequest(0));
        } else {
            // Refresh and load-more stay disabled, so this album is never requested from here.
            mNotFriendLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPersonalAlbum(List<Object> list) {
        // A full page replaces every item and hides any earlier network-error layout.
        emptyLayout.setVisibility(View.GONE);
        dataList.clear();
        dataList.addAll(list);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPersonalMoreAlbum(List<Object> list) {
        // New items go after the current end. For example, with 10 items listed, a page [day X
        // already listed, year, day Y] adds 2 items and notifies the range (10, 2). Only day items
        // are checked for duplicates; other items are always appended.
        int start = dataList.size();
        for (Object o : list) {
            // A day already listed (the page may start with the day it continues from) is not
            // added twice.
            if (o instanceof PersonalOneDays && indexOfDay((PersonalOneDays) o) != -1) {
                continue;
            }
            dataList.add(o);
        }
        multiTypeAdapter.notifyItemRangeInserted(start, dataList.size() - start);
    }

    @Override
    public void showPersonalAlbumEmpty() {
        // Replaces any listed days with one Empty item. Load-more is turned off, since lastDay
        // would find no day to continue from.
        dataList.clear();
        dataList.add(new Empty(booId));
        multiTypeAdapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showPersonalAlbumError(Throwable throwable) {
        // The error layout appears only when nothing is listed; if items are already shown, they
        // stay and no error is displayed.
        if (dataList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.s_net_error_again));
        }
    }

    @Override
    public void showPersonalBoos(PersonalOneDays personalOneDays, List<Post> posts) {
        // An answer for a day that is no longer listed, for example after the list was replaced,
        // is dropped.
        int index = indexOfDay(personalOneDays);
        if (index == -1) {
            return;
        }
        // The posts go onto the listed object, which may be a different instance from the
        // argument.
        PersonalOneDays day = (PersonalOneDays) dataList.get(index);
        // An empty answer keeps whatever posts the day already had, yet the row is still notified,
        // with posts as the payload.
        if (posts.size() > 0) {
            day.setPosts(posts);
        }
        multiTypeAdapter.notifyItemChanged(index, posts);
    }

    @Override
    public void showPersonalBoosError() {
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
    }

    @Override
    public void showPersonalMoreBoos(PersonalOneDays personalOneDays, List<Post> posts) {
        int index = indexOfDay(personalOneDays);
        // With nothing to merge, the row is left untouched.
        if (index == -1 || posts.size() == 0) {
            return;
        }
        PersonalOneDays day = (PersonalOneDays) dataList.get(index);
        // Merges into the day's own list, creating one if it is still null, so existing posts
        // stay. For example, current [a, b] with page [b, c] becomes [a, b, c] before
        // DaysUtil.sortPosts runs.
        List<Post> current = day.getPosts() == null ? new ArrayList<Post>() : day.getPosts();
        for (Post post : posts) {
            if (!containsPost(current, post)) {
                current.add(post);
            }
        }
        DaysUtil.sortPosts(current);
        // Needed when current was newly created, so the day keeps the merged list.
        day.setPosts(current);
        multiTypeAdapter.notifyItemChanged(index, posts);
    }

    private boolean containsPost(List<Post> posts, Post post) {
        for (Post p : posts) {
            // Matches by id. A listed post with a null id never matches, and an incoming post with
            // a null id is always added.
            if (p.getId() != null && p.getId().equals(post.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showPersonalNoMoreView(PersonalOneDays personalOneDays) {
        int index = indexOfDay(personalOneDays);
        // Only the row is redrawn, with the day itself as the payload instead of a post list;
        // dataList is unchanged.
        if (index != -1) {
            multiTypeAdapter.notifyItemChanged(index, personalOneDays);
        }
    }

    @Override
    public void showPersonalMoreBoosError(PersonalOneDays personalOneDays) {
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
    }

    @Override
    public void hideLoading() {
        // hideLoading and hideLoadMoreView only close the matching spinner and change no list
        // data.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void hideLoadMoreView() {
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void showNetworkUnavaliableError() {
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
    }

    /**
     * A day's strip asks for the posts after its last one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonalOneDaysRefreshEvent(PersonalOneDaysRefreshEvent event) {
        PersonalOneDays day = event.getPersonalDays();
        Post post = event.getPost();
        // An event without its day or its anchor post is dropped.
        if (day == null || post == null) {
            return;
        }
        // The request names the day's owner and date, with the signed-in booId as selfId and the
        // anchor post's id as pubId; the post's createdAt is passed alongside it.
        DiaryRequest diaryRequest = new DiaryRequest();
        diaryRequest.setBooId(day.getBooId());
        diaryRequest.setCreateDate((int) day.getCreateDate());
        diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
        diaryRequest.setPubId(post.getId());
        presenter.loadMoreBoosFromLocal(day, post.getCreatedAt(), diaryRequest);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering events to the finished activity; it pairs
        // with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        presenter.stop();
        super.onDestroy();
    }

    /**
     * Plays the tapped day's posts as a story, from the tapped one on.
     */
    private class PersonalDayClickListener implements DayClickListener {

        /**
         * Follower and following taps do nothing on this screen.
         */
        @Override
        public void onFollowersClick() {
        }

        @Override
        public void onFollowingClick() {
        }

        @Override
        public void onDayClick(PersonalOneDays day, int position) {
            // posts stays null or empty until showPersonalBoos attaches some, so a tap before that
            // does nothing.
            List<Post> posts = day.getPosts();
            if (posts == null || posts.isEmpty()) {
                return;
            }
            Intent intent = new Intent(PersonalDaysActivity.this, StoryPlayActivity.class);
            // position tells StoryPlayActivity which post to start from.
            intent.putExtra(StoryPlayActivity.CLICK_POSITION, position);
            intent.putExtra(StoryPlayActivity.COME_FROM, StoryPlayActivity.FROM_PERSONAL_ALBUM);
            intent.putExtra(StoryPlayActivity.BOO_ID, day.getBooId());
            intent.putExtra(StoryPlayActivity.CREATED_DATE, day.getCreateDate());
            // The same time range the feed uses: from 0 for a single post, else first to last.
            if (posts.size() == 1) {
                intent.putExtra(StoryPlayActivity.START_TIME, 0L);
                intent.putExtra(StoryPlayActivity.END_TIME, posts.get(0).getCreatedAt());
            } else {
                // For example, posts created at t1, t2 and t3 give START_TIME t1 and END_TIME t3,
                // so the range depends on the order of the list.
                intent.putExtra(StoryPlayActivity.START_TIME, posts.get(0).getCreatedAt());
                intent.putExtra(StoryPlayActivity.END_TIME, posts.get(posts.size() - 1).getCreatedAt());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_left);
        }

        @Override
        public void onUserAvatarClick() {
            // Takes the same path as tapping the header avatar and opens the profile of this
            // album's person.
            onViewClick(userAvatar);
        }
    }
}
