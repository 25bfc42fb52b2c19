/*
 * Shows a three-tab ranking screen for one game (contacts, schoolmates and global), each tab a
 * GameConactRankFragment inside a ViewPager. onCreate reads the game id and type from the intent,
 * builds the tabs in initView and asks the presenter for the user's game profile, whose
 * startGameProfile callback sets the grade icon. Each fragment reports the user's score, rank and
 * grade through a RankListCallback. The activity keeps each tab's rank and updates the shared
 * score line, grade icon and rank label. Tab taps and page swipes both go through setRankColor,
 * which restyles the tab headers and shows the stored rank for the chosen tab.
 */
package com.telmetia.game.game2.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.fragment.GameConactRankFragment;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.play.mvp.Contract.GameProfileContract;
import com.telmetia.game.play.mvp.presenter.GameProfilePresenter;
import com.telmetia.game.utils.GameDataUtil;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.my.profile.UserProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GameRankListActivity extends BaseActivity implements GameProfileContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_base_score)
    TextView tvBaseScore;
    @BindView(R.id.iv_grade_icon)
    ImageView ivGradeIcon;
    @BindView(R.id.bottom)
    ConstraintLayout bottom;
    @BindView(R.id.cl_rank_switch)
    ConstraintLayout clRankSwitch;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_contact_line)
    TextView tvContactLine;
    @BindView(R.id.tv_schoolmate)
    TextView tvSchoolmate;
    @BindView(R.id.tv_schoolmate_line)
    TextView tvSchoolmateLine;
    @BindView(R.id.tv_gloal)
    TextView tvGloal;
    @BindView(R.id.tv_gloal_line)
    TextView tvGloalLine;
    @BindView(R.id.tv_no)
    TextView tvNo;
    /**
     * Created in initView and added to the pager in this order, so contacts, schoolmates and
     * global are pages 0, 1 and 2.
     */
    private GameConactRankFragment conactRankFragment;
    private GameConactRankFragment conactSchoolFragment;
    private GameConactRankFragment conactGlobalFragment;
    private String gameId;

    GameProfileContract.Presenter presenter;
    private int type;
    /**
     * Last rank each tab's fragment reported; an empty string means the label shows the "not
     * listed" text.
     */
    private String contactRank = "";
    private String schoolRank = "";
    private String globleRank = "";
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance; it is overwritten by whichever fragment
     * calls setFinishTime, and it reads "--" until one does.
     */
    public static String endTime = "--";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_game_rank_list);
        ButterKnife.bind(this);
        gameId = getIntent().getStringExtra("gameId");
        presenter = new GameProfilePresenter(this);
        // Defaults to 10010 when the extra is absent, and each fragment receives it as a string.
        type = getIntent().getIntExtra("type", 10010);
        // Needs the views bound by ButterKnife above.
        initView();

        // The profile comes back through startGameProfile.
        presenter.getGameProfileInfo(PreferenceManager.getInstance().getRegisterBooId());
        // Shows the cached grade at once, so the icon has an image before the profile or any
        // fragment reports.
        ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(GamePreferenceManager.getInstance().getMyGrade()));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar on every resume, circle-cropped, with me_avatar shown while loading
        // and on error, so a picture changed elsewhere appears on return.
        Glide.with(this).asBitmap().load(PreferenceManager.getInstance().getRegisterIconAvater()).apply(new RequestOptions().bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar)).into(avatar);


    }

    private void initView() {
        // The marker stays hidden while the stored month equals the current month; tapping
        // iv_answer stores the current month. A value left from an earlier month shows it again.
        if (GamePreferenceManager.getInstance().getGameRankingPoint().equals(GameDataUtil.getCurrentMonth(this))){
            tvPoint.setVisibility(View.GONE);
        }else {
            tvPoint.setVisibility(View.VISIBLE);
        }
        // "--" fills the score until a fragment reports one.
        tvBaseScore.setText(String.format(getResources().getString(R.string.s_ur_var_score), "--"));
        conactRankFragment = GameConactRankFragment.newInstance("1", gameId, type + "");

        conactRankFragment.setRankListCallBack(new GameConactRankFragment.RankListCallback() {
            @Override
            public void rankData(String myscore, String rank, String myGrade, int postion) {
                contactRank = rank;
                // Every tab's callback overwrites the score and grade, so the tab that reports
                // last decides them, whichever page is showing.
                setMyScoreInfor(myscore, myGrade);
                // The check treats postion as one-based. For example, a report with postion 2
                // updates the label only while page 1 is current, and otherwise the rank is just
                // stored for setRankColor.
                if (viewPager.getCurrentItem() + 1 == postion) {
                    tvNo.setText(rank.equals("") ? getResources().getString(R.string.s_not_listed) : getResources().getString(R.string.s_var_rank_no) + rank);
                }

            }

            @Override
            public void setFinishTime(String date) {
                endTime = date;
                // Forwards the finish date to the schoolmate fragment; the global callback does
                // the same, while the schoolmate callback only stores it.
                conactSchoolFragment.setFinishData(date);

            }
        });
        conactSchoolFragment = GameConactRankFragment.newInstance("2", gameId, type + "");

        conactSchoolFragment.setRankListCallBack(new GameConactRankFragment.RankListCallback() {
            @Override
            public void rankData(String myscore, String rank, String myGrade, int postion) {
                setMyScoreInfor(myscore, myGrade);
                schoolRank = rank;
                if (viewPager.getCurrentItem() + 1 == postion) {
                    tvNo.setText(rank.equals("") ? getResources().getString(R.string.s_not_listed) : getResources().getString(R.string.s_var_rank_no) + rank);
                }


            }

            @Override
            public void setFinishTime(String date) {
                endTime = date;

            }
        });
        conactGlobalFragment = GameConactRankFragment.newInstance("3", gameId, type + "");
        conactGlobalFragment.setRankListCallBack(new GameConactRankFragment.RankListCallback() {
            @Override
            public void rankData(String myscore, String rank, String myGrade, int postion) {
                setMyScoreInfor(myscore, myGrade);
                globleRank = rank;
                if (viewPager.getCurrentItem() + 1 == postion) {
                    tvNo.setText(rank.equals("") ? getResources().getString(R.string.s_not_listed) : getResources().getString(R.string.s_var_rank_no) + rank);
                }
            }

            @Override
            public void setFinishTime(String date) {
                endTime = date;

                conactSchoolFragment.setFinishData(date);
            }
        });

        fragments.add(conactRankFragment);
        fragments.add(conactSchoolFragment);
        fragments.add(conactGlobalFragment);
        // A limit of 3 keeps all three fragments alive, so each can load and report its rank
        // before the user opens its tab.
        viewPager.setOffscreenPageLimit(3);
        // The platform fragment manager matches the v13 FragmentPagerAdapter. Pages come from the
        // fragments list by index.
        viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping restyles the headers the same way a header tap does.
                setRankColor(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets every header to gray with its underline hidden, then highlights only the tab at index
     * t. A value outside 0 to 2 leaves all headers gray and the rank label unchanged.
     */
    private void setRankColor(int t) {
        tvContact.setTextColor(getResources().getColor(R.color.game_gray));
        tvSchoolmate.setTextColor(getResources().getColor(R.color.game_gray));
        tvGloal.setTextColor(getResources().getColor(R.color.game_gray));

        tvContactLine.setBackgroundColor(getResources().getColor(R.color.game_gray));
        tvSchoolmateLine.setBackgroundColor(getResources().getColor(R.color.game_gray));
        tvGloalLine.setBackgroundColor(getResources().getColor(R.color.game_gray));
        tvContactLine.setVisibility(View.INVISIBLE);
        tvSchoolmateLine.setVisibility(View.INVISIBLE);
        tvGloalLine.setVisibility(View.INVISIBLE);
        switch (t) {
            case 0:
                tvContact.setTextColor(getResources().getColor(R.color.game_score_green));
                tvContactLine.setBackgroundColor(getResources().getColor(R.color.game_score_green));
                tvContactLine.setVisibility(View.VISIBLE);
                // With contactRank "5" the label reads the s_var_rank_no text followed by 5; with
                // an empty rank it reads s_not_listed.
                tvNo.setText(contactRank.equals("") ? getResources().getString(R.string.s_not_listed) : getResources().getString(R.string.s_var_rank_no) + contactRank);
                break;
            case 1:
                tvSchoolmate.setTextColor(getResources().getColor(R.color.game_score_green));
                tvSchoolmateLine.setBackgroundColor(getResources().getColor(R.color.game_score_green));
                tvSchoolmateLine.setVisibility(View.VISIBLE);
                tvNo.setText(schoolRank.equals("") ? getResources().getString(R.string.s_not_listed) : getResources().getString(R.string.s_var_rank_no) + schoolRank);

                break;
            case 2:
                tvGloal.setTextColor(getResources().getColor(R.color.game_score_green));
                tvGloalLine.setBackgroundColor(getResources().getColor(R.color.game_score_green));
                tvGloalLine.setVisibility(View.VISIBLE);
                tvNo.setText(globleRank.equals("") ? getResources().getString(R.string.s_not_listed) : getResources().getString(R.string.s_var_rank_no) + globleRank);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_answer, R.id.bottom, R.id.tv_contact, R.id.tv_schoolmate, R.id.tv_gloal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.iv_answer:
                // Storing the current month keeps the marker hidden until the month changes.
                GamePreferenceManager.getInstance().setGameRankingPoint(GameDataUtil.getCurrentMonth(this));
                tvPoint.setVisibility(View.GONE);
                Intent intent = new Intent(GameRankListActivity.this, GameSeasonActivity.class);
                // The game id goes under the key "gameid".
                intent.putExtra("gameid", gameId);
                startActivity(intent);
                break;
            case R.id.bottom:
                // Opens the user's own profile, using the registered id and user name.
                Intent i = new Intent(this, UserProfileActivity.class);
                i.putExtra("request_boo_id", PreferenceManager.getInstance().getRegisterBooId());
                i.putExtra("user_name", PreferenceManager.getInstance().getRegisterUsername());
                intentTo(i);
                break;
            case R.id.tv_contact:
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

    private void setMyScoreInfor(String myscore, String myGrade) {
        // The icon changes only for a non-empty grade, but the grade is saved even when empty.
        if (!TextUtils.isEmpty(myGrade)) {
            ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(myGrade));
        }
        // Inserts the reported score into the s_ur_var_score format string.
        tvBaseScore.setText(String.format(getResources().getString(R.string.s_ur_var_score), myscore));
        GamePreferenceManager.getInstance().setMyGrade(myGrade);
    }


    @Override
    public void startGameProfile(GameProfileModel gameProfileModel) {
        // The numeric grade is turned into a string for the icon lookup. This callback and the
        // fragment callbacks both set the icon, so whichever arrives last is shown.
        ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(gameProfileModel.getData().getLevel().getGrade() + ""));
    }

    @Override
    public void onAllTask(GameTaskModel gameTaskModel) {

    }

    @Override
    public void gameProfileInfoError() {

    }

    @Override
    public void refreshUI(EaseUser user) {

    }

    @Override
    protected void onDestroy() {
        // Tears down the presenter before the activity itself is destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }
}
