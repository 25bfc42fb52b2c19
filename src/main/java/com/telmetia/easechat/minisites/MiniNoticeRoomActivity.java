/*
 * Shows a mini site's notice room by hosting a ChatRoomFragment, and keeps the shared chat
 * singletons pointed at that room. onCreate marks the chat as a mini-site one and records the room
 * id. onResume makes the room the current one in ChatImReceiveManager. onPause and onDestroy drop
 * it again.
 */
package com.telmetia.easechat.minisites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.room.ChatRoomFragment;

/**
 * The notification room of a mini site (extras "minisites_id", "room_id" - an "mn_" room - and
 * "boo_id"): the mini site's notices shown in a chat room. While it shows, its room is the
 * current chat room, so incoming notices are read at once.
 */
public class MiniNoticeRoomActivity extends BaseActivityV4 {
    /**
     * A recreated activity finds the fragment the manager restored under this tag and does not add
     * a second one.
     */
    private static final String FRAGMENT_TAG = "mini_notice_room";

    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String miniId = intent.getStringExtra("minisites_id");
        roomId = intent.getStringExtra("room_id");
        String booId = intent.getStringExtra("boo_id");
        // Leaves before any shared state is set; the later callbacks test roomId as well, so none
        // of them acts.
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        ChatIMHelper.getInstance().setFromChatType(FromChatType.FROM_MINISITE_CHAT);
        ChatIMHelper.getInstance().setMiniRoomId(roomId);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // instanceof is false for null too, so a missing fragment is created here.
        if (!(fragment instanceof ChatRoomFragment)) {
            ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("room_id", roomId);
            bundle.putString("boo_id", booId);
            bundle.putString("miniId", miniId);
            chatRoomFragment.setArguments(bundle);
            // The fragment fills the activity's content root, so no layout of its own is needed;
            // the loss-allowing commit does not throw if state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, chatRoomFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(roomId)) {
            // The chat type lives in a shared singleton, so it is set again in case another screen
            // changed it meanwhile.
            ChatIMHelper.getInstance().setFromChatType(FromChatType.FROM_MINISITE_CHAT);
            ChatImReceiveManager.getInstance().setCurrentChatRoomId(roomId);
        }
    }

    @Override
    protected void onPause() {
        // Cleared only while it still holds this room, so a room that another screen has made
        // current is not wiped.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(ChatImReceiveManager.getInstance().getCurrentChatRoomId())) {
            ChatImReceiveManager.getInstance().setCurrentChatRoomId("");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(roomId) && roomId.equals(ChatImReceiveManager.getInstance().getCurrentChatRoomId())) {
            ChatImReceiveManager.getInstance().setCurrentChatRoomId("");
        }
        super.onDestroy();
    }
}
