package com.telmetia.easechat;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.event.ContactUpdateEvent;
import com.telmetia.app.util.NotifiUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.discover.minisite.MinisitesStatisticsHelper;
import com.telmetia.discover.minisite.util.MiniSiteInfoUtil;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.conversation.ChatConversationFragment;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.event.BlockMsgEvent;
import com.telmetia.easechat.event.BooPlayEvent;
import com.telmetia.easechat.event.ContactCountEvent;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.event.IMHistoryEvent;
import com.telmetia.easechat.event.IMUnreadEvent;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friends.schooltool.SuggestionView;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.game.game2.activity.GameListAllActivity;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.utils.GameUtil;
import com.telmetia.home.HomeActivity;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListFragment extends BaseFragment implements ChatListContract.View {

    private String TAG = ChatListFragment.class.getSimpleName();

    @BindView(R.id.ip_backgroud)
    ImageView ip_backgroud;
    @BindView(R.id.ip_logo_view)
    PullToRefreshHeader ip_logo_view;

    @BindView(R.id.add_friends)
    LinearLayout add_friends;

    @BindView(R.id.scan_code)
    LinearLayout scan_code;

    @BindView(R.id.new_group)
    LinearLayout new_group;

    @BindView(R.id.public_group)
    LinearLayout public_group;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.miniRecyclerView)
    RecyclerView miniRecyclerView;

    private ChatListContract.Presenter presenter;

    ChatConversationFragment conversationFragment;

    private View mRootView;

    private RecyclerArrayAdapter.ItemView addContactView;
    private RecyclerArrayAdapter.ItemView noNetItemView,noNotifiItemView;
    private RecyclerArrayAdapter.ItemView suggesstionView;

    private SuggestionView suggestionView;

    private MinisiteAdapter adapter;

    private Bundle savedInstanceState;

    private AnimationSequenceDrawable drawable;

    public static ChatListFragment newInstance() {

        ChatListFragment fragment = new ChatListFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and cached, so later calls reuse the same view tree and
        // its list state instead of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_chat_list,null);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        if(mRootView!=null){
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if(parent!=null){
                parent.removeView(mRootView);
            }
        }
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        conversationFragment = (ChatConversationFragment) getChildFragmentManager().findFragmentById(R.id.chatConversationFragment);
        Logger.d(TAG + " onViewCreated");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The header height is the screen width divided by 1.38, the same ratio given to
        // setHeaderMaxDragRate below. For example, a 1080 px wide screen gives a 782 px header.
        header_view_height = (int)((float)dm.widthPixels / 1.38f);

        ip_logo_view.setLayoutParams(new SmartRefreshLayout.LayoutParams(dm.widthPixels, header_view_height));

        // The background is a square as wide as the screen. Its top margin is later set to minus
        // its own height, which keeps it above the visible area until the user pulls down.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ip_backgroud.setLayoutParams(lp);
        ip_backgroud.setBackgroundResource(R.drawable.pull_animation_chat_2);

        presenter = new ChatListPresenter(this);
        presenter.initBoofamilyData();
        initIpLogoAnim();

        GameUtil.getNewGameName();
        presenter.initMiniLocalData();
    }

    @Override
    public void onStart() {
        Logger.d(TAG + " onStart");
        registerReceiver();
        presenter.start();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG + " onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This set is emptied in onStop, so nothing in it survives the fragment leaving the screen.
     */
    private HashSet hashSet = new LinkedHashSet();

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG + " onResume");
        // Setting the current chat room id to an empty string while this list is shown means no
        // single room counts as the one open.
        ChatImReceiveManager.getInstance().setCurrentChatRoomId("");
        // EventBus registration happens in onResume but is only undone in onDestroy. The
        // isRegistered check keeps repeated resumes from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        refreshTabUnReadPointView();
        conversationFragment.resume();


    }

    @Override
    public void onPause() {
        super.onPause();
        if (suggestionView != null) {
            suggestionView.onPause(true);
        }
    }

    @Override
    public void onStop() {
        Logger.d(TAG + " onStop");
        if (suggestionView != null) {
            suggestionView.onStop(getActivity());
        }
        // This pairs with registerReceiver() in onStart. The receiver must be registered before
        // this runs, or unregisterReceiver throws.
        getActivity().unregisterReceiver(netWorkStateReceiver);

        presenter.stop();
        if (conversationFragment != null) {
            conversationFragment.onStop();
        }

        // Clearing disposes pending notification and unread queries, so their results can't reach
        // views after the fragment stops. Later add calls still work after clear().
        mCompositeDisposable.clear();
        hashSet.clear();
        super.onStop();
    }

    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private NetworkConnectChangedReceiver netWorkStateReceiver;
    private int header_view_height;

    private void registerReceiver() {

        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetworkConnectChangedReceiver();
        }

        netWorkStateReceiver.addListener(new NetworkConnectChangedReceiver.NetworkConnectChangedListener() {
            @Override
            public void netWorkConnected() {
                removeNoNetWorkView();
            }

            @Override
            public void noNetWorkConnected() {
                addNoNetWorkView();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        getActivity().registerReceiver(netWorkStateReceiver, intentFilter);
    }

    /**
     * This runs on every resume. It re-checks the network and notification state and refreshes the
     * header rows in the conversation list.
     */
    public void init() {
        presenter.getMiniData();

        int networkType = new InterfaceManagement().getNetWorkType(getActivity());

        // 0 means no network connection
        if (networkType == 0) {
            Logger.d(TAG + " addNoNetWorkView");
            addNoNetWorkView();
        } else {
            Logger.d(TAG + " removeNoNetWorkView");
            removeNoNetWorkView();
        }

        DisposableObserver<Object> mDisposableObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                boolean isEnableNotifi = (boolean) o;
                if (!isEnableNotifi) {
                    Logger.d(TAG + " addNoNotifiView");
                    addNoNotifiView();
                } else {
                    Logger.d(TAG + " removeNoNotifiView");
                    removeNoNotifiView();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The notification-permission check runs on an IO thread. Its result is delivered on the
        // main thread, where the header rows can be changed.
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        boolean isEnable = NotifiUtil.isNotifiEnable(getActivity());
                        e.onNext(isEnable);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);

        // The observer is tracked here so that onStop can dispose it if the result is still
        // pending.
        mCompositeDisposable.add(mDisposableObserver);

        if (presenter.isShowAddContact()) {
            addAddContactView();
        } else {
            removeAddContactView();
        }

        ip_logo_view.setBottomIpText(getResources().getString(R.string.chat_ip_logo));

        conversationFragment.setEmptyText(getString(R.string.s_seems_quiet) + "\n" + getString(R.string.s_start_chat_now));

        add_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    PageJumpUtil.jumpAddFriendActivity(getActivity());
                    // Each menu action closes the top menu after a 1000 ms delay, so the new
                    // screen opens before the header collapses.
                    closeTopMenu(1000);

                }
            }
        });

        new_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    PageJumpUtil.jumpNewGroupActivity(getActivity());
                    closeTopMenu(1000);

                }
            }
        });

        public_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    PageJumpUtil.jumpPublicGroupsActivity(getActivity());
                    closeTopMenu(1000);

                }
            }
        });

        scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    PageJumpUtil.jumpQrCodeActivity(getActivity());
                    closeTopMenu(1000);

                }
            }
        });
    }

    private void initIpLogoAnim() {
        refreshLayout.setIsAutoOpen(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });

        refreshLayout.setHeaderMaxDragRate(1.38f);
        refreshLayout.setDragRate(0.8f);

        // This is posted so it runs after the first layout pass. Before that, getMeasuredHeight()
        // is still 0 and the negative margin would not hide the background.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadIpAnim((AnimationImageView) ip_logo_view.findViewById(R.id.ip_logo));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ip_backgroud.getLayoutParams();
                lp.setMargins(0, -ip_backgroud.getMeasuredHeight(), 0, 0);
                ip_backgroud.requestLayout();
            }
        });

        ip_logo_view.setOnPullingDownListener(new PullToRefreshHeader.OnPullingDownListener() {
            @Override
            public void onPullingDown(float percent, int line) {
                Logger.d(TAG + " onPullingDown percent state= " + refreshLayout.getState().ordinal());

                ip_backgroud.setVisibility(View.VISIBLE);
                ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);
                if (drawable != null) {
                    drawable.stop();
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ip_backgroud.getLayoutParams();
                // The background slides down together with the pull line. For example, a 1080 px
                // tall background pulled to line 300 gets a top margin of -780.
                lp.setMargins(0, -ip_backgroud.getMeasuredHeight() + line, 0, 0);
                ip_backgroud.requestLayout();

                // A percent of exactly 1.0 means the header is fully open. Home-screen sliding and
                // list scrolling are switched off so they don't fight the open menu, and the
                // animation starts.
                if (percent == 1.0f) {
                    ((HomeActivity) getActivity()).doSlideEnable(false);
                    conversationFragment.setRecyclerViewEnable(false);
                    ((HomeActivity) getActivity()).refreshAddMenuBtn(true);
                    playWebP();

                }
            }

            @Override
            public void onReleasing(float percent, int line) {
                Logger.d(TAG + " onReleasing percent state= " + refreshLayout.getState().ordinal());

                if (percent > 0.0f) {
                    ip_backgroud.setVisibility(View.VISIBLE);
                }

                // A release that settles fully open gets the same locking as reaching full pull
                // while dragging.
                if (percent == 1.0f) {
                    conversationFragment.setRecyclerViewEnable(false);
                    ((HomeActivity) getActivity()).doSlideEnable(false);
                    conversationFragment.setRecyclerViewEnable(false);
                    ((HomeActivity) getActivity()).refreshAddMenuBtn(true);
                    playWebP();
                } else if (percent == 0.0f) {
                    ((HomeActivity) getActivity()).doSlideEnable(true);
                    refreshLayout.finishRefresh(0);
                    conversationFragment.setRecyclerViewEnable(true);
                    if (drawable != null) {
                        drawable.stop();
                    }
                    loadIpAnim((AnimationImageView) ip_logo_view.findViewById(R.id.ip_logo));
                    ip_backgroud.setVisibility(View.GONE);
                    ((HomeActivity) getActivity()).refreshAddMenuBtn(false);
                } else if (percent > 0.5f && refreshLayout.getState() == RefreshState.PullDownCanceled) {
                    Logger.d(TAG + " onReleasing PullDownCanceled percent > 0.5f");
                    return;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ip_backgroud.getLayoutParams();
                lp.setMargins(0, -ip_backgroud.getMeasuredHeight() + line, 0, 0);
                ip_backgroud.requestLayout();
            }
        });
    }

    /**
     * Each call builds a new drawable that replaces the field. Both the view and the drawable are
     * set to one loop, and the drawable is stopped right away so it waits until playWebP starts
     * it.
     */
    private void loadIpAnim(AnimationImageView view) {
        InputStream gifStream = getResources().openRawResource(R.raw.pull_animation_discover_1);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(gifStream));
        view.setLoopCount(1);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable d) {
            }
        });
        view.setImageDrawable(drawable);
        drawable.stop();
        getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(lp);
    }

    /**
     * The drawable is started only if it isn't already running, so repeated full-pull callbacks
     * don't restart it. Any exception thrown here is printed and ignored.
     */
    private void playWebP() {
        try {
            ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);

            // The drawable may be null if loadIpAnim has not run yet, which is why it is checked
            // first.
            if (drawable != null && !drawable.isRunning()) {
                drawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshTabUnReadPointView() {

        // The unread count is queried off the main thread. The activity is checked for null
        // because the result arrives later, when the fragment may already be detached.
        DisposableObserver<Integer> mDisposableObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer unReadNum) {

                // A count above 0 shows the tab badge with that number. A count of 0 or less hides
                // the badge.
                if (unReadNum > 0) {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).showChatPoint(unReadNum);
                    }
                } else {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).hideChatPoint();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        int count = ChatDBManager.getInstance(BooApplication.applicationContext).queryAllOfflineUnread();
                        e.onNext(count);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);

        mCompositeDisposable.add(mDisposableObserver);
    }

    private void addAddContactView() {
        // Each header item view is created once and reused. After that, only adding or removing it
        // in the conversation list changes what is shown.
        if (addContactView == null) {
            addContactView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {

                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_add_contact, null);
                }

                @Override
                public void onBindView(View headerView) {

                    ImageView add_contact_iv = (ImageView) headerView.findViewById(R.id.add_contact_iv);
                    add_contact_iv.setVisibility(View.GONE);

                    TextView add_contact_tv = (TextView) headerView.findViewById(R.id.add_contact_tv);
                    add_contact_tv.setText(ChatListFragment.this.getString(R.string.s_more_fun_frd) + "\n" + ChatListFragment.this.getString(R.string.s_start_more_frd));
                    add_contact_tv.setVisibility(View.GONE);

                    TextView add_contact_btn = (TextView) headerView.findViewById(R.id.add_contact_btn);
                    TextView join_public_group_btn = (TextView) headerView.findViewById(R.id.join_public_group_btn);

                    add_contact_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            closeTopMenu(1000);
                            PageJumpUtil.jumpAddFriendActivity(getActivity());
                        }
                    });

                    join_public_group_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            closeTopMenu(1000);
                            PageJumpUtil.jumpPublicGroupsActivity(getActivity());

                        }
                    });
                }
            };
        }

        if (addContactView != null) {
            conversationFragment.addAddContactView(addContactView);
        }
    }

    private void removeAddContactView() {
        conversationFragment.removeAddContactView();
    }

    private void addNoNetWorkView() {
        if (noNetItemView == null) {
            noNetItemView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_internet, null);
                }

                @Override
                public void onBindView(View headerView) {

                }
            };
        }

        if (noNetItemView != null) {
            conversationFragment.addNoNetWorkView(noNetItemView);
        }
    }

    /**
     * The remove call is made only if the no-network item was ever created.
     */
    private void removeNoNetWorkView() {
        if (noNetItemView != null) {
            conversationFragment.removeNoNetWorkView();
        }
    }

    private void addNoNotifiView() {
        if (noNotifiItemView == null) {
            noNotifiItemView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_notify, null);
                }

                @Override
                public void onBindView(View headerView) {
                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageJumpUtil.jumpAppDetailSetting(getActivity());
                        }
                    });
                }
            };
        }

        if (noNotifiItemView != null) {
            conversationFragment.addNoNotifiView(noNotifiItemView);
        }
    }

    private void removeNoNotifiView() {
        conversationFragment.removeNoNotifiView();
    }

    /**
     * The top menu is opened by starting a refresh with no delay. An open menu is the same thing
     * as the Refreshing state, as isMenuOpen shows.
     */
    public void openTopMenu() {
        refreshLayout.autoRefresh(0);
    }

    /**
     * The delay is in milliseconds.
     */
    public void closeTopMenu(int delayed) {
        refreshLayout.finishRefresh(delayed, true);
    }

    public void closeTopMenu(boolean isAnim) {
        refreshLayout.finishRefresh(0, true, isAnim);
    }

    public boolean isMenuOpen() {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            return true;
        }
        return false;
    }

    /**
     * A "BooPlay" entry is inserted at index 0 of the caller's list, which changes that list. The
     * click handler recognizes this entry by name, and the task-point update below assumes it
     * stays at position 0.
     */
    @Override
    public void initMiniView(List<MiniSiteModel> miniSiteModels) {
        MiniSiteModel miniSiteModel = new MiniSiteModel();
        miniSiteModel.setName("BooPlay");
        miniSiteModels.add(0, miniSiteModel);
        // The layout manager and adapter are set up only on the first call. Later calls just
        // replace the adapter contents.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            miniRecyclerView.setLayoutManager(linearLayoutManager);
            adapter = new MinisiteAdapter(getActivity());
            miniRecyclerView.setAdapter(adapter);
            adapter.addAll(miniSiteModels);
        } else {
            adapter.clear();
            adapter.addAll(miniSiteModels);
        }

        // A new click listener is set on every call and replaces the previous one.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Positions below 0 are ignored.
                if (position >= 0) {
                    if (isNetworkAvailable()) {
                        MiniSiteModel model = adapter.getItem(position);
                        // The name is compared ignoring case, so a site named in any case of
                        // "BooPlay" opens the game list instead of a mini site.
                        if (model.getName().equalsIgnoreCase("BooPlay")) {
                            startActivity(new Intent(getActivity(), GameListAllActivity.class));
                            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
                        } else {
                            Intent intent = new Intent(getActivity(), MiniSiteActivity.class);

                            intent.putExtra(
                                    "profile",
                                    MiniSiteInfoUtil.getMyInfor());
                            intent.putExtra("minisite_model", model);
                            intent.putExtra(
                                    "minisite_from",
                                    true);

                            startActivity(intent);

                            MinisitesStatisticsHelper
                                    .eventIntoMiniSitesPlatform(
                                            "discover",
                                            model.getName());
                            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
                        }
                        closeTopMenu(1000);

                    } else {
                        ToastUtil.showOnePageNoNetworkToast(
                                getActivity(),
                                getResources().getString(R.string.s_common_network_disconnected)
                        );
                    }
                }
            }
        });
        mCompositeDisposable.add(
                GameUtil.getTaskDetails().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The point flag is written onto item 0, which is the BooPlay entry added
                        // above, and only that row is redrawn.
                        MiniSiteModel model = adapter.getItem(0);
                        model.isShowPoint = aBoolean;
                        adapter.notifyItemChanged(0, model);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    @Override
    public void showUnRead(int unReadCount) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactUpdateEventBus(ContactUpdateEvent event) {
        Logger.d(TAG + " contactUpdateEventBus");
        conversationFragment.refreshData();
        refreshTabUnReadPointView();
    }

    /**
     * Because this subscription is sticky, the last IMHistoryEvent posted before registration is
     * delivered as soon as the fragment registers. A START event does nothing; only SUCCESS
     * refreshes the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void chatIMEventBus(IMHistoryEvent event) {
        Logger.d(TAG + "  chatIMEventBus");
        if (event.statusType == IMHistoryEvent.StatusType.START) {
        } else if (event.statusType == IMHistoryEvent.StatusType.SUCCESS) {
            conversationFragment.refreshData();
            refreshTabUnReadPointView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imUnreadMsgUpdateEventBus(IMUnreadEvent event) {
        Logger.d(TAG + " imUnreadMsgUpdateEventBus");
        conversationFragment.refreshData();
        refreshTabUnReadPointView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imChatListEventEventBus(IMChatListEvent event) {
        Logger.d(TAG + " imChatListEventEventBus");
        conversationFragment.refreshData();
        refreshTabUnReadPointView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactCountEventBus(ContactCountEvent event) {
        Logger.d(TAG + " contactCountEventEventBus");
        // With more than 10 contacts, the add-contact prompt is removed and the normal empty view
        // is shown. With 10 or fewer, the prompt is added.
        if (event.count > 10) {
            removeAddContactView();
            conversationFragment.setEmptyViewShow();
        } else {
            addAddContactView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void booPlayEventBus(BooPlayEvent event) {
        String gameName = event.gameName;
        // A null or empty game name skips the whole update.
        if (!TextUtils.isEmpty(gameName)) {
            try {
                // The room id "BooPlay_" and the message id "BOOPLAY" are fixed. That keeps one
                // BooPlay conversation and one message, which are updated in place instead of
                // piling up.
                String roomId = "BooPlay_";

                ContentValues values = new ContentValues();
                values.put("boo_id", "");
                values.put("is_delete", 0);
                values.put("is_at", 0);
                // The conversation is marked as not deleted and its update time is set to now, so
                // it shows again and sorts by this update.
                values.put("conver_type", ConversationMimeType.BOO_PLAY.getValue());
                values.put("update_time", System.currentTimeMillis());

                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, values);

                ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId("BOOPLAY");

                // The first time, the message row is created fully. After that, only the deleted
                // flag, the read flag, the time and the content are reset.
                if (chatMsg == null) {
                    chatMsg = new ChatMsg();

                    chatMsg.setMsg_id("BOOPLAY");
                    chatMsg.setRoom_id(roomId);
                    chatMsg.setIs_sending(false);
                    chatMsg.setIs_delete(false);
                    chatMsg.setSend_status(SendMsgEvent.SendStatus.COMPLETE.getValue());
                    chatMsg.setRead(false);
                    chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
                    chatMsg.setMime_type(ChatMsgMimeType.TEXT.getValue());
                    chatMsg.setTimestamp(System.currentTimeMillis());
                    chatMsg.setContent(event.gameName);

                    ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);

                } else {
                    ContentValues chatMsgValues = new ContentValues();

                    chatMsgValues.put("is_delete", 0);
                    // Setting isRead back to 0 makes the BooPlay entry count as unread again each
                    // time a game name arrives.
                    chatMsgValues.put("isRead", 0);
                    chatMsgValues.put("timestamp", System.currentTimeMillis());
                    chatMsgValues.put("content", event.gameName);

                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), chatMsgValues);
                }

                // Posting IMChatListEvent makes the list and the unread badge reload, including
                // through this fragment's own subscriber.
                EventBus.getDefault().post(new IMChatListEvent());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBlockMsgEventBus(BlockMsgEvent event) {
        conversationFragment.refreshData();
        refreshTabUnReadPointView();
    }
}
