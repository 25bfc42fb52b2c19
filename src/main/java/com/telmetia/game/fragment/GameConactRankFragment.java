/*
 * Shows one game leaderboard inside a GameRankListActivity host, picking contacts, school or
 * global ranking from the "type" argument ("1", "2" or "3"). Each onResume resets the screen and
 * asks SingleGameEnterPresenter for the matching list. The presenter answers through the contract
 * callbacks, which refill the shared rankListData, update the adapter and set netWorkState.
 * addNoMessageView reads netWorkState to draw the overlay: a loading animation, an error with
 * retry, an empty-list message, or a prompt to pick a school that returns through onActivityResult
 * with code 112. The user's own score and rank, and the formatted end date, are pushed to the host
 * through RankListCallback.
 */
package com.telmetia.game.fragment;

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
import com.telmetia.game.game2.activity.GameRankListActivity;
import com.telmetia.game.game2.activity.GameRulesActivity;
import com.telmetia.game.game2.adapter.GameContactAdapter;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.play.mvp.Contract.SingleGameEnterContract;
import com.telmetia.game.play.mvp.presenter.SingleGameEnterPresenter;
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
 * Acts as the presenter's view, so ranking results and errors arrive in the contract methods
 * below, and as the list's click listener for opening a player's profile.
 */
public class GameConactRankFragment extends Fragment implements SingleGameEnterContract.View ,RecyclerArrayAdapter.OnItemClickListener {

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
    /**
     * Set in onCreateView and released in onDestroyView; after release the bound views are null,
     * which is why the presenter callbacks first check llNoMessage.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    /**
     * "1" contacts, "2" school, "3" global: this selects the presenter request, the empty-list
     * text and the int passed to rankData; any other value makes initView request nothing.
     */
    private String type;
    private String gameId;
    private String gameType;
    private GameContactAdapter adapter;
    private SingleGameEnterPresenter mPresenter;
    /**
     * One list reused by all three success callbacks: it is cleared, refilled from the response,
     * scanned for the user's entry, then copied into the adapter.
     */
    private List<RelationScoreModel.DataBean.RankBean> rankListData = new ArrayList<>();
    private RelationScoreModel relationScoreModel;
    /**
     * These five states are the values of netWorkState read by addNoMessageView;
     * SUCCESS_DATA_NETWORK has no branch there, so the success callbacks hide llNoMessage
     * themselves.
     */
    private int START_NETWORK = 1;//开始网络请求
    private int ERROR_NETWORK = 2;//网络请求失败
    private int NO_SCHOOL_INFO = 3;//无学校信息
    private int SUCCESS_DATA_NETWORK = 4;//请求成功有数据
    private int SUCCESS_NO_EDATA_NETWORK = 5;//请求成功无数据

    private int netWorkState = START_NETWORK;//网络状态
    /**
     * The user's own score, "--" until myBaseScore finds the user in a ranking; the header shows
     * it in place of the end date before loading and after errors.
     */
    private String baseScore = "--";
    private RankListCallback rankListCallback;
    /**
     * The user's 1-based position in the last ranking, as text, e.g. "3" for list index 2.
     */
    private String link = "";
    /**
     * Not bound by ButterKnife; assigned only when the adapter builds the header row, so header
     * text updates depend on that row having been created.
     */
    TextView tvSaveTime;

    public static GameConactRankFragment newInstance(String type,String gameId,String gameType) {

        Bundle args = new Bundle();
        args.putString("type",type);
        args.putString("gameId",gameId);
        // The key is lowercase "gametype" here and must match the read in onCreate.
        args.putString("gametype",gameType);
        GameConactRankFragment fragment = new GameConactRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments type, gameId and gameType stay null.
        if (EmptyUtil.isNotEmpty(args)){
            type = args.getString("type");
            gameId = args.getString("gameId");
            gameType = args.getString("gametype");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_conact_rank,container,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here so it exists before onResume calls initView.
        mPresenter = new SingleGameEnterPresenter(this);
        LinearLayoutManager manager =new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyrecyclerview.setLayoutManager(manager);
        adapter = new GameContactAdapter(getActivity());
        easyrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The header row shows the end date; tapping it opens the rules screen with rank_type 3
        // when gameType is "1" and 2 otherwise.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(parent.getContext(),R.layout.game_rank_end_time_layout,null);
                tvSaveTime = view.findViewById(R.id.tv_save_time);
                tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),baseScore));
                tvSaveTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This cast requires the host to be GameRankListActivity; its intentTo
                        // starts the rules screen.
                        GameRankListActivity grl = (GameRankListActivity) getActivity();
                        Intent intent = new Intent(grl,GameRulesActivity.class);
                        if("1".equals(gameType)){
                            intent.putExtra("rank_type",3);
                        }else{
                            intent.putExtra("rank_type",2);
                        }
                        grl.intentTo(intent);
                    }
                });
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        llNoMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 112 is the code the set-school button uses; on RESULT_OK with a stored school id the
        // school ranking is reloaded under the loader, and on cancel the overlay is redrawn with
        // the current state.
        if (requestCode == 112){
            if (resultCode == getActivity().RESULT_OK){
                if(!PreferenceManager.getInstance().getNewSchoolID().equals("")){
                    netWorkState = START_NETWORK;
                    mPresenter.singleGameSchoolRankList(gameId);
                    addNoMessageView();
                }
            }else {
                addNoMessageView();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the profile, rules or
        // school screens.
        initView();
    }

    private void initView() {

        // Clears any score from an earlier load and shows the loader before the request goes out.
        baseScore =  "--";
        netWorkState = START_NETWORK;
        addNoMessageView();
        switch (type){
            case "1":
            {
                netWorkState = START_NETWORK;
                mPresenter.singleGameContactRankList(gameId);
            }
            break;
            case "2":
            {
                netWorkState = START_NETWORK;
                // The school ranking needs a stored school id; with none, no request is made and
                // the set-school prompt is shown.
                if(!PreferenceManager.getInstance().getNewSchoolID().equals("")){
                    mPresenter.singleGameSchoolRankList(gameId);
                }else {
                    netWorkState = NO_SCHOOL_INFO;
                    addNoMessageView();
                }
            }
            break;
            case "3":
            {
                netWorkState = START_NETWORK;
                mPresenter.singleGameGlobalRankList(gameId);
            }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; presenter callbacks that arrive later see llNoMessage null and
        // return early.
        unbinder.unbind();
    }

    @Override
    public void netWorkError() {

    }

    @Override
    public void getChallengeGameRankList(ChatChallengeGameModel mChatChallengeGameModel) {

    }

    @Override
    public void getSingleGameContactRankList(RelationScoreModel relationScoreModel) {
        if (llNoMessage == null) {
            return;
        }
        // Only the contacts and global callbacks keep the model in this field.
        this.relationScoreModel = relationScoreModel;
        rankListData.clear();
        rankListData.addAll(relationScoreModel.getData().getRank());
        // end_date is a Unix time in seconds; getStrTime formats it and also reports it to the
        // host.
        tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),getStrTime(relationScoreModel.getData().getEnd_date())));
        if (relationScoreModel.getData().getRank().size() == 0){
            netWorkState = SUCCESS_NO_EDATA_NETWORK;
            addNoMessageView();
        }else {
            netWorkState = SUCCESS_DATA_NETWORK;
            llNoMessage.setVisibility(View.GONE);
        }

        // Runs before the adapter refresh so the host gets the user's score and rank as the new
        // list appears.
        myBaseScore(rankListData);
        adapter.clear();
        adapter.addAll(rankListData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void singGameContactRankListError() {
        if (llNoMessage == null) {
            return;
        }
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        // After an error the header shows baseScore, which is "--" on a first load.
        tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),baseScore));
        ToastUtil.showNoNetworkToast(getActivity(),getResources().getString(R.string.s_net_error_again));
    }

    @Override
    public void getSingleGameSchoolRankList(RelationScoreModel relationScoreModel) {
        if (llNoMessage == null) {
            return;
        }
        rankListData.clear();
        rankListData.addAll(relationScoreModel.getData().getRank());
        // The overlay is hidden first and shown again if the school id has been cleared meanwhile
        // or the list is empty; when the id is empty, netWorkState is left unchanged before
        // drawing.
        llNoMessage.setVisibility(View.GONE);
        tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),getStrTime(relationScoreModel.getData().getEnd_date())));
        if(PreferenceManager.getInstance().getNewSchoolID().equals("")){
            addNoMessageView();
        }else {
            if (rankListData.size() == 0){
                netWorkState = SUCCESS_NO_EDATA_NETWORK;
                addNoMessageView();
            }else {
                netWorkState = SUCCESS_DATA_NETWORK;
            }

        }
        myBaseScore(rankListData);
        adapter.clear();
        adapter.addAll(rankListData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void singleGameSchoolRankListError() {
        if (llNoMessage == null) {
            return;
        }
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),baseScore));
        ToastUtil.showNoNetworkToast(getActivity(),getResources().getString(R.string.s_net_error_again));
    }

    /**
     * Makes the overlay visible, then sets its icon, message, set-school button and loader from
     * netWorkState.
     */
    private void addNoMessageView() {
        llNoMessage.setVisibility(View.VISIBLE);
        if(netWorkState == START_NETWORK){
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
            // The retry listener is set again each time the error view is drawn; it repeats
            // initView's request choice without resetting baseScore, then redraws, so the user
            // sees the loader or the set-school prompt.
            ivSchoolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netWorkState = START_NETWORK;
                    switch (type){
                        case "1":
                        {
                            netWorkState = START_NETWORK;
                            mPresenter.singleGameContactRankList(gameId);
                        }
                        break;
                        case "2":
                        {
                            netWorkState = START_NETWORK;
                            if(!PreferenceManager.getInstance().getNewSchoolID().equals("")){
                                mPresenter.singleGameSchoolRankList(gameId);
                            }else {
                                netWorkState = NO_SCHOOL_INFO;
                            }
                        }
                        break;
                        case "3":
                        {
                            netWorkState = START_NETWORK;
                            mPresenter.singleGameGlobalRankList(gameId);
                        }
                        break;
                    }
                    addNoMessageView();
                }
            });
        }else if(netWorkState == SUCCESS_NO_EDATA_NETWORK){
            rlLoading.setVisibility(View.GONE);
            ivSchoolIcon.setVisibility(View.GONE);
            tvNomessage.setVisibility(View.VISIBLE);
            // Contacts and global rankings share the "no contacts" text; only the school ranking
            // has its own.
            switch (type){
                case "1":
                    {
                        tvNomessage.setText(AppUtil.getString(R.string.s_no_contacts));
                    }
                    break;
                case "2":
                    {
                        tvNomessage.setText(AppUtil.getString(R.string.s_no_schoolmate));
                    }
                    break;
                case "3":
                {
                    tvNomessage.setText(AppUtil.getString(R.string.s_no_contacts));
                }
                break;
            }
            tvSetschool.setVisibility(View.GONE);
        }else if(netWorkState == NO_SCHOOL_INFO){
            ivSchoolIcon.setVisibility(View.VISIBLE);
            tvNomessage.setText(AppUtil.getString(R.string.s_no_school_info));
            tvNomessage.setVisibility(View.VISIBLE);
            tvSetschool.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.GONE);
            // Started from the fragment, not the activity, so the result comes back to this
            // fragment's onActivityResult with code 112.
            tvSetschool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameRankListActivity gl = (GameRankListActivity) getActivity();
                    Intent intent = new Intent(gl,PickedSchoolActivity.class);
                    intent.putExtra("com.telmetia.discover.anonymous.friends.BooSettingActivity","07");
                    startActivityForResult(intent,112);
                    gl.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
                }
            });
        }

    }

    @Override
    public void getSingleGlobalRankList(RelationScoreModel relationScoreModel) {
        if (llNoMessage == null) {
            return;
        }
        this.relationScoreModel = relationScoreModel;
        rankListData.clear();
        rankListData.addAll(relationScoreModel.getData().getRank());
        tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),getStrTime(relationScoreModel.getData().getEnd_date())));
        if (relationScoreModel.getData().getRank().size() == 0){
            netWorkState = SUCCESS_NO_EDATA_NETWORK;
            addNoMessageView();
        }else {
            netWorkState = SUCCESS_DATA_NETWORK;
            llNoMessage.setVisibility(View.GONE);
        }

        myBaseScore(rankListData);
        adapter.clear();
        adapter.addAll(rankListData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void singleGlobalRankLisError() {
        if (llNoMessage == null) {
            return;
        }
        netWorkState = ERROR_NETWORK;
        addNoMessageView();
        tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),baseScore));
        ToastUtil.showNoNetworkToast(getActivity(),getResources().getString(R.string.s_net_error_again));
    }

    public void showLoading(SimpleDraweeView my_image_animview, int refresh) {
        try {
            String packageName = getActivity().getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/" + refresh);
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

    /**
     * Linear scan for the first entry whose id equals the registered user id; on a match it sets
     * baseScore and link (index 2 gives "3") and reports score, rank, grade and type to the host;
     * with no match both keep their previous values and the host is not told.
     */
    private void myBaseScore(List<RelationScoreModel.DataBean.RankBean> relationScoreModel) {

        for (int i = 0 ; i < relationScoreModel.size() ; i++){
            if (PreferenceManager.getInstance().getRegisterBooId().equals(relationScoreModel.get(i).getId())){
                baseScore = relationScoreModel.get(i).getScore();
                link = ""+(i+1);
                // type is parsed to an int here, so "2" reaches the host as 2.
                rankListCallback.rankData(baseScore,link,""+relationScoreModel.get(i).getNew_grade(),Integer.parseInt(type));
                break;
            }
        }

    }

    @Override
    public void onItemClick(int position) {
        GameRankListActivity gla = (GameRankListActivity) getActivity();
        Intent intent = new Intent(gla,UserProfileActivity.class);
        // position indexes the adapter's data, which mirrors rankListData after the last refresh.
        intent.putExtra("request_boo_id",adapter.getAllData().get(position).getId());
        intent.putExtra("user_name",adapter.getAllData().get(position).getUserName());
        gla.intentTo(intent);
    }

    /**
     * Implemented by the host: rankData receives the user's score, rank, grade and ranking type,
     * setFinishTime the formatted end date.
     */
    public interface RankListCallback{
        void rankData(String baseScore,String link,String grade,int type);
        void setFinishTime(String time);
    }

    /**
     * myBaseScore and getStrTime call this callback directly, so the host sets it before any
     * ranking arrives.
     */
    public void setRankListCallBack(RankListCallback rankListCallBack){
        this.rankListCallback = rankListCallBack;
    }

    /**
     * 将时间戳转为字符串
     *
     * @param timeStamp 传入的时间戳
     * @return MM-dd-yyyy格式的时间字符串
     */
    public String getStrTime(String timeStamp) {
        String timeString = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");// 这个是你要转成后的时间的格式
        // Seconds are multiplied by 1000 for Date's milliseconds, e.g. "60" becomes 60000; a null
        // or non-numeric string throws NumberFormatException.
        long l = Long.valueOf(timeStamp) * 1000;
        // Formats with the device's default time zone and locale.
        timeString = sdf.format(new Date(l));// 时间戳转换成时间
        rankListCallback.setFinishTime(timeString);
        return timeString;

    }

    /**
     * Lets the host overwrite the header date; it requires the header row to have been built.
     */
    public void setFinishData(String time){
        tvSaveTime.setText(String.format(getResources().getString(R.string.s_var_game_end_time),time));
    }


}
