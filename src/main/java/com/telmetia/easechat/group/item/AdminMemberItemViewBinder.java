/*
 * Renders a group member as a MultiType RecyclerView row showing avatar, name and a role badge,
 * and opens that member's profile on tap. onBindViewHolder reads a GroupMember from the
 * AdminMemberItem: role 1 shows the manager icon, role 2 shows the admin icon, and any other role
 * hides the badge. On click, a static timestamp in CameraSendToActivity, shared with the other
 * binders, debounces taps. The user is then looked up in the local database, and the listener
 * either shows a failure toast or jumps to the profile. The group info passed to setGroupInfo
 * decides whether other members' profiles may open, so it should be set before rows are tapped.
 */
package com.telmetia.easechat.group.item;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.group.bean.CodeGroupDetailBean;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import me.drakeet.multitype.ItemViewBinder;

public class AdminMemberItemViewBinder extends ItemViewBinder<AdminMemberItem, AdminMemberItemViewBinder.SearchHolder> {

    /**
     * Read when the listener runs, not when the row is bound, so a later setGroupInfo call also
     * affects rows already on screen. While it is null, tapping any member other than the
     * logged-in user shows the toast.
     */
    private CodeGroupDetailBean.DataBean.GroupInfoBean mGroupInfoBean;

    public void setGroupInfo(CodeGroupDetailBean.DataBean.GroupInfoBean groupInfoBean) {
        mGroupInfoBean = groupInfoBean;
    }

    @Override
    @NonNull
    protected SearchHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_group_avater, parent, false);
        return new SearchHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull SearchHolder holder, @NonNull AdminMemberItem textItem) {



        final GroupMember mGroupMember = textItem.groupMember;
        if (mGroupMember.getRole() == 1) {
            holder.image_owner.setVisibility(View.VISIBLE);
        } else {
            holder.image_owner.setVisibility(View.INVISIBLE);
        }
        // View.INVISIBLE keeps the badge's space in the layout, so names stay aligned whether or
        // not a badge shows.
        if (mGroupMember.getRole() == 1) {
            holder.image_owner.setVisibility(View.VISIBLE);
            holder.image_owner.setImageResource(R.drawable.group_icon_manager);
        } else if (mGroupMember.getRole() == 2) {
            holder.image_owner.setVisibility(View.VISIBLE);
            holder.image_owner.setImageResource(R.drawable.group_icon_admin);
        } else {
            holder.image_owner.setVisibility(View.INVISIBLE);
        }
        // The name comes straight from getBooname(); unlike AdminMemberItemViewBinder1, there is
        // no remark name or nickname fallback.
        holder.name.setText(mGroupMember.getBooname());
        EaseUserUtils.setUserAvatar(holder.itemView.getContext(), mGroupMember.getAvatar(), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                    return;
                }
                CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                // May return null when the member is not in the local database; the null case
                // counts as not a contact below.
                EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mGroupMember.getBooid());
                // Taps on the logged-in user's own row skip the check and always open the profile.
                if (!mGroupMember.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    // && binds tighter than ||, so the toast shows when the group info is null, or
                    // when active is 2 or 4 and the user is unknown or not in contacts. For
                    // example, active=3 opens the profile; active=2 with a contact opens it;
                    // active=4 with a null user shows the toast.
                    if (mGroupInfoBean == null ||
                            mGroupInfoBean != null &&
                                    (mGroupInfoBean.getActive() == 2 ||
                                            mGroupInfoBean.getActive() == 4)&&
                                    (user == null || !user.isInMyContacts())){
                        ToastUtil.showFailToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.s_profile_pub));
                        return;
                    }
                }
                // The profile is opened with the member's booid and username, and
                // OpenType.group_member marks the page it was opened from.
                PageJumpUtil.jumpUserProfileActivity(holder.itemView.getContext(),mGroupMember.getBooid(), mGroupMember.getUsername(), OpenType.group_member);
            }
        });

    }

    /**
     * Holder whose three views are filled by ButterKnife.bind through the generated _ViewBinding
     * class; the ids must exist in R.layout.view_group_avater.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_avater)
        AvatarImageView image;
        @BindView(R.id.group_item)
        TextView name;
        @BindView(R.id.image_owner)
        ImageView image_owner;

        SearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
