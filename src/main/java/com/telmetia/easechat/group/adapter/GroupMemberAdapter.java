/*
 * Binds a list of group members to rows that show a display name, an avatar and, depending on the
 * member's contact flags and status, either a tappable whole row, a "+Add" button or a "Verifying"
 * label. The host registers one GroupMemberAdapterInterface through addListener, and every
 * callback receives a row position read from the button's tag. setListDate only swaps the list
 * reference and does not refresh the view itself. Because rows are recycled, each bind first
 * resets focus, clickability and the row listener, and then the chosen branch sets them again.
 */
package com.telmetia.easechat.group.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.List;

import mytypeface.BooTextView;

public class GroupMemberAdapter extends BaseAdapter {
	private Activity mContext;
	private List<GroupMember> booList = null;

	/**
	 * Callbacks take the adapter position of the tapped row, so the host resolves the member from
	 * its own copy of the list.
	 */
	public interface GroupMemberAdapterInterface {
		void onClickItem(int position);

		void onClickAddFriendByGroup(int position);
	}

	private GroupMemberAdapterInterface listener;

	public GroupMemberAdapter(Activity context, List<GroupMember> boolist) {
		this.mContext = context;
		this.booList = boolist;
	}

	/**
	 * The list is replaced by reference, and nothing here asks the view to redraw.
	 */
	public void setListDate(List<GroupMember> boolist, int index) {

		booList = boolist;

	}

	public void addListener(GroupMemberAdapterInterface arg) {
		listener = arg;

	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not called for any position.
		return booList != null ? booList.size() : 0;
	}

	@Override
	public GroupMember getItem(int position) {
		return booList != null ? booList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final because the click listeners below capture the holder and read the button
		// tag through it.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.w_groupinfo_member_list_item, null);
			holder.group_info_member_view = (RelativeLayout) convertView.findViewById(R.id.group_info_member_view);
			holder.groupinfo_member_item_head = (AvatarImageView) convertView
					.findViewById(R.id.groupinfo_member_item_head);
			holder.groupinfo_member_item_name = (BooTextView) convertView
					.findViewById(R.id.groupinfo_member_item_name);
			holder.groupinfo_member_item_button = (BooTextView) convertView
					.findViewById(R.id.groupinfo_member_item_button);
			holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (booList != null) {
			final GroupMember msg = booList.get(position);

			// A recycled row may still carry the false focus and click settings from the
			// in-contacts branch, so each bind first turns them back on.
			holder.groupinfo_member_item_head.setFocusable(true);
			holder.groupinfo_member_item_name.setFocusable(true);
			holder.groupinfo_member_item_button.setFocusable(true);

			holder.groupinfo_member_item_head.setClickable(true);
			holder.groupinfo_member_item_name.setClickable(true);
			holder.groupinfo_member_item_button.setClickable(true);

			if (msg != null) {
				msg.getBooid();
				String remarkName = msg.getRemarkName();
				String nickname = msg.getNickname();
				String username = msg.getUsername();
				// The name falls back from remark name to nickname to username, skipping null or
				// empty values; for example, remark "" and nickname "Ann" show "Ann", and if all
				// three are empty the label is cleared to "".
				String booName = "";
				if (remarkName != null && !remarkName.equals("")) {
					booName = remarkName;
				} else if (nickname != null && !nickname.equals("")) {
					booName = nickname;
				} else if (username != null && !username.equals("")) {
					booName = username;
				}

				holder.groupinfo_member_item_name.setText(booName);
				holder.groupinfo_member_item_head.loadAvatar(msg.getAvatar(), R.drawable.me_avatar);
				// The position is stored on the button, and the listeners read this tag at tap
				// time, so a recycled row reports the position it is currently bound to.
				holder.groupinfo_member_item_button.setTag(position);
				// The row listener is cleared on every bind so that only the in-contacts branch
				// below installs one; otherwise a recycled row would keep a stale handler.
				holder.group_info_member_view.setOnClickListener(null);

				// For a member already in my contacts the avatar, name and button are made
				// non-clickable so that they do not consume taps, and the whole row reports
				// onClickItem.
				if (msg.isInMyContacts()) {
					holder.arrow_iv.setVisibility(View.GONE);
					holder.groupinfo_member_item_button.setVisibility(View.GONE);

					holder.groupinfo_member_item_head.setFocusable(false);
					holder.groupinfo_member_item_name.setFocusable(false);
					holder.groupinfo_member_item_button.setFocusable(false);

					holder.groupinfo_member_item_head.setClickable(false);
					holder.groupinfo_member_item_name.setClickable(false);
					holder.groupinfo_member_item_button.setClickable(false);

					holder.group_info_member_view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The tag was set from an int, so its string form parses back to the
							// same position.
							int index = Integer.valueOf(holder.groupinfo_member_item_button.getTag().toString());
							if (listener != null) {
								listener.onClickItem(index);
							}
						}
					});

				} else if (!msg.isInMyContacts() && msg.isBeInContacts()) {

					// When isInMyContacts is false and isBeInContacts is true, the row shows a
					// "+Add" button that reports onClickAddFriendByGroup.
					holder.arrow_iv.setVisibility(View.GONE);
					holder.groupinfo_member_item_button.setVisibility(View.VISIBLE);
					holder.groupinfo_member_item_button.setBackgroundResource(R.drawable.group_info_cir_rect_bg);
					holder.groupinfo_member_item_button.setText("+Add");

					holder.groupinfo_member_item_button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							int index = Integer.valueOf(holder.groupinfo_member_item_button.getTag().toString());
							if (listener != null) {
								listener.onClickAddFriendByGroup(index);
							}
						}
					});
					// Empty listeners keep taps on the avatar and name from reaching the row.
					holder.groupinfo_member_item_head.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
					holder.groupinfo_member_item_name.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});

				} else {

					// A member being verified gets a plain label with no background; the button's
					// listener is removed and it is made non-clickable.
					if (msg.getStatus() == GroupMember.GroupMemberStatus.VERIFYING) {

						// The arrow is hidden in all branches, and the button stays visible as a
						// label.
						holder.arrow_iv.setVisibility(View.GONE);
						holder.groupinfo_member_item_button.setVisibility(View.VISIBLE);
						holder.groupinfo_member_item_button.setBackground(null);
						holder.groupinfo_member_item_button.setText("Verifying");

						holder.groupinfo_member_item_head.setFocusable(false);
						holder.groupinfo_member_item_name.setFocusable(false);
						holder.groupinfo_member_item_button.setFocusable(false);
						holder.groupinfo_member_item_button.setOnClickListener(null);
						holder.groupinfo_member_item_button.setClickable(false);
					} else {
						// Any status other than VERIFYING gets the same "+Add" button and blank
						// avatar and name handlers as the branch above.
						holder.arrow_iv.setVisibility(View.GONE);
						holder.groupinfo_member_item_button.setVisibility(View.VISIBLE);
						holder.groupinfo_member_item_button.setBackgroundResource(R.drawable.group_info_cir_rect_bg);
						holder.groupinfo_member_item_button.setText("+Add");

						holder.groupinfo_member_item_button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								int index = Integer.valueOf(holder.groupinfo_member_item_button.getTag().toString());
								if (listener != null) {
									listener.onClickAddFriendByGroup(index);
								}
							}
						});
						holder.groupinfo_member_item_head.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
						holder.groupinfo_member_item_name.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
					}

				}

			}
			// The avatar's own click setup is applied after the branch listeners, keyed on the
			// member's booid and username with OpenType.group_member.
			holder.groupinfo_member_item_head.setClickListener(msg.getBooid(), msg.getUsername(), OpenType.group_member);

		}

		return convertView;

	}

	/**
	 * Caches the row's child views in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		RelativeLayout group_info_member_view;
		AvatarImageView groupinfo_member_item_head;
		BooTextView groupinfo_member_item_name;
		BooTextView groupinfo_member_item_button;
		ImageView arrow_iv;
	}

}
