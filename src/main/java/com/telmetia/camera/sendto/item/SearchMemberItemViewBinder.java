/*
 * Binds group-member search results. Each row shows the member's avatar plus a main name and an
 * optional second line, chosen by which name matched the search text. getSearchType ranks the
 * remark name over the nickname, with the username as fallback. onBindViewHolder maps that result
 * to the two text views in the same way the friend rows of SearchItemViewBinder do. A tap posts a
 * group-member SendToEvent with the member id and adapter position on the default EventBus. It is
 * debounced by the static last-click time on CameraSendToActivity, which the other row binders
 * also update.
 */
package com.telmetia.camera.sendto.item;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class SearchMemberItemViewBinder extends ItemViewBinder<SearchMemberItem, SearchMemberItemViewBinder.SearchHolder> {
    private static final int REMARKNAME = 1;
    private static final int NICKNAME = 2;
    private static final int USERNAME = 3;

    @Override
    @NonNull
    protected SearchHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.search_member_item, parent, false);
        return new SearchHolder(root);
    }

    @Override
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onBindViewHolder(@NonNull SearchHolder holder, @NonNull SearchMemberItem textItem) {
        final GroupMember   groupMember = textItem.groupMember;
        String remarkName = groupMember.getRemarkName();
        String nickname =   groupMember.getNickname();
        String booname  =   groupMember.getUsername();

        // Example: remark empty, nickname "Lina", username "lina88", search "LIN". The remark
        // check fails, and "LINA" contains "LIN", so the type is NICKNAME. With no remark name the
        // row shows "Lina" alone.
        int type = getSearchType(groupMember, textItem.content);

        if (type == REMARKNAME) {
            holder.userName.setText(remarkName);
            holder.userMark.setVisibility(View.GONE);
            holder.userName.setVisibility(View.VISIBLE);
        } else if (type == NICKNAME) {
            if (remarkName == null || remarkName.equals("")) {
                holder.userName.setText(nickname);
                holder.userMark.setVisibility(View.GONE);
                holder.userName.setVisibility(View.VISIBLE);
            } else {
                holder.userName.setText(remarkName);
                holder.userMark.setText("Nickname:" + nickname);
                holder.userName.setVisibility(View.VISIBLE);
                holder.userMark.setVisibility(View.VISIBLE);
            }
        } else if (type == USERNAME) {
            // Fallback when only the username matched: the main line takes the best name that is
            // set, with "@username" as the second line. If no other name is set, the username is
            // shown alone.
            if (remarkName == null || remarkName.equals("")) {
                if (nickname == null || nickname.equals("")) {
                    holder.userMark.setVisibility(View.GONE);
                    holder.userName.setText(booname);
                    holder.userName.setVisibility(View.VISIBLE);
                } else {
                    holder.userName.setText(nickname);
                    holder.userMark.setText("@" + booname);
                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userMark.setVisibility(View.VISIBLE);

                }

            } else {
                holder.userName.setText(remarkName);
                holder.userMark.setText("@" + booname);
                holder.userName.setVisibility(View.VISIBLE);
                holder.userMark.setVisibility(View.VISIBLE);

            }

        }
        // The avatar is set for every match type, so a recycled row never keeps a previous
        // member's picture.
        EaseUserUtils.setUserAvatar(holder.itemView.getContext(), groupMember.getAvatar(), holder.userAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within 400 ms of the last accepted tap on any row using this shared stamp
                // is ignored.
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                } else {
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    SendToEvent sendToEvent = new SendToEvent();
                    sendToEvent.setType(SendToEvent.TYPE_GROUP_MEMBER);
                    // The position comes from getPosition at tap time, and the id from the member
                    // captured at bind.
                    sendToEvent.setPosition(getPosition(holder));
                    sendToEvent.setBooid(groupMember.getBooid());
                    EventBus.getDefault().post(sendToEvent);

                }

            }
        });
    }
    /**
     * Candidate names are upper-cased before contains, while searchTxt is used as given, so
     * callers need to pass it upper-cased for a case-insensitive match. The nickname is checked
     * only when the remark name did not match.
     */
    private int getSearchType(GroupMember groupMember, String searchTxt) {
        int type = USERNAME;
        String remarkName = groupMember.getRemarkName();
        if (remarkName != null && !remarkName.equals("") && remarkName.toUpperCase().contains(searchTxt)) {
            type = REMARKNAME;
        } else {
            String remark = groupMember.getNickname();
            if (remark != null && !remark.equals("") && remark.toUpperCase().contains(searchTxt)) {
                type = NICKNAME;
            } else {

            }
        }
        return type;
    }

    /**
     * ButterKnife fills these fields from the inflated row in the constructor.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.tv_user_mark)
        BooTextView userMark;
        @BindView(R.id.user_head2)
        BooTextView userHead2;

        SearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
