/*
 * Shows a game profile for the user whose id arrives in the "booId" extra: level progress, coins,
 * badge count, favorite games, tasks, a store countdown and a looping header video. The registered
 * user's own id is compared with booId throughout to choose between the "my games" layout and the
 * layout for another user, which adds say-hi, block and profile actions. onCreate binds views,
 * registers with EventBus and builds the presenter; each onResume asks the presenter for the
 * profile and tasks, whose replies come back through startGameProfile, onAllTask and refreshUI.
 * Badge data is fetched directly through SingleGameService. The easeUser field holds the local
 * contact record whose self_blocked flag drives labels, dialogs and the activity result, and the
 * block event handlers reload it.
 */
package com.telmetia.game.game2.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.BlockUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.dialog.DeleteConversationDialog;
import com.telmetia.easechat.event.BlockDialogEvent;
import com.telmetia.easechat.event.BlockEvent;
import com.telmetia.easechat.event.BlockStateEvent;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.game2.adapter.GameProfileAdapter;
import com.telmetia.game.game2.adapter.GameProfileTaskAdapter;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameSeasonLevelModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.play.mvp.Contract.GameProfileContract;
import com.telmetia.game.play.mvp.presenter.GameProfilePresenter;
import com.telmetia.game.service.SingleGameService;
import com.telmetia.game.utils.ActivityManage;
import com.telmetia.game.utils.GameDataUtil;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.GameUtil;
import com.telmetia.game.widget.CustomProgressBar;
import com.telmetia.game.widget.CustomScrollView;
import com.telmetia.game.widget.DecoratorRecyclerView;
import com.telmetia.game.widget.FullyLinearLayoutManager;
import com.telmetia.my.profile.UserProfileActivity;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.scalablevideoview.ScalableVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the click listener for the favorite games list, so rows in
 * that list are dispatched to onItemClick.
 */
public class GameProfileActivity extends BaseActivity implements GameProfileContract.View, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Rebuilt by initview on every onResume, so the favorites list starts empty after each resume
     * until startGameProfile fills it.
     */
    GameProfileAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_level_info)
    ImageView ivLevelInfo;
    @BindView(R.id.level_progress)
    CustomProgressBar levelProgress;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_rignt_icon_name)
    TextView tvRigntIconName;
    @BindView(R.id.iv_gradeicon_right)
    ImageView ivGradeiconRight;
    @BindView(R.id.tv_right_grade)
    TextView tvRightGrade;
    @BindView(R.id.tv_left_icon_name)
    TextView tvLeftIconName;
    @BindView(R.id.iv_gradeicon_left)
    ImageView ivGradeiconLeft;
    @BindView(R.id.tv_left_grade)
    TextView tvLeftGrade;
    @BindView(R.id.iv_level_icon)
    ImageView ivLevelIcon;
    @BindView(R.id.tv_gold_size)
    TextView tvGoldSize;
    @BindView(R.id.iv_gold_icon)
    ImageView ivGoldIcon;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_badges_size)
    TextView tvBadgesSize;
    @BindView(R.id.iv_badges)
    ImageView ivBadges;
    @BindView(R.id.tv_seeall_point)
    TextView tvSeeallPoint;
    @BindView(R.id.tiers_item)
    ConstraintLayout tiersItem;
    @BindView(R.id.banner_userName)
    TextView bannerUserName;
    @BindView(R.id.tv_item_store)
    TextView tvItemStore;
    @BindView(R.id.iv_store_icon)
    ImageView ivStoreIcon;
    @BindView(R.id.tv_store_end_time)
    TextView tvStoreEndTime;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.banner_see_all)
    TextView bannerSeeAll;
    @BindView(R.id.banner_item)
    ConstraintLayout bannerItem;
    @BindView(R.id.tv_tiers)
    TextView tvTiers;
    @BindView(R.id.tiers_see_all)
    ImageView tiersSeeAll;
    @BindView(R.id.rv_task)
    DecoratorRecyclerView rvTask;
    @BindView(R.id.profile_buttom_item)
    LinearLayout profileButtomItem;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_tritle)
    TextView tvTritle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_season)
    TextView tvSeason;
    @BindView(R.id.game_see_hi)
    TextView gameSeeHi;
    @BindView(R.id.favorites)
    TextView favorites;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.game_profile)
    TextView gameProfile;
    @BindView(im.ene.toro.R.id.line1)
    TextView line1;
    @BindView(R.id.no_data_message)
    TextView noDataMessage;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.video_view)
    ScalableVideoView video_view;

    /**
     * Created in onCreate and released in onDestroy; every data request on this screen except
     * badges goes through it.
     */
    GameProfileContract.Presenter presenter;
    /**
     * Id of the profile being shown; equality with the registered id selects the self layout
     * everywhere in this class.
     */
    private String booId;
    /**
     * Starts as the "avatar" extra; for the registered user onResume replaces it with the stored
     * icon before initview loads it.
     */
    private String avatarUrl;
    /**
     * Null until onAllTask runs; the banner "see all" click checks for null, while the task
     * adapter callback passes it as it stands.
     */
    private GameTaskModel gameTaskModel;
    private GameProfileTaskAdapter gameProfileTaskAdapter;
    /**
     * Local contact record for another user, read from BoomDBManager; it stays null for the self
     * layout unless refreshUI sets it. A self_blocked value of 1 switches the say-hi label to
     * unblock and makes back return RESULT_OK.
     */
    private EaseUser easeUser;
    private String name;

    boolean isLoadVideo = true;
    /**
     * Handle of the running store countdown; matchCountDown disposes any previous one first, so at
     * most one countdown updates the store views.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent black status bar, the same colour the scroll listener restores once the page
        // is scrolled past its threshold.
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_game_profile);
        ButterKnife.bind(this);
        booId = getIntent().getStringExtra("booId");
        avatarUrl = getIntent().getStringExtra("avatar");
        name = getIntent().getStringExtra("name");
        // Registered before getBlockService runs below, so a BlockStateEvent posted in reply can
        // reach this activity; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new GameProfilePresenter(this);
        // Network work runs when isNetworkAvailable() is true, and the no-network toast is shown
        // otherwise.
        if (PreferenceManager.getInstance().getRegisterBooId().equals(booId)) {
            profileButtomItem.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvTritle.setText(getResources().getString(R.string.s_my_games));
        } else {
            // Loaded before refreshSayHiView so the button text matches the block flag already
            // stored locally.
            easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booId);
            profileButtomItem.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            tvTritle.setText(name);
            if (isNetworkAvailable()) {
                // The 3 passed here is the type BlockStateEventBus filters on, so only replies to
                // this request update the contact.
                BlockUtil.getBlockService(GameProfileActivity.this, booId, 3);
            } else {
                ToastUtil.showNoNetworkToast(GameProfileActivity.this, getResources().getString(R.string.s_common_network_disconnected));
            }
            refreshSayHiView();
        }
        // Fills the season text with an empty month until initSetView puts in the current month.
        tvSeason.setText(String.format(getResources().getString(R.string.s_end_of_season), ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop stops the video, so playback is started again on every resume.
        if (video_view != null) {
            startVideoPlay();
        }
        // Store countdown views start hidden on each resume and reappear only when a profile with
        // a nonzero card_surplus starts a countdown.
        ivStoreIcon.setVisibility(View.GONE);
        tvStoreEndTime.setVisibility(View.GONE);
        isLoadVideo = true;
        if (isNetworkAvailable()) {
            // Used only to decide whether to fetch friend info; the fetched user arrives later
            // through refreshUI.
            EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booId);
            if (easeUser == null) {
                presenter.fetchFriendInfo(booId);
            }
        }

        // The horizontal task list is wired once per activity instance; its callback opens the
        // task page with the latest gameTaskModel.
        if (gameProfileTaskAdapter == null) {
            gameProfileTaskAdapter = new GameProfileTaskAdapter(new GameProfileTaskAdapter.CallBack() {
                @Override
                public void onBack() {
                    Intent intent = new Intent(GameProfileActivity.this, GameTaskActivity.class);
                    intent.putExtra("model", gameTaskModel);
                    GameProfileActivity.this.intentTo(intent);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTask.setLayoutManager(manager);
            rvTask.setAdapter(gameProfileTaskAdapter);
        }

        // Profile and tasks are requested on every resume, so values changed on other screens show
        // up when the user comes back.
        if (isNetworkAvailable()) {
            presenter.getGameProfileInfo(booId);
            presenter.allTask();
        } else {
            ToastUtil.showNoNetworkToast(GameProfileActivity.this, getResources().getString(R.string.s_common_network_disconnected));
        }

        // For the registered user the avatar comes from stored preferences rather than the intent
        // extra.
        if (PreferenceManager.getInstance().getRegisterBooId().equals(booId)) {
            avatarUrl = PreferenceManager.getInstance().getRegisterIconAvater();
            if (avatar != null) {
                Glide.with(GameProfileActivity.this).asBitmap().load(avatarUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar))
                        .into(avatar);
            }
            refreshSayHiView();
        } else {
            tvTritle.setText(name);
        }
        // initview runs on every resume, creating a fresh favorites adapter and reattaching the
        // click and scroll listeners.
        initview();
        getBadgeData();
    }

    /**
     * A null easeUser, or any self_blocked value other than 1, shows the say-hi text; only 1 shows
     * the unblock text.
     */
    public void refreshSayHiView() {
        if (easeUser != null && easeUser.getSelf_blocked() == 1) {
            gameSeeHi.setText(getString(R.string.s_unblock));
        } else {
            gameSeeHi.setText(getString(R.string.s_say_hi_games));
        }
    }

    /**
     * Handles the reply to getBlockService(…, 3). On code 200 it copies self_blocked and
     * target_blocked into the stored contact, if one exists, then reloads easeUser and the label.
     * Other types, null states and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlockStateEventBus(BlockStateEvent event) {
        if (event.type == 3) {
            if (event.checkBlockState != null && event.checkBlockState.getCode() == 200) {
                EaseUser contact = BoomDBManager.getInstance(this).getUserInfo(booId);
                if (contact != null) {
                    ContentValues values = new ContentValues();
                    values.put("self_blocked", event.checkBlockState.getData().getSelf_blocked());
                    values.put("target_blocked", event.checkBlockState.getData().getTarget_blocked());
                    BoomDBManager.getInstance(this).updateContact(contact.getUsername(), values);
                }
                easeUser = BoomDBManager.getInstance(this).getUserInfo(booId);
                refreshSayHiView();
            }
        }
    }

    /**
     * Sends the dialog's check flag to the server through setBlockService, or shows the no-network
     * toast. It then reloads easeUser from the local database right away, so the label reflects
     * whatever is stored at that moment, not the server reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlockDialogEventBus(BlockDialogEvent event) {
        if (isNetworkAvailable()) {
            BlockUtil.setBlockService(GameProfileActivity.this, event.check, booId);
        } else {
            ToastUtil.showNoNetworkToast(GameProfileActivity.this, getResources().getString(R.string.s_common_network_disconnected));
        }
        easeUser = BoomDBManager.getInstance(this).getUserInfo(booId);
        refreshSayHiView();
    }

    /**
     * Reloads the contact and label on every block result. Only when both success and check are
     * true does it also delete the game chat conversation and call
     * ActivityManage.KillUnusedActivity(), the helper whose ACTIVITY_LIST the say-hi path adds
     * this activity to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlockEventBus(BlockEvent event) {
        easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booId);
        refreshSayHiView();
        if (event.success && event.check) {
                // Built from "game_chat" plus the registered id and booId, the same way as in the
                // say-hi branch, so the deleted conversation is the one that branch opens.
                String game_room_id = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booId);
                ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(game_room_id);
                ActivityManage.KillUnusedActivity();
        }
    }

    /**
     * Builds the favorites list, loads the avatar and attaches listeners; it also starts the
     * header video, which onResume may have started already.
     */
    private void initview() {
        startVideoPlay();
        adapter = new GameProfileAdapter(this);
        // Scrolling is disabled on this layout manager, so the list does not scroll on its own and
        // the outer scrollView moves the whole page.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(false);
        easyrecyclerview.setLayoutManager(manager);
        easyrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        Glide.with(GameProfileActivity.this).asBitmap().load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar))
                .into(avatar);

        // For the registered user the profile opens with the stored username. For another user it
        // opens only once easeUser is loaded; otherwise the tap does nothing.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceManager.getInstance().getRegisterBooId().equals(booId)) {
                    Intent intent = new Intent(GameProfileActivity.this, UserProfileActivity.class);
                    intent.putExtra("request_boo_id", booId);
                    intent.putExtra("user_name", PreferenceManager.getInstance().getRegisterUsername());
                    intentTo(intent);
                } else {
                    if (easeUser != null) {
                        Intent intent = new Intent(GameProfileActivity.this, UserProfileActivity.class);
                        intent.putExtra("request_boo_id", booId);
                        intent.putExtra("user_name", easeUser.getUsername());
                        intentTo(intent);
                    }
                }
            }
        });

        ivLevelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GameProfileActivity.this, GameLevelAndBadgeActivity.class);
                intentTo(intent);
            }
        });
        tiersSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GameProfileActivity.this, GameRankingActivity.class);
                intentTo(intent);
            }
        });
        // The level info entry is offered only on the user's own profile.
        if (PreferenceManager.getInstance().getRegisterBooId().equals(booId)) {
            ivLevelInfo.setVisibility(View.VISIBLE);
        } else {
            ivLevelInfo.setVisibility(View.GONE);
        }

        // The threshold is 30 scaled-density units; with scaledDensity 3, y at or above 90 px
        // gives a white title bar, black title, dark icons and a translucent status bar. Anything
        // below switches back to the transparent bar with white icons. Both branches reapply on
        // every scroll callback.
        scrollView.setOnScollChangedListener(new CustomScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx,
                                        int oldy) {
                if (y >= 30 * getResources().getDisplayMetrics().scaledDensity) {
                    flTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    ivBack.setImageResource(R.drawable.general_icon_back);
                    showStatusBar(Color.argb(50, 0, 0, 0));
                    tvTritle.setTextColor(getResources().getColor(R.color.black));
                    ivMore.setImageResource(R.drawable.general_icon_muchmore_b);
                } else {
                    showStatusBar(Color.argb(0, 0, 0, 0));
                    flTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    ivBack.setImageResource(R.drawable.general_icon_back_w);
                    tvTritle.setTextColor(getResources().getColor(R.color.white));
                    ivMore.setImageResource(R.drawable.general_icon_muchmore);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_banner, R.id.banner_see_all, R.id.game_see_hi, R.id.game_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns RESULT_OK when this user is blocked by the viewer, so the caller can
                // react; onBackPressed applies the same rule.
                if (easeUser != null && easeUser.getSelf_blocked() == 1) {
                    setResult(RESULT_OK);
                }
                closeActivity();
                break;
            case R.id.iv_more://黑名单
                // The menu appears only once easeUser is loaded, and its block entry is told
                // whether the user is already blocked.
                if (easeUser != null) {
                    DeleteConversationDialog.show(GameProfileActivity.this, true, false, easeUser.getSelf_blocked() == 1, "", new DeleteConversationDialog.DialogInterface() {
                        @Override
                        public void onClickDelete() {

                        }

                        @Override
                        public void onClickBlock() {
                            if (easeUser != null) {
                                if (easeUser.getSelf_blocked() == 1) {
                                    BlockUtil.showDialogBlock(GameProfileActivity.this, getSupportFragmentManager(), booId, true);
                                } else {
                                    BlockUtil.showDialogBlock(GameProfileActivity.this, getSupportFragmentManager(), booId, false);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.iv_banner://进入store
                Intent i = new Intent(this, GameItemStoreActivity.class);
                intentTo(i);
                break;
            case R.id.banner_see_all://进入任务页
                // Does nothing until onAllTask has stored a task model.
                if (gameTaskModel != null) {
                    Intent intent = new Intent(this, GameTaskActivity.class);
                    intent.putExtra("model", gameTaskModel);
                    intentTo(intent);
                }
                break;
            case R.id.game_see_hi://打招呼
                // For a blocked user the unblock dialog opens instead of the chat. Otherwise this
                // activity is added by weak reference to ActivityManage.ACTIVITY_LIST, the say-hi
                // statistic is logged and the game chat room opens.
                if (easeUser != null) {
                    if (easeUser.getSelf_blocked() == 1) {
                        BlockUtil.showDialogBlock(GameProfileActivity.this, getSupportFragmentManager(), booId, true);
                    } else {
                        WeakReference<Activity> wr_a = new WeakReference<Activity>(GameProfileActivity.this);
                        ActivityManage.ACTIVITY_LIST.add(wr_a);
                        GameStatisticsHelper.eventSeeHi();
                        String game_room_id = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booId);
                        PageJumpUtil.jumpChatRoomActivity(GameProfileActivity.this, game_room_id, booId,
                                R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                    }
                }
                break;
            case R.id.game_profile://查看朋友信息
                if (easeUser != null) {
                    PageJumpUtil.jumpUserProfileActivity(GameProfileActivity.this, booId, easeUser.getUsername(), OpenType.des);
                }
                break;
        }
    }

    /**
     * Hardware back follows the same result rule as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        if (easeUser != null && easeUser.getSelf_blocked() == 1) {
            setResult(RESULT_OK);
        }
        closeActivity();
    }

    /**
     * Header fields are filled first. A null or empty favorites list shows the self or other
     * no-data text and leaves the adapter, which is empty after initview, untouched. Otherwise the
     * list is cleared and refilled.
     */
    @Override
    public void startGameProfile(GameProfileModel gameProfileModel) {
        initSetView(gameProfileModel);
        if (gameProfileModel.getData().getFavorites() == null || gameProfileModel.getData().getFavorites().size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
            if (PreferenceManager.getInstance().getRegisterBooId().equals(booId)) {
                noDataMessage.setText(getResources().getString(R.string.s_no_games_self));
            } else {
                noDataMessage.setText(getResources().getString(R.string.s_no_games_others));
            }
        } else {
            llNodata.setVisibility(View.GONE);
            adapter.clear();
            adapter.addAll(gameProfileModel.getData().getFavorites());
        }
    }

    @Override
    public void gameProfileInfoError() {

    }

    /**
     * Receives the user fetched by fetchFriendInfo; only the field is set, so the label and name
     * change the next time refreshSayHiView or initSetView runs.
     */
    @Override
    public void refreshUI(EaseUser data) {
        easeUser = data;
    }

    /**
     * The task list is reorganized by GameUtil before display; the red point on "see all" follows
     * GameUtil.isShwoRadPoint for the reorganized model. The task adapter exists already because
     * onResume creates it before calling allTask.
     */
    @Override
    public void onAllTask(GameTaskModel mGameTaskModel) {
        gameTaskModel = GameUtil.reorginizeData(mGameTaskModel.getData());
        if (GameUtil.isShwoRadPoint(gameTaskModel)) {
            tvSeeallPoint.setVisibility(View.VISIBLE);
        } else {
            tvSeeallPoint.setVisibility(View.GONE);
        }
        gameProfileTaskAdapter.setList(gameTaskModel.getData());
    }

    /**
     * Fills the header from the profile: store countdown, display name, level bar, icons, coins
     * and grade labels. It also caches grade and coins for other screens.
     */
    private void initSetView(GameProfileModel gameProfileModel) {

        // card_surplus is counted down one unit per second by matchCountDown and formatted by
        // getTime as seconds; 0 keeps the store timer hidden.
        if (gameProfileModel.getData().getCard_surplus() == 0) {
            ivStoreIcon.setVisibility(View.GONE);
            tvStoreEndTime.setVisibility(View.GONE);
            tvStoreEndTime.setText("00:00:00");
        } else {
            matchCountDown(gameProfileModel.getData().getCard_surplus());
        }

        // The name comes from nickname, then username, for the registered user, and from remark
        // name, then nickname, then username, for others. An unloaded easeUser leaves the name
        // text unchanged.
        if (PreferenceManager.getInstance().getRegisterBooId().equals(booId)) {
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())) {
                tvUserName.setText(PreferenceManager.getInstance().getRegisterNickname());
            } else {
                tvUserName.setText(PreferenceManager.getInstance().getRegisterUsername());
            }

        } else if (easeUser != null) {
            if (!TextUtils.isEmpty(easeUser.getRemarkName())) {
                tvUserName.setText(easeUser.getRemarkName());
            } else if (!TextUtils.isEmpty(easeUser.getNickname())) {
                tvUserName.setText(easeUser.getNickname());
            } else {
                tvUserName.setText(easeUser.getUsername());
            }
        }
        // Bar maximum is next_expe and current value is current_expe, with 1500 and the grade as
        // text passed to the custom bar's animation.
        levelProgress.setMaxProgress(gameProfileModel.getData().getLevel().getNext_expe());
        levelProgress.setCurProgress(gameProfileModel
                .getData().getLevel().getCurrent_expe(), 1500, gameProfileModel.getData().getLevel().getGrade() + "");

        ivLevelIcon.setImageResource(GameGradeIcon.getGradeIcon(gameProfileModel.getData().getLevel().getGrade() + ""));
        tvLevelName.setText(GameGradeIcon.getGreadName(gameProfileModel.getData().getLevel().getGrade() + "", this));
        ivGoldIcon.setImageResource(R.drawable.game_coins);
        tvGoldSize.setText(gameProfileModel
                .getData().getLevel().getGame_coin() + "");

        // Stored so other game screens can read the latest grade and coin count without
        // refetching.
        GamePreferenceManager.getInstance().setMyGrade(gameProfileModel.getData().getLevel().getGrade() + "");
        GamePreferenceManager.getInstance().setGameCoin(gameProfileModel.getData().getLevel().getGame_coin());

        // At grade 0 the left name is hidden, though the left icon is still set for grade 0.
        if (gameProfileModel.getData().getLevel().getGrade() == 0) {
            tvLeftIconName.setVisibility(View.INVISIBLE);
        } else {
            tvLeftIconName.setVisibility(View.VISIBLE);
            tvLeftIconName.setText(GameGradeIcon.getGreadName(gameProfileModel.getData().getLevel().getGrade() + "", this));
        }
        ivGradeiconLeft.setImageResource(GameGradeIcon.getGradeIcon(gameProfileModel
                .getData().getLevel().getGrade() + ""));
        // Above grade 31 the grades are shown as numbers offset by 30: grade 35 shows 5 on the
        // left and 6 on the right. Once grade minus 30 reaches 999, for example grade 1029, both
        // labels read 999; grade 1028 still shows 998 and 999.
        if (gameProfileModel
                .getData().getLevel().getGrade() > 31) {
            tvLeftGrade.setVisibility(View.VISIBLE);
            tvRightGrade.setVisibility(View.VISIBLE);
            if (gameProfileModel
                    .getData().getLevel().getGrade() - 30 >= 999) {
                tvLeftGrade.setText("999");
                tvRightGrade.setText("999");
            } else {
                tvLeftGrade.setText((gameProfileModel
                        .getData().getLevel().getGrade() - 30) + "");
                tvRightGrade.setText((gameProfileModel
                        .getData().getLevel().getGrade() - 29) + "");
            }
        } else if (gameProfileModel
                .getData().getLevel().getGrade() == 31) {
            tvLeftGrade.setVisibility(View.INVISIBLE);
            tvRightGrade.setVisibility(View.VISIBLE);
            tvRightGrade.setText("2");
        } else {
            tvLeftGrade.setVisibility(View.INVISIBLE);
            tvRightGrade.setVisibility(View.INVISIBLE);
        }
        // The right side always shows the icon and name for the next grade, grade plus one.
        ivGradeiconRight.setImageResource(GameGradeIcon.getGradeIcon((gameProfileModel
                .getData().getLevel().getGrade() + 1) + ""));
        tvRigntIconName.setText(GameGradeIcon.getGreadName((gameProfileModel
                .getData().getLevel().getGrade() + 1) + "", this));

        // Replaces the empty season placeholder set in onCreate with the current month from
        // GameDataUtil.
        tvSeason.setText(String.format(getResources().getString(R.string.s_end_of_season), GameDataUtil.getCurrentMonth(this)));
    }

    /**
     * Games of type 4 open the type-4 play screen. Types below 4 open the game enter screen with
     * the game's id, source, icon, name, emoji flag, version, zip, md5, type and background. Types
     * above 4 show the version dialog instead.
     */
    @Override
    public void onItemClick(int position) {
        if (adapter.getAllData().get(position).getMiniSiteModel().getType() <= 4) {
            if (adapter.getAllData().get(position).getMiniSiteModel().getType() == 4) {
                PageJumpUtil.jumpGamePlayType4Activity(this, adapter.getAllData().get(position).getMiniSiteModel(), 2);
            } else {
                PageJumpUtil.jumpGameEnterActivity(this, adapter.getAllData().get(position).getMiniSiteModel().getGameid(),
                        adapter.getAllData().get(position).getMiniSiteModel().getSource(),
                        adapter.getAllData().get(position).getMiniSiteModel().getIcon(),
                        adapter.getAllData().get(position).getMiniSiteModel().getName(),
                        adapter.getAllData().get(position).getMiniSiteModel().getEmoji_enabled(),
                        adapter.getAllData().get(position).getMiniSiteModel().getVersion(),
                        adapter.getAllData().get(position).getMiniSiteModel().getSource_zip(),
                        adapter.getAllData().get(position).getMiniSiteModel().getSource_md5(),
                        adapter.getAllData().get(position).getMiniSiteModel().getType(),
                        "", 2, adapter.getAllData().get(position).getMiniSiteModel().getBg_image());
            }
        } else {
            showQuitDialog();
        }
    }

    /**
     * The cancel button and the close action do nothing; the second button sends the user to
     * Google Play through PageJumpUtil.
     */
    private void showQuitDialog() {

        DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(this, true, -1, "",
                AppUtil.getString(R.string.s_game_req_latest_version),
                null,
                AppUtil.getString(R.string.s_common_cxl),
                DialogTypeBase1.DialogType.RED,
                AppUtil.getString(R.string.backtsyes),
                DialogTypeBase1.DialogType.RED,
                true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                    }

                    @Override
                    public void onButton2Back() {
                        // 跳转到google play
                        PageJumpUtil.gotToGooglePlay(GameProfileActivity.this);
                    }

                    @Override
                    public void onClose() {

                    }

                });

        mDialogType1_wop.show();

    }

    /**
     * The presenter is released before super.onDestroy, and the bus registration made in onCreate
     * is removed.
     */
    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates a new SingleGameService on each call, loads season levels on the io scheduler and
     * handles them on the main thread. Counts 0 and 1 use the singular string, anything larger the
     * plural. The badges icon gets its click handler only after a successful load, and errors are
     * ignored.
     */
    private void getBadgeData() {
        SingleGameService mSingleGameService = new SingleGameService();
        mSingleGameService.getAllSeasonLevel(booId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameSeasonLevelModel>() {
                    @Override
                    public void accept(final GameSeasonLevelModel gameSeasonLevelModel) throws Exception {
                        if (gameSeasonLevelModel.getData().size() == 0) {
                            tvBadgesSize.setText(String.format(getResources().getString(R.string.s_var_badge), "0"));
                        } else if (gameSeasonLevelModel.getData().size() == 1) {
                            tvBadgesSize.setText(String.format(getResources().getString(R.string.s_var_badge), "1"));
                        } else {
                            tvBadgesSize.setText(String.format(getResources().getString(R.string.s_var_badges), gameSeasonLevelModel.getData().size() + ""));
                        }
                        ivBadges.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GameProfileActivity.this, GameMyBadgesActivity.class);
                                intent.putExtra("model", gameSeasonLevelModel);
                                intent.putExtra("booid", booId);
                                startActivity(intent);
                            }
                        });
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Plays the raw header clip in a loop, starting only once asynchronous preparation finishes.
     * On a player error, IOException or IllegalStateException it releases the view and calls
     * itself again.
     */
    public void startVideoPlay() {
        if (video_view != null) {
            try {
                video_view.setRawData(R.raw.game_profile_top);
                video_view.setLooping(true);
                video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        video_view.release();
                        LOGUtils.LOGE("videolog-->onError");
                        startVideoPlay();
                        return false;
                    }
                });

                video_view.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        LOGUtils.LOGE("videolog-->prepareAsync");
                        video_view.start();
                    }
                });
            } catch (IOException ex) {
                LOGUtils.LOGE("videolog-->IOException");
                ex.printStackTrace();
                video_view.release();
                startVideoPlay();
            } catch (IllegalStateException exx) {
                LOGUtils.LOGE("videolog-->IllegalStateException");
                exx.printStackTrace();
                video_view.release();
                startVideoPlay();
            }
        }
    }

    /**
     * Stops the countdown, which also hides the store views, and stops the video; onResume
     * restarts the video, while the countdown restarts only when a new profile arrives.
     */
    @Override
    public void onStop() {
        super.onStop();
        isLoadVideo = false;
        disposeMatchCountDown();
        if (video_view != null) {
            if (video_view.isPlaying()) {
                video_view.stop();
            }
        }
    }

    /**
     * interval emits 0, 1, 2 … one second apart, starting after the first second, and take keeps
     * time+1 values; map turns them into time, time−1 … 0. With time = 3 the timer shows 00:03,
     * 00:02 and 00:01, then hides at the fourth second when 0 arrives.
     */
    public void matchCountDown(final long time) {
        disposeMatchCountDown();
        mDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(time + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long second) throws Exception {
                        return time - second;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long second) throws Exception {
                        if (second == 0) {
                            ivStoreIcon.setVisibility(View.GONE);
                            tvStoreEndTime.setVisibility(View.GONE);
                            tvStoreEndTime.setText("00:00:00");
                        } else {
                            ivStoreIcon.setVisibility(View.VISIBLE);
                            tvStoreEndTime.setVisibility(View.VISIBLE);
                            tvStoreEndTime.setText(getTime(second));
                        }
                    }
                });
    }

    /**
     * Returns at once when no countdown exists or it has already been disposed; otherwise it stops
     * the updates and resets the store views to hidden with 00:00:00.
     */
    private void disposeMatchCountDown() {
        if (mDisposable == null || mDisposable.isDisposed()) {
            return;
        }
        mDisposable.dispose();
        ivStoreIcon.setVisibility(View.GONE);
        tvStoreEndTime.setVisibility(View.GONE);
        tvStoreEndTime.setText("00:00:00");
        mDisposable = null;
    }

    /**
     * Splits seconds into two-digit minute and second fields and a zero-padded hour field: 3725
     * gives 01:02:05, and 59 gives 00:59 because a zero hour is dropped. Hours above 999 are shown
     * as 999, so 3,600,000 seconds gives 999:00:00; hours from 100 to 999 show three digits.
     */
    public String getTime(long second) {

        String miao;
        if(second % 60 >= 10) {
            miao = (second % 60) + "";
        } else {
            miao = "0" + (second % 60);
        }

        String fen;
        if((second / 60) % 60 >= 10) {
            fen = ((second / 60) % 60) + "";
        } else {
            fen = 0 + "" + ((second / 60) % 60);
        }

        String hour;
        if((second / 60) / 60 >= 10) {
            hour = ((second / 60) / 60) + "";
        } else {
            hour = 0 + "" + ((second / 60) / 60);
        }

        if(((second / 60) / 60) > 999) {
            hour = 999 + "";
            return hour + ":" + fen + ":" + miao;
        } else if(((second / 60) / 60) == 0) {
            return fen + ":" + miao;
        }

        return hour + ":" + fen + ":" + miao;

    }

    /**
     * canScrollVertically returns false, so a RecyclerView using this manager does not scroll
     * vertically on its own.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
