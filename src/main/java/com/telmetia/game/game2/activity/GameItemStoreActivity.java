/*
 * Runs the game item store screen. It shows purchasable items in a two-column grid beneath two
 * full-width headers, and handles buying and using items. Data comes from GameStorePresenter
 * through the GameStoreContract.View callbacks. A purchase flows from onClickAddView to a
 * GameStoreDetailFragment dialog, then onCommit, the presenter's buy request and finally
 * onByStoreResult. Using an item flows from onClickUserView to the presenter's use request and
 * onuseStoreResult. currentIndex and byStoreCount are set when a request starts and read when its
 * result arrives. The result handlers update the locally stored coin balance and owned counts
 * without reloading the list.
 */
package com.telmetia.game.game2.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.game2.adapter.GameItemStoreAdapter;
import com.telmetia.game.model.GameStoreModel;
import com.telmetia.game.play.mvp.Contract.GameStoreContract;
import com.telmetia.game.play.mvp.presenter.GameStorePresenter;
import com.telmetia.game.result.GameStoreDetailFragment;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 游戏商店界面
 */
public class GameItemStoreActivity extends BaseActivity implements GameStoreContract.View, GameItemStoreAdapter.OnItemClick, GameStoreDetailFragment.EventListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tritle)
    TextView tvTritle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.rv_task)
    EasyRecyclerView easyRecyclerView;

    private GameItemStoreAdapter adapter;
    private GameStorePresenter presenter;
    /**
     * The purchase detail dialog currently shown. An existing one is dismissed before a new one is
     * created, and it is dismissed again when a buy result comes back.
     */
    private GameStoreDetailFragment gameStoreDetailFragment;
    /**
     * Index into adapter.getAllData() of the item last tapped. The buy and use result handlers
     * apply their changes to this item.
     */
    private int currentIndex = 0;
    /**
     * Quantity of the last committed purchase. onByStoreResult multiplies the price by it and adds
     * it to the owned count.
     */
    private int byStoreCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_item_store);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameItemStoreActivity.this.closeActivity();
            }
        });
        presenter = new GameStorePresenter(this);
        adapter = new GameItemStoreAdapter(this);
        // Two columns. The span lookup makes positions 0 and 1 full width, and these are the two
        // headers added below. Items then start at position 2, so positions 2 and 3 share the
        // first row of the grid.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position <= 1) {
                    return 2;
                } else {
                    return 1;
                }

            }
        });
        adapter.setOnClickItem(this);
        easyRecyclerView.setLayoutManager(manager);
        easyRecyclerView.setAdapter(adapter);
        //获取商店信息
        if (isNetworkAvailable()) {
            presenter.getGameStoreList(false);
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));

        }

        // Switches the title bar style by scroll position. Once the first visible position is past
        // 0, meaning the first header has begun scrolling off, the bar turns white and shows a
        // dark back icon, a status bar at alpha 50 of 255 and the title. At position 0 the bar,
        // icon and status bar go back to transparent and light, and the title is hidden.
        easyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int scrollY) {
                super.onScrolled(recyclerView, dx, scrollY);
                if (manager != null) {
                    int position = manager.findFirstVisibleItemPosition();
                    if (position > 0) {
                        flTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        ivBack.setImageResource(R.drawable.general_icon_back);
                        showStatusBar(Color.argb(50, 0, 0, 0));
                        tvTritle.setVisibility(View.VISIBLE);
                    } else {
                        showStatusBar(Color.argb(0, 0, 0, 0));
                        flTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        ivBack.setImageResource(R.drawable.general_icon_back_w);
                        tvTritle.setVisibility(View.GONE);
                    }
                }
            }
        });
        //头部
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return View.inflate(GameItemStoreActivity.this, R.layout.game_item_store_headview_layout, null);
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return View.inflate(GameItemStoreActivity.this, R.layout.game_custum_head_layout, null);
            }

            // Second header: the player's coin balance, grade icon and display name, read from
            // preferences each time the header is bound.
            @Override
            public void onBindView(View headerView) {
                ImageView ivIcon = (ImageView) headerView.findViewById(R.id.hot_icon);
                TextView tvName = (TextView) headerView.findViewById(R.id.hot_text);
                TextView hotSeeAll = (TextView) headerView.findViewById(R.id.hot_see_all);
                hotSeeAll.setText(GamePreferenceManager.getInstance().getGameCoin() + "");
                Drawable drawable = getResources().getDrawable(R.drawable.game_coins);
                // setCompoundDrawables needs explicit bounds. Left 5 and right at the minimum
                // width give, for a 40 px wide icon, a 35 px wide drawable.
                drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hotSeeAll.setCompoundDrawables(drawable, null, null, null);
                ivIcon.setImageResource(GameGradeIcon.getGradeIcon(GamePreferenceManager.getInstance().getMyGrade()));
                // The nickname is preferred. TextUtils.isEmpty treats null and "" alike, and
                // either one falls back to the username.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())) {
                    tvName.setText(PreferenceManager.getInstance().getRegisterNickname());
                } else {
                    tvName.setText(PreferenceManager.getInstance().getRegisterUsername());
                }
            }
        });
    }


    @Override
    public void getGameStoreList(GameStoreModel gameStoreModel, boolean isRequestCoin) {
        // The details are appended after the two headers.
        adapter.addAll(gameStoreModel.getData().getDetails());
    }

    @Override
    public void onErrorGameStoreList() {

    }

    @Override
    public void onByStoreResult(String result) {
        hideKPLoading();
        if (gameStoreDetailFragment != null) {
            gameStoreDetailFragment.dismiss();
        }
        // On "ok" the coins are deducted and the count added locally. For example, price 30 and
        // byStoreCount 2 take a balance of 100 down to 40 and raise owned from 1 to 3. The refresh
        // then rebinds the coin header as well. "no_ample_money" and any other value only show a
        // toast.
        if ("ok".equals(result)) {
            // 按购买数量扣除金币并增加持有数量
            GamePreferenceManager.getInstance().setGameCoin(GamePreferenceManager.getInstance().getGameCoin() - adapter.getAllData().get(currentIndex).getPrice() * byStoreCount);
            adapter.getAllData().get(currentIndex).setOwned(adapter.getAllData().get(currentIndex).getOwned() + byStoreCount);
            adapter.notifyDataSetChanged();
            ToastUtil.showShort(this, getResources().getString(R.string.s_purchased));
        } else if ("no_ample_money".equals(result)) {
            ToastUtil.showShort(this, getResources().getString(R.string.s_not_enough_coins));
        } else {
            ToastUtil.showShort(this, getResources().getString(R.string.s_fail_phurchase));
        }
    }

    @Override
    public void onuseStoreResult(String result) {
        hideKPLoading();
        // On "ok" the owned count drops by one but never below 0. "userfile" sets it to 0 and
        // shows the s_run_items message. Any other result shows a generic failure toast.
        if ("ok".equals(result)) {
            if (adapter.getAllData().get(currentIndex).getOwned() != 0) {
                adapter.getAllData().get(currentIndex).setOwned(adapter.getAllData().get(currentIndex).getOwned() - 1);
            }
            adapter.notifyDataSetChanged();
        } else if ("userfile".equals(result)) {
            if (adapter.getAllData().get(currentIndex).getOwned() > 0) {
                adapter.getAllData().get(currentIndex).setOwned(0);
                adapter.notifyDataSetChanged();
            }
            ToastUtil.showShort(this, getResources().getString(R.string.s_run_items));
        } else {
            ToastUtil.showShort(this, getResources().getString(R.string.s_common_failed));
        }
    }


    @Override
    public void onClickAddView(GameStoreModel.DataBean.DetailsBean detailsBean, int currentIndex) {
        // Recorded before the dialog opens, so the later buy result updates the item whose dialog
        // was committed.
        this.currentIndex = currentIndex;
        if (gameStoreDetailFragment != null) {
            gameStoreDetailFragment.dismiss();
        }
        gameStoreDetailFragment = GameStoreDetailFragment.newInstance(detailsBean);
        gameStoreDetailFragment.show(getSupportFragmentManager(), GameStoreDetailFragment.class.getSimpleName());
        // The listener is attached after show(), and it routes the dialog's close and commit
        // actions to onCloseClick and onCommit.
        gameStoreDetailFragment.setEventListener(this);
    }

    @Override
    public void onClickUserView(GameStoreModel.DataBean.DetailsBean detailsBean, int currentIndex) {
        // Set before the use request so onuseStoreResult changes this item. One unit is used per
        // tap.
        this.currentIndex = currentIndex;
        showKPLoading();
        presenter.useStore(detailsBean.getUid(), 1);
    }

    @Override
    public void onCloseClick() {
        if (gameStoreDetailFragment != null) {
            gameStoreDetailFragment.dismiss();
            gameStoreDetailFragment = null;
        }
    }

    /**
     * Starts the purchase of count units of item uid behind the loading indicator, and keeps count
     * for onByStoreResult.
     */
    @Override
    public void onCommit(int count, String uid) {
        showKPLoading();
        presenter.byStoreRequest(uid, count);
        byStoreCount = count;
    }

    @Override
    protected void onStop() {
        // Hides the loading indicator whenever the screen stops, including when a buy or use
        // request has not returned yet.
        hideKPLoading();
        super.onStop();
    }
}
