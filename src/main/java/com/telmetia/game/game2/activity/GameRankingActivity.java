/*
 * Shows the player's game leaderboards in three swipeable pages and, below them, a bar with the
 * player's avatar, name, grade, TP score and rank medal. Each page is a GameRankingConactFragment
 * created with kind "1", "2" or "3". Each page reports the player's standing through its own
 * RankListCallback. The callback caches that page's rank and refreshes the bottom bar, but it
 * redraws the medal only when the reporting page is the one on screen. Tab taps and swipes both
 * pass through setRankColor, which recolours the tabs and redraws the medal from the chosen page's
 * cached rank. The grade is also set from the profile the presenter loads in onCreate, so
 * whichever result arrives last decides the grade shown.
 */
package com.telmetia.game.game2.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.LogUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.fragment.GameRankingConactFragment;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.play.mvp.Contract.GameProfileContract;
import com.telmetia.game.play.mvp.presenter.GameProfilePresenter;
import com.telmetia.game.utils.GameDataUtil;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.my.profile.UserProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class GameRankingActivity extends BaseActivity implements GameProfileContract.View {


    private int type;

    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_schoolmate)
    TextView tvSchoolmate;
    @BindView(R.id.cl_rank_switch)
    ConstraintLayout clRankSwitch;
    /**
     * A TextView, not an image: setMedalBackGround either gives it a medal background for ranks 1
     * to 3 or writes the rank text into it.
     */
    @BindView(R.id.iv_medal)
    TextView ivMedal;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.use_name)
    TextView useName;
    @BindView(R.id.iv_grade_icon)
    ImageView ivGradeIcon;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    /**
     * Position in this list is the page index: 0 holds kind "1", 1 holds kind "2" and 2 holds kind
     * "3". The pager adapter and rankCallbacks both rely on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    @BindView(R.id.tv_contact_line)
    TextView tvContactLine;
    @BindView(R.id.tv_schoolmate_line)
    TextView tvSchoolmateLine;
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.level_score)
    TextView levelScore;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    /**
     * Created in onCreate and released in onDestroy. Its profile result comes back through
     * startGameProfile.
     */
    GameProfileContract.Presenter presenter;
    /**
     * Last rank reported by the kind "1" page. It stays "--" until that page reports, and
     * setMedalBackGround then shows "--" as plain text on the empty medal.
     */
    private String contactRank = "--";
    private String schoolRank = "--";
    /**
     * Last TP value that was not "0". It starts at "0" and is kept when a callback passes "0", so
     * one page reporting zero does not wipe a score another page reported.
     */
    private String TP = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_game_ranking_list);
        // Binding has to come before initView and the presenter call, because both read the bound
        // view fields.
        ButterKnife.bind(this);
        presenter = new GameProfilePresenter(this);
        type = getIntent().getIntExtra("type", 10010);
        initView();
        // Requests the registered user's profile. A successful result is handled in
        // startGameProfile.
        presenter.getGameProfileInfo(PreferenceManager.getInstance().getRegisterBooId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar is loaded on every resume rather than once, so a change made on another
        // screen, such as the profile opened from the bottom bar, shows on return. It is
        // circle-cropped, with me_avatar shown while loading and on error.
        Glide.with(this)
                .asBitmap()
                .load(PreferenceManager.getInstance().getRegisterIconAvater())
                .apply(new RequestOptions().bitmapTransform(new CircleCrop()).dontAnimate()
                        .error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar))
                .into(avatar);
    }

    private GameRankingConactFragment conactRankFragment;
    private GameRankingConactFragment conactSchoolFragment;

    private void initView() {
        // The dot stays hidden when the stored value equals the current month. Tapping iv_answer
        // stores the month, so the dot shows at most until the season screen is first opened in a
        // given month.
        if (GamePreferenceManager.getInstance().getGameGradePoint().equals(GameDataUtil.getCurrentMonth(this))) {
            tvPoint.setVisibility(View.GONE);
        } else {
            tvPoint.setVisibility(View.VISIBLE);
        }
        // Falls back to the username when no nickname is stored.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname()))
            useName.setText(PreferenceManager.getInstance().getRegisterNickname());
        else useName.setText(PreferenceManager.getInstance().getRegisterUsername());
        // The kind string passed here is the same number that comes back as the callback's type.
        // Page index plus one equals that type.
        conactRankFragment = GameRankingConactFragment.newInstance("1");
        final GameRankingConactFragment.RankListCallback contactCallback = new GameRankingConactFragment.RankListCallback() {
            @Override
            public void rankData(String nickname, String rank, String avaterurl, int type) {
                contactRank = rank;
                setMyScoreInfor(nickname, rank, avaterurl, type);
                // Example: with page 1 (type 2) on screen, a report carrying type 1 only updates
                // contactRank. The medal picks it up later, when setRankColor(0) runs on switching
                // back to page 0.
                if (viewPager.getCurrentItem() + 1 == type) {
                    setMedalBackGround(rank);
                }
            }
        };
        // This covers freshly created fragments. Pages restored by the fragment manager get their
        // callback again in instantiateItem below.
        conactRankFragment.setRankListCallBack(contactCallback);
        conactSchoolFragment = GameRankingConactFragment.newInstance("2");
        final GameRankingConactFragment.RankListCallback schoolCallback = new GameRankingConactFragment.RankListCallback() {
            @Override
            public void rankData(String nickname, String rank, String avaterurl, int type) {
                schoolRank = rank;
                setMyScoreInfor(nickname, rank, avaterurl, type);
                if (viewPager.getCurrentItem() + 1 == type) {
                    setMedalBackGround(rank);
                }
            }
        };
        conactSchoolFragment.setRankListCallBack(schoolCallback);
        conactGlobalFragment = GameRankingConactFragment.newInstance("3");
        final GameRankingConactFragment.RankListCallback globalCallback = new GameRankingConactFragment.RankListCallback() {
            @Override
            public void rankData(String nickname, String rank, String avaterurl, int type) {
                globleRank = rank;
                setMyScoreInfor(nickname, rank, avaterurl, type);
                if (viewPager.getCurrentItem() + 1 == type) {
                    setMedalBackGround(rank);
                }
            }
        };
        conactGlobalFragment.setRankListCallBack(globalCallback);
        // Indexed by page position, so instantiateItem can attach the callback that matches
        // whichever page it returns.
        final List<GameRankingConactFragment.RankListCallback> rankCallbacks = new ArrayList<>();
        rankCallbacks.add(contactCallback);
        rankCallbacks.add(schoolCallback);
        rankCallbacks.add(globalCallback);
        fragments.add(conactRankFragment);
        fragments.add(conactSchoolFragment);
        fragments.add(conactGlobalFragment);
        // A limit of 3 is at least the page count minus one, so no page is destroyed while swiping
        // between the three.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore the manager hands back its saved page without calling getItem,
                // so the callback is set on whichever page is returned.
                GameRankingConactFragment page = (GameRankingConactFragment) super.instantiateItem(container, position);
                page.setRankListCallBack(rankCallbacks.get(position));
                return page;
            }
        });
        // The swipe path: selecting a page by swiping recolours the tabs and redraws the medal,
        // just as a tab tap does.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setRankColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets all three tabs to grey with hidden underlines, then highlights the one at index and
     * shows that page's cached rank. An index outside 0 to 2 leaves every tab grey and the medal
     * unchanged.
     */
    private void setRankColor(int index) {
        tvContact.setTextColor(getResources().getColor(R.color.game_gray));
        tvSchoolmate.setTextColor(getResources().getColor(R.color.game_gray));
        tvGloal.setTextColor(getResources().getColor(R.color.game_gray));
        tvContactLine.setBackgroundColor(getResources().getColor(R.color.game_gray));
        tvSchoolmateLine.setBackgroundColor(getResources().getColor(R.color.game_gray));
        tvGloalLine.setBackgroundColor(getResources().getColor(R.color.game_gray));
        tvContactLine.setVisibility(View.INVISIBLE);
        tvSchoolmateLine.setVisibility(View.INVISIBLE);
        tvGloalLine.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                tvContact.setTextColor(getResources().getColor(R.color.game_score_green));
                tvContactLine.setBackgroundColor(getResources().getColor(R.color.game_score_green));
                tvContactLine.setVisibility(View.VISIBLE);
                setMedalBackGround(contactRank);
                break;
            case 1:
                tvSchoolmate.setTextColor(getResources().getColor(R.color.game_score_green));
                tvSchoolmateLine.setBackgroundColor(getResources().getColor(R.color.game_score_green));
                tvSchoolmateLine.setVisibility(View.VISIBLE);
                setMedalBackGround(schoolRank);
                break;
            case 2:
                tvGloal.setTextColor(getResources().getColor(R.color.game_score_green));
                tvGloalLine.setBackgroundColor(getResources().getColor(R.color.game_score_green));
                tvGloalLine.setVisibility(View.VISIBLE);
                setMedalBackGround(globleRank);
                break;
        }
    }

    @OnClick({R.id.tv_contact, R.id.tv_schoolmate, R.id.tv_gloal, R.id.iv_back, R.id.iv_answer, R.id.bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom:
                // Opens the player's own profile, identified by the registered boo id and
                // username.
                Intent i = new Intent(this, UserProfileActivity.class);
                i.putExtra("request_boo_id", PreferenceManager.getInstance().getRegisterBooId());
                i.putExtra("user_name", PreferenceManager.getInstance().getRegisterUsername());
                intentTo(i);
                break;
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.iv_answer:
                // Hides the dot at once and stores the current month, which initView compares on
                // later launches.
                tvPoint.setVisibility(View.GONE);
                GamePreferenceManager.getInstance().setGameGradePoint(GameDataUtil.getCurrentMonth(this));
                Intent intent = new Intent(this, GameRankingSeasonActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_contact:
                // Called directly as well as through the pager, because setCurrentItem on the page
                // already showing does not fire onPageSelected. On an actual page change,
                // onPageSelected repeats the same work.
                setRankColor(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_schoolmate:
                setRankColor(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_gloal:
                setRankColor(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * The arguments are used by their values, not their names. nickname carries the TP figure, and
     * avaterurl carries the grade code passed to GameGradeIcon. Grade "0" hides the grade name.
     * avaterurl must not be null, since equals is called on it.
     */
    private void setMyScoreInfor(String nickname, String rank, String avaterurl, int type) {
        LogUtil.e("devlog-->score=" + nickname + "    type=" + type);
        ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(avaterurl));
        if (avaterurl.equals("0")) {
            tvGradeName.setVisibility(View.GONE);
        } else {
            tvGradeName.setVisibility(View.VISIBLE);
            tvGradeName.setText(GameGradeIcon.getGreadName(avaterurl, this));
        }
        if (!"0".equals(nickname)) {
            TP = nickname;
        }
        levelScore.setText(getResources().getString(R.string.s_tp) + ":" + TP);
        // Applies the same on-screen page test as the callbacks, so a hidden page's rank never
        // replaces the medal of the visible one.
        if (viewPager.getCurrentItem() + 1 == type) {
            setMedalBackGround(rank);
        }
    }

    @Override
    public void refreshUI(EaseUser user) {

    }

    @Override
    public void onAllTask(GameTaskModel gameTaskModel) {

    }

    /**
     * The numeric grade is turned into a string for the icon and name lookups. A grade of 0 hides
     * the name, which matches the "0" rule in setMyScoreInfor.
     */
    @Override
    public void startGameProfile(GameProfileModel gameProfileModel) {
        ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(gameProfileModel.getData().getLevel().getGrade() + ""));
        if (gameProfileModel.getData().getLevel().getGrade() == 0) {
            tvGradeName.setVisibility(View.GONE);
        } else {
            tvGradeName.setVisibility(View.VISIBLE);
            tvGradeName.setText(GameGradeIcon.getGreadName(gameProfileModel.getData().getLevel().getGrade() + "", this));
        }
    }

    @Override
    public void gameProfileInfoError() {

    }

    /**
     * State for the third page, kind "3", handled the same way as the first two pages.
     */
    private GameRankingConactFragment conactGlobalFragment;
    private String globleRank = "--";
    @BindView(R.id.tv_gloal)
    TextView tvGloal;
    @BindView(R.id.tv_gloal_line)
    TextView tvGloalLine;

    /**
     * Ranks "1", "2" and "3" clear the text and show a medal drawable. Any other string is written
     * as text on the empty medal background. red must not be null, since a switch on a String
     * dereferences it.
     */
    private void setMedalBackGround(String red) {
        switch (red) {
            case "1":
                ivMedal.setText("");
                ivMedal.setBackgroundResource(R.drawable.game_list_one);
                break;
            case "2":
                ivMedal.setText("");
                ivMedal.setBackgroundResource(R.drawable.game_list_two);
                break;
            case "3":
                ivMedal.setText("");
                ivMedal.setBackgroundResource(R.drawable.game_list_three);
                break;
            default:
                // Example: "17" shows the text 17 on game_list_empty, and the initial "--" shows
                // as "--".
                ivMedal.setText("" + red);
                ivMedal.setBackgroundResource(R.drawable.game_list_empty);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes destroying.
        presenter.onDestroy();
        super.onDestroy();
    }
}
