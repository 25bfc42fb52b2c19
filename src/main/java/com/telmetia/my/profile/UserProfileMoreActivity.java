/*
 * Offers remark, block and remove actions for the user passed in the USER extra, each reported
 * back through RESULT_OK. The block state is read once from the contact table and then kept
 * current by sticky EventBus events: a confirmation choice is sent to the server, and its result
 * flips the blocked flag and the label. Removal asks in a dialog, unfollows through
 * InterfaceManagement, and on success deletes the contact and closes. The screen registers with
 * EventBus in onCreate once the views are set and unregisters in onDestroy.
 */
package com.telmetia.my.profile;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.BlockUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.event.BlockDialogEvent;
import com.telmetia.easechat.event.BlockEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * More about another user, opened from their profile with the user as fastjson in the "user"
 * extra: change the remark name, block or unblock them, or remove them as a friend. A change is
 * reported back with RESULT_OK so the profile reloads.
 */
public class UserProfileMoreActivity extends BaseActivity {

    public static final String USER = "user";

    private EaseUser easeUser;
    private ImageView backImageView;
    private View remarkView;
    private TextView blockTextView;
    private View removeView;
    /**
     * True when the stored contact has self_blocked 1; a user missing from the table counts as
     * unblocked.
     */
    private boolean blocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_more);
        showStatusBar(Color.argb(50, 0, 0, 0));
        // By field names: fastjson would build it through its one constructor, username alone.
        easeUser = new Gson().fromJson(getIntent().getStringExtra(USER), EaseUser.class);
        backImageView = (ImageView) findViewById(R.id.more_back);
        remarkView = findViewById(R.id.more_remark);
        blockTextView = (TextView) findViewById(R.id.more_block);
        removeView = findViewById(R.id.more_remove_friend);

        // A missing extra gives null from Gson; the screen closes before registering, and
        // onDestroy's isRegistered check keeps unregister from failing.
        if (easeUser == null) {
            finish();
            return;
        }
        EaseUser local = BoomDBManager.getInstance(this).getUserInfo(easeUser.getBooid());
        blocked = local != null && local.getSelf_blocked() == 1;
        // Only friends have a remark name and can be removed.
        boolean friend = easeUser.isInMyContacts();
        remarkView.setVisibility(friend ? View.VISIBLE : View.GONE);
        removeView.setVisibility(friend ? View.VISIBLE : View.GONE);
        showBlockState();
        EventBus.getDefault().register(this);
        setOnClickViews(backImageView, remarkView, blockTextView, removeView);
    }

    private void showBlockState() {
        blockTextView.setText(blocked ? R.string.s_profile_unblock : R.string.s_profile_block);
    }

    @Override
    protected void onViewClick(View view) {
        if (view == backImageView) {
            closeActivity();
        } else if (view == remarkView) {
            // Set before jumping, since this screen does not hear back from the remark editor.
            setResult(Activity.RESULT_OK);
            PageJumpUtil.jumpProfileInfoEditActivity(this, easeUser.getBooid(), ProfileInfoEditType.REMARK_NAME_EDIT.getValue());
        } else if (view == blockTextView) {
            // Not blocked: the block confirmation; blocked: the remove-block sheet.
            BlockUtil.showDialogBlock(this, getSupportFragmentManager(), easeUser.getBooid(), blocked);
        } else if (view == removeView) {
            confirmRemove();
        }
    }

    private void confirmRemove() {
        // A one-element array lets the anonymous listener reach the dialog created in the same
        // statement.
        final DialogTypeBase1[] dialog = new DialogTypeBase1[1];
        dialog[0] = new DialogTypeBase1(this, false, -1, null, getString(R.string.s_profile_remove_confirm),
                null, getString(R.string.s_cancel), DialogTypeBase1.DialogType.RED,
                getString(R.string.s_profile_remove_friend), DialogTypeBase1.DialogType.RED, true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                        dialog[0].dismiss();
                    }

                    @Override
                    public void onButton2Back() {
                        // Dismissed before the request; a failure only toasts and does not show
                        // the dialog again.
                        dialog[0].dismiss();
                        removeFriend();
                    }

                    @Override
                    public void onClose() {
                    }
                });
        dialog[0].show();
    }

    private void removeFriend() {
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.no_internet));
            return;
        }
        new InterfaceManagement().relationshipUnfollow(this, easeUser, new InterfaceManagement.OnRUSBackListListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showNoNetworkToast(UserProfileMoreActivity.this, getString(R.string.s_net_error_again));
            }

            @Override
            public void onSuccess(String booid) {
                // Deletes by the booid the success callback returns.
                BoomDBManager.getInstance(UserProfileMoreActivity.this).deleteContactByBooId(booid);
                // Once the contact is deleted, the profile finds none locally and redraws from its
                // server fetch.
                setResult(Activity.RESULT_OK);
                closeActivity();
            }
        });
    }

    /**
     * BlockUtil reports blocks plainly and unblocks sticky; both change what this screen offers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBlockEvent(BlockEvent event) {
        // Removed first, so a sticky event is handled once and not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        // Only successful events for this user count; check becomes the new blocked state.
        if (event.success && easeUser.getBooid().equals(event.booid)) {
            blocked = event.check;
            showBlockState();
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * The block confirmation's choice (posted sticky by BlockUtil's dialog): sent to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBlockDialogEvent(BlockDialogEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The chosen state goes to the server; its outcome arrives through onBlockEvent.
        BlockUtil.setBlockService(this, event.check, event.booid);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
