/*
 * Binds each Comment in the full likes list to a row showing the liker's display name and avatar.
 * A tap opens that liker's profile through the ItemClickListener given to the constructor. One
 * shared timestamp drops taps that come less than a second apart, across all rows. A full bind
 * makes the whole row clickable, while a bind with payloads makes only the avatar clickable.
 */
package com.telmetia.discover.days.detail.like;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class LikeViewBinder extends ItemViewBinder<Comment, LikeViewBinder.ViewHolder> {

  /**
   * Time of the last accepted tap in milliseconds, shared by every row this binder fills.
   */
  private long mLastClickTime = 0;
  private final LikesActivity.ItemClickListener itemClickListener;

  public LikeViewBinder(LikesActivity.ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_days_like, parent, false);
    return new ViewHolder(root);
  }

  @Override protected void onBindViewHolder(@NonNull final ViewHolder holder,
      @NonNull final Comment comment) {
    // The displayed name prefers the remark name, then the nickname, then the username. A null
    // remark name with nickname "Ann" shows "Ann".
    if (comment.getRemarkName() == null) {
      if (comment.getNickName() == null) {
        holder.username.setText(comment.getUsername());
      } else {
        holder.username.setText(comment.getNickName());
      }
    } else {
      holder.username.setText(comment.getRemarkName());
    }
    EaseUserUtils.setUserAvatar(holder.itemView.getContext(), comment.getAvatar(), holder.avatar);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
          // A tap within 1000 ms of the last accepted one only resets the row background to its
          // normal drawable, and the tap is dropped.
          if (System.currentTimeMillis() - mLastClickTime< 1000) {
              holder.itemView.setBackgroundResource(R.drawable.days_item_bg_normal);
              return;
          } else {
              mLastClickTime =System.currentTimeMillis();
              itemClickListener.avatarClick(comment);
          }
      }
    });
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Comment comment,
                                  @NonNull List<Object> payloads) {
    // Empty payloads mean a full bind. Otherwise the same name and avatar are set, but the click
    // listener goes on the avatar instead of the whole row.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, comment);
    } else {
      if (comment.getRemarkName() == null) {
        if (comment.getNickName() == null) {
          holder.username.setText(comment.getUsername());
        } else {
          holder.username.setText(comment.getNickName());
        }
      } else {
        holder.username.setText(comment.getRemarkName());
      }
      EaseUserUtils.setUserAvatar(holder.itemView.getContext(), comment.getAvatar(), holder.avatar);
      holder.avatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (System.currentTimeMillis() - mLastClickTime< 1000) {
                holder.itemView.setBackgroundResource(R.drawable.days_item_bg_normal);
                return;
            } else {
                mLastClickTime =System.currentTimeMillis();
                itemClickListener.avatarClick(comment);
            }
        }
      });
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.follower_avatar) AppCompatImageView avatar;
    @BindView(R.id.follower_name) AppCompatTextView username;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
