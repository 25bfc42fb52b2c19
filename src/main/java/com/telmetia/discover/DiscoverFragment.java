/*
 * Builds the discover tab, which has a pull-down header, a days entry, a games entry and a row of
 * mini-site entries. Pulling the header plays an animation and opens the anonymous area. The days
 * entry shows a new-pusher avatar and a count. Mini-sites are drawn first from the list cached in
 * preferences, then reloaded over the network, saved back to preferences and the database, and
 * drawn again. The presenter is created in initView with this fragment as its view, and EventBus
 * events make it send requests. The fragment registers with EventBus in initData, and
 * onDestroyView unregisters it, stops the presenter and disposes the mini-site load.
 */
package com.telmetia.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.days.main.model.NewsEvent;
import com.telmetia.discover.days.protocol.DayClearNewPushUserReq;
import com.telmetia.discover.days.protocol.DayGetNewPushUserReq;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.discover.minisite.MinisitesStatisticsHelper;
import com.telmetia.discover.minisite.util.MiniSiteInfoUtil;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.friends.schooltool.SuggestionView;
import com.telmetia.friends.schooltool.data.LoadingContactEvent;
import com.telmetia.friends.schooltool.data.SuggestionNoNetEvent;
import com.telmetia.friends.schooltool.data.SuggestionOpenSchoolEvent;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.game2.activity.GameListAllActivity;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.service.GameNewService;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.home.HomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment implements DiscoverContract.View {
    private String TAG = DiscoverFragment.class.getSimpleName();
    @BindView(R.id.iv_days_avater_red_dot)
    TextView avatarRedDotView;
    @BindView(R.id.friend_sug)
    SuggestionView friendSug;

    @BindView(R.id.days_view)
    RelativeLayout days_view;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.games_view)
    RelativeLayout gamesView;

    @BindView(R.id.minisite_layout)
    LinearLayout minisiteLayout;

    @BindView(R.id.tv_days_count)
    TextView daysCountView;

    @BindView(R.id.tv_games_count)
    TextView tv_games_count;

    @BindView(R.id.iv_days_user_avater)
    AppCompatImageView userAvatar;

    @BindView(R.id.ip_logo_view)
    PullToRefreshHeader ip_logo_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ip_backgroud)
    ImageView ip_backgroud;
    private List<MiniSiteModel> gameModels;
    private View mRootView;
    private DiscoverContract.Presenter mPresenter;
    /**
     * Time in milliseconds of the last accepted days click. Clicks less than 1000 ms after it are
     * ignored.
     */
    private long mLastClickTime = 0L;
    /**
     * Set by showNewPushers and cleared by showClearNewPushers. It decides whether a days click
     * sends a clear request, and whether showBadge shows a red point when the count is not
     * positive.
     */
    private boolean hasNewPost=false;
    /**
     * Assigned only in loadIpAnim. Each use checks it for null first.
     */
    private AnimationSequenceDrawable drawable;
    /**
     * Header height in pixels, set in initView as the screen width divided by 2.35227.
     */
    private int header_view_height;
    /**
     * Last count given to showDaysNewsCount, or 0 when the count is hidden.
     */
    private int daysCount;
    /**
     * Subscription to the network mini-site load. Disposing it in onDestroyView stops its result
     * from reaching this fragment's views.
     */
    private Disposable miniSiteDisposable;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreation. A reused root is first
        // detached from its old parent, because Android throws if a view that already has a parent
        // is added again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_discover, null);
        }
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Binding runs on every call, so the @BindView fields always point at the kept root's
        // children.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The suggestion view is initialised with the saved state, the activity and the fixed
        // string "02" before the rest of the screen is set up.
        friendSug.initSuggestion(savedInstanceState, getActivity(), "02");
        initView();
        initData();
    }

    protected void initView() {
        if (friendSug != null) {
            // The presenter is created only when the suggestion view is bound. Later calls on
            // mPresenter rely on it having been set here.
            mPresenter = new DiscoverPrensenter(this);
        }
        // The edit text stays hidden, but its trimmed text is still sent as the "url" extra when a
        // mini-site is clicked.
        editText.setVisibility(View.GONE);
        gamesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GameListAllActivity.class));
            }
        });

        ip_logo_view.setBottomIpText(getResources().getString(R.string.s_common_never_stop_discover));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The refresh does no loading; it just closes after 1540 ms so the pull animation
                // can play, and the pull opens the anonymous area.
                refreshlayout.finishRefresh(1540);
                onDiscover();
            }
        });

        // The header is as wide as the screen and width / 2.35227 high. On a 1080-pixel-wide
        // screen that gives (int) 459.1 = 459 pixels.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        header_view_height = (int) (dm.widthPixels / 2.35227f);
        ip_logo_view.setLayoutParams(new SmartRefreshLayout.LayoutParams(dm.widthPixels, header_view_height));

        // The background is a square as wide as the screen, centred horizontally.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ip_backgroud.setLayoutParams(layoutParams);
        ip_backgroud.setBackgroundResource(R.drawable.pull_animation_discover_2);
        // This uses the same 2.35227 as the header's width-to-height ratio. At full drag the
        // header is therefore about as tall as the screen is wide: 459 × 2.35227 ≈ 1080, which
        // matches the square background.
        refreshLayout.setHeaderMaxDragRate(2.35227f);//最大显示下拉高度/Header标准高度
        // The header moves 0.8 pixels for each pixel the finger moves.
        refreshLayout.setDragRate(0.8f);
        // Posted so it runs on a later pass of the main loop, once the background has a measured
        // height. The top margin of minus that height then lifts the whole square out of view
        // until a pull.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ip_backgroud.getLayoutParams();
                lp.setMargins(0, -ip_backgroud.getMeasuredHeight(), 0, 0);
                ip_backgroud.requestLayout();
            }
        });


        ip_logo_view.setOnPullingDownListener(new PullToRefreshHeader.OnPullingDownListener() {
            @Override
            public void onPullingDown(float percent, int maxHeaderHeight) {
                Logger.d(TAG + " onPullingDown percent");
                ip_backgroud.setVisibility(View.VISIBLE);
                ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);
                if (drawable != null) {
                    drawable.stop();
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ip_backgroud.getLayoutParams();
                lp.setMargins(0, -ip_backgroud.getMeasuredHeight() + maxHeaderHeight, 0, 0);
                ip_backgroud.requestLayout();
            }

            @Override
            public void onReleasing(float percent, int maxHeaderHeight) {
                Logger.d(TAG + " onReleasing percent= " + percent);
                playWebP(percent, 2);
                if (percent > 0) {
                    ip_backgroud.setVisibility(View.VISIBLE);
                }
                // At percent 1 the layout is disabled, so no new pull starts while the header is
                // fully open. Back at 0 the layout is enabled again, the animation is stopped and
                // the background is hidden.
                if (percent == 1) {
                    refreshLayout.setEnabled(false);
                } else if (percent == 0) {
                    refreshLayout.setEnabled(true);
                    if (drawable != null)
                        drawable.stop();
                    ip_backgroud.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ip_backgroud.getLayoutParams();
                lp.setMargins(0, -ip_backgroud.getMeasuredHeight() + maxHeaderHeight, 0, 0);
                ip_backgroud.requestLayout();
            }
        });

        days_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap less than 1000 ms after the last accepted one is dropped. For example, a
                // second tap 400 ms later does nothing, and the timestamp only moves on accepted
                // taps.
                if (System.currentTimeMillis() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                HomeActivity homeActivity = (HomeActivity) getActivity();
                // A click sends the clear request only while a new pusher is being shown.
                // Otherwise it has no effect.
                if (hasNewPost) {
                    clearNewPush();
                }
            }
        });

        // Both entries are as wide as the screen and width / 3.63 high. On a 1080-pixel-wide
        // screen that gives (int) 297.5 = 297 pixels.
        int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        int mScreenHeight = (int) (mScreenWidth / 3.63f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight);
        gamesView.setLayoutParams(layoutParams2);
        days_view.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight));
    }

    /**
     * Opens the anonymous area through the host's intentTo. The cast requires the fragment to be
     * hosted by HomeActivity, otherwise it throws ClassCastException.
     */
    private void onDiscover() {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        Intent intent = new Intent(getActivity(), AnonymousActivity.class);
        homeActivity.intentTo(intent);
    }

    /**
     * Builds a request with the registered id from preferences and passes it to the presenter.
     */
    private void getNewPushersCount() {
        DayGetNewPushUserReq dayGetNewPushUserReq = new DayGetNewPushUserReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();
        Logger.d("==days== 获取新new push 请求参数：" + dayGetNewPushUserReq.toString());
        mPresenter.getNewPushers(dayGetNewPushUserReq);
    }

    private void clearNewPush() {
        // The request is sent only when this check returns true; the same pattern appears in
        // onNewsEvent and the mini-site click.
        if (isNetworkAvailable()) {
            DayClearNewPushUserReq dayClearNewPushUserReq = new DayClearNewPushUserReq.Builder().BooID(PreferenceManager.getInstance().getRegisterBooId()).build();
            Logger.d("==days== 清除new push 请求参数:" + dayClearNewPushUserReq.toString());
            mPresenter.clearNewPushers(dayClearNewPushUserReq);
        }
    }

    /**
     * Builds the pull animation from a raw resource into drawable and leaves it stopped until
     * playWebP starts it. The animation view's loop count is set to 1.
     */
    private void loadIpAnim(AnimationImageView pk_anim) {
        InputStream in = this.getResources().openRawResource(R.raw.pull_animation_discover_1);
        BaseSequenceFactory mSequenceFactory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(mSequenceFactory.createSequence(in));

        pk_anim.setLoopCount(1);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });
        drawable.stop();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, header_view_height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    /**
     * Starts the animation only when maxHeaderHeight is 2 and percent is above 0.9. For example,
     * 0.95 starts it and 0.9 does not. An animation that is already running is not restarted, and
     * any exception is printed instead of thrown.
     */
    private void playWebP(float percent, int maxHeaderHeight) {
        if (maxHeaderHeight == 2 && percent > 0.9) {
            try {
                ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);
                if (drawable != null && !drawable.isRunning())
                    drawable.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initData() {
        // Registration is checked first because onViewCreated can run again for the kept root.
        // EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        GameNewService gameNewService = new GameNewService();
        // If the cached preference is not the empty string, it is parsed and drawn at once. The
        // mini-sites then appear before the network reply arrives.
        if (!GamePreferenceManager.getInstance().getMiniSiteInfor().equals("")) {
            Gson gson = new GsonBuilder().create();
            Type listType = new TypeToken<List<MiniSiteModel>>() {
            }.getType();
            gameModels = gson.fromJson(GamePreferenceManager.getInstance().getMiniSiteInfor(), listType);
            addMiniSiteView(gameModels);
        }
        // The list request uses the fixed argument "101" and runs on an io thread. map parses the
        // response's "data" field and writes the raw string back to the preference cache, and
        // doOnNext updates the database, all off the main thread. Only the subscriber touches
        // views, and it runs on the main thread.
        miniSiteDisposable = gameNewService.getMiniSiteList("101")
                .map(new Function<JSONObject, List<MiniSiteModel>>() {
                    @Override
                    public List<MiniSiteModel> apply(JSONObject jsonObject) throws Exception {
                        Gson gson = new GsonBuilder().create();
                        Type listType = new TypeToken<List<MiniSiteModel>>() {
                        }.getType();
                        List<MiniSiteModel> gms = gson.fromJson(jsonObject.getString("data"), listType);
                        GamePreferenceManager.getInstance().setMinSiteInfor(jsonObject.getString("data"));
                        return gms;
                    }
                })
                .doOnNext(new Consumer<List<MiniSiteModel>>() {
                    @Override
                    public void accept(List<MiniSiteModel> miniSiteModels) throws Exception {
                        // For each site, an existing database row is reused, or a new row is
                        // created with an empty post id and mute and block turned off. The notify
                        // and chat flags are true only for the string "1". The icon and name are
                        // refreshed, and the row is written back with insertMinisitesInfo.
                        for (int i = 0; i < miniSiteModels.size(); i++) {
                            String miniId = miniSiteModels.get(i).getGameid();
                            MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
                            if (minisitesInfo == null) {
                                minisitesInfo = new MinisitesInfo();
                                //初始化其他状态
                                minisitesInfo.setPostId("");
                                minisitesInfo.setMute(false);
                                minisitesInfo.setBlock(false);
                                minisitesInfo.setMiniId(miniSiteModels.get(i).getGameid());
                            }
                            if ("1".equals(miniSiteModels.get(i).getHas_notice())) {
                                minisitesInfo.setHasNotify(true);
                            } else {
                                minisitesInfo.setHasNotify(false);
                            }
                            if ("1".equals(miniSiteModels.get(i).getHas_anony())) {
                                minisitesInfo.setHasChat(true);
                            } else {
                                minisitesInfo.setHasChat(false);
                            }
                            minisitesInfo.setIcon(miniSiteModels.get(i).getIcon());
                            minisitesInfo.setName(miniSiteModels.get(i).getName());
                            ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(minisitesInfo);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MiniSiteModel>>() {
                    @Override
                    public void accept(List<MiniSiteModel> gms) throws Exception {
                        // The fresh list replaces the cached one and the row of entries is
                        // rebuilt.
                        gameModels = gms;
                        addMiniSiteView(gameModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged. Any list already drawn from the cache stays on
                        // screen.
                        LOGUtils.LOGE("dev-->" + throwable.getMessage());
                    }
                });
    }

    /**
     * Clears the row first, so drawing once from the cache and again from the network does not
     * duplicate entries. Each click captures its index into the list passed in, so a click opens
     * the site from the list that drew it.
     */
    private void addMiniSiteView(final List<MiniSiteModel> gameModels) {
        minisiteLayout.removeAllViews();
        for (int i = 0; i < gameModels.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.minisize_item_layout, null);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, only a toast is shown. Otherwise the site opens with the
                    // profile, the model and the edit text as extras, and a statistics event is
                    // recorded with the site's name.
                    if (isNetworkAvailable()) {
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        Intent intent = new Intent(getActivity(), MiniSiteActivity.class);
                        intent.putExtra("profile", MiniSiteInfoUtil.getMyInfor());
                        intent.putExtra("minisite_model", (Serializable) gameModels.get(finalI));
                        intent.putExtra("url", editText.getText().toString().trim());
                        startActivity(intent);
                        MinisitesStatisticsHelper.eventIntoMiniSitesPlatform("discover", gameModels.get(finalI).getName());
                        // Called right after startActivity so the slide-in transition applies to
                        // that launch.
                        homeActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
                    } else {
                        ToastUtil.showOnePageNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                    }
                }
            });
            TextView tvName = (TextView) view.findViewById(R.id.minisite_name);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_minisite_avater);
            // Icons load as circle-cropped bitmaps without a fade. The same drawable is shown
            // while loading and on error.
            RequestBuilder<Bitmap> builder = Glide.with(getActivity()).asBitmap().load(gameModels.get(i).getIcon());
            new RequestOptions();
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                    .error(R.drawable.minisite_no_message)
                    .placeholder(R.drawable.minisite_no_message)
            ).into(icon)
            ;
            tvName.setText(gameModels.get(i).getName());
            minisiteLayout.addView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        friendSug.onStop(getActivity());
    }

    /**
     * Shows the unable-to-refresh failure toast. Does nothing when the fragment has no activity.
     */
    public void hideLoading() {
        if(getActivity()==null)
            return;
        ToastUtil.showOnePageFailToast(getActivity(), getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(friendSug!=null){
            friendSug.onPause(true);
        }
    }

    @Override
    public void showBadge(int daysCount) {
        Logger.d(TAG + " badge count= " + daysCount);
        if (getActivity() != null) {
            if (daysCount > 0) {
                ((HomeActivity) getActivity()).showDiscover(daysCount);
            } else if (hasNewPost) {
                ((HomeActivity) getActivity()).showDiscoverRedPoint();
            } else {
                ((HomeActivity) getActivity()).hideDiscoverPoint();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsEvent(NewsEvent newsEvent) {
        if (isNetworkAvailable()) {
            //如果为0判断日新是否有人过来
            if (newsEvent.getType() == 0) {
                getNewPushersCount();
            } else {
                mPresenter.getNewsCount();
            }
        }
    }

    @Override
    public void showNewPushers(String avatar) {
        hasNewPost = true;
        userAvatar.setVisibility(View.VISIBLE);
        avatarRedDotView.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            EaseUserUtils.setUserAvatar(getActivity(), avatar, userAvatar);
        }
    }

    @Override
    public void showClearNewPushers() {
        hasNewPost = false;
        userAvatar.setVisibility(View.GONE);
        avatarRedDotView.setVisibility(View.GONE);
    }

    @Override
    public void showDaysNewsCount(int count) {
        if (count > 0) {
            daysCount = count;

            daysCountView.setVisibility(View.VISIBLE);
            if (daysCount > 99) {//超过99显示99+
                daysCountView.setText("99+");
            } else {
                daysCountView.setText(String.valueOf(count));
            }
        } else {
            daysCount = 0;
            daysCountView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestionNoNetEvent(SuggestionNoNetEvent suggestionNoNetEvent) {
        hideKPLoading();
        if (suggestionNoNetEvent.isNoNet()) {
            if (getActivity() != null)
                ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
        } else {
            if (getActivity() != null)
                ToastUtil.showNoNetworkToast(getActivity(), "Request timed out,please try again.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingContactEvent(LoadingContactEvent loadingContactEvent) {
        hideKPLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestionOpenSchoolEvent(SuggestionOpenSchoolEvent suggestionOpenSchoolEvent) {
        if (suggestionOpenSchoolEvent.isShow()) {
            Intent intent = new Intent(getActivity(), PickedSchoolActivity.class);
            intent.putExtra("com.telmetia.discover.anonymous.friends.BooSettingActivity", "02");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mPresenter.onStop();
        if (miniSiteDisposable != null) {
            miniSiteDisposable.dispose();
            miniSiteDisposable = null;
        }
        super.onDestroyView();
    }
}
