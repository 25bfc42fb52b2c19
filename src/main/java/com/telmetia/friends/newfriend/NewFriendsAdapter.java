/*
 * Shows a list of friend-invite messages as RecyclerView rows and forwards row actions to a
 * FriendClickListener. Callers hand in the list with setDate and remove entries by booid, and each
 * removal redraws the whole list. For each message, onBindViewHolder chooses between an accept
 * button and an add button, swaps buttons and the ignore icon for progress bars while an accept,
 * add or delete is pending, and wires the click handlers. Every click handler shares one
 * last-click timestamp, so a tap anywhere in the list suppresses further taps for a short window.
 */
package com.telmetia.friends.newfriend;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.orhanobut.logger.Logger;

import java.util.List;

public class NewFriendsAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, held by the reference passed to setDate. It is null until then, which
     * getItemCount reports as zero rows.
     */
    private List<InviteMessage> msgList = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Activity used for inflation, strings, colors, drawables and the profile jump on a row tap.
     */
    private Activity mContext = null;
    private FriendClickListener mFriendClickListener;
    /**
     * Time in ms of the last accepted tap, shared by every handler of every row. Accept and add
     * taps need 1000 ms since it, while ignore and row taps need 1500 ms. Example: an accept tap
     * at t=0 makes an ignore tap at t=1200 return early, since 1200 < 1500.
     */
    private long mLastClickTime = 0;

    /**
     * Row-action callbacks, each receiving the bound message itself. onAccpet fires from the
     * accept button, onAdd from the add button and onDeleteClick from the ignore icon.
     */
    public interface FriendClickListener{
        void onAccpet(InviteMessage inviteMessage);
        void onAdd(InviteMessage inviteMessage);
        void onDeleteClick(InviteMessage inviteMessage);
    }

    /**
     * May be left unset, because each handler checks for null and then forwards nothing.
     */
    public void setFriendClickListener(FriendClickListener friendClickListener){
        mFriendClickListener=friendClickListener;
    }


    public NewFriendsAdapter(Activity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference without notifying, so the rows on screen change only once the adapter
     * is notified elsewhere.
     */
    public void setDate(List<InviteMessage> msgs) {
        msgList = msgs;

    }

    public List<InviteMessage> getMsgList() {
        return msgList;
    }

    /**
     * Finds the entry whose booid equals the given message's booid and keeps the last match when
     * several share it. With no match, the given object itself goes to List.remove. The whole list
     * is then redrawn. This needs a non-null list from setDate.
     */
    public void remove(InviteMessage inviteMessage){
        InviteMessage remove = inviteMessage;
        for (InviteMessage inviteMessage1 : msgList) {
           if(inviteMessage1.getBooid().equals(inviteMessage.getBooid())){
               remove=inviteMessage1;
           }
        }
       msgList.remove(remove);
        notifyDataSetChanged();
    }

    /**
     * Same lookup as remove, but by a raw booid string. The new InviteMessage only stands in when
     * no entry matches.
     */
    public void removeHide(String booid){
        InviteMessage remove = new InviteMessage();
        for (InviteMessage inviteMessage1 : msgList) {
            if(inviteMessage1.getBooid().equals(booid)){
                remove=inviteMessage1;
            }
        }
        msgList.remove(remove);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.boochat_my_newfriends,
                parent, false);

        return new ViewHolerNewFriend(view);
    }

    /**
     * Needs Lollipop because Context.getDrawable(int), used below, exists only from that API
     * level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolerNewFriend viewHolerNewFriend = (ViewHolerNewFriend) holder;
        final InviteMessage msg = msgList.get(position);
        // Records the bound position on the message, which the click handlers only log.
        msg.setPosiiton(position);
        String name1 = msg.getNickname();
        String name2 = msg.getUsername();
        // The nickname wins when it is non-empty, then the username, then an empty string.
        // Example: a null nickname with username "u1" shows "u1".
        String showName = "";
        if (name1 != null && !name1.equals("")) {
            showName = name1;
        } else if (name2 != null && !name2.equals("")) {
            showName = name2;
        }
        viewHolerNewFriend.addfriendIcon.setImageResource(R.drawable.my_active_newfriend);

        // Rows are recycled, so both branches set both views. While a delete is pending, the
        // ignore icon is replaced by its progress bar.
        if (msg.isDeleleing()){
            viewHolerNewFriend.mBoochatMyIgnore.setVisibility(View.GONE);
            viewHolerNewFriend.progressBarIgnore.setVisibility(View.VISIBLE);
        }else {
            viewHolerNewFriend.progressBarIgnore.setVisibility(View.GONE);
            viewHolerNewFriend.mBoochatMyIgnore.setVisibility(View.VISIBLE);
        }

        // where_friend 2 always gets the accept button with the message's reason text, whatever
        // its status.
        if (msg.getWhere_friend() == 2) { //为与我相关的消息

            viewHolerNewFriend.headIcon.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
            viewHolerNewFriend.name.setText(showName);
            viewHolerNewFriend.newfriendiconButton.setText(mContext.getResources().getString(R.string.s_c_accept));
            viewHolerNewFriend.newfriendiconButton.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolerNewFriend.newfriendiconButton.setBackground(mContext.getDrawable(R.drawable.accaptedoradd2x));
            viewHolerNewFriend.contact.setText(msg.getReason());

            // While accepting, the button gives way to a progress bar over add_bg. The idle branch
            // clears any background that a recycled row may still carry.
            if (msg.isAccepting()){
                viewHolerNewFriend.frameLayoutOption.setBackground(mContext.getResources().getDrawable(R.drawable.add_bg));
                viewHolerNewFriend.newfriendiconButton.setVisibility(View.GONE);
                viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.VISIBLE);
            }else {
                viewHolerNewFriend.frameLayoutOption.setBackground(null);
                viewHolerNewFriend.newfriendiconButton.setVisibility(View.VISIBLE);
                viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.GONE);
            }

            viewHolerNewFriend.newfriendiconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps within 1000 ms of the last accepted tap on any row are dropped. The
                    // timestamp is updated before the listener check, so a tap that check swallows
                    // still starts a new window.
                    if (System.currentTimeMillis() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = System.currentTimeMillis();
                    Logger.d("响应事件position=1"+msg.getPosiiton());
                    // Accept is not forwarded while this message's delete is pending.
                    if(mFriendClickListener!=null&&!msg.isDeleleing()){
                        mFriendClickListener.onAccpet(msg);
                    }
                }
            });

        } else {

            viewHolerNewFriend.headIcon.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
            viewHolerNewFriend.name.setText(showName);

            // For other messages, status ACCEPT renders the same accept button as the where_friend
            // 2 branch, and any other status renders an add button.
            if (msg.getStatus().equals(InviteMessage.InviteMesageStatus.ACCEPT)) {
                viewHolerNewFriend.newfriendiconButton.setText(mContext.getResources().getString(R.string.s_c_accept));
                viewHolerNewFriend.newfriendiconButton.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolerNewFriend.newfriendiconButton.setBackground(mContext.getDrawable(R.drawable.accaptedoradd2x));
                viewHolerNewFriend.contact.setText(msg.getReason());

                if (msg.isAccepting()){
                    viewHolerNewFriend.frameLayoutOption.setBackground(mContext.getResources().getDrawable(R.drawable.add_bg));
                    viewHolerNewFriend.newfriendiconButton.setVisibility(View.GONE);
                    viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.VISIBLE);
                }else {
                    viewHolerNewFriend.frameLayoutOption.setBackground(null);
                    viewHolerNewFriend.newfriendiconButton.setVisibility(View.VISIBLE);
                    viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.GONE);
                }

                viewHolerNewFriend.newfriendiconButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = System.currentTimeMillis();
                        Logger.d("Boochat","响应事件position=2"+msg.getPosiiton());
                        if(mFriendClickListener!=null&&!msg.isDeleleing()) {
                            mFriendClickListener.onAccpet(msg);
                        }
                    }
                });

            } else {
                // Shown as the s_mobile_contact label, then ": " and the name. The phone number
                // stands in when the contact name is null or empty.
                String contactName = msg.getContactName();
                String contactPhone = msg.getPhone();
                if (contactName == null || contactName.equals("")) {
                    contactName = contactPhone;
                }
                viewHolerNewFriend.contact.setText(mContext.getResources().getString(R.string.s_mobile_contact) + ": " + contactName);
                viewHolerNewFriend.newfriendiconButton.setText(mContext.getResources().getString(R.string.s_add));
                viewHolerNewFriend.newfriendiconButton.setTextColor(mContext.getResources().getColor(R.color.m33AEFF));
                viewHolerNewFriend.newfriendiconButton.setBackground(mContext.getDrawable(R.drawable.newfriendsschool2x));//belongs_to_contacts
                // In the add case, isAdding rather than isAccepting drives the progress bar.
                if (msg.isAdding()) {
                    viewHolerNewFriend.frameLayoutOption.setBackground(mContext.getResources().getDrawable(R.drawable.newfriendsschool2x));
                    viewHolerNewFriend.newfriendiconButton.setVisibility(View.GONE);
                    viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.VISIBLE);
                }else {
                    viewHolerNewFriend.frameLayoutOption.setBackground(null);
                    viewHolerNewFriend.newfriendiconButton.setVisibility(View.VISIBLE);
                    viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.GONE);
                }
                viewHolerNewFriend.newfriendiconButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = System.currentTimeMillis();
                        Logger.d("Boochat","响应事件position=3"+msg.getPosiiton());
                        if(mFriendClickListener!=null&&!msg.isDeleleing()) {
                            // Forwards onAdd instead of onAccpet, and is still suppressed while a
                            // delete is pending.
                            mFriendClickListener.onAdd(msg);
                        }
                    }
                });
            }


        }
        // The avatar receives the same booid, username and OpenType.contacts that a row tap passes
        // to the profile jump.
        viewHolerNewFriend.headIcon.setClickListener(msg.getBooid(),msg.getUsername(), OpenType.contacts);
        viewHolerNewFriend.mBoochatMyIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore taps use a 1500 ms window on the same shared timestamp.
                if (System.currentTimeMillis() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = System.currentTimeMillis();

                LOGUtils.LOGE(" delete -mFriendClickListener 1 " +" booid = "+msg.getBooid());
                // Delete is not forwarded while an add or accept is pending for this message. This
                // mirrors the accept and add buttons' check on isDeleleing.
                if(!msg.isAdding()&&!msg.isAccepting()&&mFriendClickListener!=null){
                    LOGUtils.LOGE(" delete -mFriendClickListener " +" booid = "+msg.getBooid());
                    mFriendClickListener.onDeleteClick(msg);
                }
            }
        });

        viewHolerNewFriend.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                // Involves no listener, so a row tap works even when none is set.
                PageJumpUtil.jumpUserProfileActivity(mContext,msg.getBooid(),
                        msg.getUsername(),OpenType.contacts);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return msgList == null ? 0 : msgList.size();
    }

    static class ViewHolerNewFriend extends RecyclerView.ViewHolder {
        @BindView(R.id.boochat_my_layout)
        LinearLayout layout;
        @BindView(R.id.boochat_my_newfriendicon_button)
        TextView newfriendiconButton; //添加按钮
        @BindView(R.id.boochat_my_newfriends_headicon)
        AvatarImageView headIcon; //图标
        @BindView(R.id.boochat_my_addfriendicon)
        ImageView addfriendIcon;
        @BindView(R.id.boochat_my_close)
        ImageView close;
        @BindView(R.id.boochat_my_newfriends_name)
        TextView name;
        @BindView(R.id.boochat_my_ignore_button)
        ImageView mBoochatMyIgnore;
        @BindView(R.id.boochat_my_newfriends_contact)
        TextView contact;
        @BindView(R.id.frameLayoutOption)
        FrameLayout frameLayoutOption;
        @BindView(R.id.progressBarIgnore)
        ProgressBar progressBarIgnore;
        @BindView(R.id.progressBarNewfriendicon)
        ProgressBar progressBarNewfriendicon;

        public ViewHolerNewFriend(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through
            // NewFriendsAdapter$ViewHolerNewFriend_ViewBinding, which throws if any id is missing
            // from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
