/*
 * Shows the end-of-game result as a full-screen, transparent dialog. onCreate reads the result
 * model, outcome code, origin and robot flag from the arguments. onCreateView binds the views and
 * fills them in initView: grade icons, score texts, the animated experience bar, win, defeat or
 * draw artwork, and a button set chosen first by the robot flag and then by origin. onViewCreated
 * wires the click and key handlers. User actions leave through EventListener, and the host can
 * restyle the continue button through updateUIContinueBtn. The onCloseitem flag is shared between
 * the close handlers and the progress-bar callbacks, so animations stop changing the views once
 * closing has begun.
 */
package com.telmetia.game.result;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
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
import com.telmetia.app.BooApplication;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.AppUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.widget.CustomProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GameResultFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Outcome codes passed to newInstance; isWin matches only 1 and isDefeat only 0, so any other
     * value, 2 included, takes the draw branch in initView.
     */
    public final static int GAME_RESULT_DEFEAT = 0;
    public final static int GAME_RESULT_WIN = 1;
    public final static int GAME_RESULT_DRAW = 2;
    /**
     * Argument keys written by newInstance and read back in onCreate; both places must use the
     * same key.
     */
    private static final String PARAM_GAME_RESULT = "game_result";
    private final static String PARAM_FROM = "from";
    private static final String PARAM_HAS_ROBOT = "has_robot";
    private static final String PARAM_SHOW_DATA = "show_data";
    /**
     * These strings are loaded from resources when the views are bound. onClick and
     * updateUIContinueBtn compare button text against them with equals, so a button's text must
     * match one of them exactly to trigger its branch.
     */
    @BindString(R.string.s_change_opponent)
    String changeOpponent;
    @BindString(R.string.s_1_more_round)
    String oneMoreRound;
    @BindString(R.string.s_c_accept)
    String accept;
    @BindString(R.string.s_common_wait_respond)
    String waitForResponding;
    @BindString(R.string.s_opponent_left)
    String yourOpponentLeft;

    @BindView(R.id.lav_ribbon)
    LottieAnimationView lavRibbon;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_add_score)
    TextView tvAddScore;
    @BindView(R.id.tv_now_grade)
    ImageView tvNowGrade;
    @BindView(R.id.tv_next_grade)
    ImageView tvNextGrade;
    @BindView(R.id.cl_vs_card)
    ConstraintLayout clVsCard;
    @BindView(R.id.iv_result_icon)
    ImageView ivResultIcon;
    @BindView(R.id.iv_result_label)
    ImageView ivResultLabel;
    @BindView(R.id.btn_continue)
    TextView btnContinue;
    @BindView(R.id.btn_leave)
    TextView btnLeave;
    @BindView(R.id.btn_return)
    RelativeLayout btnReturn;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_experience_size)
    TextView tvExperienceSize;
    @BindView(R.id.customProgressBar)
    CustomProgressBar customProgressBar;
    @BindView(R.id.tv_result)
    AppCompatTextView tvResult;
    @BindView(R.id.tv_rankinglist)
    TextView tvRankinglist;
    @BindView(R.id.tv_result_score)
    AutofitTextView tvResultScore;
    @BindView(R.id.onemore)
    TextView onemore;
    /**
     * Returned by the bind call in onCreateView and released in onDestroyView, which nulls every
     * bound view field.
     */
    Unbinder unbinder;
    /**
     * Set by the host through setEventListener; the click handlers and the key listener check it
     * for null before each call.
     */
    private EventListener mEventListener;
    /**
     * game result
     */
    private int gameResult;

    /**
     * from Discover or not
     */
    private int from;

    /**
     * game result data
     */
    private ResultModel resultModel;

    /**
     * When true it takes precedence over the origin check in initView, so the robot layout is used
     * whatever from holds.
     */
    private boolean hasRobot;


    /**
     * Packs all four values into the arguments bundle so they survive the fragment being
     * recreated. The result model goes in through putSerializable, so it must be serializable.
     */
    public static GameResultFragment newInstance(ResultModel resultModel, int gameResult, int from, boolean hasRobot) {
        GameResultFragment fragment = new GameResultFragment();

        Bundle args = new Bundle();
        args.putSerializable(PARAM_SHOW_DATA, resultModel);
        args.putInt(PARAM_GAME_RESULT, gameResult);
        args.putInt(PARAM_FROM, from);
        args.putBoolean(PARAM_HAS_ROBOT, hasRobot);
        fragment.setArguments(args);

        return fragment;
    }

    /*
       是否有网络
    * */
    public boolean isNetworkAvailable() {
        // Creates a new checker on every call and asks it about the fragment's current context.
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        return mInterfaceManagement.isNetworkConnected(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: gameResult 0, which isDefeat treats as
        // a defeat; from 0 and hasRobot false, which select the return-only layout; and
        // resultModel null.
        Bundle args = getArguments();
        if (EmptyUtil.isNotEmpty(args)) {
            gameResult = args.getInt(PARAM_GAME_RESULT);
            from = args.getInt(PARAM_FROM);
            hasRobot = args.getBoolean(PARAM_HAS_ROBOT);
            resultModel = (ResultModel) args.getSerializable(PARAM_SHOW_DATA);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_game_result, container);
        // Views must be bound before initView, because initView writes to them at once; the click
        // listeners are added later, in onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();

        // The ribbon plays for wins and draws, since isDefeat is true only for code 0.
        if (!isDefeat()) {
            lavRibbon.setVisibility(View.VISIBLE);
            lavRibbon.playAnimation();
        }
        // Releasing any key except volume up or down marks the dialog as closing and notifies the listener.
        // Returning false still lets the dialog handle the key itself, so back keeps its default
        // behaviour.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        break;

                    default:
                        // Checking ACTION_UP gives one notification per key press rather than one
                        // on down and another on up. onCloseitem is set before the listener runs,
                        // so progress-bar callbacks that arrive during closing make no change.
                        if (event.getAction() == KeyEvent.ACTION_UP && EmptyUtil.isNotEmpty(mEventListener)) {
                            onCloseitem = true;
                            mEventListener.onDialogBackPressed(gameResult);
                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same window setup as onActivityCreated again, keeping the dialog full
        // screen, transparent and undimmed when it returns to the foreground.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().dimAmount = 0.0f;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(5380);
        // Clearing the flag on resume lets the progress-bar callbacks update the icons and
        // animation again if the dialog comes back after a close was signalled.
        onCloseitem = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, because the dialog gets its
        // content there and the window rejects feature requests after content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().dimAmount = 0.0f;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(5380);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allowed avoids the exception a normal commit throws after the
        // host has saved its state; the cost is that this dialog may not be restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * init view
     */

    private void initView() {
        // When the pre-game threshold differs from the current one, the icons start one level
        // back. With current_level 5 they show 4 and 5 until onAnimationEnd moves them to 5 and 6.
        // When the thresholds are equal they show 5 and 6 from the start.
        if (resultModel.getData().getBefore_next_expe() != resultModel.getData().getNext_expe()) {
            tvNowGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level() - 1)));
            tvNextGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level())));
        } else {
            tvNowGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level())));
            tvNextGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level() + 1)));
        }


        tvAddScore.setText(resultModel.getData().getScore_rate());
        tvExperienceSize.setText(resultModel.getData().getExpe_rate());
        // Appending the empty string turns the score into text before it is set.
        tvResultScore.setText(resultModel.getData().getCurrent_socre() + "");
        // The bar starts on the pre-game threshold scale. setProgressToBeforeExpe receives the
        // before and current experience, both thresholds, and the level as a string, and drives
        // the callbacks below.
        customProgressBar.setMaxProgress(resultModel.getData().getBefore_next_expe());

        customProgressBar.setProgressToBeforeExpe(resultModel.getData().getBefore_expe(), resultModel.getData().getBefore_next_expe(), resultModel.getData().getCurrent_expe(), resultModel.getData().getNext_expe(), resultModel.getData().getCurrent_level() + "");
        // These callbacks can fire after the dialog is gone. isAdded guards resource and view
        // access, and onCloseitem suppresses visual changes once closing has started.
        customProgressBar.setOnAnimationEndListener(new CustomProgressBar.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                if (isAdded()) {
                    if (onCloseitem) {
                        return;
                    } else {
                        tvNowGrade.setImageResource(GameGradeIcon.getGradeIcon("" + resultModel.getData().getCurrent_level()));
                        tvNextGrade.setImageResource(GameGradeIcon.getGradeIcon("" + (resultModel.getData().getCurrent_level() + 1)));
                    }
                }
            }

            @Override
            public void onProgressFull() {
                if (isAdded()) {
                    if (onCloseitem) {
                        return;
                    } else {
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(customProgressBar, "scaleX", 1, 1.1f, 1);
                        scaleX.setDuration(300);
                        scaleX.start();
                    }
                }
            }

            @Override
            public void hideScore() {
                if (isAdded()) {
                    // Checked for null because unbind sets the bound views to null when the view
                    // is destroyed.
                    if (tvExperienceSize != null)
                        tvExperienceSize.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void upGrade(String level) {
                // The preference is written only while it is false, so once it holds true this
                // callback never sets it back.
                if (!GamePreferenceManager.getInstance().getIsHavePoint()) {
                    GamePreferenceManager.getInstance().setIsHavePoint(GameGradeIcon.judgeIsChange(level));
                }

            }
        });
        // Outcome styling: a win colours the added score red, while defeat and draw both colour it
        // green.
        if (isWin()) {
            ivResultIcon.setImageResource(R.drawable.game_ic_result_win_icon);
            ivResultLabel.setImageResource(R.drawable.game_ic_result_win_label);
            tvResult.setText(R.string.s_common_victory);
            tvAddScore.setTextColor(getResources().getColor(R.color.game_score_red));
        } else if (isDefeat()) {
            ivResultIcon.setImageResource(R.drawable.game_ic_result_defeat_icon);
            ivResultLabel.setImageResource(R.drawable.game_ic_result_defeat_label);
            tvResult.setText(R.string.s_common_defeat);
            tvAddScore.setTextColor(getResources().getColor(R.color.game_score_green));
        } else {
            ivResultIcon.setImageResource(R.drawable.game_ic_result_draw_icon);
            ivResultLabel.setImageResource(R.drawable.game_ic_result_draw_label);
            tvResult.setText(R.string.s_common_draw);
            tvAddScore.setTextColor(getResources().getColor(R.color.game_score_green));
        }

        // Robot layout: continue shows the opponent-left text on gray, leave takes the primary
        // background, and return is hidden. That text matches neither oneMoreRound nor accept, so
        // tapping continue passes the network check and then does nothing.
        if (hasRobot) {
            btnContinue.setText(yourOpponentLeft);
            Drawable drawableTop1 = getResources().getDrawable(R.drawable.game_icon_again);
            drawableTop1.setBounds(0, 0, 0, 0);
            btnContinue.setCompoundDrawables(null, null, null, null);

            btnContinue.setBackgroundResource(R.drawable.shape_game_result_gray_bg);
            btnContinue.setTextColor(getResources().getColor(R.color.white));

            ivBack.setVisibility(View.VISIBLE);
            btnContinue.setVisibility(View.VISIBLE);
            btnLeave.setVisibility(View.VISIBLE);
            btnReturn.setVisibility(View.INVISIBLE);

            btnLeave.setBackgroundResource(R.drawable.shape_game_start_match_bg);
            btnLeave.setCompoundDrawables(null, null, null, null);

            btnLeave.setTextColor(getResources().getColor(R.color.white));

            btnContinue.setPadding(0, 0, 0, 0);
        } else if (isFromDiscover()) {
            btnContinue.setText(oneMoreRound);
            btnLeave.setText(changeOpponent);
            btnLeave.setTextColor(getResources().getColor(R.color.game_green));
            btnLeave.setBackgroundResource(R.drawable.shape_game_result_transparent_bg);
            btnContinue.setVisibility(View.VISIBLE);
            btnLeave.setVisibility(View.VISIBLE);
            btnReturn.setVisibility(View.INVISIBLE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            btnContinue.setVisibility(View.INVISIBLE);
            btnLeave.setVisibility(View.INVISIBLE);
            btnReturn.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * init event
     */
    private void initEvent() {
        // All five clickable views go to the single onClick, which tells them apart by view id.
        ivBack.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        btnLeave.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        tvRankinglist.setOnClickListener(this);
    }

    /**
     * is win
     *
     * @return true/false
     */
    private boolean isWin() {
        return GAME_RESULT_WIN == gameResult;
    }

    /**
     * is defeat
     *
     * @return true/false
     */
    private boolean isDefeat() {
        return GAME_RESULT_DEFEAT == gameResult;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void updateUIContinueBtn(String value) {
        // Returns without effect once the view is destroyed, because unbind has nulled the
        // buttons. The value chooses one of four styles by exact match with the bound strings, and
        // the text is set last in every case. For example, passing the accept text shows the
        // onemore hint and the accept background, and a later tap reaches onAcceptClick through
        // the accept branch in onClick.
        if (btnContinue != null && btnLeave != null) {

            // Waiting style: continue turns gray and leave becomes a green-text transparent
            // button. A tap on continue in this state matches no branch in onClick, so it does
            // nothing.
            if (waitForResponding.equals(value)) {
                onemore.setVisibility(View.INVISIBLE);
                Drawable drawableTop1 = getResources().getDrawable(R.drawable.game_icon_again);
                drawableTop1.setBounds(0, 0, 0, 0);
                btnContinue.setCompoundDrawables(null, null, null, null);
                btnContinue.setBackgroundResource(R.drawable.shape_game_result_gray_bg);
                btnContinue.setTextColor(getResources().getColor(R.color.white));

                btnLeave.setBackgroundResource(R.drawable.shape_game_result_transparent_bg);
                btnLeave.setCompoundDrawables(null, null, null, null);
                btnLeave.setTextColor(getResources().getColor(R.color.game_green));
                btnContinue.setPadding(0, 0, 0, 0);

            } else if (yourOpponentLeft.equals(value)) {
                onemore.setVisibility(View.INVISIBLE);
                Drawable drawableTop2 = getResources().getDrawable(R.drawable.game_icon_again);
                drawableTop2.setBounds(0, 0, 0, 0);
                btnContinue.setCompoundDrawables(null, null, null, null);
                btnContinue.setBackgroundResource(R.drawable.shape_game_result_gray_bg);
                btnContinue.setTextColor(getResources().getColor(R.color.white));


                btnLeave.setBackgroundResource(R.drawable.shape_game_start_match_bg);
                btnLeave.setTextColor(getResources().getColor(R.color.white));
                btnLeave.setCompoundDrawables(null, null, null, null);
                btnContinue.setPadding(0, 0, 0, 0);
            } else if (accept.equals(value)) {
                onemore.setVisibility(View.VISIBLE);
                Drawable drawableTop = getResources().getDrawable(R.drawable.game_icon_again);
                drawableTop.setBounds(0, 0, 0, 0);
                btnContinue.setCompoundDrawables(null, null, null, null);
                btnContinue.setPadding(0, 0, 0, 0);

                btnContinue.setBackgroundResource(R.drawable.shape_game_result_accept_bg);
                btnContinue.setTextColor(getResources().getColor(R.color.white));


                btnLeave.setCompoundDrawables(null, null, null, null);

                btnLeave.setBackgroundResource(R.drawable.shape_game_result_transparent_bg);
                btnLeave.setTextColor(getResources().getColor(R.color.game_green));

            } else {
                onemore.setVisibility(View.INVISIBLE);
                Drawable drawableTop3 = getResources().getDrawable(R.drawable.game_icon_again);
                drawableTop3.setBounds(0, 0, drawableTop3.getMinimumWidth(), drawableTop3.getMinimumHeight());
                btnContinue.setCompoundDrawables(null, null, null, null);
                btnContinue.setBackgroundResource(R.drawable.shape_game_start_match_bg);
                btnContinue.setTextColor(getResources().getColor(R.color.white));

                btnLeave.setCompoundDrawables(null, null, null, null);
                btnLeave.setBackgroundResource(R.drawable.shape_game_result_gray_bg);
                btnLeave.setTextColor(getResources().getColor(R.color.white));
            }

            btnContinue.setText(value);
        }
    }

    /**
     * from Discover or not
     */
    private boolean isFromDiscover() {
        // Only the value 2 counts as coming from the rematch origin.
        return 2 == from ? true : false;
    }

    DialogTypeBase1 dialogType1_wop;

    private void showNoNetWorkDialog() {
        // Each call builds and shows a new dialog and stores it in the field. Its first button
        // asks the listener to close the game screen, and the other callbacks do nothing.
        dialogType1_wop = new DialogTypeBase1(getActivity(), true, -1, "", AppUtil.getString(R.string.s_common_network_disconnected), null, AppUtil.getString(R.string.ok), DialogTypeBase1.DialogType.RED, "",
                null, false, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                mEventListener.onCloseGamePlayActivity();
            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onClose() {

            }
        });
        dialogType1_wop.show();
    }

    private void loadAvatar(ImageView imageView, String avaUrl) {
        if (TextUtils.isEmpty(avaUrl)) {
            imageView.setImageResource(R.drawable.me_avatar);
        }
        // Glide loads with the application context, so the request is not tied to this fragment's
        // lifecycle. The placeholder and error image is the default avatar, the result is cropped
        // to a circle, and the original data is cached on disk.
        Glide.with(BooApplication.applicationContext)
                .asBitmap()
                .load(avaUrl)  //加载需要显示的网络图片
                .apply(new RequestOptions().placeholder(R.drawable.me_avatar)    //占位符
                        .error(R.drawable.me_avatar)  //失败
                        .diskCacheStrategy(DiskCacheStrategy.DATA)  //原始图片
                        .transform(new CircleCrop()))//转换
                .into(imageView); //设置图片的控件
    }

    /**
     * Set by the back icon and by a key release, cleared in onResume, and read by the progress-bar
     * callbacks to stop changing the views while closing.
     */
    private boolean onCloseitem = false;

    @Override
    public void onClick(View v) {
        // Clicks that AppUtil.isFastDoubleClick(500) reports as too soon after the previous one
        // are dropped before any handling.
        if (AppUtil.isFastDoubleClick(500)) return;
        switch (v.getId()) {
            case R.id.btn_continue:
                if (isNetworkAvailable()) {
                    // The action follows the button's current text. One more round switches the
                    // text to waiting before notifying, so a second tap falls through both
                    // branches; accept only notifies. Any other text does nothing, and the button
                    // style stays unchanged until the host calls updateUIContinueBtn.
                    String val = btnContinue.getText().toString().trim();
                    if (oneMoreRound.equals(val)) {
                        btnContinue.setText(waitForResponding);
                        if (EmptyUtil.isNotEmpty(mEventListener)) {
                            mEventListener.onOneMoreRoundClick();
                        }
                    } else if (accept.equals(val)) {
                        if (EmptyUtil.isNotEmpty(mEventListener)) {
                            mEventListener.onAcceptClick();
                        }
                    }
                } else {
                    showNoNetWorkDialog();
                }
                break;
            case R.id.btn_leave:
                // Leave requires a connection, while return, back and rankings go to the listener
                // without a network check.
                if (!isNetworkAvailable()) {
                    showNoNetWorkDialog();
                    return;
                }

                if (EmptyUtil.isNotEmpty(mEventListener)) {
                    mEventListener.onChangeRivalClick();
                }
                break;
            case R.id.btn_return:

                if (EmptyUtil.isNotEmpty(mEventListener)) {
                    mEventListener.onReturnClick(gameResult);
                }

                break;
            case R.id.iv_back:
                if (EmptyUtil.isNotEmpty(mEventListener)) {
                    // The flag is set only when a listener exists, so without one the progress
                    // callbacks keep updating the views.
                    onCloseitem = true;
                    mEventListener.onCloseClick();
                }

                break;
            case R.id.tv_rankinglist:
                if (EmptyUtil.isNotEmpty(mEventListener)) {
                    mEventListener.onToRankList();
                }
                break;
        }
    }

    /**
     * The listener can be set or replaced at any time, since each handler reads the field when it
     * fires.
     */
    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * Callbacks to the host. The key listener and the return button pass the outcome code back, so
     * the host can act on the result.
     */
    public interface EventListener {
        /**
         * close click
         */
        void onCloseClick();

        void onDialogBackPressed(int gameResult);

        /**
         * one more round
         */
        void onOneMoreRoundClick();

        void onAcceptClick();

        /**
         * change rival click
         */
        void onChangeRivalClick();

        /**
         * return click
         */
        void onReturnClick(int type);

        void onToRankList();

        void onCloseGamePlayActivity();
    }
}
