/*
 * Runs a six-page welcome carousel in which each page is the window of a hosted tab activity,
 * started through a LocalActivityManager and handed to a pager adapter as a view. onCreate and
 * initView queue delayed messages on a main-thread handler that fade in the first page's texts,
 * slide up the bottom panel and, after two seconds, unlock paging. While the user swipes, the page
 * listener recolors the page dots, the confirm button and the header backgrounds of the two pages
 * in view, and starts or stops each page's icon animation. Lifecycle callbacks are forwarded to
 * the manager so the hosted tabs stay in step, and the confirm button leaves for one of two
 * activities depending on the saved login state.
 */
package com.telmetia.user.booguide;

import android.animation.ObjectAnimator;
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
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.ColorUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.user.booguide.adapter.MyPagerAdapter;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.booguide.adapter.Tab2Activity;
import com.telmetia.user.booguide.adapter.Tab3Activity;
import com.telmetia.user.booguide.adapter.Tab4Activity;
import com.telmetia.user.booguide.adapter.Tab5Activity;
import com.telmetia.user.booguide.adapter.Tab6Activity;
import com.telmetia.user.booguide.widget.MyViewPager;
import com.telmetia.user.terms.WebActivity;

import java.util.ArrayList;
import java.util.List;

import mytypeface.BooTextView;

/**
 * Also serves as the pager's touch listener, registered in onResume, so it sees raw touches
 * alongside the pager's own handling.
 */
public class WelcomeBackBooActivity extends BaseActivity implements View.OnTouchListener {
    private Intent tab1Intent, tab2Intent, tab3Intent, tab4Intent, tab5Intent, tab6Intent;
    /**
     * animation belongs to page 0, and animation1 to animation5 belong to pages 1 to 5. The
     * numbered ones are read from the tab icons' controllers in initData and
     * onPageScrollStateChanged, and each stays null until its icon exists, which is why every
     * start and stop is null-checked.
     */
    private Animatable animation1 = null, animation2 = null, animation3 = null, animation4 = null, animation5 = null, animation = null;
    @BindView(R.id.rel_welcome)
    RelativeLayout rel_welcome;
    @BindView(R.id.vPager)
    MyViewPager mPager;
    /**
     * Index of the last page reported by onPageSelected, 0 to 5. onPageScrolled treats it as the
     * page the swipe started from, and initDateView picks the header color from it.
     */
    private int currentItemNum = 0;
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
    @BindView(R.id.txt_name_terms)
    TextView txtNameTerms;
    @BindView(R.id.bt_terms)
    BooTextView btTerms;
    @BindView(R.id.bt_priacy)
    BooTextView btPriacy;
    @BindView(R.id.bt_login_ok)
    TextView btLoginOk;
    private Activity mContext;
    @BindView(R.id.ll_guide_one_point)
    LinearLayout llGuideOnePoint;
    /**
     * Public and static, it holds the header layout of whichever page startTitleBarAnim last
     * treated as the current one, so initDateView can repaint it on resume. It stays null until
     * the first swipe.
     */
    public static RelativeLayout rel_tab1;
    /**
     * Touch x positions in pixels from ACTION_DOWN and the latest ACTION_MOVE, compared in onTouch
     * to spot a drag past the first or last page.
     */
    private int SlipX, StartX;
    /**
     * Hosts the six tab activities whose windows become the pager pages; every lifecycle callback
     * below is forwarded to it.
     */
    LocalActivityManager groupActivity;
    /**
     * Holds the six page views in pager order; it is filled once in initView and shared by the
     * adapter, the scroll listener and startTitleBarAnim.
     */
    private List<View> listViews;
    /**
     * Each page color is rebuilt from a hex string with alpha forced to 255, so it is fully
     * opaque. startTitleBarAnim blends between two of these as a swipe moves across pages.
     */
    private final int BOO_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#FACF02")), Color.green(Color.parseColor("#FACF02")), Color.blue(Color.parseColor("#FACF02")));
    private final int CHAT_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#43CE85")), Color.green(Color.parseColor("#43CE85")), Color.blue(Color.parseColor("#43CE85")));
    private final int FRIENDS_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#39C5FD")), Color.green(Color.parseColor("#39C5FD")), Color.blue(Color.parseColor("#39C5FD")));
    private final int CAMERA_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#F86060")), Color.green(Color.parseColor("#F86060")), Color.blue(Color.parseColor("#F86060")));
    private final int DAY_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#FDE000")), Color.green(Color.parseColor("#FDE000")), Color.blue(Color.parseColor("#FDE000")));
    private final int GAME_WELCOME_BACKGROUND = Color.argb(255, Color.red(Color.parseColor("#50E3C2")), Color.green(Color.parseColor("#50E3C2")), Color.blue(Color.parseColor("#50E3C2")));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_back_boo);
        ButterKnife.bind(this);
        groupActivity = new LocalActivityManager(this, true);
        // Must run before initView, because the manager brings each activity started by getView up
        // to the state it has been told about; without it the tabs would not reach the created
        // state.
        groupActivity.dispatchCreate(savedInstanceState);
        // Passes a fully transparent color (alpha 0) to the base class status bar helper.
        showStatusBar(Color.argb(0, 0, 0, 0));
        //设置不能向右滑动
        setSwipeBackEnable(false);
        btTerms.setText(getResources().getString(R.string.s_term_service) + " ");
        btPriacy.setText(" " + getResources().getString(R.string.s_privacy_policy) + ".");

        // Kept hidden until CHANGE_FRAME_TO_TWO makes showViewUp show it and slide it up, roughly
        // 820 + 500 ms after creation.
        rel_welcome.setVisibility(View.INVISIBLE);

        // Starts the intro chain: CHANGE_FRAME after 820 ms runs showViewAnimator, which posts
        // CHANGE_FRAME_TO_TWO another 500 ms later.
        mHandler.sendEmptyMessageDelayed(CHANGE_FRAME, 820);

        initView();
    }

    // enables paging
    private static final int CHANGE_FRAME_TO_THREE = 1001;
    // fades in the first page texts
    private static final int CHANGE_FRAME = 1011;
    // slides the bottom panel up
    private static final int CHANGE_FRAME_TO_TWO = 1012;
    /**
     * Bound to the main looper so the delayed intro steps touch views on the UI thread; unknown
     * message codes fall through the switch and are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGE_FRAME_TO_THREE:
                    mPager.setScrollble(true);
                    break;
                case CHANGE_FRAME:
                    showViewAnimator();
                    break;
                case CHANGE_FRAME_TO_TWO:
                    showViewUp();
                    break;

            }
        }
    };

    /**
     * Builds the six pages in order, so listViews index n is tab n+1 and the pager position equals
     * that index.
     */
    private void initView() {
        tab1Intent = new Intent(this, Tab1Activity.class);
        tab2Intent = new Intent(this, Tab2Activity.class);
        tab3Intent = new Intent(this, Tab3Activity.class);
        tab4Intent = new Intent(this, Tab4Activity.class);
        tab5Intent = new Intent(this, Tab5Activity.class);
        tab6Intent = new Intent(this, Tab6Activity.class);

        listViews = new ArrayList<View>();
        listViews.add(getView("1", tab1Intent));
        listViews.add(getView("2", tab2Intent));
        listViews.add(getView("3", tab3Intent));
        listViews.add(getView("4", tab4Intent));
        listViews.add(getView("5", tab5Intent));
        listViews.add(getView("6", tab6Intent));

        // The adapter receives the view list itself, and startTitleBarAnim compares views against
        // the same list by identity.
        MyPagerAdapter mpAdapter = new MyPagerAdapter(listViews);
        // Paging is blocked during the intro; CHANGE_FRAME_TO_THREE unlocks it 2000 ms later, and
        // a terms or privacy tap unlocks it sooner.
        mPager.setScrollble(false);
        mHandler.sendEmptyMessageDelayed(CHANGE_FRAME_TO_THREE, 2000);
        mPager.setAdapter(mpAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each case highlights only the selected dot, recolors the confirm text to that page's
            // color resource, restarts that page's icon animation and stores the index. A position
            // outside 0 to 5 changes nothing.
            @Override
            public void onPageSelected(int position) {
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


                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports position as the page at the left edge, so with currentItemNum
                // = 2 a forward swipe gives position 2 and picks page 3 as next, while a backward
                // swipe gives position 1 and picks page 1. From the last page the first branch is
                // skipped and the page before it is used.
                View view = listViews.get(currentItemNum);
                View next_view = null;
                if (currentItemNum <= position && currentItemNum != listViews.size() - 1) {
                    next_view = listViews.get(currentItemNum + 1);
                } else if (currentItemNum > 0) {
                    next_view = listViews.get(currentItemNum - 1);
                }

                // Called on every scroll frame, so the header colors track the finger continuously
                // rather than changing only when a page is selected.
                startTitleBarAnim(view, next_view, currentItemNum, position, positionOffset);
            }

            // Re-reads the icon animatables on every state change, so icons that were null earlier
            // are picked up here. When a drag begins every running icon animation is stopped, and
            // onPageSelected later starts only the new page's one.
            @Override
            public void onPageScrollStateChanged(int state) {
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
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (animation != null && animation.isRunning()) {
                        animation.stop();
                    }
                    if (animation1 != null && animation1.isRunning()) {
                        animation1.stop();
                    }
                    if (animation2 != null && animation2.isRunning()) {
                        animation2.stop();
                    }
                    if (animation3 != null && animation3.isRunning()) {
                        animation3.stop();
                    }
                    if (animation4 != null && animation4.isRunning()) {
                        animation4.stop();
                    }
                    if (animation5 != null && animation5.isRunning()) {
                        animation5.stop();
                    }
                }
            }
        });
        // Runs after getView has started Tab1Activity; these static views are dereferenced without
        // a null check and start fully transparent so showViewAnimator can fade them in.
        Tab1Activity.mTextLifeStyle.setAlpha(0);
        Tab1Activity.mOnePageBooName.setAlpha(0);
    }

    /**
     * Blends the header backgrounds of the page being left and the page being entered, setting
     * both to the same color so they match across the seam. Returns early when either view is
     * missing, when the offset is 0 because the pager is at rest, or when a header layout is not
     * found.
     */
    private void startTitleBarAnim(View view, View next_view,
                                   int currentItemNum, int position, float positionOffset) {

        if (view == null) {
            return;
        }
        if (next_view == null) {
            return;
        }

        int color = Color.argb(0, 0, 0, 0);
        int next_color = Color.argb(0, 0, 0, 0);
        View next_title_view = null;
        if (positionOffset <= 0) {
            return;
        }

        // Identity checks against listViews choose which header id and base color apply. A view
        // outside the list leaves the color transparent and rel_tab1 unchanged.
        if (view == listViews.get(0)) {
            rel_tab1 = (RelativeLayout) view.findViewById(R.id.rel_tab1);
            color = BOO_WELCOME_BACKGROUND;
        } else if (view == listViews.get(1)) {
            rel_tab1 = (RelativeLayout) view.findViewById(R.id.rel_tab2);
            color = CHAT_WELCOME_BACKGROUND;
        } else if (view == listViews.get(2)) {
            rel_tab1 = (RelativeLayout) view.findViewById(R.id.rel_tab3);
            color = FRIENDS_WELCOME_BACKGROUND;
        } else if (view == listViews.get(3)) {
            rel_tab1 = (RelativeLayout) view.findViewById(R.id.rel_tab4);
            color = CAMERA_WELCOME_BACKGROUND;
        } else if (view == listViews.get(4)) {
            rel_tab1 = (RelativeLayout) view.findViewById(R.id.rel_tab5);
            color = DAY_WELCOME_BACKGROUND;
        } else if (view == listViews.get(5)) {
            rel_tab1 = (RelativeLayout) view.findViewById(R.id.rel_tab6);
            color = GAME_WELCOME_BACKGROUND;
        }


        // Same lookup for the page being entered; its header is kept local, while the current one
        // is stored in rel_tab1 for initDateView.
        if (next_view == listViews.get(0)) {
            next_title_view = next_view.findViewById(R.id.rel_tab1);
            next_color = BOO_WELCOME_BACKGROUND;
        } else if (next_view == listViews.get(1)) {
            next_title_view = next_view.findViewById(R.id.rel_tab2);
            next_color = CHAT_WELCOME_BACKGROUND;
        } else if (next_view == listViews.get(2)) {
            next_title_view = next_view.findViewById(R.id.rel_tab3);
            next_color = FRIENDS_WELCOME_BACKGROUND;
        } else if (next_view == listViews.get(3)) {
            next_title_view = next_view.findViewById(R.id.rel_tab4);
            next_color = CAMERA_WELCOME_BACKGROUND;
        } else if (next_view == listViews.get(4)) {
            next_title_view = next_view.findViewById(R.id.rel_tab5);
            next_color = DAY_WELCOME_BACKGROUND;
        } else if (next_view == listViews.get(5)) {
            next_title_view = next_view.findViewById(R.id.rel_tab6);
            next_color = GAME_WELCOME_BACKGROUND;
        }


        // A forward swipe uses positionOffset as the fraction. Below 0.5 the fraction is divided
        // by 1.2, so the blend lags in the first half: offset 0.3 gives 0.25, and offset 0.6 gives
        // 0.6.
        if (currentItemNum <= position) {
            if (rel_tab1 == null || next_title_view == null) {
                return;
            }
            // The fraction goes to ColorUtil.caculateColor with the current page color first and
            // the next page color second, and both headers receive the result.
            rel_tab1.setBackgroundColor(ColorUtil.caculateColor(color, next_color, positionOffset < 0.5 ? positionOffset / 1.2f : positionOffset));
            next_title_view.setBackgroundColor(ColorUtil.caculateColor(color, next_color, positionOffset < 0.5 ? positionOffset / 1.2f : positionOffset));
        } else {
            if (rel_tab1 == null || next_title_view == null) {
                return;
            }
            // A backward swipe uses 1 - positionOffset, since the offset is measured from the page
            // on the left, which is the page being entered: with currentItemNum 2, position 1 and
            // offset 0.7, the fraction is 0.3, scaled to 0.25.
            rel_tab1.setBackgroundColor(ColorUtil.caculateColor(color, next_color, (1 - positionOffset) < 0.5 ? (1 - positionOffset) / 1.2f : (1 - positionOffset)));
            next_title_view.setBackgroundColor(ColorUtil.caculateColor(color, next_color, (1 - positionOffset) < 0.5 ? (1 - positionOffset) / 1.2f : (1 - positionOffset)));
        }
    }


    /**
     * The id string keys the activity in the manager, and the returned window's decor view is the
     * whole hosted screen, used as one pager page.
     */
    private View getView(String id, Intent intent) {
        return groupActivity.startActivity(id, intent).getDecorView();
    }


    @OnClick({R.id.bt_login_ok, R.id.bt_terms, R.id.bt_priacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_terms:
                // isAppClick and startClick come from BaseActivity. Terms and privacy send the
                // same extra key with a different value to WebActivity, and both unlock paging at
                // once.
                if (isAppClick()) {
                    startClick();
                    mPager.setScrollble(true);
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    intentTo(intent);
                }
                break;
            case R.id.bt_priacy:
                if (isAppClick()) {
                    startClick();
                    mPager.setScrollble(true);
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    intentTo(intent);
                }
                break;
            case R.id.bt_login_ok:
                // Both branches finish this screen with the alpha_in and alpha_out fade; only a
                // false saved login state leads to GuideWelcomeActivity.
                if (PreferenceManager.getInstance().getLoginState()) {
                    Intent intent = new Intent(this, BooUnityActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    finish();
                } else {
                    Intent intent = new Intent(this, GuideWelcomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    finish();
                }

                break;
        }
    }


    /**
     * Returns false, so the pager still receives and handles every touch; this listener only
     * restarts icon animations.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                StartX = (int) event.getX();
                Log.i("info", "StartX11111 = " + StartX);
                break;
            // On lift every non-null icon animation is started again, undoing the stops made when
            // the drag began.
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
            case MotionEvent.ACTION_MOVE:
                SlipX = (int) event.getX();
                Log.i("info", "1= " + SlipX);

                // Past either end no new page is selected, so these branches restart the edge
                // page's animation once the drag exceeds 100 px. With StartX 200 and SlipX 320 on
                // page 0 the difference is 120, which qualifies.
                if (currentItemNum == 0) {
                    if (SlipX - StartX > 100) {
                        LOGUtils.LOGE("AAAAAAAAAAAA====currentItemNum");
                        if (animation != null) {
                            animation.start();
                        }
                    }
                }
                if (currentItemNum == 5) {
                    if (StartX - SlipX > 100) {
                        LOGUtils.LOGE("AAAAAAAAAAAA====SlipX");
                        if (animation5 != null) {
                            animation5.start();
                        }
                    }
                }

                break;
        }
        return false;
    }

    /**
     * Forwards the resume to the hosted tabs, attaches the touch listener, refreshes and starts
     * the icon animations, then swaps Tab1's icon for its name text and repaints the current
     * header.
     */
    @Override
    protected void onResume() {
        super.onResume();
        groupActivity.dispatchResume();
        mPager.setOnTouchListener(this);
        initData();
        // These static fields of Tab1Activity are null-checked here, unlike the reads in initView.
        if (null != Tab1Activity.mImageWelcomeIcon) {
            Tab1Activity.mImageWelcomeIcon.setVisibility(View.GONE);
        }
        if (null != Tab1Activity.mOnePageBooName) {
            Tab1Activity.mOnePageBooName.setVisibility(View.VISIBLE);
        }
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
        // Keeps the hosted tabs stopped together with this screen.
        groupActivity.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The intro messages read the tab views, which the destroyed tabs no longer hold.
        mHandler.removeCallbacksAndMessages(null);
        // isFinishing tells the manager whether the hosted tabs are ending for good along with
        // this screen.
        groupActivity.dispatchDestroy(isFinishing());
    }

    /**
     * Resets the remembered header to the resource color for currentItemNum, replacing any partial
     * blend a swipe left behind. Before the first swipe rel_tab1 is null and nothing changes.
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
     * Uses the same lookup as onPageScrollStateChanged, then starts every animation it found, not
     * only the visible page's.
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
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * Each fade sets a 320 ms duration and ends at alpha 1, and the panel slide is queued 500 ms
     * after the fades start.
     */
    public void showViewAnimator() {
        Tab1Activity.mTextLifeStyle.animate().setDuration(320).alpha(0).alpha(1);
        Tab1Activity.mOnePageBooName.animate().setDuration(320).alpha(0).alpha(1);

        mHandler.sendEmptyMessageDelayed(CHANGE_FRAME_TO_TWO, 500);
    }

    private void showViewUp() {
        rel_welcome.setVisibility(View.VISIBLE);
        // Moves the panel from 1500 px below its laid-out position back into place over 880 ms; it
        // is made visible first so the slide can be seen.
        ObjectAnimator cc = ObjectAnimator.ofFloat(rel_welcome, "translationY", 1500, 0);
        cc.setDuration(880);
        cc.setRepeatMode(ObjectAnimator.REVERSE);
        cc.start();
    }
}
