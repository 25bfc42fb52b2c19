/*
 * Runs the anonymous section's main screen, which swaps poll, wait-poll, poll-over and chat
 * fragments in one container and keeps the toolbar title, tab icons and unread badge in step.
 * initView binds the views, creates the presenter and shows a one-time hint, and initData calls
 * onDiscover, which reads cached user-info JSON and asks the presenter for fresh user info. The
 * presenter answers through the MainContract.View callbacks, which lead to the contacts permission
 * request, contact filtering and a random poll-user check that sets the stored
 * ANONY_PERMISSION_PEEKABOO flag. onResume builds the tabs only once that flag is true. The
 * methods share the tab state fields mCurrent, mIsPollSelected and mIsChatSelected, the isStop
 * lifecycle flag, and two counters whose sum is the badge number.
 */
package com.telmetia.discover.anonymous.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.util.PermissionDialogUtil;
import com.telmetia.app.util.PermissionManager;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.permission.Permission;
import com.telmetia.discover.DisCoverStatisticsHelper;
import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.chat.room.event.AnonReceiveMsgEvent;
import com.telmetia.discover.anonymous.confession.AnonyLoveActivity;
import com.telmetia.discover.anonymous.discover.DiscoverContactDialog;
import com.telmetia.discover.anonymous.discover.VerifyPhoneDialog;
import com.telmetia.discover.anonymous.discover.entity.AnonymousUserInfo;
import com.telmetia.discover.anonymous.guide.GuideActivity;
import com.telmetia.discover.anonymous.main.chat.ChatFragment;
import com.telmetia.discover.anonymous.main.poll.PollFragment;
import com.telmetia.discover.anonymous.main.poll.PollOverFragment;
import com.telmetia.discover.anonymous.main.poll.WaitPollFragment;
import com.telmetia.discover.anonymous.main.poll.entity.ContactRequest;
import com.telmetia.discover.anonymous.main.poll.entity.PollUser;
import com.telmetia.discover.anonymous.main.widget.AnonymousBottomSelectView;
import com.telmetia.discover.anonymous.main.widget.AnonymousInfoRetryDialog;
import com.telmetia.discover.anonymous.main.widget.BottomDialog;
import com.telmetia.discover.anonymous.main.widget.ReportedShowDialog;
import com.telmetia.discover.anonymous.main.widget.ResultDialog;
import com.telmetia.discover.anonymous.main.widget.UselessContactDialog;
import com.telmetia.discover.anonymous.poll.PollActivity;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.other.AppcationClass;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnonymousActivity extends AnonyBaseActivity implements MainContract.View {
    /**
     * Preference key for a boolean. judeContactLessThan2 sets it true when at least two random
     * poll users come back, and cancelling the contacts permission dialog sets it false. onResume
     * does its tab and unread work only while it is true, and onDiscover uses it to choose which
     * presenter user-info call to make.
     */
    public static final String ANONY_PERMISSION_PEEKABOO = "package com.telmetia.discover.anonymous.main.anony";
    /**
     * Preference key set true when the add-poll hint opens the bottom select view, and false when
     * that view's onBack removes it again.
     */
    public static final String ANONY_PERMISSION_PEEKABOO_SELECT = "package com.telmetia.discover.anonymous.main.anonyslecrView";
    @BindView(R.id.iv_tool_bar_left)
    AnonymousZooImageView mBackImageView;
    @BindView(R.id.tv_tool_bar_middle)
    TextView mTitleTextView;
    @BindView(R.id.iv_tool_bar_right)
    ImageView mRightImageView;
    @BindView(R.id.tv_tool_bar_right)
    TextView mRightTextView;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.ll_poll)
    ImageView mPollImageView;
    @BindView(R.id.iv_chat)
    ImageView mChatImageView;
    /**
     * poll邀请
     */
    @BindView(R.id.rel_add_poll)
    ImageView mRelAddPoll;

    @BindView(R.id.rel_anonymous_poll)
    RelativeLayout mRelAnonymousPoll;
    /**
     * 聊天内容titlebar上的loading
     */
    @BindView(R.id.chat_list_loading)
    public SimpleDraweeView chat_list_loading;
    @BindView(R.id.iv_chat_red)
    TextView mChatRedImageView;
    @BindView(R.id.tv_chat_heart_count)
    TextView mChatRedHeartImageView;

    @BindView(R.id.rel_select)
    public ImageView mRelSelect;

    /**
     * These two flags record which tab is active. showPoll, showChat, showWaitPoll and initPollDay
     * set one and clear the other, while showPollOver leaves them as they are. The tap handlers
     * read them so that tapping the tab already shown does not rebuild its fragment.
     */
    private boolean mIsPollSelected = true;
    private boolean mIsChatSelected = false;

    private static final int POLL_SHOW = 1;
    private static final int CHAT_SHOW = 2;
    /**
     * Holds POLL_SHOW (1) or CHAT_SHOW (2). initPollData checks it, so a resume after the user
     * moved to chat keeps chat instead of falling back to a poll fragment.
     */
    private int mCurrent = 1;
    /**
     * One hour in milliseconds, 3,600,000. The poll-choosing code compares it with the time left
     * until the stored wait deadline.
     */
    public static final int COUNT_DOWN_TIME = 60 * 60 * 1000;
    private MainContract.Presenter mPresenter;
    private FragmentManager mFragmentMangager;
    private LoadingDialog mLoadingDialog;

    private int isSendPoll = 0;

    /**
     * onResume sets this to 1 once it has built the tab UI. judeContactLessThan2 does its own view
     * reveal and tab choice only while it is not 1, so the same setup does not run twice.
     */
    private int isSendPollCount = 0;
    private DiscoverContactDialog discoverContactDialog;
    private UselessContactDialog uselessContactDialog;

    private VerifyPhoneDialog verifyPhoneDialog;

    private ReportedShowDialog reportedShowDialog;
    private int mChatCount;
    private int mHeartCount;

    /**
     * Delay in milliseconds, here 1000, before the handler clears AppcationClass.isonclick after
     * createPoll sets it.
     */
    private final int CLICK_TIME = 1000;
    /**
     * Always this activity. The finishing and destroyed checks go through it before any dialog is
     * shown or fragment transaction committed.
     */
    private Activity mComtext = this;
    private boolean isStop = true;
    /**
     * Created with no Looper argument, so the Handler is tied to the thread that builds the
     * activity. Message 0, which createPoll posts with a CLICK_TIME delay, resets the global
     * isonclick flag.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick=false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Convenience launcher that starts this activity from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AnonymousActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_anonymous_main;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The presenter gets this activity as its view and reports results back through the
        // MainContract.View methods below.
        mPresenter = new MainPreenter(this);
        mFragmentMangager = getFragmentManager();
        showPollHint();

        // When the peekaboo flag is already stored, the chat tab is shown straight away. This sets
        // mCurrent to CHAT_SHOW, so the initPollData call in onResume keeps chat as well.
        boolean isTotal = SharedPreferencesUtil.share().getBoolean(ANONY_PERMISSION_PEEKABOO);
        if(isTotal) showChat();

        // 初始化OnClick 函数
        initOnClick();
        DisCoverStatisticsHelper.eventEnterAnonymous();

        // Records an analytics event for entering this screen through the shared Flurry helper.
        FlurryManagement.getInstance(this).addFlurryEvent("enter_into_pkb","","");
    }

    private void initOnClick() {
        //返回键的点击
        mBackImageView.setImageResource(R.drawable.game_ic_black_back);
        // The back arrow in the toolbar closes the activity through closeActivity, which is
        // separate from the hardware back handling in onBackPressed.
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        mRightImageView.setVisibility(View.GONE);
        // Starts the user-info flow. Tab content is not built here; onResume builds it once the
        // peekaboo flag is true.
        onDiscover();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the user passes the contacts and poll-user checks, the flag is false and resume
        // leaves the tabs, title and container as they are.
        if (SharedPreferencesUtil.share().getBoolean(ANONY_PERMISSION_PEEKABOO)) {
            mBackImageView.setVisibility(View.VISIBLE);
            mTitleTextView.setVisibility(View.VISIBLE);
            mFlContainer.setVisibility(View.VISIBLE);


            // The cached user info is JSON stored by key. A report number of 2 or more shows the
            // reported dialog instead of choosing a poll fragment.
            String data = SharedPreferencesUtil.share().getString("com.telmetia.discover.anonymous.ANONYMOUS_USER_INFO");
            if (data != null) {
                AnonymousUserInfo userInfo = GsonUtil.get().fromJson(data, AnonymousUserInfo.class);
                if (userInfo.getUserInfo().getReportNumber() >= 2) {
                    showReportedDialog();
                } else {
                    initPollData();
                }
            } else {
                initPollData();

            }
            // isNetworkAvailable guards every network call in this class. The
            // unread count is loaded only under that check, while the chat list is always
            // requested.
            if (isNetworkAvailable()) {
                mPresenter.loadUnreadMsgCount();
            }
            mPresenter.getChatMessageList();
            // Marks that resume has already built the UI, which stops judeContactLessThan2 from
            // repeating the same setup.
            isSendPollCount = 1;
        }
    }

    /**
     * Chooses the poll-side fragment from the stored wait deadline, a time in milliseconds. For
     * example, a deadline 30 minutes ahead leaves 1,800,000 ms, which is above zero and within one
     * hour, so WaitPollFragment is shown. A deadline 2 hours ahead is past COUNT_DOWN_TIME, and a
     * deadline at or before now fails the first test, and both of those show PollFragment. When
     * mCurrent is CHAT_SHOW, chat is shown instead.
     */
    private void initPollData() {
        long start = SharedPreferencesUtil.share().getLong("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME");
        long end = System.currentTimeMillis();
        if(mCurrent == 2){
            showChat();
        }else {
            if ((start - end) > 0) {
                if ((start - end) > COUNT_DOWN_TIME)
                    showPoll();
                else
                    showWaitPoll();
            } else {
                showPoll();
            }
        }
    }

    /**
     * Makes the same deadline decision as initPollData but ignores mCurrent. onPoll uses it when
     * the user deliberately switches to the poll tab.
     */
    private void showPollUI() {
        long start = SharedPreferencesUtil.share().getLong("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME");
        long end = System.currentTimeMillis();
        if ((start - end) > 0) {
            if ((start - end) > COUNT_DOWN_TIME)
                showPoll();
            else
                showWaitPoll();
        } else {
            showPoll();
        }
    }

    /**
     * Runs only while the preference key is absent, and saves the key at once so the bouncing
     * add-poll hint appears on a single launch. The animator moves the button down 20 pixels over
     * 850 ms and back again, repeating until the view is hidden.
     */
    private void showPollHint(){
        if (SharedPreferencesUtil.share().getString("com.telmetia.discover.anonymous.FIRST_SHOW_POLL_DIALOG") == null) {
            mRelAddPoll.setVisibility(View.VISIBLE);
            ObjectAnimator pollHintBounce = ObjectAnimator.ofFloat(mRelAddPoll, "translationY", 0, 20);
            pollHintBounce.setDuration(850);
            pollHintBounce.setRepeatCount(ObjectAnimator.INFINITE);
            pollHintBounce.setRepeatMode(ObjectAnimator.REVERSE);
            pollHintBounce.start();
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.FIRST_SHOW_POLL_DIALOG", "com.telmetia.discover.anonymous.FIRST_SHOW_POLL_DIALOG");
        }
    }

    @OnClick(R.id.ll_poll)
    public void onPoll(View v) {
        // Tap feedback that scales the icon to 130 percent about its center over 300 ms.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(300);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mPollImageView.startAnimation(mScaleAnimation);
        // Rebuilds the poll side only when chat is the active tab.
        if (!mIsPollSelected)
            showPollUI();
    }

    @OnClick(R.id.iv_chat)
    public void onChat(View v) {
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(300);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mChatImageView.startAnimation(mScaleAnimation);
        // Same feedback as onPoll, switching to chat only when chat is not already active.
        if (!mIsChatSelected) showChat();
    }

    public void onWaitPoll() {
        showWaitPoll();
    }

    /**
     * Shows the report bottom sheet under the tag "bottom", but only while the activity is not
     * finishing or destroyed.
     */
    public void onReportClick() {
        if (!mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            BottomDialog reportBottomDialog = BottomDialog.newInstance();
            reportBottomDialog.show(getFragmentManager(), "bottom");
        }
    }

    /**
     * Shows the report result dialog under the tag "report" with the same lifecycle guard.
     */
    public void onReportOk() {
        if (!mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            ResultDialog reportDialog = ResultDialog.newInstance();
            reportDialog.show(getFragmentManager(), "report");
        }
    }

    /**
     * Hides the hint and adds a new AnonymousBottomSelectView to the poll layout. The view stays
     * in mAnonyMainView_wop so onBackPressed can ask it whether back should close the activity.
     */
    @OnClick(R.id.rel_add_poll)
    public void onClick(View v) {
        mRelAddPoll.setVisibility(View.GONE);
        mRelAnonymousPoll.addView(loadAnonyMainView());
        SharedPreferencesUtil.share().save(ANONY_PERMISSION_PEEKABOO_SELECT, true);
    }

    /**
     * Only hides the add-poll hint and stores nothing, so the hint can come back on a later launch
     * only if its preference key was never saved.
     */
    @OnClick(R.id.rel_select)
    public void onCancelPoll(View v) {
        mRelAddPoll.setVisibility(View.GONE);
    }

    /**
     * With a stored poll_PGC_NAME, an existing PollFragment is kept. When the name is null, a new
     * PollFragment always replaces the container, even one already showing.
     * commitAllowingStateLoss lets the commit go through after the state is saved instead of
     * throwing, at the cost of the change being dropped if the activity is restored.
     */
    public void showPoll() {
        if (mComtext != null && !mComtext.isFinishing() && !mComtext.isDestroyed()) {
            mCurrent = POLL_SHOW;
            mPollImageView.setImageResource(R.drawable.anonymous_icon_selected_poll);
            mChatImageView.setImageResource(R.drawable.anonymous_icon_chat_unselected);
            mTitleTextView.setText(getResources().getString(R.string.s_poll));
            Fragment fragment = mFragmentMangager.findFragmentById(R.id.fl_container);
            String pollPGCNames = SharedPreferencesUtil.share().getString("poll_PGC_NAME");
            if (pollPGCNames != null) {
                if (!(fragment instanceof PollFragment)) {
                    FragmentTransaction transaction = mFragmentMangager.beginTransaction();
                    transaction.replace(R.id.fl_container, PollFragment.newInstance());
                    transaction.commitAllowingStateLoss();
                }
            } else {
                FragmentTransaction transaction = mFragmentMangager.beginTransaction();
                transaction.replace(R.id.fl_container, PollFragment.newInstance());
                transaction.commitAllowingStateLoss();
            }
            mIsPollSelected = true;
            mIsChatSelected = false;
        }
    }

    /**
     * Replaces the container only when it does not already hold a ChatFragment, then starts the
     * title loading animation so the chat list shows as loading.
     */
    private void showChat() {
        if (mComtext != null && !mComtext.isFinishing() && !mComtext.isDestroyed()) {
            mCurrent = CHAT_SHOW;
            mPollImageView.setImageResource(R.drawable.anonymous_poll_icon);
            mChatImageView.setImageResource(R.drawable.anonymous_icon_chat_selected);
            mTitleTextView.setText(getResources().getString(R.string.s_anon_chat));
            Fragment fragment = mFragmentMangager.findFragmentById(R.id.fl_container);
            if (!(fragment instanceof ChatFragment)) {
                FragmentTransaction transaction = mFragmentMangager.beginTransaction();
                transaction.replace(R.id.fl_container, ChatFragment.newInstance());
                transaction.commitAllowingStateLoss();
            }
            mIsChatSelected = true;
            mIsPollSelected = false;
            showTitleLoading();
        }
    }

    /**
     * EventBus delivers each anonymous message event on the main thread, which lets the refresh
     * touch views and start presenter calls directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(AnonReceiveMsgEvent receiveMsgEvent) {
        onAnonyReceiveMsgEvent();
    }

    /**
     * Before showing WaitPollFragment, this resets the stored answer position to 0 and clears the
     * stored poll list and poll_PGC_NAME. With the name cleared, the next showPoll always builds a
     * new PollFragment.
     */
    private void showWaitPoll() {
        if (mComtext != null && !mComtext.isFinishing() && !mComtext.isDestroyed()) {
            mCurrent = POLL_SHOW;
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
            mPollImageView.setImageResource(R.drawable.anonymous_icon_selected_poll);
            mChatImageView.setImageResource(R.drawable.anonymous_icon_chat_unselected);
            mTitleTextView.setText(getResources().getString(R.string.s_poll));
            FragmentTransaction transaction = mFragmentMangager.beginTransaction();
            transaction.replace(R.id.fl_container, WaitPollFragment.newInstance());
            transaction.commitAllowingStateLoss();
            mIsPollSelected = true;
            mIsChatSelected = false;
            SharedPreferencesUtil.share().save("poll_PGC_NAME", null);
        }
    }

    /**
     * Shows PollOverFragment and clears poll_PGC_NAME like showWaitPoll, but it does not change
     * the tab-selection flags.
     */
    public void showPollOver() {
        if (mComtext != null && !mComtext.isFinishing() && !mComtext.isDestroyed()) {
            mCurrent = POLL_SHOW;
            mPollImageView.setImageResource(R.drawable.anonymous_icon_selected_poll);
            mChatImageView.setImageResource(R.drawable.anonymous_icon_chat_unselected);
            mTitleTextView.setText(getResources().getString(R.string.s_poll));
            FragmentTransaction transaction = mFragmentMangager.beginTransaction();
            transaction.replace(R.id.fl_container, PollOverFragment.newInstance());
            transaction.commitAllowingStateLoss();
            SharedPreferencesUtil.share().save("poll_PGC_NAME", null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is told to stop before isStop is cleared, so its work ends while the
        // activity still counts as started.
        mPresenter.onStop();
        // isStop starts true, becomes false in onStop and is set true again in onStart. While
        // stopped, callbacks that check isStop, such as the user info results and error
        // display, do not update the UI.
        isStop = false;
    }


    /**
     * Same refresh as in onResume: the unread count needs a network check, while the chat list
     * request is always made.
     */
    public void onAnonyReceiveMsgEvent() {
        if (isNetworkAvailable()) {
            mPresenter.loadUnreadMsgCount();
        }
        mPresenter.getChatMessageList();
    }

    /**
     * The local variable hides the field of the same name, so the dialog shown here is never
     * stored on the activity.
     */
    public void showReportedDialog() {
        if (!mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            ReportedShowDialog reportedShowDialog = ReportedShowDialog.newInstance();
            if (reportedShowDialog != null) {
                reportedShowDialog.show(getFragmentManager(), "report");
            }

        }
    }


    @Override
    public void hideLoading() {
        hideKPLoading();
    }

    /**
     * The heart count is kept apart from the chat count, and the badge shows their sum. For
     * example, chat 5 with heart 3 gives a total of 8.
     */
    @Override
    public void showChatRedBadge(int count) {
        mHeartCount = count;
        int total = mChatCount + mHeartCount;
        showChatCount(total);
    }

    /**
     * Chooses the badge from the total. 0 hides both views, and 150 shows "99+" on the wide red
     * background. 50 shows "50" on the chat badge. Other values, such as 8, hide the chat badge
     * and show the number on the heart badge.
     */
    private void showChatCount(int total) {
        if (total == 0) {
            mChatRedImageView.setVisibility(View.GONE);
            mChatRedHeartImageView.setVisibility(View.GONE);
        } else {
            mChatRedImageView.setVisibility(View.VISIBLE);
            if (total > 99) {
                mChatRedImageView.setText("99+");
                mChatRedImageView.setBackground(getResources().getDrawable(R.drawable.anonymous_red_math_open_bg));
                mChatRedHeartImageView.setVisibility(View.GONE);
            } else if (total > 10 && total < 99) {
                mChatRedImageView.setText(String.valueOf(total));
                mChatRedImageView.setBackground(getResources().getDrawable(R.drawable.anonymous_red_math_bg));
                mChatRedHeartImageView.setVisibility(View.GONE);
            } else {
                mChatRedImageView.setVisibility(View.GONE);
                mChatRedHeartImageView.setText(String.valueOf(total));
                mChatRedHeartImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Public entry for the same unread-count and chat-list refresh as onAnonyReceiveMsgEvent.
     */
    public void showChatUnreadCount() {
        if (isNetworkAvailable()) {
            mPresenter.loadUnreadMsgCount();
        }
        mPresenter.getChatMessageList();
    }

    @Override
    public void showHideChatRedBadge(int count) {
        // Stores the chat half of the badge sum and redraws it with the current heart count.
        mChatCount = count;
        int total = mChatCount + mHeartCount;
        showChatCount(total);
    }

    @Override
    public void showError(String msg) {
        // While the activity is stopped, the error leaves the loading view alone.
        if (isStop)
            hideKPLoading();
    }

    /**
     * Reads the user's registration id from the common PreferenceManager. With cached info and a
     * network, a user without the peekaboo flag gets a loading view and getAnonyUserInfo, while a
     * flagged user gets getAnonymousUserInfo with no loading view. A cached flag of 0 opens
     * GuideActivity and finishes, whether or not the network is up. With no cache, a request is
     * made only when the network is available.
     */
    public void onDiscover() {
        String booId = com.telmetia.common.PreferenceManager.getInstance().getRegisterBooId();
        String data = SharedPreferencesUtil.share().getString("com.telmetia.discover.anonymous.ANONYMOUS_USER_INFO");
        if (data != null) {
            AnonymousUserInfo userInfo = GsonUtil.get().fromJson(data, AnonymousUserInfo.class);
            if (isNetworkAvailable()) {
                if (!SharedPreferencesUtil.share().getBoolean(AnonymousActivity.ANONY_PERMISSION_PEEKABOO)) {
                    showKPLoading();
                    mPresenter.getAnonyUserInfo(booId);
                } else {
                    mPresenter.getAnonymousUserInfo(booId);
                }
            }
            if (userInfo.getFlag() == 0) {
                LOGUtils.LOGE("getFlag======1111");
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            if (isNetworkAvailable()) {
                showKPLoading();
                mPresenter.getAnonyUserInfo(booId);
            }
        }
    }

    /**
     * Public path that always shows the loading view and requests getAnonyUserInfo, provided the
     * network is available.
     */
    public void getAnonymousUserInfo() {
        String booId = com.telmetia.common.PreferenceManager.getInstance().getRegisterBooId();
        if (isNetworkAvailable()) {
            showKPLoading();
            mPresenter.getAnonyUserInfo(booId);
        }
    }


    /**
     * Without READ_CONTACTS this asks for it, and a grant shows loading, filters contacts with
     * true and broadcasts a contact-permission-changed action for other components. A denial shows
     * an explanation dialog, and its cancel closes the activity and clears the peekaboo flag. With
     * the permission already held, the presenter filters contacts with the caller's argument.
     */
    private void onPremission(final boolean isPremission) {
        PermissionManager manager = PermissionManager.getInstance();
        if (!manager.hasPermission("android.permission.READ_CONTACTS")) {
            manager.requestPermissions(this,
                    new PermissionManager.OnRequestListener() {
                        @Override
                        public void onSuccess() {
                            showKPLoading();
                            mPresenter.filterLocalContact(true);
                            Intent intent = new Intent("com.telmetia.home.CONTACT_PERMISSION_CHANGED");
                            sendBroadcast(intent);
                        }
                    }, "android.permission.READ_CONTACTS");
            manager.setNoGrantedListener(new PermissionManager.OnNoGrantedListener() {
                @Override
                public void onNoGranted(Permission permission) {
                    if (!permission.granted) {
                        PermissionDialogUtil.show(AnonymousActivity.this, getResources().getString(R.string.permission_contact_title), getResources().getString(R.string.permission_peek_contact_content), new PermissionDialogUtil.DialogInterface() {
                            @Override
                            public void clickCancel() {
                                mBackImageView.setVisibility(View.VISIBLE);
                                mTitleTextView.setVisibility(View.VISIBLE);
                                closeActivity();
                                SharedPreferencesUtil.share().save(ANONY_PERMISSION_PEEKABOO, false);

                            }
                        });
                    }
                }
            });
        } else {
            mPresenter.filterLocalContact(isPremission);
        }
    }


    /**
     * The presenter reports a contact count, and contacts are uploaded first in every case. A
     * count above 3, such as 4, shows UselessContactDialog and reveals the toolbar and container.
     * A count of 3 or less goes on to the random poll-user check.
     */
    @Override
    public void showLocalContact(Integer count) {
        hideKPLoading();
        uploadContact();
        if (count > 3) {
            if (!mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
                uselessContactDialog = UselessContactDialog.newInstance();
                uselessContactDialog.show(getFragmentManager(), "useless");
                mBackImageView.setVisibility(View.VISIBLE);
                mTitleTextView.setVisibility(View.VISIBLE);
                mFlContainer.setVisibility(View.VISIBLE);
            }
        } else {
            judeContactLessThan2();


        }
    }

    /**
     * Acts only while the activity is started and alive. Flag 1 with 2 or more reports shows the
     * reported dialog, and flag 1 with fewer runs the permission step. Any other flag does nothing
     * here.
     */
    @Override
    public void showSucessUserInfo(AnonymousUserInfo anonymousUserInfo) {
        if (isStop && !mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            hideKPLoading();
            if (anonymousUserInfo.getFlag() == 1) {
                if (anonymousUserInfo.getUserInfo().getReportNumber() >= 2) {
                    showReportedDialog();
                } else {
                    onPremission(false);
                    isSendPoll = 5;
                }

            }

        }
    }

    /**
     * Like showSucessUserInfo, but once the peekaboo flag is true and the poll tab is active, it
     * also loads the poll fragment through initPollDay. Any flag other than 1 opens GuideActivity
     * and finishes.
     */
    @Override
    public void showSucessAnonyUserInfo(AnonymousUserInfo anonymousUserInfo) {
        if (isStop && !mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            hideKPLoading();
            if (anonymousUserInfo.getFlag() == 1) {
                if (anonymousUserInfo.getUserInfo().getReportNumber() >= 2) {
                    showReportedDialog();
                } else {
                    onPremission(false);
                    if (SharedPreferencesUtil.share().getBoolean(AnonymousActivity.ANONY_PERMISSION_PEEKABOO)) {
                        if (mIsPollSelected) {
                            initPollDay();
                        }
                    }
                }
            } else {
                LOGUtils.LOGE("getFlag======3333");
                LOGUtils.LOGE("getFlag======22222");
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The network error is shown as a failure toast, and only while the activity is started and
     * alive.
     */
    @Override
    public void showInteretError() {
        if (isStop && !mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            hideKPLoading();
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
        }
    }

    /**
     * Shows a retry dialog tagged "OK" instead of a toast, under the same started-and-alive guard.
     */
    @Override
    public void showErrorInternet() {
        if (isStop && !mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
            hideKPLoading();
            AnonymousInfoRetryDialog fragment = AnonymousInfoRetryDialog.newInstance();
            fragment.show(getFragmentManager(), "OK");
        }
    }


    /**
     * Fetches random poll users on the io scheduler and handles them on the main thread. Two or
     * more users set the peekaboo flag. Unless onResume has already done it, the flow then reveals
     * the views, picks the tab and loads the unread count. Here cached info must also carry flag
     * 1, otherwise no tab is chosen. A null list or fewer than two users shows
     * DiscoverContactDialog, and an error only hides the loading view.
     */
    private void judeContactLessThan2() {
        AnonymousRepository.getInstance()
                .getRandomPollUserList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PollUser>>() {
                    @Override
                    public void accept(List<PollUser> list) throws Exception {
                        if (list != null && list.size() >= 2) {
                            hideKPLoading();
                            SharedPreferencesUtil.share().save(AnonymousActivity.ANONY_PERMISSION_PEEKABOO, true);
                            if(isSendPollCount != 1){
                                mBackImageView.setVisibility(View.VISIBLE);
                                mTitleTextView.setVisibility(View.VISIBLE);
                                mFlContainer.setVisibility(View.VISIBLE);

                                String data = SharedPreferencesUtil.share().getString("com.telmetia.discover.anonymous.ANONYMOUS_USER_INFO");
                                if (data != null) {
                                    AnonymousUserInfo userInfo = GsonUtil.get().fromJson(data, AnonymousUserInfo.class);
                                    if (userInfo.getFlag() == 1) {
                                        if (userInfo.getUserInfo().getReportNumber() >= 2) {
                                            showReportedDialog();
                                        } else {
                                            initPollData();

                                        }

                                    }
                                }else{
                                    initPollData();

                                }

                                if (isNetworkAvailable()) {
                                    mPresenter.loadUnreadMsgCount();
                                }
                            }
                        } else {
                            hideKPLoading();
                            mBackImageView.setVisibility(View.VISIBLE);
                            mTitleTextView.setVisibility(View.VISIBLE);
                            if (!mComtext.isDestroyed() && !mComtext.isFinishing() && mComtext != null) {
                                discoverContactDialog = DiscoverContactDialog.newInstance();
                                discoverContactDialog.show(getFragmentManager(), "discoverContactDialog");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideKPLoading();
                    }
                });
    }


    /**
     * Always replaces the container with a new PollFragment and uses the guide poll title instead
     * of the normal poll title.
     */
    private void initPollDay() {
        if (mComtext != null && !mComtext.isFinishing() && !mComtext.isDestroyed()) {
            mCurrent = POLL_SHOW;
            mPollImageView.setImageResource(R.drawable.anonymous_icon_selected_poll);
            mChatImageView.setImageResource(R.drawable.anonymous_icon_chat_unselected);
            mTitleTextView.setText(getResources().getString(R.string.anonymous_guide_boo_poll));
            FragmentTransaction transaction = mFragmentMangager.beginTransaction();
            transaction.replace(R.id.fl_container, PollFragment.newInstance());
            transaction.commitAllowingStateLoss();
            mIsPollSelected = true;
            mIsChatSelected = false;
        }
    }


    /**
     * Routes a locally computed unread count into the heart half of the badge sum.
     */
    public void hideAnonyChatPoint(int localUnreadCount) {
        showChatRedBadge(localUnreadCount);
    }

    /**
     * Opens PollActivity with a slide-up transition and sets the global isonclick flag. The
     * handler clears the flag CLICK_TIME milliseconds later.
     */
    public void createPoll() {
        Intent intent = new Intent(this, PollActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
        AppcationClass.isonclick = true;
        handler.sendEmptyMessageDelayed(0, CLICK_TIME);
    }

    /**
     * Opens AnonyLoveActivity with the same slide-up transition, without touching the click flag.
     */
    public void anonymousChat() {
        Intent intent = new Intent(this, AnonyLoveActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 400 is handled, and it repeats the permission step with true so that
        // an already granted permission filters with true.
        if (requestCode == 400)
            onPremission(true);
    }

    private AnonymousBottomSelectView mAnonyMainView_wop=null;
    private AnonymousBottomSelectView loadAnonyMainView() {
        // onBack removes this view from the layout, drops the reference and clears the select
        // flag, so the next back press is handled as usual again. onPublishAnony does nothing.
        mAnonyMainView_wop = new AnonymousBottomSelectView(this, new AnonymousBottomSelectView.OnViewTouchListener() {
            @Override
            public void onBack() {
                mRelAnonymousPoll.removeView(mAnonyMainView_wop);
                mAnonyMainView_wop=null;
                SharedPreferencesUtil.share().save(ANONY_PERMISSION_PEEKABOO_SELECT, false);
            }

            @Override
            public void onPublishAnony() {

            }
        });
        return mAnonyMainView_wop;
    }
    private boolean finishOnBack = true;
    @Override
    public void onBackPressed() {
        if(mAnonyMainView_wop != null){
            finishOnBack = mAnonyMainView_wop.onBackFinish();
        }else{
            finishOnBack = true;
        }
        if(finishOnBack)
            super.onBackPressed();
    }

    /**
     * 显示titlebar上的loading动画
     */
    public void showTitleLoading(){
        try {
            chat_list_loading.setVisibility(View.VISIBLE);
            String pkgName = getPackageName();
            Uri uri = Uri.parse("res://" + pkgName + "/2131361827");
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build();
            chat_list_loading.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new, empty ContactRequest to the presenter's upload call, and only when the network
     * is available. It is called from showLocalContact before the count is checked.
     */
    private void uploadContact() {
        if (isNetworkAvailable()) {
            ContactRequest contactRequest = new ContactRequest();
            mPresenter.uploadContract(contactRequest);
        }
    }


}
