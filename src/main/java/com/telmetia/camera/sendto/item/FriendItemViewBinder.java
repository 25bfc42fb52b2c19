/*
 * Draws one friend row of the send-to list and reports taps on it. onCreateViewHolder inflates the
 * row into a FriendHolder; onBindViewHolder reads the FriendItem and its EaseUser to set the
 * selection icon, the background, the display name and the avatar. A tap posts a SendToEvent with
 * the friend type, the row position, the user's booid and the flipped selection on the default
 * EventBus. Taps share the 400 ms debounce in CameraSendToActivity.mLastClickTime with the other
 * row binders.
 */
package com.telmetia.camera.sendto.item;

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

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class FriendItemViewBinder extends ItemViewBinder<FriendItem, FriendItemViewBinder.FriendHolder> {

    @Override
    @NonNull
    protected FriendItemViewBinder.FriendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_friends, parent, false);
        return new FriendItemViewBinder.FriendHolder(root);
    }

    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final FriendHolder holder, @NonNull final FriendItem textItem) {
        // Both icon cases are set because holders are reused between rows.
        if (textItem.select) {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
        } else {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
        }

        // The pinned background is used only when the user is marked top and the item is not
        // flagged as a contact-table row; every other case resets to the plain background.
        if (!textItem.isContactTable() && textItem.easeUser.isTop()) {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_top_bg);
        } else {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_bg);
        }

        final EaseUser easeUser = textItem.easeUser;
        String nickname = easeUser.getNickname();
        String booname = easeUser.getUsername();
        String remarkName = easeUser.getRemarkName();

        // The name falls back from remark name to nickname to username, skipping null or empty
        // values. Example: remark "" and nickname "Ann" show "Ann"; both empty show the username.
        if (remarkName != null && !remarkName.equals("")) {
            holder.userName.setText(remarkName);
        } else {
            if (nickname != null && !nickname.equals("")) {
                holder.userName.setText(nickname);
            } else {
                holder.userName.setText(booname);
            }
        }

        // getUsername must return non-null here, since equals is called on it. For this one
        // username, the fixed name in WopConstant.boofimalyNickName replaces whatever was picked
        // above.
        if (booname.equals(WopConstant.sendboofimaly)) {
            holder.userName.setText(WopConstant.boofimalyNickName);
        }

        // That same username gets a bundled avatar through Glide, with me_avatar as both
        // placeholder and error image and a center crop. Every other user's avatar URL goes
        // through EaseUserUtils.setUserAvatar.
        if (booname.equals(WopConstant.sendboofimaly)) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.boofamily_avatar)
                    .apply(new RequestOptions().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar).centerCrop())
                    .into(holder.userAvatar);
        } else {
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap less than 400 ms after the last accepted tap on any send-to row is dropped
                // without moving the timestamp.
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                    return;
                }
                CameraSendToActivity.mLastClickTime = System.currentTimeMillis();

                SendToEvent sendToEvent = new SendToEvent();
                sendToEvent.setType(SendToEvent.TYPE_FRIENDS);
                // getPosition gives the holder's position in the adapter at tap time, not at bind
                // time, so the event still matches the row after items move.
                sendToEvent.setPosition(getPosition(holder));
                sendToEvent.setBooid(easeUser.getBooid());
                // Sends the opposite of the current state; textItem.select itself is not changed
                // by this listener.
                sendToEvent.setSelect(!textItem.select);

                EventBus.getDefault().post(sendToEvent);
            }
        });
    }

    static class FriendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.user_head2)
        BooTextView userHead2;
        @BindView(R.id.user_select)
        ImageView userSelect;
        @BindView(R.id.sendto_layout)
        LinearLayout sendto_layout;

        /**
         * ButterKnife fills all five view fields here, so they are set before any bind call reads
         * them.
         */
        FriendHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
