/*
 * Renders one group member row in the sendto_layout_groupmember layout and posts a SendToEvent
 * over EventBus when it is tapped. Binding follows the same steps as GroupMemberAtViewBinder:
 * choose the name, apply the special-account override, load the avatar and install a click
 * listener. This holder has no role icon. Taps are throttled through the static
 * CameraSendToActivity.mLastClickTime, which the other binders here also read and write.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberViewBinder extends ItemViewBinder<GroupMemberItem, GroupMemberViewBinder.GroupMemberHolder> {

    @NonNull
    @Override
    protected GroupMemberHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_groupmember, parent, false);
        return new GroupMemberHolder(root);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final GroupMemberHolder holder, @NonNull GroupMemberItem textItem) {
        final GroupMember groupMember = textItem.groupMember;
        String nickname = groupMember.getNickname();
        String username = groupMember.getUsername();
        String remarkName = groupMember.getRemarkName();
        // The remark name wins, then the nickname, then the username. Null and "" both count as
        // absent, so a null remark with nickname "Bo" shows "Bo".
        if(remarkName!=null && !remarkName.equals("")) {
            holder.userName.setText(remarkName);
        }else if(nickname!=null && !nickname.equals("")){
            holder.userName.setText(nickname);
        }else{
            holder.userName.setText(username);
        }

        // This is applied after the fallback chain, so for the WopConstant.sendboofimaly account
        // this text replaces whatever was set above.
        if(username.equals(WopConstant.sendboofimaly)){
            holder.userName.setText(WopConstant.boofimalyNickName);
        }

        // That account's avatar is a bundled drawable loaded through Glide, with me_avatar as
        // placeholder and error image. Every other member is passed to
        // EaseUserUtils.setUserAvatar.
        if(username.equals(WopConstant.sendboofimaly)) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.boofamily_avatar)
                    .apply(new RequestOptions()
                            .error(R.drawable.me_avatar)
                            .placeholder(R.drawable.me_avatar)
                            .centerCrop())
                    .into(holder.userAvatar);
        } else {
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), groupMember.getAvatar(), holder.userAvatar);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // The timestamp is shared and set only on accepted
                                                   // taps. So a tap here within 400 ms of an accepted
                                                   // tap on any row from these binders is ignored.
                                                   if ((System.currentTimeMillis() - CameraSendToActivity.mLastClickTime) >= 400) {
                                                       CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                                                       SendToEvent sendToEvent = new SendToEvent();
                                                       sendToEvent.setType(SendToEvent.TYPE_GROUP_MEMBER);
                                                       // getPosition is called inside the listener, so the
                                                       // position comes from tap time, not from when the
                                                       // row was bound.
                                                       sendToEvent.setPosition(getPosition(holder));
                                                       sendToEvent.setBooid(groupMember.getBooid());
                                                       EventBus.getDefault().post(sendToEvent);
                                                   }
                                               }
                                           }
        );
    }

    /**
     * ButterKnife.bind in the constructor runs GroupMemberViewBinder$GroupMemberHolder_ViewBinding
     * to fill these three fields.
     */
    static class GroupMemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.user_head2)
        BooTextView userHead2;

        GroupMemberHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
