/*
 * RecyclerView adapter that shows FriendsSchoolBean suggestions, one row each with an avatar, a
 * name, a reason line and add and ignore buttons. setDate stores the caller's list reference
 * without notifying; remove and removeHide delete by booid and call notifyDataSetChanged, while
 * removeHideContact removes without notifying. Taps on add or ignore go to a
 * FriendSchoolClickListener with the bound bean and position, and one click timestamp shared by
 * all rows drops any tap within one second of the last accepted one. A bean's isAdd and isDelele
 * flags put the matching button into a progress state and block the opposite action.
 */
package com.telmetia.friends.schooltool.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter {
    private Context mContext = null;
    private List<FriendsSchoolBean> msgList = null;
    private LayoutInflater mLayoutInflater;
    private FriendSchoolClickListener mFriendClickListener;
    /**
     * Shared by every row and both buttons, so a tap anywhere within 1000 ms of the last accepted
     * tap is ignored.
     */
    private long mLastClickTime = 0;
    public SuggestionAdapter(Context context) {
        mContext = context;

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setFriendSchoolClickListener(FriendSchoolClickListener friendClickListener) {
        this.mFriendClickListener = friendClickListener;
    }


    /**
     * Keeps the given reference; the caller must call notifyDataSetChanged for the change to show,
     * and a null list makes getItemCount return 0.
     */
    public void setDate(List<FriendsSchoolBean> msgs) {
        this.msgList = msgs;

    }

    /**
     * Finds the list element whose booid equals the argument's booid and removes that element, so
     * a separate bean with the same booid still matches. When several elements match, the last one
     * found is removed; when none match, the argument itself is passed to List.remove.
     */
    public void remove(FriendsSchoolBean inviteMessage) {
        for (FriendsSchoolBean message : msgList) {
            if (message.getBooid().equals(inviteMessage.getBooid())) {
                inviteMessage = message;
            }
        }
        msgList.remove(inviteMessage);
        notifyDataSetChanged();
    }

    /**
     * Same lookup keyed by a booid string; when nothing matches, a freshly created
     * FriendsSchoolBean is passed to remove instead.
     */
    public void removeHide(String booid) {
        FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
        for (FriendsSchoolBean message : msgList) {
            if (message.getBooid().equals(booid)) {
                inviteMessage = message;
            }
        }
        msgList.remove(inviteMessage);
        notifyDataSetChanged();
    }


    /**
     * Acts only when booid is null or empty. It then compares phoneNumber with each bean's
     * newSchooleId, removes the last match, and does not call notifyDataSetChanged, so the caller
     * has to refresh the list.
     */
    public void removeHideContact(String booid, String phoneNumber) {
        if(TextUtils.isEmpty(booid)){
            FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
            for (FriendsSchoolBean message : msgList) {
                if (message.getNewSchooleId().equals(phoneNumber )) {
                    inviteMessage = message;
                }
            }
            msgList.remove(inviteMessage);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, and viewType is never consulted.
        View view = mLayoutInflater.inflate(R.layout.boochat_my_newfriends_suggestion, parent, false);
        return new ViewHolerNewFriend(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder creates only ViewHolerNewFriend instances.
        ViewHolerNewFriend viewHolerNewFriend = (ViewHolerNewFriend) holder;
        final FriendsSchoolBean msg = msgList.get(position);
        // Type 13 rows show the username as given. Other types prefer a non-empty nickname, fall
        // back to a non-empty username, and otherwise show an empty name; for example, nickname ""
        // with username "u1" shows "u1".
        if (msg.getType() != 13) {
            String nickName = msg.getNickname();
            String userName = msg.getUsername();
            String n = "";
            if (nickName != null && !nickName.equals("")) {
                n = nickName;
                msg.setNickname(nickName);
            } else if (userName != null && !userName.equals("")) {
                n = userName;
            }
            viewHolerNewFriend.headIcon.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
            viewHolerNewFriend.name.setText(n);
        } else {
            viewHolerNewFriend.headIcon.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
            viewHolerNewFriend.name.setText(msg.getUsername());
        }
        // Default reason text, replaced below when the type is 1, 3, 5, 7, 9, 11 or 13.
        viewHolerNewFriend.contact.setText(mContext.getResources().getString(R.string.s_school_frd));
        // For types 1 and 3, a count of exactly 1 picks the singular string, and any other count
        // is put into the plural format; for example, count 4 formats s_var_mutual_friends with
        // "4".
        if (msg.getType() == 1) {
            if (msg.getCount() == 1) {
                viewHolerNewFriend.contact.setText(mContext.getResources().getString(R.string.s_1_mutual_friend));
            } else {
                String mutual_friends = mContext.getResources().getString(R.string.s_var_mutual_friends);
                viewHolerNewFriend.contact.setText(String.format(mutual_friends,"" + msg.getCount()));
            }
        } else if (msg.getType() == 3) {
            if (msg.getCount() == 1) {
                viewHolerNewFriend.contact.setText(mContext.getResources().getString(R.string.s_1_same_group));
            } else {
                String mutual_friends = mContext.getResources().getString(R.string.s_var_same_groups);
                viewHolerNewFriend.contact.setText(String.format(mutual_friends,"" + msg.getCount()));
            }
        } else if (msg.getType() == 5) {
            viewHolerNewFriend.contact.setText(mContext.getResources().getString((R.string.s_same_grade)));
        } else if (msg.getType() == 7) {
            viewHolerNewFriend.contact.setText(mContext.getResources().getString((R.string.s_school_frd)));
        } else if (msg.getType() == 9) {
            viewHolerNewFriend.contact.setText("Mutual Friends");
        } else if (msg.getType() == 11) {
            viewHolerNewFriend.contact.setText("Mutual Friends");
        } else if (msg.getType() ==13){
            viewHolerNewFriend.contact.setText("Mutual Friends");

        }
        // isAdd marks a pending add: the add button gets the add_bg background and its spinner
        // shows; otherwise the normal add icon is used and the spinner is gone.
        if(msg.isAdd()){
            viewHolerNewFriend.newfriendiconButton.setBackground(mContext.getResources().getDrawable(R.drawable.add_bg));
            viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.VISIBLE) ;
        }else{
            viewHolerNewFriend.newfriendiconButton.setBackground(mContext.getResources().getDrawable(R.drawable.suggestions_icon_add));
            viewHolerNewFriend.progressBarNewfriendicon.setVisibility(View.GONE) ;
        }
        // isDelele marks a pending ignore: the ignore button is hidden and its spinner is shown in
        // its place.
        if(msg.isDelele()){
            viewHolerNewFriend.mBoochatMyIgnore.setVisibility(View.GONE);
            viewHolerNewFriend.progressBarIgnore.setVisibility(View.VISIBLE);
        }else{
            viewHolerNewFriend.progressBarIgnore.setVisibility(View.GONE);
            viewHolerNewFriend.mBoochatMyIgnore.setVisibility(View.VISIBLE) ;

        }


        // Tapping the avatar opens the user by booid and username with OpenType.suggestion, and
        // this tap is not debounced.
        viewHolerNewFriend.headIcon.setClickListener(msg.getBooid(), msg.getUsername(), OpenType.suggestion);
        viewHolerNewFriend.newfriendiconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce against the shared timestamp; the timestamp is updated even when no
                // listener is set or the add is then blocked.
                if (System.currentTimeMillis() - mLastClickTime < 1000)
                    return;
                mLastClickTime = System.currentTimeMillis();
                LOGUtils.LOGE("响应事件position=2=2222222===" + position);
                // An add is not reported while an ignore is pending for the same bean; position is
                // the value captured when this row was bound.
                if (mFriendClickListener != null && !msg.isDelele()) {
                    mFriendClickListener.onSchoolAdd(msg, position);
                }
            }
        });
        viewHolerNewFriend.mBoochatMyIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime < 1000)
                    return;
                mLastClickTime = System.currentTimeMillis();
                // An ignore is not reported while an add is pending for the same bean.
                if (mFriendClickListener != null && !msg.isAdd()) {

                    mFriendClickListener.onSchoolDelete(msg, position);
                    LOGUtils.LOGE("响应事件position=22233333333333====" + position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns 0 before setDate is called or after setDate(null).
        return msgList == null ? 0 : msgList.size();
    }


    static class ViewHolerNewFriend extends RecyclerView.ViewHolder {
        @BindView(R.id.boochat_my_newfriendicon_button)
        ImageView newfriendiconButton;
        @BindView(R.id.boochat_my_newfriends_contact)
        TextView contact;
        @BindView(R.id.boochat_my_newfriends_name)
        TextView name;
        @BindView(R.id.boochat_my_newfriends_headicon)
        AvatarImageView headIcon;
        @BindView(R.id.boochat_my_layout)
        RelativeLayout layout;
        @BindView(R.id.boochat_my_ignore_button)
        ImageView mBoochatMyIgnore;
        @BindView(R.id.progressBarNewfriendicon)
        ProgressBar progressBarNewfriendicon ;
        @BindView(R.id.progressBarIgnore)
        ProgressBar progressBarIgnore ;

        public ViewHolerNewFriend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the bean and its bound position. The adapter never changes the list
     * in response to a tap, so removing the row is left to the listener, for example through
     * remove or removeHide.
     */
    public interface FriendSchoolClickListener {
        void onSchoolDelete(FriendsSchoolBean friend, int position);

        void onSchoolAdd(FriendsSchoolBean friend, int position);
    }
}
