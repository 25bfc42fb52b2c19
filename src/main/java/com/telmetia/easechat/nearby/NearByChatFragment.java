package com.telmetia.easechat.nearby;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.BooApplication;
import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.ChatListContract;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.conversation.ChatConversationFragment;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.event.BlockEvent;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.event.IMHistoryEvent;
import com.telmetia.easechat.event.IMUnreadEvent;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Nearby chat tab: hosts the conversation list, shows the location permission header or the nearby
 * top header, and tracks the device location through Google Play services.
 */
public class NearByChatFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ChatListContract.View {
    private ChatConversationFragment conversationFragment;
    private String TAG = NearByChatFragment.class.getSimpleName();
    private ItemView locationItemView;
    private ItemView autoChatRemoveView;
    /**
     * Static, so the header survives across fragment instances; a new instance sees a non-null
     * value and will not add its own header until the old one is removed.
     */
    private static ItemView nearByItemView;
    private boolean isRefreshTopView = false;
    Unbinder unbinder;
    NearByTopView nearByView = null;
    @BindView(R.id.ip_logo)
    AnimationImageView ipLogo;
    @BindView(R.id.ip_logo_view)
    PullToRefreshHeader ip_logo_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private boolean isResume;
    @BindView(R.id.ip_logo_tv)
    TextView ipLogoTv;
    private NearByChatPresenter presenter;
    private RecentsPoint mRecentsPoint;
    private AnimationSequenceDrawable drawable;
    private GoogleApiClient mGoogleApiClient;
    private Location location;
    private double latOld;
    private double lonOld;
    private boolean googleserviceFlag = true;

    LocationRequest locationRequest;


    public static NearByChatFragment newInstance() {
        return new NearByChatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root element of the XML are not
        // applied.
        View rootView = inflater.inflate(R.layout.fragment_nearby_chat, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        Logger.d(TAG + " conversation onActivityCreated");
        presenter = new NearByChatPresenter(this);
        // Runs before the child fragment is looked up; the cleanup posts a list event on its own,
        // so no refresh is needed here.
        presenter.deleteTimeOutChat();
        // The child fragment must be declared in this layout; otherwise the cast gives null and
        // the next line throws.
        conversationFragment = (ChatConversationFragment) getChildFragmentManager().findFragmentById(R.id.chatConversationFragment);
        conversationFragment.setConverMimeType(ConversationMimeType.NEARBYUSER_CHAT.getValue());

        // Without the fine location permission a clickable header asks for it; otherwise
        // initNearByData is expected to start location tracking.
        if (!PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            addNoLocationView();
        }
        addChatAudoRemoveView();
        conversationFragment.setEmptyText(getResources().getString(R.string.s_no_recents_msg));
    }

    private void initLocation() {
        // High accuracy updates every 5 s, but never more often than every 2 s.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5 * 1000)
                .setFastestInterval(2 * 1000);

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    /**
     * With left true, the current header is removed and a new one is built; with left false, the
     * existing top view is re-initialised in place, falling back to 0,0 when there is no fix yet.
     */
    private void addNearByTopView(boolean left) {
        if (left) {
            if (nearByItemView != null) {
                conversationFragment.removeNearByTopView();
                nearByItemView = null;
            }
        } else {
            if (nearByView != null) {
                double lat = 0;
                double log = 0;
                if (location != null) {
                    lat = location.getLatitude();
                    log = location.getLongitude();
                }
                nearByView.init(lat, log, isRefreshTopView, left);
            }
        }


        // Only reached with a null header after a removal or on first use, so repeated calls never
        // stack headers.
        if (nearByItemView == null) {
            nearByItemView = new ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    Logger.d("NearByTopView onCreateView");
                    nearByView = (NearByTopView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_nearby_top, null);
                    double lat = 0;
                    double log = 0;
                    if (location != null) {
                        lat = location.getLatitude();
                        log = location.getLongitude();
                    }
                    // Consumes the refresh flag once the view is built, so later rebuilds do not
                    // refresh again unless the flag is set again.
                    nearByView.init(lat, log, isRefreshTopView, left);
                    isRefreshTopView = false;
                    return nearByView;
                }

                @Override
                public void onBindView(View headerView) {
                }
            };
            if (nearByItemView != null) {

                conversationFragment.addNearByTopView(nearByItemView);
            }
        }
    }


    private void addNoLocationView() {
        if (locationItemView == null) {
            locationItemView = new ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_location_request, null);

                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {

                    // throttleFirst drops repeat taps within one second, so a double tap cannot
                    // raise two permission requests.
                    RxView.clicks(headerView)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    PermissionBaseUtil permissionBaseUtil = PermissionBaseUtil.getInstance();
                                    permissionBaseUtil.setLocationType(1);
                                    permissionBaseUtil.getPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                                }
                            });
                }
            };
        }
        if (locationItemView != null) {
            conversationFragment.addNoLocationView(locationItemView);
        }
    }


    public void addChatAudoRemoveView() {
        if (autoChatRemoveView == null) {
            autoChatRemoveView = new ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_remove_chat, null);

                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {

                }
            };
        }
        if (autoChatRemoveView != null) {
            conversationFragment.addChatAudoRemoveView(autoChatRemoveView);
        }
    }

    private void removeChatAudoRemoveView() {
        conversationFragment.removeChatAudoRemoveView();
    }

    /**
     * Call once the location permission is granted: it drops the permission header, builds the
     * client and connects.
     */
    public void initNearByData() {
        if (locationItemView != null) {
            conversationFragment.removeNoLocationView();
        }
        initLocation();
        // The result is ignored and the client connects anyway; this only shows the resolution
        // dialog when Play services are missing.
        isGoogleService();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, " onConnected");
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // May be null when no fix is cached; the header then falls back to 0,0 until an update
            // arrives.
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);  //获取当前用户位置
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);//设置位置监听的请求
            isRefreshTopView = true;
            // Passing true rebuilds the header, so it picks up the location just read.
            addNearByTopView(true);

        } else {
            if (mGoogleApiClient != null) mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, " onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, " onConnectionFailed");
        // On failure the header is still rebuilt, showing 0,0 if no location has arrived yet.
        addNearByTopView(true);
    }

    @Override
    public void onLocationChanged(Location amapLocation) {
        Log.d(TAG, " onLocationChanged");
        if (amapLocation != null) {
            if (location != null) {
                // latOld and lonOld start at 0,0 and are only updated when a move is accepted, so
                // the comparison is against the position before the current one, not the current
                // one.
                double distance = LocationUtil.getDistance(latOld, lonOld, amapLocation.getLatitude(), amapLocation.getLongitude());
                // Moves under 100 m are ignored so small GPS jitter does not replace the stored
                // location.
                if(distance < 100){

                }else{
                    latOld = location.getLatitude();
                    lonOld = location.getLongitude();
                    location = amapLocation;
                }
            } else{
                location = amapLocation;
            }
        }
    }

    private void loadIpAnim(AnimationImageView ipAnim) {
        InputStream in;
        in = getResources().openRawResource(R.raw.charlie_game);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        drawable = new AnimationSequenceDrawable(factory.createSequence(in));

        // Plays once and is stopped immediately, so the pull gesture decides when it starts.
        ipAnim.setLoopCount(1);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });
        ipAnim.setImageDrawable(drawable);
        drawable.stop();
        getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dimen_90dp), getResources().getDimensionPixelOffset(R.dimen.dimen_90dp));
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ipAnim.setLayoutParams(linearParams);

    }

    private void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (location != null) {
                    isRefreshTopView = true;
                    addNearByTopView(false);
                }
                // The spinner is held for two seconds whatever the header refresh does.
                refreshLayout.finishRefresh(2000);
            }
        });
        // Caps how far the header can be dragged relative to its height; the drag rate of 0.8
        // makes the header move less than the finger.
        refreshLayout.setHeaderMaxDragRate(2.35227f);
        refreshLayout.setDragRate(0.8f);
        // Posted so the header view is laid out before the animation is attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadIpAnim((AnimationImageView) ip_logo_view.findViewById(R.id.ip_logo));
            }
        });


        ip_logo_view.setOnPullingDownListener(new PullToRefreshHeader.OnPullingDownListener() {
            @Override
            public void onPullingDown(float fraction, int maxHeadHeight) {
                if (ip_logo_view != null) {
                    ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);
                }
                if (drawable != null) {
                    drawable.stop();
                }
            }

            @Override
            public void onReleasing(float percent, int offset) {
                playWebP(percent, 2);
                // While the header is fully extended, pulling is disabled so a second refresh
                // cannot start; back at 0 it is re-enabled and the animation is reloaded to its
                // first frame.
                if (percent == 1f) {

                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(false);
                    }
                } else if (percent == 0) {
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(true);
                    }
                    if (drawable != null) {
                        drawable.stop();
                    }
                    if (ip_logo_view != null)
                        loadIpAnim((AnimationImageView) ip_logo_view.findViewById(R.id.ip_logo));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, " onStart");
        presenter.start();
        // Only reconnects when initNearByData has already built the client, which needs the
        // location permission.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG + " onResume");
        // Guarded because onResume can run again without onStop in between, and registering twice
        // throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Empty room id means no chat room is open, so incoming messages count as unread.
        ChatImReceiveManager.getInstance().setCurrentChatRoomId("");
        presenter.getUnReadMsg();
        conversationFragment.resume();

    }


    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, " onStop");
        // Unregisters in onStop although registration happens in onResume, so events are missed
        // between a stop and the next resume.
        EventBus.getDefault().unregister(this);
        presenter.stop();
        if (conversationFragment != null) {
            conversationFragment.onStop();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }


    @Override
    public void initMiniView(List<MiniSiteModel> modelList) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void chatIMEventBus(IMHistoryEvent event) {
        Logger.d(TAG + "  chatIMEventBus");
        // The first condition is implied by the second; only a successful history load triggers a
        // refresh.
        if (event.statusType != IMHistoryEvent.StatusType.START && event.statusType == IMHistoryEvent.StatusType.SUCCESS) {
            conversationFragment.refreshData();
            presenter.getUnReadMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imUnreadMsgUpdateEventBus(IMUnreadEvent event) {
        Logger.d(TAG + " imUnreadMsgUpdateEventBus");
        conversationFragment.refreshData();
        presenter.getUnReadMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imChatListEventEventBus(IMChatListEvent event) {
        Logger.d(TAG + " imChatListEventEventBus");
        conversationFragment.refreshData();
        presenter.getUnReadMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlockEventBus(BlockEvent event) {
        if(event.success && event.check) {
            // A confirmed block also deletes the game chat room with that user, whose id is
            // derived from both user ids.
            String gameRoomid = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), event.booid);
            ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(gameRoomid);
            conversationFragment.refreshData();
            presenter.getUnReadMsg();
        }
    }
    @Override
    public void showUnRead(int number) {
        // setRecentMessageCount must be called before any unread count arrives, or this throws.
        mRecentsPoint.setPoint(number);
    }


    public interface RecentsPoint {
        void setPoint(int number);
    }

    public void setRecentMessageCount(RecentsPoint recentsPoint) {
        mRecentsPoint = recentsPoint;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void playWebP(float fraction, int maxHeadHeight) {
        // Only callers passing 2 trigger playback, and only once the release is past 90 %.
        if (maxHeadHeight == 2 && fraction > 0.9) {
            //接近完成刷新时播放动画
            try {
                ip_logo_view.findViewById(R.id.ip_logo).setVisibility(View.VISIBLE);

                if (drawable != null && !drawable.isRunning())
                    drawable.start();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    public boolean isGoogleService() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(getActivity());
        if (code != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(code)) {
                // 2404 is the request code passed back to the activity for the resolution dialog.
                api.getErrorDialog(getActivity(), code, 2404).show();
            }
            // The flag never goes back to true, even if Play services later become available.
            googleserviceFlag = false;
        }
        return googleserviceFlag;
    }


}
