/*
 * Renders the single post at the top of a post-detail list: author name and avatar, post time,
 * thumbnail, like state and a play marker. Taps are forwarded to a
 * DetailActivity.DetailClickListener. onCreateViewHolder inflates the row, and onBindViewHolder
 * fills it from a Post and installs five click listeners. All five listeners share one last-click
 * timestamp, so taps are throttled across the whole binder. A bind that carries payloads only
 * updates the like icon.
 */
package com.telmetia.discover.days.detail;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.Post;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.joda.time.DateTime;

public class DaysDetailViewBinder extends ItemViewBinder<Post, DaysDetailViewBinder.ViewHolder>{

    /**
     * Time in milliseconds of the last accepted tap on any view bound by this binder. Because it
     * starts at 0, the first tap always passes the 1000 ms check.
     */
    private long mLastClickTime = 0;

    /**
     * Receives the like, reply, image and avatar/name taps. It is supplied once, at construction.
     */
    private final DetailActivity.DetailClickListener detailClickListener;

    public DaysDetailViewBinder(DetailActivity.DetailClickListener listener) {
        this.detailClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_days_detail, parent, false);
        return new DaysDetailViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final Post post) {
        if (post.isLiked()) {
            holder.likeView.setImageResource(R.drawable.detail_ic_likes_selected);
        } else {
            holder.likeView.setImageResource(R.drawable.detail_ic_likes_unselect);
        }
        // A data type of 1 hides the play overlay; any other value shows it.
        if (post.getDataType() == 1)
            holder.playView.setVisibility(View.GONE);
        else
            holder.playView.setVisibility(View.VISIBLE);
        // When the post's author id matches the registered user's, the name comes from stored
        // preferences: the nickname, or the username if the nickname is null or empty.
        if (post.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
            String nickName = PreferenceManager.getInstance().getRegisterNickname();
            if (nickName == null || nickName.equals(""))
                holder.userName.setText(PreferenceManager.getInstance().getRegisterUsername());
            else
                holder.userName.setText(nickName);
        } else {
            // For other authors the name falls back from remark name to nickname to username,
            // skipping null or empty values.
            if (post.getRemarkName() != null && !"".equalsIgnoreCase(post.getRemarkName()))
                holder.userName.setText(post.getRemarkName());
            else if (post.getNickName() != null && !"".equals(post.getNickName()))
                holder.userName.setText(post.getNickName());
            else
                holder.userName.setText(post.getUsername());
        }
        EaseUserUtils.setUserAvatar(holder.itemView.getContext(), post.getAvatar(), holder.userAvatar);
        // d holds the exact creation instant used for the displayed clock time. getCreateDate() is
        // compared as a yyyyMMdd number only to choose the label.
        Date d = new Date(post.getCreatedAt());
        DateTime dateTime = DateTime.now();
        // Today's and yesterday's dates are formatted as yyyyMMdd and parsed to integers for the
        // comparison. A post dated yesterday therefore shows the yesterday string, a space and its
        // time. Every branch picks a 24-hour or 12-hour pattern from the device setting.
        if (post.getCreateDate() == Integer.valueOf(dateTime.toString("yyyyMMdd"))) { // Today
            if (DateFormat.is24HourFormat(holder.itemView.getContext())) {
                String time = DateFormat.format("kk:mm", d).toString();
                holder.postTime.setText(time);
            } else {
                String time = DateFormat.format("hh:mm", d).toString();
                holder.postTime.setText(time);
            }
        } else if (post.getCreateDate() == Integer.valueOf(dateTime.minusDays(1).toString("yyyyMMdd"))) { // Yesterday
            if (DateFormat.is24HourFormat(holder.itemView.getContext())) {
                String time = DateFormat.format("kk:mm", d).toString();
                holder.postTime.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday) + " " + time);
            } else {
                String time = DateFormat.format("hh:mm", d).toString();
                holder.postTime.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday) + " " + time);
            }
        } else {
            // The first four characters of the yyyyMMdd value are the year. Posts from the current
            // year omit it; older posts start with it, as in "yyyy MMMM dd hh:mm" in 12-hour mode.
            String year = String.valueOf(post.getCreateDate()).substring(0, 4);
            if (Integer.valueOf(year) == dateTime.getYear()) { // Same year: omit the year
                if (DateFormat.is24HourFormat(holder.itemView.getContext())) {
                    String time = DateFormat.format("MMMM dd kk:mm", d).toString();
                    holder.postTime.setText(time);
                } else {
                    String time = DateFormat.format("MMMM dd hh:mm", d).toString();
                    holder.postTime.setText(time);
                }
            } else {
                if (DateFormat.is24HourFormat(holder.itemView.getContext())) {
                    String time = DateFormat.format("yyyy MMMM dd kk:mm", d).toString();
                    holder.postTime.setText(time);
                } else {
                    String time = DateFormat.format("yyyy MMMM dd hh:mm", d).toString();
                    holder.postTime.setText(time);
                }
            }
        }

        // A new hierarchy is built on every bind. It has a corner radius of 15, uses the same
        // drawable as both placeholder and failure image, and fades images in over 1000 ms.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(holder.itemView.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadius(15f))
                .setPlaceholderImage(R.drawable.days_default_rectangle_drawable)
                .setFailureImage(R.drawable.days_default_rectangle_drawable)
                .setFadeDuration(1000)
                .build();
        holder.photoView.setHierarchy(hierarchy);
        holder.photoView.setImageURI(Uri.parse(post.getThumbnailUrl()));
        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only if at least 1000 ms have passed since the last accepted tap on
                // any of this binder's views. Example: a tap accepted at 5000 means a tap at 5600
                // is dropped, while one at 6000 passes and resets the time to 6000.
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    detailClickListener.onLike();
                }
            }
        });

        holder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    detailClickListener.onReply();
                }
            }
        });

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    detailClickListener.onImageClick();
                }
            }
        });

        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    // Copies the author's id, names and avatar into a new Comment, so avatarClick
                    // receives the poster's identity.
                    Comment comment = new Comment();
                    comment.setBooId(post.getBooId());
                    comment.setUsername(post.getUsername());
                    comment.setNickName(post.getNickName());
                    comment.setRemarkName(post.getRemarkName());
                    comment.setAvatar(post.getAvatar());
                    mLastClickTime = System.currentTimeMillis();
                    detailClickListener.avatarClick(comment);
                }
            }
        });

        // Tapping the name triggers the same avatarClick call as tapping the avatar.
        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    Comment comment = new Comment();
                    comment.setBooId(post.getBooId());
                    comment.setUsername(post.getUsername());
                    comment.setNickName(post.getNickName());
                    comment.setRemarkName(post.getRemarkName());
                    comment.setAvatar(post.getAvatar());
                    mLastClickTime = System.currentTimeMillis();
                    detailClickListener.avatarClick(comment);
                }
            }
        });
    }

    /**
     * With no payloads the row is fully rebound. With any payload only the like icon is refreshed
     * from item.isLiked(); name, time, thumbnail and listeners stay as they were.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Post item, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            if (item.isLiked()) {
                holder.likeView.setImageResource(R.drawable.detail_ic_likes_selected);
            } else {
                holder.likeView.setImageResource(R.drawable.detail_ic_likes_unselect);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.days_user_avatar)
        AppCompatImageView userAvatar;
        @BindView(R.id.days_user_name)
        AppCompatTextView userName;
        @BindView(R.id.days_post_time)
        AppCompatTextView postTime;
        @BindView(R.id.days_preview)
        SimpleDraweeView photoView;
        @BindView(R.id.detail_heart)
        AppCompatImageView likeView;
        @BindView(R.id.detail_reply)
        AppCompatImageView replyView;
        @BindView(R.id.replay_view)
        AppCompatImageView playView;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
