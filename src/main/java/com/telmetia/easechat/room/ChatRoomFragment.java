/*
 * Drives one chat room screen: it reads the room, peer and mini site ids from its arguments,
 * builds a ChatRoomPresenter and a VoiceCall, and renders the presenter's message lists in a
 * ChatRoomAdapter on the chat list. Input flows from the text box, the bottom pager (game, voice
 * note, sticker, more) and the toolbar buttons into presenter calls or page jumps. The presenter
 * answers through the ChatRoomContract.View methods such as showContent, refreshSendMsg and
 * refreshReceiveMsg. Most click handlers share the static AppcationClass.isonclick flag, which
 * mHandler clears after a delay, to drop repeated taps. onViewCreated must run initView before
 * onResume touches chatAdapter, and onStop and onDestroy release audio, the wake lock, sensors and
 * receivers.
 */
package com.telmetia.easechat.room;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zenbevio.Unity_friend_json;
import com.Zenbevio.unityPlus;
import com.Zenbevio.unityclass;
import com.Zenbevio.unitysticker;
import com.telmetia.app.ActivityManageUnity;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.sinch.event.SinchCallEvent;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.PermissionManager;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.download.Download;
import com.telmetia.camera.download.DownloadProgressListener;
import com.telmetia.camera.sticker.event.RefreshBoomojiEvent;
import com.telmetia.camera.sticker.exception.CompressException;
import com.telmetia.camera.sticker.exception.UploadException;
import com.telmetia.camera.sticker.tools.StickerStoreDelegate;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.discover.minisite.util.MiniSiteInfoUtil;
import com.telmetia.easechat.album.AlbumFileUtil;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.history.api.HistoryChatService;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.chatim.send.ChatIMGifSend;
import com.telmetia.easechat.chatmore.ChatMoreFragment;
import com.telmetia.easechat.chatmore.ChatMoreItemClickEvent;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGame;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.event.BlockMsgEvent;
import com.telmetia.easechat.event.BlockStateEvent;
import com.telmetia.easechat.event.IMGameMsgAcceptEvent;
import com.telmetia.easechat.event.IMRoomHistoryEvent;
import com.telmetia.easechat.event.RefreshRoomEvent;
import com.telmetia.easechat.game.ChatGameDownloadHelper;
import com.telmetia.easechat.game.ChatGameFragment;
import com.telmetia.easechat.game.ChatGameTimerHelp;
import com.telmetia.easechat.game.battle.BattleGameResult;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.giphy.CustomGiphyView;
import com.telmetia.easechat.giphy.GiphyModel;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.PinMsgManager;
import com.telmetia.easechat.objectbox.MiniChatScene;
import com.telmetia.easechat.play.ChatPlayAnimHelper;
import com.telmetia.easechat.room.adapter.BottomFragmentPageAdapter;
import com.telmetia.easechat.room.adapter.ChatRoomAdapter;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.event.BanEvent;
import com.telmetia.easechat.room.event.RemoveMsgEvent;
import com.telmetia.easechat.room.event.ReportEvent;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.easechat.room.util.BottomPageType;
import com.telmetia.easechat.room.util.ChatType;
import com.telmetia.easechat.room.util.PowerLockUtil;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.easechat.room.widget.CameraImageView;
import com.telmetia.easechat.room.widget.ChatInputEditText;
import com.telmetia.easechat.room.widget.ChatInputFilter;
import com.telmetia.easechat.room.widget.ChatPinView;
import com.telmetia.easechat.room.widget.ChatRoomContainerView;
import com.telmetia.easechat.room.widget.EmotionInputDetector;
import com.telmetia.easechat.room.widget.GiphyInputEditText;
import com.telmetia.easechat.room.widget.NoScrollViewPager;
import com.telmetia.easechat.room.widget.SmoothScrollLayoutManager;
import com.telmetia.easechat.sticker.ChatStickerNewFragment;
import com.telmetia.easechat.sticker.StickerDataProcessor;
import com.telmetia.easechat.voice.call.VoiceCall;
import com.telmetia.easechat.voice.call.VoiceTimerTextView;
import com.telmetia.easechat.voice.note.AudioPlayHelper;
import com.telmetia.easechat.voice.note.ChatVoiceNoteFragment;
import com.telmetia.easechat.voice.note.SensorDistanceEventListener;
import com.telmetia.friends.ContactsStatisticsHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.play.GameIMDelegate;
import com.telmetia.my.BoomojiStatisticsHelper;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.user.UserManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.orhanobut.logger.Logger;
import com.other.AppcationClass;
import com.other.InputMethodHelper;
import com.melvirix.BooFileMagager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mytypeface.BooTextView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat room screen hosted by ChatRoomActivity.
 */


public class ChatRoomFragment extends BaseFragmentV4 implements ChatRoomContract.View, VoiceCall.VoiceCallListener {
    private String TAG = ChatRoomFragment.class.getSimpleName();
    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;
    @BindView(R.id.top_right_btn)
    ZoomImageView top_right_btn;
    @BindView(R.id.back)
    ZoomImageView back;
    @BindView(im.ene.toro.R.id.title)
    TextView title;
    @BindView(R.id.cancel)
    BooTextView cancel;
    @BindView(R.id.send_btn)
    ImageView send_btn;
    @BindView(R.id.game_btn)
    ImageView game_btn;
    @BindView(R.id.camera_btn)
    CameraImageView camera_btn;
    @BindView(R.id.call_btn)
    ZoomImageView call_btn;
    @BindView(R.id.voice_timer_tv)
    VoiceTimerTextView voiceTimerTextView;
    @BindView(R.id.recyclerview)
    EasyRecyclerView recyclerview;
    @BindView(R.id.center_view)
    RelativeLayout centerView;
    @BindView(R.id.center_tv)
    BooTextView centerTv;
    @BindView(R.id.input_view)
    LinearLayout input_view;
    @BindView(R.id.rel_boomoji)
    RelativeLayout rel_boomoji;
    @BindView(R.id.image_chat_my_boomoji)
    ImageView imageChatMyBoomoji;
    @BindView(R.id.image_chat_friend_boomoji)
    ImageView imageChatFriendBoomoji;
    @BindView(R.id.giphy_select_view)
    RelativeLayout giphySelectView;
    @BindView(R.id.giphy_view)
    CustomGiphyView giphy_view;
    @BindView(R.id.trending_view)
    ImageView trendingView;
    @BindView(R.id.input_text)
    ChatInputEditText input_text;
    @BindView(R.id.giphy_input_text)
    GiphyInputEditText giphyInputText;
    @BindView(R.id.voice_btn_view)
    LinearLayout voiceBtnView;
    @BindView(R.id.voice_btn)
    ImageView voice_btn;
    @BindView(R.id.sticker_btn)
    ImageView sticker_btn;
    @BindView(R.id.more_btn)
    ImageView more_btn;

    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.unitylay)
    FrameLayout unitylay;
    @BindView(R.id.viewHide)
    ImageView viewHide;
    @BindView(R.id.imageView)
    SimpleDraweeView imageView;
    @BindView(R.id.game_btn_view)
    LinearLayout game_btn_view;
    @BindView(R.id.right_view)
    LinearLayout right_view;
    @BindView(R.id.tool_bar)
    public RelativeLayout tool_bar;
    @BindView(R.id.bottom_menu_view)
    View view;
    @BindView(R.id.bottom_viewpager)
    NoScrollViewPager bottom_viewpager;
    @BindView(R.id.pin_view)
    ChatPinView pin_view;
    @BindView(R.id.preview_anim_view)
    RelativeLayout preview_anim_view;
    @BindView(R.id.sound_play_iv)
    ImageView sound_play_iv;

    @BindView(R.id.bottom_view)
    public LinearLayout bottom_view;
    @BindView(R.id.fragment_container)
    FrameLayout fragment_container;
    @BindView(R.id.fragment_container1)
    ChatRoomContainerView fragment_container1;
    @BindView(R.id.fl_chat)
    FrameLayout fl_chat;

    /**
     * Created in onViewCreated and started again on each onResume and after a game result; nearly
     * every user action and lifecycle step is forwarded to it, and it reports back through the
     * ChatRoomContract.View methods below.
     */
    public ChatRoomContract.Presenter presenter;
    private VoiceCall voiceCall;
    private ChatRoomAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until initView builds it, which is why callers check it before showing or hiding
     * the keyboard.
     */
    public EmotionInputDetector mDetector;
    /**
     * Created lazily by the first delayed hiddenBottomLayout call and then reused, so a later
     * delayed hide can cancel the pending one with removeMessages(1) before posting its own.
     */
    public Handler bottomLayoutHander;
    /**
     * Static, so every instance of this fragment reads the value written by whichever instance
     * last ran onViewCreated; the bottom pager pages, VoiceCall and most page jumps receive it as
     * the peer or group id.
     */
    public static String boo_id;
    public String room_id;
    public ChatGameMsg currentGameMsg;
    public MessageInfo currentMessageInfo;
    public String miniId;
    //=================game start ========
    public String msg_id = "";
    /**
     * True while the bottom pager panel is open; the keyboard listener in resetSendMsgRl leaves
     * the bottom menu margin alone while it is true, since showBottomLayout has already set a
     * fixed margin.
     */
    public boolean isShowBottomLayout = false;
    /**
     * Milliseconds used both as the debounce window before mHandler clears
     * AppcationClass.isonclick and as the delay before a deferred hiddenBottomLayout takes effect.
     */
    public final int CLICK_TIME = 500;
    /**
     * Request codes matched in onActivityResult: the game code for game screens launched from
     * acceptGameMsgEvent and jumpGamePlay, the member code for the group member picker opened from
     * the input filter's @ callback.
     */
    private static final int REQUEST_GAME_CODE = 102;
    private static final int REQUEST_MEMBER_CODE = 103;

    //=================game end ========
    //---------camera --------------
    public String out_gif_path;
    public String local_gif_path;
    //========home key broadcast.=======
    private HomeKeyReceiver homeKeyReceiver;
    //========gnp sensor
    private SensorManager mSensorMgr;
    /**
     * Proximity sensor obtained in onViewCreated; SensorDistanceEventListener is registered on it
     * there and unregistered in onDestroy.
     */
    private Sensor mGnPSensor;

    /**
     * The pending 250 ms giphy search timer; each new text change disposes the previous one, so
     * only the last change in a quick burst triggers a fetch or search.
     */
    private DisposableObserver disposableObserver;

    /**
     * Set by onStop only when isScreenLight is true and cleared at the start of onResume; while
     * set, showContent ignores incoming message lists.
     */
    private boolean isStop;
    /**
     * Handle for the most recent keyboard visibility listener registered by resetSendMsgRl; it is
     * unregistered from inside the listener once the keyboard reports closed.
     */
    private Unregistrar unregistrar;
    /**
     * The mini scene header currently attached to chatAdapter, kept so addMiniSceneView can remove
     * it before attaching a replacement instead of stacking headers.
     */
    private RecyclerArrayAdapter.ItemView miniSceneView;

    /**
     * Set to 1 when the location permission is requested from the more menu and exposed through
     * getLocationInto.
     */
    private int location_into = 1;
    /**
     * mHandler message code posted when unityclass reports success; its case decides whether the
     * friend json download runs.
     */
    private static final int UNITY_DATA_INIT = 2;
    private Unity_friend_json mUnity_friend_json;
    /**
     * Set just before RECORD_AUDIO is requested, exposed through getAudio_into and put back to 0
     * by resetAudio_into.
     */
    public int audio_into = 0;//1: voice note, 4: call
    public String call_phone = "";
    /**
     * Gates the teardown in onStop; onResume and the home key receiver set it back to true.
     */
    public boolean isScreenLight = true;
    private boolean ispause = false;

    /**
     * Inserts an @ mention for a chosen group member into input_text. When input_text already
     * reports a mention for tmpNameStr, only the cursor moves. Otherwise a space may be added
     * after a word, the character before the cursor is dropped when isBack is true, the span is
     * added through addAtSpan and the keyboard is shown again.
     */
    public void setAtInput(String tmpCidStr, String tmpNameStr, String userNameStr, boolean isBack) {

        if (input_text.isContainerAt(tmpNameStr)) {

            // setSelection with getSelectionEnd collapses any selected range to its end and leaves
            // the text untouched.
            input_text.setSelection(input_text.getSelectionEnd());
        } else {
            String input_content = input_text.getText().toString();
            int curIndex;
            if (input_content.length() > 0) {

                curIndex = input_text.getSelectionStart();

                if (curIndex > 0) {
                    // Only the single character just before the cursor is tested; with an empty
                    // field or the cursor at index 0 no space is ever inserted.
                    CharSequence end_char = input_content.subSequence(curIndex - 1, curIndex);

                    // "[0-9]*" applied with matches() to one character succeeds only for a digit,
                    // so "room7" with the cursor at 5 becomes "room7 " and the cursor moves to 6;
                    // the next pattern does the same for one ASCII letter.
                    Pattern p = Pattern
                            .compile("[0-9]*");
                    Matcher m = p.matcher(end_char);
                    if (m.matches()) {
                        input_text.getText().insert(curIndex, " ");
                        input_text.setSelection(curIndex + 1);
                    } else {
                        p = Pattern.compile("[a-zA-Z]");
                        m = p.matcher(end_char);
                        if (m.matches()) {
                            input_text.getText().insert(curIndex, " ");
                            input_text.setSelection(curIndex + 1);
                        }
                    }

                }
            }

            // Read again because the space insertion above may have moved the cursor one step to
            // the right.
            curIndex = input_text.getSelectionStart();

            // With isBack true, one character before the cursor is removed. Trace: "hi @" with the
            // cursor at 4 has "@" before it, which is neither digit nor letter, so no space is
            // added and the "@" is deleted, leaving "hi " before the span is appended.
            if (curIndex >= 1 && isBack) {
                input_text.getText().replace(curIndex - 1, curIndex, "");
            }
            input_text.addAtSpan(tmpNameStr, tmpCidStr, userNameStr, tmpNameStr);
            // After returning from the member picker the keyboard is shown with an argument of 200
            // and resetSendMsgRl is skipped; the direct path passes 0 and also registers the
            // keyboard listener that lifts the bottom menu.
            if (mDetector != null) {
                if (isBack) {
                    mDetector.showSoftInput(200);
                } else {
                    mDetector.showSoftInput(0);
                    resetSendMsgRl();
                }

            }

        }

    }

    /**
     * Delegates to input_text; send_btn passes this string to sendAtChatTextMsg when the text
     * holds a mention.
     */
    public String getAtParamString() {
        return input_text.getAtParamString();
    }


    /**
     * Packs the arguments into a Bundle; room_id, boo_id and miniId are read back in
     * onViewCreated, so an instance made with the bare constructor has no arguments to read there.
     */
    public static ChatRoomFragment getInstance(String room_id, String boo_id, boolean isVoiceCall, String miniId) {
        ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        bundle.putString("boo_id", boo_id);
        bundle.putBoolean("voice_call", isVoiceCall);
        bundle.putString("miniId", miniId);
        chatRoomFragment.setArguments(bundle);
        return chatRoomFragment;
    }

    /**
     * Clears the static boomoji state in UtilCameraClass before any friend json work starts, and
     * registers a GameIMDelegate listener that hands game entry messages to
     * ChatImReceiveManager.handlerGameAcceptMsg.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilCameraClass.isboomojijson = false;
        UtilCameraClass.boomojiDoubleState = -1;
        UtilCameraClass.jsonstring = "";

        GameIMDelegate.instance().setChatRoomListener(new GameIMDelegate.ChatRoomListener() {
            @Override
            public void enterGame(BooMessage message) {
                Logger.d(TAG + " game handlerGameAcceptMsg");
                ChatImReceiveManager.getInstance().handlerGameAcceptMsg(message);

            }
        });

    }

    /**
     * Inflates the room layout, switches the window to pan mode, binds views with ButterKnife,
     * resets the saved video pause flag and requests a fullscreen layout from the decor view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the root means the layout's root params are not resolved against the
        // container at inflate time.
        View view = inflater.inflate(R.layout.fragment_chat_room, null);
        mUnity_friend_json = new Unity_friend_json();
        // ADJUST_PAN keeps the window size fixed when the keyboard opens; resetSendMsgRl moves the
        // bottom menu itself by reading the visible display frame.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this, view);

        //reset chatlist video pause state--default false
        PreferenceManager.getInstance().setChatlistSendVideoState(false);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        return view;
    }

    /**
     * Order matters here: arguments are read first, the presenter is built and given chat type,
     * room and peer, then initView creates chatAdapter and its listeners, and only then does
     * queryChatData ask for messages that land in that adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(TAG + " onViewCreated");

        mSensorMgr = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mGnPSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        //listen for the home key
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeKeyReceiver();
        }
        // The receiver is registered on every onViewCreated and unregistered in onDestroy.
        getActivity().registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Page jump and game message state are cleared each time the view is created.
        isPagejump = false;
        msg_id = "";
        // getArguments is null when the fragment was not created through getInstance, and the next
        // line would then fail.
        Bundle bundle = getArguments();
        room_id = bundle.getString("room_id");
        boo_id = bundle.getString("boo_id");
        miniId = bundle.getString("miniId");
        ButterKnife.bind(this, view);
        presenter = new ChatRoomPresenter(this);
        presenter.start();
        // VoiceCall receives the timer text, call button, right_view and presenter, and registers
        // its call receiver and phone state listener here; both are unregistered in onDestroy.
        voiceCall = VoiceCall.newInstance(getActivity(), room_id, boo_id).setVoiceTimeTv(voiceTimerTextView)
                .setVoiceCallBtn(call_btn).setRightView(right_view).setPresenter((ChatRoomPresenter) presenter)
                .setVoiceCallListener(this).registerCallReceiver().registerPhoneStateListener();
        // Room ids containing "mn_" or "mc_" switch the presenter to MINI_USER_CHAT, pass miniId
        // on, and dim and disable the game button; every other room is treated as FRIEND_CHAT with
        // the game button enabled.
        if (room_id.contains("mn_") || room_id.contains("mc_")) {
            //mini site
            presenter.setChatType(ChatType.MINI_USER_CHAT.getValue());
            presenter.setMiniId(miniId);
            game_btn.setAlpha(0.2f);
            game_btn.setClickable(false);
            game_btn.setEnabled(false);

        } else {
            //normal friends
            game_btn.setClickable(true);
            game_btn.setEnabled(true);
            presenter.setChatType(ChatType.FRIEND_CHAT.getValue());
        }
        presenter.setRoomId(room_id);
        presenter.setBooId(boo_id);

        //game view
        presenter.insertGameRulesMsg(room_id, boo_id);

        // initView must run before queryChatData because it creates chatAdapter, which the
        // presenter's refresh callbacks write into.
        initView();
        presenter.queryChatData();
        // The third argument is the sampling period in microseconds, so 12 * 1000 asks for
        // proximity readings about every 12 ms.
        mSensorMgr.registerListener(SensorDistanceEventListener.getInstance(), mGnPSensor, 12 * 1000);
        // changeFlag true switches the speaker icon to off and audioSpeckerType to 0, false
        // switches both to on and 1; screen light requests go to PowerLockUtil and release state
        // is read from AudioPlayHelper.
        SensorDistanceEventListener.getInstance().setCallBack(new SensorDistanceEventListener.OnSensorChangeListener() {
            @Override
            public void changeToReceiver(boolean changeFlag) {
                //earphone state
                if (changeFlag) {
                    audioSpeckerType = 0;
                    sound_play_iv.setImageResource(R.drawable.voicenote_icon_speaker_off);
                } else {
                    audioSpeckerType = 1;
                    sound_play_iv.setImageResource(R.drawable.voicenote_icon_speaker_on);
                }
            }

            @Override
            public void settingScreenLight(boolean isLight) {
                setScreenLight(isLight);
            }

            @Override
            public boolean isRelease() {
                return AudioPlayHelper.getInstance(BooApplication.applicationContext).isRelease();
            }
        });

        // For the "boofamily" peer, or when getVersion(boo_id) is true, the shared boomoji flag
        // and json string are reset to false and empty once the view is set up.
        if (boo_id.equals("boofamily") || mUnity_friend_json.getVersion(boo_id)) {

            UtilCameraClass.isboomojijson = false;

            UtilCameraClass.jsonstring = "";
        }
    }


    /**
     * 1 means loudspeaker and 0 means earpiece, as written by the proximity callback and the
     * sound_play_iv toggle.
     */
    public int audioSpeckerType;

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG + " onStart");
    }

    /**
     * Rebuilds per-visit state: boomoji paths, the layout listener, presenter start, a check for
     * an emptied room, re-enabling inputs disabled before page jumps, speaker mode, @ and pin
     * state, a history fetch and Unity setup. It relies on onViewCreated having created
     * chatAdapter and presenter.
     */
    @Override
    public void onResume() {
        // Cleared first so showContent accepts lists again as soon as the presenter delivers them.
        isStop = false;
        super.onResume();
        // Copies the saved download flag into the static isboomojimyjson that the unityPlus
        // callbacks in downfriendjson read.
        UtilCameraClass.isboomojimyjson = PreferenceManager.getInstance().getBoomojiDownLoad();
        Log.e("mddd", "ddddddddddddd:" + UtilCameraClass.isboomojimyjson);
        Log.e("boomojimyjson", "boomojimyjson:" + UtilCameraClass.isboomojimyjson);
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        // The user folder is the bundle path with the registered booId appended directly; no
        // separator is added here.
        String pathjson = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booId;
        unitysticker.getInstance().setCurrentUserInfoFolder(pathjson);
        Log.e("pathjson", "pathjson:" + pathjson);
        Logger.d(TAG + " onResume");

        isScreenLight = true;
        // Added here and removed in onPause, so the auto-scroll on layout shrink runs only while
        // the fragment is resumed.
        fl_chat.addOnLayoutChangeListener(layoutChangeListener);
        presenter.start();
        PreferenceManager.getInstance().setCallMyOpen(0);
        // Counts every stored message of this room on an io thread; when the count is zero the
        // adapter is emptied on the main thread, so rows do not stay on screen for a room with no
        // stored messages. Query errors are swallowed.
        Observable.just(room_id).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String room_id) throws Exception {
                // Page offset 0 and a page size of Integer.MAX_VALUE return the whole room; only
                // its size is used.
                List<ChatMsg> msgList = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByPage(room_id, 0, Integer.MAX_VALUE);
                return msgList.size();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer size) throws Exception {
                if (size == 0) {
                    chatAdapter.clear();
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // Undoes the setEnabled(false) calls made by the camera button, the top right button and
        // the @ picker before they left this screen.
        camera_btn.setEnabled(true);
        input_text.setEnabled(true);
        chatAdapter.setNotifyOnChange(true);
        // Rebinds every current row without changing the list contents.
        if (chatAdapter != null && chatAdapter.getCount() > 0) {
            chatAdapter.notifyItemRangeChanged(0, chatAdapter.getCount());
        }


        // The title is refreshed from the presenter on each resume.
        title.setText(presenter.getBooName());

        //restore speaker or receiver
        if (PreferenceManager.getInstance().getChatRoomSpecker() == 1)
            AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
        else
            AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToReceiver();
        // Clears @ markers for this room and asks PinMsgManager for the current pin of this peer
        // and room.
        presenter.resetAtMsg(room_id);
        PinMsgManager.getInstance().getPinContent(boo_id, room_id, false);
        // With a network the pull spinner is shown and history is fetched with the current time as
        // cursor and isLoadMoreData false; refreshHistoryLoading later stops the spinner or
        // reloads. Without a network only a toast appears and the local list stays as it was.
        if (isNetworkAvailable()) {
            Logger.d(TAG + " fetchHistoryMsg");
            chatList.setRefreshing(true);
            presenter.fetchHistoryMsg(System.currentTimeMillis() + "", 0, false);
        } else {
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.no_internet));
        }

        unityInit();

        ispause = false;

    }


    /**
     * Shows the boomoji row only when AppUtil.isSupportBoomoji() is true and the chat did not come
     * from a mini site; otherwise the row is set to GONE.
     */
    private void unityInit() {
        //初始化unity
        if (AppUtil.isSupportBoomoji() && (ChatIMHelper.getInstance().getFromChatType() != FromChatType.FROM_MINISITE_CHAT)) {
            initMyBoomoji();
        } else {
            rel_boomoji.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the user's own animated boomoji from the saved URL, and the peer's only when the
     * peer's user type is 1. The peer URL stays empty when the user or its moji is missing, in
     * which case the shared placeholder and error drawable is what shows.
     */
    private void initMyBoomoji() {
        String boomojiChatStandardUrl = PreferenceManager.getInstance().getBoomojiChatStandardUrl();
        EaseUser mEaseUser = presenter.getUser();
        String boomojiFriendChatUrl = "";
        if (mEaseUser != null && mEaseUser.getMoji() != null) {
            boomojiFriendChatUrl = mEaseUser.getMoji().getChat_standard_url();
        }
        Logger.d(TAG + " boomojiChatStandardUrl== " + boomojiChatStandardUrl);
        Logger.d(TAG + " boomojiChatStandardUrl==bppmojiFriendChatUrl== " + boomojiFriendChatUrl);
        rel_boomoji.setVisibility(View.VISIBLE);
        imageChatMyBoomoji.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).asGif().load(boomojiChatStandardUrl).apply(new RequestOptions().error(R.drawable.chatroom_boomoji_normal2x).placeholder(R.drawable.chatroom_boomoji_normal2x)).into(imageChatMyBoomoji);

        if (mEaseUser != null && mEaseUser.getUserType() == 1) {
            imageChatFriendBoomoji.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).asGif().load(boomojiFriendChatUrl).apply(new RequestOptions().error(R.drawable.chatroom_boomoji_normal2x).placeholder(R.drawable.chatroom_boomoji_normal2x)).into(imageChatFriendBoomoji);

        }
    }

    /**
     * Both wake lock helpers go through the PowerLockUtil instance for this activity and fragment;
     * onStop and onDestroy release it, and the proximity callback toggles the screen light.
     */
    private void releaseWakeLock() {
        PowerLockUtil.getInstance(getActivity(), this).releaseWakeLock();
    }

    public void setScreenLight(boolean isLight) {
        PowerLockUtil.getInstance(getActivity(), this).setScreenLight(isLight);
    }


    /**
     * The layout listener is removed before super.onPause, pairing with the add in onResume, and
     * any sticker recording in unityclass is stopped when the screen pauses.
     */
    @Override
    public void onPause() {
        fl_chat.removeOnLayoutChangeListener(layoutChangeListener);
        super.onPause();
        ispause = true;
        Logger.d(TAG + " onPause");
        unityclass.getMunityclass(getActivity()).stopStickerRecord();
    }

    /**
     * Sets up Unity, the toolbar, the input detector, adapter, listeners, bottom pager and, for
     * groups, the pin view. Unity readiness is checked once here; if unityclass is not ready,
     * message 9090 retries after 300 ms, and a later success callback posts UNITY_DATA_INIT.
     */
    private void initView() {

        unityclass.getMunityclass(getActivity()).addChangeListener(new unityclass.IunityclassScuessChangedListener() {
            @Override
            public void unityScuess() {

                Log.e("unity", "unity scuess");
                mHandler.sendEmptyMessage(UNITY_DATA_INIT);

            }

        });

        // When Unity is ready its view is attached to unitylay, and the friend json is fetched if
        // getVersion(boo_id) is true or no boomoji json is loaded, except for the "boofamily"
        // peer.
        if (unityclass.getMunityclass(getActivity()).mUnityState) {
            unityclass.getMunityclass(getActivity()).addView(unitylay);//添加到当前的Activity控件

            if (mUnity_friend_json.getVersion(boo_id) || !UtilCameraClass.isboomojijson) {
                if (!boo_id.equals("boofamily")) {
                    downfriendjson();
                }
            }
        } else {
            // Message 9090 runs one retry in mHandler: it attaches the Unity view regardless and
            // repeats the download check only if Unity is ready by then, without scheduling
            // another retry.
            mHandler.sendEmptyMessageDelayed(9090, 300);
            // 稍候延迟
        }

        giphy_view.initView();
        // Toolbar by room kind: mini site rooms get the more icon, group rooms the group details
        // icon, a BOOFAMILY peer an invisible top right button, any other peer the chat details
        // icon. The call button is hidden in the first three cases only.
        top_right_btn.setVisibility(View.VISIBLE);
        //mini site rooms show the more menu and no call button

        if (room_id.contains("mn_") || room_id.contains("mc_")) {
            top_right_btn.setImageResource(R.drawable.general_icon_muchmore_b);
            call_btn.setVisibility(View.GONE);

        } else if (presenter.isShowGroup()) {
            top_right_btn.setImageResource(R.drawable.group_icon_details);
            call_btn.setVisibility(View.GONE);
        } else {
            if (presenter.getUser() != null && presenter.getUser().getUserType() == UserType.BOOFAMILY.getValue()) {
                top_right_btn.setVisibility(View.INVISIBLE);
                call_btn.setVisibility(View.GONE);
            } else {
                top_right_btn.setImageResource(R.drawable.chat_icon_details);
            }

        }
        // The detector is tied to chatList and input_text; most keyboard show and hide calls in
        // this class go through it.
        mDetector = EmotionInputDetector.with(getActivity()).bindToContent(chatList).bindToEditText(input_text).build();

        chatAdapter = new ChatRoomAdapter(getActivity());
        // Group rooms are rendered as non-single chats.
        chatAdapter.setSingleChat(!presenter.isShowGroup());
        chatAdapter.setNotifyOnChange(true);
        // Kept in a field because showContent and the refresh methods read visible positions and
        // scroll through it.
        layoutManager = new SmoothScrollLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        // addListener registers an item click listener on chatAdapter, so it has to come after the
        // adapter is created.
        addListener();
        initBottomLayout();
        if (presenter.isShowGroup()) {
            pin_view.setChatPinListener(new ChatPinView.ChatPinListener() {
                @Override
                public void hiddenSoftInput() {
                    mDetector.hideSoftInput();
                }
            });
            pin_view.init(room_id);
        }
    }

    /**
     * The pager holds game, voice note, sticker and more pages in that order; showBottomLayout
     * selects pages by BottomPageType value, so this order has to line up with those values.
     */
    private void initBottomLayout() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ChatGameFragment.newInstance(boo_id));
        fragments.add(ChatVoiceNoteFragment.newInstance(boo_id));
        fragments.add(ChatStickerNewFragment.newInstance(boo_id));
        fragments.add(ChatMoreFragment.newInstance(boo_id));
        BottomFragmentPageAdapter adapter = new BottomFragmentPageAdapter(getChildFragmentManager(), fragments);
        bottom_viewpager.setAdapter(adapter);
        // A limit of 4 with four pages keeps every page fragment alive once created, so switching
        // tabs does not rebuild them.
        bottom_viewpager.setOffscreenPageLimit(4);
        bottom_viewpager.setCurrentItem(0, false);
        // Sticker files are downloaded when StickerDataProcessor reports them missing, and the
        // game list is requested from ChatGameDownloadHelper.
        if (StickerDataProcessor.getInstance().isNeedDownloadFile()) {
            StickerDataProcessor.getInstance().downLoadStickFile();
        }

        ChatGameDownloadHelper.getInstance().getGameList();
    }

    /**
     * Opens the bottom panel on itemIndex: highlights the matching button icon, lifts the bottom
     * menu view by a 288 dp margin, hides the keyboard, shows the page and initialises game or
     * sticker pages. isBoomoji is passed on only to the sticker page.
     */
    public void showBottomLayout(int itemIndex, boolean isBoomoji) {
        if (itemIndex == BottomPageType.GAME.getValue()) {
            game_btn.setImageResource(R.drawable.chatroom_icon_game);
            voice_btn.setImageResource(R.drawable.chatroom_icon_voice);
            sticker_btn.setImageResource(R.drawable.chatroom_icon_sticker);
            more_btn.setImageResource(R.drawable.chatroom_icon_more);
        } else if (itemIndex == BottomPageType.VOICE.getValue()) {
            game_btn.setImageResource(R.drawable.chatroom_icon_game_normal);
            voice_btn.setImageResource(R.drawable.chatroom_icon_voicenote_choose);
            sticker_btn.setImageResource(R.drawable.chatroom_icon_sticker);
            more_btn.setImageResource(R.drawable.chatroom_icon_more);
        } else if (itemIndex == BottomPageType.STICKER.getValue()) {
            game_btn.setImageResource(R.drawable.chatroom_icon_game_normal);
            voice_btn.setImageResource(R.drawable.chatroom_icon_voice);
            sticker_btn.setImageResource(R.drawable.chat_icon_sticker_pressrd);
            more_btn.setImageResource(R.drawable.chatroom_icon_more);
        } else if (itemIndex == BottomPageType.MORE.getValue()) {
            game_btn.setImageResource(R.drawable.chatroom_icon_game_normal);
            voice_btn.setImageResource(R.drawable.chatroom_icon_voice);
            sticker_btn.setImageResource(R.drawable.chatroom_icon_sticker);
            more_btn.setImageResource(R.drawable.chatroom_icon_more_choose);
        }
        // hiddenBottomLayout puts this bottom margin back to 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, Utils.dp2px(getActivity(), 288F));
        view.requestLayout();
        if (mDetector != null) {
            mDetector.hideSoftInput();
        }

        bottom_layout.setVisibility(View.VISIBLE);
        bottom_viewpager.setCurrentItem(itemIndex, false);
        BottomFragmentPageAdapter adapter = ((BottomFragmentPageAdapter) bottom_viewpager.getAdapter());
        // The page fragment is fetched on every opening, so ChatGameFragment.init or
        // ChatStickerNewFragment.initSticker runs each time the panel is shown, not just the
        // first.
        Fragment fragment = adapter.getItem(itemIndex);
        if (fragment instanceof ChatGameFragment) {
            ((ChatGameFragment) fragment).init();
        } else if (fragment instanceof ChatStickerNewFragment) {
            ((ChatStickerNewFragment) fragment).initSticker(isBoomoji);
        }

        // Set last, after the panel is visible; the keyboard listener in resetSendMsgRl reads it
        // to leave the margin alone.
        isShowBottomLayout = true;
    }

    /**
     * Closes the bottom panel, stopping the game page when it is current and resetting three
     * button icons at once. With isDelayed the hide is posted 500 ms later through
     * bottomLayoutHander, replacing any hide still pending, and the margin is reset only if
     * isLayoutMargin was true. Without isDelayed the panel is hidden and the margin cleared at
     * once, whatever isLayoutMargin says.
     */
    public synchronized void hiddenBottomLayout(boolean isDelayed, boolean isLayoutMargin) {
        Logger.d(TAG + " hiddenBottomLayout isLayoutMargin= " + isLayoutMargin + " isMargin= " + isLayoutMargin);
        BottomFragmentPageAdapter adapter = ((BottomFragmentPageAdapter) bottom_viewpager.getAdapter());
        int currentPage = bottom_viewpager.getCurrentItem();
        Fragment fragment = adapter.getItem(currentPage);
        // onStop is called on the game page directly rather than through the fragment manager.
        if (fragment instanceof ChatGameFragment) {
            fragment.onStop();
        }
        sticker_btn.setImageResource(R.drawable.chatroom_icon_sticker);
        game_btn.setImageResource(R.drawable.chatroom_icon_game_normal);
        voice_btn.setImageResource(R.drawable.chatroom_icon_voice);
        if (isDelayed) {
            if (bottomLayoutHander == null) {
                // A Handler built with no looper argument binds to the thread that calls this
                // method.
                bottomLayoutHander = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        boolean isMargin = false;
                        // The margin choice travels in each message's Bundle, so a replacement
                        // message posted after removeMessages(1) carries its own value.
                        if (msg.what == 1) {
                            Bundle bundle = msg.getData();
                            isMargin = bundle.getBoolean("isMargin");
                            more_btn.setImageResource(R.drawable.chatroom_icon_more);
                            // Checked at delivery time: if the panel is no longer shown after the
                            // 500 ms gap, only the more icon changes and the margin is left as it
                            // is.
                            if (bottom_layout.isShown()) {
                                isShowBottomLayout = false;
                                bottom_layout.setVisibility(View.GONE);
                                Logger.d(TAG + " hiddenBottomLayout isMargin= " + isMargin);
                                if (isMargin) {
                                    Logger.d(TAG + " hiddenBottomLayout requestLayout");
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    view.requestLayout();
                                }
                            }
                        }
                    }
                };
            } else {
                // Cancels a delayed hide that has not fired yet, so only the newest request takes
                // effect.
                bottomLayoutHander.removeMessages(1);
            }
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMargin", isLayoutMargin);
            msg.setData(bundle);
            bottomLayoutHander.sendMessageDelayed(msg, CLICK_TIME);
        } else {
            more_btn.setImageResource(R.drawable.chatroom_icon_more);
            isShowBottomLayout = false;
            bottom_layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            view.requestLayout();
        }

    }

    private void addListener() {
        // The spinner is drawn 15 scaled pixels from its start; at a scaledDensity of 3 that is 45
        // px.
        chatList.getSwipeToRefresh().setProgressViewOffset(true, 0,
                (int) (15.0F * getResources().getDisplayMetrics().scaledDensity));
        // Pull to refresh loads older history: the first item's timestamp is the cursor, or an
        // empty string when the list is empty, and isLoadMoreData true routes the result to
        // presenter.loadMore in refreshHistoryLoading. Offline, the spinner is just stopped.
        chatList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String time_stamp = "";
                if (chatAdapter.getCount() > 0) {
                    ChatMsg chatMsg = chatAdapter.getItem(0).chatMsg;
                    time_stamp = String.valueOf(chatMsg.getTimestamp());
                }
                if (isNetworkAvailable()) {
                    chatList.setRefreshing(true);
                    presenter.fetchHistoryMsg(time_stamp, 0, true);
                } else {
                    chatList.setRefreshing(false);
                }
            }
        });
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // At the start of a drag the keyboard is hidden first; isSoftInputShown is read
                // right after, so if the keyboard still counts as shown the panel is hidden with
                // the 500 ms delay, otherwise at once. Both calls reset the menu margin.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://手指操作屏幕
                        mDetector.hideSoftInput();
                        if (mDetector.isSoftInputShown()) {
                            hiddenBottomLayout(true, true);
                        } else {
                            hiddenBottomLayout(false, true);
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A finger down on the list does the same as a drag start and also switches from the giphy
        // search back to the text box. Returning false lets the list still scroll and receive
        // clicks.
        chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDetector.hideSoftInput();
                    Logger.d(TAG + " hiddenBottomLayout chatList OnTouchListener");
                    if (mDetector.isSoftInputShown()) {
                        hiddenBottomLayout(true, true);
                    } else {
                        hiddenBottomLayout(false, true);
                    }
                    switchInputView(1);
                }
                return false;
            }
        });


        // The send button is visible only while the field is non-empty; whitespace alone still
        // counts as text here.
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    send_btn.setVisibility(View.GONE);
                } else {
                    send_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Runs on both gaining and losing focus: the panel is hidden after a delay without
        // resetting the margin, and a keyboard listener is registered to position the menu.
        input_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                input_text.setCursorVisible(true);
                Logger.d(TAG + " hiddenBottomLayout input_text OnFocusChangeListener false");
                hiddenBottomLayout(true, false);
                resetSendMsgRl();
            }
        });
        // Click handlers in this method share a debounce: AppcationClass.isonclick is static, set
        // on the first tap and cleared by mHandler message 0 after CLICK_TIME, so a second tap on
        // any guarded control within 500 ms is dropped. Back then hides the keyboard and calls
        // finishActivity and setResult(RESULT_OK) on ChatRoomActivity.
        back.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    if (mDetector != null)
                        mDetector.hideSoftInput();
                    ((ChatRoomActivity) getActivity()).finishActivity();
                    ((ChatRoomActivity) getActivity()).setResult(Activity.RESULT_OK);
                }

            }
        });

        // Toggles the game page: a tap while that page is showing hides the panel with margin
        // reset, any other state opens it. An open giphy search is closed in either case.
        game_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    if (bottom_layout.isShown() && bottom_viewpager.getCurrentItem() == BottomPageType.GAME.getValue()) {
                        hiddenBottomLayout(false, true);

                    } else {
                        showBottomLayout(BottomPageType.GAME.getValue(), false);
                    }


                    if (giphy_view != null) {
                        if (giphy_view.isShown()) {
                            switchInputView(1);
                        }
                    }
                }

            }
        });

        // Whitespace-only input is not sent and stays in the field. Text with a mention goes out
        // with the mention parameter string, other text as a plain message; clearing the field
        // then hides the send button through the text watcher.
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    String content = input_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (input_text.isHaveTextAt()) {
                            presenter.sendAtChatTextMsg(getActivity(), content, getAtParamString());
                        } else {
                            presenter.sendChatTextMsg(getActivity(), content);
                        }


                        input_text.setText("");

                    }
                }

            }
        });

        // Tapping while the sticker page is showing brings the keyboard back, hides the panel
        // after a delay without touching the margin and registers the keyboard listener; otherwise
        // the sticker page opens in its normal mode.
        sticker_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    if (bottom_layout.isShown() && bottom_viewpager.getCurrentItem() == BottomPageType.STICKER.getValue()) {
                        isShowBottomLayout = false;
                        if (mDetector != null)
                            mDetector.showSoftInput();
                        Logger.d(TAG + " hiddenBottomLayout input_text OnTouchListener false");
                        hiddenBottomLayout(true, false);
                        resetSendMsgRl();


                    } else {
                        showBottomLayout(BottomPageType.STICKER.getValue(), false);

                    }

                    if (giphy_view != null) {
                        if (giphy_view.isShown()) {
                            switchInputView(1);
                        }
                    }
                }
            }
        });
        // Same toggle as the sticker button, except it logs a statistics event and opens the
        // sticker page in boomoji mode through initSticker(true).
        rel_boomoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    BoomojiStatisticsHelper.eventChatroomBoomoji();
                    if (bottom_layout.isShown() && bottom_viewpager.getCurrentItem() == BottomPageType.STICKER.getValue()) {
                        isShowBottomLayout = false;
                        if (mDetector != null)
                            mDetector.showSoftInput();
                        Logger.d(TAG + " hiddenBottomLayout input_text OnTouchListener false");
                        hiddenBottomLayout(true, false);
                        resetSendMsgRl();


                    } else {
                        showBottomLayout(BottomPageType.STICKER.getValue(), true);

                    }

                    if (giphy_view != null) {
                        if (giphy_view.isShown()) {
                            switchInputView(1);
                        }
                    }
                }
            }
        });
        // The camera button uses a 2000 ms debounce and stays disabled until onResume re-enables
        // it. It closes the giphy search and panel, marks this room's sent game messages expired
        // after 500 ms, and opens the camera with the value 2, the peer id and a display name.
        camera_btn.setClickListener(new CameraImageView.CameraImageViewListener() {
            @Override
            public void onClick() {
                if (!AppcationClass.isonclick) {
                    Log.e("camera_btn", "camera_btn onclick");
                    AppcationClass.isonclick = true;
                    camera_btn.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                    if (giphy_view.isShown()) {
                        switchInputView(1);
                    }
                    Logger.d(TAG + " hiddenBottomLayout camera_btn ClickListener ");
                    if (bottom_layout.isShown()) {
                        hiddenBottomLayout(false, true);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateSendGameMsgExpired(room_id);
                        }
                    }, 500);
                    String booName;
                    // In "mc_" rooms the display name comes from getBooname, otherwise from
                    // getUsername. A room without a loaded user falls back to getBooName.
                    EaseUser user = presenter.getUser();
                    if (user == null) {
                        booName = presenter.getBooName();
                    } else if (room_id.contains("mc_")) {
                        booName = user.getBooname();
                    } else {
                        booName = user.getUsername();
                    }
                    PageJumpUtil.jumpCameraActivity(getActivity(), 2, boo_id, booName);
                }
            }

            @Override
            public void onLongClick() {

            }
        });

        // In a mini site chat this asks the activity to set a block. Elsewhere it closes giphy,
        // the panel and the keyboard, disables input until onResume, and opens the game profile
        // for nearby chats, group member details for groups, or single chat details otherwise.
        top_right_btn.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
                        ((ChatRoomActivity) getActivity()).setBlock();
                    } else {
                        if (giphy_view.isShown()) {
                            switchInputView(1);
                        }
                        if (bottom_layout.isShown()) {
                            hiddenBottomLayout(false, true);
                        }
                        if (mDetector != null && mDetector.isSoftInputShown()) {
                            mDetector.hideSoftInput();
                        }
                        input_text.setEnabled(false);
                        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                            PageJumpUtil.jumpGameProfileActivity(getActivity(), boo_id, UserManager.getInstance().getBooName(boo_id), presenter.getUser().getAvatar());
                        } else {
                            if (presenter.isShowGroup()) {
                                PageJumpUtil.jumpGroupMemberDetailActivity(getActivity(), boo_id);
                            } else {
                                PageJumpUtil.jumpSingleChatDetailActivity(getActivity(), boo_id);
                            }
                        }
                    }
                }

            }
        });

        // Item clicks are handled by ChatRoomItemListener, which receives this fragment, the
        // presenter, the adapter and mHandler.
        chatAdapter.addItemClickListener(new ChatRoomItemListener(this, (ChatRoomPresenter) presenter, chatAdapter, mHandler));
        giphy_view.addListener(new CustomGiphyView.OnGiphyViewListener() {
            @Override
            public void clickCancel() {
                switchInputView(1);
            }

            @Override
            public void loadMore() {
                giphy_view.loadMordGiphyData();
            }

            // A giphy item with a URL is sent at once; one with an empty URL only sets the status
            // bar to a transparent colour.
            @Override
            public void clickGiphyItem(GiphyModel giphyModel) {
                //send gif
                if (!TextUtils.isEmpty(giphyModel.url)) {
                    ChatIMGifSend.newInstance().sendGiphy(getActivity(), boo_id, giphyModel);

                } else {
                    ((BaseActivityV4) getActivity()).showStatusBar(Color.argb(0, 0, 0, 0));
                }
            }

            // Trending is toggled on each change, while the actual fetch or search waits for the
            // timer started in afterTextChanged.
            @Override
            public void onTextChanged(String content) {
                if (TextUtils.isEmpty(content)) {
                    giphy_view.showTrending();
                } else {
                    giphy_view.hiddenTrending();
                }
            }

            // Each change disposes the pending timer and starts a new 250 ms one; completion
            // fetches trending for empty text or searches the text. Typing "cat" with keys 100 ms
            // apart runs one search for "cat", 250 ms after the last key.
            @Override
            public void afterTextChanged(String content) {
                if (disposableObserver != null) {
                    disposableObserver.dispose();
                }
                disposableObserver = new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (TextUtils.isEmpty(content)) {
                            giphy_view.showTrending();
                            giphy_view.fetchGiphyData();
                        } else {
                            giphy_view.hiddenTrending();
                            giphy_view.searchGiphyData(content);
                        }
                    }
                };

                // Completion is observed on the main thread, where giphy_view is touched.
                Observable.timer(250, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
            }
        });

        // Finger down on the text box: under the shared debounce it shows the cursor and keyboard,
        // marks the panel as closed, hides it after a delay without margin reset and registers the
        // keyboard listener. Returning false lets the field still handle the touch.
        input_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!AppcationClass.isonclick) {
                        AppcationClass.isonclick = true;
                        mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                        input_text.setCursorVisible(true);
                        isShowBottomLayout = false;
                        if (mDetector != null)
                            mDetector.showSoftInput();
                        Logger.d(TAG + " hiddenBottomLayout input_text OnTouchListener false");
                        hiddenBottomLayout(true, false);
                        resetSendMsgRl();


                    }
                }
                return false;
            }
        });

        // The filter is built with 2800 and its @ callback; setFilters below replaces any filters
        // input_text had, so this filter is the only one applied.
        ChatInputFilter inputFilter = new ChatInputFilter(2800);
        inputFilter.setAtCallBack(new ChatInputFilter.OnAtCallBack() {
            @Override
            public void goAt() {
                // The @ callback opens the member picker in group rooms only. Panels and keyboard
                // are closed and input disabled until onResume; the pick returns through
                // onActivityResult with REQUEST_MEMBER_CODE and goes to setAtInput.
                if (presenter.isShowGroup()) {
                    if (!AppcationClass.isonclick) {
                        AppcationClass.isonclick = true;
                        mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                        if (giphy_view.isShown()) {
                            switchInputView(1);
                        }
                        if (bottom_layout.isShown()) {
                            hiddenBottomLayout(false, true);
                        }
                        if (mDetector != null && mDetector.isSoftInputShown()) {
                            mDetector.hideSoftInput();
                        }
                        input_text.setEnabled(false);
                        PageJumpUtil.jumpGroupMemberAtActivity(ChatRoomFragment.this, REQUEST_MEMBER_CODE, boo_id);

                    }
                }
            }
        });
        input_text.setFilters(new InputFilter[]{inputFilter});


        // Tapping while the voice page shows returns to the keyboard. Otherwise, without
        // RECORD_AUDIO the permission is requested with audio_into set to 1 and the page stays
        // closed; with it the voice page opens.
        voice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                    if (bottom_layout.isShown() && bottom_viewpager.getCurrentItem() == BottomPageType.VOICE.getValue()) {
                        isShowBottomLayout = false;
                        if (mDetector != null) {
                            mDetector.showSoftInput();
                        }
                        Logger.d(TAG + " hiddenBottomLayout false");
                        hiddenBottomLayout(true, false);
                        resetSendMsgRl();


                    } else {
                        boolean hasAudioPermission = PermissionManager.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO);
                        if (!hasAudioPermission) {
                            audio_into = 1;
                            PermissionBaseUtil.getInstance().getPermission(getActivity(), Manifest.permission.RECORD_AUDIO);

                        } else {
                            showBottomLayout(BottomPageType.VOICE.getValue(), false);
                        }
                    }

                    if (giphy_view != null) {
                        if (giphy_view.isShown()) {
                            switchInputView(1);
                        }
                    }

                }
            }
        });


        // Starting a call needs a network and RECORD_AUDIO; without the permission audio_into is
        // set to 4, the permission is requested and no call starts from this tap.
        call_btn.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    //发起通话判断
                    if (isNetworkAvailable()) {
                        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            LOGUtils.LOGE("sinch  w =====   11111   ");
                            startOpenCallDialog();
                        } else {
                            audio_into = 4;
                            PermissionBaseUtil.getInstance().getPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                        }
                    } else {
                        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                    }
                }

            }
        });


        // Closing while the giphy search is open hands focus back to the giphy input; any other
        // state opens the more page.
        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                    if (bottom_layout.isShown() && bottom_viewpager.getCurrentItem() == BottomPageType.MORE.getValue()) {
                        isShowBottomLayout = false;
                        if (mDetector != null)
                            mDetector.showSoftInput();
                        Logger.d(TAG + " hiddenBottomLayout false");
                        hiddenBottomLayout(true, false);
                        resetSendMsgRl();


                        if (giphy_view != null) {
                            if (giphy_view.isShown()) {
                                giphy_view.setInputFocus();
                            }
                        }
                    } else {
                        showBottomLayout(BottomPageType.MORE.getValue(), false);

                    }

                }
            }
        });


        // Flips between loudspeaker and earpiece, shows a 3000 ms toast, updates the icon and
        // audioSpeckerType, and saves the choice that onResume restores.
        sound_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioSpeckerType == 1) {//specker
                    sound_play_iv.setImageResource(R.drawable.voicenote_icon_speaker_off);
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.s_speaker_off), ToastUtil.ThemeStyle.NORMAL, 3000);
                    audioSpeckerType = 0;
                    PreferenceManager.getInstance().setChatRoomSpecker(0);
                    AudioPlayHelper.getInstance(getActivity()).changeToReceiver();
                } else {
                    sound_play_iv.setImageResource(R.drawable.voicenote_icon_speaker_on);
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.s_speaker_on), ToastUtil.ThemeStyle.NORMAL, 3000);
                    audioSpeckerType = 1;
                    PreferenceManager.getInstance().setChatRoomSpecker(1);
                    AudioPlayHelper.getInstance(getActivity()).changeToSpeaker();
                }

            }
        });
    }


    /**
     * Only chats opened from a normal chat or from nearby reach presenter.getBlockService with the
     * value 2, and only when the peer exists in the local user table and a network is up; other
     * chat types do nothing. The branches check network and user in opposite order, so an offline
     * call with no stored user shows a toast only in the normal chat branch.
     */
    public void startOpenCallDialog() {

        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_CHAT) {
            if (isNetworkAvailable()) {
                EaseUser mEaseUser = BoomDBManager.getInstance(getActivity()).getUserInfo(boo_id);
                if (mEaseUser != null)
                    presenter.getBlockService(getActivity(), boo_id, 2);
            } else {
                ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
            }

        } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
            EaseUser mEaseUser = BoomDBManager.getInstance(getActivity()).getUserInfo(boo_id);
            if (mEaseUser != null) {
                //调用api获取屏蔽用户
                if (isNetworkAvailable()) {
                    presenter.getBlockService(getActivity(), boo_id, 2);
                } else {
                    ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        }
    }


    /**
     * 1 restores the text input and the boomoji row after 100 ms, 2 swaps to the giphy search
     * after 500 ms and starts a trending fetch; other values do nothing. The keyboard is switched
     * before the delayed view swap.
     */
    public void switchInputView(int i) {
        if (i == 1) {
            giphy_view.hideSoftInput();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    input_view.setVisibility(View.VISIBLE);
                    giphy_view.setVisibility(View.GONE);
                    giphy_view.resetEditText();
                    if (AppUtil.isSupportBoomoji() && ChatIMHelper.getInstance().getFromChatType() != FromChatType.FROM_MINISITE_CHAT)
                        rel_boomoji.setVisibility(View.VISIBLE);
                }
            }, 100);

        } else if (i == 2) {
            giphy_view.showSoftInput();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    input_view.setVisibility(View.GONE);
                    giphy_view.setVisibility(View.VISIBLE);
                    giphy_view.setSearching();
                    giphy_view.fetchGiphyData();
                    rel_boomoji.setVisibility(View.GONE);
                }
            }, 500);

        }
    }


    /**
     * Handles more page items under the shared debounce. Type 1 opens the photo picker or asks for
     * storage permission, 2 toggles the giphy search, 3 opens the user card list, 4 opens the
     * place picker or asks for location; other types are ignored.
     */
    @Override
    public void clickMoreMenu(ChatMoreItemClickEvent itemClickEvent) {
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick = true;
            mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
            switch (itemClickEvent.type) {
                case 1://photo
                    if (giphy_view.isShown()) {
                        switchInputView(1);
                    }
                    if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PageJumpUtil.jumpMatisseActivity(ChatRoomFragment.this.getActivity());
                    } else {
                        PermissionBaseUtil.getInstance().getPermission(ChatRoomFragment.this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                // Opening the giphy search first closes the panel and registers the keyboard
                // listener; choosing it again while it is showing switches back to the text box.
                case 2:
                    if (bottom_layout.isShown()) {
                        hiddenBottomLayout(false, true);
                    }
                    if (giphy_view.isShown()) {
                        switchInputView(1);
                    } else {
                        switchInputView(2);
                        resetSendMsgRl(true);
                    }
                    break;
                case 3:
                    if (giphy_view.isShown()) {
                        switchInputView(1);
                    }
                    PageJumpUtil.jumpUserCardFriendsActivity(getActivity(), boo_id);
                    break;
                case 4:
                    if (giphy_view.isShown()) {
                        switchInputView(1);
                    }
                    boolean hasLocationPermission = PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    // Without permission, location_into and the location type are both set to 1
                    // before asking; with it, onStop is called directly before the jump, running
                    // the teardown guarded by isScreenLight.
                    if (!hasLocationPermission) {
                        location_into = 1;
                        PermissionBaseUtil permissionBaseUtil = PermissionBaseUtil.getInstance();
                        permissionBaseUtil.setLocationType(1);
                        permissionBaseUtil.getPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

                    } else {
                        //jump location activity
                        onStop();
                        PageJumpUtil.jumpChatSelectPlaceActivity(getActivity(), boo_id);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Replaces the adapter data wholesale, without scrolling.
     */
    @Override
    public void refreshUI(List<MessageInfo> messageInfoList) {
        chatAdapter.setData(messageInfoList);
    }

    public void refreshAllData() {
        if (presenter != null) {
            presenter.refreshAllData();
        }
    }

    /**
     * Merges a new message list into the adapter. An empty adapter takes the list as is; otherwise
     * the last 20 rows form a window and each message whose id is not in it is placed by
     * timestamp. Afterwards the list may scroll to the bottom, unread is reset, a load-more stops
     * the spinner and the mini scene header is rebuilt.
     */
    @Override
    public void showContent(List<MessageInfo> messageInfoList, boolean isLoadMoreData) {
        //skip while the fragment is stopped
        if (!isStop) {
            // Read before any insert, so whether the user was at the bottom reflects the list as
            // it was.
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int count = layoutManager.getItemCount();

            //empty adapter takes the whole list, otherwise merge the new messages by timestamp
            int adapter_count = chatAdapter.getAdapterCount();
            if (adapter_count == 0) {
                chatAdapter.setData(messageInfoList);
            } else {
                // Existing rows are rebound before the merge.
                if (chatAdapter.getCount() > 0) {
                    chatAdapter.notifyItemRangeChanged(0, chatAdapter.getCount());
                }


                List<MessageInfo> alldata = chatAdapter.getAllData();

                List<MessageInfo> adapterFilterData = new ArrayList<>();
                // With 25 rows the window is rows 5 to 24 and window_offset is 5; with 12 rows the
                // window is all of them and window_offset is 0.
                if (alldata.size() >= 20) {

                    int offset = alldata.size() - 20;
                    for (int i = offset; i < alldata.size(); i++) {
                        adapterFilterData.add(alldata.get(i));
                    }
                } else {
                    for (int i = 0; i < alldata.size(); i++) {
                        adapterFilterData.add(alldata.get(i));
                    }
                }


                HashSet<String> adapterSet = new LinkedHashSet<>();
                for (MessageInfo msg : adapterFilterData) {
                    adapterSet.add(msg.chatMsg.getMsg_id());
                }
                // insert_history_index keeps successive older messages in arrival order: with
                // window_offset 5 the first lands at 5, the next at 6. insert_index counts middle
                // inserts and is added to every later middle position, since the window list
                // itself is not updated as rows go in.
                int insert_history_index = 0;
                int insert_index = 0;
                int window_offset = alldata.size() - adapterFilterData.size();
                Logger.d(TAG + "NEW_MSG_SIZE= " + messageInfoList.size() + " hashSet_size= " + adapterSet.size());
                // Placement rules for each message not yet shown. If it is older than the first
                // windowed item, it goes before it. If it falls strictly between two neighbouring
                // windowed items, it goes after the earlier one. If it is newer than the last
                // windowed item, it is appended. A message whose timestamp equals a neighbour's
                // matches none of these rules and is not inserted.
                for (MessageInfo msg : messageInfoList) {
                    // Ids already in the window are skipped.
                    if (!adapterSet.contains(msg.chatMsg.getMsg_id())) {
                        for (MessageInfo item : adapterFilterData) {
                            int pos = adapterFilterData.indexOf(item);
                            //insert the history chat at the first
                            if (pos == 0 && msg.chatMsg.getTimestamp() < item.chatMsg.getTimestamp()) {
                                chatAdapter.insert(msg, window_offset + insert_history_index);
                                insert_history_index += 1;
                                break;
                            } else if (pos >= 0 && pos + 1 < adapterFilterData.size() && msg.chatMsg.getTimestamp() > item.chatMsg.getTimestamp() && msg.chatMsg.getTimestamp() < adapterFilterData.get(pos + 1).chatMsg.getTimestamp()) {
                                // A message between window items at pos 2 and 3, with
                                // window_offset 5 and no earlier middle inserts, goes to adapter
                                // index 5 + 0 + 3 = 8.
                                chatAdapter.insert(msg, window_offset + insert_index + pos + 1);
                                insert_index += 1;
                                break;
                            } else if (msg.chatMsg.getTimestamp() > adapterFilterData.get(adapterFilterData.size() - 1).chatMsg.getTimestamp()) {
                                // Newer than the last window item, so it is appended; add does not
                                // use the offsets.
                                chatAdapter.add(msg);
                                break;
                            }
                        }
                    }
                }
            }
            // Scrolls to the last row when there are rows and this was not a load-more, when the
            // user was on the last row before the merge, or when a load-more filled an adapter
            // that was empty. The target is headerCount + count - 1, so with one header and 30
            // rows it is position 30.
            if ((chatAdapter.getCount() > 0 && !isLoadMoreData)
                    || (count > 0 && lastPosition == count - 1)
                    || (adapter_count == 0 && isLoadMoreData && chatAdapter.getCount() > 0)) {
                Logger.d(TAG + " showContent scrollToPosition");
                layoutManager.scrollToPositionWithOffset(chatAdapter.getHeaderCount() + chatAdapter.getCount() - 1, 0);
            }
            // Every delivered list resets the room's unread count, even when nothing new was
            // inserted.
            presenter.resetUnRead(room_id);
            // Load-more completion stops the pull spinner, and group rooms ask the presenter to
            // insert the mute system message.
            if (isLoadMoreData) {
                chatList.setRefreshing(false);
                if (presenter.isShowGroup()) {
                    presenter.insertGroupMuteSysMsg(room_id, boo_id);
                }

            }
            // Rebuilt after each delivery so the header follows the mini scene the presenter
            // currently returns.
            addMiniSceneView();


        }
    }

    /**
     * Replaces the mini scene header: any previous header is removed, a new one capturing the
     * current scene is built, and it is attached only when queryMiniScene returned a scene.
     * Tapping it closes this activity when ChatRoomActivity was entered from a mini site, or
     * otherwise opens MiniSiteActivity for miniId with the scene's URL.
     */
    private void addMiniSceneView() {
        final MiniChatScene miniChatScene = presenter.queryMiniScene();
        if (miniSceneView != null)
            chatAdapter.removeHeader(miniSceneView);
        miniSceneView = null;
        miniSceneView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.layout_mini_scene, null);
            }

            @Override
            public void onBindView(View headerView) {

                SimpleDraweeView scene_iv = (SimpleDraweeView) headerView.findViewById(R.id.scene_iv);
                TextView scene_tv = (TextView) headerView.findViewById(R.id.scene_tv);
                scene_iv.setImageURI(Uri.parse(miniChatScene.getImg_url()));
                scene_tv.setText(miniChatScene.getTitle());
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((ChatRoomActivity) getActivity()).isMiniInto()) {
                            if (!AppcationClass.isonclick) {
                                AppcationClass.isonclick = true;
                                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                                if (mDetector != null)
                                    mDetector.hideSoftInput();
                                ((ChatRoomActivity) getActivity()).finishActivity();
                            }
                        } else {

                            // The cached model for miniId is used if present; otherwise a fresh
                            // model carries only miniId as game id. The scene's minisite URL is
                            // then set as dl.
                            MiniSiteModel model = MiniSiteInfoUtil.getMiniSiteModel(miniId);
                            if (model == null) {
                                model = new MiniSiteModel();
                                model.setGameid(miniId);
                            }
                            if (model != null) {
                                model.setDl(miniChatScene.getMinisite_url());
                                Intent intent = new Intent(getActivity(), MiniSiteActivity.class);
                                intent.putExtra("profile", MiniSiteInfoUtil.getMyInfor());
                                intent.putExtra("minisite_model", model);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
                            }
                        }

                    }
                });
            }
        };
        if (miniChatScene != null) {
            chatAdapter.addHeader(miniSceneView);
        } else {
            Logger.d(TAG + " miniChatScene == null");
        }


    }

    /**
     * Replaces the whole list after a send; the scroll to bottom happens only for a START status
     * and only when the list had rows before setData.
     */
    @Override
    public void refreshSendMsg(List<MessageInfo> messageInfoList, SendMsgEvent.SendStatus sendStatus) {
        // Read before setData, so the first message in an empty room does not trigger the scroll
        // here.
        int count = layoutManager.getItemCount();
        chatAdapter.setData(messageInfoList);
        if (count > 0) {
            Logger.d(TAG + " refreshNewMsg scrollToPosition sendStatus= " + sendStatus.getValue());
            if (sendStatus != null && sendStatus == SendMsgEvent.SendStatus.START) {
                layoutManager.scrollToPositionWithOffset(chatAdapter.getHeaderCount() + chatAdapter.getCount() - 1, 0);
            }
        }
        if (presenter != null && presenter.getUser() != null) {
            title.setText(presenter.getBooName());
        }

    }

    /**
     * Updates or appends one sent message; messages flagged deleted are ignored. update is called
     * on every GAME row so their status is redrawn, then the message replaces the row with the
     * same id or is appended when no row has it, and a START status scrolls to the bottom.
     */
    @Override
    public void refreshSendMsg(MessageInfo messageInfo, SendMsgEvent.SendStatus sendStatus) {
        if (!messageInfo.chatMsg.is_delete()) {
            List<MessageInfo> list = chatAdapter.getAllData();
            int pos = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).chatMsg.getMsg_id().equals(messageInfo.chatMsg.getMsg_id())) {
                    pos = i;
                    break;
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).chatMsg.getMime_type() == ChatMsgMimeType.GAME.getValue()) {
                    chatAdapter.update(i);
                }
            }

            if (pos == -1) {
                chatAdapter.add(messageInfo);
            } else {
                chatAdapter.update(messageInfo, pos);
            }
            int count = layoutManager.getItemCount();
            if (count > 0) {
                Logger.d(TAG + " refreshSendMsg scrollToPosition");
                if (sendStatus != null && sendStatus == SendMsgEvent.SendStatus.START) {
                    layoutManager.scrollToPositionWithOffset(chatAdapter.getHeaderCount() + chatAdapter.getCount() - 1, 0);
                }
            }
            if (presenter != null && presenter.getUser() != null) {
                title.setText(presenter.getBooName());
            }


        }


    }

    /**
     * Appends a received message without an id check and calls update on every GAME row. The list
     * follows to the bottom only when the user was on the last row and no play animation is
     * showing; the title also waits while the play fragment is shown.
     */
    @Override
    public void refreshReceiveMsg(MessageInfo messageInfo) {
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int count = layoutManager.getItemCount();
        List<MessageInfo> list = chatAdapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).chatMsg.getMime_type() == ChatMsgMimeType.GAME.getValue()) {
                chatAdapter.update(i);
            }
        }
        chatAdapter.add(messageInfo);
        if (count > 0 && lastPosition == count - 1 && !ChatPlayAnimHelper.getInstance().isShowPlayFragment()) {
            Logger.d(TAG + " refreshNewMsg scrollToPosition");
            layoutManager.scrollToPositionWithOffset(chatAdapter.getHeaderCount() + chatAdapter.getCount() - 1, 0);
        }
        if (presenter != null && presenter.getUser() != null && !ChatPlayAnimHelper.getInstance().isShowPlayFragment()) {
            title.setText(presenter.getBooName());
        }
    }

    /**
     * Returns 0 while initView has not yet created the adapter.
     */
    @Override
    public int getCurrentAdapterCount() {
        return chatAdapter != null ? chatAdapter.getAdapterCount() : 0;
    }

    /**
     * A successful history fetch reloads: a load-more asks presenter.loadMore with the current row
     * count as offset, the initial fetch calls refreshHistoryData. On failure the spinner stops,
     * and a retry toast appears only for a logged-in user and a code other than 400.
     */
    @Override
    public void refreshHistoryLoading(IMRoomHistoryEvent historyEvent, boolean isLoadMoreData) {

        Logger.d(TAG + "refreshHistoryLoading refreshHistoryData");
        if (historyEvent.isSuccess) {
            if (isLoadMoreData)
                presenter.loadMore(chatAdapter.getCount());
            else
                presenter.refreshHistoryData();
        } else {
            chatList.setRefreshing(false);
            if (PreferenceManager.getInstance().getLoginState()) {
                if (historyEvent.code != 400)
                    ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_net_error_again));
            }
        }

    }

    /**
     * Prepends an older page. The new rows go to index 0 and the list is positioned so the last
     * loaded row sits at the top: with one header and 20 loaded rows that is position 20 at offset
     * 0. The header is then rebuilt.
     */
    @Override
    public void OnLoadMore(List<MessageInfo> messageInfoList) {


        if (chatAdapter.getCount() > 0) {
            //hide the time of the old first item when it is no longer the first message
            MessageInfo messageInfo = chatAdapter.getItem(0);
            // Uses the row's timestamp and group id; when it is the room's first message, its time
            // label stays.
            boolean isFirst = ChatDBManager.getInstance(BooApplication.applicationContext)
                    .isFirstChatMsgByTimeStamp(messageInfo.chatMsg.getTimestamp(), messageInfo.chatMsg.getGroup_id());
            if (!isFirst) {
                messageInfo.isShowTime = false;
                chatAdapter.update(messageInfo, 0);
            }
        }

        chatAdapter.insertAll(messageInfoList, 0);
        layoutManager.scrollToPositionWithOffset(chatAdapter.getHeaderCount() + messageInfoList.size() - 1, 0);
        chatList.setRefreshing(false);


        addMiniSceneView();

    }

    @Override
    public void refreshWhenContactChange(String booid) {
        if (chatAdapter != null && chatAdapter.getCount() > 0) {
            chatAdapter.notifyItemRangeChanged(0, chatAdapter.getCount());
        }
        title.setText(presenter.getBooName());
    }

    /**
     * Index of the accepted game row in the adapter, kept in a field so the 2 s runnable in
     * acceptGameMsgEvent can read it; -1 when the message is not in the list.
     */
    int accept_game_index;

    public void sendGameMsg(ChatGameMsg gameMsg) {
        presenter.sendGameMsg(gameMsg);
    }

    /**
     * Reacts to the peer accepting a game. It locates the row and stored game message. A WAITING
     * message schedules expiry in 2 s, looks up the ChatGame, builds the local game path and
     * launches the game screen for REQUEST_GAME_CODE. An ACCEPT message is marked expired at once;
     * any other case just updates the row.
     */
    @Override
    public void acceptGameMsgEvent(final IMGameMsgAcceptEvent event) {
        //opposite booid accept your battle game send,go to main game activity
        Logger.d(TAG + " game start gameMsgAcceptEventBus");
        // Stored in the field so getMsgId and the game launch below see the accepted message id.
        msg_id = event.msg_id;
        List<MessageInfo> list = chatAdapter.getAllData();

        accept_game_index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).chatMsg.getMsg_id().equals(event.msg_id)) {
                accept_game_index = i;
                break;
            }
        }

        final ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(event.msg_id);
        if (accept_game_index >= 0 && chatGameMsg != null && chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.WAITING.getValue()) {
            //==========set the status to expired==================
            new Handler().postDelayed(new Runnable() {
                // Group rooms expire just this message and update its row; single chats call
                // updateGameMsgExpired on the database and rebind every row.
                @Override
                public void run() {
                    if (presenter.isShowGroup()) {
                        Logger.d(TAG + " acceptGameMsgEvent is group,updateGameMsgStatus EXPIRED");
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("game_status", ChatBattleGameMsgStatus.EXPIRED.getValue());
                        presenter.updateGameMsgStatus(contentValues, event.msg_id);
                        chatAdapter.update(accept_game_index);

                    } else {
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateGameMsgExpired();

                        if (chatAdapter.getCount() > 0) {
                            chatAdapter.notifyItemRangeChanged(0, chatAdapter.getCount());
                        }
                    }
                }
            }, 2000);

            ChatGame game = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameByID(event.game_id);
            if (game != null) {
                Logger.d(TAG + " matched_result  acceptGameMsgEvent msg_id= " + msg_id + " playerBooId= " + event.playerBooId + " my_booid= " + PreferenceManager.getInstance().getRegisterBooId());

            } else {
                Logger.d(TAG + "acceptGameMsgEvent chat game == null =game_id= " + event.game_id);
                return;
            }


            //read game offline file path
            String game_path;
            String group_id = "";
            if (presenter.isShowGroup()) {
                group_id = boo_id;
            }
            // Incoming message sounds are muted while the game runs; onActivityResult and onStop
            // turn them back on.
            ChatImReceiveManager.getInstance().setPlaySound(false);
            if (chatGameMsg.getType() == 2) {
                game_path = (ChatGameDownloadHelper.getInstance().getFileOutPath(getActivity(), chatGameMsg.getGameid(), chatGameMsg.getSource_md5())) + "/h5";
            } else {
                game_path = "file://" + ChatGameDownloadHelper.getInstance().getFileOutPath(getActivity(), chatGameMsg.getGameid(), chatGameMsg.getSource_md5()) + "/h5/index.html";
            }

            Logger.d(TAG + "acceptGameMsgEvent game_path= " + game_path);
            // game comes from a separate lookup and can be null, as logged above. A missing
            // ChatGame record returns before this point.
            PageJumpUtil.jumpGamePlayActivityForResult(this, event.room_id, event.game_id, game_path, event.oppositeBooId,
                    event.playerGender, event.playerNickName, event.playerAvatar,
                    1, REQUEST_GAME_CODE, game.getEmoji_enabled(), msg_id, group_id, list.get(accept_game_index).chatMsg.getMsg_sst(), chatGameMsg.getBg_image(),
                    chatGameMsg.getType(), chatGameMsg.getName(), chatGameMsg.source_md5, chatGameMsg.source_zip, game.source,
                    game.getIcon());

        } else if (accept_game_index >= 0 && chatGameMsg != null && chatGameMsg.getGame_status() == ChatBattleGameMsgStatus.ACCEPT.getValue()) {
            //update status game
            Logger.d(TAG + " game start gameMsgAcceptEventBus update EXPIRED");
            ContentValues contentValues = new ContentValues();
            contentValues.put("game_status", ChatBattleGameMsgStatus.EXPIRED.getValue());
            presenter.updateGameMsgStatus(contentValues, event.msg_id);
            chatAdapter.update(accept_game_index);
        } else {
            chatAdapter.update(accept_game_index);
        }

    }

    /**
     * Opens a game from a tapped game message. If isExistFile accepts the id, version, md5 and
     * zip, swipe back is disabled until the game result, the message is expired after 2 s and the
     * screen for its type opens; otherwise a download starts and no screen opens.
     */
    public void jumpGamePlay(final ChatGameMsg chatGameMsg, final MessageInfo messageInfo) {

        boolean isExist = ChatGameDownloadHelper.getInstance().isExistFile(getActivity(), chatGameMsg.getGameid(), chatGameMsg.getVersion(),
                chatGameMsg.getSource_md5(), chatGameMsg.getSource_zip());
        if (isExist) { //文件存在，进入SDK游戏主页
            ((BaseActivityV4) getActivity()).setSwipeBackEnable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Group rooms expire only this message, found by id in the adapter, and leave
                    // it unchanged when it is no longer listed; single chats expire through
                    // updateGameMsgExpired and rebind every row.
                    if (presenter.isShowGroup()) {
                        Logger.d(TAG + " onGameMsgClick updateGameMsgStatus EXPIRED");
                        List<MessageInfo> list = chatAdapter.getAllData();
                        int pos = -1;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).chatMsg.getMsg_id().equals(messageInfo.chatMsg.getMsg_id())) {
                                pos = i;
                                break;
                            }
                        }

                        if (pos >= 0) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("game_status", ChatBattleGameMsgStatus.EXPIRED.getValue());
                            presenter.updateGameMsgStatus(contentValues, chatGameMsg.getMsg_id());
                            chatAdapter.update(messageInfo, pos);

                        }

                    } else {
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateGameMsgExpired();
                        if (chatAdapter.getCount() > 0) {
                            chatAdapter.notifyItemRangeChanged(0, chatAdapter.getCount());
                        }

                    }
                }
            }, 2000);

            Logger.d(TAG + " matched_result  onGameMsgClick msg_id= " + msg_id);
            String group_id = "";
            // from is 3 for group rooms and 0 otherwise; group_id carries the group id only for
            // groups.
            int from;

            //=========direct call game.
            if (presenter.isShowGroup()) {
                from = 3;
                group_id = boo_id;
            } else {
                from = 0;
            }
            ChatImReceiveManager.getInstance().setPlaySound(false);
            // Types 2 and 0 open H5 screens built from the same unpacked folder, type 4 opens a
            // model assembled from the message's name, icon, zip, md5 and game id; no other type
            // opens anything.
            if (chatGameMsg.getType() == 2) {
                String game_path = (ChatGameDownloadHelper.getInstance().getFileOutPath(getActivity(), chatGameMsg.getGameid(), chatGameMsg.getSource_md5())) + "/h5";
                PageJumpUtil.jumpGamePlayType2Activity(this, chatGameMsg.getGameid(), game_path, messageInfo.chatMsg.getSender_id(), from, msg_id,
                        REQUEST_GAME_CODE, chatGameMsg.getEmoji_enabled(), group_id, messageInfo.chatMsg.getMsg_sst(), chatGameMsg.getBg_image());
            } else if (chatGameMsg.getType() == 0) {
                String game_path = "file://" + ChatGameDownloadHelper.getInstance().getFileOutPath(getActivity(), chatGameMsg.getGameid(), chatGameMsg.getSource_md5()) + "/h5/index.html";
                PageJumpUtil.jumpGamePlayActivityForResult(this, chatGameMsg.getGameid(), game_path, messageInfo.chatMsg.getSender_id(), from, msg_id,
                        REQUEST_GAME_CODE, chatGameMsg.getEmoji_enabled(), group_id, messageInfo.chatMsg.getMsg_sst(), chatGameMsg.getBg_image());
            } else if (chatGameMsg.getType() == 4) {
                MiniSiteModel model = new MiniSiteModel();
                model.setName(chatGameMsg.name);
                model.setIcon(chatGameMsg.icon);
                model.setSource_zip(chatGameMsg.source_zip);
                model.setSource_md5(chatGameMsg.source_md5);
                model.setGameid(chatGameMsg.gameid);
                PageJumpUtil.jumpGamePlayType4Activity(this, model, messageInfo.chatMsg.getSender_id(), from, msg_id, REQUEST_GAME_CODE, group_id, messageInfo.chatMsg.getMsg_sst());

            }
        } else {
            //文件不存在或游戏版本太旧，重新下载，转圈
            String filePath = ChatGameDownloadHelper.getInstance().getFileOutPath(getActivity(), chatGameMsg.getGameid(), chatGameMsg.getSource_md5());
            Logger.d("gameRow" + " source_zip_url= " + chatGameMsg.getSource_zip() + " md5= " + chatGameMsg.getSource_md5());
            // The download is flagged as a game message download, the message id is recorded
            // through addRoomGame, and startDownload is tagged with the same message id.
            ChatGameDownloadHelper.getInstance().setGameMsgDownload(true);
            ChatGameDownloadHelper.getInstance().addRoomGame(messageInfo.chatMsg.getMsg_id());
            ChatGameDownloadHelper.getInstance().startDownload(getActivity(), chatGameMsg.getSource_zip(), filePath, chatGameMsg.getSource_md5(), chatGameMsg.getMsg_id());
        }
    }

    /**
     * Runs the full screen play animation for a message through a fresh ChatPlayAnimHelper wired
     * to this fragment's views. Entering hides the keyboard, turns off adapter auto-notify,
     * expires sent game messages and asks the presenter to refresh; exiting turns auto-notify back
     * on and redraws everything.
     */
    @Override
    public void jumpChatPlay(View view, MessageInfo messageInfo) {
        ChatPlayAnimHelper helper = ChatPlayAnimHelper.newInstance();
        helper.setContenxt(getActivity());
        helper.setFragment(this);
        helper.setFragmentContainer(fragment_container);
        helper.setInputText(input_text);
        helper.setPreviewAnimView(preview_anim_view);
        helper.setPreviewView(imageView);
        helper.setPlayAnimListener(new ChatPlayAnimHelper.PlayAnimListener() {
            @Override
            public void onExitAnimEnd() {
                chatAdapter.setNotifyOnChange(true);
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onIntoAnimEnd() {
                mDetector.hideSoftInput();
                chatAdapter.setNotifyOnChange(false);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateSendGameMsgExpired(room_id);
                presenter.refreshAllData();
            }
        });
        helper.jumpChatPlay(view, messageInfo);
    }

    /**
     * Any pin change reloads the pin view for the given room.
     */
    @Override
    public void getPinMsgSuccess(String room_id, String pin_msg_id) {
        pin_view.init(room_id);

    }

    @Override
    public void onUnPinSuccess(String room_id) {
        pin_view.init(room_id);
    }

    /**
     * Offline failures show a network toast; others go to ExceptionHandler.
     */
    @Override
    public void showPinFail(Throwable e) {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        if (!mInterfaceManagement.isNetworkConnected(getActivity()))
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));

        else
            ExceptionHandler.handException(e, getActivity());
    }

    /**
     * Shows a friend request dialog whose editable message is prefilled and fully selected. Send
     * closes the keyboard and, with a network, posts a Follow for username and booid; success
     * updates the stored invite row for booid, failure shows a retry toast, and offline only a
     * network toast appears.
     */
    public void sendFriendVerify(final String username, final String booid) {
        final InputMethodHelper mInputMethodHelper = new InputMethodHelper(getActivity());
        View mAddFriendEditDialog = LayoutInflater.from(getActivity()).inflate(R.layout.w_me_home_edit_dialog, null);
        final EditText meEditNicknameEditNickName = (EditText) mAddFriendEditDialog.findViewById(R.id.meEditNicknameEditNickName);
        meEditNicknameEditNickName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        meEditNicknameEditNickName.requestFocus();
        meEditNicknameEditNickName.setFocusable(true);
        mInputMethodHelper.showInputMethod(meEditNicknameEditNickName);

        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname()))
            meEditNicknameEditNickName.setText("I am " + PreferenceManager.getInstance().getRegisterNickname());
        else
            meEditNicknameEditNickName.setText("I am " + PreferenceManager.getInstance().getRegisterUsername());
        meEditNicknameEditNickName.selectAll();
        String sendFriendVerifyDesc = getResources().getString(R.string.s_send_friend_request_1);
        DialogTypeBase1 mDialogType1_add_friend = new DialogTypeBase1(
                getActivity(), true, -1, getResources().getString(R.string.s_friend_veri),
                sendFriendVerifyDesc,
                mAddFriendEditDialog,
                getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                getResources().getString(R.string.s_common_send), DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onClose() {

                KeyboardManagement.closeKeyboard(getActivity(), meEditNicknameEditNickName);
            }

            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {

                showKPLoading();
                KeyboardManagement.closeKeyboard(getActivity(), meEditNicknameEditNickName);
                FlurryManagement.getInstance(getActivity()).addFlurryEvent("how_to_add_friends", "how_to_add_friends", "search");
                String msg = meEditNicknameEditNickName.getText().toString();
                if (isNetworkAvailable()) {
                    Follow mFollow = new Follow();
                    mFollow.setUsername(username);
                    mFollow.setMsg(msg);
                    mFollow.setBooid(booid);
                    // The request name is the user's nickname, falling back to the username
                    // argument of this method.
                    String nickname_f = PreferenceManager.getInstance().getRegisterNickname();
                    if (nickname_f != null && !nickname_f.equals(""))
                        mFollow.setRequestName(nickname_f);
                    else
                        mFollow.setRequestName(username);
                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                    mInterfaceManagement.friendRequest(getActivity(), mFollow, "", new InterfaceManagement.OnFRBackListListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String json) {
                            hideKPLoading();
                            // On success the invite row for booid gets isPushed 1, the ordinal of
                            // REFUSED as status, msg_time "1000" and the current time as
                            // delete_time.
                            ContentValues values = new ContentValues();
                            values.put("isPushed", 1);
                            values.put("status", InviteMessage.InviteMesageStatus.REFUSED.ordinal());
                            values.put("msg_time", "1000");
                            values.put("delete_time", System.currentTimeMillis());
                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(booid, values);
                            ContactsStatisticsHelper.eventAddFromChat();
                        }

                        @Override
                        public void onFailure(String json) {
                            hideKPLoading();
                            ToastUtil.showFailToast(getActivity(),
                                    getResources().getString(R.string.s_net_error_again));
                        }
                    });
                } else {
                    hideKPLoading();
                    ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        });
        mDialogType1_add_friend.show();
    }


    /**
     * A two-button dialog where only the second button acts, handing off to PageJumpUtil for the
     * store page.
     */
    public void showQuitDialog() {
        DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(
                getActivity(), true, -1, "", AppUtil.getString(R.string.s_game_req_latest_version), null,
                AppUtil.getString(R.string.s_common_cxl), DialogTypeBase1.DialogType.RED,
                AppUtil.getString(R.string.backtsyes), DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {

                PageJumpUtil.gotToGooglePlay(getActivity());
            }
        });
        mDialogType1_wop.show();
    }

    /**
     * Teardown runs only when isScreenLight is true. onStop is also called directly from the home
     * key receiver, pageJump and the location menu item, so this body can run more than once
     * before the next onResume.
     */
    @Override
    public void onStop() {
        super.onStop();

        Logger.d(TAG + " onStop");
        if (isScreenLight) {
            isStop = true;
            // Turns message sounds back on, expires sent game messages, cancels game downloads and
            // timers, and releases audio.
            ChatImReceiveManager.getInstance().setPlaySound(true);
            presenter.updateSendGameMsgExpired(room_id);
            ChatGameDownloadHelper.getInstance().cancelAllDownload();
            ChatGameTimerHelp.getInstance().removeAllObserver();
            AudioPlayHelper.getInstance(getActivity()).release();
            // The speaker state is saved before the speaker is forced on, so the preference holds
            // the user's choice that onResume restores rather than the forced value.
            int spckerType = AudioPlayHelper.getInstance(BooApplication.applicationContext).isSpeacker() ? 1 : 0; //1开免提，0关免提
            PreferenceManager.getInstance().setChatRoomSpecker(spckerType);
            AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
            releaseWakeLock();
            presenter.clearDisposable();
        }
    }


    public void hidePinContentView() {
        if (pin_view != null)
            pin_view.closeContentView();
    }

    public boolean isBackChatPin() {
        return pin_view != null ? pin_view.isShowPinView() : false;
    }

    /**
     * Stops the presenter, unregisters VoiceCall's receivers and the proximity listener, releases
     * the wake lock and audio, and unregisters the home key receiver. After super.onDestroy the
     * process is killed when ActivityManageUnity.ACTIVITY_LIST is empty.
     */
    @Override
    public void onDestroy() {
        Logger.d(TAG + " onDestroy");
        if (presenter != null)
            presenter.stop();
        voiceCall.unRegisterCallReceiver();
        voiceCall.unRegisterPhoneStateListener();
        mSensorMgr.unregisterListener(SensorDistanceEventListener.getInstance());


        releaseWakeLock();
        AudioPlayHelper.getInstance(BooApplication.applicationContext).release();
        if (getActivity() != null && homeKeyReceiver != null)
            getActivity().unregisterReceiver(homeKeyReceiver);

        super.onDestroy();

        if (ActivityManageUnity.ACTIVITY_LIST.size() == 0)
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * False while the play animation fragment is showing.
     */
    public boolean isBack() {
        return !ChatPlayAnimHelper.getInstance().isShowPlayFragment();
    }

    /**
     * Back first closes the play animation, otherwise the bottom panel; with neither open it does
     * nothing here.
     */
    public void onBackPressed() {
        if (ChatPlayAnimHelper.getInstance().isShowPlayFragment()) {
            ChatPlayAnimHelper.getInstance().closeViewWhenBack();
        } else if (bottom_layout.isShown()) {
            hiddenBottomLayout(false, true);
        }
    }

    /**
     * A game result turns sounds back on, rebinds rows, restarts the presenter, re-enables swipe
     * back and, when msg_id is present, stores the outcome and updates that row. A member pick
     * inserts a mention with isBack true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //======================战斗游戏=====
        if ((REQUEST_GAME_CODE == requestCode) && (resultCode == Activity.RESULT_OK)) {

            ChatImReceiveManager.getInstance().setPlaySound(true);
            if (chatAdapter.getCount() > 0) {
                chatAdapter.notifyItemRangeChanged(0, chatAdapter.getCount());
            }
            presenter.start();
            ((BaseActivityV4) getActivity()).setSwipeBackEnable(true);
            // A result of 0 stores EXPIRED with game_result 0; WIN_LOW stores winner and loser
            // with PLAY_AGAIN and game_result 1; TIE stores empty ids with PLAY_AGAIN and
            // game_result 2. Any other value changes nothing stored, though the row is still
            // updated.
            int matched_result = data.getIntExtra("matched_result", 0);
            String win = data.getStringExtra("win_booid");
            String lost = data.getStringExtra("lose_booid");
            // This local msg_id comes from the result Intent and shadows the field.
            final String msg_id = data.getStringExtra("msg_id");
            Logger.d(TAG + " matched_result= " + matched_result + " =win_booid= " + win + " =lose_booid= " + lost + " =game_msg_id= " + msg_id);
            if (!TextUtils.isEmpty(msg_id)) {
                if (matched_result == 0) {// 游戏异常退出
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("game_status", ChatBattleGameMsgStatus.EXPIRED.getValue());
                    contentValues.put("game_result", 0);
                    presenter.updateGameMsgStatus(contentValues, msg_id);

                } else if (matched_result == BattleGameResult.WIN_LOW.getValue()) { // win
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("win_booid", win);
                    contentValues.put("lose_booid", lost);
                    contentValues.put("game_status", ChatBattleGameMsgStatus.PLAY_AGAIN.getValue());
                    contentValues.put("game_result", 1);
                    presenter.updateGameMsgStatus(contentValues, msg_id);

                } else if (matched_result == BattleGameResult.TIE.getValue()) {// 平局

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("win_booid", "");
                    contentValues.put("lose_booid", "");
                    contentValues.put("game_status", ChatBattleGameMsgStatus.PLAY_AGAIN.getValue());
                    contentValues.put("game_result", 2);
                    presenter.updateGameMsgStatus(contentValues, msg_id);

                }
                List<MessageInfo> list = chatAdapter.getAllData();
                int pos = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).chatMsg.getMsg_id().equals(msg_id)) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    chatAdapter.update(pos);
                }


            }

        } else if (REQUEST_MEMBER_CODE == requestCode && resultCode == Activity.RESULT_OK) {//group member picked for an @ mention
            // The picker returns boo_id, boo_name and user_name extras.
            String tmpCidStr = data.getStringExtra("boo_id");
            String tmpNameStr = data.getStringExtra("boo_name");
            String userName_got = data.getStringExtra("user_name");
            setAtInput(tmpCidStr, tmpNameStr, userName_got, true);
        }
    }

    /**
     * Hides only when the detector reports the keyboard as shown.
     */
    @Override
    public void hideSoftInput() {
        if (mDetector != null && mDetector.isSoftInputShown())
            mDetector.hideSoftInput();

    }

    private void resetSendMsgRl() {
        resetSendMsgRl(false);
    }

    //moves the bottom menu above the soft keyboard while it is open
    private void resetSendMsgRl(boolean switchKeyboard) {
        // Each call registers another keyboard listener and keeps only the latest in unregistrar.
        // While the panel is closed, an opening keyboard sets the bottom menu margin to the
        // container height minus the visible frame bottom, e.g. 2000 - 1200 = 800 px, and a
        // closing one resets it to 0 and unregisters.
        if (getActivity() == null) {
            Logger.d(TAG + " resetSendMsgRl getActivity() == null");
        } else {
            unregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
                @Override
                public void onVisibilityChanged(boolean isOpen) {
                    Logger.d(TAG + " resetSendMsgRl isShowBottomLayout or getActivity() == null");
                    // Events while the panel is open are ignored, so showBottomLayout's 288 dp
                    // margin stays in place.
                    if (!isShowBottomLayout && getActivity() != null) {
                        if (isOpen) {
                            Logger.d(TAG + " KeyboardVisibilityEventListener isOpen= " + isOpen);
                            View decorView = getActivity().getWindow().getDecorView();
                            Rect rect = new Rect();
                            decorView.getWindowVisibleDisplayFrame(rect);
                            int screenHeight = fragment_container1.getMeasuredHeight();
                            int heightDifference = screenHeight - rect.bottom;
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            Logger.d(TAG + " KeyboardVisibilityEventListener heightDifference= " + heightDifference);
                            layoutParams.setMargins(0, 0, 0, heightDifference);
                            view.requestLayout();
                        } else {
                            Logger.d(TAG + " KeyboardVisibilityEventListener isOpen= " + isOpen);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 0);
                            view.requestLayout();
                            unregistrar.unregister();
                        }
                    }
                }
            });
        }
    }

    public int getLocationInto() {
        return location_into;
    }

    public String getCallPhone() {
        return call_phone;
    }

    public int getAudio_into() {
        return audio_into;
    }

    public void resetAudio_into() {
        audio_into = 0;
    }

    @Override
    public void requestVoiceCallPermission() {
        // Requests RECORD_AUDIO for VoiceCall without setting audio_into.
        PermissionBaseUtil.getInstance().getPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void hiddenBottomLayoutUI(boolean isShow, boolean isAt) {
        // isShow becomes hiddenBottomLayout's isDelayed and isAt its isLayoutMargin.
        hiddenBottomLayout(isShow, isAt);
    }

    public ChatGameMsg getCurrentGameMsg() {
        return currentGameMsg;
    }

    public MessageInfo getCurrentMessageInfo() {
        return currentMessageInfo;
    }

    public String getMsgId() {
        return msg_id;
    }

    @SuppressLint("CheckResult")
    @Override
    public void exitGroup(final String groupId) {
        // Leaves a group in two server steps under the base class click check. getImErrorWhy is
        // queried first; only when its text contains "1002" is leaveGroupMembers called, and an
        // "ok" reply removes local records through deleteMessage, deleteConversation,
        // deleteContactByBooId and deleteGroupId, then closes the screen. Other error text just
        // hides loading; request failures show a retry toast.
        if (isAppClick()) {
            startClick();
            showKPLoading();
            HistoryChatService.getInstance().getHistoryChatApi()
                    .getImErrorWhy(PreferenceManager.getInstance().getRegisterBooId(), boo_id, "group_chat")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String error) throws Exception {
                            LOGUtils.LOGE("getAuthImError error = " + error);
                            if (error.contains("1002")) {
                                GroupApiService.getInstance().getGroupApi().leaveGroupMembers(groupId)
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<RequestSuccessInfo>() {
                                            @Override
                                            public void accept(RequestSuccessInfo info) throws Exception {
                                                if (info.getData().getMesssage().equals("ok")) {
                                                    hideKPLoading();
                                                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteMessage(groupId);
                                                    // Group conversation ids are "group_chat_" plus the
                                                    // group id, e.g. "group_chat_42".
                                                    String roomId = "group_chat_" + groupId;
                                                    ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(roomId);
                                                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteContactByBooId(groupId);
                                                    BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupId(groupId);
                                                    if (mDetector != null) {
                                                        mDetector.hideSoftInput();
                                                    }
                                                    ((ChatRoomActivity) getActivity()).finishActivity();
                                                }
                                            }
                                        }, new BooException() {
                                            @Override
                                            protected void handleException(Throwable throwable) {
                                                hideKPLoading();
                                                ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_net_error_again));
                                            }
                                        });
                            } else {
                                hideKPLoading();
                            }
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable throwable) {
                            hideKPLoading();
                            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_net_error_again));
                        }
                    });
        }
    }

    /**
     * Performs the same four local deletions as exitGroup on an io thread, with no server call,
     * then hides loading and closes the screen on the main thread.
     */
    public void deleteGroup(String groupId) {
        showKPLoading();
        Observable.just(groupId).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteMessage(id);
                String roomId = "group_chat_" + id;
                ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(roomId);
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteContactByBooId(id);
                BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupId(id);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hideKPLoading();
                if (mDetector != null) {
                    mDetector.hideSoftInput();
                }
                ((ChatRoomActivity) getActivity()).finishActivity();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Watches ACTION_CLOSE_SYSTEM_DIALOGS; only a "homekey" reason forces isScreenLight true and
     * runs onStop directly. Other reasons and a missing reason are ignored.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        private String SYSTEM_DIALOG_REASON_KEY = "reason";
        private String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        isScreenLight = true;
                        onStop();
                    }
                }
            }
        }
    }

    /**
     * Suppresses the layoutChangeListener auto-scroll while true; onViewCreated sets it false.
     */
    public boolean isPagejump = false;

    /**
     * Main thread handler for the click debounce and Unity setup. 0 clears
     * AppcationClass.isonclick, UNITY_DATA_INIT runs downfriendjson unless the skip test below
     * holds, and 9090 is the one delayed retry from initView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
                case UNITY_DATA_INIT:

                    // Java evaluates && before ||, so this skips when (!getVersion &&
                    // isboomojijson) is true or the peer is "boofamily".
                    if (!mUnity_friend_json.getVersion(boo_id) && UtilCameraClass.isboomojijson || boo_id.equals("boofamily")) {
                        break;
                    }
                    downfriendjson();

                    break;
                case 9090:
                    unityclass.getMunityclass(getActivity()).addView(unitylay);//添加到当前的Activity控件
                    if (unityclass.getMunityclass(getActivity()).mUnityState) {

                        if (mUnity_friend_json.getVersion(boo_id) || !UtilCameraClass.isboomojijson) {
                            if (!boo_id.equals("boofamily")) {
                                downfriendjson();
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Scrolls to the latest message when the chat layout shrinks, e.g. when the keyboard opens.
     */
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        // Scrolls to the newest row when fl_chat's bottom moves up by more than 150 px and
        // isPagejump is false: a change from 1800 to 1000 scrolls, 1800 to 1700 does not.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Logger.d(TAG + " oldBottom= " + oldBottom + " =bottom= " + bottom);
            if (bottom < oldBottom) {
                if (!isPagejump) {
                    if (Math.abs(bottom - oldBottom) > 150) {
                        if (chatAdapter.getCount() > 0) {
                            Logger.d(TAG + " onLayoutChange scrollToPosition");
                            layoutManager.scrollToPositionWithOffset(chatAdapter.getHeaderCount() + chatAdapter.getCount() - 1, 0);
                        }
                    }

                }
            }
        }
    };


    /**
     * Shows sticker save outcomes: 1001 an already-added toast, 1002 hides loading with an
     * unable-to-refresh toast, 1003 and 1006 just hide loading, 1004 hides loading with the limit
     * toast, 1007 hides loading with a success toast. download also posts 1003 after 60 s.
     */
    public Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    ToastUtil.showFailToast(getActivity(), AppUtil.getString(R.string.s_sticker_added));
                    break;
                case 1002:
                    hideKPLoading();
                    ToastUtil.showFailToast(getActivity(), getActivity().getResources().getString(R.string.s_common_unable_refresh));
                    break;
                case 1003:
                    hideKPLoading();
                    break;
                case 1004:
                    hideKPLoading();
                    ToastUtil.showFailToast(getActivity(), AppUtil.getString(R.string.s_sticker_300));
                    break;
                case 1006:
                    hideKPLoading();
                    break;
                case 1007:
                    hideKPLoading();
                    ToastUtil.showSuccessToast(getActivity(), getActivity().getResources().getString(R.string.s_common_added));
                    break;
            }

        }
    };


    public void refuseCall(String booid) {

    }

    @Override
    public void setSinchCallEvent(SinchCallEvent event) {
        // Call events, block state and friend info are passed straight to VoiceCall.
        voiceCall.setSinchCallEvent(event);
    }

    @Override
    public void setBlockStateEventBus(BlockStateEvent block) {
        voiceCall.setBlockStateEventBus(block);
    }

    @Override
    public void friensInfo(EaseUser friendRequestObj, int from) {
        voiceCall.friensInfo(friendRequestObj, from);
    }

    @Override
    public void friensError() {
        voiceCall.friensError();
    }

    /**
     * Maps save failures to handler1 codes. Compress errors: already uploaded gives 1001, too
     * large 1006, and 1004 only when the throwable is also an UploadException over the count limit
     * and not unknown. Upload errors: failure gives 1003, over the count limit with a supported
     * type 1004. Other throwables only hide loading.
     */
    @Override
    public void showSaveStickerFail(Throwable throwable) {
        hideKPLoading();
        if (throwable instanceof CompressException) {
            if (((CompressException) throwable).fileHasUpload()) {
                LOGUtils.LOGE("fileHasUpload=====00000");
                handler1.sendEmptyMessage(1001);
            } else if (((CompressException) throwable).fileTooLarge()) {
                handler1.sendEmptyMessage(1006);
            } else if (!((CompressException) throwable).fileUnKnow()
                    && throwable instanceof UploadException && ((UploadException) throwable).fileUploadOutOfMaxCount()) {
                handler1.sendEmptyMessage(1004);
            }
        } else if (throwable instanceof UploadException) {
            if (((UploadException) throwable).fileUploadFailed()) {
                handler1.sendEmptyMessage(1003);
            } else if (!((UploadException) throwable).fileUploadTypeNotSupport()
                    && ((UploadException) throwable).fileUploadOutOfMaxCount()) {
                handler1.sendEmptyMessage(1004);
            }
        }
    }

    //保存表情成功
    @Override
    public void showSaveStickerSucess() {
        // Loading is hidden here and again by the 1007 case in handler1.
        hideKPLoading();
        Message message = new Message();
        message.what = 1007;
        handler1.sendMessage(message);
    }


    /**
     * Starts the boomoji json flow for the peer. The shared flag and json string are reset, a
     * unityPlus listener turns download results into boomojiDoubleState values and
     * RefreshBoomojiEvent posts, and the friend json is downloaded when getVersion is true; its
     * chickjson callback passes UtilCameraClass.jsonstring to checkAndDownloadOtherResWithJson.
     */
    private void downfriendjson() {


        UtilCameraClass.isboomojijson = false;


        UtilCameraClass.jsonstring = "";

        unityPlus.getInstance().addChangeListener(new unityPlus.IUnityDownLoadStateChangedListener() {
            @Override
            public void checkAndDownloadOtherEndWithStatus(int passed) {
                LogUtil.d("jsonstring", "===dbg=== passStart:" + passed);
                // Status 0 with the user's own json present sets isboomojijson true and broadcasts
                // state 1; status 1 sets state 0 without posting an event.
                if (passed == 0) {
                    //判断自己的是否存在
                    if (UtilCameraClass.isboomojimyjson) {

                        UtilCameraClass.isboomojijson = true;
                        UtilCameraClass.boomojiDoubleState = 1;
                        refreshBoomojiStrick(1);

                    }
                }
                if (passed == 1) {
                    UtilCameraClass.boomojiDoubleState = 0;
                }

            }

            @Override
            public void downloadOtherResProgress(float progress) {
                LogUtil.d("jsonstring", "===dbg=== ResProgress:" + progress);

            }

            @Override
            public void downloadOtherResEnd(Boolean passed) {
                LogUtil.d("jsonstring", "===dbg=== OtherResEnd:" + passed);
                // A failed resource download broadcasts state 2; a successful one broadcasts state
                // 1 only if the user's own json is present.
                if (!passed) {
                    refreshBoomojiStrick(2);
                } else {
                    if (passed) {
                        if (UtilCameraClass.isboomojimyjson) {
                            UtilCameraClass.isboomojijson = true;
                            UtilCameraClass.boomojiDoubleState = 1;
                            refreshBoomojiStrick(1);
                        }

                    }
                }

            }

            // The user's own json counts as present after a check status of 0 or a successful
            // download; neither callback clears the flag.
            @Override
            public void checkAndDownloadMyJsonEndWithStatus(int status) {
                Log.e("checkmy", "checkmy:" + status);
                if (status == 0) {
                    UtilCameraClass.isboomojimyjson = true;
                }

            }

            @Override
            public void downloadMyJsonResProgress(float process) {

            }

            @Override
            public void downloadMyJsonResEnd(Boolean result) {
                Log.e("checkmy", "checkmyend:" + result);
                if (result) {
                    UtilCameraClass.isboomojimyjson = true;
                }

            }
        });
        mUnity_friend_json.addChangeListener(new Unity_friend_json.IUnity_friend_json() {
            @Override
            public void chickjson(boolean is) {
                Log.e("chickjson", "chickjsonxxxxx");
                unityclass.getMunityclass(getActivity()).checkAndDownloadOtherResWithJson(UtilCameraClass.jsonstring);
            }
        });
        if (mUnity_friend_json.getVersion(boo_id)) {
            Log.e("chickjson", "===dbg===  chickjson存在不");
            mUnity_friend_json.downfriendjson(boo_id);
        } else {
            // Without a friend json download, resources are checked against the stored json
            // string, and only when it is non-empty.
            if (UtilCameraClass.jsonstring != null && UtilCameraClass.jsonstring.length() > 0) {
                unityclass.getMunityclass(getActivity()).checkAndDownloadOtherResWithJson(UtilCameraClass.jsonstring);
            }

        }
    }

    /**
     * Stores the state in UtilCameraClass and posts it on the default EventBus; this class passes
     * 1 and 2.
     */
    private void refreshBoomojiStrick(int state) {
        UtilCameraClass.boomojiDoubleState = state;
        RefreshBoomojiEvent event = new RefreshBoomojiEvent(state);
        EventBus.getDefault().post(event);
    }


    /**
     * Saves a chat giphy as a sticker. Offline only a toast appears. Online, loading shows, a 1003
     * message is queued for 60 s and the file is downloaded into a fresh folder named after the
     * current time, copied to a new gif thumb path and checked with hasUpload; when isHasUpload
     * holds, saveDownload fetches the message's thumb URL. A download error sets isHasUpload and
     * posts 1002.
     */
    public void download(String url, final String local_path, final ChatMsg chatMsg) {
        if (isNetworkAvailable()) {
            showKPLoading();
            handler1.sendEmptyMessageDelayed(1003, 60 * 1000);

            // A time of 123 ms gives the files dir plus "/BOOchat/giphy_local_spare/123/", so each
            // call gets its own folder.
            String dir_path = BooApplication.applicationContext.getFilesDir().getAbsolutePath() + "/BOOchat/giphy_local_spare/" + System.currentTimeMillis() + "/";

            // The file is saved as local_path with ".gif" appended, and the same name is rebuilt
            // after download to find it.
            String file_name = local_path;
            //1. download thumb_url into a timestamped folder

            new Download(new DownloadProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {

                }
            }).download(url, dir_path, appendGifSuffix(file_name)).subscribe(new Consumer<File>() {
                @Override
                public void accept(File path1) throws Exception {
                    String path = dir_path + appendGifSuffix(file_name);

                    out_gif_path = BooFileMagager.getDBInstence().getOutputGifThumbFile();//get the path
                    LOGUtils.LOGE("download gif out_gif_path= " + out_gif_path);
                    AlbumFileUtil.copyFile(path, out_gif_path);//copyfile
                    StickerStoreDelegate mStickerStoreDelegate = new StickerStoreDelegate();

                    // hasUpload true posts 1002, false sets isHasUpload; exceptions are logged and
                    // leave isHasUpload as it was.
                    if (dir_path != null && !TextUtils.isEmpty(dir_path)) {
                        try {
                            if (mStickerStoreDelegate.hasUpload(dir_path)) {
                                handler1.sendEmptyMessage(1002);
                            } else {
                                isHasUpload = true;
                            }
                        } catch (IOException e) {
                            LogUtil.d(TAG, "hasUpload: file path: IOException==  " + e.toString());
                            e.printStackTrace();
                        } catch (Exception eo) {
                            LogUtil.d(TAG, "hasUpload: file path: Exception=== " + eo.toString());
                            eo.printStackTrace();
                        }

                    } else {
                        isHasUpload = true;
                    }

                    if (isHasUpload) {
                        saveDownload(chatMsg.getThumb_url(), "giphy", chatMsg.getThumb_width(), chatMsg.getThumb_height());
                    }


                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    isHasUpload = true;
                    handler1.sendEmptyMessage(1002);

                }
            });

        } else {
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
        }

    }

    /**
     * Starts true and is checked by download before it calls saveDownload.
     */
    public boolean isHasUpload = true;

    /**
     * Downloads url into another timestamped folder as local_path plus ".gif", copies it to a new
     * gif thumb path from BooFileMagager, and hands a ChatSticker with that path and the given
     * width and height to presenter.saveChatDownLoadGIF. A failure only hides loading.
     */
    public void saveDownload(final String url, final String local_path, final int thumb_width, final int thumb_height) {

        String dir_path = BooApplication.applicationContext.getFilesDir().getAbsolutePath() + "/BOOchat/giphy_local_spare/" + System.currentTimeMillis() + "/";

        new Download(new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {

            }
        }).download(url, dir_path, appendGifSuffix(local_path)).subscribe(new Consumer<File>() {
            @Override
            public void accept(File path1) throws Exception {
                String path = dir_path + appendGifSuffix(local_path);

                out_gif_path = BooFileMagager.getDBInstence().getOutputGifThumbFile();//get the path
                LOGUtils.LOGE("saveDownload out_gif_path= " + out_gif_path);
                AlbumFileUtil.copyFile(path, out_gif_path);//copyfile

                ChatSticker mChatSticker = new ChatSticker();
                mChatSticker.setSticker_width(thumb_width);
                mChatSticker.setSticker_height(thumb_height);
                mChatSticker.setSticker_gif_url(out_gif_path);

                presenter.saveChatDownLoadGIF(mChatSticker);


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideKPLoading();
            }
        });
    }


    /**
     * Appends ".gif" and then trims, so "abc" becomes "abc.gif" and " abc" becomes "abc.gif"; a
     * null url throws from the StringBuilder constructor.
     */
    private String appendGifSuffix(String url) {
        return new StringBuilder(url).append(".gif").toString().trim();
    }


    @Override
    public void pageJump() {

        // A page jump runs the same onStop teardown directly.
        onStop();
    }

    /**
     * Shows a one-button notice chosen by groupBan. For a group ban, OK removes the group's
     * messages through the presenter, hides the keyboard and closes the screen; otherwise OK does
     * nothing here.
     */
    @Override
    public void toBan(final BanEvent banEvent) {
        String title = "";
        String content;
        if (banEvent.groupBan) {
            content = getResources().getString(R.string.s_grp_dissolve);
        } else {
            content = getResources().getString(R.string.s_cant_public_grp);
        }
        String button = getResources().getString(R.string.s_common_ok);

        DialogTypeBase2 dialogTypeBase2 = new DialogTypeBase2(getActivity(), true, -1, title, content, null, button, DialogTypeBase2.DialogType.RED, "", null, "", null, true, new DialogTypeBase2.OnDialogBackListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onButton1Back() {
                if (banEvent.groupBan) {
                    presenter.removeGroupMsgData(boo_id);

                    if (mDetector != null) {
                        mDetector.hideSoftInput();
                    }
                    ((ChatRoomActivity) getActivity()).finishActivity();
                }
            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onButton3Back() {

            }
        });
        dialogTypeBase2.show();
    }

    @Override
    public void report(ReportEvent reportEvent) {
        // Success shows a reported toast; a failure shows a network toast when offline, else goes
        // to ExceptionHandler.
        if (reportEvent.isSuccess) {
            ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_reported));
        } else {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            if (!mInterfaceManagement.isNetworkConnected(getActivity()))
                ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));

            else
                ExceptionHandler.handException(reportEvent.throwable, getActivity());
        }
    }

    @Override
    public void blockMsg(BlockMsgEvent blockMsgEvent) {

        // Updates the row whose message id matches; an id not in the list changes nothing. indexOf
        // returns the first equal element, which is the matched row.
        String msgId = blockMsgEvent.msgId;

        int pos = -1;
        List<MessageInfo> list = chatAdapter.getAllData();
        for (MessageInfo messageInfo : list
                ) {
            if (messageInfo.chatMsg.getMsg_id().equals(msgId)) {
                pos = list.indexOf(messageInfo);
                break;

            }
        }

        if (pos >= 0) {
            chatAdapter.update(pos);
        }
    }

    @Override
    public void removeMsg(RemoveMsgEvent removeMsgEvent) {

        // Removes the row with the matching id; an id not in the list changes nothing.
        String msgId = removeMsgEvent.msgId;

        int pos = -1;
        List<MessageInfo> list = chatAdapter.getAllData();
        for (MessageInfo messageInfo : list
                ) {
            if (messageInfo.chatMsg.getMsg_id().equals(msgId)) {
                pos = list.indexOf(messageInfo);
                break;

            }
        }

        if (pos >= 0) {
            chatAdapter.remove(pos);
        }
    }

    @Override
    public void refreshRecyclerView(RefreshRoomEvent refreshRoomEvent) {
        // Redraws every row after a room refresh event.
        chatAdapter.notifyDataSetChanged();
    }
}
