/*
 * Builds the game home screen inside a pull-to-refresh layout. On start it shows any home data
 * cached as JSON in preferences, then asks the server for the module types, joins them into one
 * request for the section details, caches that reply and rebuilds the vertical container from its
 * sections: banners, horizontal battle or challenge lists, and rows of top games. Each list
 * adapter is stored at the same index as its section bean, so setAdapter can refill them later.
 * The isFull flag, read from GameDao, decides whether games are written to the local database
 * while the sections are built. Game taps pass through jumpGameEnterActivity, which debounces
 * them, routes by game type or offers a store update.
 */
package com.telmetia.game.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.alibaba.fastjson.JSON;
import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.enter.GameSameScreenEnterActivity;
import com.telmetia.game.game2.activity.CusTomActivity;
import com.telmetia.game.game2.activity.GameActivityActivity;
import com.telmetia.game.game2.activity.GameItemStoreActivity;
import com.telmetia.game.game2.activity.GameListActivity;
import com.telmetia.game.game2.activity.GameListAllActivity;
import com.telmetia.game.game2.activity.GameRankListActivity;
import com.telmetia.game.game2.activity.GameRankingActivity;
import com.telmetia.game.game2.activity.GameRankingSeasonActivity;
import com.telmetia.game.game2.activity.GameSameScreenPlayVideoActivity;
import com.telmetia.game.game2.activity.GameSeasonActivity;
import com.telmetia.game.game2.activity.GameTaskActivity;
import com.telmetia.game.game2.adapter.GameChallengeAdapter;
import com.telmetia.game.game2.adapter.GameLeftListAdapter;
import com.telmetia.game.model.GameActivityView;
import com.telmetia.game.model.GameDatailModel;
import com.telmetia.game.model.GameModuleTypeModel;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.service.GameNewService;
import com.telmetia.game.service.GameService;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.GameUtil;
import com.telmetia.game.utils.SendFeedUtil;
import com.telmetia.game.widget.DecoratorRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Both adapter types get this fragment as their click listener, and the single
 * onItemClick(MiniSiteModel) override handles taps from every horizontal list.
 */
public class GameLeftFragment extends BaseFragment implements GameLeftListAdapter.OnItemClickListener, GameChallengeAdapter.OnItemClickListener {

    /**
     * Set in onCreateView and released in onDestroyView, after the disposables are cleared.
     */
    Unbinder unbinder;
    /**
     * Holds the network subscriptions that update views. It is cleared in onDestroyView so their
     * callbacks stop before the bound views go away.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    @BindView(R.id.iv_gift_icon)
    SimpleDraweeView ivGiftIcon;
    @BindView(R.id.xingxing)
    SimpleDraweeView xingxing;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ip_logo)
    AnimationImageView ipLogo;
    @BindView(R.id.ip_logo_view)
    PullToRefreshHeader ip_logo_view;
    @BindView(R.id.ip_logo_tv)
    TextView ipLogoTv;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Captured on the first user pull. It stays null during the initial load, so
     * showOrHideNoDataView has nothing to finish until the user has pulled once.
     */
    private RefreshLayout refresh;

    /**
     * True when the local game table was empty at the last getSQLState call. While it is true, the
     * section builders insert their games into GameDao.
     */
    private boolean isFull = false;
    private GameDao mGameDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_left, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters here: mGameDao must exist before getSQLState, and mGameNewService before
     * getSameGame and getGameListType. The cached data is drawn before any network reply can
     * replace it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getGameProfileInfo();
        mGameDao = GameDao.getInstance();
        getSQLState();
        mGameNewService = new GameNewService();
        initView();
        // Cached home JSON is drawn at once, so the screen has content while the request is in
        // flight. A successful getListDetail later rebuilds the screen over it.
        if (!GamePreferenceManager.getInstance().getGameHomeData().equals("")) {
            Gson gson = new GsonBuilder().create();//创建Gson对象
            Type type = new TypeToken<GameDatailModel>() {
            }.getType();//解析类型
            GameDatailModel gameDatailModel = gson.fromJson(GamePreferenceManager.getInstance().getGameHomeData(), type);//解析
            addView(gameDatailModel);
        }
        // Restores the same-screen game list from cache, so banner event "9" can open before
        // getSameGame returns.
        if (!GamePreferenceManager.getInstance().getGameSameList().equals("")) {
            Gson gson = new GsonBuilder().create();//创建Gson对象
            Type type = new TypeToken<List<MiniSiteModel>>() {
            }.getType();//解析类型
            miniSiteModels = gson.fromJson(GamePreferenceManager.getInstance().getGameSameList(), type);//解析
        }
        getSameGame();
        // Offline, the toast and the no-data fallback run.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.no_internet));
            // The no-data page replaces the screen only when nothing is cached. Otherwise the
            // cached sections stay visible offline.
            if (GamePreferenceManager.getInstance().getGameHomeData().equals("")) {
                addNoData();
            }
        } else {
            getGameListType();
        }
    }

    /**
     * Pull-down header animation, shared by loadIpAnim, the pulling listener and playWebP.
     * loadIpAnim replaces it each time it runs.
     */
    private AnimationSequenceDrawable drawable; // 控制动画

    /**
     * Decodes the raw animation resource through the Fresco sequence factory into a new drawable
     * and attaches it stopped. The view is sized to 90dp square and centred. Because a new
     * drawable is built on each call, a reload starts from the first frame.
     */
    private void loadIpAnim(final AnimationImageView animationImageView) {
        InputStream in = getResources().openRawResource(R.raw.charlie_game);
        BaseSequenceFactory animationSequenceFactory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(animationSequenceFactory.createSequence(in));
        animationImageView.setLoopCount(100);
        drawable.setLoopBehavior(3);
        // 播放动画结束
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable drawable) {

            }
        });
        animationImageView.setImageDrawable(drawable);
        // Left stopped so it only plays once playWebP starts it, after the drag passes 90 percent.
        drawable.stop();
        // 设置尺寸并居中
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dimen_90dp), getResources().getDimensionPixelOffset(R.dimen.dimen_90dp));
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationImageView.setLayoutParams(linearParams);
    }

    private void initView() {
        // Offline, a pull shows the toast and closes the header after a 1540 ms delay. Online, the
        // header stays open until a reply in getGameListType or getListDetail calls
        // showOrHideNoDataView.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh = refreshlayout;
                if (!isNetworkAvailable()) {
                    ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.no_internet));
                    refresh.finishRefresh(1540);
                } else {
                    getGameListType();
                }
            }
        });
        // SmartRefreshLayout drag tuning: the header can be pulled to 2.35227 times its height,
        // and content moves 0.8 of the finger distance.
        refreshLayout.setHeaderMaxDragRate(2.35227f);
        refreshLayout.setDragRate(0.8f);
        // Posted to the main looper instead of running inline, so the header's animation view is
        // loaded on a later pass.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadIpAnim((AnimationImageView) ip_logo_view.findViewById(R.id.ip_logo));
            }
        });
        // While pulling, the logo is shown and the animation held stopped. While releasing,
        // playWebP may start it, and a full retraction reloads it fresh.
        ip_logo_view.setOnPullingDownListener(new PullToRefreshHeader.OnPullingDownListener() {
            @Override
            public void onPullingDown(float percent, int offset) {
                if (null != ip_logo_view) {
                    ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);
                    if (null != drawable) {
                        drawable.stop();
                    }
                }
            }

            @Override
            public void onReleasing(float percent, int offset) {
                playWebP(percent, 2);
                // Exact float comparisons. At percent 1 the layout is disabled so the refresh runs
                // without further drag input. At percent 0 it is re-enabled and the animation
                // rebuilt, ready for the next pull.
                if (percent == 1) {
                    //禁止下拉刷新的监听，强制执行
                    refreshLayout.setEnabled(false);
                } else if (percent == 0) {
                    //允许调用下拉刷新
                    refreshLayout.setEnabled(true);
                    if (null != drawable) {
                        drawable.stop();
                    }
                    loadIpAnim((AnimationImageView) ip_logo_view.findViewById(R.id.ip_logo));
                }
            }
        });
    }

    /**
     * coins and icon are null until addTopHeadView has run. Each resume copies the latest coin and
     * grade from preferences, which getGameProfileInfo writes, then refetches the activity gift.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (coins != null)
            coins.setText(GamePreferenceManager.getInstance().getGameCoin() + "");
        if (icon != null)
            icon.setImageResource(GameGradeIcon.getGradeIcon(GamePreferenceManager.getInstance().getMyGrade()));
        getGameActiviy();
    }

    /**
     * 播放webp动画
     *
     * @param percent
     * @param type
     */
    private void playWebP(float percent, int type) {
        if (type == 2 && percent > 0.9) {
            try {
                ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);
                if (null != drawable && !drawable.isRunning()) {
                    drawable.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subscriptions are cleared before unbinding, so no pending callback reaches views that are
     * already unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
        unbinder.unbind();
    }

    private GameNewService mGameNewService;

    /**
     * Re-reads isFull first, since the database may have been filled since the last build. The
     * module-type reply is turned into a comma list for getListDetail. On failure, only the
     * refresh header is closed.
     */
    private void getGameListType() {
        getSQLState();
        compositeDisposable.add(mGameNewService.gameModuleType()
                .subscribe(new Consumer<GameModuleTypeModel>() {
                    @Override
                    public void accept(GameModuleTypeModel gameModuleTypeModel) throws Exception {
                        getListDetail(getRequestData(gameModuleTypeModel));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showOrHideNoDataView();
                    }
                })
        );
    }

    /**
     * On success the reply is cached, the header closed and the screen rebuilt. On failure the
     * header is closed, and the no-data page is shown only if no earlier reply was cached.
     */
    private void getListDetail(String id) {
        compositeDisposable.add(mGameNewService.getListDetial(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameDatailModel>() {
                    @Override
                    public void accept(GameDatailModel gameModuleTypeModel) throws Exception {
                        // A caching failure is only logged, and the fresh data is still drawn
                        // below.
                        try {
                            GamePreferenceManager.getInstance().setGameHomeData(JSON.toJSONString(gameModuleTypeModel));
                        } catch (Exception e) {
                            LOGUtils.LOGE("devlog-->e=" + e.toString());
                        }
                        showOrHideNoDataView();
                        addView(gameModuleTypeModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showOrHideNoDataView();
                        if (GamePreferenceManager.getInstance().getGameHomeData().equals("")) {
                            addNoData();
                        }
                    }
                })
        );
    }

    /**
     * Only ends the pull-to-refresh animation, after 1540 ms. Before the first user pull refresh
     * is null and nothing happens.
     */
    private void showOrHideNoDataView() {
        if (refresh != null)
            refresh.finishRefresh(1540);
    }

    /**
     * Clears the container before adding the no-data page, unlike addNoMessage, which only
     * appends.
     */
    private void addNoData() {
        llParent.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.game_no_data, null);
        llParent.addView(view);
    }

    /**
     * Clears the adapter lists, the bean lists, allGameBean and every child view, so a rebuild
     * from cache or network never duplicates sections or leaves the adapter and bean lists out of
     * step. index counts the sections with is_all == 1 up to and including the current one. For
     * example, sections with is_all 1, 0, 1 get index 1, 1, 2, and that value is passed on as the
     * list screen's "index" extra. Type values other than 1, 2 and 3 are skipped. Empty data gets
     * the no-message view without the user header.
     */
    private void addView(GameDatailModel gameDatailModel) {
        adapters.clear();
        battleAdapters.clear();
        mDataBeans.clear();
        beans.clear();
        allGameBean.clear();
        llParent.removeAllViews();
        if (gameDatailModel.getData().size() == 0) {
            addNoMessage();
        } else {
            addTopHeadView();//登录用户信息
            int index = 0;
            for (int i = 0; i < gameDatailModel.getData().size(); i++) {
                if (gameDatailModel.getData().get(i).getType() == 1) {//banner
                    if (gameDatailModel.getData().get(i).getIs_all() == 1) {
                        index++;
                    }
                    addBanner(gameDatailModel.getData().get(i), index);
                } else if (gameDatailModel.getData().get(i).getType() == 2) {//listview
                    if (gameDatailModel.getData().get(i).getIs_all() == 1) {
                        index++;
                    }
                    // Icon type "s" selects the battle adapter and any other value the challenge
                    // adapter. This choice decides which of the two parallel list pairs the
                    // section joins.
                    if (gameDatailModel.getData().get(i).getIcon_type().equals("s")) {
                        addHorizonalBattleListView(gameDatailModel.getData().get(i), index);
                    } else {
                        addHorizonalChallengeListView(gameDatailModel.getData().get(i), index);
                    }
                    // Only the games of list sections are collected here. Banner and top sections
                    // add nothing.
                    allGameBean.addAll(gameDatailModel.getData().get(i).getGames());
                } else if (gameDatailModel.getData().get(i).getType() == 3) {
                    if (gameDatailModel.getData().get(i).getIs_all() == 1) {
                        index++;
                    }
                    addTopView(gameDatailModel.getData().get(i), index);
                }
            }
            addEmailMeView();
        }
    }

    /**
     * The banner's URL list is built in banner_info order, so the clicked position indexes the
     * same banner_info entry in intentTo. The icon and title are hidden when empty, "see all"
     * shows only for is_all == 1, and the banner auto-plays every 5000 ms.
     */
    private void addBanner(GameDatailModel.DataBean dataBean, int index) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < dataBean.getBanner_info().size(); i++) {
            urls.add(dataBean.getBanner_info().get(i).getIcon());
        }
        View view = View.inflate(getActivity(), R.layout.game_custum_view_banner_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.hot_icon);
        TextView tvName = (TextView) view.findViewById(R.id.hot_text);
        TextView tvSellAll = (TextView) view.findViewById(R.id.hot_see_all);
        Banner banner = (Banner) view.findViewById(R.id.banner);
        llParent.addView(view);
        //Glide 加载图片简单用法
        if (!TextUtils.isEmpty(dataBean.getIcon()))
            Glide.with(this).load(dataBean.getIcon()).into(icon);
        else {
            icon.setVisibility(View.GONE);
        }

        if ("".equals(dataBean.getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(dataBean.getName());
        }
        tvSellAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameListActivity.class);
                // Opens the list screen from this fragment, unlike the list sections, which go
                // through the host's startActivityForResult.
                intent.putExtra("index", index);
                startActivity(intent);
            }
        });
        if (dataBean.getIs_all() != 1) {
            tvSellAll.setVisibility(View.GONE);
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                intentTo(dataBean, position);
            }
        });
    }

    /**
     * Dispatches on the banner entry's event code. "1" enters its first game. "2" opens a custom
     * list with the title and games. "3" opens tasks. "4", "5" and "8" open screens without
     * extras. "6" and "7" pass the first game's id, under the keys "gameId" and "gameid"
     * respectively. "9" opens the same-screen flow. Any other code does nothing. Codes "1", "6"
     * and "7" read games.get(0), so they need at least one game.
     */
    private void intentTo(GameDatailModel.DataBean dataBean, int position) {
        String event = dataBean.getBanner_info().get(position).getEvent();
        Intent intent = new Intent();
        switch (event) {
            case "1"://单个游戏
                jumpGameEnterActivity(dataBean.getBanner_info().get(position).getGames().get(0));
                break;
            case "2":
                intent.putExtra("title", dataBean.getBanner_info().get(position).getTitle());
                intent.putExtra("data", (Serializable) dataBean.getBanner_info().get(position).getGames());
                intent.setClass(getActivity(), CusTomActivity.class);
                startActivity(intent);
                break;
            case "3":
                // gameTaskModel is set only through setTaskData. Until then a task banner tap is
                // ignored.
                if (null != gameTaskModel) {
                    intent.setClass(getActivity(), GameTaskActivity.class);
                    intent.putExtra("model", gameTaskModel);
                    startActivity(intent);
                }
                break;
            case "4":
                intent.setClass(getActivity(), GameRankingActivity.class);
                startActivity(intent);
                break;
            case "5":
                intent.setClass(getActivity(), GameRankingSeasonActivity.class);
                startActivity(intent);
                break;
            case "6":
                intent.setClass(getActivity(), GameRankListActivity.class);
                intent.putExtra("gameId", dataBean.getBanner_info().get(position).getGames().get(0).getGameid());
                startActivity(intent);
                break;
            case "7":
                intent.setClass(getActivity(), GameSeasonActivity.class);
                intent.putExtra("gameid", dataBean.getBanner_info().get(position).getGames().get(0).getGameid());
                startActivity(intent);
                break;
            case "8":
                intent.setClass(getActivity(), GameItemStoreActivity.class);
                startActivity(intent);
                break;
            case "9":
                if (null != miniSiteModels) {
                    // While the stored video state is false, the video screen opens first.
                    // Otherwise the enter screen opens directly. Both receive the same list.
                    if (!GamePreferenceManager.getInstance().getGameVideoState()) {
                        intent.setClass(getActivity(), GameSameScreenPlayVideoActivity.class);
                        intent.putExtra("model", (Serializable) miniSiteModels);
                    } else {
                        intent.setClass(getActivity(), GameSameScreenEnterActivity.class);
                        intent.putExtra("model", (Serializable) miniSiteModels);
                    }
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Parallel to battleAdapters: entry i holds the section whose games adapter i shows.
     * setAdapter depends on this pairing.
     */
    private List<GameDatailModel.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Parallel to adapters (challenge lists) in the same way.
     */
    private List<GameDatailModel.DataBean> beans = new ArrayList<>();

    /**
     * Records the bean, builds the header with the same icon, name and "see all" rules as the
     * banner, then attaches a new horizontal adapter. The adapter is reached through the last
     * index because it was just appended. The database gets the raw game list, while the adapter
     * gets only what GameUtil.getVaildGame keeps.
     */
    private void addHorizonalBattleListView(GameDatailModel.DataBean dataBean, int index) {
        mDataBeans.add(dataBean);
        View view = View.inflate(getActivity(), R.layout.game_custum_listview_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.hot_icon);
        TextView tvName = (TextView) view.findViewById(R.id.hot_text);
        TextView tvSellAll = (TextView) view.findViewById(R.id.hot_see_all);
        if (!TextUtils.isEmpty(dataBean.getIcon()))
            Glide.with(this).load(dataBean.getIcon()).into(icon);
        else {
            icon.setVisibility(View.GONE);
        }
        if ("".equals(dataBean.getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(dataBean.getName());
        }

        tvSellAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentTo(index);
            }
        });
        if (dataBean.getIs_all() != 1) {
            tvSellAll.setVisibility(View.GONE);
        }
        DecoratorRecyclerView recyclerView = (DecoratorRecyclerView) view.findViewById(R.id.recycler_view);
        battleAdapters.add(new GameLeftListAdapter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedpParent((ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(battleAdapters.get(battleAdapters.size() - 1));
        battleAdapters.get(battleAdapters.size() - 1).setOnItemClickListener(this);
        // isFull is not changed here, so in a build that starts with an empty table, every list
        // section inserts its games.
        if (isFull) {
            mGameDao.insert(dataBean.getGames());
        }
        battleAdapters.get(battleAdapters.size() - 1).setList(GameUtil.getVaildGame(dataBean.getGames()));
        llParent.addView(view);
    }

    /**
     * Same as the battle builder, but records into beans and adapters with a GameChallengeAdapter,
     * keeping that pair aligned by index.
     */
    private void addHorizonalChallengeListView(GameDatailModel.DataBean dataBean, int index) {
        beans.add(dataBean);
        View view = View.inflate(getActivity(), R.layout.game_custum_listview_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.hot_icon);
        TextView tvName = (TextView) view.findViewById(R.id.hot_text);
        TextView tvSellAll = (TextView) view.findViewById(R.id.hot_see_all);
        if (!TextUtils.isEmpty(dataBean.getIcon()))
            Glide.with(this).load(dataBean.getIcon()).into(icon);
        else {
            icon.setVisibility(View.GONE);
        }
        if ("".equals(dataBean.getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(dataBean.getName());
        }
        tvSellAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentTo(index);
            }
        });
        if (dataBean.getIs_all() != 1) {
            tvSellAll.setVisibility(View.GONE);
        }
        DecoratorRecyclerView recyclerView = (DecoratorRecyclerView) view.findViewById(R.id.recycler_view);
        adapters.add(new GameChallengeAdapter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedpParent((ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapters.get(adapters.size() - 1));
        adapters.get(adapters.size() - 1).setOnItemClickListener(this);
        if (isFull) {
            mGameDao.insert(dataBean.getGames());
        }
        adapters.get(adapters.size() - 1).setList(GameUtil.getVaildGame(dataBean.getGames()));
        llParent.addView(view);
    }

    /**
     * Adds a header, then one tappable row per valid game. statusSite counts the rows, and the
     * loop stops after the 21st, so 30 valid games give 21 rows.
     */
    private void addTopView(GameDatailModel.DataBean dataBean, int index) {
        View view1 = View.inflate(getActivity(), R.layout.game_custum_head_layout, null);
        ImageView icon = (ImageView) view1.findViewById(R.id.hot_icon);
        TextView tvName = (TextView) view1.findViewById(R.id.hot_text);
        TextView tvSellAll = (TextView) view1.findViewById(R.id.hot_see_all);
        //Glide 加载图片简单用法
        if (!TextUtils.isEmpty(dataBean.getIcon()))
            Glide.with(this).load(dataBean.getIcon()).into(icon);
        else {
            icon.setVisibility(View.GONE);
        }
        if ("".equals(dataBean.getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(dataBean.getName());
        }
        tvSellAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentTo(index);
            }
        });
        if (dataBean.getIs_all() != 1) {
            tvSellAll.setVisibility(View.GONE);
        }
        llParent.addView(view1);

        int statusSite = 0;
        // This local list shadows the same-screen field of the same name, so row clicks use this
        // section's games.
        final List<MiniSiteModel> miniSiteModels = GameUtil.getVaildGame(dataBean.getGames());
        for (int i = 0; i < miniSiteModels.size(); i++) {
            if (isFull) {
                mGameDao.insert(miniSiteModels);
            }
            statusSite++;
            View view = View.inflate(getActivity(), R.layout.game_custum_top_view_layout, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.game_avatar);
            simpleDraweeView.setImageURI(Uri.parse(miniSiteModels.get(i).getIcon()));
            ImageView imageView = (ImageView) view.findViewById(R.id.game_type_icon);
            TextView game_name = (TextView) view.findViewById(R.id.game_name);
            // The braces make the check exact: type 2 becomes "{2}", which is found and gets the
            // battle icon, while 24 becomes "{24}", which is not found. Types 0, 2 and 4 get the
            // battle icon and all others the challenge icon.
            if ("{0},{2},{4},".contains("{" + miniSiteModels.get(i).getType() + "}")) {
                imageView.setImageResource(R.drawable.chat_icon_battle_nor);
            } else {
                imageView.setImageResource(R.drawable.chat_icon_challenge_nor);
            }
            game_name.setText(miniSiteModels.get(i).getName());
            // Copy of the loop index for the anonymous click listener, which can only capture
            // effectively final locals.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes sure the tapped game is stored locally before entering it, inserting
                    // it only when the query finds nothing.
                    MiniSiteModel model = GameDao.getInstance().query(miniSiteModels.get(finalI).getGameid());
                    if (model == null) {
                        GameDao.getInstance().insert(miniSiteModels.get(finalI));
                    }
                    jumpGameEnterActivity(miniSiteModels.get(finalI));
                }
            });
            llParent.addView(view);
            if (statusSite == 21) break;
        }
    }

    /**
     * Requires the host activity to be a GameListAllActivity, or the cast throws. Request code 200
     * goes through the host, so the result is delivered to that activity.
     */
    private void intentTo(int index) {
        GameListAllActivity gsa = (GameListAllActivity) getActivity();
        Intent intent = new Intent(gsa, GameListActivity.class);
        intent.putExtra("index", index);
        gsa.startActivityForResult(intent, 200);
    }

    /**
     * Appended last by addView. Tapping it sends feedback with a fixed subject and recipient and
     * the localized suggestion body.
     */
    private void addEmailMeView() {
        View view = View.inflate(getActivity(), R.layout.game_email_me_layout, null);
        TextView emailMe = (TextView) view.findViewById(R.id.tv_tellme);
        llParent.addView(view);
        emailMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String emailSubject = "Suggestions about BOO! V4.6.7";
                SendFeedUtil.sendFeedback(getActivity(), new String[]{"feedback@mail.example"}, emailSubject, getString(R.string.suggestion_body));
            }
        });
    }

    /**
     * Appends only. addView has already cleared the container before calling this.
     */
    private void addNoMessage() {
        View view = View.inflate(getActivity(), R.layout.game_no_data, null);
        llParent.addView(view);
    }

    /**
     * Created by addTopHeadView and refreshed in onResume. They are null until the first non-empty
     * build.
     */
    private TextView coins;
    private ImageView icon;

    /**
     * Reuses the section header layout: hot_see_all becomes the coin count with a coin drawable on
     * its left, and hot_icon shows the grade icon. The name shows the nickname, or the username
     * when the nickname is empty.
     */
    private void addTopHeadView() {
        View view = View.inflate(getActivity(), R.layout.game_custum_head_layout, null);
        icon = (ImageView) view.findViewById(R.id.hot_icon);
        TextView tvName = (TextView) view.findViewById(R.id.hot_text);
        coins = (TextView) view.findViewById(R.id.hot_see_all);
        coins.setText(GamePreferenceManager.getInstance().getGameCoin() + "");
        Drawable drawable = getResources().getDrawable(R.drawable.game_coins);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        coins.setCompoundDrawables(drawable, null, null, null);//设置到文本的左边
        icon.setImageResource(GameGradeIcon.getGradeIcon(GamePreferenceManager.getInstance().getMyGrade()));
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname()))
            tvName.setText(PreferenceManager.getInstance().getRegisterNickname());
        else
            tvName.setText(PreferenceManager.getInstance().getRegisterUsername());
        llParent.addView(view);
    }

    /**
     * Joins the module types with commas, so ["a","b","c"] gives "a,b,c" and a single entry gives
     * just that entry. An empty list throws at get(0).
     */
    private String getRequestData(GameModuleTypeModel gameModuleTypeModel) {
        StringBuffer stringBuffer = new StringBuffer(gameModuleTypeModel.getData().getModule_type().get(0));
        for (int i = 1; i < gameModuleTypeModel.getData().getModule_type().size(); i++) {
            stringBuffer.append("," + gameModuleTypeModel.getData().getModule_type().get(i));
        }
        return stringBuffer.toString();
    }

    @Override
    public void onItemClick(MiniSiteModel model) {
        jumpGameEnterActivity(model);
    }

    /**
     * Banner image loader backed by Glide. It shows the default banner drawable while loading and
     * on error.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path)
                    .apply(new RequestOptions().error(R.drawable.game_banner_defaulit).placeholder(R.drawable.game_banner_defaulit))
                    .into(imageView);
        }
    }

    /**
     * isFull becomes true only when queryAll returns no rows, so the next builds seed the
     * database.
     */
    private void getSQLState() {
        List<MiniSiteModel> models = mGameDao.queryAll();
        if (models.size() != 0)
            isFull = false;
        else
            isFull = true;
    }


    /**
     * Games of all list sections from the latest addView, cleared at the start of each rebuild.
     */
    private List<MiniSiteModel> allGameBean = new ArrayList<>();

    /**
     * Taps within 500 ms of each other are dropped, and empty models are ignored. Type 4 opens its
     * own play screen. Types below 4 open the standard enter screen with source code 2. Any type
     * above 4 shows the update dialog instead.
     */
    private void jumpGameEnterActivity(MiniSiteModel model) {
        if (AppUtil.isFastDoubleClick(500))
            return;
        if (EmptyUtil.isNotEmpty(model)) {
            if (model.getType() <= 4) {
                if (model.getType() == 4) {
                    PageJumpUtil.jumpGamePlayType4Activity(getActivity(), model, 2);
                } else {
                    PageJumpUtil.jumpGameEnterActivity(getActivity(), model.getGameid(), model.getSource(), model.getIcon(), model.getName(),
                            model.getEmoji_enabled(), model.getVersion(), model.getSource_zip(), model.getSource_md5(), model.getType(), "", 2, model.getBg_image());
                }
            } else {
                showQuitDialog();
            }
        }
    }

    /**
     * Only the second button acts, by opening the store page through goplay. The first button and
     * closing the dialog do nothing.
     */
    private void showQuitDialog() {
        DialogTypeBase1 mDialog = new DialogTypeBase1(getActivity(), true, -1, "", AppUtil.getString(R.string.s_game_req_latest_version),
                null, AppUtil.getString(R.string.s_common_cxl), DialogTypeBase1.DialogType.RED, AppUtil.getString(R.string.backtsyes),
                DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {

            @Override
            public void onButton1Back() {
            }

            @Override
            public void onButton2Back() {
                goplay();
            }

            @Override
            public void onClose() {

            }
        });
        mDialog.show();
    }

    /**
     * Tries the Play Store app's URL handler with a market URI for this package. If the store is
     * missing, getLaunchIntentForPackage returns null and setComponent throws, so the catch falls
     * back to the web store URL in any viewer.
     */
    private void goplay() {

        final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
        try {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivityForResult(intent, 200);
        } catch (Exception anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Writes grade and coins only into preferences, which onResume and addTopHeadView read.
     * Failures are logged through BooException.
     */
    public void getGameProfileInfo() {
        new GameService().getUserProfile(PreferenceManager.getInstance().getRegisterBooId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameProfileModel>() {
                    @Override
                    public void accept(GameProfileModel gameProfileModel) throws Exception {
                        GamePreferenceManager.getInstance().setMyGrade(gameProfileModel.getData().getLevel().getGrade() + "");
                        GamePreferenceManager.getInstance().setGameCoin(gameProfileModel.getData().getLevel().getGame_coin());
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        super.handleException(e);
                        LOGUtils.LOGE("devlog-->" + e.getMessage().toString());
                    }
                });
    }

    /**
     * Same-screen game list, filled from cache and then from getSameGame. Banner event "9" passes
     * it on whole.
     */
    private List<MiniSiteModel> miniSiteModels = new ArrayList<>();

    /**
     * Fetches games of type "3" and caches their JSON, so the next start can restore the list
     * before this reply arrives.
     */
    public void getSameGame() {
        compositeDisposable.add(mGameNewService.getAllTypeGame("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MiniSiteModel>>() {
                    @Override
                    public void accept(List<MiniSiteModel> models) throws Exception {
                        miniSiteModels = models;
                        GamePreferenceManager.getInstance().setGameSameList(JSON.toJSONString(models));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.no_internet));
                    }
                })
        );
    }

    private GameTaskModel gameTaskModel;

    /**
     * Supplies the model that banner event "3" needs. Until it is called, that event is ignored.
     */
    public void setTaskData(GameTaskModel gameTaskModel) {
        this.gameTaskModel = gameTaskModel;
    }

    /**
     * Adapters for battle and challenge lists, in section order. Each index matches mDataBeans or
     * beans respectively.
     */
    private List<GameLeftListAdapter> battleAdapters = new ArrayList<>();
    private List<GameChallengeAdapter> adapters = new ArrayList<>();

    /**
     * Refills every adapter from the bean at the same index, applying GameUtil.getVaildGame again.
     * This depends on addView keeping each adapter list aligned with its bean list.
     */
    public void setAdapter() {
        for (int i = 0; i < battleAdapters.size(); i++) {
            battleAdapters.get(i).setList(GameUtil.getVaildGame(mDataBeans.get(i).getGames()));
        }
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).setList(GameUtil.getVaildGame(beans.get(i).getGames()));
        }

    }

    /**
     * Runs on every resume, so the gift icon follows the current server status.
     */
    public void getGameActiviy() {
        compositeDisposable.add(mGameNewService.getGameActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameActivityView>() {
                    @Override
                    public void accept(GameActivityView model) throws Exception {
                        initGameActivityView(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.no_internet));
                    }
                })
        );
    }

    /**
     * Status 1 shows the gift icon, with its image set only when a URL is given, plays the star
     * animation and opens the activity page with the H5 URL on tap. Any other status hides the
     * gift icon.
     */
    private void initGameActivityView(final GameActivityView model) {
        if (model.getData().getStatus() == 1) {
            if (!TextUtils.isEmpty(model.getData().getIcon())) {
                ivGiftIcon.setImageURI(Uri.parse(model.getData().getIcon()));
            }
            showLoading(xingxing, R.raw.star001);
            ivGiftIcon.setVisibility(View.VISIBLE);
            ivGiftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires a GameListAllActivity host. The host's intentTo starts the page.
                    GameListAllActivity gla = (GameListAllActivity) getActivity();
                    Intent intent = new Intent(gla, GameActivityActivity.class);
                    intent.putExtra("gifturl", model.getData().getH5_url());
                    gla.intentTo(intent);
                }
            });
        } else {
            ivGiftIcon.setVisibility(View.GONE);
        }
    }

    public void showLoading(SimpleDraweeView my_image_animview, int loading) {
        try {
            String PACKAGE_NAME = getActivity().getPackageName();
            Uri uri = Uri.parse("res://" + PACKAGE_NAME + "/" + loading);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(mDraweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
