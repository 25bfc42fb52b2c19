/*
 * Fills one row of a group member list with a name, an avatar and a role badge, and wires its
 * clicks. onBindViewHolder reads the GroupMember inside a GroupAdminItem, picks a display name and
 * loads the avatar. Then, depending on the role given at construction, it either shows controls
 * that post an AdminEvent on the default EventBus or hides them. Row and control clicks share the
 * static CameraSendToActivity.mLastClickTime as a 400 ms debounce. Avatar and row clicks run the
 * same check before they either open a member profile or show a failure toast.
 */
package com.telmetia.easechat.group.item;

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

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.group.event.AdminEvent;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class GroupAdminViewBinder extends ItemViewBinder<GroupAdminItem, GroupAdminViewBinder.GroupMemberHolder> {

    /**
     * Role passed in at construction. Only the value 1 turns on the controls and click handlers in
     * onBindViewHolder; any other value gives a read-only row.
     */
    private int myrole = 0;

    public GroupAdminViewBinder(int role) {
        this.myrole = role;
    }

    @NonNull
    @Override
    protected GroupMemberHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.sendto_layout_groupmember, parent, false);
        return new GroupMemberHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull GroupMemberHolder holder, @NonNull GroupAdminItem textItem) {


        GroupMember groupMember = textItem.groupMember;
        String nickname = groupMember.getNickname();
        String username = groupMember.getUsername();
        String remarkName = groupMember.getRemarkName();
        // The display name falls back from remark name to nickname to username, skipping null or
        // empty values; e.g. remark "" and nickname "Lee" shows "Lee".
        if (remarkName != null && !remarkName.equals("")) {
            holder.userName.setText(remarkName);
        } else {
            if (nickname != null && !nickname.equals("")) {
                holder.userName.setText(nickname);
            } else {
                holder.userName.setText(username);
            }
        }
        // When the username matches WopConstant.sendboofimaly, this overrides whatever name was
        // chosen above, and the next check gives that account a fixed bundled avatar instead of
        // the member's own.
        if (username.equals(WopConstant.sendboofimaly)) {
            holder.userName.setText(WopConstant.boofimalyNickName);
        }
        if (username.equals(WopConstant.sendboofimaly)) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar)
                    .apply(new RequestOptions().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar).centerCrop()).into(holder.userAvatar);
        } else {
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), groupMember.getAvatar(), holder.userAvatar);
        }

        // Row clicks and the two control listeners are set only in this branch. The else branch
        // installs a no-op row listener so that a recycled holder does not keep the handler from
        // an earlier bind.
        if (myrole == 1){
            if (textItem.role == 1) {
                holder.userRole.setVisibility(View.VISIBLE);
                holder.userRole.setImageResource(R.drawable.group_icon_manager);
                holder.userMore.setVisibility(View.VISIBLE);
                holder.userOption.setVisibility(View.GONE);
            } else if (textItem.role == 2) {
                holder.userRole.setVisibility(View.VISIBLE);
                holder.userRole.setImageResource(R.drawable.group_icon_admin);
                holder.userMore.setVisibility(View.GONE);
                holder.userOption.setVisibility(View.VISIBLE);
                holder.userOption.setText(holder.itemView.getContext().getText(R.string.s_dismiss));
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce through a static timestamp shared with every debounced listener in
                    // this binder and the search binder. A click at 1000 ms is taken and stored,
                    // one at 1300 ms is dropped (300 < 400), and one at 1450 ms is taken.
                    if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                        return;
                    }
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupMember.getGroupId());
                    EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(groupMember.getBooid());
                    // The toast appears when the member is not the registered user and either the
                    // group is not in the local database, or the group's active value is 2 or 4
                    // and the member is unknown locally or not in the user's contacts. Every other
                    // case opens the profile with OpenType.group_member.
                    if (!groupMember.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())
                            && (groupInfo == null || ((groupInfo !=null
                            && (groupInfo.getActive() == 2 || groupInfo.getActive() == 4))
                            && (easeUser == null || !easeUser.isInMyContacts())))) {
                        ToastUtil.showFailToast(holder.itemView.getContext(),holder.itemView.getContext().getString(R.string.s_profile_pub));
                    }else {
                        PageJumpUtil.jumpUserProfileActivity(holder.itemView.getContext(),
                                groupMember.getBooid(), groupMember.getUsername(),
                                OpenType.group_member);
                    }

                }
            });


            holder.userMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                        return;
                    }
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    // The event type copies the item's role, 1 or 2. For any other role setType is
                    // never called, but subscribers still get the member.
                    AdminEvent adminEvent = new AdminEvent();
                    if (textItem.role == 1) {
                        adminEvent.setType(1);
                    } else if (textItem.role == 2) {
                        adminEvent.setType(2);
                    }
                    adminEvent.setGroupMember(groupMember);

                    EventBus.getDefault().post(adminEvent);
                }
            });


            // Posts the same event as userMore. Which of the two controls is visible depends on
            // the item's role above, so both post an identical AdminEvent.
            holder.userOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (System.currentTimeMillis() - CameraSendToActivity.mLastClickTime < 400) {
                        return;
                    }
                    CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                    AdminEvent adminEvent = new AdminEvent();
                    if (textItem.role == 1) {
                        adminEvent.setType(1);
                    } else if (textItem.role == 2) {
                        adminEvent.setType(2);
                    }

                    adminEvent.setGroupMember(groupMember);

                    EventBus.getDefault().post(adminEvent);
                }
            });
        }else{
            if (textItem.role == 1) {
                holder.userRole.setVisibility(View.VISIBLE);
                holder.userRole.setImageResource(R.drawable.group_icon_manager);
                holder.userMore.setVisibility(View.GONE);
                holder.userOption.setVisibility(View.GONE);
            } else if (textItem.role == 2) {
                holder.userRole.setVisibility(View.VISIBLE);
                holder.userRole.setImageResource(R.drawable.group_icon_admin);
                holder.userMore.setVisibility(View.GONE);
                holder.userOption.setVisibility(View.GONE);
            }
            // Hides both controls again regardless of role, so a read-only row never shows them.
            holder.userMore.setVisibility(View.GONE);
            holder.userOption.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Avatar clicks use the same profile check as row clicks, but they have no debounce and
        // are wired for every role value.
        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupMember.getGroupId());
                EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(groupMember.getBooid());
                if (!groupMember.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId()) && (groupInfo == null || ((groupInfo !=null && (groupInfo.getActive() == 2 || groupInfo.getActive() == 4)) && (easeUser == null || !easeUser.isInMyContacts())))) {
                    ToastUtil.showFailToast(holder.itemView.getContext(),holder.itemView.getContext().getString(R.string.s_profile_pub));
                }else {
                    PageJumpUtil.jumpUserProfileActivity(holder.itemView.getContext(),
                            groupMember.getBooid(), groupMember.getUsername(),
                            OpenType.group_member);
                }
            }
        });
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields through
     * GroupAdminViewBinder$GroupMemberHolder_ViewBinding, which assigns them directly, so they
     * must not be private.
     */
    static class GroupMemberHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        AvatarImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.user_head2)
        BooTextView userHead2;
        @BindView(R.id.iv_user_role)
        ImageView userRole;
        @BindView(R.id.iv_user_more)
        ImageView userMore;
        @BindView(R.id.iv_user_option)
        BooTextView userOption;

        GroupMemberHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
