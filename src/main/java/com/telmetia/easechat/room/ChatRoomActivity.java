/*
 * Reads the room and side ids from the start intent and leaves at once without a room id.
 * Otherwise it sets the shared chat type, asks the server for a mini room's state, and adds the
 * ChatRoomFragment unless one was restored. onResume, onPause and onDestroy keep the shared
 * current room id pointing at this room only while it is in front. Back presses go to the fragment
 * first and leave the room only when the fragment allows it.
 */
package com.telmetia.easechat.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.chat.R;
import com.telmetia.cameraalbum.Matisse;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.album.AlbumHelper;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.dialog.DeleteConversationDialog;
import com.telmetia.easechat.minisites.MiniRepository;
import com.telmetia.easechat.net.response.MiniRoomBlockResponse;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.app.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Hosts the chat room of one conversation (ChatRoomFragment). Started with the extras "room_id",
 * "boo_id" (the friend, group or other side), "mini_id" for mini-site rooms and "mini_into" when
 * opened from the mini site itself. While it shows, its room is the current chat room, whose
 * incoming messages are read at once.
 */
public class ChatRoomActivity extends BaseActivityV4 {
    /**
     * Lets onCreate find a fragment the system restored after recreation instead of adding a
     * second one on top.
     */
    private static final String FRAGMENT_TAG = "chat_room";

    private String roomId;
    private String booId;
    private String miniId;
    private boolean miniInto;
    private ChatRoomFragment chatRoomFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        roomId = intent.getStringExtra("room_id");
        booId = intent.getStringExtra("boo_id");
        miniId = intent.getStringExtra("mini_id");
        miniInto = intent.getBooleanExtra("mini_into", false);
        // The return matters: the code below calls methods on roomId and would fail on null.
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        // Set here and again in every onResume, since the helper holding it is shared by all
        // rooms.
        setFromChatType();
        // Only "mc_" rooms are looked up as mini-site users, though "mn_" rooms also count as
        // mini-site chats in setFromChatType.
        MinisitesUser minisitesUser = roomId.contains("mc_") ? ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId) : null;
        if (minisitesUser != null) {
            // A mini chat room's block states come back from the server each time it opens.
            MiniRepository.getRepository().getMiniRoomState(!TextUtils.isEmpty(miniId) ? miniId : minisitesUser.getMini_id(), roomId, booId);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // instanceof is false for null, so a first start creates the fragment and a recreated
        // activity reuses the restored one with its saved state.
        if (fragment instanceof ChatRoomFragment) {
            chatRoomFragment = (ChatRoomFragment) fragment;
        } else {
            chatRoomFragment = new ChatRoomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("room_id", roomId);
            bundle.putString("boo_id", booId);
            // The fragment gets the mini id under the key "miniId", not the intent's "mini_id".
            bundle.putString("miniId", miniId);
            chatRoomFragment.setArguments(bundle);
            // The fragment fills the window content, so the activity has no layout of its own;
            // this commit does not throw if the state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, chatRoomFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Mini-site rooms ("mc_", "mn_") send as mini-site chats, nearby rooms ("game_chat") as nearby
     * chats, the others as friend and group chats.
     */
    private void setFromChatType() {
        // "mc_" and "mn_" are checked before "game_chat", so an id holding both counts as a
        // mini-site chat.
        if (roomId.contains("mc_") || roomId.contains("mn_")) {
            ChatIMHelper.getInstance().setFromChatType(FromChatType.FROM_MINISITE_CHAT);
        } else if (roomId.contains("game_chat")) {
            ChatIMHelper.getInstance().setFromChatType(FromChatType.FROM_NEARBY_CHAT);
        } else {
            ChatIMHelper.getInstance().setFromChatType(FromChatType.FROM_CHAT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(roomId)) {
            // Re-set on every resume, as the chat type and the current room are shared state that
            // another room may have changed while this one was hidden.
            setFromChatType();
            ChatImReceiveManager.getInstance().setCurrentChatRoomId(roomId);
        }
    }

    @Override
    protected void onPause() {
        // Cleared only if it still names this room. Example: room A opens room B; when B closes,
        // B's onPause clears "B", A's onResume sets "A", and B's later onDestroy sees "A" and
        // leaves it alone.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(ChatImReceiveManager.getInstance().getCurrentChatRoomId())) {
            ChatImReceiveManager.getInstance().setCurrentChatRoomId("");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Same guard as in onPause; in the usual order onPause has already cleared the id by now.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(ChatImReceiveManager.getInstance().getCurrentChatRoomId())) {
            ChatImReceiveManager.getInstance().setCurrentChatRoomId("");
        }
        super.onDestroy();
    }

    /**
     * The album (PageJumpUtil.jumpMatisseActivity, request 1002) answers with the picked photos and
     * videos, which are sent to the other side.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are ignored.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            AlbumHelper.newInstance().handlerAlbumData(this, Matisse.obtainPathResult(data), booId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base class never sees it while the fragment
        // still has something to close.
        if (keyCode == KeyEvent.KEYCODE_BACK && chatRoomFragment != null && !chatRoomFragment.isBack()) {
            // A playing photo or video, or an open bottom panel, closes first.
            chatRoomFragment.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressedSupport() {
        // Same check for back presses that arrive here rather than through onKeyDown.
        if (chatRoomFragment != null && !chatRoomFragment.isBack()) {
            chatRoomFragment.onBackPressed();
            return;
        }
        // Leaves through finishActivity to get the slide-out animation.
        finishActivity();
    }

    /**
     * Whether the room was opened from its mini site (closing it returns there).
     */
    public boolean isMiniInto() {
        return miniInto;
    }

    /**
     * Leaves the room, sliding out to the right.
     */
    public void finishActivity() {
        finish();
        // Called right after finish, so it sets the exit animation of this activity.
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_right);
    }

    /**
     * The block menu of a mini-site chat room: blocks the other side, or lifts the block.
     */
    public void setBlock() {
        // Only a stored mini-site user has a block state; without one no dialog opens.
        final MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId);
        if (minisitesUser == null) {
            return;
        }
        // Read once when the dialog opens; the request asks for the opposite state, and only its
        // success writes that state to the local user.
        final boolean blocked = minisitesUser.isSelfBlock();
        DeleteConversationDialog.show(this, true, false, blocked, "", new DeleteConversationDialog.DialogInterface() {
            @Override
            public void onClickDelete() {
            }

            @Override
            public void onClickBlock() {
                // The intent's mini id wins; the stored user's mini id is the fallback.
                String mini = !TextUtils.isEmpty(miniId) ? miniId : minisitesUser.getMini_id();
                MiniRepository.getRepository().setMiniRoomBlock(mini, roomId, !blocked)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MiniRoomBlockResponse>() {
                            @Override
                            public void accept(MiniRoomBlockResponse response) throws Exception {
                                // Example: blocked was false and the server accepted true, so the
                                // stored user now reads true and the next setBlock asks for false.
                                minisitesUser.setSelfBlock(!blocked);
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisiteUser(minisitesUser);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failure changes nothing stored; the toast shows only while the
                                // user is logged in.
                                if (PreferenceManager.getInstance().getLoginState()) {
                                    ToastUtil.showFailToast(ChatRoomActivity.this, getResources().getString(R.string.s_net_error_again));
                                }
                            }
                        });
            }
        });
    }
}
