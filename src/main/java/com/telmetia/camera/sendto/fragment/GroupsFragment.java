/*
 * Lists the user's local groups as selectable rows in a RecyclerView. GroupsPresenter loads the
 * groups and calls showGroup back, which rebuilds itemsGroups and hands it to the adapter. Loading
 * happens on view creation, on every setUserVisibleHint call, and on BottomRushEvent,
 * RushItemEvent and NewGroupEvent. A SendToEvent of TYPE_GROUP flips selection on one row.
 * EventBus registration is taken in onResume and kept until onDestroy, so events still reach the
 * fragment while it is stopped.
 */
package com.telmetia.camera.sendto.fragment;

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
import com.telmetia.camera.sendto.base.BaseFragment;
import com.telmetia.camera.sendto.data.GroupsContract;
import com.telmetia.camera.sendto.data.GroupsPresenter;
import com.telmetia.camera.sendto.event.BottomRushEvent;
import com.telmetia.camera.sendto.event.RushItemEvent;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.item.EmptyItem;
import com.telmetia.camera.sendto.item.EmptyItemViewBinder;
import com.telmetia.camera.sendto.item.GroupItem;
import com.telmetia.camera.sendto.item.GroupItemViewBinder;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.event.NewGroupEvent;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupsFragment extends BaseFragment implements GroupsContract.View{

	@BindView(R.id.rv_friend_recycler_view)
	RecyclerView friendRecyclerview;

	private MultiTypeAdapter mMultiTypeAdapter = null;

	/**
	 * Items backing the adapter; setSendToEvent reads and writes it by adapter position.
	 */
	private Items itemsGroups = null;
	private GroupsPresenter mGroupsPresenter;


	public static GroupsFragment newInstance() {
		return new GroupsFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_friends_tool_groups, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// 初始化数据
		mGroupsPresenter = new GroupsPresenter(this);

		// 初始化 Adapter
		mMultiTypeAdapter = new MultiTypeAdapter();
		mMultiTypeAdapter.register(GroupItem.class, new GroupItemViewBinder());
		mMultiTypeAdapter.register(EmptyItem.class, new EmptyItemViewBinder());

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		friendRecyclerview.setLayoutManager(layoutManager);
		friendRecyclerview.setHasFixedSize(true);
		friendRecyclerview.setNestedScrollingEnabled(false);
		friendRecyclerview.setAdapter(mMultiTypeAdapter);

		if (mGroupsPresenter==null){
			mGroupsPresenter = new GroupsPresenter(this);
		}
		// Loads at once on view creation, unlike ContactsFragment, which waits for a visibility
		// hint, event or broadcast.
		mGroupsPresenter.getLocalGroup();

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

		mGroupsPresenter.onStop();
		// This is the only EventBus unregister here; onStop leaves the subscription in place.
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		LOGUtils.LOGE(" GroupsFragment ------ onResume");

	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can run before onViewCreated, so the presenter is created on demand. It reloads on
		// every call, visible or not.
		if (mGroupsPresenter==null){
			mGroupsPresenter = new GroupsPresenter(this);
		}
		mGroupsPresenter.getLocalGroup();
	}

	@Override
	public void onStop() {
		LOGUtils.LOGE(" GroupsFragment ------ onStop");

		super.onStop();

	}


	@Override
	public void showGroup(List<GroupInfo> groups) {

		// Each group becomes one GroupItem. An empty result gives a single EmptyItem, which takes
		// 2 here where ContactsFragment passes 1.
		itemsGroups = new Items();
		int groupSize = groups.size();

		if (groupSize > 0){

			for (GroupInfo easeUser: groups) {
					GroupItem groupItem = new GroupItem(easeUser);
					groupItem.setGroupTable(true);
					itemsGroups.add(groupItem);

			}
		}else if (groupSize == 0){
			EmptyItem textContactItem = new EmptyItem(2);
			itemsGroups.add(textContactItem);
		}

		LOGUtils.LOGE(" GroupsFragment ------ showFriends items size === "+ itemsGroups.size());
		mMultiTypeAdapter.setItems(itemsGroups);
		mMultiTypeAdapter.notifyDataSetChanged();
	}

	@Override
	public void showGroupError(Throwable throwable) {
		ExceptionHandler.handException(throwable, getActivity());
	}

	/**
	 * Own debounce clock, separate from ContactsFragment's. It is updated before the type check,
	 * so any SendToEvent blocks the next within 400 ms.
	 */
	private long mLastClickTime = 0;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setSendToEvent(SendToEvent sendToEvent) {

		if (System.currentTimeMillis() - mLastClickTime < 400) {
			return;
		}
		mLastClickTime = System.currentTimeMillis();

		if (sendToEvent.getType() == SendToEvent.TYPE_GROUP){
			// The position must index a GroupItem. There is no id check, so this assumes the list
			// has not been rebuilt since the event's position was taken; with only the EmptyItem
			// shown, the cast fails.
			GroupItem friendItem = (GroupItem) itemsGroups.get(sendToEvent.getPosition());
			if (friendItem.select){
				friendItem.select = false;
			}else {
				friendItem.select = true;
			}

			itemsGroups.set(sendToEvent.getPosition(), friendItem);
			// The adapter gets a new Items list holding the same objects, then is fully redrawn.
			Items itemsall = new Items();
			itemsall.addAll(itemsGroups);
			mMultiTypeAdapter.setItems(itemsall);
			mMultiTypeAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setSendToBottomRushEvent(BottomRushEvent bottomRushEvent) {
		LOGUtils.LOGE("GroupsFragment --- setSendToBottomRushEvent");
		if (mGroupsPresenter==null){
			mGroupsPresenter = new GroupsPresenter(this);
		}
		mGroupsPresenter.getLocalGroup();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setSendToRushItemEvent(RushItemEvent rushItemEvent) {
		LOGUtils.LOGE("setSendToRushItemEvent --- rushItemEvent");
		if (mGroupsPresenter==null){
			mGroupsPresenter = new GroupsPresenter(this);
		}
		mGroupsPresenter.getLocalGroup();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setGrouoEvent(NewGroupEvent newGroupEvent) {
		LOGUtils.LOGE("GroupsFragment --- NewGroupEvent");
		if (mGroupsPresenter==null){
			mGroupsPresenter = new GroupsPresenter(this);
		}
		mGroupsPresenter.getLocalGroup();
	}
}
