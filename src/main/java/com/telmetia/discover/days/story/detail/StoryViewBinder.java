/*
 * Binds Post items to the views of a RecyclerView list row and turns taps on those views into
 * calls on a SchoolClickListener. A full bind fills the name, post time, like and comment counts
 * and avatar, and sets every click listener. A bind with payloads redoes the same display work but
 * replaces only the heart's click listener. All click handlers share one last-click timestamp, so
 * an accepted tap anywhere in the list blocks every other tap for one second. Liking is also gated
 * by isLikeEnable, which an accepted heart tap turns off and only setLikeEnable turns back on.
 */
package com.telmetia.discover.days.story.detail;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.joda.time.DateTime;

public class StoryViewBinder extends ItemViewBinder<Post, StoryViewBinder.ViewHolder> {

    /**
     * Context of the parent from the most recent onCreateViewHolder. onBindViewHolder reads string
     * resources through it, so a holder must have been created before any bind.
     */
    private Context mContext;
    /**
     * Time in milliseconds of the last accepted tap, shared by every listener on every row.
     * Example: a tap at 5000 sets it to 5000; a tap at 5600 is ignored because 600 is under 1000;
     * a tap at 6000 is accepted.
     */
    private long mLastClickTime = 0;
    /**
     * Receives every user action from the rows. It is used without a null check, so it must be
     * non-null.
     */
    private final StoryPlayActivity.SchoolClickListener schoolClickListener;
    /**
     * Gate for the heart button. A heart tap that passes the throttle and network check sets it to
     * false, and nothing in this class sets it back. It is volatile, so a value written by
     * setLikeEnable on another thread is seen by the click handler.
     */
    private volatile boolean isLikeEnable = true;

    public StoryViewBinder(StoryPlayActivity.SchoolClickListener schoolClickListener) {
        this.schoolClickListener = schoolClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.video_item, parent, false);
        // Stored on the binder rather than on the holder, so it always holds the context of the
        // latest parent.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * Call with true once a like has been handled, or later heart taps are ignored.
     */
    public void setLikeEnable(boolean isLikeEnable) {
        this.isLikeEnable = isLikeEnable;
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        Logger.d("recyclerview onViewRecycled");
        // Detaching the Fresco controller lets the recycled holder drop the photo request of its
        // previous post before it is bound to another one.
        holder.simpleDraweeView.setController(null);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Logger.d("recyclerview onViewAttachedToWindow");
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Logger.d("recyclerview onViewDetachedFromWindow");
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final Post post) {
        // The comparison ignores case, so any casing of this id takes the family branch. That
        // branch hides the comment area, heart and reply controls and shows a fixed name. getBooId
        // must not return null here.
        if (post.getBooId().equalsIgnoreCase("boofamily")) {
            holder.commentLayout.setVisibility(View.GONE);
            holder.heartImageView.setVisibility(View.GONE);
            holder.replyImageView.setVisibility(View.GONE);
            holder.userNameTextView.setText("Boo Family");
        } else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.heartImageView.setVisibility(View.VISIBLE);
            holder.replyImageView.setVisibility(View.VISIBLE);
            //显示名字
            if (post.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                String nickname = PreferenceManager.getInstance().getRegisterNickname();
                if (nickname == null || "".equals(nickname)) {
                    holder.userNameTextView.setText(PreferenceManager.getInstance().getRegisterUsername());
                } else {
                    holder.userNameTextView.setText(nickname);
                }
            } else {
                // For other users the name falls back from remark name to nickname to username.
                // Each one is skipped when it is null or empty.
                if (post.getRemarkName() != null && !"".equals(post.getRemarkName())) {
                    holder.userNameTextView.setText(post.getRemarkName());
                } else {
                    if (post.getNickName() != null && !"".equals(post.getNickName())) {
                        holder.userNameTextView.setText(post.getNickName());
                    } else {
                        holder.userNameTextView.setText(post.getUsername());
                    }
                }
            }
        }

        // getCreatedAt is used as epoch milliseconds for the clock time shown. getCreateDate, an
        // eight-digit year-month-day integer, decides which format applies.
        Date date = new Date(post.getCreatedAt());
        DateTime dateTime = DateTime.now();
        // Today as an eight-digit year-month-day number in the default time zone, so it can be
        // compared directly with getCreateDate.
        int currentDay = Integer.valueOf(dateTime.toString("yyyyMMdd"));
        String time;
        if (post.getCreateDate() == currentDay) {//同一天
            //12 or 24 自动判断
            if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                time = android.text.format.DateFormat.format("kk:mm", date).toString();
                holder.postTimeTextView.setText(time);
            } else {
                time = android.text.format.DateFormat.format("hh:mm", date).toString();
                holder.postTimeTextView.setText(time);
            }
        } else {
            // Subtracting one day through Joda handles month and year boundaries before the value
            // is turned back into the same eight-digit form.
            int yesterday = Integer.valueOf(dateTime.minusDays(1).toString("yyyyMMdd"));
            if (post.getCreateDate() == yesterday) {
                if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                    time = android.text.format.DateFormat.format("kk:mm", date).toString();
                    // The yesterday label comes from string resources and is joined to the clock
                    // time with one space.
                    holder.postTimeTextView.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday) + " " + time);
                } else {
                    time = android.text.format.DateFormat.format("hh:mm", date).toString();
                    holder.postTimeTextView.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday) + " " + time);
                }
            } else {//当前年优先显示
                // The first four digits of the eight-digit date are its year. A post from the
                // current year shows month and day; an older post also shows the year.
                String year = String.valueOf(post.getCreateDate()).substring(0, 4);
                if (Integer.valueOf(year) == dateTime.getYear()) {
                    if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                        time = android.text.format.DateFormat.format("MMMM dd kk:mm", date).toString();
                        holder.postTimeTextView.setText(time);
                    } else {
                        time = android.text.format.DateFormat.format("MMMM dd hh:mm", date).toString();
                        holder.postTimeTextView.setText(time);
                    }
                } else {//以前
                    if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                        time = android.text.format.DateFormat.format("yyyy MMMM dd kk:mm", date).toString();
                        holder.postTimeTextView.setText(time);
                    } else {
                        time = android.text.format.DateFormat.format("yyyy MMMM dd hh:mm", date).toString();
                        holder.postTimeTextView.setText(time);
                    }
                }
            }
        }

        // Only the static heart image is switched here. The Lottie like animation is loaded only
        // when the heart is tapped.
        if (post.isLiked()) {
            holder.heartImageView.setImageResource(R.drawable.days_icon_likes_selected);
        } else {
            holder.heartImageView.setImageResource(R.drawable.days_icon_likes_unselected);
        }
        // Counts below 2 use the singular string with the raw number, with negatives shown as 0.
        // Larger counts use the plural string with DaysUtil's formatting. Example: -3 shows 0 and
        // 1 shows 1 in the singular form, while 5 goes through convertNumberToString into the
        // plural form.
        if (post.getLikesNewNum() < 2) {
            holder.likesTextView.setText(
                    String.format(
                            mContext.getResources().getString(R.string.s_var_like),
                            String.valueOf(post.getLikesNewNum() < 0 ? 0 : post.getLikesNewNum())));
        } else {
            holder.likesTextView.setText(
                    String.format(
                            mContext.getResources().getString(R.string.s_var_likes),
                            DaysUtil.convertNumberToString(post.getLikesNewNum())));
        }
        // The comment count follows the same singular and plural rule as the like count.
        if (post.getCommentsNewNum() < 2) {
            holder.commentsTextView.setText(
                    String.format(
                            mContext.getResources().getString(R.string.s_var_comment),
                            String.valueOf(post.getCommentsNewNum() < 0 ? 0 : post.getCommentsNewNum())));
        } else {
            holder.commentsTextView.setText(
                    String.format(
                            mContext.getResources().getString(R.string.s_var_comments),
                            DaysUtil.convertNumberToString(post.getCommentsNewNum())));
        }
        // The family account gets a bundled avatar through Glide. Every other post loads its own
        // avatar through EaseUserUtils.
        if (post.getBooId().equalsIgnoreCase("boofamily")) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).into(holder.userAvatarImageView);
        } else {
            EaseUserUtils.setUserAvatar(mContext, post.getAvatar(), holder.userAvatarImageView);
        }
        if (post.isFollow()) {
            holder.followTextView.setVisibility(View.GONE);
        } else {
            holder.followTextView.setVisibility(View.GONE);
        }
        //点击监听
        holder.userAvatarImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One-second throttle shared by all rows. The check and the timestamp
                        // update run on the UI thread, so the first tap in a window wins and the
                        // rest are dropped.
                        if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = System.currentTimeMillis();
                            schoolClickListener.onUserAvatar(post, holder.getAdapterPosition());
                        }
                    }
                });
        holder.closeImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = System.currentTimeMillis();
                            // Close passes no post or position, unlike the other actions.
                            schoolClickListener.onClose();
                        }
                    }
                });
        holder.moreLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = System.currentTimeMillis();
                            // More, reply and comment taps pass the post and its current adapter
                            // position, like the avatar tap.
                            schoolClickListener.onMoreLayout(post, holder.getAdapterPosition());
                        }
                    }
                });
        holder.heartImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = System.currentTimeMillis();
                            // A true result runs the like action and false shows the
                            // no-internet toast.
                            if (DaysUtil.isNetworkAvailable()) {
                                // A heart tap while disabled is dropped, but it has already used
                                // up the one-second throttle window above.
                                if (isLikeEnable) {
                                    //不让双击
                                    isLikeEnable = false;
                                    // For a post that is not liked, onLike waits until the like
                                    // animation ends. For a post that is already liked, onLike
                                    // fires at once with no animation, and the caller decides what
                                    // that tap means.
                                    if (!post.isLiked()) {//未点赞时先播放动画
                                        if (!holder.heartImageView.isAnimating()) {
                                            // The animation asset is loaded by name from the app
                                            // assets and plays once, because the repeat count is
                                            // 0.
                                            holder.heartImageView.setAnimation("like.json");
                                            holder.heartImageView.setRepeatCount(0);
                                            holder.heartImageView.playAnimation();
                                            // Listeners from earlier taps are removed first, so
                                            // only this tap's listener sends onLike.
                                            holder.heartImageView.removeAllAnimatorListeners();
                                            holder.heartImageView.addAnimatorListener(
                                                    new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationStart(Animator animation) {
                                                        }

                                                        // The listener removes itself on end, so onLike runs
                                                        // once per played animation. The position is read at
                                                        // that moment rather than at the tap.
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            //动画结束
                                                            holder.heartImageView.removeAnimatorListener(this);
                                                            schoolClickListener.onLike(
                                                                    post, holder.getAdapterPosition());
                                                        }

                                                        @Override
                                                        public void onAnimationCancel(Animator animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animator animation) {
                                                        }
                                                    });
                                        }
                                    } else {
                                        schoolClickListener.onLike(post, holder.getAdapterPosition());
                                    }
                                }
                            } else {
                                // An offline tap still uses up the throttle window but leaves
                                // isLikeEnable unchanged.
                                ToastUtil.showNoNetworkToast(
                                        holder.itemView.getContext(),
                                        holder.itemView.getContext().getResources().getString(R.string.no_internet));
                            }
                        }
                    }
                });

        holder.followTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler only updates the shared timestamp, so tapping it still
                        // blocks other buttons for one second.
                        if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = System.currentTimeMillis();
                        }
                    }
                });
        holder.replyImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = System.currentTimeMillis();
                            schoolClickListener.onReply(post, holder.getAdapterPosition());
                        }
                    }
                });
        holder.commentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = System.currentTimeMillis();
                            schoolClickListener.onComment(post, holder.getAdapterPosition());
                        }
                    }
                });

        // Returning false leaves the touch unconsumed, so child views and scrolling still receive
        // it. The listener only logs.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.d("==days==  holder.itemView onTouch");
                return false;
            }
        });
    }

    /**
     * RecyclerView calls this overload. With no payloads it delegates to the full bind above.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, Post item, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            //局部刷新like和评论
            if (item.getBooId().equalsIgnoreCase("boofamily")) {
                holder.commentLayout.setVisibility(View.GONE);
                holder.heartImageView.setVisibility(View.GONE);
                holder.replyImageView.setVisibility(View.GONE);
                holder.userNameTextView.setText("Boo Family");
            } else {
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.heartImageView.setVisibility(View.VISIBLE);
                holder.replyImageView.setVisibility(View.VISIBLE);
                //显示名字
                if (item.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    String nickname = PreferenceManager.getInstance().getRegisterNickname();
                    if (nickname == null || "".equals(nickname)) {
                        holder.userNameTextView.setText(PreferenceManager.getInstance().getRegisterUsername());
                    } else {
                        holder.userNameTextView.setText(nickname);
                    }
                } else {
                    if (item.getRemarkName() != null && !"".equals(item.getRemarkName())) {
                        holder.userNameTextView.setText(item.getRemarkName());
                    } else {
                        if (item.getNickName() != null && !"".equals(item.getNickName())) {
                            holder.userNameTextView.setText(item.getNickName());
                        } else {
                            holder.userNameTextView.setText(item.getUsername());
                        }
                    }
                }
            }

            // Post time is computed exactly as in the full bind, so both paths show the same text.
            Date date = new Date(item.getCreatedAt());
            DateTime dateTime = DateTime.now();
            int currentDay = Integer.valueOf(dateTime.toString("yyyyMMdd"));
            String time;
            if (item.getCreateDate() == currentDay) {//同一天
                //12 or 24 自动判断
                if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                    time = android.text.format.DateFormat.format("kk:mm", date).toString();
                    holder.postTimeTextView.setText(time);
                } else {
                    time = android.text.format.DateFormat.format("hh:mm", date).toString();
                    holder.postTimeTextView.setText(time);
                }
            } else {
                int yesterday = Integer.valueOf(dateTime.minusDays(1).toString("yyyyMMdd"));
                if (item.getCreateDate() == yesterday) {
                    if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                        time = android.text.format.DateFormat.format("kk:mm", date).toString();
                        holder.postTimeTextView.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday) + " " + time);
                    } else {
                        time = android.text.format.DateFormat.format("hh:mm", date).toString();
                        holder.postTimeTextView.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday) + " " + time);
                    }
                } else {//当前年优先显示
                    String year = String.valueOf(item.getCreateDate()).substring(0, 4);
                    if (Integer.valueOf(year) == dateTime.getYear()) {
                        if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                            time = android.text.format.DateFormat.format("MMMM dd kk:mm", date).toString();
                            holder.postTimeTextView.setText(time);
                        } else {
                            time = android.text.format.DateFormat.format("MMMM dd hh:mm", date).toString();
                            holder.postTimeTextView.setText(time);
                        }
                    } else {//以前
                        if (android.text.format.DateFormat.is24HourFormat(holder.itemView.getContext())) {
                            time = android.text.format.DateFormat.format("yyyy MMMM dd kk:mm", date).toString();
                            holder.postTimeTextView.setText(time);
                        } else {
                            time = android.text.format.DateFormat.format("yyyy MMMM dd hh:mm", date).toString();
                            holder.postTimeTextView.setText(time);
                        }
                    }
                }
            }

            if (item.isLiked()) {
                holder.heartImageView.setImageResource(R.drawable.days_icon_likes_selected);
            } else {
                holder.heartImageView.setImageResource(R.drawable.days_icon_likes_unselected);
            }
            // Same rule as above: counts under 2 use the raw number with negatives shown as 0, and
            // larger counts use the plural string.
            if (item.getLikesNewNum() < 2) {
                holder.likesTextView.setText(
                        String.format(
                                mContext.getResources().getString(R.string.s_var_like),
                                String.valueOf(item.getLikesNewNum() < 0 ? 0 : item.getLikesNewNum())));
            } else {
                holder.likesTextView.setText(
                        String.format(
                                mContext.getResources().getString(R.string.s_var_likes),
                                DaysUtil.convertNumberToString(item.getLikesNewNum())));
            }
            if (item.getCommentsNewNum() < 2) {
                holder.commentsTextView.setText(
                        String.format(
                                mContext.getResources().getString(R.string.s_var_comment),
                                String.valueOf(item.getCommentsNewNum() < 0 ? 0 : item.getCommentsNewNum())));
            } else {
                holder.commentsTextView.setText(
                        String.format(
                                mContext.getResources().getString(R.string.s_var_comments),
                                DaysUtil.convertNumberToString(item.getCommentsNewNum())));
            }
            if (item.getBooId().equalsIgnoreCase("boofamily")) {
                Glide.with(holder.itemView.getContext()).load(R.drawable.boofamily_avatar).into(holder.userAvatarImageView);
            } else {
                EaseUserUtils.setUserAvatar(mContext, item.getAvatar(), holder.userAvatarImageView);
            }
            if (item.isFollow()) {
                holder.followTextView.setVisibility(View.GONE);
            } else {
                holder.followTextView.setVisibility(View.GONE);
            }
            //点击监听
            holder.heartImageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                                mLastClickTime = System.currentTimeMillis();
                                if (DaysUtil.isNetworkAvailable()) {
                                    if (isLikeEnable) {
                                        //不让双击
                                        isLikeEnable = false;
                                        // Same like flow as the full bind, with the shared
                                        // throttle and the isLikeEnable gate, applied to item.
                                        if (!item.isLiked()) {//未点赞时先播放动画
                                            if (!holder.heartImageView.isAnimating()) {
                                                holder.heartImageView.setAnimation("like.json");
                                                holder.heartImageView.setRepeatCount(0);
                                                holder.heartImageView.playAnimation();
                                                holder.heartImageView.removeAllAnimatorListeners();
                                                holder.heartImageView.addAnimatorListener(
                                                        new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animation) {
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animation) {
                                                                //动画结束
                                                                holder.heartImageView.removeAnimatorListener(this);
                                                                schoolClickListener.onLike(
                                                                        item, holder.getAdapterPosition());
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animation) {
                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animation) {
                                                            }
                                                        });
                                            }
                                        } else {
                                            schoolClickListener.onLike(item, holder.getAdapterPosition());
                                        }
                                    }
                                } else {
                                    ToastUtil.showNoNetworkToast(
                                            holder.itemView.getContext(),
                                            holder.itemView.getContext().getResources().getString(R.string.no_internet));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Gives RecyclerView the post id as the item id, which it uses when the adapter has stable ids
     * turned on.
     */
    @Override
    protected long getItemId(@NonNull Post item) {
        return item.getPostId();
    }

    private void showImage(ViewHolder holder, Post post) {
        if (post.getDataType() == 1) {
        }
    }

    /**
     * Holder for one list row. Its annotated fields are filled from the layout when it is
     * constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        //bottomlayout
        @BindView(R.id.detail_user_avatar)
        public AppCompatImageView userAvatarImageView;
        @BindView(R.id.detail_user_name)
        public AppCompatTextView userNameTextView;
        @BindView(R.id.detail_post_time)
        public AppCompatTextView postTimeTextView;
        @BindView(R.id.detail_follow)
        public AppCompatTextView followTextView;
        @BindView(R.id.detail_close)
        public AppCompatImageView closeImageView;
        @BindView(R.id.detail_more)
        public LinearLayout moreLayout;

        //imageviewandcontentlayout
        @BindView(R.id.love_layout)
        FrameLayout loveLayout;
        @BindView(R.id.loading)
        ProgressBar loadingProgressbar;
        @BindView(R.id.photo_view)
        public SimpleDraweeView simpleDraweeView;
        @BindView(R.id.player)
        PlayerView playerView;

        //botttom
        @BindView(R.id.detail_likes)
        public AppCompatTextView likesTextView;
        @BindView(R.id.detail_comments)
        public AppCompatTextView commentsTextView;
        @BindView(R.id.detail_heart)
        public LottieAnimationView heartImageView;
        @BindView(R.id.comment_layout)
        public LinearLayout commentLayout;
        @BindView(R.id.detail_reply)
        public AppCompatImageView replyImageView;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must happen in the constructor because every bind method reads these fields
            // without null checks.
            ButterKnife.bind(this, itemView);
        }
    }
}
