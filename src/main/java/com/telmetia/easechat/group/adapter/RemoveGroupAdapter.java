/*
 * An Android list adapter that shows a group's contact list with letter-group headers and lets
 * rows be picked for removal. The caller supplies the rows with setData and toggles delete mode
 * with setDelete; neither call refreshes the list, so the caller must refresh it afterwards.
 * getView reuses row views through a ViewHolder, shows a header on the first row of each
 * initial-letter group and lays the row out by its getUserDifference code (2, 8 or 10). Only
 * code-2 rows pass taps on the select icon to the registered listener, and only while delete mode
 * is on. An avatar tap checks the local database before it opens the member's profile.
 */
package com.telmetia.easechat.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.norsavik.customfilter.appcs;

import java.util.List;

import mytypeface.BooTextView;

public class RemoveGroupAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference as passed to setData; it stays null until then, and
     * getCount reports 0 in that case.
     */
    private List<ContactInfo> allListDate; // 全部的联系人列表
    /**
     * Group id read only by the avatar click handlers, which load the GroupInfo from the local
     * database when the tap happens, not when the row is bound.
     */
    private String mGroupId;

    /**
     * Delete mode: when true the select icons are shown and code-2 taps reach the listener; when
     * false the icons are made INVISIBLE, so they keep their layout space.
     */
    private boolean isDelete = false;

    private Context mContext;
    /**
     * Only one listener is kept; addListener replaces any earlier one instead of adding to a list.
     */
    private RemoveGroupAdapterInterface listener;

    public RemoveGroupAdapter(Context context, String groupId) {
        this.mContext = context;
        this.mGroupId = groupId;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged so visible rows are
     * rebound.
     */
    public void setData(List<ContactInfo> datas) {
        allListDate = datas;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Rows take up the new mode only when getView runs for them again, so the caller must refresh
     * the list after changing it.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void addListener(RemoveGroupAdapterInterface listener) {
        this.listener = listener;
    }

    public int getCount() {
        return allListDate != null ? allListDate.size() : 0;
    }

    /**
     * Returns null when no list is set or the position is past the end, instead of throwing.
     */
    public ContactInfo getItem(int position) {
        return allListDate != null && allListDate.size() > position ? allListDate.get(position) : null;
    }

    /**
     * The row position doubles as the id, so ids do not follow an item when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when no recycled view is offered; the holder is stored
        // in the view's tag so each row view runs findViewById just once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.w_group_new_list_item, null);
            holder.txt_catalog = (BooTextView) convertView.findViewById(R.id.txt_catalog);
            holder.admin_icon = (ImageView) convertView.findViewById(R.id.admin_icon);
            holder.user_head = (RelativeLayout) convertView.findViewById(R.id.user_head);

            holder.user_head1 = (AvatarImageView) convertView.findViewById(R.id.user_head1);
            holder.user_head2 = (TextView) convertView.findViewById(R.id.user_head2);

            holder.txt_user_name = (BooTextView) convertView.findViewById(R.id.txt_user_name);
            holder.txt_user_name_remark = (BooTextView) convertView.findViewById(R.id.txt_user_name_remark);
            holder.user_select = (ImageView) convertView.findViewById(R.id.user_select);
            holder.new_friends_bt = (TextView) convertView.findViewById(R.id.new_friends_bt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactInfo mContactInfo = allListDate.get(position);
        LOGUtils.LOGE(" 1: " + mContactInfo.getInitialLetter() + " 2: " + mContactInfo.getUsername() + " 3: " + mContactInfo.getUserDifference());
        if (mContactInfo != null) {
            holder.new_friends_bt.setTextColor(mContext.getResources().getColor(R.color.white));
            // Row-kind code: 4 hides the avatar container, and 2, 8 and 10 each get their own
            // layout below. For any other code the recycled view keeps the icons, text and click
            // handlers from whatever row it showed last.
            final int where = mContactInfo.getUserDifference();
            if (where == 4) {
                holder.user_head.setVisibility(View.GONE);
            } else {
                holder.user_head.setVisibility(View.VISIBLE);
            }
            // The section is the upper-cased first character of the row's initial-letter key, as
            // an int. A header appears only on the first row with that character: for keys
            // "!ADMIN", "!ADMIN", "A", "A", "B" the headers show on rows 0, 2 and 4.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.txt_catalog.setVisibility(View.VISIBLE);
                String curKey = mContactInfo.getInitialLetter();
                // The two special keys show localized labels in smaller grey, non-bold text; any
                // other key shows the key itself in bold green.
                if (curKey.equals("%CONTACTS")) {
                    holder.txt_catalog.setText(mContext.getResources().getString(R.string.s_mobile_contacts));
                    holder.txt_catalog.setTextColor(Color.parseColor("#b0b8bf"));
                    holder.txt_catalog.setTextSize(5 * appcs.density);
                    holder.txt_catalog.setBackgroundResource(R.color.white);
                    holder.txt_catalog.getPaint().setFakeBoldText(false);
                } else if (curKey.equals("!ADMIN")) {
                    holder.txt_catalog.setText(mContext.getResources().getString(R.string.s_group_admins));
                    holder.txt_catalog.setTextColor(Color.parseColor("#b0b8bf"));
                    holder.txt_catalog.setTextSize(5 * appcs.density);
                    holder.txt_catalog.setBackgroundResource(R.color.white);
                    holder.txt_catalog.getPaint().setFakeBoldText(false);
                } else {
                    holder.txt_catalog.setText(curKey);
                    holder.txt_catalog.getPaint().setFakeBoldText(true);
                    holder.txt_catalog.setTextColor(Color.parseColor("#29CE85"));
                    holder.txt_catalog.setBackgroundResource(R.color.white);
                }
            } else {
                holder.txt_catalog.setVisibility(View.GONE);
            }
            // The position is written into the tag on every bind because the view may be recycled,
            // and the select handler reads the row from this tag.
            holder.user_select.setTag(position);
            // Code 2: an ordinary member who can be selected for removal, with a visible select
            // icon and no admin badge.
            if (where == 2) {
                holder.admin_icon.setVisibility(View.GONE);
                holder.user_head1.setVisibility(View.VISIBLE);
                holder.user_head2.setVisibility(View.GONE);
                holder.txt_user_name_remark.setVisibility(View.GONE);
                holder.user_select.setVisibility(View.VISIBLE);
                holder.new_friends_bt.setVisibility(View.GONE);
                String nickName = mContactInfo.getNickname();
                String userName = mContactInfo.getUsername();
                String remarkName = mContactInfo.getContactName();
                // Name order is contact name, then nickname, then username, and an empty string
                // counts as missing. For example, contact name "" and nickname "Li" shows "Li".
                if (remarkName != null && !remarkName.equals("")) {
                    holder.txt_user_name.setText(remarkName);
                } else if (nickName != null && !nickName.equals("")) {
                    holder.txt_user_name.setText(nickName);
                } else {
                    holder.txt_user_name.setText(userName);
                }
                // A username equal to WopConstant.sendboofimaly always gets the fixed nickname and
                // the fixed avatar below, whatever the other name fields hold.
                if (userName.equals(WopConstant.sendboofimaly)) {
                    holder.txt_user_name.setText(WopConstant.boofimalyNickName);
                }
                if (userName.equals(WopConstant.sendboofimaly)) {
                    holder.user_head1.loadAvatar(R.drawable.boofamily_avatar,R.drawable.boofamily_avatar);
                } else {
                    holder.user_head1.loadAvatar(mContactInfo.getAvatar(),R.drawable.me_avatar);
                }
                // The icon follows the item's isMe_select flag; the adapter never changes that
                // flag itself.
                if (mContactInfo.isMe_select()){
                    holder.user_select.setImageResource(R.drawable.group_add_icon_selected);
                }else {
                    holder.user_select.setImageResource(R.drawable.icon_unselected);
                }
                // Runs when the avatar is tapped, using the ContactInfo captured at bind time.
                // Your own entry always opens. For anyone else the tap is refused with a toast if
                // the group or the user record is missing locally, or if the group's active value
                // is 2 or 4 and the user is not in your contacts.
                holder.user_head1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(mGroupId);
                        boolean isCanJumpProfile = true;
                        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mContactInfo.getBooid());
                        if (!mContactInfo.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                            if (groupInfo == null || mEaseUser == null) {
                                isCanJumpProfile = false;
                            } else if (groupInfo != null) {
                                if (groupInfo.getActive() == 2 || groupInfo.getActive() == 4) {
                                    if (mEaseUser == null || !mEaseUser.isInMyContacts()) {
                                        isCanJumpProfile = false;
                                    }
                                }
                            }
                        }
                        if (!isCanJumpProfile) {
                            ToastUtil.showFailToast(mContext, mContext.getString(R.string.s_profile_pub));
                        } else {
                            PageJumpUtil.jumpUserProfileActivity(mContext, mContactInfo.getBooid(), mContactInfo.getUsername(), OpenType.group_member);
                        }
                    }
                });


                // Reads the row from the view's tag and forwards it only if a listener is set and
                // delete mode is on when the tap happens.
                holder.user_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.valueOf(v.getTag().toString());
                        if (listener != null && isDelete) {
                            listener.onClickAdapterItem(position);
                        }
                    }
                });
            } else if (where == 8) {
                // Code 8: shows the admin badge, and the select icon shows the can't-select image.
                holder.admin_icon.setVisibility(View.VISIBLE);
                holder.user_head1.setVisibility(View.VISIBLE);
                holder.user_head2.setVisibility(View.GONE);
                holder.txt_user_name_remark.setVisibility(View.GONE);
                holder.user_select.setVisibility(View.VISIBLE);
                holder.new_friends_bt.setVisibility(View.GONE);
                String nickName = mContactInfo.getNickname();
                String userName = mContactInfo.getUsername();
                String remarkName = mContactInfo.getContactName();
                if (remarkName != null && !remarkName.equals("")) {
                    holder.txt_user_name.setText(remarkName);
                } else if (nickName != null && !nickName.equals("")) {
                    holder.txt_user_name.setText(nickName);
                } else {
                    holder.txt_user_name.setText(userName);
                }
                if (userName.equals(WopConstant.sendboofimaly)) {
                    holder.txt_user_name.setText(WopConstant.boofimalyNickName);
                }
                if (userName.equals(WopConstant.sendboofimaly)) {
                    holder.user_head1.loadAvatar(R.drawable.boofamily_avatar,R.drawable.boofamily_avatar);
                } else {
                    holder.user_head1.loadAvatar(mContactInfo.getAvatar(),R.drawable.me_avatar);
                }


                holder.user_head1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(mGroupId);
                        boolean isCanJumpProfile = true;
                        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mContactInfo.getBooid());
                        if (!mContactInfo.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                            // Unlike code 2, a missing user record alone does not block the jump
                            // here. It is refused only when the group is missing, or when the
                            // group's active value is 2 or 4 and the user is missing or not a
                            // contact.
                            if (groupInfo == null) {
                                isCanJumpProfile = false;
                            } else if (groupInfo != null) {
                                if (groupInfo.getActive() == 2 || groupInfo.getActive() == 4) {
                                    if (mEaseUser == null || !mEaseUser.isInMyContacts()) {
                                        isCanJumpProfile = false;
                                    }
                                }
                            }
                        }
                        if (!isCanJumpProfile) {
                            ToastUtil.showFailToast(mContext, mContext.getString(R.string.s_profile_pub));
                        } else {
                            PageJumpUtil.jumpUserProfileActivity(mContext, mContactInfo.getBooid(), mContactInfo.getUsername(), OpenType.group_member);
                        }
                    }
                });

                holder.admin_icon.setImageResource(R.drawable.group_icon_admin);
                holder.user_select.setImageResource(R.drawable.icon_cantselected);
                // The empty handler replaces any forwarding handler left on a recycled view from a
                // code-2 row, so taps on this row do nothing.
                holder.user_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (where == 10) {
                // Code 10: same layout as code 8 but with the manager badge; isMe_select is not
                // reflected on the icon.
                holder.admin_icon.setVisibility(View.VISIBLE);
                holder.user_head1.setVisibility(View.VISIBLE);
                holder.user_head2.setVisibility(View.GONE);
                holder.txt_user_name_remark.setVisibility(View.GONE);
                holder.user_select.setVisibility(View.VISIBLE);
                holder.new_friends_bt.setVisibility(View.GONE);
                String nickName = mContactInfo.getNickname();
                String userName = mContactInfo.getUsername();
                String remarkName = mContactInfo.getContactName();
                if (remarkName != null && !remarkName.equals("")) {
                    holder.txt_user_name.setText(remarkName);
                } else if (nickName != null && !nickName.equals("")) {
                    holder.txt_user_name.setText(nickName);
                } else {
                    holder.txt_user_name.setText(userName);
                }
                if (userName.equals(WopConstant.sendboofimaly)) {
                    holder.txt_user_name.setText(WopConstant.boofimalyNickName);
                }
                if (userName.equals(WopConstant.sendboofimaly)) {
                    holder.user_head1.loadAvatar(R.drawable.boofamily_avatar,R.drawable.boofamily_avatar);
                } else {
                    holder.user_head1.loadAvatar(mContactInfo.getAvatar(),R.drawable.me_avatar);
                }

                holder.admin_icon.setImageResource(R.drawable.group_icon_manager);
                holder.user_select.setImageResource(R.drawable.icon_cantselected);

                holder.user_head1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(mGroupId);
                        boolean isCanJumpProfile = true;
                        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mContactInfo.getBooid());
                        if (!mContactInfo.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                            if (groupInfo == null) {
                                isCanJumpProfile = false;
                            } else if (groupInfo != null) {
                                if (groupInfo.getActive() == 2 || groupInfo.getActive() == 4) {
                                    if (mEaseUser == null || !mEaseUser.isInMyContacts()) {
                                        isCanJumpProfile = false;
                                    }
                                }
                            }
                        }
                        if (!isCanJumpProfile) {
                            ToastUtil.showFailToast(mContext, mContext.getString(R.string.s_profile_pub));
                        } else {
                            PageJumpUtil.jumpUserProfileActivity(mContext, mContactInfo.getBooid(), mContactInfo.getUsername(), OpenType.group_member);
                        }
                    }
                });


                // The handler is cleared for the same reason as for code 8: a recycled view must
                // not keep a forwarding handler from a code-2 row.
                holder.user_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        // Runs after the kind-specific layout and overrides the visibility set there, so outside
        // delete mode every row's select icon is hidden, code 8 and 10 included.
        if (isDelete) {
            holder.user_select.setVisibility(View.VISIBLE);
        } else {
            holder.user_select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        BooTextView txt_catalog; // 目录
        RelativeLayout user_head; // 头像图片
        AvatarImageView user_head1; // 团体头像+好友头像
        TextView user_head2; // 团体头像+好友头像
        ImageView admin_icon;
        BooTextView txt_user_name, txt_user_name_remark; // 上面是姓名，下面时备注
        ImageView user_select;
        TextView new_friends_bt;
    }

    /**
     * Scans the list from the start and returns the first index whose key's upper-cased first
     * character equals section, or -1 if none match. Because getView calls it for every row it
     * binds, each bind costs time in proportion to the list size. Every key must be non-null and
     * non-empty.
     */
    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int section) {
        for (int i = 0; i < allListDate.size(); i++) {
            String sortStr = allListDate.get(i).getInitialLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    /**
     * The char widens to an int: a key "a" upper-cases to 'A' and returns 65, which
     * getPositionForSection compares against the same value.
     */
    public int getSectionForPosition(int position) {
        return allListDate.get(position).getInitialLetter().toUpperCase().charAt(0);
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Trims the string, takes its first character and upper-cases it. It returns that letter if it
     * is A to Z, otherwise "#". For example, " bob" gives "B" and "李" gives "#".
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * Callback for row taps on the select icon; it receives the adapter position read from the
     * icon's tag.
     */
    public interface RemoveGroupAdapterInterface {

        void onClickAdapterItem(int position);

    }

}
