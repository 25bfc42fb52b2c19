/*
 * Shows this user's friends from the local database in a list, with a row above it that starts a
 * group chat. ButterKnife binds the views in onCreate after setContentView, and the adapter reads
 * the friends list filled once there. Tapping a friend builds a private room id from this user's
 * and the friend's booIds and opens the chat room. Both the group row and a friend tap finish this
 * screen, so going back from the new screen skips it.
 */
package com.telmetia.easechat.newchat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.util.BooidSort;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a chat: a new group, or a one-to-one chat with a friend picked from the list.
 */
public class NewChatActivity extends BaseActivity {

    @BindView(R.id.new_chat_close)
    ImageView newChatClose;
    @BindView(R.id.new_chat_title)
    TextView newChatTitle;
    @BindView(R.id.new_chat_group)
    RelativeLayout newChatGroup;
    @BindView(R.id.new_chat_group_text)
    TextView newChatGroupText;
    @BindView(R.id.new_chat_list)
    RecyclerView newChatList;

    /**
     * Filled once in onCreate before the adapter is attached; the adapter reads it by position, so
     * any later change needs an adapter notification.
     */
    private final List<EaseUser> friends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        // Must follow setContentView, since binding looks up each id in the inflated layout and
        // throws on a missing one.
        ButterKnife.bind(this);
        newChatTitle.setText(getResources().getString(R.string.new_chat));
        newChatGroupText.setText(getResources().getString(R.string.s_start_grp_chat));
        // A null result is guarded below, leaving the list empty and the screen showing only the
        // group row.
        List<EaseUser> list = BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
        if (list != null) {
            friends.addAll(list);
        }
        newChatList.setLayoutManager(new LinearLayoutManager(this));
        newChatList.setAdapter(new FriendAdapter());
    }

    @OnClick({R.id.new_chat_close, R.id.new_chat_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_chat_close:
                finish();
                // Called right after finish so the closing screen slides out with no enter
                // animation for the screen beneath.
                overridePendingTransition(0, R.anim.slide_out_from_top);
                break;
            case R.id.new_chat_group:
                // The group screen is opened before finish, so back from it does not return here.
                PageJumpUtil.jumpNewCreateGroupActivity(this);
                finish();
                break;
        }
    }

    private void openChat(EaseUser friend) {
        // Built from the "private_chat" type plus this user's registered booId and the friend's
        // booId; the friend's booId is also passed to the chat room.
        String roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), friend.getBooid());
        PageJumpUtil.jumpChatRoomActivity(this, roomId, friend.getBooid());
        finish();
    }

    private class FriendAdapter extends RecyclerView.Adapter<FriendHolder> {
        @Override
        public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; attaching here
            // would add it twice.
            return new FriendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_chat_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(FriendHolder holder, int position) {
            final EaseUser friend = friends.get(position);
            // Falls back in order: remark name, then nickname, then user name; an empty remark
            // with a set nickname shows the nickname, and if both are empty the user name shows as
            // it is.
            String name = !TextUtils.isEmpty(friend.getRemarkName()) ? friend.getRemarkName()
                    : !TextUtils.isEmpty(friend.getNickname()) ? friend.getNickname() : friend.getUsername();
            holder.name.setText(name);
            holder.avatar.loadAvatar(friend.getAvatar(), R.drawable.me_avatar);
            // A new listener per bind captures this row's friend, so a recycled holder opens the
            // friend it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(friend);
                }
            });
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }
    }

    /**
     * Static, so holders keep no reference to the activity; the two views are looked up once per
     * holder, not on every bind.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        FriendHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.new_chat_friend_avatar);
            name = (TextView) itemView.findViewById(R.id.new_chat_friend_name);
        }
    }
}
