/*
 * Shows a game's season leaderboard in a grid of user entries. Opening each entry leads to that
 * user's profile. onCreateView binds the views and runs init, which creates the presenter, shows a
 * loading placeholder and requests data for the gameId read from the arguments. The presenter then
 * calls back either getLastSeason, which hides the placeholder and fills the adapter, or onError,
 * which shows a tap-to-retry placeholder. netWorkState is shared between these callbacks and
 * addNoMessageView, which reads it to choose what the placeholder shows.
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

import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.game.game2.activity.GameSeasonActivity;
import com.telmetia.game.game2.adapter.GameAllSeasonAdapter;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link GameAllSeasonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GameAllSeasonFragment extends Fragment implements GameSeasonContract.View {

    /**
     * Bundle key under which newInstance stores the game id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    @BindView(R.id.rl_nomessage)
    RelativeLayout rlNomessage;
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

    private GameAllSeasonAdapter adapter;

    private String gameId;

    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;

    private int START_NETWORK = 1;
    private int ERROR_NETWORK = 2;
    private int NO_SCHOOL_INFO = 3;
    private int SUCCESS_DATA_NETWORK = 4;
    private int SUCCESS_NO_EDATA_NETWORK = 5;

    /**
     * Only START_NETWORK and ERROR_NETWORK change what addNoMessageView draws; any other value
     * leaves the placeholder's contents unchanged.
     */
    private int netWorkState = START_NETWORK;

    Unbinder unbinder;

    GameSeasonPresenter presenter;

    public GameAllSeasonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param gameId id of the game whose seasons are shown
     * @return A new instance of fragment GameAllSeasonFragment.
     */
    public static GameAllSeasonFragment newInstance(String gameId) {
        GameAllSeasonFragment fragment = new GameAllSeasonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // gameId stays null when the fragment was built without arguments, and that null is
            // passed on to the presenter requests.
            gameId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_all_season, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder=ButterKnife.bind(this,view);
        init();
        return view;
    }


    private void init() {
        presenter=new GameSeasonPresenter(this);
        // The state is set before addNoMessageView so the placeholder opens in its loading form.
        netWorkState=START_NETWORK;
        addNoMessageView();
        // The request starts before the adapter is created; results are only expected to arrive
        // later through the callbacks.
        presenter.requestAllLastSeason(gameId);

        GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 6);
        /**
         * 设置条目占比
         */
        layoutManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With six columns, position 0 spans a full row, positions 1 to 8 take half a row
                // each (four rows of two), and position 9 onward take a third each (three per
                // row).
                return position == 0 ? 6 : (position > 0 && position < 9) ? 3 : 2;
            }
        });
        easyrecyclerview.setLayoutManager(layoutManage);
        adapter = new GameAllSeasonAdapter(getActivity());
        easyrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast requires the host activity to be a GameSeasonActivity, or the click
                // throws ClassCastException.
                GameSeasonActivity gsa = (GameSeasonActivity) getActivity();
                Intent intent = new Intent(gsa, UserProfileActivity.class);
                // The extras are the boo_id and user_name of the clicked adapter row.
                intent.putExtra("request_boo_id", adapter.getAllData().get(position).getBoo_id());
                intent.putExtra("user_name", adapter.getAllData().get(position).getUser_name());
                gsa.intentTo(intent);
            }
        });

        // Adds 10dp item spacing, with edge padding on and start padding off.
        SpaceDecoration itemDecoration = new SpaceDecoration(DisplayUtil.dpToPx(10));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(false);
        easyrecyclerview.addItemDecoration(itemDecoration);

        // The listener takes the placeholder's clicks without acting on them.
        llNoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets every bound view field to null, which the llNoMessage checks in the callbacks rely
        // on.
        unbinder.unbind();
    }

    @Override
    public void getLastSeason(GameRankModel modal) {
        // A response that arrives after the view is destroyed returns here, because unbinding
        // nulled the field.
        if (llNoMessage == null) {
            return;
        }
        netWorkState = SUCCESS_DATA_NETWORK;
        llNoMessage.setVisibility(View.GONE);
        // An empty result list shows the no-data layout instead of adding rows.
        if (modal.getData().getData().size() == 0) {
            rlNomessage.setVisibility(View.VISIBLE);
        } else {
            rlNomessage.setVisibility(View.GONE);
            adapter.addAll(modal.getData().getData());
        }
    }

    @Override
    public void getLastBaseScore(String baseScore) {

    }

    @Override
    public void getAllLastSeason(GameSeasonExpModel modal) {

    }

    @Override
    public void onError(String type) {
        if (llNoMessage == null) {
            return;
        }
        // Setting the state before addNoMessageView makes the placeholder show the retry form.
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
    }

    /**
     * 没有数据时加载视图处理
     */
    private void addNoMessageView() {
        // The container becomes visible in every state; only the two branches below change its
        // contents.
        llNoMessage.setVisibility(View.VISIBLE);
        if (netWorkState == START_NETWORK) {
            //未拉取到数据之前
            ivSchoolIcon.setVisibility(View.GONE);
            tvNomessage.setVisibility(View.GONE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            showLoading(buttomDialogIv, R.raw.loading2);
        } else if (netWorkState == ERROR_NETWORK) {
            //网络错误
            ivSchoolIcon.setVisibility(View.VISIBLE);
            ivSchoolIcon.setImageResource(R.drawable.games_icon_refresh);
            tvNomessage.setText(getResources().getString(R.string.s_ranking_failed));
            tvNomessage.setVisibility(View.VISIBLE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);

            // A tap on the icon goes back to the loading form and repeats the same request for
            // gameId.
            ivSchoolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netWorkState = START_NETWORK;
                    addNoMessageView();
                    presenter.requestAllLastSeason(gameId);
                }
            });
        }
    }


    public void showLoading(SimpleDraweeView my_image_animview, int loading) {
        try {
            String packageName = getActivity().getPackageName();
            // The URI is built from the package name and the raw resource id, so Fresco loads the
            // animation from the app's own resources.
            Uri uri = Uri.parse("res://" + packageName + "/" + loading);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(controller);
        } catch (Exception e) {
            // Any failure is printed and the view is left as it was; for example, if getActivity()
            // returns null after a detach, the exception is caught here.
            e.printStackTrace();
        }
    }
}
