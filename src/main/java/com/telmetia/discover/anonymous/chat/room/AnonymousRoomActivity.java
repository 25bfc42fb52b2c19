/*
 * Opens an anonymous chat room screen. onCreate reads the room id, id, avatar background, emoji,
 * nickname and carried information from the launching Intent, creates the presenter, and then puts
 * an AnonymousRoomFragment built from those values into the fragment container. A swipe-back
 * listener stops the presenter as soon as an edge touch begins, and each creation saves false
 * under the "addSwipeListener" preference key.
 */
package com.telmetia.discover.anonymous.chat.room;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.base.AnonyBaseActivity;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.enity.ReportUserInfo;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**匿名聊天室*/
public class AnonymousRoomActivity extends AnonyBaseActivity implements AnonymousRoomContract.View{

	/**
	 * Intent extra keys; launchers must use these exact strings, and any extra left out is read
	 * back as null.
	 */
	public static final String ROOM_ID = "com.telmetia.discover.anonymous.chat.room.ROOM_ID";
	public static final String BOO_ID = "com.telmetia.discover.anonymous.chat.room.BOO_ID";
	public static final String AVATER_BG = "com.telmetia.discover.anonymous.chat.room.AVATER_BG";
	public static final String EMOJI = "com.telmetia.discover.anonymous.chat.room.EMOJI";
	public static final String NICKNAME = "com.telmetia.discover.anonymous.chat.room.nickName";
	/**
	 * Its prefix ends in "chat." and not "chat.room." like the keys above, so callers should pass
	 * the constant rather than retype the text.
	 */
	public static final String CARRY_INFORMATION = "com.telmetia.discover.anonymous.chat.CARRY_INFORMATION";
	/**
	 * The "" starting values of emoji and nickName are overwritten in onCreate, so they become
	 * null when their extras are absent.
	 */
	String avater,emoji = "",nickName = "";
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private String room_id;
	private String carryInformation;
	private String boo_id;
	/**
	 * Assigned in onCreate; the swipe listener calls stop() on it.
	 */
	AnonymousRoomContract.Presenter presenter;

	@Override
	protected int getLayout() {
		return R.layout.activity_anonymous_room;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//状态栏半透明
		showStatusBar(Color.argb(50, 0, 0, 0));
		// Extras are read before addFragment because the fragment factory takes them as arguments.
		room_id = getIntent().getStringExtra(ROOM_ID);
		boo_id = getIntent().getStringExtra(BOO_ID);
		avater = getIntent().getStringExtra(AVATER_BG);
		emoji = getIntent().getStringExtra(EMOJI);
		nickName = getIntent().getStringExtra(NICKNAME);
		carryInformation = getIntent().getStringExtra(CARRY_INFORMATION);
		// Must be assigned before initLayout registers the listener, so that onEdgeTouch never
		// meets a null presenter.
		presenter = new AnonymousRoomPresenter(this);
		addFragment();
		initLayout();
		// Runs on every onCreate, so the stored value is false each time this screen is created.
		SharedPreferencesUtil.share().save("addSwipeListener",false);
	}

	private void initLayout() {

		getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
			@Override
			public void onScrollStateChange(int state, float scrollPercent) {
				LOGUtils.LOGI("onScrollStateChange");
			}

			@Override
			public void onEdgeTouch(int edgeFlag) {
				LOGUtils.LOGI("onEdgeTouch");
				// Fires when the edge is first touched, before the swipe is known to finish, so a
				// swipe the user cancels still leaves the presenter stopped.
				presenter.stop();
			}

			@Override
			public void onScrollOverThreshold() {
				LOGUtils.LOGI("onScrollOverThreshold");
			}
		});
	}

	@Override
	protected void init() {

	}

	private void addFragment(){
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// replace drops any fragment already in the container, so nothing stacks up; the factory
		// arguments go in the order avatar, emoji, room id, boo id, nickname.
		fragmentTransaction.replace(R.id.fragment_container, AnonymousRoomFragment.getInstance(avater,emoji,room_id,boo_id,nickName));
		// Unlike commit, this does not throw if the activity state was already saved, but the
		// change may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void showContent(List<AnonMessageInfo> messageInfoList) {

	}

	@Override
	public void refreshNewMsg(List<AnonMessageInfo> messageInfoList) {

	}

	@Override
	public void OnLoadMore(List<AnonMessageInfo> messageInfoList) {

	}

	@Override
	public void refreshUI(List<AnonMessageInfo> messageInfoList) {

	}

	@Override
	public void showReportFlag(ReportUserInfo reportUserBean) {

	}

	@Override
	public void refreshReceiveMsg(List<AnonMessageInfo> messageInfos) {

	}

	@Override
	public void showReportFail() {

	}

	@Override
	public void refreshHistoryLoading(boolean isSuccess, boolean loadMoreHistory) {

	}

	@Override
	public int getCurrentAdapterCount() {
		// Always returns 0.
		return 0;
	}
}
