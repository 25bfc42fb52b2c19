/*
 * Shows user search results as a RecyclerView list of InviteMessage rows, each with an avatar, a
 * display name and an action button whose look depends on the contact relationship. setData hands
 * in the list without redrawing, while refreshData marks one row as verifying and redraws every
 * row. Button taps are not handled here. They post a FriendSearchEvent on the default EventBus,
 * type 0 to add and type 1 to accept, and the event carries the row position so the receiver can
 * later call refreshData. Tapping the row body opens the user's profile.
 */
package com.telmetia.friends.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.OpenType;
import com.telmetia.friends.search.data.FriendSearchEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AddFriendsSearchAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, held by reference; getItemCount treats null as an empty list.
     */
    protected List<InviteMessage> mContactList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Time of the last accepted row tap in milliseconds, shared by every row of this adapter.
     */
    private long mLastClickTime = 0;

    public AddFriendsSearchAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when items move.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    /**
     * Only stores the list and does not notify the adapter, so the caller must trigger the redraw.
     */
    public void setData(List<InviteMessage> contactList) {
        this.mContactList = contactList;
    }

    /**
     * 请加好友后,刷新本地数据
     */

    public void refreshData(int position,InviteMessage inviteMessage) {
        LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   7 ");
        // Skipped when no list or an empty list is loaded; otherwise position must be a valid
        // index or List.set throws. The status is set to VERIFYING before the row is replaced, so
        // onBindViewHolder draws the gray verifying button for it.
        if (mContactList != null && mContactList.size() > 0) {
            inviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
            mContactList.set(position,inviteMessage);
            this.notifyDataSetChanged();
            LOGUtils.LOGE("Search ----  runAcceptIm --- accept ---   8 ");
        }

    }

    public void setEasuerList(List<EaseUser> list) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.w_me_friends_search_item, parent, false);
        return new ViewHolerFriend(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolerFriend.
        final ViewHolerFriend viewHolderFriend = (ViewHolerFriend) holder;
        final InviteMessage msg = mContactList.get(position);
        final String contactName = msg.getContactName();
        final String nickname = msg.getNickname();
        final String username = msg.getUsername();
        final String booid = msg.getBooid();
        viewHolderFriend.userAvatar.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
        // Compared with equals against the uppercased stored name, so the user's own row is
        // recognised only when the message's username is itself in upper case. That row takes the
        // final else branch, which shows only the name and hides the button.
        String registerUserName = PreferenceManager.getInstance().getRegisterUsername().toUpperCase();
        if (!registerUserName.equals(username)) {
            // The display name falls back from nickname to username when the nickname is null or
            // empty.
            if (nickname != null && !nickname.equals("")) {
                viewHolderFriend.username.setText(nickname);
            } else {
                viewHolderFriend.username.setText(username);
            }
            // The three button states are: already in my contacts (added look, no action), in the
            // other user's contacts only (accept), and neither (verifying or add).
            if (msg.isInMyContacts()) {
                viewHolderFriend.newFriendButton.setBackgroundResource(R.drawable.newfriends_btn_added);
                viewHolderFriend.newFriendButton.setText("");
                viewHolderFriend.newFriendButton.setVisibility(View.VISIBLE);
                //好友备注
                EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext)
                        .getUserInfo(msg.getBooid());
                // For existing contacts the local database entry decides the name, preferring the
                // remark name, then the nickname, then the username. If the user isn't found, the
                // name set above from the message stays.
                if (mEaseUser != null) {
                    String Rname = mEaseUser.getRemarkName();
                    String Nname = mEaseUser.getNickname();
                    String Uname = mEaseUser.getUsername();
                    if (Rname != null && !Rname.equals("")) {
                        viewHolderFriend.username.setText(Rname);
                    } else {
                        if (Nname != null && !Nname.equals("")) {
                            viewHolderFriend.username.setText(Nname);
                        } else {
                            viewHolderFriend.username.setText(Uname);
                        }
                    }
                }
                // Clears any click handler left on this recycled button by an earlier binding.
                viewHolderFriend.newFriendButton.setOnClickListener(null);

            } else {
                // Reached when the other user has this account in their contacts but not the
                // reverse; a tap posts an accept event.
                if (!msg.isInMyContacts() && msg.isBeInContacts()) {
                    viewHolderFriend.newFriendButton.setVisibility(View.VISIBLE);
                    viewHolderFriend.newFriendButton.setBackgroundResource(R.drawable.newfriends_btn_add);
                    viewHolderFriend.newFriendButton.setText("");
                    setButtonAccept(viewHolderFriend.newFriendButton, username, booid, position, false);

                } else {
                    // A request already sent is shown gray with a text label and no click action;
                    // refreshData puts a row into this state.
                    if (msg.getStatus() == InviteMessage.InviteMesageStatus.VERIFYING) {
                        viewHolderFriend.newFriendButton.setBackgroundResource(R.drawable.newfriends_btn_gray_bg);
                        viewHolderFriend.newFriendButton.setText(mContext.getResources().getString(R.string.s_common_veri));
                        viewHolderFriend.newFriendButton.setTextColor(Color.parseColor("#b0b8bf"));
                        viewHolderFriend.newFriendButton.setVisibility(View.VISIBLE);
                        viewHolderFriend.newFriendButton.setOnClickListener(null);
                    } else {
                        viewHolderFriend.newFriendButton.setVisibility(View.VISIBLE);
                        viewHolderFriend.newFriendButton.setBackgroundResource(R.drawable.newfriends_btn_add);
                        viewHolderFriend.newFriendButton.setText("");
                        // Neither side has the other as a contact, so a tap posts an add event
                        // that also carries the contact name.
                        setButtonAdd(viewHolderFriend.newFriendButton, username, booid, position, contactName);
                    }
                }


            }
        } else {
            if (nickname != null && !nickname.equals("")) {
                viewHolderFriend.username.setText(nickname);
            } else {
                viewHolderFriend.username.setText(username);
            }
            viewHolderFriend.newFriendButton.setVisibility(View.GONE);
        }
        //隐藏按钮
        viewHolderFriend.newFriendButton.setVisibility(View.GONE);
        // The button was forced to GONE just above, after every branch, so the row tap below is
        // what the user can act on.
        viewHolderFriend.searchlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after an accepted tap at 5000 ms, a tap at 5600 ms is dropped (600 <
                // 1000) and one at 6100 ms opens the profile. The timestamp is shared, so a quick
                // tap on a different row is dropped too.
                if (System.currentTimeMillis() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                // Uses the message captured at bind time, so the profile opened matches the row as
                // it was last bound.
                PageJumpUtil.jumpUserProfileActivity(mContext, msg.getBooid(), msg.getUsername(), OpenType.search);

            }
        });

    }

    /**
     * Returns the same list object the adapter holds, so a caller's edits appear in the rows after
     * the next notify.
     */
    public List<InviteMessage> getMsgList() {
        return mContactList;
    }

    /**
     * throttleFirst passes the first click and drops further clicks for one second, so a double
     * tap posts only one event of type 0.
     */
    private void setButtonAdd(View new_friends_bt, final String username, final String booid, final int position, final String contactName) {
        RxView.clicks(new_friends_bt)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FriendSearchEvent friendSearchEvent = new FriendSearchEvent();
                        friendSearchEvent.setBooid(booid);
                        friendSearchEvent.setUsername(username);
                        friendSearchEvent.setContactName(contactName);
                        friendSearchEvent.setPosition(position);
                        friendSearchEvent.setType(0);
                        EventBus.getDefault().post(friendSearchEvent);
                    }
                });
    }

    /**
     * Works like setButtonAdd but posts type 1 and sets no contact name on the event.
     */
    private void setButtonAccept(View new_friends_bt, final String username, final String booid, final int position, boolean isSendNotification) {
        RxView.clicks(new_friends_bt)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FriendSearchEvent friendSearchEvent = new FriendSearchEvent();
                        friendSearchEvent.setBooid(booid);
                        friendSearchEvent.setUsername(username);
                        friendSearchEvent.setPosition(position);
                        friendSearchEvent.setType(1);
                        EventBus.getDefault().post(friendSearchEvent);
                    }
                });


    }

    /**
     * Fields are package-private so the binding class can assign them.
     */
    static class ViewHolerFriend extends RecyclerView.ViewHolder {
        @BindView(R.id.new_friends_user_head)
        AvatarImageView userAvatar;
        @BindView(R.id.new_friends_user_name)
        TextView username;
        @BindView(R.id.new_friends_bt)
        Button newFriendButton;
        @BindView(R.id.searchlayout)
        RelativeLayout searchlayout;


        public ViewHolerFriend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
