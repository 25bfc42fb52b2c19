/*
 * Displays group members in a search result list and routes taps on them. Each row is bound from a
 * SearchItem carrying a GroupMember, the search text and a delete-mode flag. getSearchType decides
 * whether the remark name, the nickname or the username matched, and that choice sets what the
 * name and mark lines show. A tap either opens the member's profile, after checking group and
 * contact state in the local database, or in delete mode posts a SendToSearchEvent on the default
 * EventBus. mLastClickTime is shared by every row this binder binds.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.event.SendToSearchEvent;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class SearchItemViewBinder extends ItemViewBinder<SearchItem, SearchItemViewBinder.SearchHolder> {

    /**
     * Match kinds returned by getSearchType. USERNAME is the fallback when neither the remark nor
     * the nickname contains the search text.
     */
    private final static int REMARKNAME = 1;
    private final static int NICKNAME = 2;
    private final static int USERNAME = 3;
    /**
     * Time of the last accepted delete-mode tap, in milliseconds. There is one value for all rows,
     * so a tap on any row within 400 ms of the previous accepted one is dropped.
     */
    private long mLastClickTime = 0;

    static class SearchHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_avatar)
        AvatarImageView userAvatar;
        @BindView(R.id.tv_user_name)
        BooTextView userName;
        @BindView(R.id.tv_user_mark)
        BooTextView userMark;
        @BindView(R.id.user_head2)
        TextView userHead2;
        @BindView(R.id.admin_icon)
        ImageView admin_icon;
        @BindView(R.id.user_select)
        ImageView userSelect;

        SearchHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through SearchHolder_ViewBinding, so the row layout must
            // contain all six ids.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    @NonNull
    protected SearchHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView can add the row itself.
        View root = inflater.inflate(R.layout.sendto_layout_search, parent, false);
        return new SearchHolder(root);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onBindViewHolder(@NonNull final SearchHolder holder, @NonNull final SearchItem textItem) {
        final GroupMember easeUser = textItem.easeUser;
        // A member whose username equals the TYPE_DAYS value as a string gets a fixed icon and
        // label instead of user data.
        if (easeUser.getUsername().equals(SendToEvent.TYPE_DAYS + "")) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.days_icon).apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar)).into(holder.userAvatar);
            holder.userName.setText(holder.itemView.getContext().getResources().getString(R.string.s_my_days));
            // Clears any listener a recycled holder still carries from a normal member row, so
            // tapping this avatar does nothing.
            holder.userAvatar.setOnClickListener(null);
            holder.userMark.setVisibility(View.GONE);
            if (easeUser.isSelect()) {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
            } else {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
            }
        } else {
            if (easeUser.isSelect()) {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_choose);
            } else {
                holder.userSelect.setImageResource(R.drawable.generallist_icon_unselected);
            }
            String remarkName = easeUser.getRemarkName();
            String nickname = easeUser.getNickname();
            String username = easeUser.getUsername();

            // Example: with searchTxt "AN", remark "Anna" and nickname "Ann", the remark wins
            // because it is tested first, so only the remark is shown and the mark line is hidden.
            int type = getSearchType(easeUser, textItem.searchTxt);
            if (type == REMARKNAME) {
                holder.userName.setText(remarkName);
                holder.userMark.setVisibility(View.GONE);
                holder.userName.setVisibility(View.VISIBLE);
            } else if (type == NICKNAME) {
                // A nickname match with a remark present shows the remark as the name and the
                // nickname as the mark, so the matched text is still visible.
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
                // The username fallback shows the best name available: the remark, else the
                // nickname, else the username itself. The mark shows "@username" only when the
                // name line is not already the username.
                if (remarkName == null || remarkName.equals("")) {
                    if (nickname == null || nickname.equals("")) {
                        holder.userMark.setVisibility(View.GONE);
                        holder.userName.setText(username);
                        holder.userName.setVisibility(View.VISIBLE);
                    } else {
                        holder.userName.setText(nickname);
                        holder.userMark.setText("@" + username);
                        holder.userName.setVisibility(View.VISIBLE);
                        holder.userMark.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.userName.setText(remarkName);
                    holder.userMark.setText("@" + username);
                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userMark.setVisibility(View.VISIBLE);
                }

            }
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), easeUser.getAvatar(), holder.userAvatar);

            // A new listener on each bind replaces the one left by any earlier item in this
            // holder.
            holder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both lookups run at tap time, so the check uses the current group and
                    // contact state rather than the state at bind time.
                    GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(easeUser.getGroupId());
                    EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(easeUser.getBooid());
                    // Another member's profile stays hidden unless the group allows it or the member is a contact
                    if (!easeUser.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())&&(groupInfo == null || groupInfo != null && (groupInfo.getActive()==2||groupInfo.getActive()==4)&&(user==null||!user.isInMyContacts()))) {
                        ToastUtil.showFailToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.s_profile_pub));
                    } else {
                        PageJumpUtil.jumpUserProfileActivity(holder.itemView.getContext(), easeUser.getBooid(), easeUser.getUsername(), OpenType.group_member);
                    }
                }
            });
        }
        // In delete mode the select icon is shown; outside it the icon is hidden whatever its
        // image.
        if (textItem.isDelete) {
            holder.userSelect.setVisibility(View.VISIBLE);
        } else {
            holder.userSelect.setVisibility(View.GONE);
        }

        // This runs after the select-icon choice above, so for role 1 or 2 the cantselected image
        // replaces the chosen or unselected image. Other roles hide the badge with INVISIBLE,
        // which keeps its space.
        if (textItem.easeUser.getRole() == 1) {
            holder.admin_icon.setVisibility(View.VISIBLE);
            holder.admin_icon.setImageResource(R.drawable.group_icon_manager);
            holder.userSelect.setImageResource(R.drawable.icon_cantselected);
        } else if (textItem.easeUser.getRole() == 2) {
            holder.admin_icon.setVisibility(View.VISIBLE);
            holder.admin_icon.setImageResource(R.drawable.group_icon_admin);
            holder.userSelect.setImageResource(R.drawable.icon_cantselected);
        } else {
            holder.admin_icon.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside delete mode, a row tap runs the same profile check as an avatar tap.
                if (!textItem.isDelete) {
                    GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(textItem.easeUser.getGroupId());
                    EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(textItem.easeUser.getBooid());
                    // Example: another member in a group found with active 2 who is not a contact
                    // gets the failure toast. The same member with active 1, or as a contact,
                    // opens the profile. A missing group toasts unless the member is the
                    // registered user.
                    if (!easeUser.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())&&(groupInfo == null || groupInfo != null && (groupInfo.getActive()==2||groupInfo.getActive()==4)&&(user==null||!user.isInMyContacts()))) {
                        ToastUtil.showFailToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.s_profile_pub));
                    } else {
                        PageJumpUtil.jumpUserProfileActivity(holder.itemView.getContext(), textItem.easeUser.getBooid(), textItem.easeUser.getUsername(), OpenType.group_member);
                    }

                } else {
                    // In delete mode only role 3 members react; rows of any other role ignore the
                    // tap.
                    if (textItem.easeUser.getRole() == 3) {
                        if (System.currentTimeMillis() - mLastClickTime < 400) {
                            return;
                        }
                        mLastClickTime = System.currentTimeMillis();
                        SendToSearchEvent sendToSearchEvent = new SendToSearchEvent();
                        sendToSearchEvent.setType(SendToSearchEvent.TYPE_C_FRIEND);
                        sendToSearchEvent.setBooid(textItem.easeUser.getBooid());
                        // The event carries the row position and the member's current isSelect
                        // value. This code reports that flag but does not change it.
                        sendToSearchEvent.setPosition(getPosition(holder));
                        sendToSearchEvent.setSelect(textItem.easeUser.isSelect());
                        EventBus.getDefault().post(sendToSearchEvent);
                    }
                }
            }
        });
    }

    /**
     * Returns REMARKNAME or NICKNAME when that name is non-empty and contains searchTxt, testing
     * the remark first, and otherwise USERNAME. Only the name is upper-cased and searchTxt is used
     * as given, so the remark "Anna" matches "AN" but not "an".
     */
    private int getSearchType(GroupMember easeUser, String searchTxt) {
        int type = USERNAME;
        String remarkName = easeUser.getRemarkName();
        String nickname = easeUser.getNickname();
        if (remarkName != null && !remarkName.equals("") && remarkName.toUpperCase().contains(searchTxt)) {
            type = REMARKNAME;
        } else if (nickname != null && !nickname.equals("") && nickname.toUpperCase().contains(searchTxt)) {
            type = NICKNAME;
        }
        return type;
    }
}
