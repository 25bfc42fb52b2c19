/*
 * Binds one friend to a list row. It shows the best available display name and avatar, highlights
 * pinned friends, and turns a tap into a FriendEvent posted on the default EventBus. The page
 * number given to the constructor is copied into every event. Taps are throttled by a timestamp
 * kept in a static field of FriendsToolActivity, which GroupItemViewBinder shares.
 */
package com.telmetia.friends.friendstool.item;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friends.data.FriendEvent;
import com.telmetia.friends.friendstool.FriendsToolActivity;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class FriendItemViewBinder extends ItemViewBinder<FriendItem, FriendItemViewBinder.FriendHolder> {
    private int page;

    public FriendItemViewBinder(int page) {
        this.page = page;
    }

    @Override
    @NonNull
    protected FriendHolder onCreateViewHolder(@NonNull final LayoutInflater inflater,
                                              @NonNull final ViewGroup parent) {

        View root = inflater.inflate(R.layout.view_friend_item, parent, false);
        return new FriendHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final FriendHolder holder,
                                    @NonNull final FriendItem textItem) {
        final EaseUser easeUser = textItem.easeUser;

        // Name precedence: a non-empty remark wins, then a non-empty nickname, then the username;
        // e.g. remark "" and nickname "Ann" show "Ann", and remark "Mum" shows "Mum" whatever the
        // nickname.
        String userNameOld = easeUser.getNickname();
        String booid = easeUser.getUsername();
        String remarkName = easeUser.getRemarkName();
        if (remarkName != null && !remarkName.equals("")) {
            holder.userName.setText(remarkName);
        } else if (userNameOld != null && !userNameOld.equals("")) {
            holder.userName.setText(userNameOld);
        } else {
            holder.userName.setText(booid);
        }
        // Runs after the precedence above, so the special account always shows the fixed nickname,
        // whatever remark or nickname it has.
        if (booid.equals(WopConstant.sendboofimaly)) {//boofimaly 改昵稱
            holder.userName.setText(WopConstant.boofimalyNickName);
        }

        // The pinned background is used only for a top-flagged friend whose item is not marked as
        // a contact-table row.
        if (!textItem.isContactTable() && textItem.easeUser.isTop()) {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_top_bg);
        } else {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_bg);
        }
        // The special account gets a bundled avatar loaded through Glide, with me_avatar as both
        // placeholder and error image; every other user's avatar goes through EaseUserUtils.
        if (booid.equals(WopConstant.sendboofimaly)) {//boofimaly头像
            Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).apply(
                    new RequestOptions()
                            .error(R.drawable.me_avatar)
                            .placeholder(R.drawable.me_avatar)
                            .centerCrop()
            ).into(holder.userAvatar);
        } else {
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops a tap that comes within 1000 ms of the last accepted one. The timestamp is
                // static and shared with group rows, so a tap on a group row also blocks an
                // immediate tap on a friend row.
                if (System.currentTimeMillis() - FriendsToolActivity.mLastClickTime >= 1000) {
                    FriendsToolActivity.mLastClickTime = System.currentTimeMillis();
                    FriendEvent friendEvent = new FriendEvent();
                    friendEvent.setPage(page);
                    // Type 0 marks a friend tap; group rows post type 1.
                    friendEvent.setType(0);
                    // The position is read when the click happens, not captured at bind, so it
                    // reflects the holder's position at tap time.
                    friendEvent.setPosition(getPosition(holder));
                    friendEvent.setBooid(easeUser.getBooid());
                    EventBus.getDefault().post(friendEvent);

                }
            }
        });

    }

    /**
     * The fields are package-private so the generated binding class can fill them; userHead2 is
     * bound but not read by this binder.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.user_head2)
        BooTextView userHead2;
        @BindView(R.id.sendto_layout)
        LinearLayout sendto_layout;

        FriendHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

}
