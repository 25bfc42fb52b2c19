/*
 * Lets the user pick friends and phone contacts, then either opens the new-group screen with them
 * or adds them to an existing group through the server. getDate fills allListDate on an io thread
 * with the invite-code row, the sorted friends and then the contacts. The main thread then builds
 * the side-bar labels and the list adapter from that list. selectUserList holds the picks; list
 * taps, search-row events and bottom-strip events all edit it and copy the choice into each row's
 * me_select flag. Typed text runs getSearch, getSearchInvate and showSearch in turn, and in add
 * mode the send button goes to addMemberToGroup.
 */
package com.telmetia.easechat.group.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.dialog.DialogUtil;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.base.BaseFragment;
import com.telmetia.camera.sendto.base.ScrollSpeedLinearLayoutManger;
import com.telmetia.camera.sendto.event.BottomEvent;
import com.telmetia.camera.sendto.event.SendToInviteEvent;
import com.telmetia.camera.sendto.event.SendToSearchEvent;
import com.telmetia.camera.sendto.item.EmptyItem;
import com.telmetia.camera.sendto.item.EmptyItemViewBinder;
import com.telmetia.camera.sendto.item.InviteItem;
import com.telmetia.camera.sendto.item.InviteItemViewBinder;
import com.telmetia.camera.sendto.item.TextItem;
import com.telmetia.camera.sendto.item.TextItemViewBinder;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.send.ChatIMSysSend;
import com.telmetia.easechat.dialog.FollowUserDisableDialog;
import com.telmetia.easechat.group.adapter.NewGroupAdapter;
import com.telmetia.easechat.group.bean.AddGroupSuccessInfo;
import com.telmetia.easechat.group.bean.AddToGroupBean;
import com.telmetia.easechat.group.bean.AddToGroupInviteBean;
import com.telmetia.easechat.group.event.JumpInviteCodeEvent;
import com.telmetia.easechat.group.item.NewSearchItem;
import com.telmetia.easechat.group.item.NewSearchItemViewBinder;
import com.telmetia.easechat.group.item.SelectItem;
import com.telmetia.easechat.group.item.SelectItemViewBinder;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.AddGroupErrorData;
import com.telmetia.easechat.group.presenter.NewGroupContract;
import com.telmetia.easechat.group.presenter.NewGroupPresenter;
import com.telmetia.easechat.util.EMSendUtil;
import com.telmetia.friends.schooltool.data.LoadingContactEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.InviteUtil;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.user.UserManager;
import com.google.gson.Gson;
import com.fenrevex.boom.wopview.controller.widget.SideBar;
import com.fenrevex.boom.wopview.controller.widget.nineoldandroids.BooAnim;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import mytypeface.BooTextView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * The fragment is its own TextWatcher and editor-action listener for etSearchTxt, and its own
 * letter listener for the side bar. It is also handed to NewGroupPresenter as the contract view,
 * so callbacks from all of these land on this instance. The mode comes from the arguments: a group
 * id with a non-empty booIdList adds members, and every other combination creates a group.
 */
public class GroupFragment extends BaseFragment implements NewGroupContract.View, TextWatcher, EditText.OnEditorActionListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.noNewGroup)
    ImageView noNewGroup;
    @BindView(R.id.newGroupNoFriends)
    BooTextView newGroupNoFriends;
    /**
     * Though named like a RecyclerView, this is a ListView backed by NewGroupAdapter. Its row
     * positions index straight into allListDate, which is why the click handler reads
     * allListDate.get(position) and the side bar jumps to a row with setSelection.
     */
    @BindView(R.id.newGroupList)
    ListView friendRecyclerview;
    @BindView(R.id.newGroupHave)
    LinearLayout newGroupHave;
    @BindView(R.id.newGroupSildBar)
    SideBar sideBar;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;//搜索框
    @BindView(R.id.iv_search_txt_close)
    ImageView ivSearchTxtClose;//关闭
    @BindView(R.id.rv_contact_view)
    RelativeLayout rvContactView;
    /**
     * Shows search results through mMultiTypeAdapter; afterTextChanged hides it and shows the full
     * list again when the box is emptied.
     */
    @BindView(R.id.rv_search_recycler_view)
    RecyclerView searchRecyclerview;
    /**
     * Send button; initView labels it add or create by mode, and onClick branches on the same mode
     * test.
     */
    @BindView(R.id.sendto)
    TextView sendto;
    /**
     * Strip that holds the picked users. It slides up when the first pick is made and down when
     * the last one is removed, and while it shows, rvContactView carries a 70 dp bottom margin so
     * the list ends above it.
     */
    @BindView(R.id.rv_bottom_view)
    View bottomView;
    @BindView(R.id.rv_bottom_recycler_view)
    RecyclerView bottomRecyclerview;
    /**
     * Its measured height is what the keyboard listener in resetSendMsgRl subtracts the visible
     * window frame from.
     */
    @BindView(R.id.fragment_container1)
    RelativeLayout fragmentContainer1;
    /**
     * 数据类
     **/
    private MultiTypeAdapter mMultiTypeAdapter = null; //搜索结果
    /**
     * Backs bottomRecyclerview; after each change its items are rebuilt from selectUserList by
     * setItemsData rather than edited in place.
     */
    private MultiTypeAdapter mMultiTypeBottomAdapter = null; //选中的用户
    /**
     * Picks in tap order, so the newest pick sits at the last index and the strip scrolls to
     * size() - 1. getDate allocates this list on an io thread and the blocked-user dialog replaces
     * it with a filtered copy, so read the field each time instead of keeping an old reference.
     */
    private ArrayList<ContactInfo> selectUserList = null; //下面选择的列表
    /**
     * Created the first time getDate or rushLoadContact completes with a non-empty list; later
     * loads reuse it through setData plus notifyDataSetChanged.
     */
    private NewGroupAdapter newGroupAdapter;
    /**
     * Data behind the ListView, in this order: the optional invite-code row, the sorted friends,
     * then the phone-contact rows. Selection state lives in each row's me_select flag, which the
     * click and event handlers flip or set.
     */
    private List<ContactInfo> allListDate = null;  //所有
    /**
     * Friends of user type 1 only, sorted by initial letter; the labels list is built to follow
     * this order.
     */
    private List<ContactInfo> myFriendsDate = null;  //我的好友
    /**
     * The contact rows appended last to allListDate. Keeping these same objects lets hideContact
     * and rushLoadContact take exactly these rows back out with removeAll.
     */
    private ArrayList<ContactInfo> contactsListDate = null;
    /**
     * The items last shown by showSearch. setSearchSelect indexes it by the position carried in a
     * SendToSearchEvent, so it has to be the list currently on screen.
     */
    private Items itemsFriends = null;
    /**
     * Handle for the newest keyboard listener registered by resetSendMsgRl; that listener
     * unregisters through this field when the keyboard closes.
     */
    private Unregistrar unregistrar;
    /**
     * presenter
     **/
    private NewGroupPresenter newGroupPresenter;
    // 字母表
    private List<String> labels;
    /**
     * Static, so one value is shared by every instance. rushLoadContact reloads contacts only
     * while it is true and sets it back to false before reading them.
     */
    public static boolean isThisContact = false;
    /**
     * Booids passed in as an argument. In add mode these friends are flagged noSelect and cannot
     * be toggled; with no group id, listed friends who are in contacts start out selected.
     */
    private ArrayList<String> booIdList = null;
    /**
     * Null or empty means create mode; otherwise this id goes into the add-member requests and the
     * system messages.
     */
    private String groupid = "";
    /**
     * Passed on to the new-group-info screen, with an empty string sent instead when it is null or
     * empty.
     */
    private String sendChatroon = "";
    /**
     * True when the list last came to rest with its final row visible. When the strip first
     * appears, this decides whether to scroll back to the end so the strip does not cover the last
     * rows.
     */
    private boolean isBootom = false;
    /**
     * Created in onViewCreated; getSearch and getSearchInvate add their subscriptions to it.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Stores the three values under the keys that onCreateView reads back; booIdList may be null.
     */
    public static GroupFragment newInstance(String groupId, String sendChatRoom, ArrayList<String> booIdList) {
        GroupFragment myFragment = new GroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString("send_chatroom", sendChatRoom);
        bundle.putStringArrayList("boo_id_list", booIdList);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Pulls the group id, chat room and booid list from the arguments set by newInstance before
     * inflating the layout; view binding waits for onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        groupid = bundle.getString("group_id");
        sendChatroon = bundle.getString("send_chatroom");
        booIdList = bundle.getStringArrayList("boo_id_list");

        return inflater.inflate(R.layout.activity_new_group_group, null);
    }

    /**
     * ButterKnife binding has to come before initView because initView touches the bound views at
     * once, and the disposable must exist before any search can start.
     */
    @Override
    public void onViewCreated(View parentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        ButterKnife.bind(this, parentView);
        mCompositeDisposable = new CompositeDisposable();
        initView();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Balances the EventBus registration made in initView, so the subscriber methods stop
     * receiving events once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws both list adapters so that flag changes made while the fragment was not in front are
     * shown on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (newGroupAdapter != null) {
            newGroupAdapter.notifyDataSetChanged();
        }
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Wires the screen once the views are bound: sets the button label, creates the presenter,
     * registers with EventBus, hooks up the search box, builds the two RecyclerView adapters and
     * then starts getDate. The adapters must exist before getDate runs, because its onComplete
     * writes to mMultiTypeBottomAdapter.
     */
    private void initView() {

        // Add mode needs both a group id and a non-empty booIdList; the other two branches give
        // the create label. All three branches use the same background drawable.
        if (groupid != null && !groupid.isEmpty()) {
            if (booIdList != null && booIdList.size() > 0) {
                sendto.setText(getActivity().getResources().getString(R.string.s_common_add));
                sendto.setBackground(getActivity().getResources().getDrawable(R.drawable.newgroup_icon_create));

            } else {
                sendto.setText(getActivity().getResources().getString(R.string.s_common_create));
                sendto.setBackground(getActivity().getResources().getDrawable(R.drawable.newgroup_icon_create));
            }
        } else {
            sendto.setText(getActivity().getResources().getString(R.string.s_common_create));
            sendto.setBackground(getActivity().getResources().getDrawable(R.drawable.newgroup_icon_create));
        }
        newGroupPresenter = new NewGroupPresenter(GroupFragment.this);
        EventBus.getDefault().register(this);
        // The cursor stays hidden until the box is tapped; the tap shows it and starts the
        // keyboard listener.
        etSearchTxt.setCursorVisible(false);
        etSearchTxt.addTextChangedListener(this);
        etSearchTxt.setOnEditorActionListener(this);
        etSearchTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearchTxt.setCursorVisible(true);
                resetSendMsgRl();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(this);
        // The search list can show four item types; showSearch itself produces NewSearchItem rows,
        // or a single EmptyItem(3) when nothing matches.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(TextItem.class, new TextItemViewBinder());
        mMultiTypeAdapter.register(NewSearchItem.class, new NewSearchItemViewBinder());
        mMultiTypeAdapter.register(EmptyItem.class, new EmptyItemViewBinder());
        mMultiTypeAdapter.register(InviteItem.class, new InviteItemViewBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerview.setLayoutManager(layoutManager);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setNestedScrollingEnabled(false);
        searchRecyclerview.setAdapter(mMultiTypeAdapter);

        // The bottom strip holds only SelectItem rows and scrolls horizontally.
        mMultiTypeBottomAdapter = new MultiTypeAdapter();
        mMultiTypeBottomAdapter.register(SelectItem.class, new SelectItemViewBinder());
        ScrollSpeedLinearLayoutManger layoutBottomManager = new ScrollSpeedLinearLayoutManger(getActivity());
        layoutBottomManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerview.setLayoutManager(layoutBottomManager);
        bottomRecyclerview.setHasFixedSize(true);
        bottomRecyclerview.setNestedScrollingEnabled(false);
        bottomRecyclerview.setAdapter(mMultiTypeBottomAdapter);

        // Loading runs off the main thread, and until it completes the ListView has no adapter.
        getDate();

        // The idle state records whether the last row is visible, and the start of a finger drag
        // closes the keyboard.
        friendRecyclerview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // 当不滚动时
                switch (scrollState) {
                    // 滚动停止
                    case SCROLL_STATE_IDLE:
                        // 判断是否滚动到底部
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                            // With 20 rows and a last visible position of 19, 19 equals 20 - 1, so
                            // the flag becomes true.
                            isBootom = true;
                        } else {
                            isBootom = false;
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        KeyboardManagement.closeKeyboard(GroupFragment.this.getActivity(), etSearchTxt);
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Any scroll-state change in the search results closes the keyboard, including the start
        // of a drag.
        searchRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardManagement.closeKeyboard(GroupFragment.this.getActivity(), etSearchTxt);
            }
        });
        friendRecyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps within 400 ms of the last accepted tap are ignored. The timestamp is a
                // static in CameraSendToActivity, so it is shared with that screen. A tap 300 ms
                // after the last one is dropped; one at 450 ms goes through and resets the clock.
                if ((System.currentTimeMillis() - CameraSendToActivity.mLastClickTime) >= 400L) {
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    LOGUtils.LOGE("new group activity ------- setOnItemClickListener 1 ");
                    // Guards the index into allListDate, whose rows must line up with the
                    // adapter's rows.
                    if (allListDate != null && allListDate.size() > 0 && allListDate.size() > position) {
                        LOGUtils.LOGE("new group activity ------- setOnItemClickListener 2 ");
                        ContactInfo mContactInfo = allListDate.get(position);
                        // The placeholder row that getContactData adds when READ_CONTACTS is not
                        // granted has username "permission" and is skipped here, so tapping it
                        // selects nothing.
                        if (!mContactInfo.getUsername().equals("permission")) {
                            onClickAdapterItem(mContactInfo);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs a search on each edit. getSearch is given uppercase text because the matching code
     * uppercases every field before its contains check, which makes the search case-insensitive.
     */
    @Override
    public void afterTextChanged(Editable s) {

        int size = s.length();
        if (size > 0) {
            ivSearchTxtClose.setVisibility(View.VISIBLE);
            //设置关闭可见
            ivSearchTxtClose.setVisibility(View.VISIBLE);
            // For input "ann" the query becomes "ANN", which matches a remark name "Hannah" since
            // "HANNAH" contains "ANN".
            String txt = etSearchTxt.getText().toString().toUpperCase();
            if (txt.length() > 0) {
                getSearch(txt);
            }
        } else {
            // An empty box restores the full list, hides the search results and hides the close
            // icon.
            ivSearchTxtClose.setVisibility(View.GONE);
            friendRecyclerview.setVisibility(View.VISIBLE);
            searchRecyclerview.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the loading indicator when a LoadingContactEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingContactEvent(LoadingContactEvent event) {
        hideKPLoading();
    }

    /**
     * Opens the invite-code screen when a JumpInviteCodeEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpInviteCodeEvent(JumpInviteCodeEvent event) {
        PageJumpUtil.jumpInviteCodeActivity(getActivity());
    }

    /**
     * Send, search or Enter reruns the search on the current text and returns true to mark the
     * action handled; any other action returns false and falls through to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        //准备点击了搜索按钮
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String txt = etSearchTxt.getText().toString().toUpperCase();
            if (txt.length() > 0) {
                getSearch(txt);
            }
            handled = true;
        }
        return handled;
    }


    /**
     * Despite its name, returns true when a local user record exists and isBeInContacts() is
     * false. In that case it also shows a dialog offering a friend request, and callers drop the
     * selection. It returns false when there is no record or the user is in contacts, which lets
     * the selection go ahead.
     */
    private boolean isMyFriends(final ContactInfo mContactInfo) {
        boolean flag = false;
        final EaseUser mEaseUser = BoomDBManager.getInstance(getActivity()).getUserInfo(mContactInfo.getBooid());
        if (mEaseUser != null && !mEaseUser.isBeInContacts()) {
            flag = true;
            String title = getResources().getString(R.string.s_common_hold_on);
            String button = getResources().getString(R.string.s_common_send);
            String nickname = mContactInfo.getNickname();
            String username = mContactInfo.getUsername();
            String remarkname = mContactInfo.getContactName();
            String booname = "";
            // Display-name order is contact remark name, then nickname, then username; with no
            // remark and a nickname "N", the prompt shows "N".
            if (remarkname != null && !remarkname.isEmpty()) {
                booname = remarkname;
            } else if (nickname != null && !nickname.isEmpty()) {
                booname = nickname;
            } else {
                booname = username;
            }
            String content = String.format(getResources().getString(R.string.s_isnt_frd_send_request), booname);
            DialogTypeBase1 mDialogTypeBase = new DialogTypeBase1(getActivity(), false, -1, title, content,
                    null, getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED, button,
                    DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
                @Override
                public void onButton1Back() {

                }

                // The confirm button builds a friend request addressed to the looked-up user and
                // hands it to the presenter; it does not make the selection.
                @Override
                public void onButton2Back() {
                    Follow mFollow = new Follow();
                    mFollow.setUsername(mEaseUser.getUsername());
                    if (PreferenceManager.getInstance().getRegisterNickname().length() > 0) {
                        mFollow.setMsg("I am " + PreferenceManager.getInstance().getRegisterNickname());
                    } else {
                        mFollow.setMsg("I am " + PreferenceManager.getInstance().getRegisterUsername());
                    }

                    mFollow.setBooid(mEaseUser.getBooid());
                    String username = PreferenceManager.getInstance().getRegisterUsername();
                    String nickname = PreferenceManager.getInstance().getRegisterNickname();
                    if (nickname != null && !nickname.isEmpty()) {
                        mFollow.setRequestName(nickname);
                    } else {
                        mFollow.setRequestName(username);
                    }
                    // The outcome comes back through the presenter's view callbacks, and
                    // addFriendRequstError is empty here.
                    newGroupPresenter.addFriendRequst(mFollow);
                }

                @Override
                public void onClose() {

                }
            });
            mDialogTypeBase.show();

        }
        return flag;
    }

    /**
     * Builds all list data on an io thread and hands it to the main thread. onNext is emitted once
     * the friends are sorted and drives the side bar. onComplete follows after the contacts are
     * appended; it installs the list adapter and brings the bottom strip into line. No onNext is
     * emitted when the friends query returns nothing.
     */
    private void getDate() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // Each run replaces the shared lists, selectUserList included, so any earlier
                // picks are dropped.
                allListDate = new ArrayList<ContactInfo>();
                selectUserList = new ArrayList<ContactInfo>();
                myFriendsDate = new ArrayList<ContactInfo>();
                contactsListDate = new ArrayList<ContactInfo>();
                labels = new ArrayList<>();
                ContactInfo mContactInfo;
                // The invite-code row goes first in create mode, meaning no group id, or a group
                // id with a null or empty booIdList. It is tagged with user difference 9 and an
                // initial letter starting with "*".
                if (groupid == null || groupid.isEmpty()) {
                    mContactInfo = new ContactInfo();
                    mContactInfo.setAvatar("");
                    mContactInfo.setBooid("invitecode");
                    mContactInfo.setContactName("");
                    mContactInfo.setMe_select(false);
                    mContactInfo.setUserDifference(9);
                    mContactInfo.setUsername("invitecode");
                    mContactInfo.setInitialLetter("*invitecode");
                    allListDate.add(mContactInfo);
                } else {
                    if (booIdList == null || booIdList.size() <= 0) {
                        mContactInfo = new ContactInfo();
                        mContactInfo.setAvatar("");
                        mContactInfo.setBooid("invitecode");
                        mContactInfo.setContactName("");
                        mContactInfo.setMe_select(false);
                        mContactInfo.setUserDifference(9);
                        mContactInfo.setUsername("invitecode");
                        mContactInfo.setInitialLetter("*invitecode");
                        allListDate.add(mContactInfo);
                    }
                }
                // Reads friends from the local database; nothing here goes to the network.
                List<EaseUser> mEaseUser = BoomDBManager.getInstance(getActivity()).getMyFriendsList(true);
                if (mEaseUser != null && mEaseUser.size() > 0) {
                    for (EaseUser easeList : mEaseUser) {
                        mContactInfo = new ContactInfo();
                        mContactInfo.setAvatar(easeList.getAvatar());
                        mContactInfo.setBooid(easeList.getBooid());
                        mContactInfo.setContactName(easeList.getRemarkName());
                        mContactInfo.setInitialLetter(easeList.getInitialLetter());
                        mContactInfo.setMe_select(false);
                        mContactInfo.setUserDifference(2);
                        mContactInfo.setNickname(easeList.getNickname());
                        mContactInfo.setUsername(easeList.getUsername());
                        // Search text joins the remark, nickname and username with spaces, for
                        // example "R N U"; a null part becomes the text "null" through string
                        // concatenation.
                        mContactInfo.setSearch(easeList.getRemarkName() + " " + easeList.getNickname() + " " + easeList.getUsername());
                        // In add mode, existing members are flagged noSelect so a tap on them does
                        // nothing. In create mode with a booid list, matching friends who are in
                        // contacts start selected and go into selectUserList, so onComplete shows
                        // the strip with them.
                        if (groupid != null && !groupid.isEmpty()) {
                            if (booIdList != null && booIdList.size() > 0) {
                                if (booIdList != null && booIdList.size() > 0) {
                                    for (String booid : booIdList) {
                                        if (easeList.getBooid().equals(booid)) {
                                            mContactInfo.setNoSelect(true);
                                        }
                                    }
                                }
                            }
                        } else if (booIdList != null && booIdList.size() > 0) {
                            for (String booid : booIdList) {
                                if (easeList.getBooid().equals(booid)) {
                                    if (easeList.isBeInContacts()) {
                                        mContactInfo.setMe_select(true);
                                        selectUserList.add(mContactInfo);
                                    }
                                }
                            }
                        }
                        // Only user type 1 goes into myFriendsDate, but a preselected friend of
                        // another type is still in selectUserList.
                        if (easeList.getUserType() == 1) {
                            myFriendsDate.add(mContactInfo);
                        }
                    }
                    if (myFriendsDate != null && myFriendsDate.size() > 0) {
                        try {
                            synchronized (myFriendsDate) {
                                // Rows with the same initial letter sort by username, "#" sorts
                                // after every other letter, and the rest sort by letter string.
                                // Initials "B", "#", "A" come out A, B, #, and two "A" friends
                                // "a2" and "a1" come out a1, a2.
                                Collections.sort(myFriendsDate, new Comparator<ContactInfo>() {
                                    @Override
                                    public int compare(ContactInfo lhs, ContactInfo rhs) {
                                        if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                                            return lhs.getUsername().compareTo(rhs.getUsername());
                                        } else {
                                            if ("#".equals(lhs.getInitialLetter())) {
                                                return 1;
                                            } else if ("#".equals(rhs.getInitialLetter())) {
                                                return -1;
                                            }
                                            return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                                        }
                                    }
                                });
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Emitted only inside the non-empty friends branch, so the side-bar setup runs
                    // only when the database returned friends.
                    e.onNext("");
                }
                // Order matters: row positions in allListDate must match the labels built in
                // onNext, which assume the invite-code row and then the friends, with the contacts
                // after them.
                allListDate.addAll(myFriendsDate);
                // Returns the contact rows, or only the permission placeholder when READ_CONTACTS
                // is not granted.
                contactsListDate = getContactData();
                allListDate.addAll(contactsListDate);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<String>() {
            @Override
            public void onNext(@NonNull String s) {
                if (myFriendsDate != null && myFriendsDate.size() > 0) {
                    //获取sideBar
                    friendRecyclerview.setVisibility(View.VISIBLE);
                    // labels is filled so that labels.get(i) lines up with list row i. A leading
                    // null stands for the invite-code row when it is shown. The first friend under
                    // a new letter adds the letter, and every later friend under the same letter
                    // adds one null. For example, friends A1, A2, B1 give ["A", null, "B"].
                    if (groupid == null || groupid.isEmpty() || booIdList == null || booIdList.size() <= 0) {
                        labels.add(null);
                    }
                    for (ContactInfo mContactInfo : myFriendsDate) {
                        char catalog = mContactInfo.getInitialLetter().charAt(0);
                        String letter = String.valueOf(catalog);
                        if (labels.contains(letter)) {
                            labels.add(null);
                        } else {
                            labels.add(letter);
                        }
                    }
                    // The labels list keeps its nulls for row alignment; setSideBarView filters
                    // them out for the letters shown.
                    setSideBarView(labels);
                    sideBar.setVisibility(View.VISIBLE);
                } else {
                    friendRecyclerview.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                }
            }

            // An error from the background task is dropped here, and the list stays as it was.
            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                // Creates the adapter on first load or swaps the data into the existing one. An
                // empty list hides the list and shows the no-friends text instead.
                if (allListDate != null && allListDate.size() > 0) {
                    newGroupHave.setVisibility(View.VISIBLE);
                    friendRecyclerview.setVisibility(View.VISIBLE);
                    if (newGroupAdapter == null) {
                        newGroupAdapter = new NewGroupAdapter(getActivity());
                        newGroupAdapter.setData(allListDate);
                        friendRecyclerview.setAdapter(newGroupAdapter);
                    } else {
                        newGroupAdapter.setData(allListDate);
                        newGroupAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The message text is read from the word.json asset under the key text10.
                    String title = AbFileUtil.readFileToAssets(getActivity(), "word.json", "text10");
                    newGroupNoFriends.setText(title);
                    newGroupNoFriends.setVisibility(View.VISIBLE);
                    newGroupHave.setVisibility(View.GONE);
                    friendRecyclerview.setVisibility(View.GONE);
                }
                // Brings the strip into line with selectUserList. An empty list clears the strip,
                // resets the margin and slides the strip down if it shows. A non-empty one slides
                // the strip up if it is hidden, then fills it and scrolls to the last pick.
                if (selectUserList != null) {
                    if (selectUserList.size() == 0) {
                        mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                        mMultiTypeBottomAdapter.notifyDataSetChanged();
                        if (bottomView.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
                            layoutParams.bottomMargin = 0;
                            rvContactView.setLayoutParams(layoutParams);
                            BooAnim.getInstance().viewUpToSendToBottomAnimHide(getActivity(), bottomView, new BooAnim.OnBackAnimListListener() {
                                @Override
                                public void onBack() {
                                    bottomView.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        if (bottomView.getVisibility() == View.GONE) {
                            bottomView.setVisibility(View.VISIBLE);
                            BooAnim.getInstance().viewSendToBottomToUpAnimHide(getActivity(), bottomView, new BooAnim.OnBackAnimUpListListener() {
                                @Override
                                public void onBack() {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
                                    // The 70 dp margin is applied when the slide-up animation
                                    // ends, so the list shrinks only once the strip is in place.
                                    layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 70);
                                    rvContactView.setLayoutParams(layoutParams);
                                }
                            });
                        }
                        mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                        mMultiTypeBottomAdapter.notifyDataSetChanged();
                        bottomRecyclerview.smoothScrollToPosition(selectUserList.size() - 1);
                        resetSendMsgRl();
                    }
                }
            }
        });
    }


    /**
     * With READ_CONTACTS granted, turns each unregistered phone contact from InviteUtil into a row
     * tagged user difference and type 3, grouped under "%CONTACTS". The contact name becomes its
     * search text, and its letter value is stored as the username. Without the permission it
     * returns one placeholder row whose booid and username are "permission". It runs on io
     * threads, called from getDate and rushLoadContact.
     */
    private ArrayList<ContactInfo> getContactData() {
        ArrayList<ContactInfo> contactsListDate = new ArrayList<ContactInfo>();
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
            List<InviteMessage> unList = InviteUtil.getInstance().getUnBooContactList7(getActivity());
            if (unList != null && unList.size() > 0 && unList != null && unList.size() > 0) {
                for (InviteMessage mInviteMessage : unList) {
                    ContactInfo mContactInfo = new ContactInfo();
                    mContactInfo.setAvatar(mInviteMessage.getContact_avatar());
                    mContactInfo.setBooid(mInviteMessage.getBooid());
                    mContactInfo.setContactName(mInviteMessage.getContactName());
                    mContactInfo.setPhone_relation_ount(mInviteMessage.getPhone_relation_ount());
                    mContactInfo.setMe_select(false);
                    mContactInfo.setUserDifference(3);
                    mContactInfo.setUserType(3);
                    mContactInfo.setIs_remind(mInviteMessage.getIs_remind());
                    mContactInfo.setPhone(mInviteMessage.getPhone());
                    mContactInfo.setMcc(mInviteMessage.getMcc());
                    mContactInfo.setNickname(mInviteMessage.getNickname());
                    mContactInfo.setUsername(mInviteMessage.getLetter());
                    mContactInfo.setInitialLetter("%CONTACTS");
                    mContactInfo.setSearch(mInviteMessage.getContactName());
                    contactsListDate.add(mContactInfo);
                }
            }
        } else {
            ContactInfo mContactInfo = new ContactInfo();
            mContactInfo.setAvatar("");
            mContactInfo.setBooid("permission");
            mContactInfo.setContactName("");
            mContactInfo.setMe_select(false);
            mContactInfo.setUserDifference(3);
            mContactInfo.setUserType(3);
            mContactInfo.setUsername("permission");
            mContactInfo.setInitialLetter("%CONTACTS");
            contactsListDate.add(mContactInfo);
        }
        return contactsListDate;
    }

    /**
     * Toggles one row, ignoring rows flagged noSelect. An unselected row must pass the isMyFriends
     * gate; it is then appended to selectUserList and the strip is shown. A selected row has its
     * entry removed instead. Afterwards every allListDate row matching it has its me_select
     * flipped, and the list is redrawn.
     */
    public void onClickAdapterItem(ContactInfo mContactInfo) {
        LOGUtils.LOGE("new group activity ------- setOnItemClickListener onClickAdapterItem 3 ");
        if (mContactInfo != null) {
            LOGUtils.LOGE("new group activity ------- setOnItemClickListener onClickAdapterItem 4 ");
            String username, contactname, phone;
            if (!mContactInfo.isNoSelect()) {
                if (!mContactInfo.isMe_select()) {
                    if (isMyFriends(mContactInfo)) {
                        return;
                    }
                    // On the first pick the strip slides up, and the list gets its margin only
                    // when the animation ends.
                    if (bottomView.getVisibility() == View.GONE) {
                        bottomView.setVisibility(View.VISIBLE);
                        BooAnim.getInstance().viewSendToBottomToUpAnimHide(getActivity(), bottomView, new BooAnim.OnBackAnimUpListListener() {
                            @Override
                            public void onBack() {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
                                layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 70);
                                rvContactView.setLayoutParams(layoutParams);
                                try {
                                    // If the list was resting at its end, scroll the last row back
                                    // into view above the newly shown strip.
                                    if (isBootom) {
                                        scrollMyListViewToBottom();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                    // The same object as the list row, so the strip and the list share it.
                    selectUserList.add(mContactInfo);
                    setSeleteBackgroud(selectUserList);
                    mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                    mMultiTypeBottomAdapter.notifyDataSetChanged();
                    bottomRecyclerview.smoothScrollToPosition(selectUserList.size() - 1);
                    resetSendMsgRl();
                } else {
                    // Phone contacts match by name plus phone and others by booid. The first match
                    // is removed and the loop stops, so one tap removes one entry.
                    if (selectUserList != null && selectUserList.size() > 0) {
                        for (int i = 0; i < selectUserList.size(); i++) {
                            // Phone contacts are matched by contact name plus phone, and friends
                            // by booid. This throws if the row has a null contact name.
                            if (!mContactInfo.getContactName().isEmpty() && !TextUtils.isEmpty(mContactInfo.getPhone())) {
                                if (mContactInfo.getContactName().equals(selectUserList.get(i).getContactName()) && mContactInfo.getPhone().equals(selectUserList.get(i).getPhone())) {
                                    selectUserList.remove(i);
                                    break;
                                }
                            } else {
                                if (mContactInfo.getBooid().equals(selectUserList.get(i).getBooid())) {
                                    selectUserList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    setSeleteBackgroud(selectUserList);
                    // Removing the last pick resets the list margin and slides the strip out,
                    // hiding it when the animation ends.
                    if (selectUserList.size() == 0) {
                        mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                        mMultiTypeBottomAdapter.notifyDataSetChanged();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        rvContactView.setLayoutParams(layoutParams);
                        BooAnim.getInstance().viewUpToSendToBottomAnimHide(getActivity(), bottomView, new BooAnim.OnBackAnimListListener() {
                            @Override
                            public void onBack() {
                                bottomView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                        mMultiTypeBottomAdapter.notifyDataSetChanged();
                        bottomRecyclerview.smoothScrollToPosition(selectUserList.size() - 1);
                    }
                }
                username = mContactInfo.getUsername();
                contactname = mContactInfo.getContactName();
                phone = mContactInfo.getPhone();
                LOGUtils.LOGE("username = " + username + "   / contactname = " + contactname + "  / phone  = " + phone);
                if (allListDate != null) {
                    for (int i = 0; i < allListDate.size(); i++) {
                        // Contact rows, user difference 3, match by contact name and phone; all
                        // others match by username. The flag is flipped rather than set, so a row
                        // that was false becomes true on the first tap and false again on the
                        // next.
                        if (allListDate.get(i).getUserDifference() == 3) {
                            if (contactname.equals(allListDate.get(i).getContactName()) && phone.equals(allListDate.get(i).getPhone())) {
                                allListDate.get(i).setMe_select(!allListDate.get(i).isMe_select());
                                LOGUtils.LOGE(" 3 === username = " + allListDate.get(i).getUsername() + "   / contactname = " + allListDate.get(i).getContactName() + "  / phone  = " + allListDate.get(i).getPhone());
                            }
                        } else {
                            if (username != null && username.equals(allListDate.get(i).getUsername())) {
                                LOGUtils.LOGE(" u === username = " + allListDate.get(i).getUsername());
                                allListDate.get(i).setMe_select(!allListDate.get(i).isMe_select());
                            }
                        }
                    }
                }
                // One redraw after all the flags are flipped.
                newGroupAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Every branch applies newgroup_icon_create. In add mode it is applied whenever the list is
     * non-null; in create mode only when one or two users are picked, so other counts keep the
     * current background.
     */
    private void setSeleteBackgroud(ArrayList<ContactInfo> selectUserList) {
        if (groupid != null && !groupid.isEmpty()) {
            if (booIdList != null && booIdList.size() > 0) {
                if (selectUserList != null) {
                    sendto.setBackground(getResources().getDrawable(R.drawable.newgroup_icon_create));
                }
            }
        } else {
            if (selectUserList != null) {
                if (selectUserList.size() == 1) {
                    sendto.setBackground(getResources().getDrawable(R.drawable.newgroup_icon_create));
                } else if (selectUserList.size() == 2) {
                    sendto.setBackground(getResources().getDrawable(R.drawable.newgroup_icon_create));
                }
            }
        }
    }

    /**
     * Wraps each pick in a SelectItem, keeping the order; a null or empty list gives an empty
     * Items, which clears the strip.
     */
    @SuppressWarnings("Convert2streamapi")
    private Items setItemsData(List<ContactInfo> selectUserList) {
        Items items = new Items();
        if (selectUserList != null && selectUserList.size() > 0) {
            for (ContactInfo contactInfo :
                    selectUserList) {
                items.add(new SelectItem(contactInfo));
            }
        }
        return items;
    }

    /**
     * Close clears the query and returns to the full list. Send adds the picks to the existing
     * group in add mode. Otherwise it needs at least one pick and opens the new-group-info screen
     * with the picks and the chat room; with nothing picked it only refreshes the button
     * background.
     */
    @OnClick({R.id.iv_search_txt_close, R.id.sendto})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_txt_close:
                if (isAppClick()) {
                    startClick();
                    // Clearing the text also fires afterTextChanged with an empty value, which
                    // hides the search results.
                    etSearchTxt.setText("");
                    ivSearchTxtClose.setVisibility(View.GONE);
                    friendRecyclerview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sendto:
                if (isAppClick()) {
                    startClick();
                    if (groupid != null && !groupid.isEmpty()) {
                        if (booIdList != null && booIdList.size() > 0) {
                            // The add request is made even with no picks, in which case
                            // addMemberToGroup sends empty lists.
                            addMemberToGroup();
                        } else {
                            if (selectUserList != null && selectUserList.size() >= 1) {
                                if (sendChatroon != null && !TextUtils.isEmpty(sendChatroon)) {
                                    LOGUtils.LOGE("sendChatroon==" + sendChatroon);
                                    PageJumpUtil.jumpNewGroupInfoActivity(getActivity(), selectUserList, sendChatroon);
                                } else {
                                    PageJumpUtil.jumpNewGroupInfoActivity(getActivity(), selectUserList, "");
                                }
                            } else {
                                setSeleteBackgroud(selectUserList);
                            }
                        }
                    } else {
                        if (selectUserList != null && selectUserList.size() >= 1) {
                            if (sendChatroon != null && !TextUtils.isEmpty(sendChatroon)) {
                                LOGUtils.LOGE("sendChatroon==" + sendChatroon);
                                PageJumpUtil.jumpNewGroupInfoActivity(getActivity(), selectUserList, sendChatroon);
                            } else {
                                PageJumpUtil.jumpNewGroupInfoActivity(getActivity(), selectUserList, "");
                            }
                        } else {
                            setSeleteBackgroud(selectUserList);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Searches friends of user type 1 on an io thread in three passes: remark name, then nickname
     * for friends the remark missed, then username for the rest. Each friend appears once, and
     * remark matches come first. Query "JO" with A remarked "Joe", B nicknamed "Jon" and C named
     * "jojo" gives A, B, C. The matches are then flagged for add mode and for current picks, and
     * passed to getSearchInvate on the main thread.
     */
    protected void getSearch(final String name) {
        mCompositeDisposable.add(io.reactivex.Observable.fromCallable(new Callable<List<EaseUser>>() {
            @Override
            public List<EaseUser> call() throws Exception {
                List<EaseUser> friendMatches = new ArrayList<>();
                //搜索我的好友
                List<EaseUser> friends = BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
                List<EaseUser> notMatchedByRemark = new ArrayList<EaseUser>();
                for (EaseUser easeUser : friends) {
                    // A null username throws here, and the error consumer silently drops the
                    // whole search.
                    if (easeUser.getRemarkName() != null && easeUser.getRemarkName().toUpperCase().contains(name)) {
                        // Friends of any other type are dropped in both branches, so they never
                        // reach the later passes.
                        if (easeUser.getUserType() == 1) {
                            friendMatches.add(easeUser);
                        }
                    } else {
                        if (easeUser.getUserType() == 1) {
                            notMatchedByRemark.add(easeUser);
                        }
                    }
                }
                List<EaseUser> notMatchedByNickname = new ArrayList<EaseUser>();
                for (EaseUser easeUser : notMatchedByRemark) {
                    if (easeUser.getNickname() != null && easeUser.getNickname().toUpperCase().contains(name)) {
                        if (easeUser.getUserType() == 1) {
                            friendMatches.add(easeUser);
                        }
                    } else {
                        if (easeUser.getUserType() == 1) {
                            notMatchedByNickname.add(easeUser);
                        }
                    }
                }
                for (EaseUser easeUser : notMatchedByNickname) {
                    if (easeUser.getUsername().toUpperCase().contains(name)) {
                        if (easeUser.getUserType() == 1) {
                            friendMatches.add(easeUser);
                        }
                    }
                }
                // In add mode, matches already in the group are flagged noSelect on the EaseUser
                // object itself.
                if (groupid != null && !groupid.isEmpty()) {
                    if (booIdList != null && booIdList.size() > 0) {
                        if (booIdList != null && booIdList.size() > 0) {
                            for (String booid : booIdList) {
                                if (friendMatches != null && friendMatches.size() > 0) {
                                    for (int i = 0; i < friendMatches.size(); i++) {
                                        if (friendMatches.get(i).getBooid().equals(booid)) {
                                            friendMatches.get(i).setNoSelect(true);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                // A match is marked selected when any pick shares its booid.
                if (friendMatches.size() > 0 && selectUserList != null && selectUserList.size() > 0) {
                    for (int i = 0; i < friendMatches.size(); i++) {
                        for (ContactInfo contactInfo :
                                selectUserList) {
                            if (contactInfo.getBooid().equals(friendMatches.get(i).getBooid())) {
                                friendMatches.get(i).setSelect(true);
                            }
                        }
                    }
                }
                return friendMatches;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<EaseUser>>() {
            @Override
            public void accept(List<EaseUser> friendMatches) throws Exception {
                // The friend matches are carried into the contact search and shown together with
                // its results; an error ends the chain with nothing shown.
                getSearchInvate(friendMatches, name);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    /**
     * On an io thread, matches unregistered contacts whose name contains the query and flags those
     * already picked by name and phone; without READ_CONTACTS the list is empty. The main thread
     * then calls showSearch with both lists, and errors are dropped.
     */
    private void getSearchInvate(final List<EaseUser> friendMatches, final String name) {
        mCompositeDisposable.add(io.reactivex.Observable.fromCallable(new Callable<List<InviteMessage>>() {
            @Override
            public List<InviteMessage> call() throws Exception {
                List<InviteMessage> inviteSearch = new ArrayList<>();
                //搜索邀请
                if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {

                    List<InviteMessage> unList = InviteUtil.getInstance().getUnBooContactList7(BooApplication.applicationContext);
                    for (InviteMessage inviteMessage : unList) {
                        if (inviteMessage.getContactName().toUpperCase().contains(name)) {
                            inviteSearch.add(inviteMessage);
                        }
                    }
                    if (inviteSearch.size() > 0 && selectUserList != null && selectUserList.size() > 0) {
                        for (int i = 0; i < inviteSearch.size(); i++) {
                            for (ContactInfo contactInfo :
                                    selectUserList) {
                                if (contactInfo.getContactName().equals(inviteSearch.get(i).getContactName()) && contactInfo.getPhone().equals(inviteSearch.get(i).getPhone())) {
                                    inviteSearch.get(i).setMeSelect(true);
                                }
                            }
                        }
                    }
                }
                return inviteSearch;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<InviteMessage>>() {
            @Override
            public void accept(List<InviteMessage> contactMatches) throws Exception {
                showSearch(friendMatches, contactMatches, name);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));

    }

    /**
     * Rebuilds itemsFriends from scratch: friends first, then contacts converted to EaseUser with
     * type 3. With no matches at all it shows one EmptyItem and leaves the full list as it was;
     * otherwise it hides the full list. The search list is shown in both cases.
     */
    private void showSearch(List<EaseUser> searchs, List<InviteMessage> invite, String name) {
        itemsFriends = new Items();
        LOGUtils.LOGE(" new Group ------ showFriends === " + searchs.size() + " invite size : " + invite.size());
        if (searchs.size() <= 0 && invite.size() <= 0) {
            EmptyItem emptyItem = new EmptyItem(3);
            itemsFriends.add(emptyItem);
        } else {
            friendRecyclerview.setVisibility(View.GONE);
            if (searchs.size() > 0) {
                for (EaseUser easeUser : searchs) {
                    NewSearchItem newSearchItem = new NewSearchItem(easeUser, name);
                    itemsFriends.add(newSearchItem);
                }
            }
            if (invite.size() > 0) {
                for (InviteMessage inviteMessage : invite) {
                    // Contacts are wrapped as EaseUser so one NewSearchItem binder draws both
                    // kinds, and the selected flag carries over from isMeSelect.
                    EaseUser easeUser = new EaseUser(inviteMessage.getUsername());
                    easeUser.setAvatar(inviteMessage.getAvatar());
                    easeUser.setBooid(inviteMessage.getBooid());
                    easeUser.setUserType(3);
                    easeUser.setSelect(inviteMessage.isMeSelect());
                    easeUser.setContact_name((inviteMessage.getContactName()));
                    easeUser.setPhone(inviteMessage.getPhone());
                    easeUser.setMcc(inviteMessage.getMcc());
                    easeUser.setReMsgNumber(inviteMessage.getPhone_relation_ount());
                    NewSearchItem newSearchItem = new NewSearchItem(easeUser, name);
                    itemsFriends.add(newSearchItem);
                }
            }

        }
        searchRecyclerview.setVisibility(View.VISIBLE);
        LOGUtils.LOGE(" new Group ------ showFriends items size === " + itemsFriends.size());
        mMultiTypeAdapter.setItems(itemsFriends);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Registers a keyboard visibility listener on the activity. Opening the keyboard resets the
     * strip's margins to zero, and closing it does the same before unregistering. Each call
     * registers a new listener and overwrites unregistrar, so the close branch unregisters the
     * most recent one.
     */
    private void resetSendMsgRl() {
        unregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (fragmentContainer1 != null && bottomView != null) {
                    if (isOpen) {
                        LOGUtils.LOGE(" KeyboardVisibilityEventListener isOpen= " + isOpen);
                        View decorView = getActivity().getWindow().getDecorView();
                        //获取屏幕的高度
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        //获取开始布局的底部距离
                        int screenHeight = fragmentContainer1.getMeasuredHeight();
                        //软键盘的高度
                        int heightDifference = screenHeight - rect.bottom;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                        LOGUtils.LOGE(" KeyboardVisibilityEventListener heightDifference= " + heightDifference);
                        layoutParams.setMargins(0, 0, 0, 0);
                        bottomView.requestLayout();
                    } else {
                        LOGUtils.LOGE(" KeyboardVisibilityEventListener isOpen= " + isOpen);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        bottomView.requestLayout();
                        unregistrar.unregister();
                    }
                }
            }
        });
    }

    /**
     * Jumps the list to the row whose label equals the touched letter; -1 means the letter has no
     * row, and the list does not move.
     */
    @Override
    public void onTouchingLetterChanged(String str) {
        int position = getPositionForSection(str);
        if (position != -1) {
            friendRecyclerview.setSelection(position);
        }
    }


    /**
     * Labels line up with list rows, so the index found is the row. With labels [null, "A", null,
     * "B"] and section "B", the result is 3. Each label is uppercased before the compare, while
     * the section is compared as given.
     */
    @SuppressLint("DefaultLocale")
    private int getPositionForSection(String section) {
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i) != null) {
                    String sortStr = labels.get(i).toString()
                            .toUpperCase();
                    if (sortStr.equals(section)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Drops nulls, empty strings, repeats and the in-contacts heading from the labels, then hands
     * the remaining letters to the side bar and sizes the side bar to fit them.
     */
    private void setSideBarView(List<String> B) {
        if (B != null && B.size() > 0) {
            List<String> b = new ArrayList<>();
            for (String s : B) {
                if (s == null || s.isEmpty() || b.indexOf(s) != -1 || s.equals(getResources().getString(R.string.s_common_frd_in_contacts))) {
                    //查找没有的字母
                } else {
                    b.add(s);
                }
            }
            String[] toBeStored = b.toArray(new String[b.size()]);
            sideBar.setB(toBeStored);
            ViewGroup.LayoutParams para1 = sideBar.getLayoutParams();
            // Each letter gets (APP_HEIGHT minus 258 dp in pixels) / 27. If that difference is
            // 1350 px, each letter gets 50 px and four letters give 200 px.
            para1.height = (int) (((WopConstant.APP_HEIGHT - DensityUtil.dip2px(getActivity(), 258)) / (27.0F)) * toBeStored.length);
            sideBar.setLayoutParams(para1);
            sideBar.invalidate();
        }
    }


    /**
     * Handles taps on search-result rows. When isSelect() is false the row is selected, otherwise
     * it is deselected. A contact with a non-empty name and phone is built from the local contacts
     * table; any other row is looked up by booid and must pass the isMyFriends gate. Then the
     * matching allListDate rows are flagged, the search row is updated and the strip is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendToSearchEvent(SendToSearchEvent sendToSearchEvent) {
        LOGUtils.LOGE("sendToSearchEvent --- sendToSearchEvent type : " + sendToSearchEvent.getType());
        LOGUtils.LOGE("sendToSearchEvent --- sendToSearchEvent pisition : " + sendToSearchEvent.getPosition());
        LOGUtils.LOGE("sendToSearchEvent --- sendToSearchEvent booid : " + sendToSearchEvent.getBooid());
        LOGUtils.LOGE("sendToSearchEvent --- sendToSearchEvent select : " + sendToSearchEvent.isSelect());
        if (sendToSearchEvent.getType() == SendToSearchEvent.TYPE_C_FRIEND || sendToSearchEvent.getType() == SendToSearchEvent.TYPE_C_INVITE) {
            if (!sendToSearchEvent.isSelect()) {
                String booid = sendToSearchEvent.getBooid();
                String contactname = sendToSearchEvent.getContactName();
                String phone = sendToSearchEvent.getPhoneNumber();
                // Both name and phone must be non-empty to take the contact path; otherwise the
                // booid is used.
                if (!contactname.isEmpty() && !phone.isEmpty()) {
                    LocalContactsInfo localContactsInfo = BoomDBManager.getInstance(getActivity()).getLocalContactsInfoForOne(contactname, phone);
                    ContactInfo mContactInfo = new ContactInfo();
                    mContactInfo.setAvatar(localContactsInfo.getAvater());
                    mContactInfo.setPhone(localContactsInfo.getStr_phone_number());
                    mContactInfo.setContactName(localContactsInfo.getStr_contact_name());
                    mContactInfo.setMe_select(true);
                    mContactInfo.setUserType(3);
                    mContactInfo.setSearch("");
                    mContactInfo.setUserDifference(3);
                    newGroupAdapter.notifyDataSetChanged();
                    selectUserList.add(mContactInfo);
                    setSeleteBackgroud(selectUserList);
                    mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                    mMultiTypeBottomAdapter.notifyDataSetChanged();
                    bottomRecyclerview.smoothScrollToPosition(selectUserList.size() - 1);
                } else {
                    EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    if (easeUser != null) {
                        // The gate check and the added entry are two separate ContactInfo objects
                        // built from the same user.
                        if (isMyFriends(changeEaseUserToContactInfo(easeUser))) {
                            return;
                        }
                        newGroupAdapter.notifyDataSetChanged();
                        selectUserList.add(changeEaseUserToContactInfo(easeUser));
                        setSeleteBackgroud(selectUserList);
                        mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                        mMultiTypeBottomAdapter.notifyDataSetChanged();
                        bottomRecyclerview.smoothScrollToPosition(selectUserList.size() - 1);
                    }
                }
                // Sets the flag rather than flipping it, so repeated events leave the row
                // selected.
                for (int i = 0; i < allListDate.size(); i++) {
                    if (!contactname.isEmpty() && !phone.isEmpty()) {
                        if (contactname.equals(allListDate.get(i).getContactName()) && phone.equals(allListDate.get(i).getPhone())) {
                            allListDate.get(i).setMe_select(true);
                        }
                    } else {
                        if (booid != null && booid.equals(allListDate.get(i).getBooid())) {
                            allListDate.get(i).setMe_select(true);
                        }
                    }
                }
                // Updates the tapped search row at the event's position in itemsFriends.
                setSearchSelect(sendToSearchEvent, true);
                if (bottomView.getVisibility() == View.GONE) {
                    bottomView.setVisibility(View.VISIBLE);
                    BooAnim.getInstance().viewSendToBottomToUpAnimHide(getActivity(), bottomView, new BooAnim.OnBackAnimUpListListener() {
                        @Override
                        public void onBack() {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
                            layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 70);
                            rvContactView.setLayoutParams(layoutParams);
                        }
                    });
                }
                // Starts the keyboard listener that resets the strip margins.
                resetSendMsgRl();
            } else {
                // On the deselect path the search row is cleared first; then picks and list rows
                // matching by name and phone, or by booid, are cleared.
                setSearchSelect(sendToSearchEvent, false);
                String booid = sendToSearchEvent.getBooid();
                String contactname = sendToSearchEvent.getContactName();
                String phone = sendToSearchEvent.getPhoneNumber();
                for (int i = 0; i < selectUserList.size(); i++) {
                    if (!contactname.isEmpty() && !phone.isEmpty()) {
                        if (contactname.equals(selectUserList.get(i).getContactName()) && phone.equals(selectUserList.get(i).getPhone())) {
                            selectUserList.remove(i);
                        }
                    } else {
                        if (booid != null && booid.equals(selectUserList.get(i).getBooid())) {
                            selectUserList.remove(i);
                        }
                    }
                }
                for (int i = 0; i < allListDate.size(); i++) {
                    if (!contactname.isEmpty() && !phone.isEmpty()) {
                        if (contactname.equals(allListDate.get(i).getContactName()) && phone.equals(allListDate.get(i).getPhone())) {
                            allListDate.get(i).setMe_select(false);
                        }
                    } else {
                        if (booid != null && booid.equals(allListDate.get(i).getBooid())) {
                            allListDate.get(i).setMe_select(false);
                        }
                    }
                }
                newGroupAdapter.notifyDataSetChanged();
                // When no picks remain the strip slides away; otherwise it is refilled and
                // scrolled to its last item.
                if (selectUserList.size() == 0) {
                    mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                    mMultiTypeBottomAdapter.notifyDataSetChanged();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    rvContactView.setLayoutParams(layoutParams);
                    BooAnim.getInstance().viewUpToSendToBottomAnimHide(getActivity(), bottomView, new BooAnim.OnBackAnimListListener() {
                        @Override
                        public void onBack() {
                            bottomView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    setSeleteBackgroud(selectUserList);
                    mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                    mMultiTypeBottomAdapter.notifyDataSetChanged();
                    bottomRecyclerview.smoothScrollToPosition(selectUserList.size() - 1);
                }
            }
        }
    }

    /**
     * Turns a contact invite event into a synthetic row and sends it through the normal click
     * toggle. The row has no booid or username, so the username comparison later in the toggle
     * skips it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendToContactEvent(SendToInviteEvent sendToEvent) {
        LOGUtils.LOGE("setSendToContactEvent --- TYPE_CONTACT");
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setContactName(sendToEvent.getContactName());
        contactInfo.setPhone(sendToEvent.getPhoneNumber());
        contactInfo.setMcc(sendToEvent.getMcc());
        contactInfo.setUserType(3);
        onClickAdapterItem(contactInfo);
    }

    /**
     * Casts the item at the event position to NewSearchItem, so that position must hold one in the
     * current itemsFriends. The flag is set on the shared EaseUser, and a fresh Items copy is then
     * handed to the adapter.
     */
    private void setSearchSelect(SendToSearchEvent sendToSearchEvent, boolean selectboolean) {
        NewSearchItem searchItem = (NewSearchItem) itemsFriends.get(sendToSearchEvent.getPosition());
        searchItem.easeUser.setSelect(selectboolean);
        itemsFriends.set(sendToSearchEvent.getPosition(), searchItem);
        Items itemsall = new Items();
        itemsall.addAll(itemsFriends);
        mMultiTypeAdapter.setItems(itemsall);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new friend row, user difference 2, from a user record: the remark name becomes the
     * contact name, the search string is empty and me_select is false. Each call returns a new
     * object.
     */
    private ContactInfo changeEaseUserToContactInfo(EaseUser easeUser) {
        ContactInfo mContactInfo = new ContactInfo();
        mContactInfo.setAvatar(easeUser.getAvatar());
        mContactInfo.setBooid(easeUser.getBooid());
        mContactInfo.setContactName(easeUser.getRemarkName());
        mContactInfo.setMe_select(false);
        mContactInfo.setUserType(easeUser.getUserType());
        mContactInfo.setNickname(easeUser.getNickname());
        mContactInfo.setUsername(easeUser.getUsername());
        mContactInfo.setSearch("");
        mContactInfo.setUserDifference(2);
        mContactInfo.setInitialLetter(easeUser.getInitialLetter());
        return mContactInfo;
    }


    /**
     * Handles removing a pick from the strip. It removes matching picks, clears matching list
     * flags and reruns the current search, then refreshes the strip and the button background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendToBottomEvent(BottomEvent bottomEvent) {
        LOGUtils.LOGE("setSendToBottomEvent --- setSendToBottomEvent");
        String booid = bottomEvent.getBooid();
        String contactname = bottomEvent.getContactName();
        String phone = bottomEvent.getPhone();
        for (int i = 0; i < selectUserList.size(); i++) {
            if (!contactname.isEmpty() && !phone.isEmpty()) {
                if (contactname.equals(selectUserList.get(i).getContactName()) && phone.equals(selectUserList.get(i).getPhone())) {
                    selectUserList.remove(i);
                }
            } else {
                if (booid != null && booid.equals(selectUserList.get(i).getBooid())) {
                    selectUserList.remove(i);
                }
            }
        }
        for (int i = 0; i < allListDate.size(); i++) {
            if (!contactname.isEmpty() && !phone.isEmpty()) {
                if (contactname.equals(allListDate.get(i).getContactName()) && phone.equals(allListDate.get(i).getPhone())) {
                    allListDate.get(i).setMe_select(false);
                }
            } else {
                if (booid != null && booid.equals(allListDate.get(i).getBooid())) {
                    allListDate.get(i).setMe_select(false);
                }
            }
        }
        newGroupAdapter.notifyDataSetChanged();
        // getSearch recomputes the search rows' selected flags from selectUserList, so rerunning
        // it shows the removal.
        String txt = etSearchTxt.getText().toString().toUpperCase();
        if (txt.length() > 0) {
            getSearch(txt);
        }
        if (selectUserList.size() == 0) {
            mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
            mMultiTypeBottomAdapter.notifyDataSetChanged();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            rvContactView.setLayoutParams(layoutParams);
            BooAnim.getInstance().viewUpToSendToBottomAnimHide(getActivity(), bottomView, new BooAnim.OnBackAnimListListener() {
                @Override
                public void onBack() {
                    bottomView.setVisibility(View.GONE);
                }
            });
        } else {
            mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
            mMultiTypeBottomAdapter.notifyDataSetChanged();
            bottomRecyclerview.smoothScrollToPosition(selectUserList.size() - 1);
        }
        if (selectUserList != null) {
            setSeleteBackgroud(selectUserList);
        }
    }


    /**
     * Splits the picks by user difference: 3 goes to phone-contact invites, anything else to
     * registered users. Friend X with contacts P and Q give booIds [X], one map {P.phone: P.name,
     * Q.phone: Q.name} and an mcc list [P.mcc, Q.mcc]. Any invite sends everything through
     * setAddInviteGroup; otherwise addToGroup runs with needInvate true.
     */
    private void addMemberToGroup() {
        String[] booIdArray = new String[1024];
        List<ContactInfo> selectContactInfos = selectUserList;
        List<ContactInfo> selectBooids = new ArrayList<>();
        List<ContactInfo> selectInvites = new ArrayList<>();
        if (selectContactInfos != null && selectContactInfos.size() > 0) {
            for (int i = 0; i < selectContactInfos.size(); i++) {
                if (selectContactInfos.get(i).getUserDifference() == 3) {
                    selectInvites.add(selectContactInfos.get(i));
                } else {
                    selectBooids.add(selectContactInfos.get(i));
                }
            }
        }
        if (selectBooids != null && selectBooids.size() > 0) {
            for (int i = 0; i < selectBooids.size(); i++) {
                ContactInfo mContactInfo = selectBooids.get(i);
                booIdArray[i] = mContactInfo.getBooid();
                // One add_to_group analytics event is logged for each registered user picked.
                FlurryManagement.getInstance(getActivity()).addFlurryEvent("add_to_group", "", "");
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> stringMap = new HashMap<>();
        List<String> mContactsList = new ArrayList<>();
        if (selectInvites.size() > 0) {
            for (int m = 0; m < selectInvites.size(); m++) {
                // Phone numbers are the keys, so two picks with the same phone leave only the
                // later name in the map.
                stringMap.put(selectInvites.get(m).getPhone(), selectInvites.get(m).getContactName());
                mContactsList.add(selectInvites.get(m).getMcc());
            }
            list.add(stringMap);
        }
        ArrayList<String> booIds = new ArrayList<>();
        if (selectBooids != null && selectBooids.size() > 0) {
            for (ContactInfo mContactInfo : selectBooids) {
                booIds.add(mContactInfo.getBooid());
            }
        }
        if (selectInvites.size() > 0) {
            setAddInviteGroup(selectBooids, booIds, list, mContactsList, selectInvites);
        } else {
            addToGroup(selectInvites, selectBooids, booIds, true);
        }
    }

    /**
     * Builds one SMS text, appends the link after a space and sends it to each invitee, choosing
     * the template by count. One invitee gets the sender's name only; two or three get the sender
     * plus the first two contact names; four or more get the sender plus the first three. The
     * sender is the registered nickname, or the username when the nickname is empty. It ends by
     * posting the IM system message for the invitees.
     */
    private void sendtoInvate(Context mContext, List<ContactInfo> selectInvite, String groupId, String url) {
        String userName;
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())) {
            userName = PreferenceManager.getInstance().getRegisterNickname();
        } else {
            userName = PreferenceManager.getInstance().getRegisterUsername();
        }
        if (selectInvite != null && selectInvite.size() > 0) {
            String smsText, sms;
            if (selectInvite.size() == 1) {
                smsText = mContext.getResources().getString(R.string.s_var_1_grp_sms);
                sms = String.format(smsText, userName) + " " + url;
                EMSendUtil.sendServiceSms(mContext, selectInvite.get(0).getPhone(), selectInvite.get(0).getMcc(), sms);
            } else if (selectInvite.size() == 2) {
                smsText = mContext.getResources().getString(R.string.s_var_less_3_grp_sms);
                String userName1 = selectInvite.get(0).getContactName();
                String userName2 = selectInvite.get(1).getContactName();
                sms = String.format(smsText, userName, userName1, userName2) + " " + url;
                for (int i = 0; i < selectInvite.size(); i++) {
                    EMSendUtil.sendServiceSms(mContext, selectInvite.get(i).getPhone(), selectInvite.get(i).getMcc(), sms);
                }
            } else if (selectInvite.size() == 3) {
                smsText = mContext.getResources().getString(R.string.s_var_less_3_grp_sms);
                String userName1 = selectInvite.get(0).getContactName();
                String userName2 = selectInvite.get(1).getContactName();
                sms = String.format(smsText, userName, userName1, userName2) + " " + url;
                for (int i = 0; i < selectInvite.size(); i++) {
                    EMSendUtil.sendServiceSms(mContext, selectInvite.get(i).getPhone(), selectInvite.get(i).getMcc(), sms);
                }
            } else if (selectInvite.size() > 3) {
                smsText = mContext.getResources().getString(R.string.s_var_more_3_grp_sms);
                String userName1 = selectInvite.get(0).getContactName();
                String userName2 = selectInvite.get(1).getContactName();
                String userName3 = selectInvite.get(2).getContactName();
                sms = String.format(smsText, userName, userName1, userName2, userName3) + " " + url;
                for (int i = 0; i < selectInvite.size(); i++) {
                    EMSendUtil.sendServiceSms(mContext, selectInvite.get(i).getPhone(), selectInvite.get(i).getMcc(), sms);
                }
            }
            setIMGroupMessage(groupId, selectInvite);
        }
    }

    /**
     * Posts a system message to room "group_chat_" plus the group id, passing 107 and a Gson JSON
     * array of {booid, name} for each invitee. The message id is the user's booid followed by the
     * current millisecond time, so booid "u1" at time 123 gives "u1123".
     */
    @SuppressLint("CheckResult")
    private void setIMGroupMessage(String groupId, List<ContactInfo> selectInvite) {
        String roomId = "group_chat_" + groupId;
        List<HashMap> toList = new ArrayList<>();
        for (ContactInfo contactInfo : selectInvite) {
            HashMap toHashMap = new HashMap();
            toHashMap.put("booid", contactInfo.getBooid());
            toHashMap.put("name", contactInfo.getContactName());
            toList.add(toHashMap);
        }
        long timeStamp = System.currentTimeMillis();
        String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
        Gson gson = new Gson();
        ChatIMSysSend.newInstance().createNewSysMsg(roomId, groupId, msgid, timeStamp, "", gson.toJson(toList), 107, true);
    }

    /**
     * Adds users and contacts in one request. It only runs when logged in and
     * isNetworkAvailable() returns true. Users are saved locally as group members before the
     * result code is checked.
     */
    @SuppressLint("CheckResult")
    private void setAddInviteGroup(final List<ContactInfo> selectBooids, final ArrayList<String> booIds, List<Map<String, String>> list, List<String> mContactsList, final List<ContactInfo> selectInvite) {
        try {
            AddToGroupInviteBean mAddToGroupBean = new AddToGroupInviteBean();
            mAddToGroupBean.setBoo_ids(booIds);
            // Only the first invitee's mcc is sent; this method is called only when there is at
            // least one invitee, so index 0 exists.
            mAddToGroupBean.setContact_mcc(mContactsList.get(0));
            mAddToGroupBean.setContact_info(list);
            mAddToGroupBean.setContact_checked(true);
            if (PreferenceManager.getInstance().getLoginState()) {
                if (isNetworkAvailable()) {
                    showKPLoading();
                    // The request runs on an io thread, and its result is handled on the main
                    // thread.
                    GroupApiService.getInstance().getGroupApi().addGroupInviteMembers(groupid, mAddToGroupBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AddGroupSuccessInfo>() {
                        @Override
                        public void accept(final AddGroupSuccessInfo codeInfo) throws Exception {
                            final ArrayList<String> quotedBooIds = new ArrayList<>();
                            // The invitee system message is posted before the response code is
                            // checked.
                            setIMGroupMessage(groupid, selectInvite);
                            if (selectBooids != null && selectBooids.size() > 0) {
                                for (ContactInfo mContactInfo : selectBooids) {
                                    EaseUser mEaseUser = BoomDBManager.getInstance(getActivity()).getUserInfo(mContactInfo.getBooid());
                                    GroupMember mGroupMember = new GroupMember();
                                    String remarkname = "";
                                    String booname = "";
                                    mGroupMember.setBeInContacts(true);
                                    mGroupMember.setInMyContacts(true);
                                    mGroupMember.setFollowed(true);
                                    String username = mContactInfo.getUsername();
                                    String nickname = mContactInfo.getNickname();
                                    mGroupMember.setUsername(username);
                                    mGroupMember.setImid(mContactInfo.getBooid());
                                    mGroupMember.setAvatar(mContactInfo.getAvatar());
                                    mGroupMember.setNickname(nickname);
                                    mGroupMember.setFollower(true);
                                    mGroupMember.setGroupId(groupid);
                                    mGroupMember.setDeleted(false);
                                    mGroupMember.setBeDeleted(false);
                                    mGroupMember.setBooid(mEaseUser.getBooid());
                                    mGroupMember.setFriend(true);
                                    mGroupMember.setInMyContacts(true);
                                    mGroupMember.setBeInContacts(true);
                                    mGroupMember.setMsg_time(System.currentTimeMillis() + "");
                                    mGroupMember.setJoin_time(System.currentTimeMillis() + "");
                                    mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADDED);
                                    if (mEaseUser != null) {
                                        remarkname = mEaseUser.getRemarkName();
                                        mGroupMember.setRemarkName(remarkname);
                                    }
                                    if (remarkname != null && !remarkname.isEmpty()) {
                                        booname = remarkname;
                                    } else if (nickname != null && !nickname.isEmpty()) {
                                        booname = nickname;
                                    } else if (username != null && !username.isEmpty()) {
                                        booname = username;
                                    }
                                    mGroupMember.setBooname(booname);
                                    BoomDBManager.getInstance(getActivity()).saveGroupMemeber(mGroupMember);
                                    // quotedBooIds is local to this callback, and each id is wrapped
                                    // in quotes; it is not sent anywhere.
                                    quotedBooIds.add("\"" + mContactInfo.getBooid() + "\"");
                                }
                                // Code "3001" shows the banned-users dialog with getBan(), and
                                // "20010" shows the blocked-users dialog with getBlocks(). Other
                                // codes post a system message from the current user to the added
                                // users and close the activity.
                                if (codeInfo.getData().getCode().equals("3001")) {
                                    showFollowUserDisableDialog(BooApplication.applicationContext.getResources().getString(R.string.s_users_ban_join), codeInfo.getData().getBan());
                                } else if (codeInfo.getData().getCode().equals("20010")) {
                                    showFollowUserDisableDialog(BooApplication.applicationContext.getResources().getString(R.string.s_var_block_join), codeInfo.getData().getBlocks());
                                } else if (!codeInfo.getData().getCode().equals("3001")) {
                                    List<HashMap> fromList = new ArrayList<>();
                                    HashMap fromHashMap = new HashMap();
                                    fromHashMap.put("booid", PreferenceManager.getInstance().getRegisterBooId());
                                    String nickName = PreferenceManager.getInstance().getRegisterNickname();
                                    String userName = PreferenceManager.getInstance().getRegisterUsername();
                                    if (!TextUtils.isEmpty(nickName)) {
                                        fromHashMap.put("name", nickName);
                                    } else {
                                        fromHashMap.put("name", userName);
                                    }
                                    fromList.add(fromHashMap);
                                    List<HashMap> toList = new ArrayList<>();
                                    for (ContactInfo contactInfo : selectBooids) {
                                        HashMap toHashMap = new HashMap();
                                        toHashMap.put("booid", contactInfo.getBooid());
                                        // Nickname, falling back to the username when the nickname
                                        // is empty.
                                        toHashMap.put("name", !TextUtils.isEmpty(contactInfo.getNickname()) ? contactInfo.getNickname() : contactInfo.getUsername());
                                        toList.add(toHashMap);
                                    }
                                    Gson gson = new Gson();
                                    ChatIMSysSend.newInstance().sendSysMsg(gson.toJson(fromList), gson.toJson(toList), groupid, UserType.GROUP.getValue(), 101);
                                    ((NewGroupActivity) getActivity()).finishView();
                                }
                            } else {
                                ((NewGroupActivity) getActivity()).finishView();
                            }
                            // The loading indicator is hidden after every success path.
                            hideKPLoading();
                        }
                    }, new BooException() {
                        // HTTP failures are read from the error body: a full group shows the
                        // capacity dialog, two other server messages show toasts, and anything
                        // else goes to ExceptionHandler. Non-HTTP errors only hide the loading
                        // indicator.
                        @Override
                        protected void handleException(Throwable e) {
                            hideKPLoading();
                            if (e instanceof HttpException) {
                                if (!isNetworkAvailable()) {
                                    ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                                }
                                hideKPLoading();
                                HttpException httpException = (HttpException) e;
                                try {
                                    String errorBody = httpException.response().errorBody().string();
                                    AddGroupErrorData addGroupErrorData = JSON.parseObject(errorBody, AddGroupErrorData.class);
                                    String code = addGroupErrorData.getMsg();
                                    // The server's msg text is compared after trimming, and any
                                    // other wording falls through to ExceptionHandler.
                                    if (code != null && code.trim().equals("Group Members Max Limit 50!")) {
                                        maxGroupMemberDialog();
                                    } else if (code != null && code.trim().equals("User Is Not In This Group")) {
                                        ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_removed_from_grp));
                                    } else if (code != null && code.trim().equals("Group Manager Forbidden Invite!")) {
                                        ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_invite_code_revoked));
                                    }else {
                                        ExceptionHandler.handException(e,getActivity());
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Anything thrown while building or sending the request ends in the failed-add dialog.
            e.printStackTrace();
            hideKPLoading();
            DialogUtil.getInstance(getActivity()).failedAdd(getActivity());
        }
    }

    /**
     * Adds only registered users. When needInvate is false, contacts also get SMS invites using
     * the returned link. It only runs when logged in and isNetworkAvailable() returns true.
     */
    @SuppressLint("CheckResult")
    private void addToGroup(final List<ContactInfo> selectInvites, final List<ContactInfo> selectBooids, List<String> booIds, final boolean needInvate) {
        try {
            AddToGroupBean mAddToGroupBean = new AddToGroupBean();
            mAddToGroupBean.setBoo_ids(booIds);
            // contact_checked is false when needInvate is true and true otherwise;
            // addMemberToGroup passes true.
            if (needInvate) {
                mAddToGroupBean.setContact_checked(false);
            } else {
                mAddToGroupBean.setContact_checked(true);
            }
            if (PreferenceManager.getInstance().getLoginState()) {
                if (isNetworkAvailable()) {
                    showKPLoading();
                    GroupApiService.getInstance().getGroupApi().addGroupMembers(groupid, mAddToGroupBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AddGroupSuccessInfo>() {
                        @Override
                        public void accept(final AddGroupSuccessInfo codeInfo) throws Exception {
                            // "3001" and "20010" show the same dialogs as in setAddInviteGroup,
                            // "20012" shows the group-missing toast, and any other code counts as
                            // success.
                            if (codeInfo.getData().getCode().equals("3001")) {
                                hideKPLoading();
                                showFollowUserDisableDialog(BooApplication.applicationContext.getResources().getString(R.string.s_users_ban_join), codeInfo.getData().getBan());
                            } else if (codeInfo.getData().getCode().equals("20010")) {
                                hideKPLoading();
                                showFollowUserDisableDialog(BooApplication.applicationContext.getResources().getString(R.string.s_var_block_join), codeInfo.getData().getBlocks());
                            } else if (codeInfo.getData().getCode().equals("20012")) {
                                ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_pub_grp_not_exists));
                            } else {
                                // Invitees get SMS invites only when needInvate is false, using
                                // the invite link from the response.
                                if (!needInvate) {
                                    sendtoInvate(getActivity(), selectInvites, groupid, codeInfo.getData().getInvite_link());
                                }
                                if (selectBooids != null && selectBooids.size() > 0) {
                                    for (ContactInfo mContactInfo : selectBooids) {
                                        EaseUser mEaseUser = BoomDBManager.getInstance(getActivity()).getUserInfo(mContactInfo.getBooid());
                                        GroupMember mGroupMember = new GroupMember();
                                        String remarkname = "";
                                        String booname = "";
                                        mGroupMember.setBeInContacts(true);
                                        mGroupMember.setInMyContacts(true);
                                        mGroupMember.setFollowed(true);
                                        String username = mContactInfo.getUsername();
                                        String nickname = mContactInfo.getNickname();
                                        mGroupMember.setUsername(username);
                                        mGroupMember.setImid(mContactInfo.getBooid());
                                        mGroupMember.setAvatar(mContactInfo.getAvatar());
                                        mGroupMember.setNickname(nickname);
                                        mGroupMember.setFollower(true);
                                        mGroupMember.setGroupId(groupid);
                                        mGroupMember.setDeleted(false);
                                        mGroupMember.setBeDeleted(false);
                                        mGroupMember.setBooid(mEaseUser.getBooid());
                                        mGroupMember.setFriend(true);
                                        mGroupMember.setInMyContacts(true);
                                        mGroupMember.setBeInContacts(true);
                                        mGroupMember.setMsg_time(System.currentTimeMillis() + "");
                                        mGroupMember.setRemarkName(mEaseUser.getRemarkName());
                                        mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADDED);
                                        if (mEaseUser != null) {
                                            remarkname = mEaseUser.getRemarkName();
                                            mGroupMember.setRemarkName(remarkname);
                                        }
                                        if (remarkname != null && !remarkname.isEmpty()) {
                                            booname = remarkname;
                                        } else if (nickname != null && !nickname.isEmpty()) {
                                            booname = nickname;
                                        } else if (username != null && !username.isEmpty()) {
                                            booname = username;
                                        }
                                        mGroupMember.setBooname(booname);
                                        BoomDBManager.getInstance(getActivity()).saveGroupMemeber(mGroupMember);
                                    }
                                    List<HashMap> fromList = new ArrayList<>();
                                    HashMap fromHashMap = new HashMap();
                                    fromHashMap.put("booid", PreferenceManager.getInstance().getRegisterBooId());
                                    String nickName = PreferenceManager.getInstance().getRegisterNickname();
                                    String userName = PreferenceManager.getInstance().getRegisterUsername();
                                    if (!TextUtils.isEmpty(nickName)) {
                                        fromHashMap.put("name", nickName);
                                    } else {
                                        fromHashMap.put("name", userName);
                                    }
                                    fromList.add(fromHashMap);
                                    List<HashMap> toList = new ArrayList<>();
                                    for (ContactInfo contactInfo : selectBooids) {
                                        HashMap toHashMap = new HashMap();
                                        toHashMap.put("booid", contactInfo.getBooid());
                                        toHashMap.put("name", !TextUtils.isEmpty(contactInfo.getNickname()) ? contactInfo.getNickname() : contactInfo.getUsername());
                                        toList.add(toHashMap);
                                    }
                                    Gson gson = new Gson();
                                    ChatIMSysSend.newInstance().sendSysMsg(gson.toJson(fromList), gson.toJson(toList), groupid, UserType.GROUP.getValue(), 101);
                                }
                                // On success the loading indicator is hidden and then the activity
                                // is closed.
                                hideKPLoading();
                                ((NewGroupActivity) getActivity()).finishView();
                            }
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable e) {
                            hideKPLoading();
                            if (e instanceof HttpException) {
                                if (!isNetworkAvailable()) {
                                    ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                                }
                                hideKPLoading();
                                HttpException httpException = (HttpException) e;
                                try {
                                    String errorBody = httpException.response().errorBody().string();
                                    AddGroupErrorData addGroupErrorData = JSON.parseObject(errorBody, AddGroupErrorData.class);
                                    String code = addGroupErrorData.getMsg();
                                    if (code != null && code.trim().equals("Group Members Max Limit 50!")) {
                                        maxGroupMemberDialog();
                                    } else if (code != null && code.trim().equals("User Is Not In This Group")) {
                                        ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_removed_from_grp));
                                    } else if (code != null && code.trim().equals("Group Manager Forbidden Invite!")) {
                                        ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_invite_code_revoked));
                                    } else {
                                        ExceptionHandler.handException(e, getActivity());
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    // Logged in but offline shows a toast and sends no request; logged out does
                    // nothing.
                    ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideKPLoading();
            DialogUtil.getInstance(getActivity()).failedAdd(getActivity());
        }
    }

    /**
     * Presenter callbacks that this screen leaves empty.
     */
    @Override
    public void removeFriendResult() {

    }

    @Override
    public void addFriendRequstError(Throwable throwable) {
    }


    /**
     * Shown when the server reports the member limit; its button callbacks do nothing here.
     */
    private void maxGroupMemberDialog() {
        String title = getResources().getString(R.string.s_full_house);
        String content = getResources().getString(R.string.s_group_16_booers);
        String button = getResources().getString(R.string.s_common_ok);
        DialogTypeBase1 mDialogTypeBase1 = new DialogTypeBase1(getActivity(), false, -1, title, content,
                null, getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED, button,
                DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeBase1.show();
    }


    /**
     * Posting puts the scroll on the main-thread queue to run after the current callback returns,
     * and it scrolls to the adapter's last row.
     */
    private void scrollMyListViewToBottom() {
        friendRecyclerview.post(new Runnable() {
            @Override
            public void run() {
                friendRecyclerview.smoothScrollToPosition(newGroupAdapter.getCount() - 1);
            }
        });
    }


    /**
     * Removes the stored contact rows from allListDate and redraws; contactsListDate itself is
     * kept, so rushLoadContact can still find those rows.
     */
    public void hideContact() {
        allListDate.removeAll(contactsListDate);
        newGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the contact rows only when the network is available and the static isThisContact
     * flag is set. The flag is cleared and the contacts are read on an io thread. On the main
     * thread the old contact rows are then removed from allListDate and the new ones appended, and
     * the adapter is created or refreshed as in getDate.
     */
    @SuppressLint("CheckResult")
    public void rushLoadContact() {
        if (isNetworkAvailable()) {
            if (isThisContact) {
                final ArrayList<ContactInfo> reloadedContacts = new ArrayList<ContactInfo>();
                io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> e) throws Exception {
                        isThisContact = false;
                        reloadedContacts.addAll(getContactData());
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The old rows must be removed before contactsListDate is replaced,
                        // because removeAll needs the previous list to find them.
                        allListDate.removeAll(contactsListDate);
                        contactsListDate = reloadedContacts;
                        allListDate.addAll(contactsListDate);
                        if (allListDate != null && allListDate.size() > 0) {
                            newGroupHave.setVisibility(View.VISIBLE);
                            friendRecyclerview.setVisibility(View.VISIBLE);
                            if (newGroupAdapter == null) {
                                newGroupAdapter = new NewGroupAdapter(getActivity());
                                newGroupAdapter.setData(allListDate);
                                friendRecyclerview.setAdapter(newGroupAdapter);
                            } else {
                                newGroupAdapter.setData(allListDate);
                                newGroupAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String title = AbFileUtil.readFileToAssets(getActivity(), "word.json", "text10");
                            newGroupNoFriends.setText(title);
                            newGroupNoFriends.setVisibility(View.VISIBLE);
                            newGroupHave.setVisibility(View.GONE);
                            friendRecyclerview.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing for a null or empty id list. Otherwise it shows the looked-up names joined by
     * commas. Confirming clears those users from the picks, the list flags and the search rows on
     * an io thread, then redraws on the main thread.
     */
    @SuppressLint("CheckResult")
    private void showFollowUserDisableDialog(String title, final List<String> booIds) {
        if (booIds == null || booIds.size() == 0) {
            return;
        }
        StringBuilder content = new StringBuilder();
        if (booIds.size() == 1) {
            content.append(UserManager.getInstance().getBooName(booIds.get(0)));
        } else {
            for (String booId : booIds) {
                content.append(UserManager.getInstance().getBooName(booId));
                // A comma follows each name unless that id's first index is the last position, so
                // ids [a, b, c] give "A,B,C", with A, B and C the names looked up for each id.
                if (booIds.indexOf(booId) != booIds.size() - 1) {
                    content.append(",");
                }
            }
        }
        getResources().getString(R.string.s_common_ok);
        FollowUserDisableDialog dialog = new FollowUserDisableDialog(getActivity(), title, content.toString());
        dialog.addListener(new FollowUserDisableDialog.OnListener() {
            @Override
            public void onClick() {
                showKPLoading();
                Observable.just("")
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (allListDate != null) {
                                    for (int i = 0; i < allListDate.size(); i ++ ) {
                                        if (booIds.contains(allListDate.get(i).getBooid())) {
                                            allListDate.get(i).setMe_select(false);
                                            if (selectUserList != null) {
                                                selectUserList.remove(allListDate.get(i));
                                            }
                                        }
                                    }
                                }
                                if (itemsFriends != null) {
                                    for (int i = 0; i < itemsFriends.size(); i++) {
                                        // Only NewSearchItem rows are checked; an EmptyItem in
                                        // the results is skipped.
                                        if (!(itemsFriends.get(i) instanceof NewSearchItem)) {
                                            continue;
                                        }
                                        NewSearchItem searchItem = (NewSearchItem) itemsFriends.get(i);
                                        if (booIds.contains(searchItem.easeUser.getBooid())) {
                                            if (selectUserList != null) {
                                                selectUserList.remove(changeEaseUserToContactInfo(searchItem.easeUser));
                                            }
                                            searchItem.easeUser.setSelect(false);
                                            itemsFriends.set(i, searchItem);
                                        }
                                    }
                                }
                                // The final filter by booid drops any remaining pick for a listed
                                // user, even one that is a different object from the list row.
                                ArrayList<ContactInfo> newSelectUsers = new ArrayList<>();
                                for (ContactInfo contactInfo : selectUserList) {
                                    if (!booIds.contains(contactInfo.getBooid())) {
                                        newSelectUsers.add(contactInfo);
                                    }
                                }
                                // The field now points at a new list, and the strip and later
                                // handlers read this one.
                                selectUserList = newSelectUsers;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Redraws the list, the search results when there are any, and the
                                // strip; the strip slides away only when no picks remain.
                                newGroupAdapter.notifyDataSetChanged();
                                if (mMultiTypeAdapter != null && itemsFriends != null && itemsFriends.size() > 0) {
                                    mMultiTypeAdapter.setItems(itemsFriends);
                                    mMultiTypeAdapter.notifyDataSetChanged();
                                }
                                mMultiTypeBottomAdapter.setItems(setItemsData(selectUserList));
                                mMultiTypeBottomAdapter.notifyDataSetChanged();
                                if (selectUserList.size() == 0) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContactView.getLayoutParams();
                                    layoutParams.bottomMargin = 0;
                                    rvContactView.setLayoutParams(layoutParams);
                                    BooAnim.getInstance().viewUpToSendToBottomAnimHide(getActivity(), bottomView,
                                            new BooAnim.OnBackAnimListListener() {
                                                @Override
                                                public void onBack() {
                                                    bottomView.setVisibility(View.GONE);
                                                }
                                            });
                                }
                                hideKPLoading();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        });
        dialog.show();
    }
}
