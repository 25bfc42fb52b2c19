/*
 * Lists the user's friends and sends one of them as a contact card into the chat given by the
 * "boo_id" extra. onCreate reads the recipient's user type from the local database, fills friends
 * once without the recipient, and hands the list to FriendAdapter. Tapping a row opens a confirm
 * dialog, whose send button passes the chosen friend's details, the recipient id and the recipient
 * type to ChatIMUserCardSend, then shows a toast and closes.
 */
package com.telmetia.easechat.usercard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.send.ChatIMUserCardSend;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a friend's contact card into a chat (extra "boo_id": the friend or group whose chat gets
 * the card): the user picks the friend whose card to send, confirms, and the card goes into the
 * chat.
 */
public class UserCardFriendsActivity extends BaseActivity {

    @BindView(R.id.user_card_close)
    ImageView userCardClose;
    @BindView(R.id.user_card_title)
    TextView userCardTitle;
    @BindView(R.id.user_card_list)
    RecyclerView userCardList;

    private String toBooId;
    /**
     * Stays 1 when the recipient is not found in the local database.
     */
    private int toUserType = 1;
    private final List<EaseUser> friends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card_friends);
        ButterKnife.bind(this);
        // When the extra is absent, toBooId is null; no friend id equals null, so every friend is
        // listed.
        toBooId = getIntent().getStringExtra("boo_id");
        EaseUser to = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(toBooId);
        if (to != null) {
            toUserType = to.getUserType();
        }
        userCardTitle.setText(getResources().getString(R.string.s_send_contact_card));
        // The list is read once, so friends added later appear only when the screen is opened
        // again; a null result leaves the list empty.
        List<EaseUser> list = BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
        if (list != null) {
            for (EaseUser friend : list) {
                // The person of this chat is not offered their own card.
                if (!friend.getBooid().equals(toBooId)) {
                    friends.add(friend);
                }
            }
        }
        userCardList.setLayoutManager(new LinearLayoutManager(this));
        userCardList.setAdapter(new FriendAdapter());
    }

    @OnClick(R.id.user_card_close)
    public void onClick(View v) {
        finish();
        // Only the close button plays this exit animation; closing after a send uses the default
        // one.
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    private static String nameOf(EaseUser friend) {
        // Picks the shown name: the remark name if set, else the nickname, else the user name;
        // with no remark and nickname "N", the result is "N".
        return !TextUtils.isEmpty(friend.getRemarkName()) ? friend.getRemarkName()
                : !TextUtils.isEmpty(friend.getNickname()) ? friend.getNickname() : friend.getUsername();
    }

    private void send(final EaseUser friend) {
        // Cancel and close do nothing and leave the screen open so another friend can be picked;
        // only the second button sends.
        new DialogTypeBase1(this, true, -1, null,
                String.format(getResources().getString(R.string.s_send_card_confirm), nameOf(friend)), null,
                getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.WRITE,
                getResources().getString(R.string.s_common_send), DialogTypeBase1.DialogType.BLUE, true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                    }

                    @Override
                    public void onButton2Back() {
                        // The card carries the nickname rather than the shown name, so a remark
                        // name set by this user is not sent.
                        ChatIMUserCardSend.newInstance().sendUserCardMsg(friend.getNickname(), friend.getUsername(),
                                friend.getAvatar(), friend.getBooid(), toBooId, toUserType);
                        ToastUtil.showSuccessToast(UserCardFriendsActivity.this, getResources().getString(R.string.s_common_succeed));
                        finish();
                    }

                    @Override
                    public void onClose() {
                    }
                }).show();
    }

    /**
     * Reads friends directly; the list is never changed after onCreate, so no change notifications
     * are needed.
     */
    private class FriendAdapter extends RecyclerView.Adapter<FriendHolder> {
        @Override
        public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FriendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_card_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(FriendHolder holder, int position) {
            final EaseUser friend = friends.get(position);
            holder.name.setText(nameOf(friend));
            holder.avatar.loadAvatar(friend.getAvatar(), R.drawable.me_avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(friend);
                }
            });
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }
    }

    /**
     * Looks up the avatar and name views once per row, so binding does no view search.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        FriendHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.user_card_friend_avatar);
            name = (TextView) itemView.findViewById(R.id.user_card_friend_name);
        }
    }
}
