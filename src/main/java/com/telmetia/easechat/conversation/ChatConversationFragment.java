/*
 * Shows the chat conversation list in an EasyRecyclerView and serves as the View half of
 * ChatConversationContract. onActivityCreated builds a ChatConversationPresenter and passes it the
 * mime type, mini sub type and mini id, so those must be set first. onStart starts the presenter
 * and onStop stops it. The presenter hands over lists through showContent, which redraws at once,
 * or refreshUI, which batches redraws through a Handler and a set of timestamps. Public add/remove
 * methods attach optional header and footer rows. Item clicks read the conversation's stored type
 * from ChatDBManager to pick the screen to open, and long clicks open a delete/block dialog.
 */
package com.telmetia.easechat.conversation;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.BlockUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.dialog.DeleteConversationDialog;
import com.telmetia.easechat.dialog.RemoveContactDialog;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.minisites.MiniRepository;
import com.telmetia.easechat.net.PublicGroupNoticeService;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.objectbox.PublicGroupNotice;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.game2.activity.GameListAllActivity;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.setting.dialog.RemoveBlockDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天首页会话列表
 */
public class ChatConversationFragment extends BaseFragment implements ChatConversationContract.View {

    /**
     * Prefix for every Logger message written by this fragment.
     */
    private String TAG = ChatConversationFragment.class.getSimpleName();
    /**
     * Bound by ButterKnife.bind in onCreateView, so it is null until the view exists.
     */
    @BindView(R.id.recyclerview)
    EasyRecyclerView recyclerView;
    /**
     * Created once, in onActivityCreated or setRecyclerAdapterWhenISNull. Later calls keep the
     * same instance, so data and header/footer rows survive repeated onActivityCreated calls.
     */
    private ChatConversationAdapter adapter;
    /**
     * Each of these fields holds the ItemView currently attached as a header or footer, so the
     * matching remove method can detach that same object. Null means the row is not attached.
     */
    private RecyclerArrayAdapter.ItemView nearByItemView;
    private RecyclerArrayAdapter.ItemView noLocationItemView;
    private RecyclerArrayAdapter.ItemView noNotifiItemView;
    private RecyclerArrayAdapter.ItemView suggesstionView;
    private RecyclerArrayAdapter.ItemView addContactView;
    private RecyclerArrayAdapter.ItemView noNetItemView;
    private RecyclerArrayAdapter.ItemView emptyItemView;
    /**
     * Unlike the other row fields, removeChatAudoRemoveView does not null this one, so refreshView
     * can reattach the same instance.
     */
    private RecyclerArrayAdapter.ItemView autoChatRemoveView;
    private RecyclerArrayAdapter.ItemView miniNotifyItemView;
    /**
     * Passed to the presenter in onActivityCreated and to jumpChatRoomActivity for MINI_CHAT
     * clicks. For the presenter to get it, the value must be set before onActivityCreated.
     */
    private String miniId;
    private ChatConversationContract.Presenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Overwritten from the "mime_type" argument in onActivityCreated whenever arguments exist.
     * Compared with NEARBYUSER_CHAT to hide the empty image and to add the auto-remove footer.
     */
    private int converMimeType;
    /**
     * Text for the empty row. When it is null or empty, the text from the layout stays.
     */
    private String emptyString;
    /**
     * Reaches the presenter only in onActivityCreated, so later calls to setMiniSubType do not
     * change the presenter.
     */
    private int miniSubType;
    /**
     * Cached root view, reused whenever the framework asks for the view again.
     */
    private View mRootView;

    /**
     * Stores the type under "mime_type", the key onActivityCreated reads back. Arguments are kept
     * by the framework when it recreates the fragment.
     */
    public static ChatConversationFragment newInstance(int converMimeType) {
        ChatConversationFragment chatConversationFragment = new ChatConversationFragment();
        Bundle args = new Bundle();
        args.putInt("mime_type", converMimeType);
        chatConversationFragment.setArguments(args);
        return chatConversationFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG + " conversation onCreateView");
        // The layout is inflated only the first time; later calls return the same tree.
        if(null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_chat_conversation, null);
        }
        // A reused root may still be attached to its previous container. Android refuses to add a
        // view that already has a parent, so it is detached first.
        if(null != mRootView) {
            ViewGroup group = (ViewGroup) mRootView.getParent();
            if(null != group) {
                group.removeView(mRootView);
            }
        }
        // Rebinds the ButterKnife fields to the (possibly reused) root on every call.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }


    /**
     * When the fragment was built with arguments, as newInstance does, onActivityCreated replaces
     * this value with the "mime_type" argument.
     */
    public void setConverMimeType(int converMimeType) {
        this.converMimeType = converMimeType;
    }

    public void setMiniSubType(int miniSubType) {
        this.miniSubType = miniSubType;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    /**
     * Delegates to the presenter, which is null until onActivityCreated has run.
     */
    public String getLastMsgContent(String msg_username, ChatMsg chatMsg, EaseUser easeUser, boolean showTell) {
        return presenter.getLastMsgContent(msg_username, chatMsg, easeUser, showTell);
    }



    /**
     * Runs the setup that needs both the view and the host activity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG + " conversation onActivityCreated");
        Bundle bundle = getArguments();
        if(null != bundle) {
            converMimeType = bundle.getInt("mime_type");
        }
        // A new presenter is built on every call, so the setters above must be called before this
        // point to take effect.
        presenter = new ChatConversationPresenter(this);
        presenter.setConverMimeType(converMimeType);
        presenter.setMiniSubType(miniSubType);
        presenter.setMiniId(miniId);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Skipped when an adapter already exists, so the existing list and its headers/footers are
        // kept.
        if(adapter == null) {
            adapter = new ChatConversationAdapter(getActivity());
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        Logger.d(TAG + " onStart");
        // The presenter starts before super.onStart, so the presenter's start work runs first.
        presenter.start();
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG + " onDestroy");
    }

    /**
     * Re-runs init, which reloads the list and reinstalls the item listeners.
     */
    public void resume() {
        init();
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.d(TAG + " onStop");
        // Stops the presenter, drops any queued refresh message (what = 1) and empties the request
        // set. Clearing the set means the first refreshUI after a restart sends a message again.
        presenter.stop();
        handler.removeMessages(1);
        hashSet.clear();
        super.onStop();
    }

    /**
     * Same adapter and layout-manager setup as onActivityCreated, for callers that touch rows
     * before it has run. recyclerView must already be bound.
     */
    private void setRecyclerAdapterWhenISNull() {
        if(adapter == null) {
            adapter = new ChatConversationAdapter(getActivity());
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Besides showing a header, a non-null noNotifiItemView suppresses the empty row in
     * setEmptyViewShow, showContent and refreshView.
     */
    public void addNoNotifiView(RecyclerArrayAdapter.ItemView itemView) {
        noNotifiItemView = itemView;
        if(adapter == null) {
           setRecyclerAdapterWhenISNull();
        }
        // Removing before adding leaves one copy even when the same ItemView is passed twice. The
        // add methods below use the same pattern.
        adapter.removeHeader(itemView);
        adapter.addHeader(itemView);
    }

    public void removeNoNotifiView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if(noNotifiItemView != null) {
            adapter.removeHeader(noNotifiItemView);
            noNotifiItemView = null;
        }
    }

    /**
     * Footer counterpart of the header methods; the stored field lets removeSuggesstionView detach
     * exactly this ItemView.
     */
    public void addSuggesstionView(RecyclerArrayAdapter.ItemView itemView1) {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        suggesstionView = itemView1;
        adapter.removeFooter(itemView1);
        adapter.addFooter(itemView1);
    }

    /**
     * 删除啦为您推荐好友列表
     */
    public void removeSuggesstionView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if(suggesstionView != null) {
            adapter.removeFooter(suggesstionView);
            suggesstionView = null;
        }
    }

    /**
     * Stores the ItemView and (re)attaches it as a single footer.
     */
    public void addAddContactView(RecyclerArrayAdapter.ItemView itemView2) {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        addContactView = itemView2;
        adapter.removeFooter(itemView2);
        adapter.addFooter(itemView2);
    }

    public void removeAddContactView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if (addContactView != null) {
            adapter.removeFooter(addContactView);
            addContactView = null;
        }
    }

    /**
     * Header shown in place of network content; removeNoNetWorkView detaches it again.
     */
    public void addNoNetWorkView(RecyclerArrayAdapter.ItemView itemView2) {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        noNetItemView = itemView2;
        adapter.removeHeader(itemView2);
        adapter.addHeader(itemView2);
    }

    public void removeNoNetWorkView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if(noNetItemView != null) {
            adapter.removeHeader(noNetItemView);
            noNetItemView = null;
        }
    }


    /**
     * Attaches the nearby header once, replacing a previous attachment of the same object.
     */
    public void addNearByTopView(RecyclerArrayAdapter.ItemView itemView2) {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        nearByItemView = itemView2;
        adapter.removeHeader(itemView2);
        adapter.addHeader(itemView2);

    }

    public void removeNearByTopView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if(nearByItemView != null) {
            adapter.removeHeader(nearByItemView);
            nearByItemView = null;
        }
    }

    /**
     * Header counterpart for the no-location state, using the same remove-then-add pattern.
     */
    public void addNoLocationView(RecyclerArrayAdapter.ItemView itemView) {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        noLocationItemView = itemView;
        adapter.removeHeader(itemView);
        adapter.addHeader(itemView);
    }

    public void removeNoLocationView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if(noLocationItemView != null) {
            adapter.removeHeader(noLocationItemView);
            noLocationItemView = null;
        }
    }

    /**
     * The ItemView is always stored, but it is attached only when the list already holds at least
     * one conversation. With an empty list nothing is shown.
     */
    public void addChatAudoRemoveView(RecyclerArrayAdapter.ItemView itemView) {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        autoChatRemoveView = itemView;
        if(adapter.getAllData().size() > 0) {
            adapter.removeFooter(itemView);
            adapter.addFooter(itemView);
        }

    }

    /**
     * Detaches the footer but keeps the field, so refreshView can reattach it without building a
     * new ItemView.
     */
    public void removeChatAudoRemoveView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if (autoChatRemoveView != null) {
            adapter.removeFooter(autoChatRemoveView);
        }
    }

    /**
     * Header for minisite notices, stored so removeMinisiteNotifyView can detach it.
     */
    public void addMinisiteNotifyView(RecyclerArrayAdapter.ItemView itemView) {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        miniNotifyItemView = itemView;
        adapter.removeHeader(miniNotifyItemView);
        adapter.addHeader(miniNotifyItemView);
    }

    public void removeMinisiteNotifyView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if(miniNotifyItemView != null) {
            adapter.removeHeader(miniNotifyItemView);
            miniNotifyItemView = null;
        }
    }

    /**
     * Asks the presenter to reload. It throws if called before onActivityCreated, because the
     * presenter is still null then.
     */
    public void refreshData() {
        presenter.refreshChatListData();
    }


    /**
     * Safe to call before the adapter exists; it does nothing then.
     */
    public void notifyDataChange() {
        if(null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When false, the empty row is never shown, whatever the list size.
     */
    private boolean isShowEmptyView = true;

    public void setShowEmptyView(boolean isShow) {
        isShowEmptyView = isShow;
    }

    /**
     * The empty row shows only when enabled, the adapter holds no items and no no-notification
     * header is attached. For example, 0 items with noNotifiItemView null calls addEmptyView,
     * while 2 items call removeEmptyView. The adapter must already exist.
     */
    public void setEmptyViewShow() {
        if(!isShowEmptyView) {
            removeEmptyView();
        } else {
            if(adapter.getAllData().size() == 0) {
                if(noNotifiItemView != null) {
                    removeEmptyView();
                } else {
                    addEmptyView();
                }

            } else {
                removeEmptyView();
            }
        }
    }

    /**
     * Builds the empty-row ItemView on first use and attaches it as a footer.
     */
    public void addEmptyView() {
        if(emptyItemView == null) {
            emptyItemView = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.chatlist_empty, null);
                }

                @Override
                public void onBindView(View headerView) {
                    ImageView chatlist_empty_iv = (ImageView) headerView.findViewById(R.id.chatlist_empty_iv);
                    TextView chatlist_empty_tv = (TextView) headerView.findViewById(R.id.chatlist_empty_tv);
                    // emptyString and converMimeType are read at bind time, so setEmptyText takes
                    // effect on the next bind.
                    if (!TextUtils.isEmpty(emptyString)) {
                        chatlist_empty_tv.setText(emptyString);
                    }
                    // The nearby-user list shows only the text, without the image.
                    if (converMimeType == ConversationMimeType.NEARBYUSER_CHAT.getValue()) {
                        chatlist_empty_iv.setVisibility(View.GONE);
                    } else {
                        chatlist_empty_iv.setVisibility(View.VISIBLE);
                    }
                }
            };
        }
        // Always true here because the block above fills the field; this part makes sure the
        // adapter exists and keeps a single copy of the footer.
        if(emptyItemView != null) {
            if(adapter == null) {
                setRecyclerAdapterWhenISNull();
            }
            adapter.removeFooter(emptyItemView);
            adapter.addFooter(emptyItemView);
        }
    }

    /**
     * Nulls the field, so the next addEmptyView builds a fresh ItemView.
     */
    public void removeEmptyView() {
        if(adapter == null) {
            setRecyclerAdapterWhenISNull();
        }
        if(emptyItemView != null) {
            adapter.removeFooter(emptyItemView);
            emptyItemView = null;
        }
    }

    public void setRecyclerViewEnable(boolean isEnabled) {
        recyclerView.setEnabled(isEnabled);
    }

    public void setEmptyText(String value) {
        this.emptyString = value;

    }

    /**
     * Starts the presenter's list load, then installs the click, long-click and close-contact
     * listeners on the adapter.
     */
    public void init() {
        presenter.loadChatListData();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.d(TAG + " onItemClick position= " + position);
                // The click is handled only when isAppClick() returns true. startClick() is then
                // called before any navigation.
                if(isAppClick()) {
                    startClick();
                    Logger.d(TAG + " onItemClick startClick ");
                    // Turns off sliding on the HomeActivity host before leaving the list.
                    if(null != getActivity() && getActivity() instanceof HomeActivity) {
                        ((HomeActivity)getActivity()).setSlideEnable(false);
                    }
                    if(position >= 0) {
                        // The branch is chosen by the type stored in the ChatConversation row for
                        // this room_id, not by the list item. The row is used without a null
                        // check.
                        Conversation conversation = adapter.getItem(position);
                        String room_id = conversation.room_id;
                        ChatConversation chatConversation = ChatDBManager.getInstance(BooApplication.applicationContext).queryConversation(room_id);
                        // Game conversation: marks the "BOOPLAY" message row read with empty
                        // content, then opens the game list.
                        if(chatConversation.getConverType() == ConversationMimeType.BOO_PLAY.getValue()) {
                            ContentValues values = new ContentValues();
                            values.put("isRead",1);
                            values.put("content","");
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg("BOOPLAY", values);
                            startActivity(new Intent(getActivity(),GameListAllActivity.class));
                        } else if(chatConversation.getConverType() == ConversationMimeType.PUBLIC_GROUP_CHAT.getValue()) {
                            PageJumpUtil.jumpPublicGroupNotifyActivity(getActivity());

                        } else if(chatConversation.getConverType() == ConversationMimeType.MINISITES_CHAT.getValue()) {
                            // A DEFAULT minisite opens a page only if the cached MinisitesInfo has
                            // both a name and an icon. Otherwise it only asks MiniRepository to
                            // fetch the info, and this click opens nothing.
                            if(chatConversation.getConver_mini_sub_type() == ConversationMiniSubType.DEFAULT.getValue()) {
                                String miniId = chatConversation.getBoo_id();
                                MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
                                if(null != minisitesInfo && !TextUtils.isEmpty(minisitesInfo.getName()) && !TextUtils.isEmpty(minisitesInfo.getIcon())) {
                                    // Minisites with chat open the minisite chat. The others open
                                    // a notice room, using the sender id of the cached
                                    // MinisitesUser, or "" when there is none.
                                    if(minisitesInfo.isHasChat()) {
                                        String booId = chatConversation.getBoo_id();
                                        PageJumpUtil.jumpChatMinisiteActivity(getActivity(), booId);
                                    } else {
                                        MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(miniId, room_id);
                                        String booId = "";
                                        if(null != minisitesUser) {
                                            booId = minisitesUser.getFrom_id();
                                        }
                                        // The room id joins the minisite boo id and the registered
                                        // user's id. For example, "12" and "34" give "mn_12_34".
                                        String roomId = "mn_" + chatConversation.getBoo_id() + "_" + PreferenceManager.getInstance().getRegisterBooId();
                                        PageJumpUtil.jumpMiniNoticeRoomActivity(getActivity(), minisitesInfo.getMiniId(), roomId, booId);
                                    }
                                } else {
                                    MiniRepository.getRepository().getMiniInfo(miniId);
                                }
                            } else if(chatConversation.getConver_mini_sub_type() == ConversationMiniSubType.MINI_CHAT.getValue()) {
                                Logger.d(TAG + " onItemClick MINI_CHAT ");
                                presenter.resetUnRead(room_id);
                                presenter.getMiniChatInfo(room_id);
                                // From here this fragment stops receiving EventBus events. It is
                                // unregistered only if it is registered.
                                if(EventBus.getDefault().isRegistered(ChatConversationFragment.this)) {
                                    EventBus.getDefault().unregister(ChatConversationFragment.this);
                                }
                                String booId = chatConversation.getBoo_id();
                                Logger.d(TAG + " onItemClick jumpChatRoomActivity ");
                                PageJumpUtil.jumpChatRoomActivity(getActivity(), room_id, booId, miniId);
                            }
                        } else {
                            // Every other type opens a one-to-one chat, but only when the user is
                            // in the local database. A lookup that throws leaves easeUser null,
                            // which leads to a list refresh instead.
                            String boo_id = conversation.easeUser.getBooid();
                            EaseUser easeUser = null;
                            try {
                                easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(boo_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(easeUser != null) {
                                presenter.resetUnRead(room_id);
                                if(EventBus.getDefault().isRegistered(ChatConversationFragment.this)) {
                                    EventBus.getDefault().unregister(ChatConversationFragment.this);
                                }
                                PageJumpUtil.jumpChatRoomActivity(getActivity(), room_id, boo_id);
                            } else {
                                presenter.refreshChatListData();
                            }
                        }
                    }
                }
            }
        });

        // Long click checks the position against the data size before reading the item, so
        // positions outside the data range are ignored.
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                if(isAppClick()) {
                    startClick();
                    if(null != getActivity() && getActivity() instanceof HomeActivity) {
                        ((HomeActivity)getActivity()).setSlideEnable(false);
                    }
                    if(position < adapter.getAllData().size() && position >= 0) {
                        Conversation conversation = adapter.getItem(position);
                        showDeleteBottomDialog(conversation);


                    }
                }


                // Always reports the long click as not consumed.
                return false;
            }
        });

        // The adapter's close-contact action asks for confirmation. On remove, it turns off the
        // load-chat-contact preference and reloads the list.
        adapter.setListener(new ChatConversationAdapter.ChatListAdapterListener() {
            @Override
            public void closeContact() {
                RemoveContactDialog.show(getActivity(), getString(R.string.s_remove_frd_contacts), new RemoveContactDialog.DialogInterface() {
                    @Override
                    public void clickRemove() {
                        PreferenceManager.getInstance().setLoadChatContact(false);
                        presenter.refreshChatListData();
                    }

                    @Override
                    public void clickCancel() {
                        RemoveContactDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Applies the empty-row rule to the incoming list before setData, then refreshView checks it
     * again against the adapter. A null list or null adapter is ignored.
     */
    @Override
    public void showContent(List<Conversation> conversations) {
        if(adapter != null && conversations != null) {
            if(!isShowEmptyView) {
                removeEmptyView();
            } else {
                if(conversations.size() == 0) {
                    if(noNotifiItemView != null) {
                        removeEmptyView();
                    } else {
                        addEmptyView();
                    }
                } else {
                    removeEmptyView();
                }
            }
            adapter.setData(conversations);
            refreshView();
        }
    }

    /**
     * Sets the data at once but defers the redraw to startRefresh, which batches bursts of calls.
     */
    @Override
    public void refreshUI(List<Conversation> conversations) {
        if(adapter != null && conversations != null) {
            adapter.setData(conversations);
            startRefresh();
        }

    }

    /**
     * Updates the empty row, adds or removes the nearby auto-remove footer, then posts
     * notifyDataSetChanged.
     */
    private void refreshView() {
        if(!isShowEmptyView) {
            removeEmptyView();
        } else {
            if(adapter.getAllData().size() == 0) {
                if(noNotifiItemView != null) {
                    removeEmptyView();
                } else {
                    addEmptyView();
                }
            } else {
                removeEmptyView();
            }
        }
        // Only the nearby-user list gets the auto-remove footer, and only while it has
        // conversations.
        if(converMimeType == ConversationMimeType.NEARBYUSER_CHAT.getValue()) {
            if(adapter.getAllData().size() > 0) {
                // Built once and reused across refreshes.
                if(autoChatRemoveView == null) {
                    autoChatRemoveView = new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_remove_chat, null);
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    };

                }
                addChatAudoRemoveView(autoChatRemoveView);
            } else {
                removeChatAudoRemoveView();
            }
        }
       // The new Handler uses the calling thread's Looper. The full notify runs 10 ms later, after
       // the calls above have finished.
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               adapter.notifyDataSetChanged();
           }
       }, 10);

    }

    /**
     * Handles the what = 1 message from startRefresh. It redraws at once, and 1000 ms later
     * redraws again only if more than one request was recorded in that window. For example, three
     * refreshUI calls within the second give a set size of 3 and a second redraw; a single call
     * gives size 1 and no second redraw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.d(TAG + " refreshView");
            refreshView();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Locks the same set that startRefresh locks when adding a timestamp.
                    synchronized(hashSet) {
                        if(hashSet.size() > 1) {
                            refreshView();
                        }
                        // Emptying the set and dropping queued messages closes the window, so the
                        // next startRefresh sends a new message.
                        hashSet.clear();
                        handler.removeMessages(1);
                    }
                }
            }, 1000);

        }
    };

    /**
     * Timestamp strings of refresh requests in the current window. Empty means no window is open.
     * Calls in the same millisecond produce one entry.
     */
    private HashSet hashSet = new LinkedHashSet();

    /**
     * The block option is offered only for nearby-user chats. For friend chats, the user's
     * self_blocked value, where 1 means set, is read and passed to the dialog as blocked == 1.
     */
    private void showDeleteBottomDialog(Conversation conversation) {
        final boolean isShowBlock;
        int blocked = 0;
        int converType = ChatDBManager.getInstance(BooApplication.applicationContext).queryConversation(conversation.room_id).getConverType();
        if(converType == ConversationMimeType.FRIEND_CHAT.getValue()) {
            EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(conversation.easeUser.getBooid());
            if(user != null) {
                blocked = user.getSelf_blocked();
            }
            isShowBlock = false;
        } else if(converType == ConversationMimeType.NEARBYUSER_CHAT.getValue()){
            isShowBlock = true;
        } else {
            isShowBlock = false;
        }
        DeleteConversationDialog.show(getActivity(), isShowBlock, true, blocked == 1,"",
                new DeleteConversationDialog.DialogInterface() {
            @Override
            public void onClickDelete() {
                // Delete is ignored for CONTACT rows; all other rows get a confirmation dialog.
                if(conversation.itemType != ChatConversationItemType.CONTACT) {
                    showRemoveDialog(conversation);
                }

            }

            @Override
            public void onClickBlock() {
                // Reloads the user. If self_blocked is 1, it offers RemoveBlockDialog, which
                // unblocks through BlockUtil. Otherwise it asks to confirm a block. A missing user
                // does nothing.
                final EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(conversation.easeUser.getBooid());
                if(easeUser != null) {
                    if(easeUser.getSelf_blocked() == 1) {
                        RemoveBlockDialog mRemoveBlockDialog = RemoveBlockDialog.newInstance(easeUser.getBooid());
                        mRemoveBlockDialog.addListener(new RemoveBlockDialog.OnDialogListener() {
                            @Override
                            public void onDelete() {
                                BlockUtil.setBlockService(getActivity(), false, easeUser.getBooid());
                            }
                        });
                        // Casts the host to BaseActivity to reach its support fragment manager.
                        mRemoveBlockDialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), getResources().getString(R.string.s_common_del));
                    } else {
                        showBlockDialog(conversation.easeUser.getBooid(), true);
                    }
                }
            }
        });
        // Lets HomeActivity hear when the delete dialog is dismissed.
        if(null != getActivity() && getActivity() instanceof HomeActivity) {
            DeleteConversationDialog.setDismisListener(((HomeActivity)getActivity()));
        }
    }

    /**
     * Only the second button acts, passing isBlock and booId to BlockUtil. The first button and
     * close do nothing.
     */
    private void showBlockDialog(final String booId, final boolean isBlock) {
        DialogTypeBase1 mDialogTypeBase1_ = new DialogTypeBase1(getActivity(), false, -1, null, getActivity().getResources().getString(R.string.s_block_confirm),
                null, getActivity().getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                getActivity().getResources().getString(R.string.s_block), DialogTypeBase1.DialogType.RED, true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {}
                    @Override
                    public void onButton2Back() {
                        BlockUtil.setBlockService(getActivity(), isBlock, booId);
                    }
                    @Override
                    public void onClose() {

                    }
                });
        mDialogTypeBase1_.show();
    }


    /**
     * Confirms, then deletes by the stored type. A DEFAULT minisite uses deleteMiniConversation
     * with its boo id. Other minisites and ordinary chats delete the room.
     */
    private void showRemoveDialog(final Conversation conversation) {
        String title = getResources().getString(R.string.s_del_chat);
        DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(getActivity(), false, -1, "",
                title, null, getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.WRITE,
                getResources().getString(R.string.s_common_del), DialogTypeBase1.DialogType.RED, false, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
            }

            @Override
            public void onButton2Back() {
                showLoadingDialog();
                ChatConversation chatConversation = ChatDBManager.getInstance(BooApplication.applicationContext).queryConversation(conversation.room_id);
                if(chatConversation.getConverType() == ConversationMimeType.MINISITES_CHAT.getValue()) {
                    if(chatConversation.getConver_mini_sub_type() == ConversationMiniSubType.DEFAULT.getValue()) {
                        ChatDBManager.getInstance(BooApplication.applicationContext).deleteMiniConversation(conversation.room_id, chatConversation.getBoo_id());
                    } else {
                        ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(conversation.room_id);
                    }
                } else if(chatConversation.getConverType() == ConversationMimeType.PUBLIC_GROUP_CHAT.getValue()) {
                    // For the public-group list, the server call to clear state runs on the io
                    // scheduler with the newest notice's created_at. Its result is ignored and
                    // errors are only printed. The local notices are deleted right away, without
                    // waiting for the call.
                    PublicGroupNotice notice = ChatDBManager.getInstance(BooApplication.applicationContext).queryLastPublicGroupNotice();
                    if(notice != null) {
                        PublicGroupNoticeService.getInstance().getPublicGroupNoticeApi().clearState(String.valueOf(notice.getCreated_at()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                        ChatDBManager.getInstance(BooApplication.applicationContext).deleteAllPublicGroupNotice();
                    }
                    ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(conversation.room_id);
                } else {
                    ChatDBManager.getInstance(BooApplication.applicationContext).deleteConversation(conversation.room_id);
                }
                // Posts an IMChatListEvent on the default EventBus once the local deletes have
                // finished.
                EventBus.getDefault().post(new IMChatListEvent());
                // Shown and dismissed in the same callback, around the deletes that run on this
                // thread.
                dismissLoadingDialog();
            }

            @Override
            public void onClose() {

            }
        });
        mDialogType1_wop.show();
    }

    /**
     * Sends message 1 only for the first request of a window (the set is empty), then records a
     * timestamp. Later requests only grow the set, which the delayed check in handler reads.
     */
    private void startRefresh() {
        Logger.d(TAG + " startRefresh");
        Message message = new Message();
        message.what = 1;
        if(hashSet.size() == 0) {
            handler.sendMessage(message);
        }

        synchronized(hashSet) {
            hashSet.add(String.valueOf(System.currentTimeMillis()));
        }

    }
}
