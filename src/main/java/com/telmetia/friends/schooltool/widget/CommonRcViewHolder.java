/*
 * Holds the views of one ordinary list row: an avatar, name and contact texts, an action button
 * with its progress bar, and the row's layout. The constructor hands the row view to ButterKnife,
 * which fills every annotated field from its resource id.
 */
package com.telmetia.friends.schooltool.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class CommonRcViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.boochat_my_newfriends_headicon)
    public AvatarImageView headIcon;
    @BindView(R.id.boochat_my_newfriends_name)
    public TextView name;
    @BindView(R.id.boochat_my_newfriends_contact)
    public TextView contact;

    @BindView(R.id.boochat_my_newfriendicon_button)
    public TextView newfriendiconButton;

    @BindView(R.id.progressBarNewfriendicon)
    public ProgressBar progressBarNewfriendicon;

    @BindView(R.id.boochat_my_layout)
    public LinearLayout layout;

    public CommonRcViewHolder(View view) {
        super(view);
        // Binding runs in the constructor so the fields are already set when the adapter binds row
        // data.
        ButterKnife.bind(this, view);
    }
}
