/*
 * Shows group member avatars with role badges and, when isAdd is set, an extra trailing "add"
 * cell. The constructor copies the given members into its own list, so later changes to the
 * caller's list are not seen. getCount adds one to the member count for the add cell, and getView
 * renders any position past the members as that cell.
 */
package com.telmetia.easechat.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupSimpleAdapter extends BaseAdapter {

	private Activity mContext;
	private List<GroupMember> booList = new ArrayList<GroupMember>();
	private boolean isAdd;
	private LayoutInflater inflater = null;

	public GroupSimpleAdapter(Activity context, List<GroupMember> boolist, boolean isAdd) {
		this.mContext = context;
		// with the add cell shown, a full list of 10 drops its last member
		if (isAdd && boolist.size() == 10) {

			// With 10 members given, only the first 9 are copied, so getCount returns 9 + 1 = 10
			// cells.
			for (int i = 0; i < boolist.size() - 1; i++) {
				booList.add(boolist.get(i));
			}
		} else {
			booList.addAll(boolist);
		}
		this.isAdd = isAdd;
		inflater = LayoutInflater.from(context);

		LOGUtils.LOGE("booList==" + booList.size() + "   //  isAdd  =  " + isAdd);

	}

	@Override
	public int getCount() {

		// The extra cell sits at position booList.size(), which is the first position past the
		// members.
		return isAdd ? booList.size() + 1 : booList.size();
	}

	@Override
	public Object getItem(int position) {
		return isAdd ? (booList.size() + 1) : booList.size();
	}

	@Override
	public long getItemId(int position) {
		return isAdd ? (booList.size() + 1) : booList.size(); 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_group_avater, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (AvatarImageView) convertView.findViewById(R.id.group_avater);
			viewHolder.name = (TextView) convertView.findViewById(R.id.group_item);
			viewHolder.image_owner = (ImageView) convertView.findViewById(R.id.image_owner);

			convertView.setTag(viewHolder); 
		} else {
			viewHolder = (ViewHolder) convertView.getTag(); 
		}

		if (position < booList.size()) {
			final GroupMember mGroupMember = booList.get(position);
			LOGUtils.LOGE(" GroupSimpleAdapter ---- usename : " + mGroupMember.getUsername() + "    /    role  : "
                  + mGroupMember.getRole() + "  /  join time : " + mGroupMember.getJoin_time());
			if(mGroupMember.getRole()==1){
				viewHolder.image_owner.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.image_owner.setVisibility(View.INVISIBLE);
			}
		

		    // A role of 1 and a role of 2 each show a different badge; any other role hides it
		    // with INVISIBLE, so the slot keeps its space and the name stays aligned.
		    if(mGroupMember.getRole()==1){
		      viewHolder.image_owner.setVisibility(View.VISIBLE);
		      viewHolder.image_owner.setImageResource(R.drawable.group_icon_manager);
		    }else if(mGroupMember.getRole() ==2){
		      viewHolder.image_owner.setVisibility(View.VISIBLE);
		      viewHolder.image_owner.setImageResource(R.drawable.group_icon_admin);
		    }else{
		      viewHolder.image_owner.setVisibility(View.INVISIBLE);
		    }
		    
		    viewHolder.name.setText(mGroupMember.getBooname());
		    
		    
			// The extra int argument is passed through to AvatarImageView.loadAvatar, and
			// me_avatar serves as the fallback image.
			viewHolder.image.loadAvatar(mGroupMember.getAvatar(), 1, R.drawable.me_avatar);

		}

		else if (isAdd) {
			// The add cell takes its label from a string resource and its icon from a bundled
			// drawable, in place of a member avatar.
			viewHolder.name.setText(mContext.getResources().getString(R.string.s_common_add));
			viewHolder.image.setImageResource(R.drawable.groupchat_icon_add2x);

		} else {
			viewHolder.name.setVisibility(View.GONE);
			viewHolder.image.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * Reports the mode chosen at construction, so a caller can tell whether the last position is
	 * the add cell.
	 */
	public boolean isAddUI() {
		return isAdd;

	}

	class ViewHolder {
		private AvatarImageView image;
		 private ImageView image_owner;
		private TextView name;
	}

}
