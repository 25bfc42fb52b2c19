/*
 * Shows a game's last-season ranking: the top three players in a list header, everyone after them
 * in a scrolling list, and the signed-in user's rank and best score in a bottom bar. onCreateView
 * binds the views, builds the list and header in initView, raises a loading overlay and asks
 * GameSeasonPresenter for data. The presenter answers through getLastSeason, getLastBaseScore or
 * onError. netWorkState decides what addNoMessageView draws in the overlay, so it must be set
 * before each call to that method. List rows, header avatars and the bottom bar all open
 * UserProfileActivity through the host activity, which getActivity is cast to as
 * GameSeasonActivity.
 */
package com.telmetia.game.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.game2.activity.GameSeasonActivity;
import com.telmetia.game.game2.adapter.GameLastSeasonAdapter;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.play.mvp.Contract.GameSeasonContract;
import com.telmetia.game.play.mvp.presenter.GameSeasonPresenter;
import com.telmetia.my.profile.UserProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GameLastSeasonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GameLastSeasonFragment extends Fragment implements GameSeasonContract.View{
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    @BindView(R.id.rl_nomessage)
    RelativeLayout rlNomessage;
    @BindView(R.id.use_name)
    TextView useName;
    @BindView(R.id.tv_no)
    TextView tvNo;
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
    Unbinder unbinder;
    /**
     * setData appends each response's entries here. The header avatar click handlers read indices
     * 0 to 2 from this list rather than from the response object.
     */
    GameRankModel mGameRankModel = new GameRankModel();
    private GameLastSeasonAdapter adapter;
    private GameSeasonPresenter presenter;

    /**
     * These states decide what addNoMessageView draws, and netWorkState holds the current one.
     * Only START_NETWORK, ERROR_NETWORK and SUCCESS_DATA_NETWORK are ever assigned in this class.
     */
    private int START_NETWORK = 1;
    private int ERROR_NETWORK = 2;
    private int NO_SCHOOL_INFO = 3;
    private int SUCCESS_DATA_NETWORK = 4;
    private int SUCCESS_NO_EDATA_NETWORK = 5;
    ImageView ivBackground1;
    TextView tvNo2;
    TextView tvNo1;
    TextView tvNo3;
    TextView tvName2;
    TextView tvName1;
    TextView tvName3;
    TextView tvScore2;
    TextView tvScore1;
    TextView tvScore3;
    ImageView ivNo1;
    ImageView ivNo2;
    ImageView ivNo3;
    ImageView ivAvatar2;
    ImageView ivAvatar3;
    ImageView ivAvatar1;
    ImageView ivBackground;
    private String gameId;
    // the fragment initialization parameter
    private static final String ARG_PARAM1 = "param1";
    private int netWorkState = 1;

    public GameLastSeasonFragment() {
        // Required empty public constructor
    }

    /**
     * gameId goes into the arguments bundle so it survives the system recreating the fragment
     * through the empty constructor. onCreate reads it back.
     */
    public static GameLastSeasonFragment newInstance(String gameId) {
        GameLastSeasonFragment fragment = new GameLastSeasonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments gameId stays null, and it is passed as null to the presenter and to
        // GameDao.
        if (getArguments() != null) {
            gameId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_last_season, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new GameSeasonPresenter(this);
        initView();
        // Entering START_NETWORK before addNoMessageView makes the overlay show the animated
        // spinner while the first request runs.
        netWorkState = START_NETWORK;
        addNoMessageView();
        // The presenter answers through getLastSeason, getLastBaseScore or onError. Each of those
        // touches bound views, so each returns early after onDestroyView has unbound them.
        presenter.requestLastSeason(gameId);
        return view;
    }

    private void initView() {
        // The rank reads "--" until setData finds the signed-in user's boo id in a response.
        tvNo.setText(getResources().getString(R.string.s_var_rank_no) + "--");

        RequestOptions options = new RequestOptions();
        // Glide draws the signed-in user's avatar cropped to a circle. me_avatar is shown while it
        // loads and if loading fails.
        Glide.with(getActivity()).load(PreferenceManager.getInstance().getRegisterIconAvater())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar)
                        .placeholder(R.drawable.me_avatar)).into(avatar);

        adapter = new GameLastSeasonAdapter(getActivity());
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyrecyclerview.setLayoutManager(manager);
        easyrecyclerview.setAdapter(adapter);
        // The position indexes adapter.getAllData(), which holds only the entries setData adds
        // after removing the top three.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GameSeasonActivity gsa = (GameSeasonActivity) getActivity();
                Intent intent = new Intent(gsa, UserProfileActivity.class);
                intent.putExtra("request_boo_id", adapter.getAllData().get(position).getBoo_id());
                intent.putExtra("user_name", adapter.getAllData().get(position).getUser_name());
                gsa.intentTo(intent);
            }
        });
        // onBindView looks up the header's podium views and stores them in fields that setData
        // fills later. GameDao supplies the game's icon for the background, and a missing record
        // leaves that background unloaded.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return View.inflate(adapter.getContext(), R.layout.game_last_season_handview_layout, null);
            }

            @Override
            public void onBindView(View headerView) {
                ivBackground1 = headerView.findViewById(R.id.iv_background1);
                ivBackground = headerView.findViewById(R.id.iv_background);
                ivAvatar1 = headerView.findViewById(R.id.iv_avatar_1);
                ivAvatar2 = headerView.findViewById(R.id.iv_avatar_2);
                ivAvatar3 = headerView.findViewById(R.id.iv_avatar_3);
                tvNo2 = headerView.findViewById(R.id.tv_no2);
                tvNo1 = headerView.findViewById(R.id.tv_no1);
                tvNo3 = headerView.findViewById(R.id.tv_no3);
                tvName2 = headerView.findViewById(R.id.tv_name_2);
                tvName1 = headerView.findViewById(R.id.tv_name_1);
                tvName3 = headerView.findViewById(R.id.tv_name_3);
                tvScore2 = headerView.findViewById(R.id.tv_score_2);
                tvScore1 = headerView.findViewById(R.id.tv_score_1);
                tvScore3 = headerView.findViewById(R.id.tv_score_3);
                ivNo1 = headerView.findViewById(R.id.iv_no1);
                ivNo2 = headerView.findViewById(R.id.iv_no2);
                ivNo3 = headerView.findViewById(R.id.iv_no3);
                MiniSiteModel miniSiteModel = GameDao.getInstance().query(gameId);
                if (miniSiteModel != null) {
                    Glide.with(getActivity()).load(miniSiteModel.getIcon()).into(ivBackground1);
                }
                // ImageView.setAlpha(int) takes 0 to 255, so 20 leaves the game icon faint behind
                // the podium.
                ivBackground1.setAlpha(20);
            }
        });

        // The bottom bar opens the signed-in user's own profile, using the boo id and user name
        // stored at registration.
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSeasonActivity gsa = (GameSeasonActivity) getActivity();
                Intent intent = new Intent(gsa, UserProfileActivity.class);
                intent.putExtra("request_boo_id", PreferenceManager.getInstance().getRegisterBooId());
                intent.putExtra("user_name", PreferenceManager.getInstance().getRegisterUsername());
                gsa.intentTo(intent);

            }
        });
        // Registering even an empty listener makes the overlay clickable, so taps on it are
        // consumed instead of reaching the views beneath it.
        llNoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the twelve annotated fields to null. The presenter callbacks detect this
        // through llNoMessage.
        unbinder.unbind();
    }

    @Override
    public void getLastSeason(GameRankModel requestData) {
        if (llNoMessage == null) {
            return;
        }
        // The state becomes SUCCESS_DATA_NETWORK and the overlay is hidden before setData fills
        // the ranking underneath it.
        netWorkState = SUCCESS_DATA_NETWORK;
        llNoMessage.setVisibility(View.GONE);
        setData(requestData);
    }

    @Override
    public void getLastBaseScore(String baseScore) {
        if (llNoMessage == null) {
            return;
        }
        String s = "";
        // An empty score becomes "--" in the formatted best-score line. For example, "" prints the
        // template with "--", while "1200" prints it with 1200.
        if ("".equals(baseScore)) {
            s = "--";
        } else {
            s = baseScore;
        }
        useName.setText(String.format(getResources().getString(R.string.s_ur_var_best_score), s));
    }

    /**
     * Left empty: this fragment does not display the all-seasons result.
     */
    @Override
    public void getAllLastSeason(GameSeasonExpModel gameAllSeasonModel) {

    }


    @Override
    public void onError(String type) {
        if (llNoMessage == null) {
            return;
        }
        // Recording ERROR_NETWORK makes addNoMessageView draw the refresh icon and the failure
        // text instead of the spinner. A toast then asks the user to try again.
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_net_error_again));
    }

    /**
     * Fills the podium and the list from one response. For example, with five entries A to E where
     * the user is D, all five are appended to mGameRankModel and the loop sets the rank to 4. A, B
     * and C fill header slots 1 to 3, and after three removals D and E reach the adapter. Podium
     * slots are filled only for entries that exist, and the list is filled only when there are at
     * least three entries.
     */
    private void setData(GameRankModel requestData) {
        mGameRankModel.getData().getData().addAll(requestData.getData().getData());
        // Every entry is checked before any are removed, so i + 1 is the overall rank. If the id
        // matches more than one entry, the last match sets the text.
        for (int i = 0; i < requestData.getData().getData().size(); i++) {
            if (PreferenceManager.getInstance().getRegisterBooId().equals(requestData.getData().getData().get(i).getBoo_id())) {
                tvNo.setText(getResources().getString(R.string.s_var_rank_no) + (i + 1));
            }

        }

        // An empty response shows the no-data view and hides the podium background. Any entries
        // bring the podium back.
        if (requestData.getData().getData().size() == 0) {
            rlNomessage.setVisibility(View.VISIBLE);
            ivBackground.setVisibility(View.GONE);
        } else {
            rlNomessage.setVisibility(View.GONE);
            ivBackground.setVisibility(View.VISIBLE);
        }

        if (requestData.getData().getData().size() >= 1) {
            ivBackground.setVisibility(View.VISIBLE);

            RequestOptions options1 = new RequestOptions();
            Glide.with(getActivity()).load(requestData.getData().getData().get(0).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar)
                            .placeholder(R.drawable.me_avatar)).into(ivAvatar1);
            // The handler reads mGameRankModel instead of requestData because requestData loses
            // its first three entries further down in this method.
            ivAvatar1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSeasonActivity gsa = (GameSeasonActivity) getActivity();
                    Intent intent = new Intent(gsa, UserProfileActivity.class);
                    intent.putExtra("request_boo_id", mGameRankModel.getData().getData().get(0).getBoo_id());
                    intent.putExtra("user_name", mGameRankModel.getData().getData().get(0).getUser_name());
                    gsa.intentTo(intent);
                }
            });
            ivAvatar1.setVisibility(View.VISIBLE);
            tvNo1.setText("1");
            tvNo1.setVisibility(View.VISIBLE);
            // The display name falls back from remark name to nick name to user name, taking the
            // first one that TextUtils.isEmpty finds neither null nor empty. Slots 2 and 3 use the
            // same order.
            if (!TextUtils.isEmpty(requestData.getData().getData().get(0).getRemark_name())) {
                tvName1.setText(requestData.getData().getData().get(0).getRemark_name());
            } else if (!TextUtils.isEmpty(requestData.getData().getData().get(0).getNick_name())) {
                tvName1.setText(requestData.getData().getData().get(0).getNick_name());
            } else {
                tvName1.setText(requestData.getData().getData().get(0).getUser_name());
            }
            tvName1.setVisibility(View.VISIBLE);
            tvScore1.setText(requestData.getData().getData().get(0).getScore());
            tvScore1.setVisibility(View.VISIBLE);
            // All three rank badges appear as soon as one entry exists, even when only the first
            // podium slot has data.
            ivNo1.setVisibility(View.VISIBLE);
            ivNo2.setVisibility(View.VISIBLE);
            ivNo3.setVisibility(View.VISIBLE);
            ivBackground1.setVisibility(View.VISIBLE);


        }
        if (requestData.getData().getData().size() >= 2) {
            RequestOptions options2 = new RequestOptions();
            Glide.with(getActivity()).load(requestData.getData().getData().get(1).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar)
                            .placeholder(R.drawable.me_avatar)).into(ivAvatar2);
            ivAvatar2.setVisibility(View.VISIBLE);

            ivAvatar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSeasonActivity gsa = (GameSeasonActivity) getActivity();
                    Intent intent = new Intent(gsa, UserProfileActivity.class);
                    intent.putExtra("request_boo_id", mGameRankModel.getData().getData().get(1).getBoo_id());
                    intent.putExtra("user_name", mGameRankModel.getData().getData().get(1).getUser_name());
                    gsa.intentTo(intent);
                }
            });
            tvNo2.setText("2");
            tvNo2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requestData.getData().getData().get(1).getRemark_name())) {
                tvName2.setText(requestData.getData().getData().get(1).getRemark_name());
            } else if (!TextUtils.isEmpty(requestData.getData().getData().get(1).getNick_name())) {
                tvName2.setText(requestData.getData().getData().get(1).getNick_name());
            } else {
                tvName2.setText(requestData.getData().getData().get(1).getUser_name());
            }
            tvName2.setVisibility(View.VISIBLE);
            tvScore2.setText(requestData.getData().getData().get(1).getScore());
            tvScore2.setVisibility(View.VISIBLE);
        }
        if (requestData.getData().getData().size() >= 3) {
            RequestOptions options3 = new RequestOptions();
            Glide.with(getActivity()).load(requestData.getData().getData().get(2).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar)
                            .placeholder(R.drawable.me_avatar)).into(ivAvatar3);
            ivAvatar3.setVisibility(View.VISIBLE);

            ivAvatar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSeasonActivity gsa = (GameSeasonActivity) getActivity();
                    Intent intent = new Intent(gsa, UserProfileActivity.class);
                    intent.putExtra("request_boo_id", mGameRankModel.getData().getData().get(2).getBoo_id());
                    intent.putExtra("user_name", mGameRankModel.getData().getData().get(2).getUser_name());
                    gsa.intentTo(intent);
                }
            });
            tvNo3.setText("3");
            tvNo3.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requestData.getData().getData().get(2).getRemark_name())) {
                tvName3.setText(requestData.getData().getData().get(2).getRemark_name());
            } else if (!TextUtils.isEmpty(requestData.getData().getData().get(2).getNick_name())) {
                tvName3.setText(requestData.getData().getData().get(2).getNick_name());
            } else {
                tvName3.setText(requestData.getData().getData().get(2).getUser_name());
            }
            tvName3.setVisibility(View.VISIBLE);
            tvScore3.setText(requestData.getData().getData().get(2).getScore());
            tvScore3.setVisibility(View.VISIBLE);

            // the top three are shown in the header; the list gets the rest
            requestData.getData().getData().remove(0);
            requestData.getData().getData().remove(0);
            requestData.getData().getData().remove(0);
            // addAll appends to whatever the adapter already holds.
            adapter.addAll(requestData.getData().getData());
        }
    }


    /**
     * The overlay is always made visible. The two handled states choose its contents, and any
     * other state leaves the overlay showing what it showed last.
     */
    private void addNoMessageView() {
        llNoMessage.setVisibility(View.VISIBLE);
        if (netWorkState == START_NETWORK) {
            ivSchoolIcon.setVisibility(View.GONE);
            tvNomessage.setVisibility(View.GONE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            // The raw resource loading2 is played as an animation inside the overlay's drawee
            // view.
            showLoading(buttomDialogIv, R.raw.loading2);
        } else if (netWorkState == ERROR_NETWORK) {
            ivSchoolIcon.setVisibility(View.VISIBLE);
            ivSchoolIcon.setImageResource(R.drawable.games_icon_refresh);
            tvNomessage.setText(getResources().getString(R.string.s_ranking_failed));
            tvNomessage.setVisibility(View.VISIBLE);
            tvSetschool.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);
            // Tapping the refresh icon returns to START_NETWORK, redraws the spinner and repeats
            // the request with the same gameId. Each error replaces the previous listener.
            ivSchoolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netWorkState = START_NETWORK;
                    addNoMessageView();
                    presenter.requestLastSeason(gameId);
                }
            });
        }
    }

    public void showLoading(SimpleDraweeView my_image_animview, int loading) {
        // Any failure, such as getActivity returning null after the fragment detaches, is caught
        // and printed. The view is then left without an animation.
        try {
            Uri uri = null;
            String packageName = getActivity().getPackageName();

            //加载资源 ｛ResId｝
            uri = Uri.parse("res://" + packageName + "/" + loading);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();

            DraweeController controller = Fresco.
                    newDraweeControllerBuilder().
                    setImageRequest(request).
                    setAutoPlayAnimations(true)
                    .build();

            my_image_animview.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
