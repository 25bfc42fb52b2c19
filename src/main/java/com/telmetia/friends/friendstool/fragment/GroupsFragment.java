/*
 * Shows the user's groups in a RecyclerView, preceded on pages 0 and 3 by two entries for joining
 * groups. onViewCreated builds the adapter, creates the GroupsPresenter and registers a receiver
 * for "action_group_changed". onResume and that receiver both call getLocalGroup, and the results
 * come back through showGroup or showGroupError. The page argument decides whether the join
 * entries appear and is passed to every view binder.
 */
package com.telmetia.friends.friendstool.fragment;

import com.telmetia.common.WopConstant;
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
import com.telmetia.friends.friendstool.data.GroupsContract;
import com.telmetia.friends.friendstool.data.GroupsPresenter;
import com.telmetia.friends.friendstool.item.EmptyItem;
import com.telmetia.friends.friendstool.item.EmptyItemViewBinder;
import com.telmetia.friends.friendstool.item.GroupItem;
import com.telmetia.friends.friendstool.item.GroupItemViewBinder;
import com.telmetia.friends.friendstool.item.JoinInviteGroupCodeItem;
import com.telmetia.friends.friendstool.item.JoinInviteGroupCodeItemViewBinder;
import com.telmetia.friends.friendstool.item.JoinPublicGroupItem;
import com.telmetia.friends.friendstool.item.JoinPublicGroupItemViewBinder;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 群组页面    （群组列表）
 */
public class GroupsFragment extends Fragment implements GroupsContract.View {
    @BindView(R.id.et_search_txt)
    EditText et_search_txt;
    @BindView(R.id.rv_friend_recycler_view)
    RecyclerView friendRecyclerview;
    private GroupsPresenter mGroupsPresenter;
    private MultiTypeAdapter mMultiTypeAdapter = null;
    private GroupReceiver    mGroupReceiver;
    /**
     * Read from the "PAGE" argument in onCreateView and handed to every binder registered in
     * onViewCreated.
     */
    private int              page              = 0;

    /**
     * Stores page in the arguments under "PAGE", which onCreateView reads back; arguments are kept
     * when the system re-creates the fragment.
     */
    public static GroupsFragment newInstance(int page) {
        GroupsFragment myFragment = new GroupsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        page = getArguments().getInt("PAGE");
        return inflater.inflate(R.layout.fragment_friends_tool_groups, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mGroupsPresenter = new GroupsPresenter(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(GroupItem.class, new GroupItemViewBinder(page));
        mMultiTypeAdapter.register(EmptyItem.class, new EmptyItemViewBinder(page));
        mMultiTypeAdapter.register(JoinPublicGroupItem.class, new JoinPublicGroupItemViewBinder(page));
        mMultiTypeAdapter.register(JoinInviteGroupCodeItem.class, new JoinInviteGroupCodeItemViewBinder(page));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendRecyclerview.setLayoutManager(layoutManager);
        friendRecyclerview.setHasFixedSize(true);
        friendRecyclerview.setNestedScrollingEnabled(false);
        friendRecyclerview.setAdapter(mMultiTypeAdapter);
        friendRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, hides the keyboard
                // opened for the search field.
                KeyboardManagement.closeKeyboard(GroupsFragment.this.getActivity(), et_search_txt);
            }
        });
        // Drops a receiver left from an earlier view of this same instance, so only one stays
        // registered; onDestroy unregisters the last one.
        if (mGroupReceiver != null) {
            getActivity().unregisterReceiver(mGroupReceiver);
        }
        mGroupReceiver = new GroupReceiver();
        // Only broadcasts from senders holding this permission are delivered, and the null handler
        // makes onReceive run on the main thread.
        getActivity().registerReceiver(mGroupReceiver, new IntentFilter("action_group_changed"),
                WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        LOGUtils.LOGE(" GroupsFragment ------ onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOGUtils.LOGE(" GroupsFragment ------ onDestroy");
        // Stops the presenter and unregisters the receiver registered in onViewCreated.
        mGroupsPresenter.onStop();
        getActivity().unregisterReceiver(mGroupReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOGUtils.LOGE(" GroupsFragment ------ onResume");
        // Reloads on every resume, and showGroup then replaces the whole list.
        mGroupsPresenter.getLocalGroup();
    }

    @Override
    public void onStop() {
        LOGUtils.LOGE(" GroupsFragment ------ onStop");
        super.onStop();
    }

    /**
     * Replaces the adapter contents in full. On page 0 with two groups the list is
     * [JoinPublicGroupItem, JoinInviteGroupCodeItem, group 1, group 2]. On page 1 with no groups
     * it is just [EmptyItem(2)].
     */
    @Override
    public void showGroup(List<GroupInfo> groups) {
        Items items = new Items();
        if (page == 0 || page == 3) {
            JoinPublicGroupItem textItem = new JoinPublicGroupItem();
            items.add(textItem);
            JoinInviteGroupCodeItem codeItem = new JoinInviteGroupCodeItem();
            items.add(codeItem);
        }
        int groupSize = groups.size();
        if (groupSize > 0) {
            for (GroupInfo groupInfo : groups) {
                GroupItem findFriendItem = new GroupItem(groupInfo);
                findFriendItem.setGroupTable(true);
                items.add(findFriendItem);
            }
        } else if (groupSize == 0) {
            EmptyItem textContactItem = new EmptyItem(2);
            items.add(textContactItem);
        }
        LOGUtils.LOGE(" GroupsFragment ------ showFriends items size === " + items.size());
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGroupError(Throwable throwable) {
        ExceptionHandler.handException(throwable,getActivity());
    }


    class GroupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads groups when the group-changed broadcast arrives while the receiver is
            // registered.
            if (intent.getAction().equals("action_group_changed")) {
                mGroupsPresenter.getLocalGroup();
            }
        }

    }
}
