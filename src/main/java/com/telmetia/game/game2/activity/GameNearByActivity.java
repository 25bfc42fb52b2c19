/*
 * Lists nearby players for the coordinates passed in the intent and lets the user filter them
 * again by sex. load stores the chosen sex, marks the matching tab and asks GameNearbyPresenter
 * for the list sorted by distance. The presenter answers through getNearbyFriendData or
 * onNetWorkError. Each answer rebuilds the users list, which both feeds the adapter and is what
 * item taps look up by position.
 */
package com.telmetia.game.game2.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.nearby.NearByResponse;
import com.telmetia.easechat.nearby.NearbyTopAdapter;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.play.mvp.Contract.GameNearbyFriendContract;
import com.telmetia.game.play.mvp.presenter.GameNearbyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * All game players near the user ("lat" and "lon" of the user's place), nearest first, filtered by
 * sex (all, boys, girls); a tap opens the player's game profile.
 */
public class GameNearByActivity extends BaseActivity implements GameNearbyFriendContract.View, View.OnClickListener {

    public static final String SORT_DISTANCE = "distance";
    public static final String SEX_ALL = "";
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    private GameNearbyFriendContract.Presenter presenter;
    private NearbyTopAdapter adapter;
    private TextView tvAll, tvBoys, tvGirls, tvNoData;
    private double lat, lon;
    private String sex = SEX_ALL;
    /**
     * Filled in the order given to adapter.setData; item clicks look users up here by adapter
     * position.
     */
    private final List<EaseUser> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_nearby);
        // A missing extra gives 0, and that 0 is still sent as a coordinate.
        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvAll = (TextView) findViewById(R.id.tv_filter_all);
        tvBoys = (TextView) findViewById(R.id.tv_filter_boys);
        tvGirls = (TextView) findViewById(R.id.tv_filter_girls);
        tvNoData = (TextView) findViewById(R.id.no_data_message);
        tvAll.setOnClickListener(this);
        tvBoys.setOnClickListener(this);
        tvGirls.setOnClickListener(this);
        EasyRecyclerView recyclerView = (EasyRecyclerView) findViewById(R.id.easyrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NearbyTopAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EaseUser user = users.get(position);
                // Falls back to the username when the nickname is null or empty.
                String name = user.getNickname() != null && !user.getNickname().isEmpty() ? user.getNickname() : user.getUsername();
                PageJumpUtil.jumpGameProfileActivity(GameNearByActivity.this, user.getBooid(), name, user.getAvatar());
            }
        });
        presenter = new GameNearbyPresenter(this);
        GameStatisticsHelper.eventNearBy();
        // The first request is unfiltered.
        load(SEX_ALL);
    }

    /**
     * The nearby request takes latitude, longitude, sort and sex, in that order.
     */
    private void load(String sex) {
        this.sex = sex;
        // The tab selection changes before the network check, so when offline the chosen tab is
        // marked but no request is sent and the old list stays.
        tvAll.setSelected(SEX_ALL.equals(sex));
        tvBoys.setSelected(SEX_MALE.equals(sex));
        tvGirls.setSelected(SEX_FEMALE.equals(sex));
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.no_internet));
            return;
        }
        presenter.requestNearbyFriendData(lat, lon, SORT_DISTANCE, sex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.tv_filter_all:
                load(SEX_ALL);
                break;
            case R.id.tv_filter_boys:
                load(SEX_MALE);
                break;
            case R.id.tv_filter_girls:
                load(SEX_FEMALE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetWorkError() {
        ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
    }

    /**
     * Shows the players as stored contacts (the presenter stored their profiles), leaving out users
     * the user blocked.
     */
    @Override
    public void getNearbyFriendData(NearByResponse response) {
        // Cleared on every answer, so switching filters replaces the list instead of adding to it.
        users.clear();
        for (NearByResponse.DataBeanX.DataBean bean : response.data.data) {
            // A locally stored record is preferred, so its fields are used instead of the
            // response's.
            EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(bean.booId);
            // Players this user blocked are left out of the list entirely.
            if (user != null && user.getSelf_blocked() == 1) {
                continue;
            }
            // With no stored record, a minimal user is built from the response fields alone.
            if (user == null) {
                user = new EaseUser(bean.name);
                user.setBooid(bean.booId);
                user.setNickname(bean.name);
                user.setAvatar(bean.avatar);
                user.setSex(bean.gander);
            }
            users.add(user);
        }
        adapter.setData(users);
        // The empty message also shows when every returned player was blocked.
        tvNoData.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
