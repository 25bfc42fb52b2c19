/*
 * Renders the likes section of a post detail list as one row that holds a nested 8-column grid of
 * liker avatars. Each bind of the outer row builds a fresh LikeAdapter over the Likes item. That
 * adapter shows at most 16 cells and, when the like count exceeds 16, turns the 16th cell into a
 * "+N" button. Taps on avatars and on that button go to the DetailClickListener passed to the
 * constructor, and all of them share one timestamp, so any taps less than a second apart count
 * once.
 */
package com.telmetia.discover.days.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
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

public class LikesViewBinder extends ItemViewBinder<Likes, LikesViewBinder.ViewHolder> {

  /**
   * Time of the last accepted tap in milliseconds, shared by every avatar and "more" listener of
   * every adapter this binder creates. The starting 0 lets the first tap through.
   */
  private long mLastClickTime = 0;
  private final DetailActivity.DetailClickListener detailClickListener;

  public LikesViewBinder(DetailActivity.DetailClickListener detailClickListener) {
    this.detailClickListener = detailClickListener;
  }

  @NonNull
  @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_days_likes, parent, false);
    return new ViewHolder(root);
  }

  @Override protected void onBindViewHolder(@NonNull final ViewHolder holder,
      @NonNull final Likes likes) {
    // A new layout manager and adapter are created on every bind, so a recycled row keeps nothing
    // from its earlier Likes.
    holder.recyclerView.setLayoutManager(
        new GridLayoutManager(holder.itemView.getContext(), 8));
    holder.recyclerView.setAdapter(new LikeAdapter(likes));
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Likes item,
                                  @NonNull List<Object> payloads) {
    // Without a payload this is a full bind. With a payload the grid is rebuilt the same way, and
    // the payload contents are never read.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, item);
    } else {
      holder.recyclerView.setLayoutManager(
          new GridLayoutManager(holder.itemView.getContext(), 8));
      holder.recyclerView.setAdapter(new LikeAdapter(item));
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.likes_recyclerview) RecyclerView recyclerView;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /*=====内部 like adapter=====*/
  class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.LikeHolder> {
    /**
     * Cells read from this list, while the "+N" figure comes from likes.getCount(), which can be
     * larger than the list.
     */
    private final List<Comment> list;
    private final Likes likes;

    LikeAdapter(Likes likes) {
      this.list = likes.getLikes();
      this.likes = likes;
    }

    @Override public LikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_days_detail_like, parent, false);
      return new LikeHolder(view);
    }

    @Override public void onBindViewHolder(LikeHolder holder, int position) {
      final Comment comment = list.get(position);
      // Index 15 is the last of the 16 cells that getItemCount allows. With getCount() of 40 the
      // cell shows "+25", since 15 avatars are visible and the other 25 likers sit behind the
      // button. With a count of exactly 16 the 16th liker is shown as a normal avatar.
      if (position == 15) {
        if (likes.getCount() > 16) {
          holder.moreTextView.setVisibility(View.VISIBLE);
          holder.userAvatar.setVisibility(View.GONE);
          holder.moreTextView.setText("+" + (likes.getCount() - 15));
          EaseUserUtils.setUserAvatar(holder.itemView.getContext(),
              comment.getAvatar(), holder.userAvatar);
          holder.moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Drops the tap if fewer than 1000 ms have passed since the last accepted tap on any
              // cell.
              if (System.currentTimeMillis() - mLastClickTime < 1000) {
                return;
              }
              mLastClickTime = System.currentTimeMillis();
              // The first liker in the list is passed, not the liker whose cell was tapped.
              detailClickListener.onMoreLikesClick(list.get(0));
            }
          });
        } else {
          holder.moreTextView.setVisibility(View.GONE);
          holder.userAvatar.setVisibility(View.VISIBLE);
          EaseUserUtils.setUserAvatar(holder.itemView.getContext(),
              comment.getAvatar(), holder.userAvatar);
        }
      } else {
        holder.moreTextView.setVisibility(View.GONE);
        holder.userAvatar.setVisibility(View.VISIBLE);
        EaseUserUtils.setUserAvatar(holder.itemView.getContext(),
            comment.getAvatar(), holder.userAvatar);
      }
      // Set on every cell, including the one whose avatar is hidden behind the "+N" label.
      holder.userAvatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (System.currentTimeMillis() - mLastClickTime < 1000) {
            return;
          }
          mLastClickTime = System.currentTimeMillis();
          detailClickListener.avatarClick(comment);
        }
      });
    }

    @Override
    public void onBindViewHolder(@NonNull LikeHolder holder, final int position,
                                 @NonNull List<Object> payloads) {
      // An empty payload list means a full bind. Otherwise the visibility, label and avatar are
      // refreshed, but the avatar click listener set by the earlier full bind is left as it was.
      if (payloads.size() == 0) {
        onBindViewHolder(holder, position);
      } else {
        final Comment comment = list.get(position);
        if (position == 15) {
          if (likes.getCount() > 16) {
            holder.moreTextView.setVisibility(View.VISIBLE);
            holder.userAvatar.setVisibility(View.GONE);
            holder.moreTextView.setText("+" + (likes.getCount() - 15));
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(),
                comment.getAvatar(), holder.userAvatar);
            holder.moreTextView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime < 1000) {
                  return;
                }
                mLastClickTime = System.currentTimeMillis();
                detailClickListener.onMoreLikesClick(list.get(0));
              }
            });
          } else {
            holder.moreTextView.setVisibility(View.GONE);
            holder.userAvatar.setVisibility(View.VISIBLE);
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(),
                comment.getAvatar(), holder.userAvatar);
          }
        } else {
          holder.moreTextView.setVisibility(View.GONE);
          holder.userAvatar.setVisibility(View.VISIBLE);
          EaseUserUtils.setUserAvatar(holder.itemView.getContext(),
              comment.getAvatar(), holder.userAvatar);
        }
      }
    }

    @Override public int getItemCount() {
      // A null list counts as empty, and the size is capped at 16, so 30 likes give 16 cells and 5
      // likes give 5.
      int size = list == null ? 0 : list.size();
      return size > 16 ? 16 : size;
    }

    class LikeHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.days_user_avatar) AppCompatImageView userAvatar;
      @BindView(R.id.days_user_likes_more) AppCompatTextView moreTextView;

      public LikeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
