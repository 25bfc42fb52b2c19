/*
 * Turns Comment items into rows of a multitype RecyclerView list. Each row shows an avatar, a
 * display name, a rounded photo thumbnail, a relative timestamp, and either a heart icon or the
 * comment text. onCreateViewHolder inflates item_days_comment and the ViewHolder looks up its
 * child views. onBindViewHolder fills those views and routes row taps, avatar taps and long
 * presses to the CommentClick callback passed to the constructor. The payload overload either runs
 * the full bind or, when payloads are present, refreshes the shown data without setting listeners.
 * One click timestamp is shared by every row this binder binds, so taps anywhere are throttled
 * together.
 */
package com.telmetia.discover.days.comments;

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
import com.telmetia.discover.days.model.Comment;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.joda.time.DateTime;

public class CommentListViewBinder extends ItemViewBinder<Comment, CommentListViewBinder.ViewHolder> {

    /**
     * Receives the tap, avatar tap and long press of every row; one instance serves all rows of
     * this binder.
     */
    private final CommentListActivity.CommentClick commentClick;
    /**
     * Time in milliseconds of the last accepted tap, shared by the row and avatar listeners of all
     * bound rows; the initial zero lets the first tap through.
     */
    private long mLastClickTime = 0;

    public CommentListViewBinder(CommentListActivity.CommentClick commentLongClick) {
        this.commentClick = commentLongClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is used here
        // only to build the layout params.
        View root = inflater.inflate(R.layout.item_days_comment, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Comment comment) {
        // Listeners are set on every full bind, replacing those left by the comment that a
        // recycled holder showed before, and each captures this bind's comment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is accepted only if at least 1000 ms have passed since the last accepted
                // tap on any row or avatar. E.g. a tap accepted at 5000 makes one at 5600 be
                // dropped (600 < 1000), while one at 6000 is accepted and becomes the new mark.
                if(System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    commentClick.onCommentClick(comment);
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares mLastClickTime with the row tap, so an avatar tap right after a row tap,
                // or the reverse, is ignored.
                if(System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    commentClick.onAvatarClick(comment);
                }

            }
        });

        // Long presses are not throttled; returning true consumes the event, so the row's click
        // listener does not also fire after a long press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                commentClick.commentOnLongClick(comment);
                return true;
            }
        });

        EaseUserUtils.setUserAvatar(holder.itemView.getContext(), comment.getAvatar(), holder.avatar);

        // Display name priority is remark name, then nickname, then username; a null or empty
        // string falls through to the next one.
        if (comment.getRemarkName() != null && !"".equals(comment.getRemarkName())){
            holder.username.setText(comment.getRemarkName());
        }else {
            if (comment.getNickName() != null && !"".equals(comment.getNickName())){
                holder.username.setText(comment.getNickName());
            }else {
                holder.username.setText(comment.getUsername());
            }
        }

        // A new hierarchy is built on each bind: corners rounded with radius 15, the same default
        // drawable while loading and on failure, and a 1000 ms fade-in.
        GenericDraweeHierarchy genericDraweeHierarchy
                = GenericDraweeHierarchyBuilder.newInstance(holder.itemView.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadius(15))
                .setPlaceholderImage(R.drawable.days_default_rectangle_drawable)
                .setFailureImage(R.drawable.days_default_rectangle_drawable)
                .setFadeDuration(1000)
                .build();
        holder.photo.setHierarchy(genericDraweeHierarchy);
        // Uri.parse throws on null, so every comment needs a thumbnail URL here.
        holder.photo.setImageURI(Uri.parse(comment.getThumbnialUrl()));
        String time="";
        // The Date feeds Android's DateFormat for the text, while the Joda DateTime of the same
        // instant is used only to choose which format applies.
        Date date = new Date(comment.getTime());

        DateTime dateTime_comment = new DateTime(comment.getTime());
        DateTime dateTime = DateTime.now();
        // Days are compared as yyyyMMdd strings in Joda's default time zone, so "today" means the
        // same calendar day as now, not the last 24 hours.
        if (dateTime_comment.toString("yyyyMMdd").equals(dateTime.toString("yyyyMMdd"))){
            // Today: time of day only, in 24-hour or 12-hour form following the device setting.
            if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                time = DateFormat.format("kk:mm",date).toString();
                holder.time.setText(time);
            }else {
                time = DateFormat.format("hh:mm",date).toString();
                holder.time.setText(time);
            }
        }else if (dateTime_comment.toString("yyyyMMdd").equals(dateTime.minusDays(1).toString("yyyyMMdd"))){
            // Previous calendar day: the localized s_yesterday string, a space, then the time,
            // e.g. "<yesterday> 21:05".
            if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                time = DateFormat.format("kk:mm",date).toString();
                holder.time.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+" "+time);

            }else {
                time = DateFormat.format("hh:mm",date).toString();
                holder.time.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+" "+time);
            }
        }else {

            // Older than yesterday: the year is read back from the formatted string and compared
            // with the current year. Within the same year the month name and day are shown without
            // the year; otherwise the year is put in front.
            String year = dateTime_comment.toString("yyyy").substring(0,4);
            if (Integer.valueOf(year) == dateTime.getYear()){
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    time = DateFormat.format("MMMM dd kk:mm",date).toString();
                    holder.time.setText(time);
                }else {
                    time = DateFormat.format("MMMM dd hh:mm",date).toString();
                    holder.time.setText(time);
                }
            }else {
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    time = DateFormat.format("yyyy MMMM dd kk:mm",date).toString();
                    holder.time.setText(time);
                }else {
                    time = DateFormat.format("yyyy MMMM dd hh:mm",date).toString();
                    holder.time.setText(time);
                }
            }
        }

        // commentType "1" shows the heart in place of the text. Both visibilities are set in each
        // branch because a recycled holder may still carry the other type's state. Calling equals
        // on the type requires it to be non-null.
        if (comment.getCommentType().equals("1")) {
            holder.content.setVisibility(View.GONE);
            holder.heart.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.heart.setVisibility(View.GONE);
            // A reply is recognized by a non-null replyToId and shown as "@", the target's name,
            // ":" and then the text.
            if (comment.getReplyToId()!=null){
                String fromUserName = "";
                String toUserName = "";
                String fromNickName = comment.getReplyNickName();
                String toNickName = comment.getReplyToNickName();

                if (fromNickName == null || fromNickName.equals("")){
                    fromUserName = comment.getUsername();
                }else {
                    fromUserName = comment.getNickName();
                }
                // The target's name is the reply-to nickname when it is non-empty, otherwise the
                // reply-to username. E.g. with no nickname, username "u42" and content "hi", the
                // text is "@u42:hi".
                if (toNickName == null || toNickName.equals("")){
                    toUserName = comment.getReplyToUserName();
                }else {
                    toUserName = comment.getReplyToNickName();
                }
                String content = "@"+toUserName+":"+comment.getContent();
                holder.content.setText(content);

            }else {
                holder.content.setText(comment.getContent());
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Comment comment
            , @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, so the two-argument overload runs, listeners
        // included.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, comment);
        } else {
            // The payload contents are never inspected. Avatar, name, photo, time and text are
            // refreshed by the same rules as the full bind, but no listeners are set, so the ones
            // attached by the last full bind stay on the views.
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), comment.getAvatar(), holder.avatar);
            if (comment.getRemarkName() != null && !"".equals(comment.getRemarkName())){
                holder.username.setText(comment.getRemarkName());
            }else {
                if (comment.getNickName() != null && !"".equals(comment.getNickName())){
                    holder.username.setText(comment.getNickName());
                }else {
                    holder.username.setText(comment.getUsername());
                }
            }
            GenericDraweeHierarchy genericDraweeHierarchy
                    = GenericDraweeHierarchyBuilder.newInstance(holder.itemView.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(15))
                    .setPlaceholderImage(R.drawable.days_default_rectangle_drawable)
                    .setFailureImage(R.drawable.days_default_rectangle_drawable)
                    .setFadeDuration(1000)
                    .build();
            holder.photo.setHierarchy(genericDraweeHierarchy);
            holder.photo.setImageURI(Uri.parse(comment.getThumbnialUrl()));
            String time="";
            Date date = new Date(comment.getTime());

            DateTime dateTime_comment = new DateTime(comment.getTime());
            DateTime dateTime = DateTime.now();
            if (dateTime_comment.toString("yyyyMMdd").equals(dateTime.toString("yyyyMMdd"))){
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    time = DateFormat.format("kk:mm",date).toString();
                    holder.time.setText(time);
                }else {
                    time = DateFormat.format("hh:mm",date).toString();
                    holder.time.setText(time);
                }
            }else if (dateTime_comment.toString("yyyyMMdd").equals(dateTime.minusDays(1).toString("yyyyMMdd"))){
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    time = DateFormat.format("kk:mm",date).toString();
                    holder.time.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+" "+time);

                }else {
                    time = DateFormat.format("hh:mm",date).toString();
                    holder.time.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+" "+time);
                }
            }else {

                String year = dateTime_comment.toString("yyyy").substring(0,4);
                if (Integer.valueOf(year) == dateTime.getYear()){
                    if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                        time = DateFormat.format("MMMM dd kk:mm",date).toString();
                        holder.time.setText(time);
                    }else {
                        time = DateFormat.format("MMMM dd hh:mm",date).toString();
                        holder.time.setText(time);
                    }
                }else {
                    if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                        time = DateFormat.format("yyyy MMMM dd kk:mm",date).toString();
                        holder.time.setText(time);
                    }else {
                        time = DateFormat.format("yyyy MMMM dd hh:mm",date).toString();
                        holder.time.setText(time);
                    }
                }
            }

            if (comment.getCommentType().equals("1")) {
                holder.content.setVisibility(View.GONE);
                holder.heart.setVisibility(View.VISIBLE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.heart.setVisibility(View.GONE);
                if (comment.getReplyToId()!=null){
                    String fromUserName = "";
                    String toUserName = "";
                    String fromNickName = comment.getReplyNickName();
                    String toNickName = comment.getReplyToNickName();

                    if (fromNickName == null || fromNickName.equals("")){
                        fromUserName = comment.getUsername();
                    }else {
                        fromUserName = comment.getNickName();
                    }
                    if (toNickName == null || toNickName.equals("")){
                        toUserName = comment.getReplyToUserName();
                    }else {
                        toUserName = comment.getReplyToNickName();
                    }
                    String content = "@"+toUserName+":"+comment.getContent();
                    holder.content.setText(content);

                }else {
                    holder.content.setText(comment.getContent());
                }
            }

        }
    }

    /**
     * Holds one row's six child views; the fields are package-visible so the matching _ViewBinding
     * class can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_user_avatar)
        AppCompatImageView avatar;
        @BindView(R.id.comment_user_name)
        AppCompatTextView username;
        @BindView(R.id.comment_photo)
        SimpleDraweeView photo;
        @BindView(R.id.comment_content)
        AppCompatTextView content;
        @BindView(R.id.detail_heart)
        AppCompatImageView heart;
        @BindView(R.id.comment_time)
        AppCompatTextView time;


        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, and throws during construction if the
            // layout lacks any of the ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
