/*
 * Runs the screen of one anonymous chat room and hands user actions to an AnonymousRoomContract
 * presenter, which reports back through the contract methods below. getInstance packs the room
 * values into the arguments bundle. onViewCreated reads them, builds the presenter around this
 * view, sets it up and calls initView, then loads local chat data and, when online, fetches
 * history. The presenter's callbacks either replace the adapter's contents and scroll to the
 * bottom, or put an older page at the top. Keyboard state is handled in two ways:
 * AnonEmotionInputDetector, and a keyboard visibility listener that lifts the input area with a
 * bottom margin.
 */
package com.telmetia.discover.anonymous.chat.room;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.chat.ChatUserReportedDialog;
import com.telmetia.discover.anonymous.chat.RejectedDialog;
import com.telmetia.discover.anonymous.chat.RejectedThreeDialog;
import com.telmetia.discover.anonymous.chat.RejectedTwoDialog;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.chat.room.adapter.AnonymousRoomAdapter;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.enity.ReportUserInfo;
import com.telmetia.discover.anonymous.chat.room.enity.UserReportedEvent;
import com.telmetia.discover.anonymous.chat.room.widget.AnonEmotionInputDetector;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view half of AnonymousRoomContract, so the presenter built in onViewCreated calls
 * the overridden methods below with message lists, report state and history results.
 */
public class AnonymousRoomFragment extends BaseFragment implements AnonymousRoomContract.View {

    /**
     * Bundle keys shared by getInstance, which writes them, and onViewCreated, which reads them;
     * each key carries the package name as a prefix so it stays apart from other extras.
     */
    public final static String ROOM_ID = "com.telmetia.discover.anonymous.chat.room.ROOM_ID";
    public final static String BOO_ID = "com.telmetia.discover.anonymous.chat.room.BOO_ID";
    public final static String AVATER_BG = "com.telmetia.discover.anonymous.chat.room.AVATER_BG";
    public final static String EMOJI = "com.telmetia.discover.anonymous.chat.room.EMOJI";
    public final static String NICKNAME = "com.telmetia.discover.anonymous.chat.room.nickName";
    public final static String ANONY_NICKNAME = "com.telmetia.discover.anonymous.chat.room.anony.nickName";

    /**
     * Puts all five values into the arguments bundle instead of fields, so the framework still
     * holds them when it recreates the fragment; callers must pass them in this order: avatar,
     * emoji, room id, boo id, nickname.
     */
    public static AnonymousRoomFragment getInstance(String avater,String emoji, String room_id, String boo_id,String nickName) {
        AnonymousRoomFragment chatRoomFragment = new AnonymousRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ROOM_ID, room_id);
        bundle.putString(BOO_ID, boo_id);
        bundle.putString(AVATER_BG, avater);
        bundle.putString(EMOJI, emoji);
        bundle.putString(NICKNAME, nickName);
        chatRoomFragment.setArguments(bundle);


        return chatRoomFragment;

    }

    /**
     * Filled in by ButterKnife.bind; every listener that touches these views is wired after
     * binding, in initView.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.send_btn)
    ImageView send_btn;
    @BindView(R.id.group_btn)
    ImageView group_btn;
    @BindView(R.id.txt_send)
    TextView txt_send;
    @BindView(R.id.txt_left_send)
    TextView txt_left_send;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.emotion_camera)
    ImageView emotion_camera;
    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;
    @BindView(R.id.input_view)
    RelativeLayout input_view;

    @BindView(R.id.group_info_view)
    FrameLayout group_info_view;
    @BindView(R.id.fragment_container1)
    RelativeLayout fragment_container1;
    @BindView(R.id.viewHide)
    ImageView viewHide;
    @BindView(R.id.imageView)
    SimpleDraweeView imageView;
    @BindView(R.id.anony_chat_view)
    LinearLayout anony_chat_view;
    @BindView(R.id.fl_chat)
    FrameLayout fl_chat;

    /**
     * Read from the arguments in onViewCreated; avater and emoji go out with every text message,
     * and room_id also keys the read-state updates in showContent.
     */
    private String room_id;
    private String boo_id;
    private String avater;
    private String emoji;
    private String nickName;

    /**
     * Assigned in initView and null before it, which is why getCurrentAdapterCount checks for
     * null.
     */
    private AnonymousRoomAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Built in initView; the click and touch paths null-check it before showing or hiding the
     * keyboard.
     */
    private AnonEmotionInputDetector mDetector;

    /**
     * Created in onViewCreated with this fragment as its view and stopped in onDestroy.
     */
    AnonymousRoomContract.Presenter presenter;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the root's layout_* attributes in the layout are not applied.
        View view = inflater.inflate(R.layout.fragment_anonymous_room, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was made through getInstance; without arguments, getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        room_id = bundle.getString(ROOM_ID);
        boo_id = bundle.getString(BOO_ID);
        avater = bundle.getString(AVATER_BG);
        emoji = bundle.getString(EMOJI);
        nickName = bundle.getString(NICKNAME);

        ButterKnife.bind(this, view);
        // Must exist before initView, because initView reads the title from the presenter.
        presenter = new AnonymousRoomPresenter(this);
        // When isNetworkAvailable() returns true, the report state for boo_id is queried before
        // the room is set up. The same check below also decides whether history is fetched.
        if (isNetworkAvailable()) {
            presenter.queryReport(boo_id);
        }
        // The presenter is started and given the room and boo ids before queryChatData and
        // fetchHistoryMsg use them.
        presenter.start();
        presenter.setRoomId(room_id);
        presenter.setBooId(boo_id);
        initView();
        presenter.queryChatData();
        if (isNetworkAvailable())
        {
            chatList.setRefreshing(true);
            // Uses the current time as the timestamp string, with false as the flag; on success
            // refreshHistoryLoading(true, false) calls presenter.refreshHistoryData instead of
            // loadMore.
            presenter.fetchHistoryMsg("" + System.currentTimeMillis(), 0l, false);
        }
        else {
            ToastUtil.showNoNetworkToast(getActivity(),getResources().getString(R.string.no_internet));
            // Offline path: no history fetch; after 4000 ms the handler receives message 9999 and
            // changes the status bar colour.
            handler.sendEmptyMessageDelayed(9999,4000);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

        // Depends on the presenter set up in onViewCreated, or in showReportFail, before this
        // call.
        title.setText(presenter.getBooName());
        // Ties keyboard and emotion input to the chat list, the edit text and the camera button
        // through the builder.
        mDetector = AnonEmotionInputDetector.with(getActivity())
                .bindToContent(chatList)
                .bindToEditText(editText)
                .bindToCameraButton(emotion_camera)
                .build();

        chatAdapter = new AnonymousRoomAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        // Runs last because the listeners use chatAdapter and mDetector, both assigned just above.
        addListener();

    }


    private void addListener() {
        // Sets the refresh spinner's end offset to 15 scaled pixels; for example, with
        // scaledDensity 3.0 it sits 45 px down.
        chatList.getSwipeToRefresh().setProgressViewOffset(true, 0, (int) (15 * getResources().getDisplayMetrics().scaledDensity));
        chatList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh pages backwards from the oldest item on screen, position 0; with
                // an empty adapter the timestamp stays as the empty string.
                String timestamp = "";
                if (chatAdapter.getCount() > 0) {
                    timestamp = String.valueOf(chatAdapter.getItem(0).chatMsg.getTimestamp());

                }

                if (isNetworkAvailable()) {
                    chatList.setRefreshing(true);
                    // The true flag marks this as loading more; for example, an oldest item with
                    // timestamp 1500 sends "1500", and on success refreshHistoryLoading calls
                    // presenter.loadMore(current count).
                    presenter.fetchHistoryMsg(timestamp, 0, true);
                } else {
                    // Stops the spinner that the swipe started, since nothing is fetched while
                    // offline.
                    chatList.setRefreshing(false);
                }
            }
        });

        /**
         * 键盘弹出动画监听
         */
        fl_chat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A bottom edge smaller than before means the chat area shrank, as when the
                // keyboard opens; the list then jumps to its last item, but only when it holds two
                // or more items.
                if (bottom < oldBottom && chatAdapter.getCount() > 1) {
                    chatList.scrollToPosition(chatAdapter.getCount() - 1);
                }
                if (mDetector.isSoftInputShown()) {

                }
            }
        });
        /*RecyclerView 滚动监听*/
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a drag closes the keyboard; the idle and settling states do nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mDetector.hideSoftInput();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        /**
         * 对话内容页触摸监听
         */
        chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down on the list closes the keyboard and hides the cursor; returning
                // false lets the list still scroll and handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDetector.hideSoftInput();
                        editText.setCursorVisible(false);
                        break;
                }
                return false;

            }
        });

        /*
        *编辑框输入监听
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send icon shows only while the field has text; INVISIBLE keeps its place in
                // the layout, so the row does not shift.
                if (TextUtils.isEmpty(charSequence)) {
                    send_btn.setVisibility(View.INVISIBLE);

                } else {
                    send_btn.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /*编辑框输入监听*/
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the action ids listed here trigger a send, yet the method returns true for
                // every action, so the editor's default handling never runs.
                if (actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Trimming means text made only of whitespace is neither sent nor cleared.
                    String content = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        presenter.sendChatTextMsg(getActivity(), content, avater, emoji);
                        editText.setText("");
                    }
                }
                return true;
            }
        });

        /*文本发送*/
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    presenter.sendChatTextMsg(getActivity(), content, avater, emoji);
                    editText.setText("");
                }
            }
        });

        /*文本发送*/
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    presenter.sendChatTextMsg(getActivity(), content, avater, emoji);
                    editText.setText("");
                }
            }
        });

        /*文本发送*/
        txt_left_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    presenter.sendChatTextMsg(getActivity(), content, avater, emoji);
                    editText.setText("");
                }
            }
        });

        /**编辑框点击监听*/
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the cursor again after a touch on the list has hidden it.
                editText.setCursorVisible(true);
            }
        });

        /*编辑框点击监听*/
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down shows the keyboard and registers a new visibility listener through
                // resetSendMsgRl; returning false lets the edit text still take focus.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (mDetector != null) {
                            mDetector.showSoftInput();
                        }
                        resetSendMsgRl();
                        break;
                    }
                }
                return false;

            }
        });

        chatAdapter.addItemClickListener(itemClickListener);
    }

    /*监听适配器条目事件*/
    private AnonymousRoomAdapter.OnItemClickListener itemClickListener = new AnonymousRoomAdapter.OnItemClickListener() {
        @Override
        public void onReSendMsg(int position, AnonMessageInfo messageInfo) {
            presenter.reSendChatMsg(getActivity(), messageInfo.chatMsg);
        }

        @Override
        public void onFileClick(int position, AnonMessageInfo messageInfo, View view) {
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAvatarClick(int position, AnonMessageInfo messageInfo) {


        }

        @Override
        public void onVerifyFriendMsg(int position, AnonMessageInfo messageInfo) {

        }
    };

    @Override
    public void refreshUI(List<AnonMessageInfo> messageInfoList) {
        // Replaces the whole list, then scrolls to the newest item when there are two or more.
        chatAdapter.clear();
        chatAdapter.addAll(messageInfoList);
        chatAdapter.notifyDataSetChanged();
        if (chatAdapter.getCount() > 1) {
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
        }
    }


    @Override
    public void showReportFlag(ReportUserInfo reportUserBean) {
        // Flags 1 to 4 each open a different dialog under its own FragmentManager tag; any other
        // value opens nothing.
        if (reportUserBean.getData().getReport_flag() == 0) {


        }
        if (reportUserBean.getData().getReport_flag() == 1) {
            RejectedTwoDialog rejectedTwoDialog = RejectedTwoDialog.newInstance();
            rejectedTwoDialog.show(getFragmentManager(), "rejectedTwo");
        }
        if (reportUserBean.getData().getReport_flag() == 2) {
            RejectedDialog rejectedDialog = RejectedDialog.newInstance();
            rejectedDialog.show(getFragmentManager(), "rejected");
        }
        if (reportUserBean.getData().getReport_flag() == 3) {
            ChatUserReportedDialog chatUserReportedDialog = ChatUserReportedDialog.newInstance();
            chatUserReportedDialog.show(getFragmentManager(), "pollOver");
        }

        if (reportUserBean.getData().getReport_flag() == 4) {
            RejectedThreeDialog rejectedThreeDialog = RejectedThreeDialog.newInstance();
            rejectedThreeDialog.show(getFragmentManager(), "rejectedThree");
        }
    }

    @Override
    public void refreshReceiveMsg(List<AnonMessageInfo> messageInfos) {

        // Replaces the contents, then follows new messages using the positions from the last
        // layout pass; for example, if the last visible position was 9 and the count is now 11,
        // then 9 equals count - 2 and the list scrolls to 10, but a last position of 5 leaves it
        // in place.
        chatAdapter.clear();
        chatAdapter.addAll(messageInfos);

        int lastPosition = layoutManager.findLastVisibleItemPosition();
        layoutManager.findFirstVisibleItemPosition();
        int count = layoutManager.getItemCount();

        // Only follow new messages when the list was already scrolled to (near) the bottom
        if (count > 0) {
            if (lastPosition == (count - 2) || lastPosition == (count - 1)) {
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
            }

        }
    }

    @Override
    public void showReportFail() {

        // Goes through the setup from onViewCreated again without the history fetch; initView
        // builds a new adapter and detector and binds them again.
        presenter.start();
        presenter.setRoomId(room_id);
        presenter.setBooId(boo_id);
        initView();
        presenter.queryChatData();

    }


    @Override
    public void refreshHistoryLoading(boolean isSuccess, boolean loadMoreHistory) {
        // On success the presenter loads either the next page, using the current count as the
        // offset, or the first page; on failure only the spinner stops, while on success
        // OnLoadMore stops it.
        if (isSuccess) {
            if (loadMoreHistory) {
                presenter.loadMore(chatAdapter.getCount());
            } else {
                presenter.refreshHistoryData();
            }

        } else {
            chatList.setRefreshing(false);

        }
    }

    @Override
    public void showContent(List<AnonMessageInfo> messageInfoList) {
        chatAdapter.clear();

        // saveWelcome edits the given list in place and returns that same list.
        List<AnonMessageInfo> messageInfoListInfo = saveWelcome(messageInfoList);
        chatAdapter.addAll(messageInfoListInfo);
        chatAdapter.notifyDataSetChanged();
        if (chatAdapter.getCount() > 1) {
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
        }
        // Once the messages are shown, the local database marks this room's counts and all its
        // messages as read.
        AnonymousDBManager.getInstance(BooApplication.applicationContext).updateCounts(room_id);
        AnonymousDBManager.getInstance(BooApplication.applicationContext).updateAllMsgRead(room_id);

    }

    /**
     * Hides the time of the item right after each MSG_TYPE_FRIEND_NOT_FRIEND message; for example,
     * in [A(not-friend), B, C] only B loses its time, and a not-friend item at the last index is
     * skipped by the bounds check.
     */
    private List<AnonMessageInfo> saveWelcome(List<AnonMessageInfo> messageInfoList) {

        for (int i = 0; i < messageInfoList.size(); i++) {
            if (messageInfoList.get(i).chatMsg.getMsg_type() == AnonChatMsgType.MSG_TYPE_FRIEND_NOT_FRIEND.getValue()
                    && i + 1 < messageInfoList.size()) {
                messageInfoList.get(i + 1).isShowTime = false;
            }
        }

        return messageInfoList;
    }

    @Override
    public void refreshNewMsg(List<AnonMessageInfo> messageInfoList) {
        // Refreshes the same way as refreshUI: the list is replaced and scrolled to the bottom.
        chatAdapter.clear();
        chatAdapter.addAll(messageInfoList);
        chatAdapter.notifyDataSetChanged();
        if (chatAdapter.getCount() > 1) {
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
        }
    }


    @Override
    public void OnLoadMore(List<AnonMessageInfo> messageInfoList) {

        // Before the older page goes on top, the current top item keeps its time only if the
        // database says it is the first message of its group by timestamp.
        if (chatAdapter.getCount() > 0) {
            AnonMessageInfo messageInfo = chatAdapter.getItem(0);
            boolean isFirstChatMsg = false;
            isFirstChatMsg = AnonymousDBManager.getInstance(BooApplication.getInstance()).isFirstChatMsgByTimeStamp(messageInfo.chatMsg.getTimestamp(), messageInfo.chatMsg.getGroup_id());
            if (!isFirstChatMsg) {
                messageInfo.isShowTime = false;
                chatAdapter.update(messageInfo, 0);
            }

        }
        chatAdapter.insertAll(messageInfoList, 0);
        chatAdapter.notifyDataSetChanged();
        // Puts the last item of the new page at the top; for example, with 15 new items, position
        // 14 shows first and the previous top item sits right below it at 15.
        layoutManager.scrollToPositionWithOffset(messageInfoList.size() - 1, 0);
        chatList.setRefreshing(false);
    }

    @Override
    public int getCurrentAdapterCount() {
        // Returns 0 before initView has created the adapter.
        return chatAdapter != null ? chatAdapter.getCount() : 0;
    }


    /**
     * Each button closes the keyboard first; back then casts the host to AnonymousRoomActivity, so
     * any other host makes the cast throw.
     */
    @OnClick({R.id.back,R.id.group_btn,R.id.emotion_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (mDetector != null) {
                    mDetector.hideSoftInput();
                }
                AnonymousRoomActivity activity = (AnonymousRoomActivity) getActivity();
                activity.closeActivity();
                break;
            case R.id.group_btn:
                if (mDetector != null) {
                    mDetector.hideSoftInput();
                }
                break;
            case R.id.emotion_camera:
                if (mDetector != null) {
                    mDetector.hideSoftInput();
                }
                break;
        }


    }

    /**
     * Always returns false.
     */
    public boolean backview() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with registration in onStart, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a second start from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called on the main thread while the fragment is registered between onStart and onStop; the
     * body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserReportedEvent(UserReportedEvent userReportedEvent) {
    }

    /**
     * Holds the most recent keyboard listener registration; each call to resetSendMsgRl overwrites
     * it.
     */
    private Unregistrar unregistrar;

    private void resetSendMsgRl () {
        // Registers a new listener on every touch of the edit text.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // On open, the keyboard height is the container's measured height minus the
                // visible frame bottom; for example, 1920 - 1100 = 820 becomes the bottom margin
                // that lifts the chat input; the cast needs anony_chat_view's parent to be a
                // LinearLayout.
                if (isOpen) {
                    //keyboard open
                    View decorView = getActivity().getWindow().getDecorView();
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);

                    int screenHeight = fragment_container1.getMeasuredHeight();

                    int heightDifference = screenHeight - r.bottom;

                    LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) anony_chat_view.getLayoutParams();
                    imageViewParams.setMargins(0, 0, 0, heightDifference);
                    anony_chat_view.requestLayout();
                } else {
                    //keyboard hide
                    LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) anony_chat_view.getLayoutParams();
                    // On close, the margin goes back to 0 and the listener unregisters itself, so
                    // each registration lasts one open and close cycle.
                    imageViewParams.setMargins(0, 0, 0, 0);
                    anony_chat_view.requestLayout();
                    unregistrar.unregister();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the presenter before the base class tears down the fragment.
        presenter.stop();
        super.onDestroy();

    }

    /**
     * Built on the main thread when the fragment is constructed, so it delivers messages there;
     * message 9999 is the only one posted, by onViewCreated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 9999:
                    // The fragment may be detached by the time the delayed message arrives, so the
                    // null check keeps the activity cast from failing; Color.argb(50, 0, 0, 0) is
                    // black at alpha 50 of 255.
                    if (getActivity()!=null)
                    {
                        ((BaseActivity)getActivity()).showStatusBar(Color.argb(50, 0, 0, 0));

                    }
                    break;
            }
        }
    };
}
