/*
 * Shows the previous season's game ranking: a podium header for the top three, a list for the
 * rest, and a bottom bar with the current user's own rank, grade and exp. onCreateView binds the
 * views, shows a loading panel and asks GameSeasonPresenter for data. The presenter answers
 * through getAllLastSeason, which hands the model to setData, or through onError, which shows a
 * retry panel. netWorkState is shared by these callbacks and addNoMessageView and decides what
 * that panel shows. Every profile jump casts the host to GameRankingSeasonActivity and goes
 * through its intentTo, so the fragment only works inside that activity.
 */
package com.telmetia.game.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.telmetia.game.game2.activity.GameRankingSeasonActivity;
import com.telmetia.game.game2.adapter.GameRankingContactAdapter;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.play.mvp.Contract.GameSeasonContract;
import com.telmetia.game.play.mvp.presenter.GameSeasonPresenter;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.my.profile.UserProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
 * Acts as the View side of GameSeasonContract; the presenter built in onCreate holds this instance
 * and calls the get* and onError methods when results arrive.
 */
public class GameRankingLastSeasonFragment extends Fragment implements GameSeasonContract.View {

    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    Unbinder unbinder;
    @BindView(im.ene.toro.R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.use_name)
    TextView useName;
    @BindView(R.id.iv_grade_icon)
    ImageView ivGradeIcon;
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(R.id.level_progress)
    TextView levelProgress;
    @BindView(R.id.iv_medal)
    TextView ivMedal;
    private GameRankingContactAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Podium views of the list header; they stay null until the adapter binds the header, and
     * setData writes into them.
     */
    ImageView ivBackground;
    ImageView ivAvatar1;
    ImageView ivAvatar2;
    ImageView ivAvatar3;
    ImageView ivNo1;
    ImageView ivNo2;
    ImageView ivNo3;
    ImageView ivGradeIcon1;
    ImageView ivGradeIcon2;
    ImageView ivGradeIcon3;
    TextView tvNo1;
    TextView tvNo2;
    TextView tvNo3;
    TextView tvName1;
    TextView tvName2;
    TextView tvName3;
    TextView tvScore1;
    TextView tvScore2;
    TextView tvScore3;
    TextView progress1;
    TextView progress2;
    TextView progress3;

    /**
     * Collects the ranking entries without the user's own record; the podium avatar click
     * listeners read indices 0 to 2 from here rather than from the trimmed request list.
     */
    GameSeasonExpModel mGameSeasonExpModel = new GameSeasonExpModel();
    @BindView(R.id.rl_nomessage)
    RelativeLayout rlNomessage;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_school_icon)
    ImageView ivSchoolIcon;
    @BindView(R.id.tv_nomessage)
    TextView tvNomessage;
    @BindView(R.id.tv_setschool)
    TextView tvSetschool;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.buttom_dialog_iv)
    SimpleDraweeView buttomDialogIv;

    private GameSeasonPresenter presenter;
    private int START_NETWORK = 1;
    private int ERROR_NETWORK = 2;
    private int NO_SCHOOL_INFO = 3;
    private int SUCCESS_DATA_NETWORK = 4;
    private int SUCCESS_NO_EDATA_NETWORK = 5;
    /**
     * Starts as START_NETWORK so the first addNoMessageView call shows the loading animation;
     * getAllLastSeason moves it to SUCCESS_DATA_NETWORK and onError to ERROR_NETWORK.
     */
    private int netWorkState = START_NETWORK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the presenter exists when the
        // first request is sent.
        presenter = new GameSeasonPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_game_last_season, container, false);
        // Binding must come before initView, because initView uses easyrecyclerview and bottom.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Resetting the state on every view creation makes a recreated view show the loading panel
        // again and send a fresh request.
        netWorkState = START_NETWORK;
        addNoMessageView();
        presenter.requestLastSeason();
        return view;
    }

    private void initView() {
        adapter = new GameRankingContactAdapter(getActivity(), false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyrecyclerview.setLayoutManager(manager);
        easyrecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast throws ClassCastException if the fragment is hosted by any other
                // activity.
                GameRankingSeasonActivity gsa = (GameRankingSeasonActivity) getActivity();
                Intent intent = new Intent(gsa, UserProfileActivity.class);
                // Reads the clicked entry from the adapter's data, which holds only the entries
                // that setData passed to adapter.addAll.
                intent.putExtra("request_boo_id", adapter.getAllData().get(position).getBoo_id());
                intent.putExtra("user_name", adapter.getAllData().get(position).getUser_name());
                gsa.intentTo(intent);
            }
        });

        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {

                // Inflated without a parent; the adapter places the header view itself.
                return View.inflate(adapter.getContext(), R.layout.game_ranking_last_season_handview_layout, null);
            }

            @Override
            public void onBindView(View headerView) {
                // Looks the podium views up again on each bind, so the fields always point at the
                // header view that is currently bound.
                ivBackground = headerView.findViewById(R.id.iv_background);
                ivAvatar1 = headerView.findViewById(R.id.iv_avatar_1);
                ivAvatar2 = headerView.findViewById(R.id.iv_avatar_2);
                ivAvatar3 = headerView.findViewById(R.id.iv_avatar_3);
                tvNo2 = headerView.findViewById(R.id.tv_no2);
                tvNo1 = headerView.findViewById(R.id.tv_no1);
                tvNo3 = headerView.findViewById(R.id.tv_no3);
                ivGradeIcon1 = headerView.findViewById(R.id.iv_grade_icon_1);
                ivGradeIcon2 = headerView.findViewById(R.id.iv_grade_icon_2);
                ivGradeIcon3 = headerView.findViewById(R.id.iv_grade_icon_3);
                tvName2 = headerView.findViewById(R.id.tv_name_2);
                tvName1 = headerView.findViewById(R.id.tv_name_1);
                tvName3 = headerView.findViewById(R.id.tv_name_3);
                tvScore2 = headerView.findViewById(R.id.tv_score_2);
                tvScore1 = headerView.findViewById(R.id.tv_score_1);
                tvScore3 = headerView.findViewById(R.id.tv_score_3);
                progress1 = headerView.findViewById(R.id.progress_1);
                progress2 = headerView.findViewById(R.id.progress_2);
                progress3 = headerView.findViewById(R.id.progress_3);
                ivNo1 = headerView.findViewById(R.id.iv_no1);
                ivNo2 = headerView.findViewById(R.id.iv_no2);
                ivNo3 = headerView.findViewById(R.id.iv_no3);


            }
        });

        // The bottom bar opens the signed-in user's own profile, using the boo id and username
        // kept in PreferenceManager rather than any ranking entry.
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRankingSeasonActivity gsa = (GameRankingSeasonActivity) getActivity();
                Intent intent = new Intent(gsa, UserProfileActivity.class);
                intent.putExtra("request_boo_id", PreferenceManager.getInstance().getRegisterBooId());
                intent.putExtra("user_name", PreferenceManager.getInstance().getRegisterUsername());
                gsa.intentTo(intent);

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getLastSeason(GameRankModel requestData) {
    }

    @Override
    public void getLastBaseScore(String baseScore) {
    }

    @Override
    public void getAllLastSeason(GameSeasonExpModel gameSeasonExpModel) {
        // A null bound view means onDestroyView has already unbound the fragment, so a late
        // response is dropped instead of touching views that are gone.
        if (llNoMessage == null) {
            return;
        }
        // Hides the loading or error panel before the ranking is drawn.
        llNoMessage.setVisibility(View.GONE);
        netWorkState = SUCCESS_DATA_NETWORK;
        setData(gameSeasonExpModel);
    }

    @Override
    public void onError(String type) {
        if (llNoMessage == null) {
            return;
        }
        // Switching to ERROR_NETWORK before addNoMessageView makes the panel show the refresh icon
        // and failure text instead of the loading animation.
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
    }


    /**
     * Changes the list inside requestData: it takes out the last entry and, when at least three
     * entries remain, the first three as well. Example: six entries give the user's record, ranks
     * 1 to 3 on the podium and ranks 4 and 5 in the list below. The list must hold at least one
     * entry, because the last index is read directly.
     */
    private void setData(GameSeasonExpModel requestData) {

        // The last entry of the list is the current user's own record
        GameSeasonExpModel.DataBeanX.DataBean dataBean = new GameSeasonExpModel.DataBeanX.DataBean();
        dataBean = requestData.getData().getData().get(requestData.getData().getData().size() - 1);
        requestData.getData().getData().remove(requestData.getData().getData().size() - 1);
        // The copy is made after the user's record is removed and before the top three are, so
        // positions 0 to 2 here match podium slots 1 to 3.
        mGameSeasonExpModel.getData().getData().addAll(requestData.getData().getData());

        Glide.with(getActivity())
                .load(PreferenceManager.getInstance().getRegisterIconAvater())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar))
                .into(avatar);
        // An empty nickname falls back to the username; any other value, including blank spaces,
        // is shown as the nickname.
        if (!"".equals(PreferenceManager.getInstance().getRegisterNickname())) {
            useName.setText(PreferenceManager.getInstance().getRegisterNickname());
        } else {
            useName.setText(PreferenceManager.getInstance().getRegisterUsername());
        }

        // Grade 0 hides the grade name; any other grade is turned into text by passing the number
        // as a string to GameGradeIcon.
        if (dataBean.getNew_grade() == 0) {
            tvGradeName.setVisibility(View.GONE);
        } else {
            tvGradeName.setVisibility(View.VISIBLE);
            tvGradeName.setText(GameGradeIcon.getGreadName(dataBean.getNew_grade() + "", getActivity()));
        }
        // Default rank, exp and medal; they stay on screen when the ranking is empty or the user's
        // boo id is not found in it.
        ivMedal.setText("--");
        levelProgress.setText("0");
        ivGradeIcon.setImageResource(R.drawable.profile_medal_bronze_default);

        if (requestData.getData().getData().size() != 0) {
            rlNomessage.setVisibility(View.GONE);
            // Runs before the top three are removed, so i + 1 is the overall rank. If the user's
            // boo id is at index 4, the medal shows "5". Only the first match is used.
            for (int i = 0; i < requestData.getData().getData().size(); i++) {
                if (PreferenceManager.getInstance().getRegisterBooId().equals(requestData.getData().getData().get(i).getBoo_id())) {
                    ivMedal.setText((i + 1) + "");
                    break;
                }
            }
            // Exp and grade icon come from the user's own record, and only when other entries
            // exist; with an empty ranking the defaults set above stay on screen.
            levelProgress.setText(getResources().getString(R.string.s_tp) + ":" + dataBean.getExp());
            ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(dataBean.getNew_grade() + ""));
        } else {
            rlNomessage.setVisibility(View.VISIBLE);
        }

        // Each of the three blocks fills one podium slot only when the list is long enough; slots
        // not reached keep whatever visibility the header layout gives them.
        if(requestData.getData().getData().size() >= 1){
            Glide.with(getActivity())
                    .load(requestData.getData().getData().get(0).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar))
                    .into(ivAvatar1);
            ivAvatar1.setVisibility(View.VISIBLE);
            // The listener reads from mGameSeasonExpModel at click time, not from requestData,
            // whose first three entries may already be removed.
            ivAvatar1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameRankingSeasonActivity gsa = (GameRankingSeasonActivity) getActivity();
                    Intent intent = new Intent(gsa, UserProfileActivity.class);
                    intent.putExtra("request_boo_id", mGameSeasonExpModel.getData().getData().get(0).getBoo_id());
                    intent.putExtra("user_name", mGameSeasonExpModel.getData().getData().get(0).getUser_name());
                    gsa.intentTo(intent);
                }
            });
            tvNo1.setText("1");
            tvNo1.setVisibility(View.VISIBLE);
            // tvScore1 gets the display name, nickname first and then username, while tvName1
            // below gets the grade name.
            if (!TextUtils.isEmpty(requestData.getData().getData().get(0).getNick_name())) {
                tvScore1.setText(requestData.getData().getData().get(0).getNick_name());
            } else {
                tvScore1.setText(requestData.getData().getData().get(0).getUser_name());
            }
            tvName1.setText(GameGradeIcon.getGreadName(requestData.getData().getData().get(0).getNew_grade() + "", getActivity()));
            tvScore1.setVisibility(View.VISIBLE);
            ivGradeIcon1.setImageResource(GameGradeIcon.getGradeIcon(requestData.getData().getData().get(0).getNew_grade() + ""));
            ivGradeIcon1.setVisibility(View.VISIBLE);
            // Shows the s_tp label string, a colon, then the entry's exp value.
            progress1.setText(getResources().getString(R.string.s_tp) + ":" + requestData.getData().getData().get(0).getExp());
            progress1.setVisibility(View.VISIBLE);
            ivNo1.setVisibility(View.VISIBLE);
        }
        // Same filling as slot 1, for the entry at index 1.
        if(requestData.getData().getData().size() >= 2){
            Glide.with(getActivity())
                    .load(requestData.getData().getData().get(1).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar))
                    .into(ivAvatar2);
            ivAvatar2.setVisibility(View.VISIBLE);
            ivAvatar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameRankingSeasonActivity gsa = (GameRankingSeasonActivity) getActivity();
                    Intent intent = new Intent(gsa, UserProfileActivity.class);
                    intent.putExtra("request_boo_id", mGameSeasonExpModel.getData().getData().get(1).getBoo_id());
                    intent.putExtra("user_name", mGameSeasonExpModel.getData().getData().get(1).getUser_name());
                    gsa.intentTo(intent);
                }
            });
            tvNo2.setText("2");
            tvNo2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requestData.getData().getData().get(1).getNick_name())) {
                tvScore2.setText(requestData.getData().getData().get(1).getNick_name());
            } else {
                tvScore2.setText(requestData.getData().getData().get(1).getUser_name());
            }
            tvName2.setText(GameGradeIcon.getGreadName(requestData.getData().getData().get(1).getNew_grade() + "", getActivity()));
            tvScore2.setVisibility(View.VISIBLE);
            ivGradeIcon2.setImageResource(GameGradeIcon.getGradeIcon(requestData.getData().getData().get(1).getNew_grade() + ""));
            ivGradeIcon2.setVisibility(View.VISIBLE);
            progress2.setText(getResources().getString(R.string.s_tp) + ":" + requestData.getData().getData().get(1).getExp());
            progress2.setVisibility(View.VISIBLE);
            ivNo2.setVisibility(View.VISIBLE);
        }
        // Same filling as slots 1 and 2, for the entry at index 2.
        if (requestData.getData().getData().size() >= 3){
            Glide.with(getActivity())
                    .load(requestData.getData().getData().get(2).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar))
                    .into(ivAvatar3);
            ivAvatar3.setVisibility(View.VISIBLE);
            ivAvatar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameRankingSeasonActivity gsa = (GameRankingSeasonActivity) getActivity();
                    Intent intent = new Intent(gsa, UserProfileActivity.class);
                    intent.putExtra("request_boo_id", mGameSeasonExpModel.getData().getData().get(2).getBoo_id());
                    intent.putExtra("user_name", mGameSeasonExpModel.getData().getData().get(2).getUser_name());
                    gsa.intentTo(intent);
                }
            });
            tvNo3.setText("3");
            tvNo3.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requestData.getData().getData().get(2).getNick_name())) {
                tvScore3.setText(requestData.getData().getData().get(2).getNick_name());
            } else {
                tvScore3.setText(requestData.getData().getData().get(2).getUser_name());
            }
            tvName3.setText(GameGradeIcon.getGreadName(requestData.getData().getData().get(2).getNew_grade() + "", getActivity()));
            tvScore3.setVisibility(View.VISIBLE);
            ivGradeIcon3.setImageResource(GameGradeIcon.getGradeIcon(requestData.getData().getData().get(2).getNew_grade() + ""));
            ivGradeIcon3.setVisibility(View.VISIBLE);
            progress3.setText(getResources().getString(R.string.s_tp) + ":" + requestData.getData().getData().get(2).getExp());
            progress3.setVisibility(View.VISIBLE);
            ivNo3.setVisibility(View.VISIBLE);

            // The top three are shown in the header; the list gets the rest
            requestData.getData().getData().remove(0);
            requestData.getData().getData().remove(0);
            requestData.getData().getData().remove(0);

            adapter.addAll(requestData.getData().getData());
        }

    }

    /**
     * Makes the panel visible in every state, but fills it only for START_NETWORK (loading
     * animation) and ERROR_NETWORK (refresh icon and failure text); other states leave the
     * children as they were.
     */
    private void addNoMessageView(){
        llNoMessage.setVisibility(View.VISIBLE);
        if (netWorkState == START_NETWORK) {
            // The icon and text are hidden so only the loading animation shows while a request is
            // running.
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
            // Tapping the refresh icon goes back to the loading state and sends the request again,
            // repeating what onCreateView does.
            ivSchoolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netWorkState = START_NETWORK;
                    addNoMessageView();
                    presenter.requestLastSeason();
                }
            });
        }
    }

    public void showLoading(SimpleDraweeView my_image_animview, int loading) {
        try {
            String packageName = getActivity().getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/" + loading);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
