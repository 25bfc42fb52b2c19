/*
 * Shows one's own or another user's profile, first from data on the device and then from the
 * server through UserProfilePresenter, whose answers come back through the
 * UserProfileContract.View methods below. onCreate reads the extras and shows any local copy with
 * showLocalUser, then requests the user with loadUser and the latest posts with loadLastPosts.
 * User answers go through showUser, which always ends in refreshButton; post answers go through
 * showLastFourPost. The shared fields easeUser, canSeeDays and requestSent decide the button, the
 * avatar and top-right actions, and whether the days screen opens. A successful accept or friend
 * request goes through friendshipChanged, which redraws the button, reports the change and reloads
 * the posts.
 */
package com.telmetia.my.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.app.AvatarImageView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.MiniSiteUtils.MiniSiteUtil;
import com.telmetia.discover.days.detail.DetailActivity;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.personal.PersonalDaysActivity;
import com.telmetia.discover.days.requestmodel.LatestRequest;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.my.dialog.PhotoProfileBottomDialog;
import com.telmetia.my.profile.game.ProfileGameView;
import com.telmetia.my.setting.MyBooMojiActivity;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A user's profile: avatar, names, bio, gender, school, the latest days posts, games, and one
 * button whose action follows how the two users stand: edit one's own profile, message a friend,
 * accept someone who added you, or send a friend request. The user comes from the extras
 * "request_boo_id" and "user_name"; "open_profile_show" names where it was opened from (an
 * OpenType) and "friend_type" "1" marks an opening from a QR code. A change of friendship is
 * reported back with RESULT_OK and a UserProfileEvent.
 */
public class UserProfileActivity extends BaseActivity implements UserProfileContract.View {

    /**
     * Extra keys read in onCreate: the boo id and user name identify the user, and the other two
     * only shape the accept and friend-request calls.
     */
    public static final String REQUEST_BOO_ID = "request_boo_id";
    public static final String USER_NAME = "user_name";
    public static final String FRIEND_TYPE = "friend_type";
    public static final String OPEN_PROFILE_SHOW = "open_profile_show";

    /**
     * The only request code onActivityResult acts on, by redrawing and refetching the user; any
     * other code is ignored.
     */
    private static final int REQUEST_MORE = 1001;
    /**
     * Package checked for installation in chooseBoomoji, and the app whose store page opens when
     * it is missing.
     */
    private static final String BOOMOJI_PACKAGE = "com.telmetia.boomoji";

    @BindView(R.id.image_boomoji)
    ImageView imageBoomoji;
    @BindView(R.id.rel_my_boomoji)
    RelativeLayout rel_my_boomoji;
    @BindView(R.id.boomoji_view)
    View boomoji_view;
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.zoom_scroll_view)
    DragZoomScrollView zoom_scroll_view;
    @BindView(R.id.video_view)
    ScalableVideoView video_view;
    @BindView(R.id.avatar)
    AvatarImageView avatar;
    @BindView(R.id.boo_name)
    TextView booName;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.bio_tv)
    TextView bioTv;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.gender_view)
    RelativeLayout genderView;
    @BindView(R.id.gender_tv)
    TextView gender_tv;
    @BindView(R.id.school_icon)
    ImageView schoolIcon;
    @BindView(R.id.school_tv)
    TextView school_tv;
    @BindView(R.id.school_view)
    RelativeLayout schoolView;
    @BindView(R.id.user_arrow)
    ImageView userArrow;
    @BindView(R.id.days_icon)
    ImageView daysIcon;
    @BindView(R.id.no_days_icon)
    ImageView noDaysIcon;
    @BindView(R.id.no_days_tv)
    TextView noDaysTv;
    @BindView(R.id.no_days_view)
    RelativeLayout noDaysView;
    @BindView(R.id.info_view)
    RelativeLayout info_view;
    @BindView(R.id.days_view)
    RelativeLayout days_view;
    @BindView(R.id.days_last_recyclerview)
    RecyclerView lastRecyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.top_right_btn)
    ImageView topRightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.userprofile_btn_view)
    RelativeLayout userprofile_btn_view;
    @BindView(R.id.userprofile_btn)
    TextView userprofileBtn;
    @BindView(R.id.loading_pro)
    ProgressBar loading_pro;
    @BindView(R.id.hide_etittext)
    EditText hide_etittext;
    @BindView(R.id.days_arrow)
    ImageView daysArrowImageView;
    @BindView(R.id.days_loading)
    ProgressBar progressBar;
    @BindView(R.id.retry_view)
    RelativeLayout retry_view;
    @BindView(R.id.retry_text)
    AppCompatTextView retryTextView;
    @BindView(R.id.profile_game_view)
    ProfileGameView profile_game_view;

    /**
     * Created in onCreate with this view; its fetch, posts, accept and request answers return
     * through the overridden view methods, and onStop is forwarded to it.
     */
    private UserProfilePresenter presenter;
    /**
     * A null id makes isMine false and skips the local lookup, the posts request and the redraw in
     * onActivityResult.
     */
    private String booId;
    /**
     * Name used to fetch the user; when no extra supplies it, showUser fills it from the first
     * user shown, so a local copy can still drive loadUser.
     */
    private String mUserName;
    /**
     * Passed unchanged to accpteFriend.
     */
    private String openType;
    /**
     * Passed with the friend request in onButtonClick.
     */
    private boolean isQrCode;
    /**
     * Last user shown, local or from the server; while null the button is hidden and the avatar
     * preview, more screen and friend actions do nothing.
     */
    private EaseUser easeUser;
    /**
     * Whether the latest posts may be shown, as getlastboos answered.
     */
    private boolean canSeeDays = false;
    /**
     * Set once a friend request went out from this screen, so the button stays "requested".
     */
    private boolean requestSent = false;
    /**
     * Backing list that lastPostAdapter reads directly; showLastFourPost replaces its contents and
     * then notifies the adapter.
     */
    private final List<Post> lastPosts = new ArrayList<>();
    private LastPostAdapter lastPostAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        // Translucent black status bar, alpha 50 of 255, over the header.
        showStatusBar(Color.argb(50, 0, 0, 0));

        Intent intent = getIntent();
        booId = intent.getStringExtra(REQUEST_BOO_ID);
        mUserName = intent.getStringExtra(USER_NAME);
        openType = intent.getStringExtra(OPEN_PROFILE_SHOW);
        // A missing extra or any value other than exactly "1" counts as not opened from a QR code.
        isQrCode = "1".equals(intent.getStringExtra(FRIEND_TYPE));
        presenter = new UserProfilePresenter(this);

        hide_etittext.setVisibility(View.GONE);
        retry_view.setVisibility(View.GONE);
        zoom_scroll_view.setZoomView(rel_my_boomoji);
        lastPostAdapter = new LastPostAdapter();
        // Horizontal strip of the latest posts.
        lastRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        lastRecyclerView.setAdapter(lastPostAdapter);

        // Order matters: showLocalUser may set easeUser and mUserName, which loadUser falls back
        // on when the USER_NAME extra is missing.
        showLocalUser();
        // The game view gets the id before any user is known; showUser later hands it the user
        // itself.
        profile_game_view.init(booId);
        loadUser();
        loadLastPosts();
        startVideoPlay();
    }

    private boolean isMine() {
        // Case-insensitive match with the registered id, so "AB12" and "ab12" both count as one's
        // own.
        return booId != null && booId.equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId());
    }

    /**
     * Shows what is known on the device before the server answers: one's own profile from the
     * preferences, a contact from the contact table.
     */
    private void showLocalUser() {
        // One's own profile is built from the preferences, not from the contact table.
        if (isMine()) {
            EaseUser me = new EaseUser(PreferenceManager.getInstance().getRegisterUsername());
            me.setBooid(booId);
            me.setNickname(PreferenceManager.getInstance().getRegisterNickname());
            me.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
            me.setSex(PreferenceManager.getInstance().getRegisterSEX());
            me.setSchoolName(PreferenceManager.getInstance().getNewSchoolname());
            me.setSignature(PreferenceManager.getInstance().getUserBio());
            showUser(me);
        } else if (booId != null) {
            // Another user shows early only if stored as a contact; an unknown user waits for the
            // server.
            EaseUser local = BoomDBManager.getInstance(this).getUserInfo(booId);
            if (local != null) {
                showUser(local);
            }
        }
    }

    /**
     * Fetches by username rather than boo id: the extra first, else the shown user's; with
     * neither, nothing is fetched and only local data stays on screen.
     */
    private void loadUser() {
        String name = mUserName;
        if (TextUtils.isEmpty(name) && easeUser != null) {
            name = easeUser.getUsername();
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Offline, only a toast is shown; nothing retries the user fetch later except
        // onActivityResult.
        if (isNetworkAvailable()) {
            loading_pro.setVisibility(View.VISIBLE);
            presenter.fetchFriendInfo(name);
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private void loadLastPosts() {
        if (booId == null) {
            return;
        }
        // Any earlier retry row is hidden before trying again; it comes back when offline or
        // through showLastFourPostError.
        retry_view.setVisibility(View.GONE);
        if (!isNetworkAvailable()) {
            retry_view.setVisibility(View.VISIBLE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        LatestRequest request = new LatestRequest();
        request.setBooId(booId);
        request.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
        presenter.getLastFourPost(request);
    }

    /**
     * Called with local data, server answers and after the more screen returns, so every view it
     * touches is set in both directions rather than relying on earlier state.
     */
    private void showUser(EaseUser user) {
        easeUser = user;
        // Only a missing name is filled in; a name from the extra is kept.
        if (mUserName == null) {
            mUserName = user.getUsername();
        }
        // First non-empty of remark, nickname and username: remark "" with nickname "Ann" shows
        // "Ann", and both empty shows the username.
        String name = !TextUtils.isEmpty(user.getRemarkName()) ? user.getRemarkName()
                : !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getUsername();
        booName.setText(name);
        title_tv.setText(name);
        userName.setText("@" + user.getUsername());
        avatar.loadAvatar(user.getAvatar(), 3, R.drawable.me_avatar);
        if (!TextUtils.isEmpty(user.getSignature())) {
            bioTv.setText(user.getSignature());
            bioTv.setVisibility(View.VISIBLE);
        } else if (isMine()) {
            bioTv.setText(getString(R.string.s_add_bio));
            bioTv.setVisibility(View.VISIBLE);
        } else {
            bioTv.setVisibility(View.GONE);
        }
        // Sex is compared after trimming: " 2" counts as girl, "1" as boy, and null or anything
        // else hides the gender row.
        String sex = user.getSex() == null ? "" : user.getSex().trim();
        if (sex.equals("1")) {
            genderView.setVisibility(View.VISIBLE);
            userIcon.setImageResource(R.drawable.gender_icon_boy_info2x);
            gender_tv.setText(R.string.s_profile_boy);
        } else if (sex.equals("2")) {
            genderView.setVisibility(View.VISIBLE);
            userIcon.setImageResource(R.drawable.gender_icon_girl_info2x);
            gender_tv.setText(R.string.s_profile_girl);
        } else {
            genderView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getSchoolName())) {
            schoolView.setVisibility(View.VISIBLE);
            school_tv.setText(user.getSchoolName());
        } else {
            schoolView.setVisibility(View.GONE);
        }
        // The arrow marks the info row as tappable, which it is only on one's own profile.
        userArrow.setVisibility(isMine() ? View.VISIBLE : View.GONE);
        // A null moji or an empty standard url hides the boomoji image.
        String boomoji = user.getMoji() != null ? user.getMoji().getMe_standard_url() : null;
        if (!TextUtils.isEmpty(boomoji)) {
            imageBoomoji.setVisibility(View.VISIBLE);
            Glide.with(this).load(boomoji).into(imageBoomoji);
        } else {
            imageBoomoji.setVisibility(View.GONE);
        }
        profile_game_view.setEaseUserProfile(user);
        // Last, because refreshButton reads the easeUser set at the top.
        refreshButton();
    }

    /**
     * Sets the button for how the two users stand.
     */
    private void refreshButton() {
        // Reset first: an earlier "requested" state leaves the button disabled and at half alpha.
        userprofile_btn_view.setVisibility(View.VISIBLE);
        userprofile_btn_view.setEnabled(true);
        userprofile_btn_view.setAlpha(1f);
        // Branch order is precedence: own profile, unknown user (hidden), friend, someone who
        // added the viewer, request already sent, then add.
        if (isMine()) {
            userprofileBtn.setText(R.string.s_profile_edit);
        } else if (easeUser == null) {
            userprofile_btn_view.setVisibility(View.GONE);
        } else if (easeUser.isInMyContacts()) {
            userprofileBtn.setText(R.string.s_profile_send_message);
        } else if (easeUser.isBeInContacts()) {
            userprofileBtn.setText(R.string.accept);
        } else if (requestSent) {
            userprofileBtn.setText(R.string.s_profile_requested);
            userprofile_btn_view.setEnabled(false);
            userprofile_btn_view.setAlpha(0.5f);
        } else {
            userprofileBtn.setText(R.string.add_friends);
        }
    }

    @OnClick({R.id.avatar, R.id.boo_name, R.id.bio_tv, R.id.info_view, R.id.days_view, R.id.days_last_recyclerview,
            R.id.back, R.id.top_right_btn, R.id.userprofile_btn_view, R.id.days_arrow, R.id.retry_text})
    public void onClick(View view) {
        if (!isAppClick()) {
            return;
        }
        startClick();
        switch (view.getId()) {
            case R.id.avatar:
                if (isMine()) {
                    // One's own avatar offers a new picture or the boomoji.
                    PhotoProfileBottomDialog.newInstance().show(getFragmentManager(), "PhotoProfileBottomDialog");
                } else if (easeUser != null && !TextUtils.isEmpty(easeUser.getAvatar())) {
                    PageJumpUtil.jumpAvatarPreviewActivity(this, easeUser.getAvatar(), easeUser.getUsername());
                }
                break;
            case R.id.boo_name:
                if (isMine()) {
                    PageJumpUtil.jumpProfileInfoEditActivity(this, booId, ProfileInfoEditType.NICK_NAME_EDIT.getValue());
                }
                break;
            case R.id.bio_tv:
                if (isMine()) {
                    PageJumpUtil.jumpProfileInfoEditActivity(this, booId, ProfileInfoEditType.BIO_EDIT.getValue());
                }
                break;
            case R.id.info_view:
                if (isMine()) {
                    PageJumpUtil.jumpUserProfileSettingActivity(this);
                }
                break;
            // Three views share one action; openDays decides whether it goes anywhere.
            case R.id.days_view:
            case R.id.days_arrow:
            case R.id.days_last_recyclerview:
                openDays();
                break;
            case R.id.back:
                closeActivity();
                break;
            // One's own boo code, or the more screen for others once a user is known.
            case R.id.top_right_btn:
                if (isMine()) {
                    PageJumpUtil.jumpBooCodeActivity(this);
                } else if (easeUser != null) {
                    PageJumpUtil.jumpUserProfileMoreActivity(this, easeUser);
                }
                break;
            case R.id.userprofile_btn_view:
                onButtonClick();
                break;
            // Retries only the posts request, not the user fetch.
            case R.id.retry_text:
                loadLastPosts();
                break;
            default:
                break;
        }
    }

    /**
     * The boomoji screen when the boomoji app is there and the device supports it, else the
     * store page of the boomoji app. PhotoProfileBottomDialog calls it.
     */
    public void chooseBoomoji() {
        if (AppUtil.isAvilible(this, BOOMOJI_PACKAGE) && AppUtil.isSupportBoomoji()) {
            intentTo(new Intent(this, MyBooMojiActivity.class));
        } else {
            // The market package names Google Play as the store to open.
            MiniSiteUtil.launchAppDetail(this, BOOMOJI_PACKAGE, "com.android.vending");
        }
    }

    private void openDays() {
        // Others' days open only after the posts request succeeded; one's own always open.
        if (canSeeDays || isMine()) {
            PersonalDaysActivity.start(this, booId, mUserName);
        }
    }

    /**
     * Same branch order as refreshButton, so the action matches the label.
     */
    private void onButtonClick() {
        if (isMine()) {
            PageJumpUtil.jumpUserProfileSettingActivity(this);
        } else if (easeUser == null) {
            return;
        } else if (easeUser.isInMyContacts()) {
            // The private chat room id is derived from both users' ids by BooidSort.
            String roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booId);
            PageJumpUtil.jumpChatRoomActivity(this, roomId, booId);
        } else if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.no_internet));
        } else if (easeUser.isBeInContacts()) {
            loading_pro.setVisibility(View.VISIBLE);
            presenter.accpteFriend(this, easeUser, openType);
        } else {
            loading_pro.setVisibility(View.VISIBLE);
            // The greeting names the viewer by nickname, falling back to the username when it is
            // empty.
            String me = PreferenceManager.getInstance().getRegisterNickname();
            if (TextUtils.isEmpty(me)) {
                me = PreferenceManager.getInstance().getRegisterUsername();
            }
            presenter.sendFirendVerify(this, booId, easeUser.getUsername(), getString(R.string.s_profile_hello, me), isQrCode);
        }
    }

    @Override
    public void refreshUI(boolean successed, EaseUser user) {
        loading_pro.setVisibility(View.GONE);
        if (successed && user != null) {
            // Fills in the requested id when the answer has none, so the shown user always carries
            // one.
            if (user.getBooid() == null) {
                user.setBooid(booId);
            }
            showUser(user);
        } else if (easeUser == null) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
        }
    }

    @Override
    public void showLastFourPost(boolean success, List<Post> result) {
        progressBar.setVisibility(View.GONE);
        // A failed answer sets canSeeDays false, empties the list and shows the private text,
        // unlike showLastFourPostError, which keeps the list and offers retry.
        canSeeDays = success;
        lastPosts.clear();
        if (success) {
            lastPosts.addAll(result);
        }
        lastPostAdapter.notifyDataSetChanged();
        // The same no-days view means "no posts" after success and "private" after failure, told
        // apart by its text.
        boolean empty = lastPosts.isEmpty();
        noDaysView.setVisibility(empty ? View.VISIBLE : View.GONE);
        lastRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        daysArrowImageView.setVisibility(canSeeDays ? View.VISIBLE : View.GONE);
        noDaysTv.setText(success ? R.string.s_no_posts_yet : R.string.s_profile_posts_private);
    }

    @Override
    public void showLastFourPostError() {
        progressBar.setVisibility(View.GONE);
        retry_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAccpteFriend() {
        loading_pro.setVisibility(View.GONE);
        // Both flags set, so refreshButton now shows send message.
        easeUser.setInMyContacts(true);
        easeUser.setBeInContacts(true);
        friendshipChanged();
    }

    @Override
    public void accpteFriendError(Throwable error) {
        loading_pro.setVisibility(View.GONE);
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
    }

    @Override
    public void showSendFirendVerify() {
        loading_pro.setVisibility(View.GONE);
        // The contact flags stay as they were; requestSent alone turns the button into a dimmed,
        // disabled "requested".
        requestSent = true;
        friendshipChanged();
    }

    @Override
    public void sendFirendVerifyError(Throwable error) {
        loading_pro.setVisibility(View.GONE);
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
    }

    /**
     * Shared by accept and request: the button is redrawn, RESULT_OK goes to the caller, a
     * UserProfileEvent to other listeners, and the posts are reloaded.
     */
    private void friendshipChanged() {
        refreshButton();
        setResult(Activity.RESULT_OK);
        EventBus.getDefault().post(new UserProfileEvent(true));
        loadLastPosts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The more screen may have changed the remark, removed the friend or blocked the user.
        if (requestCode == REQUEST_MORE) {
            // Redraws from the contact table first, then refetches; after a removal the contact is
            // gone, local is null, and only the server fetch updates the screen.
            if (booId != null && !isMine()) {
                EaseUser local = BoomDBManager.getInstance(this).getUserInfo(booId);
                if (local != null) {
                    showUser(local);
                }
            }
            loadUser();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is told to stop and the video is stopped; onRestart restarts both posts
        // and video.
        presenter.onStop();
        if (video_view != null && video_view.isPlaying()) {
            video_view.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Own profile is re-read from the preferences so values changed while stopped show; other
        // users are redrawn only in onActivityResult.
        if (isMine()) {
            showLocalUser();
        }
        loadLastPosts();
        startVideoPlay();
    }

    /**
     * The header's looping background video, as on the me tab. A failure only leaves it still.
     */
    private void startVideoPlay() {
        try {
            video_view.setRawData(R.raw.me);
            video_view.setLooping(true);
            // Playback begins in onPrepared after asynchronous preparation; onRestart calls this
            // again after onStop stopped it.
            video_view.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    video_view.start();
                }
            });
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The latest posts as thumbnails with their time; a tap opens the post's detail.
     */
    private class LastPostAdapter extends RecyclerView.Adapter<LastPostAdapter.PostHolder> {

        @Override
        public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_days_personal, parent, false);
            return new PostHolder(view);
        }

        @Override
        public void onBindViewHolder(PostHolder holder, int position) {
            final Post post = lastPosts.get(position);
            if (post.getThumbnailUrl() != null) {
                holder.dataView.setImageURI(Uri.parse(post.getThumbnailUrl()));
            } else {
                // A post without a thumbnail clears the image, so a recycled holder shows no
                // earlier post's picture.
                holder.dataView.setImageURI((Uri) null);
            }
            // Creation time as month and day, for example "03-07".
            holder.time.setText(android.text.format.DateFormat.format("MM-dd", post.getCreatedAt()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserProfileActivity.this, DetailActivity.class);
                    // The post is handed to the detail screen as fastjson text in POST_DATA.
                    intent.putExtra(DetailActivity.POST_DATA, JSON.toJSONString(post));
                    intentTo(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return lastPosts.size();
        }

        class PostHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView dataView;
            final TextView time;

            PostHolder(View itemView) {
                super(itemView);
                dataView = itemView.findViewById(R.id.day_data_view);
                time = itemView.findViewById(R.id.day_time);
            }
        }
    }
}
