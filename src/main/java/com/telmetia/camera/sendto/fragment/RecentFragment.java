/*
 * Builds the send-to screen's list of recent chats and phone contacts and reacts to taps on it.
 * RecentPresenter loads data and calls back into the show* methods. Those methods fill two section
 * lists, itemsFriends first and itemsInvite after it, and always join them into a fresh list for
 * the MultiTypeAdapter. EventBus events (registered in onResume, dropped in onDestroy) toggle
 * selections, reload data or send an SMS invite. A broadcast receiver reloads contacts after a
 * permission change. Because the friends section is always at the head of the joined list, a
 * position carried by an event indexes straight into itemsFriends.
 */
package com.telmetia.camera.sendto.fragment;

import com.telmetia.common.WopConstant;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.PermissionEvent;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.base.BaseFragment;
import com.telmetia.camera.sendto.data.RecentContract;
import com.telmetia.camera.sendto.data.RecentPresenter;
import com.telmetia.camera.sendto.event.BottomRushEvent;
import com.telmetia.camera.sendto.event.RushItemEvent;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.event.SendToInviteEvent;
import com.telmetia.camera.sendto.item.DaysItem;
import com.telmetia.camera.sendto.item.DaysItemViewBinder;
import com.telmetia.camera.sendto.item.EmptyItem;
import com.telmetia.camera.sendto.item.EmptyItemViewBinder;
import com.telmetia.camera.sendto.item.FriendItem;
import com.telmetia.camera.sendto.item.FriendItemViewBinder;
import com.telmetia.camera.sendto.item.GroupItem;
import com.telmetia.camera.sendto.item.GroupItemViewBinder;
import com.telmetia.camera.sendto.item.InviteItem;
import com.telmetia.camera.sendto.item.InviteItemViewBinder;
import com.telmetia.camera.sendto.item.NoContactPermissionItem;
import com.telmetia.camera.sendto.item.NoContactPermissionItemViewBinder;
import com.telmetia.camera.sendto.item.TextItem;
import com.telmetia.camera.sendto.item.TextItemViewBinder;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.util.EMSendUtil;
import com.telmetia.friends.schooltool.data.LoadingContactEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.orhanobut.logger.Logger;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List screen that implements the presenter's view contract; every show* callback rebuilds adapter
 * content from the two section lists below.
 */
public class RecentFragment extends BaseFragment implements RecentContract.View {
    private String TAG = RecentFragment.class.getSimpleName();
    @BindView(R.id.rv_friend_recycler_view)
    RecyclerView friendRecyclerview;

    /**
     * Created in onViewCreated; the methods that update it assume the view already exists.
     */
    private MultiTypeAdapter mMultiTypeAdapter = null;
    private RecentPresenter mRecentPresenter;
    /**
     * Friends section: a DaysItem at index 0, a recents header at index 1, then friend and group
     * rows or a single EmptyItem. It is null until the first showAllRecentsResult.
     */
    private Items itemsFriends = null;
    /**
     * Contacts section appended after the friends section. It is replaced wholesale on each
     * reload, so rows built earlier are never patched in place.
     */
    private Items itemsInvite = null;
    /**
     * Read from the fragment arguments; picks which invite text is sent and is handed to each
     * InviteItem.
     */
    private boolean isPic = false;
    /**
     * Time of the last accepted SendToEvent, used to drop taps that come less than 400 ms after
     * it.
     */
    private long mLastClickTime = 0;

    /**
     * Stores the flag in the argument bundle rather than a field, so it survives when the system
     * recreates the fragment and is read again in onCreateView.
     */
    public static RecentFragment newInstance(boolean ispic) {
        RecentFragment myFragment = new RecentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPic", ispic);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Relies on the fragment having been built through newInstance; otherwise getArguments()
        // has no bundle to read.
        isPic = getArguments().getBoolean("isPic");
        return inflater.inflate(R.layout.fragment_friends_tool_recent, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of friendRecyclerview below.
        ButterKnife.bind(this, view);
        // Always builds a new presenter here, so the null check further down only matters if this
        // line is removed.
        mRecentPresenter = new RecentPresenter(this);
        // Each item class needs a registered binder; adding a row type without registering it here
        // leaves the adapter unable to show it.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(DaysItem.class, new DaysItemViewBinder());
        mMultiTypeAdapter.register(NoContactPermissionItem.class, new NoContactPermissionItemViewBinder());
        mMultiTypeAdapter.register(TextItem.class, new TextItemViewBinder());
        mMultiTypeAdapter.register(FriendItem.class, new FriendItemViewBinder());
        mMultiTypeAdapter.register(GroupItem.class, new GroupItemViewBinder());
        mMultiTypeAdapter.register(EmptyItem.class, new EmptyItemViewBinder());
        mMultiTypeAdapter.register(InviteItem.class, new InviteItemViewBinder());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        friendRecyclerview.setLayoutManager(layoutManager);
        friendRecyclerview.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls together with an enclosing scrolling
        // parent instead of on its own.
        friendRecyclerview.setNestedScrollingEnabled(false);
        friendRecyclerview.setAdapter(mMultiTypeAdapter);

        //注册广播
        if (mContactReceiver != null) {
            // The fragment can outlive its view, so onViewCreated may run again on the same
            // instance; removing the old receiver first keeps it from being registered twice.
            getActivity().unregisterReceiver(mContactReceiver);
        }
        mContactReceiver = new ContactReceiver();
        // The filter lists only action_contact_changed, and registration is guarded by the shared
        // not-exported permission.
        getActivity().registerReceiver(mContactReceiver, new IntentFilter("action_contact_changed"),
                WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);

        if (mRecentPresenter == null) {
            mRecentPresenter = new RecentPresenter(this);
        }

        // Starts the first load; the result arrives in showAllRecentsResult or showRecentsError.
        mRecentPresenter.getAllRecentsList();
    }

    /**
     * Delivered on the main thread because it updates the adapter and shows loading or toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent permissionEvent) {
        // The settings branch checks the permission again, since coming back from system settings
        // does not say what was granted. The granted branch instead trusts the event's permission
        // name.
        if (permissionEvent.isSetting()) {
            LOGUtils.LOGE("PermissionBaseUtil.......onSetting");
            if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                Logger.d("权限发生变化，开始上传通讯录");
                // Clears the contacts section and redraws the friends section alone, so the old
                // no-permission row disappears until the contacts list reloads.
                itemsInvite = new Items();
                Items itemsall = new Items();
                itemsall.addAll(itemsFriends);
                itemsall.addAll(itemsInvite);
                mMultiTypeAdapter.setItems(itemsall);
                mMultiTypeAdapter.notifyDataSetChanged();
                // Loading is shown and the broadcast sent only when isNetworkAvailable() returns
                // true. Otherwise a no-network toast is shown instead.
                if (isNetworkAvailable()) {
                    showKPLoading();
                    Intent ugo = new Intent("com.telmetia.home.CONTACT_PERMISSION_CHANGED");
                    getActivity().sendBroadcast(ugo);
                } else {
                    ToastUtil.showNoNetworkToast(getActivity(),
                            getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        } else if (permissionEvent.isGranted()) {
            LOGUtils.LOGE("PermissionBaseUtil.......onSuccess");
            // Only a READ_CONTACTS grant triggers the reload; grants for other permissions are
            // ignored here.
            if (permissionEvent.getName().equals(Manifest.permission.READ_CONTACTS)) {
                itemsInvite = new Items();
                Items itemsall = new Items();
                itemsall.addAll(itemsFriends);
                itemsall.addAll(itemsInvite);
                mMultiTypeAdapter.setItems(itemsall);
                mMultiTypeAdapter.notifyDataSetChanged();
                if (isNetworkAvailable()) {
                    showKPLoading();
                    Intent ugo = new Intent("com.telmetia.home.CONTACT_PERMISSION_CHANGED");
                    getActivity().sendBroadcast(ugo);
                } else {
                    ToastUtil.showNoNetworkToast(getActivity(),
                            getResources().getString(R.string.s_common_network_disconnected));
                }
            }

        } else {
            LOGUtils.LOGE("PermissionBaseUtil.......onNoGranted");
        }
    }


    /**
     * Passes the result on to PermissionBaseUtil, which tracks the permission request that led to
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOGUtils.LOGE("onActivityResult.......Recent fragment ........");
        PermissionBaseUtil.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cleanup happens at fragment destruction, not view destruction, which matches the receiver
     * being kept across view recreation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecentPresenter.onStop();
        EventBus.getDefault().unregister(this);
        // getActivity() can already be null once the fragment is detached, so the receiver is only
        // removed while the activity is still reachable.
        if (mContactReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mContactReceiver);
            mContactReceiver = null;
        }
    }

    /**
     * The isRegistered check keeps repeated resumes from registering twice; EventBus rejects a
     * second registration of the same subscriber.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.d(TAG + " onResume");
    }

    /**
     * Runs on every visibility change, both shown and hidden, and can run before onViewCreated;
     * hence the lazy presenter creation. Each call starts a full reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(mRecentPresenter == null){
            mRecentPresenter = new RecentPresenter(this);
        }
        mRecentPresenter.getAllRecentsList();
    }

    @Override
    public void onStop() {
        Logger.d(TAG + " onStop");
        super.onStop();
    }

    private ContactReceiver mContactReceiver;

    /**
     * Inner class, so it reaches the fragment's presenter and loading helpers. It hides the
     * loading indicator and, when online with contacts permission, reloads only the contacts
     * section.
     */
    class ContactReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Accepts either action name. Through the registration above, only the changed action
            // arrives.
            if (intent.getAction().equals("action_contact_changed") || intent.getAction().equals("action_contact_uploaded")) {
                // Hidden before the network check so the indicator set by the permission handler
                // never stays up on the offline path.
                hideKPLoading();
                if (isNetworkAvailable()) {
                    Logger.d("收到  friendrequest 收到Accept 请求");
                    if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                        mRecentPresenter.getAllInviteList();
                    }

                } else {
                    ToastUtil.showNoNetworkToast(getActivity(),
                            getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        }
    }

    /**
     * Builds the friends section from scratch. The contacts section starts as a header plus either
     * a no-permission row or nothing while getAllInviteList runs. Example: three friends and
     * permission granted give Days, Recents header, three FriendItems, then the Contacts header,
     * seven rows in all.
     */
    @Override
    public void showAllRecentsResult(List<EaseUser> friends) {
        itemsFriends = new Items();
        // The Days row takes its selected state from the activity's static flag, so a reload keeps
        // the current choice.
        DaysItem daysItem = new DaysItem(getResources().getString(R.string.s_my_days), CameraSendToActivity.isSelectDays);
        itemsFriends.add(daysItem);
        TextItem textItemre = new TextItem(getResources().getString(R.string.s_common_recents), false);
        itemsFriends.add(textItemre);
        int friendSize = friends.size();
        LOGUtils.LOGE(" RecentFragment ------ showAllRecentsResult === " + friendSize);
        if (friendSize > 0) {
            for (EaseUser easeUser : friends) {
                // User types 1 and 2 become friend rows and type 4 becomes a group row. Any other
                // type is skipped, so a list holding only such users shows the header with no rows
                // and no EmptyItem.
                if (easeUser.getUserType() == 1 || easeUser.getUserType() == 2) {
                    FriendItem friendItem = new FriendItem(easeUser);
                    itemsFriends.add(friendItem);

                } else if (easeUser.getUserType() == 4) {

                    // Group rows take a GroupInfo, so one is filled from the matching EaseUser
                    // fields.
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setName(easeUser.getBooname());
                    groupInfo.setGroupId(easeUser.getBooid());
                    groupInfo.setTop(easeUser.isTop());
                    groupInfo.setAvatar(easeUser.getAvatar());
                    groupInfo.setMemberCount(easeUser.getMemberCount());

                    GroupItem groupItem = new GroupItem(groupInfo);
                    // Carries over the selection already stored on the user, so reloads keep
                    // selected groups checked.
                    groupItem.select = easeUser.isSelect();
                    itemsFriends.add(groupItem);
                }
            }
        } else {
            // Only an empty input list produces this placeholder.
            EmptyItem emptyItem = new EmptyItem(0);
            itemsFriends.add(emptyItem);
        }
        LOGUtils.LOGE(" RecentFragment ------ showFriends items size === " + itemsFriends.size());

        itemsInvite = new Items();
        TextItem textItem = new TextItem(getResources().getString(R.string.s_mobile_contacts), false);
        itemsInvite.add(textItem);

        // With permission, the contacts rows come later through showAllInviteResult, which
        // replaces this header-only section.
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
            mRecentPresenter.getAllInviteList();
        } else {
            NoContactPermissionItem noContactPermissionItem = new NoContactPermissionItem();
            itemsInvite.add(noContactPermissionItem);
        }
        // Shows the friends section now, without waiting for the contacts result.
        Items itemsall = new Items();

        itemsall.addAll(itemsFriends);
        itemsall.addAll(itemsInvite);
        mMultiTypeAdapter.setItems(itemsall);
        mMultiTypeAdapter.notifyDataSetChanged();

        // When the saved preference says Days is selected, an event for position 0, where the
        // DaysItem always sits, is posted. It goes through setSendToEvent and its 400 ms filter
        // like a tap would.
        if (PreferenceManager.getInstance().getSendToSelectDays()) {
            SendToEvent sendToEvent = new SendToEvent();
            sendToEvent.setType(SendToEvent.TYPE_DAYS);
            sendToEvent.setPosition(0);
            sendToEvent.setBooid(SendToEvent.TYPE_DAYS + "");
            sendToEvent.setSelect(CameraSendToActivity.isSelectDays);
            EventBus.getDefault().post(sendToEvent);
        }
    }

    @Override
    public void showRecentsError(Throwable throwable) {
        ExceptionHandler.handException(throwable, getActivity());
    }

    /**
     * Rebuilds the contacts section from the result. An empty result shows the friends section
     * alone, with no contacts header, and leaves itemsInvite empty.
     */
    @Override
    public void showAllInviteResult(List<InviteMessage> inviteMessageList) {
        hideKPLoading();
        itemsInvite = new Items();
        int inviteSize = inviteMessageList.size();
        LOGUtils.LOGE(" RecentFragment ------ showAllInviteResult === " + inviteSize);
        // The header is added only when there is at least one contact row.
        if (inviteSize > 0) {
            TextItem textItem = new TextItem(getResources().getString(R.string.s_mobile_contacts), false);
            itemsInvite.add(textItem);
            for (InviteMessage inviteMessage : inviteMessageList) {
                InviteItem inviteItem = new InviteItem(inviteMessage, isPic);
                itemsInvite.add(inviteItem);
            }
            Items itemsall = new Items();
            itemsall.addAll(itemsFriends);
            itemsall.addAll(itemsInvite);
            LOGUtils.LOGE(" RecentFragment ------ showAllInviteResult items size === " + itemsall.size());
            mMultiTypeAdapter.setItems(itemsall);
            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            // itemsFriends is handed to the adapter directly, not copied, so later in-place edits
            // of itemsFriends also change the adapter's list.
            mMultiTypeAdapter.setItems(itemsFriends);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showInviteError(Throwable throwable) {
        hideKPLoading();
        ExceptionHandler.handException(throwable, getActivity());
    }

    /**
     * Another path that hides the loading indicator, so a failed contacts load does not leave it
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingContactEvent(LoadingContactEvent loadingContactEvent) {
        hideKPLoading();
        LOGUtils.LOGE("onSuggestionNoNetEvent recents frament ----  ");
    }

    /**
     * Handles a tap. The event's position indexes itemsFriends because that section starts at
     * adapter position 0. Example: last accepted tap at 1000 ms and a new one at 1300 ms gives 300
     * < 400, so it is dropped and the time stays 1000. A tap at 1450 ms is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendToEvent(SendToEvent sendToEvent) {
        // Dropped events leave mLastClickTime unchanged, so the 400 ms window counts from the last
        // accepted event, not the last attempt.
        if (System.currentTimeMillis() - mLastClickTime < 400L) {
        } else {
            mLastClickTime = System.currentTimeMillis();
            if (sendToEvent.getType() == SendToEvent.TYPE_DAYS) {

                // The cast assumes the position points at the DaysItem. Unlike the friend and
                // group branches, the new state comes from the event instead of being toggled.
                DaysItem daysItem = (DaysItem) itemsFriends.get(sendToEvent.getPosition());
                LOGUtils.LOGE("setSendToEvent --- DaysItem ---- " + daysItem.select);
                daysItem.select = sendToEvent.isSelect();
                // Written back at index 0, where showAllRecentsResult always puts the DaysItem.
                itemsFriends.set(0, daysItem);
                Items itemsall = new Items();
                itemsall.addAll(itemsFriends);

                if (itemsInvite != null) {
                    itemsall.addAll(itemsInvite);
                }
                mMultiTypeAdapter.setItems(itemsall);
                mMultiTypeAdapter.notifyDataSetChanged();
            } else if (sendToEvent.getType() == SendToEvent.TYPE_FRIENDS) {

                // The cast assumes the position holds a FriendItem; any other row type at that
                // index throws ClassCastException.
                FriendItem friendItem = (FriendItem) itemsFriends.get(sendToEvent.getPosition());
                LOGUtils.LOGE("setSendToEvent --- FriendItem ---- " + friendItem.select);
                // Toggles only when the event's id matches the row. If the list was rebuilt after
                // the tap, a shifted position fails this check and nothing changes.
                if (sendToEvent.getBooid().equals(friendItem.easeUser.getBooid())) {
                    if (friendItem.select) {
                        friendItem.select = false;
                    } else {
                        friendItem.select = true;
                    }

                    itemsFriends.set(sendToEvent.getPosition(), friendItem);

                    Items itemsall = new Items();
                    itemsall.addAll(itemsFriends);
                    if (itemsInvite != null) {
                        itemsall.addAll(itemsInvite);
                    }
                    mMultiTypeAdapter.setItems(itemsall);
                    mMultiTypeAdapter.notifyDataSetChanged();
                }

            } else if (sendToEvent.getType() == SendToEvent.TYPE_CONTACT_PERMISSION) {
                // Asks for contacts permission. The outcome comes back as a PermissionEvent to
                // setPermissionEvent.
                PermissionBaseUtil.getInstance().getPermission(getActivity(), Manifest.permission.READ_CONTACTS);
            } else if (sendToEvent.getType() == SendToEvent.TYPE_GROUP) {
                // The group branch toggles without an id check, so it relies on the position
                // alone.
                GroupItem groupItem = (GroupItem) itemsFriends.get(sendToEvent.getPosition());
                LOGUtils.LOGE("setSendToEvent --- GroupItem ---- " + groupItem.select);
                if (groupItem.select) {
                    groupItem.select = false;
                } else {
                    groupItem.select = true;
                }
                itemsFriends.set(sendToEvent.getPosition(), groupItem);
                Items itemsall = new Items();
                itemsall.addAll(itemsFriends);
                if (itemsInvite != null) {
                    itemsall.addAll(itemsInvite);
                }
                mMultiTypeAdapter.setItems(itemsall);
                mMultiTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both refresh events reload the recents and, through showAllRecentsResult, the contacts
     * section as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendToBottomRushEvent(BottomRushEvent bottomRushEvent) {
        LOGUtils.LOGE("setSendToBottomRushEvent --- setSendToBottomRushEvent");
        if(mRecentPresenter == null){
            mRecentPresenter = new RecentPresenter(this);
        }
        mRecentPresenter.getAllRecentsList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendToRushItemEvent(RushItemEvent rushItemEvent) {
        LOGUtils.LOGE("setSendToRushItemEvent --- rushItemEvent");
        if(mRecentPresenter == null){
            mRecentPresenter = new RecentPresenter(this);
        }
        mRecentPresenter.getAllRecentsList();
    }

    /**
     * Sends an invite to the tapped contact; the event's position is read but not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendToContactEvent(SendToInviteEvent sendToEvent) {
        LOGUtils.LOGE("sendToEvent --- TYPE_CONTACT");
        String phone = sendToEvent.getPhoneNumber();
        String mcc = sendToEvent.getMcc();
        String contactname = sendToEvent.getContactName();
        sendToEvent.getPosition();
        sendtoInvate(phone, mcc, contactname);

    }

    /**
     * Sends an SMS invite made from the registered user name plus a link for photo or video,
     * depending on isPic. It then marks the contact as reminded in the local database and reloads
     * the contacts section so the row shows the new state.
     */
    private void sendtoInvate(String phone, String mcc, String contactname) {
        // Null or empty phone or name means nothing is sent and nothing is written.
        if (phone != null && !phone.equals("") && contactname != null && !contactname.equals("")) {
            if (!isPic) {
                LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：视频视频视频视频视频");
                String sms = (getActivity().getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link").replaceAll("@link", "https://link.example/invite-video");
                EMSendUtil.sendServiceSms(getActivity(), phone, mcc, sms);
            } else {
                LOGUtils.LOGE("SEND MEGS --- 发送视频消息，发送给一个用户：图片图片图片图片图片");
                String sms = (getActivity().getResources().getString(R.string.send_a_mms_video) + PreferenceManager.getInstance().getRegisterUsername() + " @link").replaceAll("@link", "https://link.example/invite-photo");
                EMSendUtil.sendServiceSms(getActivity(), phone, mcc, sms);
            }

            // is_remind set to 1 is stored against the contact matched by name and phone.
            ContentValues values = new ContentValues();
            values.put("is_remind", 1);
            BoomDBManager.getInstance(getActivity()).updateLoacalContacts(contactname, phone, values);
            // Reload only; the result comes back through showAllInviteResult, which rebuilds the
            // contacts section.
            mRecentPresenter.getAllInviteList();
        }
    }

}
