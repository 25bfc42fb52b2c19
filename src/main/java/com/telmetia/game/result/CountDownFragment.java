/*
 * Shows the end-of-game screen as a full-screen, transparent, immersive dialog in one of two
 * modes, chosen by the IS_REQUEST_PAGE argument. One is a countdown page that shows the score with
 * a timer and extra-life or no-thanks choices. The other is a result page with the final score,
 * best score, ranking text, grade icons and an animated experience bar. newInstance packs the
 * arguments, onCreate reads them into fields, onCreateView binds the views, and onViewCreated
 * installs the key listener, fills the views for the chosen mode and wires the clicks. User
 * choices and the countdown's end go to the EventListener; a shared isClick flag blocks repeat
 * taps until a delayed Runnable sets it back.
 */
package com.telmetia.game.result;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.AutofitTextView;
import com.telmetia.app.sinch.AudioPlayer;
import com.telmetia.app.util.AppUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.game.game2.activity.GameRankListActivity;
import com.telmetia.game.game2.activity.SingleGamePlayActivity;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.widget.CountDownView;
import com.telmetia.game.widget.CustomProgressBar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class CountDownFragment extends DialogFragment implements View.OnClickListener {
    private static final String PARAM_FROM = "from";

    private static final String PARAM_TYPE = "type";

    private static final String PARAM_GAME_RESULT = "game_result";

    private static final String PARAM_BASE_SCORE = "base_score";

    private static final String PARAM_HAS_ROBOT = "has_robot";

    private static final String COUNT_DOWN_SCORE = "count_down_score";

    private static final String IS_REQUEST_PAGE = "is_request_page";

    private static final String PARAM_GAME_ID = "game_id";

    private static final String PARAM_MSG_ID = "msg_id";

    /**
     * Defaults to the empty string only when no arguments exist; if arguments are present without
     * a message id, onCreate overwrites it with null, and initSetView then hides the challenge
     * button because "".equals(null) is false.
     */
    private String msgId = "";


    public static final int GAME_RESULT_WIN = 0x01;
    public static final int GAME_RESULT_DEFEAT = 0x00;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_count_down)
    CountDownView tvCountDown;

    @BindView(R.id.tv_rankinglist)
    TextView tvRankinglist;
    Unbinder unbinder;
    private EventListener mEventListener;

    @BindView(R.id.score_text)
    TextView scoreText;
    @BindView(R.id.tv_result_score)
    AutofitTextView tvResultScore;

    @BindView(R.id.showscore)
    ConstraintLayout showscore;

    @BindView(R.id.score_view)
    ConstraintLayout scoreView;
    @BindView(R.id.tv_base_score)
    TextView tvBaseScore;

    @BindView(R.id.cl_vs_card)
    ConstraintLayout clVsCard;
    @BindView(R.id.customProgressBar)
    CustomProgressBar customProgressBar;
    @BindView(R.id.tv_now_grade)
    ImageView tvNowGrade;

    @BindView(R.id.tv_next_grade)
    ImageView tvNextGrade;

    @BindView(R.id.tv_experience_size)
    TextView tvExperienceSize;

    @BindView(R.id.show_pause)
    RelativeLayout showPause;

    @BindView(R.id.video_dialog_iv)
    SimpleDraweeView videoDialogIv;

    @BindView(R.id.tv_add_score)
    TextView tvAddScore;

    @BindView(R.id.tv_extra_life)
    TextView tvExtraLife;

    @BindView(R.id.tv_no_thanks)
    TextView tvNoThanks;
    @BindView(R.id.iv_result_icon)
    ImageView ivResultIcon;
    @BindView(R.id.iv_result_label)
    ImageView ivResultLabel;
    @BindView(R.id.win_text)
    TextView winText;

    @BindView(R.id.btn_continue)
    TextView btnContinue;

    @BindView(R.id.tv_challenge_frirnd)
    TextView tvChallengeFrirnd;


    @BindView(R.id.lav_ribbon)
    LottieAnimationView lavRibbon;

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Score text shown unchanged, in tvScore on the countdown page or tvResultScore on the result
     * page, and substituted into the best-score text when the result counts as an upgrade.
     */
    private String countDownScore;

    private ResultModel resultModel;

    /**
     * True selects the countdown page and false the result page; it drives view visibility in
     * initView and the key handling in onViewCreated.
     */
    private boolean isShowResultPage = false;

    private String gameID;
    /**
     * Selects which ranking texts and buttons myBaseScore shows; only the values 1, 2 and 3 are
     * handled, and any other value leaves the content text unset in the upgrade branch.
     */
    private int type;
    @BindString(R.string.s_c_accept)
    String accept;
    @BindString(R.string.s_1_more_round)
    String oneMoreRound;
    @BindString(R.string.s_change_opponent)
    String changeOpponent;
    @BindString(R.string.s_common_play_again)
    String waitForResponding;

    private boolean isShowingNetworkAnim;
    @BindString(R.string.s_opponent_left)
    String yourOpponentLeft;
    private float networkBeginPosition;

    /**
     * @param score 倒计时后最终的分数
     */
    public static CountDownFragment newInstance(String score, boolean isResult, ResultModel resultModel, String game_id, String msgID, int type) {
        // The result model is stored under the PARAM_BASE_SCORE key and read back under the same
        // key in onCreate, so ResultModel must be Serializable; the two keys must stay paired.
        CountDownFragment fragment = new CountDownFragment();
        Bundle args = new Bundle();
        args.putString(COUNT_DOWN_SCORE, score);
        args.putBoolean(IS_REQUEST_PAGE, isResult);
        args.putSerializable(PARAM_BASE_SCORE, resultModel);
        args.putString(PARAM_GAME_ID, game_id);
        args.putString(PARAM_MSG_ID, msgID);
        args.putInt(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isNetworkAvailable() {
        // A new InterfaceManagement is built on each call and asked about the fragment's current
        // context, so this should only be called while the fragment is attached.
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        return mInterfaceManagement.isNetworkConnected(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field keeps its declared default, so isShowResultPage stays
        // false and the result page is built; myBaseScore would then read a null resultModel.
        if (EmptyUtil.isNotEmpty(args)) {
            countDownScore = args.getString(COUNT_DOWN_SCORE);
            isShowResultPage = args.getBoolean(IS_REQUEST_PAGE);
            resultModel = (ResultModel) args.getSerializable(PARAM_BASE_SCORE);
            gameID = args.getString(PARAM_GAME_ID);
            msgId = args.getString(PARAM_MSG_ID);
            type = args.getInt(PARAM_TYPE);

        }

        // Converted from 24 dp to pixels once here, so the value matches the device density.
        networkBeginPosition = DisplayUtil.dpToPx(24);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The overlay is hidden until a choice or the countdown's end shows it with the loading
        // animation.
        View root = inflater.inflate(R.layout.layout_count_down_result, container);
        unbinder = ButterKnife.bind(this, root);
        showPause.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the countdown page (isShowResultPage true), every non-volume key is consumed by
        // returning true, so back cannot close the dialog. On the result page, its key-up is reported
        // to the listener and still passed on by returning false. Volume keys always pass through
        // so the device volume keeps working. mEventListener must be set before any key reaches
        // the result page.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        result = false;
                        break;
                    default:
                        if (!isShowResultPage) {
                            if (event.getAction() == KeyEvent.ACTION_UP)
                                mEventListener.onDialogBackPressed();
                            result = false;
                        } else {
                            result = true;
                        }
                        break;
                }
                return result;
            }
        });
        // initView must run before initEvent so the views are filled for the chosen mode before
        // any click can reach onClick.
        initView();
        initEvent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to come before super.onActivityCreated, because DialogFragment sets
        // the dialog's content there, and Window.requestFeature throws once content has been
        // added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Transparent background, zero dim and MATCH_PARENT size let the layout cover the whole
        // screen without the usual dialog frame or shade.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().dimAmount = 0.0f;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //修改底部导航栏
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Immersive-sticky fullscreen flags hide the status and navigation bars, which return only
        // briefly after a swipe.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same window setup is repeated on every resume because the system UI flags can be
        // cleared while the dialog is in the background, for example after the bars have been
        // shown.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().dimAmount = 0.0f;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //修改底部导航栏
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    /**
     * Hides the loading overlay that the extra-life, no-thanks and countdown-finish paths show;
     * those paths never hide it themselves.
     */
    public void cleanLoading() {
        showPause.setVisibility(View.GONE);
    }

    private void initView() {
        // Only the countdown page starts the timer; on the result page the CountDownView is never
        // started, so its finish callback does not fire there.
        if (isShowResultPage) {
            //没有倒计时后的分数
            tvScore.setText(countDownScore);
            tvCountDown.startCountdown();
        } else {
            //有倒计时后的分数
            tvResultScore.setText(countDownScore);
        }
        // The listener is attached right after startCountdown; finish() is the path taken when the
        // user makes no choice before time runs out.
        tvCountDown.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void start() {

            }

            @Override
            public void finish() {
                // The null checks cover a finish arriving after onDestroyView, when ButterKnife's
                // unbind has set the bound view fields to null. The overlay and onNoThanks then
                // match a tap on the no-thanks button.
                if (showPause != null && videoDialogIv != null) {
                    showPause.setVisibility(View.VISIBLE);
                    showLoading(videoDialogIv);
                    mEventListener.onNoThanks();
                }

            }
        });

        // Each pair of views is toggled in opposite directions, so exactly one of the score areas
        // (showscore or scoreView) is visible for a given mode.
        tvRankinglist.setVisibility(isShowResultPage ? View.GONE : View.VISIBLE);
        ivBack.setVisibility(isShowResultPage ? View.GONE : View.VISIBLE);
        showscore.setVisibility(isShowResultPage ? View.VISIBLE : View.GONE);
        scoreView.setVisibility(!isShowResultPage ? View.VISIBLE : View.GONE);
        // The result data is read only on the result page, so a null resultModel is tolerated on
        // the countdown page.
        if (!isShowResultPage) {
            myBaseScore(resultModel);
        }


    }

    /**
     * Called from myBaseScore before its per-type switch, so the switch can still override the
     * challenge button's visibility set here.
     */
    private void initSetView(boolean isWin) {
        ivResultIcon.setVisibility(isWin ? View.VISIBLE : View.GONE);
        winText.setText(isWin ? AppUtil.getString(R.string.s_new_best) : AppUtil.getString(R.string.s_common_your_score));
        lavRibbon.setVisibility(isWin ? View.VISIBLE : View.GONE);
        ivResultLabel.setImageResource(isWin ? R.drawable.game_ic_result_win_label : R.drawable.game_ic_result_file_label);
        // An empty message id shows the challenge button and any other value hides it, including
        // null.
        if ("".equals(msgId)) {
            tvChallengeFrirnd.setVisibility(View.VISIBLE);
        } else {
            tvChallengeFrirnd.setVisibility(View.GONE);
        }
        // The ribbon animation is loaded from the ribbon.json asset and played only once, and only
        // for a win, matching the view being shown only then.
        if (isWin) {
            lavRibbon.setAnimation("ribbon.json");
            lavRibbon.loop(false);
            lavRibbon.playAnimation();
        }
    }

    private void initEvent() {
        // showPause also gets this listener but has no case in onClick, so it only becomes
        // clickable and swallows touches meant for the views under the overlay.
        ivBack.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        tvExtraLife.setOnClickListener(this);
        tvNoThanks.setOnClickListener(this);
        tvChallengeFrirnd.setOnClickListener(this);
        showPause.setOnClickListener(this);
        tvRankinglist.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The listener is called only while isClick is true; the flag is then cleared and
                // the run Runnable restores it 500 ms later, so a double tap sends one
                // onCloseClick.
                if (EmptyUtil.isNotEmpty(mEventListener)&&isClick) {
                    mEventListener.onCloseClick();
                    isClick = false;
                  handler.postDelayed(run,500);
                }
                break;
            case R.id.tv_rankinglist:
                if (isClick) {
                    isClick = false;
                    handler.postDelayed(run,500);
                    // This cast needs the host activity to be a SingleGamePlayActivity, and it
                    // throws ClassCastException otherwise; this branch also works without
                    // mEventListener being set.
                    SingleGamePlayActivity sgp= (SingleGamePlayActivity) getActivity();
                    Intent intent = new Intent(sgp, GameRankListActivity.class);
                    intent.putExtra("gameId",gameID);
                    intent.putExtra("type",1);
                    sgp.intentTo(intent);
                }
                break;
            case R.id.tv_extra_life:
                if (EmptyUtil.isNotEmpty(mEventListener)&&isClick) {
                    mEventListener.onExtraLife();
                    showPause.setVisibility(View.VISIBLE);
                    showLoading(videoDialogIv);
                    // The extra-life path waits 5000 ms before isClick is set back, ten times
                    // longer than the other buttons, so the overlay's choices stay locked while
                    // the extra life is being set up.
                    handler.postDelayed(run,5000);
                    tvCountDown.stopCountdown();
                    isClick = false;
                }
                break;
            case R.id.tv_no_thanks:
                if (EmptyUtil.isNotEmpty(mEventListener)&&isClick) {
                    mEventListener.onNoThanks();
                    showPause.setVisibility(View.VISIBLE);
                    showLoading(videoDialogIv);
                    // The countdown is stopped because the finish listener set in initView would
                    // otherwise also show the overlay and call onNoThanks.
                    tvCountDown.stopCountdown();
                    isClick = false;
                    handler.postDelayed(run,500);
                }
                break;
            case R.id.btn_continue:
                if (EmptyUtil.isNotEmpty(mEventListener)&&isClick) {
                    mEventListener.onPlayArgin();
                    isClick = false;
                    handler.postDelayed(run,500);
                }
                break;
            case R.id.tv_challenge_frirnd:
                if (EmptyUtil.isNotEmpty(mEventListener)&&isClick) {
                    mEventListener.onChallengeFrirnd();
                    handler.postDelayed(run,500);
                    isClick = false;
                }
                break;
        }
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Shared tap guard for every case in onClick: each handled click clears it, and the run
     * Runnable sets it back after a delay.
     */
    private boolean isClick= true;
    /**
     * 是不是游戏结束回调，返回主页面
     * 游戏过程中对主页面的点击关闭动作
     */
    public interface EventListener {
        /**
         * Sent when the back icon on the result page is tapped.
         */
        void onCloseClick();

        /**
         * Sent on the key-up of any non-volume key while the result page is shown.
         */
        void onDialogBackPressed();

        //获取额外生命
        void onExtraLife();

        //未获取生命
        void onNoThanks();

        //重新开始游戏
        void onPlayArgin();

        /**
         * Sent from the challenge button, which initSetView shows only when the message id is
         * empty.
         */
        void onChallengeFrirnd();

    }
int i =10;
    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host's state has been
        // saved, where commit would throw; the cost is that the add can be lost if the activity is
        // then recreated.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    private void myBaseScore(ResultModel resultModel) {

        // The current level is saved to preferences before any views are filled, whatever the
        // upgrade outcome.
        GamePreferenceManager.getInstance().setMyGrade("" + resultModel.getData().getCurrent_level());
        // Takes the "upgrade" branch when the data reports one: the best-score text uses this
        // round's countDownScore, a new-record sound plays and the win layout is shown.
        if (resultModel.getData().isUpgrade()) {
            tvBaseScore.setText(String.format(getResources().getString(R.string.s_var_best_score), countDownScore));
            AudioPlayer audioPlayer = new AudioPlayer(getActivity());
            audioPlayer.gameSound(R.raw.new_record);
            initSetView(true);
            // The beaten count is getCounts() minus getTop_member(); for example 10 and 4 give 6,
            // which picks the plural format with "6", while a result of 0 or 1 picks the singular
            // format.
            switch (type) {
                case 1:
                    tvContent.setVisibility(View.VISIBLE);
                    // A count of exactly 1 skips the subtraction and shows the first-player text.
                    if (resultModel.getData().getCounts() == 1) {
                        tvContent.setText(getResources().getString(R.string.s_1st_player));
                    } else {
                        if (resultModel.getData().getCounts() - resultModel.getData().getTop_member() <= 1) {
                            tvContent.setText(String.format(getResources().getString(R.string.s_var_1_beat), "" + (resultModel.getData().getCounts() - resultModel.getData().getTop_member())));
                        } else {
                            tvContent.setText(String.format(getResources().getString(R.string.s_var_beat), "" + (resultModel.getData().getCounts() - resultModel.getData().getTop_member())));
                        }
                    }
                    break;
                case 2:
                    // Type 2 hides the content view, yet still picks its text. When the count is
                    // above 1 and getCounts() equals getTop_member(), say 3 and 3, the text is the
                    // nice-try string; otherwise it is the beat-friend string.
                    tvChallengeFrirnd.setVisibility(View.INVISIBLE);
                    tvRankinglist.setVisibility(View.GONE);
                    tvContent.setVisibility(View.GONE);
                    if (resultModel.getData().getCounts() == 1) {
                        tvContent.setText(getResources().getString(R.string.s_1st_player));
                    } else {
                        if (resultModel.getData().getCounts() > 1 && resultModel.getData().getCounts() - resultModel.getData().getTop_member() == 0) {
                            tvContent.setText(getResources().getString(R.string.s_nice_try));
                        } else {
                            tvContent.setText(getResources().getString(R.string.s_beat_friend));
                        }
                    }
                    break;
                case 3:
                    // Type 3 uses the same rule as type 1 with the chatroom format strings, but it
                    // never changes tvContent's visibility. For example, 5 and 4 give 1, which
                    // picks the singular chatroom text.
                    tvChallengeFrirnd.setVisibility(View.INVISIBLE);
                    tvRankinglist.setVisibility(View.GONE);
                    if (resultModel.getData().getCounts() == 1) {
                        tvContent.setText(getResources().getString(R.string.s_1st_player));
                    } else {
                        if (resultModel.getData().getCounts() - resultModel.getData().getTop_member() <= 1) {
                            tvContent.setText(String.format(getResources().getString(R.string.s_var_chatroom_beat_1), "" + (resultModel.getData().getCounts() - resultModel.getData().getTop_member())));
                        } else {
                            tvContent.setText(String.format(getResources().getString(R.string.s_var_chatroom_beat), "" + (resultModel.getData().getCounts() - resultModel.getData().getTop_member())));
                        }
                    }
                    break;
            }
        } else {
            // Without an upgrade, the ranking-list button stays visible only for type 1, the
            // stored best score is shown instead of this round's score, and the content text is
            // always the nice-try string.
            switch (type) {
                case 1:
                    tvRankinglist.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvRankinglist.setVisibility(View.GONE);
                    break;
                case 3:
                    tvRankinglist.setVisibility(View.GONE);
                    break;
            }
            initSetView(false);
            tvBaseScore.setText(String.format(getResources().getString(R.string.s_var_best_score), "" + resultModel.getData().getBest_score()));
            tvContent.setText(getResources().getString(R.string.s_nice_try));
        }

        // When the two next-level thresholds differ, the icons start one level down. For example,
        // level 5 first shows 4 and 5, and onAnimationEnd or upGrade later switches them to 5 and
        // 6. Equal thresholds show 5 and 6 from the start.
        if (resultModel.getData().getBefore_next_expe() != resultModel.getData().getNext_expe()) {
            tvNowGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level() - 1)));
            tvNextGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level())));

        } else {
            tvNowGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level())));
            tvNextGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level() + 1)));

        }
        // The maximum is set from getBefore_next_expe() before the animated fill, so the starting
        // bar is scaled against the earlier threshold.
        customProgressBar.setMaxProgress(resultModel.getData().getBefore_next_expe());

        customProgressBar.setProgressToBeforeExpe(resultModel.getData().getBefore_expe(), resultModel.getData().getBefore_next_expe(), resultModel.getData().getCurrent_expe(), resultModel.getData().getNext_expe(), "" + resultModel.getData().getCurrent_level());

        customProgressBar.setOnAnimationEndListener(new CustomProgressBar.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // Each callback here null-checks the views it touches because the animation can
                // end after onDestroyView has unbound them.
                if (tvNowGrade != null && tvNextGrade != null) {
                    tvNowGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level())));
                    tvNextGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level() + 1)));
                }
            }

            @Override
            public void onProgressFull() {
                if (customProgressBar != null) {
                    // The bar is pulsed horizontally from 1 to 1.1 and back to 1 over 300 ms when
                    // it fills.
                    ObjectAnimator animatorProgressX = ObjectAnimator.ofFloat(customProgressBar, "scaleX", 1f, 1.1f, 1f).setDuration(300);
                    animatorProgressX.start();
                }
            }

            @Override
            public void hideScore() {
                if (tvExperienceSize != null) {
                    tvExperienceSize.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void upGrade(String level) {
                // The point flag is only computed while it is still false, so once judgeIsChange
                // has set it to true this path never resets it.
                if (getActivity() != null && !GamePreferenceManager.newInstance(getActivity()).getIsHavePoint()) {
                    boolean pointVisibility = GameGradeIcon.judgeIsChange(level);
                    GamePreferenceManager.newInstance(getActivity()).setIsHavePoint(pointVisibility);
                }
                if (tvNowGrade != null && tvNextGrade != null) {
                    tvNowGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level())));
                    tvNextGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level() + 1)));
                }
            }
        });
        // The experience text is set last; hideScore makes the view invisible, but nothing in this
        // class shows it again.
        tvExperienceSize.setText(resultModel.getData().getExpe_rate());
    }

    public void showLoading(SimpleDraweeView my_image_animview) {
        // getActivity() is null once the fragment has been detached; the resulting exception is
        // caught and printed, and the drawee view is then left without a new animation.
        try {
            String packname = getActivity().getPackageName();
            // animated loading image, referenced by its resource id
            Uri uri = Uri.parse("res://" + packname + "/2131361827");
            DraweeController controller;
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            // Auto-play is turned on so the animated image starts as soon as it has loaded, with
            // no explicit start call.
            controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build();
            my_image_animview.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created with the looper of the thread that builds the fragment, so the run Runnable executes
     * on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Only re-enables taps; every handled click in onClick posts this Runnable with a delay to end
     * its lockout.
     */
    Runnable run = new Runnable() {
        public void run() {
            isClick = true;
        }
    };
}
