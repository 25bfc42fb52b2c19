/*
 * Draws one group row of the send-to list and reports taps on it. onCreateViewHolder inflates the
 * row into a GroupHolder; onBindViewHolder reads the GroupItem and its GroupInfo to set the
 * selection icon, the background, the name, the group avatar and a member-count line. A tap posts
 * a SendToEvent with the group type, row position, group id and the flipped selection on the
 * default EventBus. Taps share the 400 ms debounce in CameraSendToActivity.mLastClickTime with the
 * other row binders.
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
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class GroupItemViewBinder extends ItemViewBinder<GroupItem, GroupItemViewBinder.GroupHolder> {

    @Override
    @NonNull
    protected GroupItemViewBinder.GroupHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_groups, parent, false);
        return new GroupItemViewBinder.GroupHolder(root);
    }

    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final GroupHolder holder, @NonNull final GroupItem textItem) {

        // Both icon cases are set because holders are reused between rows.
        if (textItem.select) {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
        } else {
            holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
        }

        // The pinned background is used only when the group is marked top and the item is not
        // flagged as a group-table row; every other case resets to the plain background.
        if (!textItem.isGroupTable() && textItem.groupInfo.isTop()) {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_top_bg);
        } else {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_bg);
        }

        final GroupInfo easeUser = textItem.groupInfo;
        final String booname = easeUser.getName();

        holder.userName.setText(booname);
        // Group avatars go through setUserAvatarGroup rather than the single-user avatar call.
        EaseUserUtils.setUserAvatarGroup(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);

        int memberCount = easeUser.getMemberCount();
        // The one-member string is the default, so a count of 0 or less also shows it. Above 1 the
        // plural format is filled with the count as a string. Example: 5 members gives the
        // s_common_members text with "5" put in.
        String mark = holder.itemView.getContext().getResources().getString(R.string.s_common_1_member);
        if (memberCount > 1) {
            mark = String.format(holder.itemView.getContext().getResources().getString(R.string.s_common_members), memberCount + "");
        }

        holder.userMark.setText(mark);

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
                sendToEvent.setType(SendToEvent.TYPE_GROUP);
                sendToEvent.setPosition(getPosition(holder));
                // For groups the event's id field carries the group id, where the friend rows put
                // the user's booid.
                sendToEvent.setBooid(easeUser.getGroupId());
                // Sends the opposite of the current state; textItem.select itself is not changed
                // by this listener.
                sendToEvent.setSelect(!textItem.select);

                EventBus.getDefault().post(sendToEvent);
            }
        });
    }


    static class GroupHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.tv_user_mark)
        BooTextView userMark;
        @BindView(R.id.user_head2)
        BooTextView userHead2;
        @BindView(R.id.user_select)
        ImageView userSelect;
        @BindView(R.id.sendto_layout)
        LinearLayout sendto_layout;

        GroupHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills all six view fields here, so they are set before any bind call
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
