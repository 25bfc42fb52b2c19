/*
 * Shows the ranking entries of all seasons in a grid, and shows a status panel while loading and
 * after a failure. onCreateView binds the views and then calls init, which creates the presenter,
 * shows the loading panel, sends the request and sets up the grid and its adapter. The presenter
 * answers through getAllLastSeason or onError. Each one updates netWorkState and the panels, and
 * returns early if the views are already unbound. Tapping an entry opens that user's profile
 * through the host GameRankingSeasonActivity. On failure, the retry icon puts the state back to
 * loading and sends the request again.
 */
package com.telmetia.game.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.game.game2.activity.GameRankingSeasonActivity;
import com.telmetia.game.game2.adapter.GameRankingAllSeasonAdapter;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.play.mvp.Contract.GameSeasonContract;
import com.telmetia.game.play.mvp.presenter.GameSeasonPresenter;
import com.telmetia.my.profile.UserProfileActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

/**
 * 赛季排名界面的全部赛季排名
 */
public class GameRankingAllSeasonFragment extends Fragment implements GameSeasonContract.View {

    /**
     * Bundle key for the game id that newInstance passes in.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Unbinder unbinder;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    @BindView(R.id.rl_nomessage)
    RelativeLayout rlNomessage;

    private GameRankingAllSeasonAdapter adapter;


    //赛季信息presenter
    GameSeasonPresenter presenter;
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
    /**
     * Filled from the ARG_PARAM1 argument in onCreate; it stays null if the fragment was built
     * without newInstance.
     */
    private String gameId;

    public GameRankingAllSeasonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Game id.
     * @return A new instance of fragment GameRankingAllSeasonFragment.
     */
    public static GameRankingAllSeasonFragment newInstance(String param1) {
        // The game id goes into the arguments bundle, not a field, because Android keeps fragment
        // arguments when it recreates the fragment.
        GameRankingAllSeasonFragment fragment = new GameRankingAllSeasonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the public constructor is used directly, and then gameId is
        // never set.
        if (getArguments() != null) {
            gameId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_game_all_season, container, false);
        // The Unbinder is kept so that onDestroyView can null the bound views.
        unbinder= ButterKnife.bind(this,view);
        // init uses the bound views, so it has to run after ButterKnife.bind.
        init();
        return view;
    }

    private void init() {
        // The presenter keeps this fragment as its view, and its results come back through the
        // contract methods below.
        presenter=new GameSeasonPresenter(this);
        // The state is set to START before addNoMessageView runs, so the panel shows the loading
        // animation and not the retry icon.
        netWorkState = START_NETWORK;
        addNoMessageView();
        presenter.requestLastAllSeason();
        // A 6-column grid allows rows of one, two or three items: span 6 fills a row, span 3 is
        // half a row and span 2 is a third of a row.
        GridLayoutManager layoutManage=new GridLayoutManager(getActivity(),6);
        layoutManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 首项占满一行，接下来 8 项每行两个，其余每行三个
                return position == 0 ? 6 : position > 0 && position < 9 ? 3 : 2;
            }
        });
        easyrecyclerview.setLayoutManager(layoutManage);
        adapter =new GameRankingAllSeasonAdapter(getActivity());
        easyrecyclerview.setAdapter(adapter);
        //条目的点击事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The host activity must be GameRankingSeasonActivity, or this cast throws
                // ClassCastException.
                GameRankingSeasonActivity gsa= (GameRankingSeasonActivity) getActivity();
                Intent intent=new Intent(gsa, UserProfileActivity.class);
                // The tapped position indexes the adapter's full data list, and its boo id and
                // user name are passed as extras to the profile screen.
                intent.putExtra("request_boo_id",adapter.getAllData().get(position).getBoo_id());
                intent.putExtra("user_name",adapter.getAllData().get(position).getUser_name());
                gsa.intentTo(intent);
            }
        });
        // The spacing is given in dp and turned into pixels. Edge padding is on, and the start
        // flag is off.
        SpaceDecoration itemDecoration = new  SpaceDecoration(DisplayUtil.dpToPx(10));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(false);
        easyrecyclerview.addItemDecoration(itemDecoration);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls llNoMessage, and the presenter callbacks check it to ignore results that
        // arrive after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void getLastSeason(GameRankModel requestData) {

    }

    @Override
    public void getLastBaseScore(String baseScore) {

    }

    @Override
    public void getAllLastSeason(GameSeasonExpModel gameAllSeasonModel) {
        // Returns at once once the view has been unbound, so late network answers do not touch
        // released views.
        if (llNoMessage == null) {
            return;
        }
        llNoMessage.setVisibility(View.GONE);
        // The success state is recorded and the status panel is hidden whether the list is empty
        // or not.
        netWorkState = SUCCESS_DATA_NETWORK;
        // An empty result shows the empty message. Otherwise the entries are appended to the
        // adapter's current data.
        if (gameAllSeasonModel.getData().getData().size()==0){
            rlNomessage.setVisibility(View.VISIBLE);
        }else {
            rlNomessage.setVisibility(View.GONE);
            adapter.addAll(gameAllSeasonModel.getData().getData());
        }
    }

    @Override
    public void onError(String type) {
        if (llNoMessage == null) {
            return;
        }
        // The error state makes addNoMessageView show the refresh icon and the failure text.
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        ToastUtil.showNoNetworkToast(getActivity(),getResources().getString(R.string.s_common_network_disconnected));
    }

    /**
     * addNoMessageView acts only on START and ERROR. In any other state it only makes the panel
     * visible and leaves its children as they are.
     */
    private int START_NETWORK = 1;
    private int ERROR_NETWORK = 2;
    private int NO_SCHOOL_INFO = 3;
    private int SUCCESS_DATA_NETWORK = 4;
    private int SUCCESS_NO_EDATA_NETWORK = 5;
    private int  netWorkState = START_NETWORK;

    /**
     * Always makes the status panel visible first. Only getAllLastSeason hides it again.
     */
    private void addNoMessageView() {
        llNoMessage.setVisibility(View.VISIBLE);
        if(netWorkState== START_NETWORK) {
            ivSchoolIcon.setVisibility(View.GONE);
            tvNomessage.setVisibility(View.GONE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            showLoading(buttomDialogIv, R.raw.loading2);
        }else if(netWorkState == ERROR_NETWORK){
            ivSchoolIcon.setVisibility(View.VISIBLE);
            ivSchoolIcon.setImageResource(R.drawable.games_icon_refresh);
            tvNomessage.setText(getResources().getString(R.string.s_ranking_failed));
            tvNomessage.setVisibility(View.VISIBLE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);
            // Each error sets the listener again, and the new listener replaces the one before it.
            ivSchoolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state goes back to START before the panel is redrawn, so the retry shows
                    // the loading animation while the new request runs.
                    netWorkState=START_NETWORK;
                    addNoMessageView();
                    presenter.requestLastAllSeason();
                }
            });
        }
    }

    /**
     * 启动动画
     *
     * @param my_image_animview
     */
    public void showLoading(SimpleDraweeView my_image_animview, int loading) {
        try {
            String packageName = getActivity().getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/" + loading);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)//自动播放
                    .build();
            my_image_animview.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
