/*
 * Runs a six-page intro pager whose pages are the decor views of six embedded tab activities,
 * started and driven through a LocalActivityManager that follows this activity's lifecycle. On a
 * page change the pager listener recolours the action button and the page dots and restarts that
 * page's animation, while scroll callbacks blend the header colours of the two pages in view. A
 * main-thread handler runs timed steps: it unlocks paging, fades in and slides up the intro views,
 * and clears the isonclick flag that blocks repeated taps. The buttons open the terms and privacy
 * pages, a login dialog, age selection or the main screen, and a return with request code 111
 * resets the pager to its first page.
 */
package com.telmetia.user.booguide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.ColorUtil;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.user.UserStatisticsHelper;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.booguide.adapter.MyPagerAdapter;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.booguide.adapter.Tab2Activity;
import com.telmetia.user.booguide.adapter.Tab3Activity;
import com.telmetia.user.booguide.adapter.Tab4Activity;
import com.telmetia.user.booguide.adapter.Tab5Activity;
import com.telmetia.user.booguide.adapter.Tab6Activity;
import com.telmetia.user.booguide.widget.LoginBottomDialog;
import com.telmetia.user.booguide.widget.MyViewPager;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.signin.SignInActivity;
import com.telmetia.user.terms.WebActivity;

import java.util.ArrayList;
import java.util.List;

import mytypeface.BooTextView;

/**
 * Also the pager's touch listener, which restarts the page animations when a swipe starts at
 * either end of the pager or when the finger lifts.
 */
public class GuideWelcomeActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.image_login_name_icon_one)
    ImageView imageLoginNameIconOne;
    @BindView(R.id.image_login_name_icon_two)
    ImageView imageLoginNameIconTwo;
    @BindView(R.id.image_login_name_icon_three)
    ImageView imageLoginNameIconThree;
    @BindView(R.id.image_login_name_icon_four)
    ImageView imageLoginNameIconFour;
    @BindView(R.id.image_login_name_icon_five)
    ImageView imageLoginNameIconFive;
    @BindView(R.id.image_login_name_icon_six)
    ImageView imageLoginNameIconSix;
    @BindView(R.id.bt_terms)
    BooTextView btTerms;
    @BindView(R.id.bt_priacy)
    BooTextView btPriacy;
    /**
     * Debounce flag: set by every button, by back press and by a page drag, and cleared by handler
     * message 0, so a second tap within CLICK_TIME is ignored.
     */
    private boolean isonclick;
    /**
     * Delay in milliseconds before message 0 clears isonclick.
     */
    private final int CLICK_TIME = 1500;
    /**
     * Static so other code can reach the pager, for example to lock or unlock paging; it is
     * assigned in onCreate before initView uses it.
     */
    public static MyViewPager mPager;
    @BindView(R.id.txt_already_name)
    TextView txt_already_name;
    @BindView(R.id.txt_error_email)
    TextView txt_error_email;
    @BindView(R.id.txt_name_terms)
    TextView txtNameTerms;
    @BindView(R.id.txt_login)
    TextView txtLogin;
    @BindView(R.id.bt_login_ok)
    TextView btLoginOk;
    private List<View> listViews; // Tab页面列表
    private Intent tab1Intent;
    private Intent tab2Intent;
    private Intent tab3Intent;
    private Intent tab4Intent;
    private Intent tab5Intent;
    private Intent tab6Intent;
    /**
     * Index (0 to 5) of the selected page, set in onPageSelected; read by scroll blending,
     * restored in onResume and passed as a string extra to the sign-up, login and phone screens.
     */
    private int currentItemNum = 0;
    /**
     * X positions in pixels of the last move and the initial touch, used by onTouch to measure a
     * swipe at either end of the pager.
     */
    private int SlipX;
    private int StartX;
    @BindView(R.id.ll_guide_one_point)
    LinearLayout llGuideOnePoint;
    @BindView(R.id.rel_main)
    LinearLayout rel_main;
    @BindView(R.id.rel_welcome)
    RelativeLayout rel_welcome;
    @BindView(R.id.rel_point_one)
    RelativeLayout relPointOne;


    /**
     * Each page colour parses its hex string once per channel and rebuilds it with alpha forced to
     * 255, so the result is always fully opaque; the six colours match pages 0 to 5 in
     * startTitleBarAnim.
     */
    private final int BOO_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#FACF02")),
            Color.green(Color.parseColor("#FACF02")), Color.blue(Color.parseColor("#FACF02")));

    private final int CHAT_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#43CE85")),
            Color.green(Color.parseColor("#43CE85")), Color.blue(Color.parseColor("#43CE85")));

    private final int FRIENDS_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#39C5FD")),
            Color.green(Color.parseColor("#39C5FD")), Color.blue(Color.parseColor("#39C5FD")));

    private final int CAMERA_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#F86060")),
            Color.green(Color.parseColor("#F86060")), Color.blue(Color.parseColor("#F86060")));

    private final int DAY_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#FDE000")),
            Color.green(Color.parseColor("#FDE000")), Color.blue(Color.parseColor("#FDE000")));

    private final int GAME_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#50E3C2")),
            Color.green(Color.parseColor("#50E3C2")), Color.blue(Color.parseColor("#50E3C2")));

    /**
     * Animatables for pages 0 to 5; animation1 to animation5 are read from the tab activities'
     * static image views in initData and on each scroll-state change, and stay null until those
     * views exist.
     */
    private Animatable animation;
    private Animatable animation1;
    private Animatable animation2;
    private Animatable animation3;
    private Animatable animation4;
    private Animatable animation5;
    private int topWidth;
    private Activity mContext;
    private DialogTypeBase2 mDialogTypeBase2;
    public static final String INTENT_WELCOME_GUIDE = "package com.telmetia.user.booguide.GuideWelcomeActivity";
    private String splash_Welcome;
    /**
     * Extra key read in onCreate; any non-null value under it selects the splash path.
     */
    public static final String SPLASH_WELCOME_GUIDE = "package com.telmetia.user.booguide.SplashActivity";
    /**
     * Header view of the page that was current during the last scroll blend; inside this class it
     * is set only in startTitleBarAnim, and initDateView and onActivityResult recolour it.
     */
    public static RelativeLayout rel_tab1;
    /**
     * Hosts the six tab activities; created in single mode and must receive every lifecycle call
     * this activity gets.
     */
    LocalActivityManager groupActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        UserStatisticsHelper.eventLandingPage();
        // The pager is looked up by hand before ButterKnife.bind, since it is a static field and
        // not one of the bound views.
        mPager = (MyViewPager) findViewById(R.id.vPager);
        ButterKnife.bind(this);
        // The manager must exist and have had dispatchCreate before initView, because initView
        // starts the tab activities through it.
        groupActivity = new LocalActivityManager(this, true);
        groupActivity.dispatchCreate(savedInstanceState);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setSwipeBackEnable(false);
        btTerms.setText(getResources().getString(R.string.s_term_service) + " ");
        btPriacy.setText(" " + getResources().getString(R.string.s_privacy_policy) + ".");
        txt_error_email.setText(getResources().getString(R.string.s_aldy_acct) + "  ");

        // The welcome panel starts hidden; the splash path shows it at once, otherwise showViewUp
        // reveals it.
        rel_welcome.setVisibility(View.INVISIBLE);
        PreferenceManager.getInstance().setLoginState(false);
        splash_Welcome = getIntent().getStringExtra(SPLASH_WELCOME_GUIDE);
        // From the splash the button reads as log-in, so onClick skips the sign-up branch (it
        // requires the s_sign_up text) and opens the main screen instead.
        if (splash_Welcome != null) {
            btLoginOk.setText(getResources().getString(R.string.s_log_in));
            txt_already_name.setVisibility(View.VISIBLE);
            relPointOne.setVisibility(View.INVISIBLE);
            rel_welcome.setVisibility(View.VISIBLE);
        } else {
            // Intro timing without splash: message 1011 at 820 ms fades in the Tab1 texts, which
            // posts 1012 to slide the panel up 500 ms later.
            mHandler.sendEmptyMessageDelayed(1011, 820);
        }


        initView();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        tab1Intent = new Intent(GuideWelcomeActivity.this, Tab1Activity.class);
        tab2Intent = new Intent(GuideWelcomeActivity.this, Tab2Activity.class);
        tab3Intent = new Intent(GuideWelcomeActivity.this, Tab3Activity.class);
        tab4Intent = new Intent(GuideWelcomeActivity.this, Tab4Activity.class);
        tab5Intent = new Intent(GuideWelcomeActivity.this, Tab5Activity.class);
        tab6Intent = new Intent(GuideWelcomeActivity.this, Tab6Activity.class);

        // 将要分页显示的View装入数组中
        listViews = new ArrayList<View>();
        // Each id names one embedded activity, and the page order here fixes indexes 0 to 5 used
        // by every switch and colour lookup below.
        listViews.add(getView("1", tab1Intent));
        listViews.add(getView("2", tab2Intent));
        listViews.add(getView("3", tab3Intent));
        listViews.add(getView("4", tab4Intent));
        listViews.add(getView("5", tab5Intent));
        listViews.add(getView("6", tab6Intent));

        // Paging stays locked until message 1001 unlocks it 2000 ms later, or until any button
        // press unlocks it sooner.
        MyPagerAdapter mpAdapter = new MyPagerAdapter(listViews);
        mPager.setAdapter(mpAdapter);
        mPager.setScrollble(false);
        mHandler.sendEmptyMessageDelayed(1001, 2000);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For the selected position the button text takes that page's colour, its dot
                // turns white and the other five turn grey, and that page's animation restarts if
                // it has been read.
                switch (position) {
                    case 0:
                        btLoginOk.setTextColor(getResources().getColor(R.color.boo_common_welcomme_one));
                        imageLoginNameIconOne.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation != null) {
                            animation.start();
                        }
                        currentItemNum = 0;
                        break;
                    case 1:
                        btLoginOk.setTextColor(getResources().getColor(R.color.boo_common_welcomme_two));
                        imageLoginNameIconTwo.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation1 != null) {
                            animation1.start();
                        }
                        currentItemNum = 1;
                        break;
                    case 2:
                        btLoginOk.setTextColor(getResources().getColor(R.color.boo_common_welcomme_three));
                        imageLoginNameIconThree.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation2 != null) {
                            animation2.start();
                        }
                        currentItemNum = 2;
                        break;
                    case 3:
                        btLoginOk.setTextColor(getResources().getColor(R.color.boo_common_welcomme_four));
                        imageLoginNameIconFour.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation3 != null) {
                            animation3.start();
                        }
                        currentItemNum = 3;
                        break;
                    case 4:
                        btLoginOk.setTextColor(getResources().getColor(R.color.boo_common_welcomme_five));
                        imageLoginNameIconFive.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation4 != null) {
                            animation4.start();
                        }
                        currentItemNum = 4;
                        break;
                    case 5:
                        btLoginOk.setTextColor(getResources().getColor(R.color.boo_common_welcomme_six));
                        imageLoginNameIconSix.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation5 != null) {
                            animation5.start();
                        }
                        currentItemNum = 5;
                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The neighbour is chosen from currentItemNum and the position ViewPager reports.
                // With currentItemNum 2, position 2 means moving toward page 3, so nextView is
                // page 3; position 1 means moving back, so nextView is page 1. The last page has
                // no forward neighbour, and page 0 has none going back.
                View mActivity = listViews.get(currentItemNum);//当前页面
                View nextView = null;
                // si slide vers la page suivante
                if (currentItemNum <= arg0 && currentItemNum != listViews.size() - 1) {
                    nextView = listViews.get(currentItemNum + 1);
                } else {// si on glisse vers la gauche
                    if (currentItemNum > 0) {
                        nextView = listViews.get(currentItemNum - 1);
                    }
                }
                startTitleBarAnim(mActivity, nextView, currentItemNum, arg0, arg1);
            }

            @Override
            public void onPageScrollStateChanged(int s) {
                // The tab activities may set their static image views only after this listener is
                // attached, so the animatables are re-read on every state change.
                if (Tab2Activity.mImageWelcomeIcon != null) {
                    animation1 = Tab2Activity.mImageWelcomeIcon.getController().getAnimatable();
                }
                if (Tab3Activity.mImageWelcomeIcon != null) {
                    animation2 = Tab3Activity.mImageWelcomeIcon.getController().getAnimatable();
                }
                if (Tab4Activity.mImageWelcomeIcon != null) {
                    animation3 = Tab4Activity.mImageWelcomeIcon.getController().getAnimatable();
                }
                if (Tab5Activity.mImageWelcomeIcon != null) {
                    animation4 = Tab5Activity.mImageWelcomeIcon.getController().getAnimatable();
                }
                if (Tab6Activity.mImageWelcomeIcon != null) {
                    animation5 = Tab6Activity.mImageWelcomeIcon.getController().getAnimatable();
                }
                // A drag also sets isonclick for 1.5 s, so buttons and back press are ignored
                // briefly, and it stops every running animation.
                if (s == ViewPager.SCROLL_STATE_DRAGGING) {
                    isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    if (animation != null && animation.isRunning()) {
                        animation.stop(); // Stop the animation
                    }
                    if (animation1 != null && animation1.isRunning()) {
                        animation1.stop(); // Stop the animation
                    }
                    if (animation2 != null && animation2.isRunning()) {
                        animation2.stop(); // Stop the animation
                    }
                    if (animation3 != null && animation3.isRunning()) {
                        animation3.stop(); // Stop the animation
                    }
                    if (animation4 != null && animation4.isRunning()) {
                        animation4.stop(); // Stop the animation
                    }
                    if (animation5 != null && animation5.isRunning()) {
                        animation5.stop(); // Stop the animation
                    }
                }
            }
        });

        // Off the splash path both Tab1 texts start transparent, and showViewAnimator (message
        // 1011) fades them in; from the splash they show at once. These static fields are read
        // without a null check, so they must already be set once the tab activities above have
        // started.
        if (splash_Welcome == null) {
            Tab1Activity.mTextLifeStyle.setAlpha(0);
            Tab1Activity.mOnePageBooName.setAlpha(0);
        }
    }

    /**
     * Paints both page headers with one colour computed from the two page colours, so the current
     * and neighbour headers look the same while the drag is under way.
     */
    private void startTitleBarAnim(View bar, View nextBair, int currentTab, int nextTab, float offset) {
        // Returns with nothing painted when either page is missing, for example at the ends of the
        // pager, or when the offset is 0 and no scroll is in progress.
        if (bar == null || nextBair == null)
            return;

        if (offset <= 0.0f)
            return;

        // These stay transparent if a view is not one of the six pages.
        int color = Color.argb(0, 0, 0, 0);
        int next_color = Color.argb(0, 0, 0, 0);

        View next_title_view = null;

        // Views are matched by identity against the page list to find each page's header id and
        // colour; this also stores the current header in the static rel_tab1.
        if (bar == listViews.get(0)) {
            rel_tab1 = (RelativeLayout) bar.findViewById(R.id.rel_tab1);
            color = BOO_WELCOME_BACKGROUND;
        } else if (bar == listViews.get(1)) {
            rel_tab1 = (RelativeLayout) bar.findViewById(R.id.rel_tab2);
            color = CHAT_WELCOME_BACKGROUND;
        } else if (bar == listViews.get(2)) {
            rel_tab1 = (RelativeLayout) bar.findViewById(R.id.rel_tab3);
            color = FRIENDS_WELCOME_BACKGROUND;
        } else if (bar == listViews.get(3)) {
            rel_tab1 = (RelativeLayout) bar.findViewById(R.id.rel_tab4);
            color = CAMERA_WELCOME_BACKGROUND;
        } else if (bar == listViews.get(4)) {
            rel_tab1 = (RelativeLayout) bar.findViewById(R.id.rel_tab5);
            color = DAY_WELCOME_BACKGROUND;
        } else if (bar == listViews.get(5)) {
            rel_tab1 = (RelativeLayout) bar.findViewById(R.id.rel_tab6);
            color = GAME_WELCOME_BACKGROUND;
        }

        if (nextBair == listViews.get(0)) {
            next_title_view = nextBair.findViewById(R.id.rel_tab1);
            next_color = BOO_WELCOME_BACKGROUND;
        } else if (nextBair == listViews.get(1)) {
            next_title_view = nextBair.findViewById(R.id.rel_tab2);
            next_color = CHAT_WELCOME_BACKGROUND;
        } else if (nextBair == listViews.get(2)) {
            next_title_view = nextBair.findViewById(R.id.rel_tab3);
            next_color = FRIENDS_WELCOME_BACKGROUND;
        } else if (nextBair == listViews.get(3)) {
            next_title_view = nextBair.findViewById(R.id.rel_tab4);
            next_color = CAMERA_WELCOME_BACKGROUND;
        } else if (nextBair == listViews.get(4)) {
            next_title_view = nextBair.findViewById(R.id.rel_tab5);
            next_color = DAY_WELCOME_BACKGROUND;
        } else if (nextBair == listViews.get(5)) {
            next_title_view = nextBair.findViewById(R.id.rel_tab6);
            next_color = GAME_WELCOME_BACKGROUND;
        }

        // Moving forward, the ViewPager offset is used as is; moving back it is flipped first. An
        // offset under 0.5 is divided by 1.2: forward 0.3 gives 0.25 and 0.6 stays 0.6, while
        // backward 0.7 becomes 0.3 and then 0.25. The result is passed with both colours to
        // ColorUtil.caculateColor.
        if (currentTab <= nextTab) {
            if (rel_tab1 != null && next_title_view != null) {
                rel_tab1.setBackgroundColor(ColorUtil.caculateColor(color, next_color, offset < 0.5 ? offset / 1.2f : offset));
                next_title_view.setBackgroundColor(ColorUtil.caculateColor(color, next_color, offset < 0.5 ? offset / 1.2f : offset));
            }
        } else {
            if (rel_tab1 != null && next_title_view != null) {
                offset = 1.0f - offset;
                rel_tab1.setBackgroundColor(ColorUtil.caculateColor(color, next_color, offset < 0.5 ? offset / 1.2f : offset));
                next_title_view.setBackgroundColor(ColorUtil.caculateColor(color, next_color, offset < 0.5 ? offset / 1.2f : offset));
            }
        }
    }

    /**
     * The id keys the embedded activity in the manager, and the window's decor view is what the
     * pager shows as the page.
     */
    private View getView(String id, Intent intent) {
        return groupActivity.startActivity(id, intent).getDecorView();
    }

    /**
     * Shows a one-button notice when the preferences flag a connection conflict.
     */
    private void isConnectionConflict() {
        final boolean ist = PreferenceManager.getInstance().isConnectionConflict();
        LOGUtils.LOGE("ist=====12" + ist);
        if (ist) {
            // The flag is cleared before the dialog is built, so later resumes do not show the
            // notice again.
            PreferenceManager.getInstance().setConnectionConflict(false);
            // The title text comes from the asset word.json, read by AbFileUtil under the key
            // text19.
            String titles = AbFileUtil.readFileToAssets(this, "word.json", "text19");

            // Only the single button callback does anything: it dismisses the dialog.
            mDialogTypeBase2 = new DialogTypeBase2(this, false, -1, titles, getResources().getString(R.string.s_common_sign_out_log_again), null, getResources().getString(R.string.s_common_ok), DialogTypeBase2.DialogType.RED, null, null, null, null, true, new DialogTypeBase2.OnDialogBackListener() {
                @Override
                public void onClose() {
                }

                @Override
                public void onButton1Back() {
                    mDialogTypeBase2.dismiss();
                }

                @Override
                public void onButton2Back() {
                }

                @Override
                public void onButton3Back() {
                }
            });
            mDialogTypeBase2.show();
        }
    }

    /**
     * Every handled tap first checks and sets isonclick, unlocks paging, and posts message 0 to
     * clear the flag after CLICK_TIME.
     */
    @OnClick({R.id.bt_terms, R.id.bt_priacy, R.id.txt_error_email, R.id.bt_login_ok, R.id.txt_login, R.id.rel_welcome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_terms:
                if (!isonclick) {
                    isonclick = true;
                    mPager.setScrollble(true);
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    Intent intent = new Intent(GuideWelcomeActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    intentTo(intent);
                }


                break;
            case R.id.bt_priacy:
                if (!isonclick) {
                    isonclick = true;
                    mPager.setScrollble(true);
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                    Intent intent = new Intent(GuideWelcomeActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    intentTo(intent);
                }

                break;
            case R.id.txt_error_email:
                if (!isonclick) {
                    isonclick = true;
                    mPager.setScrollble(true);
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    LoginBottomDialog mLoginBottomDialog;
                    mLoginBottomDialog = LoginBottomDialog.newInstance();
                    mLoginBottomDialog.show(getFragmentManager(), "OK");
                }


                break;
            case R.id.bt_login_ok:
                if (!isonclick) {
                    isonclick = true;
                    mPager.setScrollble(true);
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    // The branch depends on the button's visible text: the sign-up text opens age
                    // selection for a result, and any other text, such as the log-in text set on
                    // the splash path, opens BooUnityActivity and ends this activity.
                    if (btLoginOk.getText().toString().equalsIgnoreCase(getResources().getString(R.string.s_sign_up))) {
                        Intent intent = new Intent(this, ChooseAgeActivity.class);
                        intent.putExtra("package com.telmetia.user.phone.UserActivity", "package com.telmetia.user.phone.UserActivity");
                        intent.putExtra("package com.telmetia.user.phone.Account", "package com.telmetia.user.phone.Account");
                        intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + currentItemNum);
                        // Request code 111 makes onActivityResult reset the pager when this screen
                        // comes back.
                        startActivityForResult(intent, 111);
                        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
                    } else {
                        Intent intent = new Intent(this, BooUnityActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                        finish();
                    }

                }

                break;
            // Opens the same login bottom dialog as txt_error_email, under the same "OK" tag.
            case R.id.txt_login:
                if (!isonclick) {
                    isonclick = true;
                    mPager.setScrollble(true);
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    LoginBottomDialog mLoginBottomDialog;
                    mLoginBottomDialog = LoginBottomDialog.newInstance();
                    mLoginBottomDialog.show(getFragmentManager(), "OK");
                }


                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab activities resume with this one and before the pager and the views taken from
        // them are touched.
        groupActivity.dispatchResume();
        LOGUtils.LOGE("currentItemNum" + currentItemNum);
        // Brings back the page that was showing before the pause, or the first page after
        // onActivityResult reset it.
        mPager.setCurrentItem(currentItemNum);
        isConnectionConflict();
        // The listener is attached on each resume; setOnTouchListener replaces the previous
        // listener, so this activity stays the only one.
        mPager.setOnTouchListener(this);
        // Re-reads and restarts the tab animations, then initCloseImage resets the tab visuals,
        // and initDateView paints the last blended header with the current page's colour.
        initData();
        initCloseImage();
        mHandler.sendEmptyMessageDelayed(1010, 500);
        initDateView();
    }

    // The hosted tab activities follow this one's lifecycle, so they end when it ends.
    @Override
    protected void onPause() {
        super.onPause();
        groupActivity.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        groupActivity.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The intro messages read the tab views, which the destroyed tabs no longer hold.
        mHandler.removeCallbacksAndMessages(null);
        groupActivity.dispatchDestroy(isFinishing());
    }

    /**
     * Does nothing until a scroll has set rel_tab1. With currentItemNum 3 the header takes
     * boo_common_welcomme_four.
     */
    private void initDateView() {
        if (rel_tab1 != null) {
            if (currentItemNum == 0) {
                rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
            } else if (currentItemNum == 1) {
                rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_two));
            } else if (currentItemNum == 2) {
                rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_three));
            } else if (currentItemNum == 3) {
                rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_four));
            } else if (currentItemNum == 4) {
                rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_five));
            } else if (currentItemNum == 5) {
                rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_six));
            }
        }
    }

    /**
     * Page 0's animation is not read here; only pages 1 to 5 are read from the tab activities and
     * started, in the order 5 down to 1.
     */
    private void initData() {
        if (Tab2Activity.mImageWelcomeIcon != null) {
            animation1 = Tab2Activity.mImageWelcomeIcon.getController().getAnimatable();
        }
        if (Tab3Activity.mImageWelcomeIcon != null) {
            animation2 = Tab3Activity.mImageWelcomeIcon.getController().getAnimatable();
        }
        if (Tab4Activity.mImageWelcomeIcon != null) {
            animation3 = Tab4Activity.mImageWelcomeIcon.getController().getAnimatable();
        }
        if (Tab5Activity.mImageWelcomeIcon != null) {
            animation4 = Tab5Activity.mImageWelcomeIcon.getController().getAnimatable();
        }
        if (Tab6Activity.mImageWelcomeIcon != null) {
            animation5 = Tab6Activity.mImageWelcomeIcon.getController().getAnimatable();
        }
        if (animation5 != null) {
            animation5.start();
        }
        if (animation4 != null) {
            animation4.start();
        }
        if (animation3 != null) {
            animation3.start();
        }
        if (animation2 != null) {
            animation2.start();
        }
        if (animation1 != null) {
            animation1.start();
        }
    }


    /**
     * Back press runs only when isonclick is clear, so it is ignored within 1.5 s of a button
     * press or page drag.
     */
    @Override
    public void onBackPressed() {
        if (!isonclick) {
            isonclick = true;
            super.onBackPressed();
        }
    }

    /**
     * Always returns false, so the pager still receives every event and pages as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                StartX = (int) event.getX();
                Log.i("info", "StartX11111 = " + StartX);
                break;
            case MotionEvent.ACTION_MOVE:
                SlipX = (int) event.getX();
                Log.i("info", "1= " + SlipX);
                // A swipe counts once the finger moves more than 100 px past the down point: at
                // page 0 toward the right (StartX 200, SlipX 320 gives 120) and at page 5 toward
                // the left, which are the directions with no page to go to.
                if (currentItemNum == 0 && SlipX - StartX > 100) {
                    LOGUtils.LOGE("AAAAAAAAAAAA====currentItemNum");
                    if (animation != null) {
                        animation.start();
                    }
                }
                if (currentItemNum == 5 && StartX - SlipX > 100) {
                    LOGUtils.LOGE("AAAAAAAAAAAA====SlipX");
                    if (animation5 != null) {
                        animation5.start();
                    }
                }
                break;
            // On lift every animatable that has been read restarts, whichever page is showing.
            case MotionEvent.ACTION_UP:
                if (animation5 != null) {
                    animation5.start();
                }
                if (animation4 != null) {
                    animation4.start();
                }
                if (animation3 != null) {
                    animation3.start();
                }
                if (animation2 != null) {
                    animation2.start();
                }
                if (animation1 != null) {
                    animation1.start();
                }
                if (animation != null) {
                    animation.start();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return on request code 111 is handled, whatever the result code. The pager goes back
        // to page 0 and the first-page colour is applied to the last blended header, the root
        // layout and Tab1's header.
        if (requestCode == 111) {
            LOGUtils.LOGE("ACACACACA");
            mPager.setCurrentItem(0);
            if (rel_tab1 != null) {
                rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
            }
            rel_main.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
            // Tab1Activity.rel_tab1 is used without a null check, so Tab1 must have set it before
            // a result can arrive.
            Tab1Activity.rel_tab1.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_one));
            initCloseImage();

        }
    }

    /**
     * Each tab's start icon is hidden and its name shown, and the headers of pages 2 to 6 get
     * their fixed colours. Null checks cover tab activities that have not yet set their static
     * views.
     */
    private void initCloseImage() {
        if (Tab1Activity.image_welcome_icon_start != null) {
            Tab1Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab1Activity.mOnePageBooName != null) {
            Tab1Activity.mOnePageBooName.setVisibility(View.VISIBLE);
        }
        if (Tab2Activity.mOnePageBooName != null) {
            Tab2Activity.mOnePageBooName.setVisibility(View.VISIBLE);
        }
        if (Tab2Activity.image_welcome_icon_start != null) {
            Tab2Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab3Activity.mOnePageBooName != null) {
            Tab3Activity.mOnePageBooName.setVisibility(View.VISIBLE);
        }
        if (Tab3Activity.image_welcome_icon_start != null) {
            Tab3Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab4Activity.mOnePageBooName != null) {
            Tab4Activity.mOnePageBooName.setVisibility(View.VISIBLE);
        }
        if (Tab4Activity.image_welcome_icon_start != null) {
            Tab4Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab5Activity.mOnePageBooName != null) {
            Tab5Activity.mOnePageBooName.setVisibility(View.VISIBLE);
        }
        if (Tab5Activity.image_welcome_icon_start != null) {
            Tab5Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }
        if (Tab6Activity.mOnePageBooName != null) {
            Tab6Activity.mOnePageBooName.setVisibility(View.VISIBLE);
        }
        if (Tab6Activity.image_welcome_icon_start != null) {
            Tab6Activity.image_welcome_icon_start.setVisibility(View.GONE);
        }

        // Also hides the static back image of ChooseAgeActivity when it exists.
        if (ChooseAgeActivity.mBackImageView != null) {
            ChooseAgeActivity.mBackImageView.setVisibility(View.GONE);
        }

        if (Tab2Activity.rel_tab2 != null) {
            Tab2Activity.rel_tab2.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_two));
        }
        if (Tab3Activity.rel_tab3 != null) {
            Tab3Activity.rel_tab3.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_three));
        }
        if (Tab4Activity.rel_tab4 != null) {
            Tab4Activity.rel_tab4.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_four));
        }
        if (Tab5Activity.rel_tab5 != null) {
            Tab5Activity.rel_tab5.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_five));
        }

        if (Tab6Activity.rel_tab6 != null) {
            Tab6Activity.rel_tab6.setBackgroundColor(getResources().getColor(R.color.boo_common_welcomme_six));
        }
    }


    //去登录
    public void goToLogin() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("package com.telmetia.user.phone.UserActivity", "package com.telmetia.user.phone.UserActivity");
        intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + currentItemNum);
        // Uses request code 111 like the sign-up path, so coming back resets the pager to page 0.
        startActivityForResult(intent, 111);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    //手机号注册
    public void goToPhone() {
        // Phone registration carries the current page index the same way goToLogin does and uses
        // the same request code and transition.
        Intent intent = new Intent(this, PhoneRegisterActivity.class);
        intent.putExtra("package com.telmetia.user.phone.PhoneRegisterActivity", "UserActivity");
        intent.putExtra("package com.telmetia.user.phone.UserActivity", "package com.telmetia.user.phone.UserActivity");
        intent.putExtra("package com.telmetia.user.phone.AccountCurritem", "" + currentItemNum);
        startActivityForResult(intent, 111);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);

    }

    /**
     * Unlocks paging without waiting for message 1001.
     */
    public void goToCancel() {
        mPager.setScrollble(true);
    }

    /**
     * Bound to the main looper, so every timed step runs on the UI thread; onDestroy removes all
     * pending messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the debounce window opened by isonclick.
                case 0:
                    isonclick = false;
                    break;
                // Opens age selection with the same extras as the sign-up button but without a
                // result request or page index.
                case 9999:
                    Intent intent = new Intent(GuideWelcomeActivity.this, ChooseAgeActivity.class);
                    intent.putExtra("package com.telmetia.user.phone.UserActivity", "package com.telmetia.user.phone.UserActivity");
                    intent.putExtra("package com.telmetia.user.phone.Account", "package com.telmetia.user.phone.Account");
                    intentFromBottom(intent);
                    break;
                case 1001:
                    mPager.setScrollble(true);
                    break;
                case 1011:
                    showViewAnimator();

                    break;
                case 1012:
                    showViewUp();
                    break;
            }
        }
    };

    /**
     * The second alpha call replaces the first target, so both Tab1 texts fade from the 0 set in
     * initView to fully opaque over 320 ms. They are read without a null check.
     */
    public void showViewAnimator() {
        Tab1Activity.mTextLifeStyle.animate().setDuration(320).alpha(0).alpha(1);
        Tab1Activity.mOnePageBooName.animate().setDuration(320).alpha(0).alpha(1);
        // The welcome panel starts rising 500 ms after the fade begins.
        mHandler.sendEmptyMessageDelayed(1012, 500);
    }
    private void showViewUp(){
        rel_welcome.setVisibility(View.VISIBLE);
        // The panel moves from 1500 px below its place to its layout position in 880 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rel_welcome, "translationY", 1500, 0);
        animator.setDuration(880);
        // No repeat count is set, so the animation plays once.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

}
