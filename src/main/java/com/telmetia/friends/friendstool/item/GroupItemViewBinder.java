/*
 * Binds one group to a list row, showing its name, group avatar, pinned background and a
 * member-count label. A tap becomes a FriendEvent of type 1 on the default EventBus. It shares the
 * tap throttle in FriendsToolActivity with FriendItemViewBinder and copies the constructor's page
 * number into each event.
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
import com.telmetia.friends.data.FriendEvent;
import com.telmetia.friends.friendstool.FriendsToolActivity;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class GroupItemViewBinder extends ItemViewBinder<GroupItem, GroupItemViewBinder.GroupHolder> {
    private int page;

    public GroupItemViewBinder(int page) {
        this.page = page;
    }

    @Override
    @NonNull
    protected GroupHolder onCreateViewHolder(@NonNull final LayoutInflater inflater,
                                             @NonNull final ViewGroup parent) {

        // This layout also provides the tv_user_mark view that holds the member count.
        View root = inflater.inflate(R.layout.view_contest_search_item, parent, false);
        return new GroupHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final GroupHolder holder,
                                    @NonNull final GroupItem textItem) {

        final GroupInfo groupInfo = textItem.groupInfo;
        String booname = groupInfo.getName();

        holder.userName.setText(booname);

        EaseUserUtils.setUserAvatarGroup(holder.itemView.getContext(), groupInfo.getAvatar(), holder.userAvatar);
        // Same pinned-background rule as friend rows, gated by the group-table flag instead of the
        // contact-table flag.
        if (!textItem.isGroupTable() && groupInfo.isTop()) {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_top_bg);
        } else {
            holder.sendto_layout.setBackgroundResource(R.drawable.item_chatlist_bg);
        }
        // Counts of 1 or less, 0 included, keep the singular string, and 2 to 999 show the exact
        // number. From 1000 up the count is floored to one decimal and suffixed with k: 1234 gives
        // 1.234, then 12.34, 12 and "1.2k", and 1999 gives "1.9k" because it floors rather than
        // rounds.
        int nums = groupInfo.getMemberCount();
        String mamberNum = holder.itemView.getContext().getResources().getString(R.string.s_common_1_member);

        if (nums > 1) {
            if (nums >= 1000) {
                String s_string = holder.itemView.getContext().getResources().getString(R.string.s_common_members);
                //保留1位小数
                mamberNum = String.format(s_string, Math.floor((nums/1000.0)*10)/10 + "k");
            } else {
                String s_string = holder.itemView.getContext().getResources().getString(R.string.s_common_members);
                mamberNum = String.format(s_string, "" + nums);
            }
        }


        holder.userMark.setText(mamberNum);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - FriendsToolActivity.mLastClickTime >= 1000) {
                    FriendsToolActivity.mLastClickTime = System.currentTimeMillis();
                    FriendEvent friendEvent = new FriendEvent();
                    // Type 1 marks a group tap; friend rows post type 0.
                    friendEvent.setType(1);
                    friendEvent.setPage(page);
                    friendEvent.setPosition(getPosition(holder));
                    // The group id goes in the booid slot, so its meaning depends on the event's
                    // type 1.
                    friendEvent.setBooid(groupInfo.getGroupId());
                    EventBus.getDefault().post(friendEvent);

                }
            }
        });

    }

    /**
     * userHead2 is bound but not read by this binder; the fields are package-private so the
     * generated binding class can fill them.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.tv_user_mark)
        BooTextView userMark;
        @BindView(R.id.user_head2)
        BooTextView userHead2;
        @BindView(R.id.sendto_layout)
        LinearLayout sendto_layout;

        GroupHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

}
