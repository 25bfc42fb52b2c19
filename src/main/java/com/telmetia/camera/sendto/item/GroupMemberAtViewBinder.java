/*
 * Renders one group member row with a role icon in a MultiType RecyclerView list, and posts a
 * SendToEvent over EventBus when the row is tapped. onCreateViewHolder inflates the row, and
 * GroupMemberHolder has ButterKnife fill its view fields. onBindViewHolder then sets the shown
 * name, role icon and avatar from the item's GroupMember and installs a click listener. Taps share
 * the static CameraSendToActivity.mLastClickTime with the other binders here.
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

public class GroupMemberAtViewBinder extends ItemViewBinder<GroupMemberItem, GroupMemberAtViewBinder.GroupMemberHolder> {

    @NonNull
    @Override
    protected GroupMemberHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_layout_at_groupmember, parent, false);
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
        // The name comes from the remark name, then the nickname, then the username, and null and
        // "" both count as absent. For example, remark "", nickname "Ann" and username "u1" shows
        // "Ann".
        if(remarkName!=null && !remarkName.equals("")) {
            holder.userName.setText(remarkName);
        }else if(nickname!=null && !nickname.equals("")){
            holder.userName.setText(nickname);
        }else{
            holder.userName.setText(username);
        }

        // This runs after the fallback chain, so the WopConstant.sendboofimaly account always
        // shows WopConstant.boofimalyNickName, whatever its remark or nickname.
        if(username.equals(WopConstant.sendboofimaly)){
            holder.userName.setText(WopConstant.boofimalyNickName);
        }

        // Role 1 shows the manager icon and role 2 the admin icon. Any other role hides userRole.
        int role = textItem.groupMember.getRole();
        // Visibility is set in every branch because holders are recycled. Otherwise a row reused
        // from a role 1 member for a role 0 member would keep the icon.
        if(role==1){
            holder.userRole.setVisibility(View.VISIBLE);
            holder.userRole.setImageResource(R.drawable.group_icon_manager);
        }else if(role==2){
            holder.userRole.setVisibility(View.VISIBLE);
            holder.userRole.setImageResource(R.drawable.group_icon_admin);
        }else{
            holder.userRole.setVisibility(View.GONE);
        }

        if(username.equals(WopConstant.sendboofimaly)) {
            // That account gets a bundled drawable through Glide, center-cropped, with me_avatar
            // shown while loading and on error. Other members go through EaseUserUtils with their
            // own avatar value.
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
                                                   // A tap counts only if at least 400 ms have passed
                                                   // since the last accepted tap, and only accepted
                                                   // taps move the timestamp. With an accepted tap at
                                                   // 1000 ms, a tap at 1300 is dropped (300) and one at
                                                   // 1450 passes (450).
                                                   if ((System.currentTimeMillis() - CameraSendToActivity.mLastClickTime) >= 400) {
                                                       CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                                                       SendToEvent sendToEvent = new SendToEvent();
                                                       sendToEvent.setType(SendToEvent.TYPE_GROUP_MEMBER);
                                                       // getPosition is called inside the listener, so the
                                                       // position is taken at tap time, not captured during
                                                       // binding.
                                                       sendToEvent.setPosition(getPosition(holder));
                                                       sendToEvent.setBooid(groupMember.getBooid());
                                                       EventBus.getDefault().post(sendToEvent);
                                                   }
                                               }
                                           }
        );
    }

    /**
     * ButterKnife.bind in the constructor runs
     * GroupMemberAtViewBinder$GroupMemberHolder_ViewBinding to fill these four fields.
     */
    static class GroupMemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.user_head2)
        BooTextView userHead2;
        @BindView(R.id.iv_user_role)
        ImageView userRole;

        GroupMemberHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
