/*
 * Shows one game's ranking in a list whose layout and request come from the layout() and load()
 * hooks, so subclasses swap those two while reusing the rest. The game id travels in the
 * fragment's arguments and is read in onCreate. onCreateView binds the views, builds the adapter
 * and presenter, and starts the load each time the view is made. Global, school and contact
 * results all land in show(), and every error lands in showError().
 */
package com.telmetia.game.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.game.game2.adapter.GameContactAdapter;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.play.mvp.Contract.SingleGameEnterContract;
import com.telmetia.game.play.mvp.presenter.SingleGameEnterPresenter;
import com.telmetia.my.profile.UserProfileActivity;

/**
 * The global ranking of one game
 * ("game_id" argument), best first; a tap opens the player's profile.
 */
public class GameGlobalFragment extends Fragment implements SingleGameEnterContract.View, RecyclerArrayAdapter.OnItemClickListener {

    private static final String ARG_GAME_ID = "game_id";

    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;

    private Unbinder unbinder;
    private GameContactAdapter adapter;
    private SingleGameEnterPresenter presenter;
    private String gameId;

    public static GameGlobalFragment newInstance(String gameId) {
        return withGame(new GameGlobalFragment(), gameId);
    }

    /**
     * Generic so that a subclass's newInstance gets back its own type while sharing this argument
     * key.
     */
    static <T extends GameGlobalFragment> T withGame(T fragment, String gameId) {
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, gameId stays null and is passed to the presenter as is.
        if (getArguments() != null) {
            gameId = getArguments().getString(ARG_GAME_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        easyrecyclerview.setLayoutManager(manager);
        adapter = new GameContactAdapter(getActivity());
        easyrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        presenter = new SingleGameEnterPresenter(this);
        // Runs on every view creation, so returning to a fragment whose view was destroyed fetches
        // the ranking again.
        load(presenter, gameId);
        return view;
    }

    int layout() {
        return R.layout.fragment_game_global;
    }

    void load(SingleGameEnterPresenter presenter, String gameId) {
        presenter.singleGameGlobalRankList(gameId);
    }

    private void show(RelationScoreModel model) {
        // Clearing first makes a repeated load replace the list instead of appending to it.
        adapter.clear();
        adapter.addAll(model.getData().getRank());
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's data, which show() filled from the same rank list.
        RelationScoreModel.DataBean.RankBean bean = adapter.getAllData().get(position);
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("request_boo_id", bean.getId());
        intent.putExtra("user_name", bean.getUserName());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void getChallengeGameRankList(ChatChallengeGameModel gameModel) {
    }

    @Override
    public void singleGlobalRankLisError() {
        showError();
    }

    @Override
    public void getSingleGlobalRankList(RelationScoreModel relationScoreModel) {
        // All three result types go to show(), so this fragment displays whichever list its load()
        // requested.
        show(relationScoreModel);
    }

    @Override
    public void singleGameSchoolRankListError() {
        showError();
    }

    @Override
    public void getSingleGameSchoolRankList(RelationScoreModel relationScoreModel) {
        show(relationScoreModel);
    }

    @Override
    public void getSingleGameContactRankList(RelationScoreModel relationScoreModel) {
        show(relationScoreModel);
    }

    @Override
    public void singGameContactRankListError() {
        showError();
    }

    @Override
    public void netWorkError() {
        showError();
    }

    private void showError() {
        // Toasts only while attached, since getString and getActivity need a host; a reply
        // arriving after the fragment left is ignored.
        if (isAdded()) {
            ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
        }
    }
}
