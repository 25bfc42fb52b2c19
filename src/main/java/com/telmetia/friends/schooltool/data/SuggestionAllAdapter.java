/*
 * Backs a load-more list of suggested friends. addDate or setDate fill msgList, the base
 * LoadMoreAdapter asks for row and footer holders, and loadDataCommon and loadDataFooter bind each
 * FriendsSchoolBean to its view. Taps on the add button go to the FriendSchoolClickListener, and a
 * tap on a row opens a profile. loadMore hands paging to the same listener. addDate appends one
 * placeholder bean whose booid is "0" or "1", and loadDataFooter reads those two values to show a
 * spinner or hide the footer. removeHide and removeHideContact drop single entries by booid or by
 * new school id.
 */
package com.telmetia.friends.schooltool.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friends.OpenType;
import com.telmetia.friends.schooltool.widget.CommonRcViewHolder;
import com.telmetia.friends.schooltool.widget.FooterViewHolder;
import com.telmetia.friends.schooltool.widget.LoadMoreAdapter;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAllAdapter extends LoadMoreAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext = null;
    private List<FriendsSchoolBean> msgList = null;
    /**
     * Gets add-button taps and load-more requests. It is null until setFriendSchoolClickListener
     * is called, so each use checks for null first.
     */
    private FriendSchoolClickListener mFriendClickListener;
    /**
     * Time of the last accepted tap. The add button and the row share it, so an accepted tap on
     * one also starts the wait for the other.
     */
    private long mLastClickTime = 0;

    public SuggestionAllAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        msgList = new ArrayList<>();
    }

    public void setFriendSchoolClickListener(FriendSchoolClickListener friendSchoolClickListener) {
        mFriendClickListener = friendSchoolClickListener;
    }

    public interface FriendSchoolClickListener {
        void onSchoolAdd(FriendsSchoolBean message);
        void loadSchoolMore();
    }

    /**
     * Replaces the list with a copy of listAll and appends one placeholder bean, with booid "1"
     * when data is true and "0" otherwise. With three beans passed in, msgList ends with four
     * entries.
     */
    public void addDate(List<FriendsSchoolBean> listAll, boolean data) {
        clearLoad(listAll);

        if (data) {
            // 显示无数据 （占位）
            FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
            inviteMessage.setBooid("1");
            msgList.add(inviteMessage);
        } else {
            FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
            inviteMessage.setBooid("0");
            msgList.add(inviteMessage);
        }
    }

    private void clearLoad(List<FriendsSchoolBean> listAll) {
        // A fresh list is built so the placeholder is never added to the caller's list.
        msgList = new ArrayList<>();
        msgList.addAll(listAll);
    }

    /**
     * Passes the paging request to the listener; with no listener set, nothing happens.
     */
    @Override
    public void loadMore() {
        if (mFriendClickListener != null) {
            mFriendClickListener.loadSchoolMore();
        }
    }

    /**
     * Finds the last entry whose booid equals the given value and removes it. When none matches,
     * remove is called with a fresh bean instead of a list entry.
     */
    public void removeHide(String booid) {
        FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
        for (FriendsSchoolBean message : msgList) {
            if (message.getBooid().equals(booid)) {
                inviteMessage = message;
            }
        }

        msgList.remove(inviteMessage);
    }

    /**
     * Acts only when booId is empty. It then removes the last entry whose new school id equals
     * phone, in the same way as removeHide.
     */
    public void removeHideContact(String booId, String phone) {
        if (TextUtils.isEmpty(booId)) {
            FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
            for (FriendsSchoolBean message : msgList) {
                if (message.getNewSchooleId().equals(phone)) {
                    inviteMessage = message;
                }
            }

            msgList.remove(inviteMessage);
        }

    }


    public void setDate(List<FriendsSchoolBean> listAll) {
        // Keeps the caller's list itself rather than a copy, so later removals here change that
        // list too.
        msgList = listAll;
    }


    @Override
    public CommonRcViewHolder getViewCommonRcHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.boochat_my_newfriends_suggestionall, parent, false);
        return new CommonRcViewHolder(view);
    }

    @Override
    public FooterViewHolder getViewFooterHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void loadDataCommon(final CommonRcViewHolder holder, final int position) {

        final FriendsSchoolBean msg = msgList.get(position);

        String booName = "";
        String name = "";

        // Type 13 shows the username as it is. Every other type prefers a non-empty nickname,
        // falls back to a non-empty username, and otherwise shows an empty name.
        if (msg.getType() != 13) {
            String nickName = msg.getNickname();
            String userNickName = msg.getUsername();

            if (nickName != null && !nickName.equals("")) {
                name = nickName;
                booName = name;
                msg.setNickname(nickName);
            } else {
                if (userNickName != null && !userNickName.equals("")) {
                    name = userNickName;
                }

                booName = name;
            }

            holder.headIcon.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
            holder.name.setText(booName);
        } else {
            holder.headIcon.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
            holder.name.setText(msg.getUsername());
        }

        // Default subtitle, kept for any type not matched below, for example type 2.
        holder.contact.setText(mContext.getResources().getString(R.string.s_school_frd));

        // Types 1 and 3 pick a singular string for a count of 1 and a format string otherwise. A
        // count of 4 fills the format with "4".
        if (msg.getType() == 1) {
            if (msg.getCount() == 1) {
                holder.contact.setText(mContext.getResources().getString(R.string.s_1_mutual_friend));
            } else {
                String mutual_friends = mContext.getResources().getString(R.string.s_var_mutual_friends);
                holder.contact.setText(String.format(mutual_friends, "" + msg.getCount()));
            }

        } else if (msg.getType() == 3) {
            if (msg.getCount() == 1) {
                holder.contact.setText(mContext.getResources().getString(R.string.s_1_same_group));
            } else {
                String mutual_friends = mContext.getResources().getString(R.string.s_var_same_groups);
                holder.contact.setText(String.format(mutual_friends, "" + msg.getCount()));
            }
        } else if (msg.getType() == 5) {
            holder.contact.setText(mContext.getResources().getString(R.string.s_same_grade));
        } else if (msg.getType() == 7) {
            holder.contact.setText(mContext.getResources().getString(R.string.s_school_frd));
        } else if (msg.getType() == 9) {
            holder.contact.setText("Mutual Friends");
        } else if (msg.getType() == 11) {
            holder.contact.setText("Mutual Friends");
        } else if (msg.getType() == 13) {
            holder.contact.setText("Mutual Friends");
        }

        // Each bind resets the button and spinner, since a holder can still show the state of an
        // earlier row.
        holder.newfriendiconButton.setBackground(mContext.getDrawable(R.drawable.newfriendsschool2x));

        // 添加中显示进度条，否则显示添加按钮
        if (msg.isAdd()) {
            holder.newfriendiconButton.setText("");
            holder.progressBarNewfriendicon.setVisibility(View.VISIBLE);
        } else {
            holder.newfriendiconButton.setText(mContext.getResources().getString(R.string.s_add));
            holder.newfriendiconButton.setTextColor(mContext.getResources().getColor(R.color.m33AEFF));
            holder.progressBarNewfriendicon.setVisibility(View.GONE);
        }

        holder.newfriendiconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts a tap only when at least 1000 ms have passed since the last accepted tap
                // on any button or row. A tap 800 ms after the previous one is ignored.
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    LOGUtils.LOGE("响应事件position=2=2222222===" + position);
                    if (mFriendClickListener != null) {
                        // Stores the bound position on the bean so the listener can tell which row
                        // asked to add.
                        msg.setPosition(position);
                        mFriendClickListener.onSchoolAdd(msg);
                    }
                }
            }
        });

        holder.headIcon.setClickListener(msg.getBooid(), msg.getUsername(), OpenType.suggestion);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row uses a 1500 ms window on the same timestamp, so a row tap 1200 ms after
                // an accepted add tap is ignored. Rows of type 5 never open a profile.
                if (System.currentTimeMillis() - mLastClickTime >= 1500) {
                    mLastClickTime = System.currentTimeMillis();
                    if (msg.getType() != 5) {
                        PageJumpUtil.jumpUserProfileActivity(mContext, msg.getBooid(), msg.getUsername(), OpenType.suggestion);
                    }
                }
            }
        });

    }

    @Override
    public void loadDataFooter(FooterViewHolder holder, int position) {
        // The booid values "0" and "1" match the placeholders that addDate appends. Any other
        // booid leaves the footer as the holder last had it.
        FriendsSchoolBean request = msgList.get(position);
        //判断为false 为正在请求数据  给出正在加载中
        if (request != null) {
            String booId = request.getBooid();
            if (booId.equals("0")) {
                holder.tv_foot.setVisibility(View.GONE);
                holder.progressBar3.setVisibility(View.VISIBLE);
            } else if (booId.equals("1")) {
                //  底部隐藏
                holder.footer_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCount() {
        // Both counts report 0 when msgList is null and otherwise its full size, placeholder
        // included.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public int getItemCount() {
        return msgList == null ? 0 : msgList.size();
    }

    public List<FriendsSchoolBean> getMsgList() {
        return msgList;
    }
}
