/*
 * Shows one of three game ranking lists, chosen by the "type" argument, and reports the viewer's
 * score, rank and grade to a host callback. On each resume, initView asks the GameRankingPresenter
 * for the list that matches the type. The presenter answers through the contract's get...RankList
 * or ...Error methods. Those set netWorkState and either fill the adapter or call
 * addNoMessageView, which draws an overlay for loading, failure, empty results or a missing
 * school. Type "2" needs a non-empty school ID in PreferenceManager; without one, the overlay
 * opens PickedSchoolActivity, whose result comes back through onActivityResult under request code
 * 112. The presenter is built in onActivityCreated, so it exists before onResume first uses it.
 */
package com.telmetia.game.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.game.game2.activity.GameRankingActivity;
import com.telmetia.game.game2.adapter.GameRankingContactAdapter;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.play.mvp.Contract.GameRankingContract;
import com.telmetia.game.play.mvp.presenter.GameRankingPresenter;
import com.telmetia.my.profile.UserProfileActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Views are bound in onCreateView and set to null by unbinder in onDestroyView. Presenter
 * callbacks that arrive later check llNoMessage for null and return early.
 */
public class GameRankingConactFragment extends Fragment implements GameRankingContract.View, RecyclerArrayAdapter.OnItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    @BindView(R.id.buttom_dialog_iv)
    SimpleDraweeView buttomDialogIv;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_school_icon)
    ImageView ivSchoolIcon;
    @BindView(R.id.tv_nomessage)
    TextView tvNomessage;
    @BindView(R.id.tv_setschool)
    TextView tvSetschool;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    private GameSeasonExpModel relationScoreModel;
    private GameRankingContactAdapter adapter;
    private String type;
    private GameRankingPresenter mPresenter;
    /**
     * Working copy of the latest response. Its last entry is read by myBaseScore and then removed
     * before the rest go to the adapter.
     */
    private List<GameSeasonExpModel.DataBeanX.DataBean> rankListData = new ArrayList<>();
    private RankListCallback rankListCallback;


    private int START_NETWORK = 1; //开始加载
    private int ERROR_NETWORK = 2; //数据加载错误
    private int NO_SCHOOL_INFO = 3; //没有学校信息,需要设置学校
    private int SUCCESS_DATA_NETWORK = 4; //加载成功,有数据
    private int SUCCESS_NO_EDATA_NETWORK = 5; //加载成功,没数据
    /**
     * Selects which overlay addNoMessageView draws. SUCCESS_DATA_NETWORK has no branch there, so
     * the success paths hide llNoMessage themselves.
     */
    private int netWorkState = START_NETWORK;

    @Override
    public void GameContactRankListError() {
        // The view is null once onDestroyView has unbound the views, so a late failure callback
        // does nothing.
        if (llNoMessage == null) {
            return;
        }
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
    }

    @Override
    public void GameSchoolRankListError() {
        // Same guard as the contact error: no views means no overlay and no toast.
        if (llNoMessage == null) {
            return;
        }
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
    }

    /**
     * Receives score, rank and grade as strings plus the numeric ranking type. myBaseScore may
     * call it twice for one response.
     */
    public interface RankListCallback {
        void rankData(String score, String rank, String grade, int type);
    }

    /**
     * The type is stored in the arguments bundle and read back in onCreate, which also happens
     * when the system recreates the fragment from saved state.
     */
    public static GameRankingConactFragment newInstance(String type) {
        GameRankingConactFragment fragment = new GameRankingConactFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (EmptyUtil.isNotEmpty(arguments)) {
            type = arguments.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_conact_ranking, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new GameRankingPresenter(this);
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        easyrecyclerview.setLayoutManager(ms);
        adapter = new GameRankingContactAdapter(getActivity());
        easyrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views behind it.
        llNoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the request code used when launching PickedSchoolActivity from the no-school
        // overlay.
        if (requestCode == 112) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Reloads only when a school ID was actually saved. On OK with the ID still
                    // empty, the overlay is left as it was.
                    if (!(PreferenceManager.getInstance().getNewSchoolID().equals(""))) {
                        netWorkState = START_NETWORK;
                        mPresenter.GameSchoolRankList();
                        addNoMessageView();
                    }

                    break;
                default:
                    // Any other result redraws the overlay in whatever state netWorkState holds.
                    addNoMessageView();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is requested again each time the fragment comes back
        // to the foreground.
        initView();
    }

    private void initView() {
        // With link reset to "--", the first rankData call in myBaseScore reports "--" as the rank
        // until the viewer is found in the list.
        baseScore = "--";
        link = "--";
        netWorkState = START_NETWORK;
        addNoMessageView();
        // Any type other than "1", "2" or "3" issues no request and leaves the loading overlay
        // showing.
        switch (type) {
            case "1":
                netWorkState = START_NETWORK;
                mPresenter.GameContactRankList();
                break;
            case "2":
                netWorkState = START_NETWORK;
                if (!(PreferenceManager.getInstance().getNewSchoolID().equals(""))) {
                    mPresenter.GameSchoolRankList();
                } else {
                    netWorkState = NO_SCHOOL_INFO;
                    addNoMessageView();
                }
                break;
            case "3":
                netWorkState = START_NETWORK;
                mPresenter.GameGlobalRankList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. The null checks in the presenter callbacks depend on
        // this.
        unbinder.unbind();
    }

    @Override
    public void netWorkError() {

    }

    /**
     * The response list ends with an entry that is reported through myBaseScore but never shown. A
     * size of 1 means that entry alone came back, so the empty-list overlay is drawn. For a
     * response of four entries, the first three go to the adapter and the fourth is dropped after
     * myBaseScore reads it.
     */
    @Override
    public void getGlobalRankList(GameSeasonExpModel gameRankModel) {
        if (llNoMessage == null) {
            return;
        }
        relationScoreModel = gameRankModel;
        rankListData.clear();
        rankListData.addAll(relationScoreModel.getData().getData());
        if (relationScoreModel.getData().getData().size() == 1) {
            netWorkState = SUCCESS_NO_EDATA_NETWORK;
            addNoMessageView();
        } else {
            netWorkState = SUCCESS_DATA_NETWORK;
            llNoMessage.setVisibility(View.GONE);
        }
        myBaseScore(rankListData);
        adapter.clear();
        // This must follow myBaseScore, which reads the last entry before it is removed.
        rankListData.remove(rankListData.size() - 1);
        adapter.addAll(rankListData);
        adapter.notifyDataSetChanged();

    }

    /**
     * Same flow as the global list: a single trailing entry means an empty ranking, otherwise the
     * overlay is hidden.
     */
    @Override
    public void getGameContactRankList(GameSeasonExpModel gameRankModel) {
        if (llNoMessage == null) {
            return;
        }
        relationScoreModel = gameRankModel;
        rankListData.clear();
        rankListData.addAll(relationScoreModel.getData().getData());
        if (relationScoreModel.getData().getData().size() == 1) {
            netWorkState = SUCCESS_NO_EDATA_NETWORK;
            addNoMessageView();
        } else {
            netWorkState = SUCCESS_DATA_NETWORK;
            llNoMessage.setVisibility(View.GONE);
        }
        myBaseScore(rankListData);
        adapter.clear();
        // Drops the trailing entry so adapter positions line up with the shown rows.
        rankListData.remove(rankListData.size() - 1);
        adapter.addAll(rankListData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getGameSchoolRankList(GameSeasonExpModel gameRankModel) {
        if (llNoMessage == null) {
            return;
        }
        relationScoreModel = gameRankModel;
        rankListData.clear();
        rankListData.addAll(relationScoreModel.getData().getData());
        // The overlay is hidden first. The branches below redraw it when the school ID is empty or
        // when only the trailing entry came back.
        llNoMessage.setVisibility(View.GONE);
        // If the school ID was cleared after the request was made, the overlay is redrawn in the
        // current netWorkState instead of showing results.
        if (PreferenceManager.getInstance().getNewSchoolID().equals("")) {
            addNoMessageView();
        } else {
            if (rankListData.size() == 1) {
                netWorkState = SUCCESS_NO_EDATA_NETWORK;
                addNoMessageView();
            } else {
                netWorkState = SUCCESS_DATA_NETWORK;
            }
        }
        myBaseScore(rankListData);
        adapter.clear();
        // The trailing entry is removed here too, after myBaseScore has reported it.
        rankListData.remove(rankListData.size() - 1);
        adapter.addAll(rankListData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GlobalRankLisError() {
        if (llNoMessage == null) {
            return;
        }
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
    }

    @Override
    public void getChallengeGameRankList() {

    }

    public void showLoading(SimpleDraweeView my_image_animview, int loading) {
        try {
            String packageName = getActivity().getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/" + loading);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(controller);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hold the viewer's score and 1-based rank as strings. initView resets both to "--".
     */
    private String baseScore = "0";
    private String link = "--";

    /**
     * First reports the last entry's exp and new_grade with the current link. It then scans every
     * entry except the last for one whose boo_id equals the registered boo ID. On a match, that
     * entry's exp, 1-based position and grade are stored in baseScore and link and reported again,
     * so the host ends up with the viewer's rank. Example: with entries [A, B, C, last] and B
     * matching at i = 1, the second call reports rank "2". If nothing matches, only the first call
     * happens.
     */
    private void myBaseScore(List<GameSeasonExpModel.DataBeanX.DataBean> relationScoreModel) {
        rankListCallback.rankData(relationScoreModel.get(relationScoreModel.size() - 1).getExp() + "", link, relationScoreModel.get(relationScoreModel.size() - 1).getNew_grade() + "", Integer.parseInt(type));
        for (int i = 0; i < relationScoreModel.size() - 1; i++) {
            if (PreferenceManager.getInstance().getRegisterBooId().equals(relationScoreModel.get(i).getBoo_id())) {
                baseScore = relationScoreModel.get(i).getExp() + "";
                link = (i + 1) + "";
                rankListCallback.rankData(baseScore, link, relationScoreModel.get(i).getNew_grade() + "", Integer.parseInt(type));
                break;
            }
        }
    }

    /**
     * The adapter holds the list without its trailing entry, so position indexes the shown rows
     * directly. The host must be a GameRankingActivity, which opens UserProfileActivity through
     * intentTo.
     */
    @Override
    public void onItemClick(int position) {
        GameRankingActivity gla = (GameRankingActivity) getActivity();
        Intent intent = new Intent(gla, UserProfileActivity.class);
        intent.putExtra("request_boo_id", adapter.getAllData().get(position).getBoo_id());
        intent.putExtra("user_name", adapter.getAllData().get(position).getUser_name());
        gla.intentTo(intent);
    }

    /**
     * Makes the overlay visible and sets up its children for netWorkState. SUCCESS_DATA_NETWORK
     * matches no branch and leaves the children as they were.
     */
    private void addNoMessageView() {
        llNoMessage.setVisibility(View.VISIBLE);
        if (netWorkState == START_NETWORK) {
            ivSchoolIcon.setVisibility(View.GONE);
            tvNomessage.setVisibility(View.GONE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            showLoading(buttomDialogIv, R.raw.loading2);
        } else if (netWorkState == ERROR_NETWORK) {
            ivSchoolIcon.setVisibility(View.VISIBLE);
            ivSchoolIcon.setImageResource(R.drawable.games_icon_refresh);
            tvNomessage.setText(getResources().getString(R.string.s_ranking_failed));
            tvNomessage.setVisibility(View.VISIBLE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);
            // The listener is set again each time the error view is drawn. A tap restarts the
            // request for the current type and then redraws the overlay. It shows loading, or the
            // school prompt for type "2" when no school is set.
            ivSchoolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netWorkState = START_NETWORK;
                    switch (type) {
                        case "1":
                            netWorkState = START_NETWORK;
                            mPresenter.GameContactRankList();
                            break;
                        case "2":
                            netWorkState = START_NETWORK;
                            if (!(PreferenceManager.getInstance().getNewSchoolID().equals(""))) {
                                mPresenter.GameSchoolRankList();
                            } else {
                                netWorkState = NO_SCHOOL_INFO;
                            }
                            break;
                        case "3":
                            netWorkState = START_NETWORK;
                            mPresenter.GameGlobalRankList();
                            break;
                    }
                    addNoMessageView();
                }
            });
        } else if (netWorkState == SUCCESS_NO_EDATA_NETWORK) {
            rlLoading.setVisibility(View.GONE);
            ivSchoolIcon.setVisibility(View.GONE);
            tvNomessage.setVisibility(View.VISIBLE);
            // Types "1" and "3" share the no-contacts text.
            switch (type) {
                case "1":
                    tvNomessage.setText(AppUtil.getString(R.string.s_no_contacts));
                    break;
                case "2":
                    tvNomessage.setText(AppUtil.getString(R.string.s_no_schoolmate));
                    break;
                case "3":
                    tvNomessage.setText(AppUtil.getString(R.string.s_no_contacts));
                    break;
            }
            tvSetschool.setVisibility(View.GONE);

        } else if (netWorkState == NO_SCHOOL_INFO) {
            ivSchoolIcon.setVisibility(View.VISIBLE);
            tvNomessage.setText(AppUtil.getString(R.string.s_no_school_info));
            tvNomessage.setVisibility(View.VISIBLE);
            tvSetschool.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.GONE);
            // startActivityForResult is called on the fragment so the result returns to this
            // fragment's onActivityResult under code 112.
            tvSetschool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameRankingActivity gl = (GameRankingActivity) getActivity();
                    Intent intent = new Intent(gl, PickedSchoolActivity.class);
                    intent.putExtra("com.telmetia.discover.anonymous.friends.BooSettingActivity", "07");
                    startActivityForResult(intent, 112);
                    gl.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
                }
            });
        }
    }
    /**
     * Must be set before a ranking response arrives, because myBaseScore calls the callback
     * directly.
     */
    public void setRankListCallBack(RankListCallback rankListCallback){
        this.rankListCallback = rankListCallback;
    }


    /**
     * Treats timeStamp as seconds since the epoch and multiplies by 1000 to get the milliseconds
     * Date expects, then formats in the default time zone. For example, "86400" becomes 86400000
     * ms, which is "01-02-1970" in UTC. A non-numeric string makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String getStrTime(String timeStamp) {
        String timeString = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        long l = Long.valueOf(timeStamp) * 1000;
        timeString = sdf.format(new Date(l));//单位秒
        return timeString;
    }

}
