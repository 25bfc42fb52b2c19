/*
 * Binds a list of ContactInfo entries for picking people to add to a group, and getUserDifference
 * chooses the row layout. Kind 2 is a selectable user whose check icon reports onSelectPosition.
 * Kind 3 is a phone contact with an invite button that reports inviteMarkPosition. Kind 4 hides
 * the avatar area. A letter header appears above the first row of each section, and a section is
 * the uppercased first character of the entry's initial letter, found by a linear scan with
 * getPositionForSection. The adapter only reads the isMe_select flag; callbacks pass the position
 * stored in the tapped view's tag, so the host must change the data and refresh the list itself.
 */
package com.telmetia.easechat.group.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.BitmapManagement;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;

import java.io.InputStream;
import java.util.List;

import mytypeface.BooButton;
import mytypeface.BooTextView;

public class GroupMemberAddAdapter extends BaseAdapter {

	private Activity mContext;
	private List<ContactInfo> allListData;

	public interface GroupMemberAddAdapterInterface {
		void onSelectPosition(int position);

		void inviteMarkPosition(int position);
	}

	private GroupMemberAddAdapterInterface listener;

	public GroupMemberAddAdapter(Activity context, List<ContactInfo> list) {
		this.mContext = context;
		this.allListData = list;
	}

	public void addListener(GroupMemberAddAdapterInterface arg) {
		listener = arg;

	}

	@Override
	public int getCount() {
		return allListData != null ? allListData.size() : 0;
	}

	@Override
	public ContactInfo getItem(int position) {
		// Unlike getView, an out-of-range position returns null here instead of throwing.
		return (allListData != null && allListData.size() > position) ? allListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.w_group_new_list_item, null);
			holder.txt_catalog = (BooTextView) convertView.findViewById(R.id.txt_catalog);
			holder.user_head = (RelativeLayout) convertView.findViewById(R.id.user_head);
			holder.user_head1 = (AvatarImageView) convertView.findViewById(R.id.user_head1);
			holder.user_head2 = (BooTextView) convertView.findViewById(R.id.user_head2);
			holder.txt_user_name = (BooTextView) convertView.findViewById(R.id.txt_user_name);
			holder.txt_user_name_remark = (BooTextView) convertView.findViewById(R.id.txt_user_name_remark);
			holder.user_select = (ImageView) convertView.findViewById(R.id.user_select);
			holder.new_friends_bt = (BooButton) convertView.findViewById(R.id.new_friends_bt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getView assumes the list is non-null, since getCount returned a positive size.
		ContactInfo mContactInfo = allListData.get(position);
		if (mContactInfo != null) {
			// The text color is reset to white on every bind because the invite branch turns it
			// blue and rows are recycled.
			holder.new_friends_bt.setTextColor(mContext.getResources().getColor(R.color.white));
			int where = mContactInfo.getUserDifference();
			if (where == 4) {
				holder.user_head.setVisibility(View.GONE);
			} else {
				holder.user_head.setVisibility(View.VISIBLE);
			}
			// The section is a char code, and the header shows only when this row is the first
			// with that code; for example, initials "A", "A", "B" give headers on rows 0 and 2.
			int section = getSectionForPosition(position);

			if (position == getPositionForSection(section)) {
				holder.txt_catalog.setVisibility(View.VISIBLE);
				String initialLetter = mContactInfo.getInitialLetter();
				// The "%CONTACTS" initial marks the phone-contacts block, whose header shows a
				// string resource in gray on a light background instead of a green letter on
				// white.
				if (initialLetter.equals("%CONTACTS")) {
					holder.txt_catalog.setText(mContext.getResources().getString(R.string.s_mobile_contacts));
					holder.txt_catalog.setTextColor(Color.parseColor("#b0b8bf"));
					holder.txt_catalog.setBackgroundResource(R.color.mF5F8F9);
				} else {
					holder.txt_catalog.setText(initialLetter);
					holder.txt_catalog.setTextColor(Color.parseColor("#29CE85"));
					holder.txt_catalog.setBackgroundResource(R.color.white);
				}
			} else {
				holder.txt_catalog.setVisibility(View.GONE);
			}
			// Both tappable views carry the position so that their listeners read the current
			// binding after recycling.
			holder.user_select.setTag(position);
			holder.new_friends_bt.setTag(position);

			if (where == 2) {
				holder.user_head1.setVisibility(View.VISIBLE);
				holder.user_head2.setVisibility(View.GONE);
				holder.txt_user_name_remark.setVisibility(View.GONE);

				holder.user_select.setVisibility(View.VISIBLE);
				holder.new_friends_bt.setVisibility(View.GONE);

				String nickname = mContactInfo.getNickname();
				String username = mContactInfo.getUsername();
				String remarkName = mContactInfo.getContactName();

				// The name falls back from contact name to nickname to username, and username is
				// used even when it is null or empty.
				if (remarkName != null && !remarkName.equals("")) {
					holder.txt_user_name.setText(remarkName);
				} else if (nickname != null && !nickname.equals("")) {
					holder.txt_user_name.setText(nickname);
				} else {
					holder.txt_user_name.setText(username);
				}

				// username must be non-null here; one fixed account named by
				// WopConstant.sendboofimaly gets a fixed nickname and a bundled avatar.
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

				holder.user_select.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = Integer.valueOf(v.getTag().toString());
						if (listener != null) {
							listener.onSelectPosition(index);
						}

					}
				});

			} else if (where == 3) {
				// In this branch username holds the contact name, not the account username.
				String username = mContactInfo.getContactName();
				holder.txt_user_name.setText(username);
				holder.txt_user_name_remark.setVisibility(View.VISIBLE);
				holder.user_head1.setVisibility(View.GONE);
				holder.user_head2.setVisibility(View.VISIBLE);

				holder.user_select.setImageResource(R.drawable.send_icon_more1);
				holder.user_select.setVisibility(View.GONE);
				holder.new_friends_bt.setVisibility(View.VISIBLE);

				if (mContactInfo.isMe_select()) {
					holder.user_select.setImageResource(R.drawable.icon_selected);
				} else {
					holder.user_select.setImageResource(R.drawable.icon_unselected);
				}

				// The template is chosen by count: 1 gives "has 1 friend on BOO!" and 3 gives "has
				// 3 friends on BOO!", while 0 keeps the singular form.
				String friendsText = "has @N friend on BOO!";
				int count = mContactInfo.getPhone_relation_ount();
				if (count > 1) {
					friendsText = "has @N friends on BOO!";
				}
				friendsText = friendsText.replaceAll("@N", count + "");
				holder.txt_user_name_remark.setText(friendsText);

				// For phone contacts the avatar string is a contacts URI; the photo stream is
				// decoded, closed, and then rounded on every bind.
				String avater = mContactInfo.getAvatar();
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

					// Without a photo, a letter avatar is drawn. A username of "#" uses the first
					// character of the contact name, and any other username passes the whole
					// uppercased username.
					String name = mContactInfo.getUsername().toUpperCase();
					if (name.equals("#")) {
						EaseUserUtils.setUserZiMuAvatar(mContext, "" + username.toUpperCase().charAt(0),
								mContactInfo.getContactName(), holder.user_head2);

					} else {
						EaseUserUtils.setUserZiMuAvatar(mContext, "" + mContactInfo.getUsername().toUpperCase(),
								mContactInfo.getContactName(), holder.user_head2);
					}
				}

				mContactInfo.getIs_remind();
				// The invite button overrides the white text color that was set at the top of the
				// bind.
				holder.new_friends_bt.setBackgroundResource(R.drawable.friend_invite_bg);
				holder.new_friends_bt.setText(mContext.getResources().getString(R.string.common_invite));
				holder.new_friends_bt.setTextColor(mContext.getResources().getColor(R.color.m33AEFF));

				holder.new_friends_bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = Integer.valueOf(v.getTag().toString());
						if (listener != null) {
							listener.inviteMarkPosition(index);
						}
					}
				});
			}
		}
		return convertView;
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		for (int i = 0; i < allListData.size(); i++) {
			String sortStr = allListData.get(i).getInitialLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the char code directly; for example, an initial of "b" gives 66 ('B').
	 */
	public int getSectionForPosition(int position) {
		return allListData.get(position).getInitialLetter().toUpperCase().charAt(0);
	}

	public Object[] getSections() {
		return null;
	}

	/**
	 * Caches the row's child views in the row's tag so that recycled rows skip the lookups.
	 */
	private class ViewHolder {
		BooTextView txt_catalog;
		RelativeLayout user_head;
		AvatarImageView user_head1;
		BooTextView user_head2;
		BooTextView txt_user_name;
		BooTextView txt_user_name_remark;

		ImageView user_select;
		BooButton new_friends_bt;

	}

	/**
	 * Maps a value to its uppercased first non-blank letter if that letter is A–Z, otherwise to
	 * "#"; a value that is blank after trimming throws.
	 */
	private String getAlpha(String value) {
		String sortStr = value.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

}
