/*
 * Drives the anonymous poll screen: it asks PollPresenter for the poll list, shows one poll at a
 * time on two stacked PollView cards, and sends answers, skips and reports back through the
 * presenter, which reports results through the PollContract.View methods here. The 1-based
 * position mPollCount picks mCurrentPoll from mPollList and is saved under the answer-position
 * preference key after each answer, skip, report and pause. Answer picks arrive as EventBus events
 * between onStart and onStop, and isAnswered, checked under LOCK, lets only one answer request
 * start until a result, error or mismatch path sets it back to true. When the list is used up, the
 * saved position and list are cleared, a wait time one hour ahead is stored, and
 * AnonymousActivity.onWaitPoll is called.
 */
package com.telmetia.discover.anonymous.main.poll;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.base.AnonyBaseFragment;
import com.telmetia.discover.anonymous.chat.room.event.AnonReceiveMsgEvent;
import com.telmetia.discover.anonymous.discover.DiscoverContactDialog;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.anonymous.main.model.PollMesageEvent;
import com.telmetia.discover.anonymous.main.poll.entity.PGCRequest;
import com.telmetia.discover.anonymous.main.poll.entity.Poll;
import com.telmetia.discover.anonymous.main.poll.entity.PollSkipRequest;
import com.telmetia.discover.anonymous.main.poll.entity.ReportEvent;
import com.telmetia.discover.anonymous.main.poll.entity.ReportOkEvent;
import com.telmetia.discover.anonymous.main.poll.entity.ReportRequest;
import com.telmetia.discover.anonymous.main.poll.entity.RetryEvent;
import com.telmetia.discover.anonymous.main.poll.entity.UGCRequest;
import com.telmetia.discover.anonymous.main.widget.PollRetryDialog;
import com.telmetia.discover.anonymous.main.widget.PollView;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.other.AppcationClass;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PollFragment extends AnonyBaseFragment implements PollContract.View {

    /**
     * Used below as a boolean preference key, not as a package name; when that preference is true,
     * onReport returns without opening the report flow.
     */
    public static final String ANONY_PERMISSION_PEEKABOO_SELECT = "package com.telmetia.discover.anonymous.main.anonyslecrView";
    /**
     * Static, so the guard is shared by every instance of this fragment; it makes the
     * check-and-clear of isAnswered a single step for both answer branches in onPollMessageEvent.
     */
    private static final Object LOCK = new Object();
    private AnimationDrawable mAnimationDrawable;
    /**
     * Six card backgrounds indexed by (position - 1) % 6, so poll 7 reuses the first one;
     * POLL_SIDE_BG is indexed the same way so both layers of a card match.
     */
    private int[] POLL_BG = new int[]{
            R.drawable.anonymous_poll_bg_1,
            R.drawable.anonymous_poll_bg_2,
            R.drawable.anonymous_poll_bg_3,
            R.drawable.anonymous_poll_bg_4,
            R.drawable.anonymous_poll_bg_5,
            R.drawable.anonymous_poll_bg_6};
    private int[] POLL_SIDE_BG = new int[]{
            R.drawable.anonymous_poll_side_bg_1,
            R.drawable.anonymous_poll_side_bg_2,
            R.drawable.anonymous_poll_side_bg_3,
            R.drawable.anonymous_poll_side_bg_4,
            R.drawable.anonymous_poll_side_bg_5,
            R.drawable.anonymous_poll_side_bg_6};
    @BindView(R.id.poll_loading)
    ImageView mLoadingImageView;
    @BindView(R.id.poll_view1)
    PollView mPollView1;
    @BindView(R.id.poll_view2)
    PollView mPollView2;
    @BindView(R.id.tv_poll_skip)
    TextView mSkipTextView;
    @BindView(R.id.tv_poll_progress)
    TextView mPollProgressTextView;
    @BindView(R.id.tv_poll_shuffle)
    TextView mShuffleTextView;
    @BindView(R.id.tv_poll_report)
    TextView mReportTextView;
    @BindView(R.id.fl_poll_container)
    FrameLayout mPollLinearLayout;
    private PollRetryDialog mPollRetryDialog;
    /**
     * 1-based index of the shown poll in mPollList; 0 is written to preferences to mean start
     * over, and the list loaders turn 0, or any value past the list size, into 1.
     */
    private int mPollCount = 1;
    private List<Poll> mPollList;
    private Poll mCurrentPoll;
    private PollContract.Presenter mPresenter;
    /**
     * Which card was sent off last: 0 after onPollView1, 1 after onPollView2; showPollViewData
     * uses it to put loaded data on the card that stays in front.
     */
    private int mPollView;
    private PollMesageEvent mPollMessageEvent;
    /**
     * Milliseconds that AppcationClass.isonclick stays true after a report tap, which blocks the
     * skip button for that time.
     */
    private final int CLICK_TIME = 1000;
    private LoadingDialog mLoadingDialog;
    /**
     * True while no answer request is running; the result, error and phone-mismatch paths set it
     * back to true, and onStop sets it false until onStart.
     */
    private volatile boolean isAnswered = true;
    /**
     * Set in onStop and cleared in onStart; showError checks it so the retry dialog is not shown
     * on a stopped fragment.
     */
    private boolean isDestroyed = false;
    public static PollFragment newInstance() {

        Bundle args = new Bundle();

        PollFragment fragment = new PollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_anonymous_poll;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields to the inflated mBaseView; the presenter gets this fragment
        // as its view and replies through the PollContract.View methods below.
        ButterKnife.bind(this, mBaseView);
        mPresenter = new PollPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // The presenter's reply comes back through showPollList or one of the error callbacks.
        mPresenter.getAllPoll();
        mLoadingImageView.setImageResource(R.drawable.anonymous_poll_loading);
        // The frame animation is read from the view's background; showProgress and hideProgress
        // check it for null before starting or stopping it.
        mAnimationDrawable = (AnimationDrawable) mLoadingImageView.getBackground();
        // throttleFirst passes only the first click in each one-second window, so rapid taps on
        // report reach onReport once.
        RxView.clicks(mReportTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PollFragment.this.onReport();
                    }
                });
    }


    public void showProgress() {
        // Brings the spinner above the cards and stops both cards from taking a new pick while a
        // request runs.
        mLoadingImageView.bringToFront();
        mLoadingImageView.setVisibility(View.VISIBLE);
        mPollView1.setCanNotClick();
        mPollView2.setCanNotClick();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    public void hideProgress() {
        mLoadingImageView.setVisibility(View.GONE);
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        // Both cards are reset with mCurrentPoll so they accept picks again, and skip is
        // re-enabled after onSkip disabled it.
        mPollView1.reset(mCurrentPoll);
        mPollView2.reset(mCurrentPoll);
        mSkipTextView.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the @Subscribe handlers run only
        // while the fragment is started.
        EventBus.getDefault().register(this);
        isDestroyed = false;
        // Undoes what onStop set; mPollCount is reloaded from the saved position so
        // showUGCPollList resumes at the poll the user left.
        isAnswered = true;
        mPollCount = SharedPreferencesUtil.share().getInt("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION");
    }

    @Override
    public void onStop() {
        // Stops event delivery and the presenter, then hides both loading indicators and unlocks
        // the cards so a later onStart begins clean of spinners.
        EventBus.getDefault().unregister(this);
        isDestroyed = true;
        super.onStop();
        mPresenter.stop();
        hideKPLoading();
        // Blocks answer events until onStart sets it true again.
        isAnswered = false;
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPollMessageEvent(PollMesageEvent pollMesage) {
        // The event carries the picked index, the phone of the chosen contact and the name and
        // phone lists the card showed.
        mPollMessageEvent = pollMesage;
        // Events that arrive before a list has loaded are dropped.
        if (mPollList == null) {
            return;
        }
        // Past the end of the list, e.g. 10 polls and mPollCount 11: a wait until one hour from
        // now (3600000 ms) is stored, the position and cached list are cleared, and the activity
        // switches to its wait screen.
        if (mPollCount > mPollList.size()) {
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME", System.currentTimeMillis() + 3600000L);
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
            AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
            anonymousActivity.onWaitPoll();
            return;
        }

        // This branch is the offline path. It resets the cards after 1 s and restores the status
        // bar after 4 s.
        if (!isNetworkAvailable()) {
            // Only message codes are posted; the handler at the bottom does the work, and
            // isAnswered is left as it was so a later event can still answer.
            handler.sendEmptyMessageDelayed(9999, 1000);
            ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
            handler.sendEmptyMessageDelayed(9998, 4000);
            return;
        }
        if (mCurrentPoll == null) {
            return;
        }


        // Type 1 polls are answered with a UGCRequest and type 2 with a PGCRequest; other types
        // send nothing. Only the first event that finds isAnswered true starts a request.
        if (mCurrentPoll.getType() == 1) {
            synchronized (LOCK) {
                if (isAnswered) {
                    isAnswered = false;
                    createUgcRequest(pollMesage);
                }
            }
        }

        if (mCurrentPoll.getType() == 2) {
            synchronized (LOCK) {
                if (isAnswered) {
                    isAnswered = false;
                    createPgcRequest(pollMesage);
                }
            }
        }


    }

    private void createUgcRequest(PollMesageEvent pollMesage) {
        // Copies the poll's level, tid, id and fromId and the event's pick and phone into the
        // request.
        UGCRequest ugcRequest = new UGCRequest();
        ugcRequest.setLevel(mCurrentPoll.getLevel());
        ugcRequest.setTid(mCurrentPoll.getTid());
        ugcRequest.setPicked(pollMesage.getPicked());
        ugcRequest.setPhone(pollMesage.getPhone());
        ugcRequest.setQid(mCurrentPoll.getId());
        ugcRequest.setFromid(mCurrentPoll.getFromId());
        // Both cards are locked before any check, so a second pick can't arrive while this one is
        // decided.
        mPollView1.setCanNotClick();
        mPollView2.setCanNotClick();

        // When the pick index is larger than the name list, nothing is sent and neither the cards
        // nor isAnswered are reset here.
        if (pollMesage.getPicked() <= pollMesage.getNames().size()) {
            if (isNetworkAvailable()) {
                // The request goes out only when the event's phone equals the entry at the picked
                // index of the current poll's own phone list; e.g. picked 2 with phones [a, b, c]
                // needs the event phone to equal c.
                if (pollMesage.getPhone().equals(mCurrentPoll.getPhones().get(pollMesage.getPicked()))) {
                    showProgress();
                    mPresenter.answerUGCPoll(ugcRequest);
                } else {
                    // On a mismatch the pick is discarded and the cards are unlocked so the user
                    // can pick again.
                    hideProgress();
                    isAnswered = true;
                    mPollView1.reset(mCurrentPoll);
                    mPollView2.reset(mCurrentPoll);
                }
            } else {
                // Offline: only the toast and the status bar restore are scheduled; isAnswered
                // stays false.
                ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                handler.sendEmptyMessageDelayed(9998, 4000);
            }
        }
    }

    private void createPgcRequest(PollMesageEvent pollMesage) {
        // Unlike the UGC request, this one carries the full name and phone lists the card showed,
        // taken from the event.
        PGCRequest pgcRequest = new PGCRequest();
        pgcRequest.setQid(mCurrentPoll.getId());
        pgcRequest.setPhone(pollMesage.getPhone());
        pgcRequest.setPicked(pollMesage.getPicked());
        pgcRequest.setName_list(pollMesage.getNames());
        pgcRequest.setPhone_list(pollMesage.getPhones());
        mPollView1.setCanNotClick();
        mPollView2.setCanNotClick();
        if (pollMesage.getPicked() <= pollMesage.getNames().size()) {
            if (isNetworkAvailable()) {
                // Here the picked phone is checked against the event's own phone list, not the
                // current poll's; e.g. picked 0 with event phones [x, y] needs the event phone to
                // equal x.
                if (pollMesage.getPhones().get(pollMesage.getPicked()).equals(pollMesage.getPhone())) {
                    showProgress();
                    mPresenter.answerPGCPoll(pgcRequest);
                } else {
                    hideProgress();
                    isAnswered = true;
                    mPollView1.reset(mCurrentPoll);
                    mPollView2.reset(mCurrentPoll);
                }
            } else {
                ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                handler.sendEmptyMessageDelayed(9998, 4000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent reportEvent) {
        // Without a current poll there is nothing to report.
        if (mCurrentPoll == null) return;
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setFromid(mCurrentPoll.getFromId());
        reportRequest.setQid(mCurrentPoll.getId());
        reportRequest.setType(mCurrentPoll.getType());
        // Level and tid are sent only for type 1 polls; other types send 0 and an empty tid.
        if (mCurrentPoll.getType() == 1) {
            reportRequest.setLevel(mCurrentPoll.getLevel());
            reportRequest.setTid(mCurrentPoll.getTid());
        } else {
            reportRequest.setLevel(0);
            reportRequest.setTid("");
        }
        if (isNetworkAvailable()) {
            mPresenter.reportPoll(reportRequest);
        } else {
            ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
            handler.sendEmptyMessageDelayed(9998, 4000);
        }
        // The activity is told the report is done whether or not the request was sent.
        AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
        anonymousActivity.onReportOk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportOkEvent(ReportOkEvent reportOkEvent) {
        // Stores the current position, then showPollDetail moves to the next poll.
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", mPollCount);
        showPollDetail();
    }

    /**
     * Advances to the next poll after an answer or report and animates the card swap; showPGCPoll
     * does the same after a skip.
     */
    private void showPollDetail() {
        if (getActivity() == null) {
            return;
        }
        // Uses >= because mPollCount is incremented only below: with 10 polls and mPollCount 10,
        // the last poll has been handled, so the round ends and mPollCount becomes 0.
        if (mPollCount >= mPollList.size()) {
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME", System.currentTimeMillis() + 3600000L);
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
            AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
            anonymousActivity.onWaitPoll();
            mPollCount = 0;
        } else {
            // Clears the saved PGC name before the next poll loads; showPGCPoll does not do this.
            SharedPreferencesUtil.share().save("poll_PGC_NAME", null);
            mPollCount++;
            mPollProgressTextView.setText(mPollCount + "/" + mPollList.size());
            // mPollCount is 1-based, so poll n sits at index n - 1; e.g. going from 3 to 4 shows
            // mPollList.get(3) on background (4 - 1) % 6 = 3.
            mCurrentPoll = mPollList.get(mPollCount - 1);
            int position = (mPollCount - 1) % 6;

            // Type 2 cards get their contents from the presenter, which replies through
            // showPollViewData; the shuffle button is offered only for them.
            if (mCurrentPoll.getType() == 2) {
                initPGCData(mCurrentPoll);
                mShuffleTextView.setVisibility(View.VISIBLE);
            } else {
                mShuffleTextView.setVisibility(View.GONE);
            }

            // The new poll's background goes on the card that stays, then the other card is
            // animated away; the branch depends only on whether mPollView2 is visible.
            if (mPollView2.getVisibility() == View.VISIBLE) {
                mPollView1.setPollBackground(getResources().getDrawable(POLL_BG[position]));
                mPollView1.setPollSideBackground(getResources().getDrawable(POLL_SIDE_BG[position]));
                onPollView2();
            } else {
                mPollView2.setPollBackground(getResources().getDrawable(POLL_BG[position]));
                mPollView2.setPollSideBackground(getResources().getDrawable(POLL_SIDE_BG[position]));
                onPollView1();
            }
        }
    }


    /**
     * Same advance as showPollDetail, used after a skip; it keeps the saved PGC name and loads
     * type 2 data through initPollPGCData instead of initPollData.
     */
    private void showPGCPoll() {
        if (getActivity() == null) {
            return;
        }
        if (mPollCount >= mPollList.size()) {
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_WATI_TIME", System.currentTimeMillis() + 3600000L);
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
            SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
            AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
            anonymousActivity.onWaitPoll();
            mPollCount = 0;
        } else {
            mPollCount++;
            mPollProgressTextView.setText(mPollCount + "/" + mPollList.size());
            mCurrentPoll = mPollList.get(mPollCount - 1);
            int position = (mPollCount - 1) % 6;
            if (mCurrentPoll.getType() == 2) {
                initPGCPollData(mCurrentPoll);
                mShuffleTextView.setVisibility(View.VISIBLE);
            } else {
                mShuffleTextView.setVisibility(View.GONE);
            }
            if (mPollView2.getVisibility() == View.VISIBLE) {
                mPollView1.setPollBackground(getResources().getDrawable(POLL_BG[position]));
                mPollView1.setPollSideBackground(getResources().getDrawable(POLL_SIDE_BG[position]));
                onPollView2();
            } else {
                mPollView2.setPollBackground(getResources().getDrawable(POLL_BG[position]));
                mPollView2.setPollSideBackground(getResources().getDrawable(POLL_SIDE_BG[position]));
                onPollView1();
            }
        }
    }


    /**
     * Asks the presenter to refill a type 2 poll with the flag false; shuffle and showPollDetail
     * use this, while the first display uses the variant with true below.
     */
    private void initPGCData(Poll mCurrentPoll) {
        LOGUtils.LOGE("initPGCData===3333333333");
        mPresenter.initPollData(mCurrentPoll, false);
    }


    /**
     * Variant with the flag true, called only from showPollData when a list is first shown.
     */
    private void initPGCDData(Poll mCurrentPoll) {
        LOGUtils.LOGE("initPGCDData===222222222");
        mPresenter.initPollData(mCurrentPoll, true);
    }

    private void initPGCPollData(Poll poll) {
        LOGUtils.LOGE("initPGCPollData===");
        mPresenter.initPollPGCData(poll, false);
    }

    @OnClick(R.id.tv_poll_shuffle)
    public void onShuff(View view) {
        // Shuffle is ignored while a request is running; onShuffle repeats the same check.
        if (mLoadingImageView.getVisibility() != View.VISIBLE) {
            onShuffle();
        }
    }

    @OnClick(R.id.tv_poll_skip)
    public void onSkip(View view) {
        // Blocked for CLICK_TIME after a report tap and while a request is running.
        if (AppcationClass.isonclick || mLoadingImageView.getVisibility() == View.VISIBLE)
            return;
        if (isNetworkAvailable()) {
            // Stays disabled until hideProgress, showSkipResult or showInteretError enables it, so
            // one tap sends one skip.
            mSkipTextView.setEnabled(false);
            onSkip();
        } else {
            ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
            handler.sendEmptyMessageDelayed(9998, 4000);
        }
    }

    public void onReport() {
        // Each call sets the click flag and posts message 0 to clear it one second later, even
        // when the method returns early below.
        handler.sendEmptyMessageDelayed(0, CLICK_TIME);
        AppcationClass.isonclick = true;
        if (mLoadingImageView.getVisibility() == View.VISIBLE || SharedPreferencesUtil.share().getBoolean(ANONY_PERMISSION_PEEKABOO_SELECT))
            return;
        if (isNetworkAvailable()) {
            AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
            anonymousActivity.onReportClick();
        } else {
            ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
            handler.sendEmptyMessageDelayed(9998, 4000);
        }
    }

    public void onShuffle() {
        if (mLoadingImageView.getVisibility() == View.VISIBLE) {
            return;
        }


        if (mCurrentPoll != null) {
            initPGCData(mCurrentPoll);
        }
    }

    public void onSkip() {
        // Sends the level, type, id and tid of the current poll; the skip callback showSkipResult
        // then saves the position and calls showPGCPoll.
        if (mCurrentPoll != null) {
            PollSkipRequest pollSkipRequest = new PollSkipRequest();
            pollSkipRequest.setLevel(mCurrentPoll.getLevel());
            pollSkipRequest.setType(mCurrentPoll.getType());
            pollSkipRequest.setQid(mCurrentPoll.getId());
            pollSkipRequest.setTid(mCurrentPoll.getTid());
            if (isNetworkAvailable()) {
                showProgress();
                mPresenter.skipPoll(pollSkipRequest);
            } else {
                ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                handler.sendEmptyMessageDelayed(9998, 4000);
            }
        }
    }

    /**
     * Sends mPollView1 off to the left while mPollView2 grows into place with the new poll.
     * mPollCount is already incremented, so the leaving card shows the previous poll,
     * mPollList.get(mPollCount - 2), on background (mPollCount - 2) % 6; e.g. at mPollCount 5 it
     * shows poll 4 on background 3.
     */
    public void onPollView1() {
        mPollView = 0;
        mPollView1.setVisibility(View.VISIBLE);
        mPollView2.setVisibility(View.VISIBLE);
        int position = (mPollCount - 2) % 6;
        mPollView1.setPollBackground(getResources().getDrawable(POLL_BG[position]));

        // The three animators run together for 500 ms: 2000 px left, 200 px down and a turn of
        // -22.5 degrees.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mPollView1, "translationX", 0, -2000)
                .setDuration(500);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mPollView1, "translationY", 0, 200)
                .setDuration(500);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPollView1, "rotation", 0, -22.5f).setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator2, objectAnimator, animator3);
        animatorSet.start();
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anonymous_enlarge_normal);
        mPollView2.setAnimation(mAnimation);
        mAnimation.start();

        mPollView2.initPoll(mCurrentPoll);
        mPollView1.initPoll(mPollList.get(mPollCount - 2));

        // When the fly-out ends, both cards are reset with the new current poll so picks work
        // again.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPollView1.reset(mCurrentPoll);
                mPollView2.reset(mCurrentPoll);
            }
        });
    }


    /**
     * Mirror of onPollView1 with the roles swapped: mPollView2 leaves with the previous poll and
     * mPollView1 takes mCurrentPoll; mPollView becomes 1 so showPollViewData fills mPollView1.
     */
    public void onPollView2() {
        mPollView = 1;
        mPollView2.setVisibility(View.VISIBLE);
        mPollView1.setVisibility(View.VISIBLE);
        int position = (mPollCount - 2) % 6;
        mPollView2.setPollBackground(getResources().getDrawable(POLL_BG[position]));

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mPollView2, "translationX", 0, -2000)
                .setDuration(500);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mPollView2, "translationY", 0, 200)
                .setDuration(500);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPollView2, "rotation", 0, -22.5f)
                .setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator2, objectAnimator, animator3);
        animatorSet.start();
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anonymous_enlarge_normal);
        mPollView1.setAnimation(mAnimation);
        mAnimation.start();

        mPollView1.initPoll(mCurrentPoll);
        mPollView2.initPoll(mPollList.get(mPollCount - 2));

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPollView1.reset(mCurrentPoll);
                mPollView2.reset(mCurrentPoll);
            }
        });
    }


    @Override
    public void hideLoading() {
        hideKPLoading();
        mLoadingImageView.setVisibility(View.GONE);
    }

    @Override
    public void showPollList(List<Poll> pollList) {

        mPollView2.setVisibility(View.VISIBLE);
        mPollView2.setVisibility(View.VISIBLE);
        hideKPLoading();
        hideProgress();
        mPollList = pollList;
        mPollCount = SharedPreferencesUtil.share().getInt("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION");


        if (mPollCount == 0) {
            mPollCount = 1;
        }

        if (mPollCount > pollList.size()) {
            mPollCount = 1;
        }
        mCurrentPoll = pollList.get(mPollCount - 1);
        LOGUtils.LOGE("mPollCount:" + mPollCount);
        showPollData();
    }

    @Override
    public void showError(int code, String msg) {
        hideKPLoading();
        mPollView2.setVisibility(View.GONE);
        mPollView2.setVisibility(View.GONE);
        hideProgress();
        isAnswered = true;
        mPollView1.reset(mCurrentPoll);
        mPollView2.reset(mCurrentPoll);
        hideLoading();
        if (code == 10) {
            mPollRetryDialog = PollRetryDialog.newInstance();
            // The dialog is shown only while the fragment is not stopped and the boolean
            // preference named getFragmentManager is false; onPause dismisses it.
            if (getFragmentManager() != null && !isDestroyed) {
                boolean isSelected = SharedPreferencesUtil.share().getBoolean("getFragmentManager");
                if (!isSelected) {
                    mPollRetryDialog.show(getChildFragmentManager(), "retry");
                }
            }
        }
    }

    @Override
    public void showPollOver() {
        hideKPLoading();
        PreferenceManager.getInstance().getRegisterBooId();
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
        AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
        anonymousActivity.showPollOver();
    }

    @Override
    public void showSkipResult() {
        mSkipTextView.setEnabled(true);
        hideProgress();
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", mPollCount);
        showPGCPoll();
    }

    @Override
    public void showAnswerPGCResult() {
        hideKPLoading();
        isAnswered = true;
        hideProgress();
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", mPollCount);
        showPollDetail();

    }

    @Override
    public void showReportResult() {
    }

    @Override
    public void showAnswerUGCResult() {
        isAnswered = true;
        hideProgress();
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", mPollCount);
        showPollDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetryEvent(RetryEvent retryEvent) {
        if (retryEvent.getType() == 0) {
            mPresenter.getAllPoll();
        }
    }

    @Override
    public void showWaitResult() {
        hideKPLoading();
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", 0);
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_POLL_LIST", null);
        AnonymousActivity anonymousActivity = (AnonymousActivity) getActivity();
        anonymousActivity.onWaitPoll();
    }

    @Override
    public void showPollViewData(Poll poll) {

        hideKPLoading();
        if (mPollView == 1) {
            mPollView1.initPoll(poll);
        } else {
            mPollView2.initPoll(poll);
        }
    }

    @Override
    public void showPGCPollViewData(Poll poll) {
        hideKPLoading();
        mPollView2.initPoll(poll);
    }

    @Override
    public void onPause() {
        SharedPreferencesUtil.share().save("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION", mPollCount);
        if (mPollRetryDialog != null && mPollRetryDialog.isAdded()) {
            mPollRetryDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; codes: 9999 resets both
     * cards, 9998 restores a translucent black status bar (alpha 50 of 255) after a toast, 0
     * clears the report-click flag.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9999:
                    mPollView2.reset(mCurrentPoll);
                    mPollView1.reset(mCurrentPoll);
                    break;
                case 9998:
                    // Skipped when the fragment is detached, since these messages run up to four
                    // seconds after they are posted.
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).showStatusBar(Color.argb(50, 0, 0, 0));
                    }
                    break;
                case 0:
                    AppcationClass.isonclick = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showUselessContactDialog() {
        DiscoverContactDialog.newInstance();
        SharedPreferencesUtil.share().getBoolean("getFragmentManager");
    }

    @Override
    public void showUGCPollList(List<Poll> pollLists) {
        hideKPLoading();
        hideProgress();
        mPollList = pollLists;
        if (mPollCount == 0) {
            mPollCount = 1;
        }

        if (mPollCount > pollLists.size()) {
            mPollCount = 1;
        }
        mCurrentPoll = pollLists.get(mPollCount - 1);
        showPollData();
    }

    @Override
    public void showUGCNum(int count) {
        if (count > 0) {
            mPresenter.getPollData();

        }

    }

    @Override
    public void showUGCPollListInfo(List<Poll> pollList) {
        // Hands the list to the presenter to store; nothing is displayed here.
        mPresenter.savePollUGC(pollList);
    }

    @Override
    public void showInteretError() {
        hideProgress();
        isAnswered = true;
        mPollView1.reset(mCurrentPoll);
        mPollView2.reset(mCurrentPoll);
        hideLoading();
        hideKPLoading();
        mLoadingImageView.setVisibility(View.GONE);
        mSkipTextView.setEnabled(true);
        if (getActivity() != null) {
            ToastUtil.showOnePageFailToast(getActivity(), getResources().getString(R.string.s_common_unable_refresh));
            handler.sendEmptyMessageDelayed(9998, 4000);
        }
    }

    @Override
    public void showNoLoading() {
        hideKPLoading();
    }

    @Override
    public void showLocalPGC() {
        if (isNetworkAvailable()) {
            showKPLoading();
            LOGUtils.LOGI("showKPLoading==========");
            mPresenter.getUGCPoll();
        } else {
            ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
            handler.sendEmptyMessageDelayed(9998, 4000);
        }

    }

    /**
     * Forwards each received anonymous chat message event to the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(AnonReceiveMsgEvent receiveMsgEvent) {
        ((AnonymousActivity) getActivity()).onAnonyReceiveMsgEvent();
    }

    /**
     * Shows mCurrentPoll on mPollView2 when a list is first loaded, on background (mPollCount - 1)
     * % 6, e.g. poll 8 uses background 1; type 2 polls get their contents from the presenter
     * through initPGCDData instead of initPoll.
     */
    private void showPollData() {
        int position = (mPollCount - 1) % 6;
        // getResources throws when the fragment is not attached, so the background line is the one
        // that is guarded.
        if (isAdded())
            mPollView2.setPollBackground(getResources().getDrawable(POLL_BG[position]));
        mPollProgressTextView.setText(mPollCount + "/" + mPollList.size());
        if (mCurrentPoll != null) {
            if (mCurrentPoll.getType() == 2) {
                mShuffleTextView.setVisibility(View.VISIBLE);
                initPGCDData(mCurrentPoll);
                LOGUtils.LOGE("mPollCount=====0000000");
            } else {
                mShuffleTextView.setVisibility(View.GONE);
                mPollView2.initPoll(mCurrentPoll);
            }
        }
    }
}
