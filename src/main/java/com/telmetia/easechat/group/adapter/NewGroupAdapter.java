/*
 * Feeds a ListView with ContactInfo rows and picks each row's layout by the value of
 * getUserDifference. A value of 2 gives an avatar row with a selection icon. A value of 3 gives
 * either a permission prompt or a phone-contact row with a friend count and a photo or letter
 * avatar. A value of 9 gives an invite-code prompt, and a value of 4 hides the avatar area. A
 * section header appears only on the first row of each initial letter: getSectionForPosition and
 * getPositionForSection compare the upper-cased first character of getInitialLetter. The two
 * prompt rows post EventBus events on click, using a 400 ms click gap held in a static field
 * shared with other code.
 */
package com.telmetia.easechat.group.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.AvatarImageView;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.group.event.JumpInviteCodeEvent;
import com.telmetia.easechat.group.event.NoPermissionEvent;
import com.telmetia.friendssdk.localalgorithm.util.BitmapManagement;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.norsavik.customfilter.appcs;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import java.io.InputStream;
import java.util.List;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

public class NewGroupAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContactInfo> allListDate;

    public NewGroupAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the list reference and does not notify observers itself, so the list is not
     * redrawn by this call.
     */
    public void setData(List<ContactInfo> mList) {
        this.allListDate = mList;
    }

    @Override
    public int getCount() {
        return allListDate != null ? allListDate.size() : 0;
    }

    @Override
    public ContactInfo getItem(int position) {
        // Returns null for positions past the end instead of throwing; getView itself reads the
        // list directly.
        return (allListDate != null && allListDate.size() > position) ? allListDate.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: views are looked up only when a row is first inflated, then reused
        // through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.w_group_new_list_item, null);

            holder.friendsLayout = (RelativeLayout) convertView.findViewById(R.id.friendsLayout);
            holder.txt_catalog = (BooTextView) convertView.findViewById(R.id.txt_catalog);
            holder.user_head = (RelativeLayout) convertView.findViewById(R.id.user_head);
            holder.user_head1 = (AvatarImageView) convertView.findViewById(R.id.user_head1);
            holder.user_head2 = (TextView) convertView.findViewById(R.id.user_head2);
            holder.txt_user_name = (BooTextView) convertView.findViewById(R.id.txt_user_name);
            holder.txt_user_name_remark = (BooTextView) convertView.findViewById(R.id.txt_user_name_remark);
            holder.user_select = (ImageView) convertView.findViewById(R.id.user_select);
            holder.new_friends_bt = (TextView) convertView.findViewById(R.id.new_friends_bt);
            holder.mPermissionLayout = (LinearLayout) convertView.findViewById(R.id.permission_layout);
            holder.invitecode_layout = (LinearLayout) convertView.findViewById(R.id.invitecode_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactInfo mContactInfo = allListDate.get(position);

        // These three visibilities are reset on every bind because a recycled row may still carry
        // the state of a prompt row, and each branch below only turns on what it needs.
        holder.friendsLayout.setVisibility(View.VISIBLE);
        holder.mPermissionLayout.setVisibility(View.GONE);
        holder.invitecode_layout.setVisibility(View.GONE);

        if (mContactInfo != null) {
            holder.new_friends_bt.setTextColor(mContext.getResources().getColor(R.color.white));

            int where = mContactInfo.getUserDifference();

            // A value of 4 hides the whole avatar area; every other value shows it, including the
            // prompt rows.
            if (where == 4) {
                holder.user_head.setVisibility(View.GONE);
            } else {
                holder.user_head.setVisibility(View.VISIBLE);
            }

            // The section is the upper-cased first char of the initial letter, returned as an int.
            // For example, with initials a, A, b, row 1 has section 'A', whose first row is 0, so
            // only rows 0 and 2 show a header.
            int section = getSectionForPosition(position);

            if (position == getPositionForSection(section)) {
                String sortLetter = mContactInfo.getInitialLetter();
                // The markers "%CONTACTS" and "*invitecode" start with '%' and '*', so they form
                // their own sections. The first shows the mobile-contacts title in plain grey
                // text, and the second shows no header.
                if (sortLetter.equals("%CONTACTS")) {
                    holder.txt_catalog.setVisibility(View.VISIBLE);
                    holder.txt_catalog.setText(mContext.getResources().getString(R.string.s_mobile_contacts));
                    holder.txt_catalog.setTextColor(Color.parseColor("#b0b8bf"));
                    holder.txt_catalog.setTextSize(6 * appcs.density);
                    TextPaint tp = holder.txt_catalog.getPaint();
                    tp.setFakeBoldText(false);
                } else if (sortLetter.equals("*invitecode")) {
                    holder.txt_catalog.setVisibility(View.GONE);
                } else {
                    holder.txt_catalog.setVisibility(View.VISIBLE);
                    holder.txt_catalog.setText(sortLetter);
                    TextPaint tp = holder.txt_catalog.getPaint();
                    tp.setFakeBoldText(true);
                    holder.txt_catalog.setTextColor(Color.parseColor("#29CE85"));
                }
            } else {
                holder.txt_catalog.setVisibility(View.GONE);
            }

            // The row position is stored in the select icon's tag again on each bind, because the
            // icon belongs to a recycled row.
            holder.user_select.setTag(position);
            if (where == 2) {
                holder.user_head1.setVisibility(View.VISIBLE);
                holder.user_head2.setVisibility(View.GONE);

                holder.txt_user_name_remark.setVisibility(View.GONE);
                holder.user_select.setVisibility(View.VISIBLE);
                holder.new_friends_bt.setVisibility(View.GONE);

                String nickname = mContactInfo.getNickname();
                String username = mContactInfo.getUsername();
                String remarkName = mContactInfo.getContactName();

                // Name precedence: contact name, then nickname, then username. Empty strings count
                // as absent, so a row with remark "" and nickname "Ann" shows "Ann".
                if (remarkName != null && !remarkName.equals("")) {
                    holder.txt_user_name.setText(remarkName);
                } else if (nickname != null && !nickname.equals("")) {
                    holder.txt_user_name.setText(nickname);
                } else {
                    holder.txt_user_name.setText(username);
                }

                // For that one username, both the shown name and the avatar are replaced by fixed
                // values from WopConstant and a bundled drawable.
                if (username.equals(WopConstant.sendboofimaly)) {
                    holder.txt_user_name.setText(WopConstant.boofimalyNickName);
                }

                if (username.equals(WopConstant.sendboofimaly)) {
                    holder.user_head1.loadAvatar(R.drawable.boofamily_avatar, R.drawable.boofamily_avatar);
                } else {
                    holder.user_head1.loadAvatar(mContactInfo.getAvatar(), R.drawable.me_avatar);
                }

                if (mContactInfo.isMe_select()) {
                    holder.user_select.setImageResource(R.drawable.group_add_icon_selected);
                } else {
                    holder.user_select.setImageResource(R.drawable.icon_unselected);
                }
                // Checked after the selected/unselected choice so that, when set, this icon always
                // wins over it.
                if (mContactInfo.isNoSelect()) {
                    holder.user_select.setImageResource(R.drawable.generallist_icon_choose_member);
                }
            } else if (where == 3) {
                // A placeholder row is marked by both the booid and the username being the literal
                // "permission"; it shows only the permission layout.
                if (mContactInfo.getBooid().equals("permission") && mContactInfo.getUsername().equals("permission")) {
                    holder.mPermissionLayout.setVisibility(View.VISIBLE);
                    holder.friendsLayout.setVisibility(View.GONE);
                    holder.invitecode_layout.setVisibility(View.GONE);
                    holder.mPermissionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps less than 400 ms after the last recorded click are ignored. The
                            // timestamp is CameraSendToActivity's static field, so a tap on the
                            // invite-code row or anywhere else that updates it also counts.
                            if ((System.currentTimeMillis() - CameraSendToActivity.mLastClickTime) >= 400L) {
                                CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                                EventBus.getDefault().post(new NoPermissionEvent());
                            }
                        }
                    });
                } else {
                    String username = mContactInfo.getContactName();
                    holder.txt_user_name.setText(username);
                    holder.txt_user_name_remark.setVisibility(View.VISIBLE);

                    holder.user_head1.setVisibility(View.GONE);
                    holder.user_head2.setVisibility(View.VISIBLE);
                    holder.user_select.setImageResource(R.drawable.send_icon_more1);
                    holder.user_select.setVisibility(View.VISIBLE);
                    holder.new_friends_bt.setVisibility(View.GONE);

                    if (mContactInfo.isMe_select()) {
                        holder.user_select.setImageResource(R.drawable.group_add_icon_selected);
                    } else {
                        holder.user_select.setImageResource(R.drawable.icon_unselected);
                    }

                    String friendsText = "has @N friend on BOO!";
                    int count = mContactInfo.getPhone_relation_ount();
                    // Counts of 1 or less use the singular template. For example, 3 gives "has 3
                    // friends…", while 1 and 0 give "has 1 friend…" and "has 0 friend…".
                    if (count > 1) {
                        friendsText = "has @N friends on BOO!";
                    }
                    friendsText = friendsText.replaceAll("@N", count + "");
                    holder.txt_user_name_remark.setText(friendsText);

                    String avater = mContactInfo.getAvatar();
                    // A non-empty avatar is parsed as a contacts URI, and its photo stream is
                    // decoded, closed, rounded and shown in the image view. Otherwise the letter
                    // avatar is used.
                    if (avater != null && !avater.equals("")) {
                        holder.user_head1.setVisibility(View.VISIBLE);
                        holder.user_head2.setVisibility(View.GONE);
                        ContentResolver cr = mContext.getContentResolver();
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, Uri.parse(avater));
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        AbFileUtil.closeQuietly(input);
                        bitmap = BitmapManagement.makeRoundCorner(bitmap);
                        holder.user_head1.setImageBitmap(bitmap);
                    } else {
                        holder.user_head1.setVisibility(View.GONE);
                        holder.user_head2.setVisibility(View.VISIBLE);
                        // The letter avatar is drawn into user_head2 from the upper-cased
                        // username, and both branches pass the same text for a name of "#".
                        String name = mContactInfo.getUsername().toUpperCase();
                        if (name.equals("#")) {
                            EaseUserUtils.setUserZiMuAvatar(mContext, name.charAt(0) + "", name, holder.user_head2);
                        } else {
                            EaseUserUtils.setUserZiMuAvatar(mContext, name + "", name, holder.user_head2);
                        }
                    }
                }
            } else if (where == 9) {
                // The invite-code row shows only its own layout and posts JumpInviteCodeEvent,
                // with the same shared 400 ms gap.
                holder.invitecode_layout.setVisibility(View.VISIBLE);
                holder.friendsLayout.setVisibility(View.GONE);
                holder.mPermissionLayout.setVisibility(View.GONE);
                holder.invitecode_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((System.currentTimeMillis() - CameraSendToActivity.mLastClickTime) >= 400L) {
                            CameraSendToActivity.mLastClickTime = System.currentTimeMillis();
                            EventBus.getDefault().post(new JumpInviteCodeEvent());
                        }
                    }
                });
            }
        }

        // Attaching a listener makes the header clickable, so taps on it are consumed by this
        // empty handler.
        holder.txt_catalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views after the first findViewById pass; it is kept as the row view's
     * tag.
     */
    private class ViewHolder {
        RelativeLayout friendsLayout;
        LinearLayout mPermissionLayout;
        LinearLayout invitecode_layout;
        BooTextView txt_catalog;
        RelativeLayout user_head;
        AvatarImageView user_head1;
        TextView user_head2;
        BooTextView txt_user_name;
        BooTextView txt_user_name_remark;
        ImageView user_select;
        TextView new_friends_bt;
    }

    /**
     * Returns the index of the first row whose upper-cased initial equals the section char, or -1
     * if none. Null rows are skipped; every other row must have a non-empty initial letter, or
     * charAt throws.
     */
    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int section) {
        for (int i = 0; i < allListDate.size(); i++) {
            if (allListDate.get(i) == null) {
                continue;
            }
            String sortStr = allListDate.get(i).getInitialLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // The row must be non-null with a non-empty initial letter, or this throws; getView only
        // calls it inside its null check.
        return allListDate.get(position).getInitialLetter().toUpperCase().charAt(0);
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Trims the string, then keeps its first character upper-cased if it is A–Z and returns "#"
     * for anything else. For example, " bob" gives "B" and "9x" gives "#". A string that is empty
     * after trimming makes substring throw.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
