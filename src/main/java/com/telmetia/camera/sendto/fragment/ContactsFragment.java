/*
 * Lists the user's friends under letter headers in a RecyclerView, with a side bar that jumps to a
 * letter, and toggles a selection flag on friend rows. ContactsPresenter loads the friends and
 * calls showFriends back. showFriends rebuilds both the adapter items and a parallel labels list
 * that the side bar search reads. Reloads come from setUserVisibleHint, BottomRushEvent,
 * RushItemEvent and the "action_contact_changed" broadcast, while SendToEvent flips selection on
 * one row. EventBus registration is taken in onResume and dropped in onStop, so event-driven
 * reloads and selection only happen while the fragment is resumed.
 */
package com.telmetia.camera.sendto.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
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
import com.telmetia.camera.sendto.base.BaseFragment;
import com.telmetia.camera.sendto.data.ContactsContract;
import com.telmetia.camera.sendto.data.ContactsPresenter;
import com.telmetia.camera.sendto.event.BottomRushEvent;
import com.telmetia.camera.sendto.event.RushItemEvent;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.item.EmptyItem;
import com.telmetia.camera.sendto.item.EmptyItemViewBinder;
import com.telmetia.camera.sendto.item.FriendItem;
import com.telmetia.camera.sendto.item.FriendItemViewBinder;
import com.telmetia.camera.sendto.item.TextItem;
import com.telmetia.camera.sendto.item.TextItemViewBinder;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.DensityUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.fenrevex.boom.wopview.controller.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment implements ContactsContract.View,
		SideBar.OnTouchingLetterChangedListener{

	@BindView(R.id.rv_friend_recycler_view)
	RecyclerView friendRecyclerview;

	@BindView(R.id.sild_bar)
	SideBar sideBar;


	private MultiTypeAdapter mMultiTypeAdapter = null;

	/**
	 * Items backing the adapter; setSendToEvent reads and writes it by adapter position, so it
	 * must match what the adapter shows.
	 */
	private Items itemsFriends = null;
	private ContactsPresenter mContactsPresenter;

	/**
	 * Holds one entry per element of itemsFriends, at the same index: the letter for a header row
	 * and null for a friend row. An index found here is therefore an adapter position.
	 */
	private List<String> labels;

	/**
	 * Created and registered once in onViewCreated and unregistered in onDestroy; the null check
	 * keeps a repeated view creation from registering it twice.
	 */
	private ContactReceiver mContactReceiver;

	public static ContactsFragment newInstance() {
		return new ContactsFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_friends_tool_contacts, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// 初始化数据
		mContactsPresenter = new ContactsPresenter(this);
		sideBar.setOnTouchingLetterChangedListener(this);

		// 初始化 Adapter
		mMultiTypeAdapter = new MultiTypeAdapter();
		mMultiTypeAdapter.register(TextItem.class, new TextItemViewBinder());
		mMultiTypeAdapter.register(FriendItem.class, new FriendItemViewBinder());
		mMultiTypeAdapter.register(EmptyItem.class, new EmptyItemViewBinder());

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		friendRecyclerview.setLayoutManager(layoutManager);
		friendRecyclerview.setHasFixedSize(true);
		friendRecyclerview.setNestedScrollingEnabled(false);
		friendRecyclerview.setAdapter(mMultiTypeAdapter);

        // 注册广播
		if (mContactReceiver == null) {
			mContactReceiver = new ContactReceiver();
			// Passing a broadcast permission means only senders holding
			// WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION can deliver this action.
			getActivity().registerReceiver(mContactReceiver, new IntentFilter("action_contact_changed"),
					WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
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

		mContactsPresenter.onStop();
		EventBus.getDefault().unregister(this);
		// Pairs with the registration in onViewCreated; mContactReceiver is non-null here once the
		// view has been created.
		getActivity().unregisterReceiver(mContactReceiver);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		LOGUtils.LOGE(" ContactsFragment ------ onResume");

	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can run before onViewCreated, so the presenter is created on demand. It reloads on
		// every call, whether the fragment is becoming visible or hidden.
		if (mContactsPresenter==null){
			mContactsPresenter = new ContactsPresenter(this);
		}
		mContactsPresenter.getLocalFriends();
	}
	@Override
	public void onStop() {
		LOGUtils.LOGE(" ContactsFragment ------ onStop");

		super.onStop();
		EventBus.getDefault().unregister(this);

	}


	@Override
	public void showFriends(List<EaseUser> friends) {
		// Items and labels are rebuilt from scratch on each load; the side bar is updated only
		// when friends is non-empty.
		itemsFriends = new Items();
		int friendSize = friends.size();
		LOGUtils.LOGE(" ContactsFragment ------ showFriends === "+ friendSize);

		labels = new ArrayList<>();
		String currentLabel;
		if (friendSize > 0){

			for (EaseUser easeUser: friends) {
				// Assumes every initial letter is non-empty; charAt(0) throws otherwise.
				char sectionChar = easeUser.getInitialLetter().charAt(0);
				currentLabel = String.valueOf(sectionChar);
				// Only user types 1 and 2 get rows. If friends is non-empty but none qualifies,
				// the list ends up empty without the EmptyItem.
				if (easeUser.getUserType() == 1 || easeUser.getUserType() == 2){
					// Example: Ann and Amy under A, then Bob under B, give items [A, Ann, Amy, B,
					// Bob] and labels [A, null, null, B, null]. Each branch adds exactly one
					// labels entry per item added.
					if (labels.contains(currentLabel)){

						FriendItem friendItem = new FriendItem(easeUser);
						friendItem.setContactTable(true);
						itemsFriends.add(friendItem);
						labels.add(null);
					}else {
						labels.add(currentLabel);
						TextItem textItem = new TextItem(currentLabel, true);
						itemsFriends.add(textItem);
						labels.add(null);
						FriendItem friendItem = new FriendItem(easeUser);
						friendItem.setContactTable(true);
						itemsFriends.add(friendItem);
					}
				}

			}

			setSideBarView(labels);

		}else {
			EmptyItem emptyItem = new EmptyItem(1);
			itemsFriends.add(emptyItem);
		}

		LOGUtils.LOGE(" ContactsFragment ------ showFriends items size === "+ itemsFriends.size()+ "  。。。。 labels 。。 "+ labels.size());

		mMultiTypeAdapter.setItems(itemsFriends);
		mMultiTypeAdapter.notifyDataSetChanged();
	}

	@Override
	public void showFriendsError(Throwable throwable) {
		ExceptionHandler.handException(throwable, getActivity());
	}

	@Override
	public void onTouchingLetterChanged(String s) {

		// Returns -1 when no header has that letter, and the list then stays where it is.
		int position = getPositionForSection(s);
		if(position != -1){
			((LinearLayoutManager)
					friendRecyclerview.getLayoutManager()).scrollToPositionWithOffset(position, 0);
		}
	}
	/**
	 * Scans labels for the first header whose upper-cased letter equals section, skipping the null
	 * entries of friend rows; with labels [A, null, null, B, null], "B" returns 3.
	 */
	@SuppressLint("DefaultLocale")
	private int getPositionForSection(String section) {
		if(labels != null){
			for (int i = 0; i < labels.size(); i++) {
				if(labels.get(i) != null){
					String sortStr = labels.get(i).toString().toUpperCase();

					if (sortStr.equals(section)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	private void setSideBarView(List<String> labels) {
		if(labels != null && labels.size()>0){
			List<String> listTag = new ArrayList<>();
			for (String s:labels) {

				// Keeps distinct non-null, non-empty letters in first-seen order, leaving out the
				// s_common_frd_in_contacts string.
				if (s != null && !s.equals("") && listTag.indexOf(s) ==-1 && !s.equals(getResources().getString(R.string.s_common_frd_in_contacts))){
					listTag.add(s);
				}
			}

			String[] strB = listTag.toArray(new String[listTag.size()]);
			sideBar.setB(strB);
			ViewGroup.LayoutParams layoutParams = sideBar.getLayoutParams();
			// Height scales with the letter count. With APP_HEIGHT 1920 and 258 dp converting to
			// 774 px, each letter gets (1920 - 774) / 27 ≈ 42.4 px, so 5 letters give 212 px.
			layoutParams.height = (int) (((WopConstant.APP_HEIGHT - DensityUtil.dip2px(getActivity(), 258)) / 27f) * strB.length);
			sideBar.setLayoutParams(layoutParams);
			sideBar.invalidate();
		}

	}

	/**
	 * Debounce clock for SendToEvent. It is updated before the type check, so any SendToEvent,
	 * even a group one, blocks the next within 400 ms.
	 */
	private long mLastClickTime = 0;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setSendToEvent(SendToEvent sendToEvent) {

		if (System.currentTimeMillis() - mLastClickTime < 400) {
			return;
		}
		mLastClickTime = System.currentTimeMillis();

		if (sendToEvent.getType() == SendToEvent.TYPE_FRIENDS){

			// The position must point at a FriendItem, not a header row, or the cast fails.
			FriendItem friendItem = (FriendItem) itemsFriends.get(sendToEvent.getPosition());


			// The booid match skips the toggle when the list was rebuilt and that position now
			// holds another friend.
			if (sendToEvent.getBooid().equals(friendItem.easeUser.getBooid())){
				if (friendItem.select){
					friendItem.select = false;
				}else {
					friendItem.select = true;
				}

				itemsFriends.set(sendToEvent.getPosition(), friendItem);
				// The adapter is given a new Items list holding the same objects, then fully
				// redrawn.
				Items itemsall = new Items();
				itemsall.addAll(itemsFriends);
				mMultiTypeAdapter.setItems(itemsall);
				mMultiTypeAdapter.notifyDataSetChanged();
			}




		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setSendToBottomRushEvent(BottomRushEvent bottomRushEvent) {
		LOGUtils.LOGE("setSendToBottomRushEvent --- setSendToBottomRushEvent");
		if (mContactsPresenter==null){
			mContactsPresenter = new ContactsPresenter(this);
		}
		mContactsPresenter.getLocalFriends();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setSendToRushItemEvent(RushItemEvent rushItemEvent) {
		LOGUtils.LOGE("setSendToRushItemEvent --- rushItemEvent");
		if (mContactsPresenter==null){
			mContactsPresenter = new ContactsPresenter(this);
		}
		mContactsPresenter.getLocalFriends();
	}

	class ContactReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_contact_changed")){
				// mContactsPresenter is set in onViewCreated before this receiver is registered,
				// so it exists here.
				mContactsPresenter.getLocalFriends();
			}
		}
	}

}
