/*
 * Shows the friend list as a RecyclerView of letter headers, friend rows and an optional
 * empty-state row, with a SideBar of letters that jumps to each header. onViewCreated builds the
 * adapter, creates the ContactsPresenter and registers a receiver for "action_contact_changed".
 * onResume and that receiver both ask the presenter for local friends, and the results come back
 * through showFriends or showFriendsError. showFriends fills labels in step with the adapter
 * items, and both setSideBarView and getPositionForSection read it, so a letter's index in labels
 * is its header's adapter position. The page argument picks the empty-state rule and is handed to
 * every view binder.
 */
package com.telmetia.friends.friendstool.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.friends.friendstool.data.ContactsContract;
import com.telmetia.friends.friendstool.data.ContactsPresenter;
import com.telmetia.friends.friendstool.item.EmptyItem;
import com.telmetia.friends.friendstool.item.EmptyItemViewBinder;
import com.telmetia.friends.friendstool.item.FriendItem;
import com.telmetia.friends.friendstool.item.FriendItemViewBinder;
import com.telmetia.friends.friendstool.item.TextItem;
import com.telmetia.friends.friendstool.item.TextItemViewBinder;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.fenrevex.boom.wopview.controller.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 通讯录页面（好友列表）
 */
public class ContactsFragment extends Fragment implements ContactsContract.View, SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.rv_friend_recycler_view)
    RecyclerView                         friendRecyclerview;
    @BindView(R.id.sild_bar)
    SideBar                              sideBar;
    @BindView(R.id.et_search_txt)
    EditText                             et_search_txt;
    private ContactsPresenter            mContactsPresenter;
    private MultiTypeAdapter             mMultiTypeAdapter = null;
    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    private ContactReceiver              mContactReceiver;
    /**
     * Read from the "PAGE" argument in onCreateView, which runs before onViewCreated passes it to
     * the binders.
     */
    private int                          page              = 0;
    /**
     * Holds one entry per adapter item built in showFriends: the letter for a header row and null
     * for every other row, so indexes line up with adapter positions. It stays null until the
     * first showFriends call.
     */
    private List<String>                 labels;

    /**
     * Stores page in the arguments under "PAGE", which onCreateView reads back; arguments are kept
     * when the system re-creates the fragment.
     */
    public static ContactsFragment newInstance(int page) {
        ContactsFragment myFragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        page = getArguments().getInt("PAGE");
        return inflater.inflate(R.layout.fragment_friends_tool_contacts, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mContactsPresenter = new ContactsPresenter(this);
        sideBar.setOnTouchingLetterChangedListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(TextItem.class, new TextItemViewBinder(page));
        mMultiTypeAdapter.register(FriendItem.class, new FriendItemViewBinder(page));
        mMultiTypeAdapter.register(EmptyItem.class, new EmptyItemViewBinder(page));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendRecyclerview.setLayoutManager(layoutManager);
        friendRecyclerview.setHasFixedSize(true);
        friendRecyclerview.setNestedScrollingEnabled(false);
        friendRecyclerview.setAdapter(mMultiTypeAdapter);
        // Drops a receiver left from an earlier view of this same instance, so only one stays
        // registered; onDestroy unregisters the last one.
        if (mContactReceiver != null) {
            getActivity().unregisterReceiver(mContactReceiver);
        }
        mContactReceiver = new ContactReceiver();
        // Only broadcasts from senders holding this permission are delivered, and the null handler
        // makes onReceive run on the main thread.
        getActivity().registerReceiver(mContactReceiver, new IntentFilter("action_contact_changed"),
                WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        friendRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, hides the keyboard
                // opened for the search field.
                KeyboardManagement.closeKeyboard(ContactsFragment.this.getActivity(), et_search_txt);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LOGUtils.LOGE(" ContactsFragment ------ onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOGUtils.LOGE(" ContactsFragment ------ onDestroy");
        // Stops the presenter and unregisters the receiver registered in onViewCreated.
        mContactsPresenter.onStop();
        getActivity().unregisterReceiver(mContactReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOGUtils.LOGE(" ContactsFragment ------ onResume");
        // Reloads on every resume, so the list also refreshes after returning from another screen;
        // the results arrive in showFriends.
        mContactsPresenter.getLocalFriends();
    }

    @Override
    public void onStop() {
        LOGUtils.LOGE(" ContactsFragment ------ onStop");
        super.onStop();
    }

    /**
     * Rebuilds the whole item list and labels from scratch. For type-1 users Amy, Ann and Bob with
     * initials A, A and B, items become [header A, Amy, Ann, header B, Bob] and labels become [A,
     * null, null, B, null]. Users of any other type add nothing to either list.
     */
    @Override
    public void showFriends(List<EaseUser> friends) {
        Items items = new Items();
        int friendSize = friends.size();
        LOGUtils.LOGE(" ContactsFragment ------ showFriends === " + friendSize);
        labels = new ArrayList();
        if (friendSize > 0) {
            for (EaseUser easeUser : friends) {
                // While the chat type is FROM_NEARBY_CHAT, users of type 2 are left out of both
                // lists.
                if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT && easeUser.getUserType() == 2) {            // 附近
                    continue;
                }
                // Expects a non-empty initial letter; an empty string throws
                // StringIndexOutOfBoundsException.
                char headerChar = easeUser.getInitialLetter().charAt(0);
                String string = String.valueOf(headerChar);
                if (easeUser.getUserType() == 1 || easeUser.getUserType() == 2) {
                    // A letter already seen gets only a friend row, and the null keeps labels
                    // aligned with items.
                    if (labels.contains(string)) {
                        FriendItem findFriendItem = new FriendItem(easeUser);
                        findFriendItem.setContactTable(true);
                        items.add(findFriendItem);
                        labels.add(null);
                    } else {
                        // For the first user of a letter, the letter marks the header's position
                        // and the null that follows marks the friend row after it.
                        labels.add(string);
                        TextItem textItem = new TextItem(string);
                        items.add(textItem);
                        labels.add(null);
                        FriendItem findFriendItem = new FriendItem(easeUser);
                        findFriendItem.setContactTable(true);
                        items.add(findFriendItem);
                    }
                }
            }
            // This is skipped for an empty list, so the side bar then keeps its previous letters.
            setSideBarView(labels);
        }
        // Because && binds before ||, page 0 gets the empty row when the raw list has at most 11
        // users, and pages 1 to 3 get it only when the list is empty. The count is taken before
        // filtering, so users that were skipped still count.
        if (page == 0 && friendSize <= 11 || page == 1 && friendSize == 0 || page == 2 && friendSize == 0 || page == 3 && friendSize == 0) {
            EmptyItem textContactItem = new EmptyItem(1);
            items.add(textContactItem);
        }
        LOGUtils.LOGE(" ContactsFragment ------ showFriends items size === " + items.size() + "  。。。。 labels 。。 " + labels.size());
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFriendsError(Throwable throwable) {
        ExceptionHandler.handException(throwable, getActivity());
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Scrolls so the header of letter s sits at the top. A result of -1 means there is no
        // header for that letter and leaves the list where it is.
        int position = getPositionForSection(s);
        if (position != -1) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) friendRecyclerview.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, 0); // 设置recycle滚动到指定位置
        }
    }

    /**
     * Returns the index of the first label whose upper-cased text equals section, which is the
     * adapter position of that letter's header. It returns -1 when labels is null or holds no
     * match. With labels [A, null, null, B, null], section "B" gives 3.
     */
    @SuppressLint("DefaultLocale")
    private int getPositionForSection(String section) {
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i) == null) {
                    continue;
                } else {
                    String sortStr = labels.get(i).toString().toUpperCase();
                    if (sortStr.equals(section)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 设置字母表
     */
    private void setSideBarView(List mSectionIndices) {
        // Does nothing for a null or empty list.
        if (mSectionIndices == null || mSectionIndices.size() <= 0) {
            return;
        }
        List<String> mapsItems = new ArrayList<String>();
        for (Object mapsItem : mSectionIndices) {
            String key = (String) mapsItem;
            // Keeps each letter once in first-seen order, skipping nulls, empty strings and the
            // s_common_frd_in_contacts text.
            if (key != null && !key.equals("") && mapsItems.indexOf(key) == -1 && !key.equals(getResources().getString(R.string.s_common_frd_in_contacts))) {
                mapsItems.add(key);
            }
        }
        String[] arrs = mapsItems.toArray(new String[mapsItems.size()]);

        sideBar.setB(arrs);

        ViewGroup.LayoutParams layoutParams = sideBar.getLayoutParams();
        float maxRaw = (float) (WopConstant.APP_HEIGHT - DensityUtil.dip2px(getActivity(), 258));
        // Height grows with the letter count: the screen height less 258 dp is split into 27
        // slots, then multiplied by the number of letters. If APP_HEIGHT minus the converted 258
        // dp is 1350 px, five letters give 1350 / 27 * 5 = 250 px.
        layoutParams.height = (int) (maxRaw / 27.0F * arrs.length);
        sideBar.setLayoutParams(layoutParams);
        sideBar.invalidate();
    }


    class ContactReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads friends when the contacts-changed broadcast arrives while the receiver is
            // registered.
            if (intent.getAction().equals("action_contact_changed")) {
                mContactsPresenter.getLocalFriends();
            }
        }

    }
}
