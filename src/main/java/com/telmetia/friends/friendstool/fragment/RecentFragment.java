/*
 * Shows recent conversations, with single users and with groups, in one RecyclerView.
 * onViewCreated builds the adapter and creates the RecentPresenter. Each onResume calls
 * getAllRecentsList, and the results come back through showAllRecentsResult or showRecentsError.
 * No broadcast receiver is registered here, so the list refreshes only on resume. The page
 * argument is passed to every view binder.
 */
package com.telmetia.friends.friendstool.fragment;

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
import com.telmetia.friends.friendstool.data.RecentContract;
import com.telmetia.friends.friendstool.data.RecentPresenter;
import com.telmetia.friends.friendstool.item.EmptyItem;
import com.telmetia.friends.friendstool.item.EmptyItemViewBinder;
import com.telmetia.friends.friendstool.item.FriendItem;
import com.telmetia.friends.friendstool.item.FriendItemViewBinder;
import com.telmetia.friends.friendstool.item.GroupItem;
import com.telmetia.friends.friendstool.item.GroupItemViewBinder;
import com.telmetia.friends.friendstool.item.TextItem;
import com.telmetia.friends.friendstool.item.TextItemViewBinder;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.orhanobut.logger.Logger;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 最近聊天 页面 （最近联系人列表）
 */
public class RecentFragment extends Fragment implements RecentContract.View {
    /**
     * Prefix for the Logger calls in onResume and onStop.
     */
    private String              TAG               = RecentFragment.class.getSimpleName();
    @BindView(R.id.rv_friend_recycler_view)
    RecyclerView                friendRecyclerview;
    @BindView(R.id.et_search_txt)
    EditText                    et_search_txt;
    private RecentPresenter     mRecentPresenter;
    /**
     * Read from the "PAGE" argument in onCreateView and handed to every binder registered in
     * onViewCreated.
     */
    private int                 page              = 0;
    private MultiTypeAdapter    mMultiTypeAdapter = null;

    /**
     * Stores page in the arguments under "PAGE", which onCreateView reads back; arguments are kept
     * when the system re-creates the fragment.
     */
    public static RecentFragment newInstance(int page) {
        RecentFragment myFragment = new RecentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        page = getArguments().getInt("PAGE");
        return inflater.inflate(R.layout.fragment_friends_tool_recent, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mRecentPresenter = new RecentPresenter(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(TextItem.class, new TextItemViewBinder(page));
        mMultiTypeAdapter.register(FriendItem.class, new FriendItemViewBinder(page));
        mMultiTypeAdapter.register(GroupItem.class, new GroupItemViewBinder(page));
        mMultiTypeAdapter.register(EmptyItem.class, new EmptyItemViewBinder(page));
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
                KeyboardManagement.closeKeyboard(RecentFragment.this.getActivity(), et_search_txt);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter created in onViewCreated.
        mRecentPresenter.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG + " onResume");
        // Refreshes on every resume; this is the only place in this class that reloads the list.
        mRecentPresenter.getAllRecentsList();
    }

    @Override
    public void onStop() {
        Logger.d(TAG +" onStop");
        super.onStop();
    }

    /**
     * Turns each EaseUser into one row by its user type: types 1 and 2 become friend rows, type 4
     * becomes a group row, and any other type is dropped. The empty row appears only when the
     * input list itself is empty, so a list holding only other types shows no rows at all.
     */
    @Override
    public void showAllRecentsResult(List<EaseUser> easeUsers) {
        Items items = new Items();
        int friendSize = easeUsers.size();
        LOGUtils.LOGE(" RecentFragment ------ showAllRecentsResult === " + friendSize);
        if (friendSize > 0) {
            for (EaseUser easeUser : easeUsers) {
                if (easeUser.getUserType() == 1 || easeUser.getUserType() == 2) {
                    FriendItem findFriendItem = new FriendItem(easeUser);
                    items.add(findFriendItem);
                } else if (easeUser.getUserType() == 4) {             // 群组
                    // Group conversations arrive as EaseUser, so a GroupInfo is filled from
                    // getBooname, isTop, getBooid, getAvatar and getMemberCount for
                    // GroupItemViewBinder to show.
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setName(easeUser.getBooname());
                    groupInfo.setTop(easeUser.isTop());
                    groupInfo.setGroupId(easeUser.getBooid());
                    groupInfo.setAvatar(easeUser.getAvatar());
                    groupInfo.setMemberCount(easeUser.getMemberCount());
                    GroupItem findFriendItem = new GroupItem(groupInfo);
                    items.add(findFriendItem);
                }
            }
        } else {
            // The empty row here uses EmptyItem(0), while the contact and group lists use 1 and 2.
            EmptyItem textContactItem = new EmptyItem(0);
            items.add(textContactItem);
        }
        LOGUtils.LOGE(" RecentFragment ------ showFriends items size === " + items.size());
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRecentsError(Throwable throwable) {
        ExceptionHandler.handException(throwable,getActivity());
    }
}
