/*
 * Renders comments as rows of a MultiType RecyclerView list: each row shows a display name, the
 * text with an optional @name reply prefix, a relative timestamp, an avatar, and a reply label
 * that is hidden when the comment's booId matches the registered booId in PreferenceManager.
 * onCreateViewHolder inflates the row and ButterKnife fills the ViewHolder fields, then the two
 * onBindViewHolder overloads fill those fields from a Comment and attach click listeners that
 * forward to the DetailActivity listener given to the constructor. Every listener reads and writes
 * one shared timestamp field, so taps within a second of the last accepted tap are dropped.
 */
package com.telmetia.discover.days.detail;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;

import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.joda.time.DateTime;

public class CommentViewBinder extends ItemViewBinder<Comment, CommentViewBinder.ViewHolder> {
    /**
     * Receives every row and avatar tap; clicks call it without a null check, so it must be
     * non-null.
     */
    private final DetailActivity.DetailClickListener commentLongClick;

    /**
     * Shared by every row and every listener this binder creates, so an accepted tap on one row's
     * avatar also blocks a tap on another row's name for the next second.
     */
    private long mLastClickTime=0;

    public CommentViewBinder(DetailActivity.DetailClickListener commentLongClick) {
        this.commentLongClick = commentLongClick;

    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View root = inflater.inflate(R.layout.days_item_comment, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Comment comment) {

        // The remark name wins whenever it is non-null, even if empty; otherwise a non-empty
        // nickname, otherwise the username. Example: remark null, nickname "", username "u1" shows
        // "u1".
        if(comment.getRemarkName() == null) {
            if (comment.getNickName() != null && !comment.getNickName().equals("")) {
                holder.userName.setText(comment.getNickName());
            } else {
                holder.userName.setText(comment.getUsername());
            }
        }else {
            holder.userName.setText(comment.getRemarkName());
        }
        // A reply gets an "@name:" prefix, where name is the reply remark name, else the reply
        // nickname, else the reply username. Example: reply nickname "Ann", content "hi" gives
        // "@Ann:hi". An empty reply nickname is used as it is.
        if (comment.getReplyId()!=null) {
            if (comment.getReplayRemarkName() == null) {

                if (comment.getReplyNickName() == null) {
                    holder.commentContent.setText("@" + comment.getReplyUserName() + ":" + comment.getContent());
                } else {
                    holder.commentContent.setText("@" + comment.getReplyNickName() + ":" + comment.getContent());
                }
            } else {
                holder.commentContent.setText("@" + comment.getReplayRemarkName() + ":" + comment.getContent());
            }
        }else {
            holder.commentContent.setText(comment.getContent());
        }

        // equals is called on the comment's booId, so it must be non-null here.
        if (comment.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())){
            holder.replyTextView.setVisibility(View.GONE);
        }else {
            holder.replyTextView.setVisibility(View.VISIBLE);
        }


        EaseUserUtils.setUserAvatar(holder.itemView.getContext(), comment.getAvatar(), holder.userAvatar);
        // Both objects come from the same millisecond value: Date feeds Android's DateFormat,
        // while DateTime is used to compare calendar days and years.
        Date date  = new Date(comment.getTime());
        DateTime commentDate = new DateTime(comment.getTime());
        DateTime dateTime = DateTime.now();

        // Days are compared as "yyyyMMdd" strings, so only the calendar day counts and the clock
        // time does not. A comment from earlier today shows only the time.
        if (commentDate.toString("yyyyMMdd").equals(dateTime.toString("yyyyMMdd"))){
            if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                // The system's 24-hour setting picks the pattern; hh gives the 12-hour clock hour
                // instead.
                String time=DateFormat.format("kk:mm",date).toString();
                holder.commentTime.setText(time);
            }else {
                String time=DateFormat.format("hh:mm",date).toString();
                holder.commentTime.setText(time);
            }
        }else if(commentDate.toString("yyyyMMdd").equals(dateTime.minusDays(1).toString("yyyyMMdd"))){
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    String time=DateFormat.format("kk:mm",date).toString();
                    holder.commentTime.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+time);
                }else {
                    String time=DateFormat.format("hh:mm",date).toString();
                    holder.commentTime.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+time);
                }
            }else {
            // Older comments show month and day, and the year is added only when it differs from
            // the current year.
            String year = commentDate.toString("yyyy").substring(0,4);
            if (Integer.valueOf(year)==dateTime.getYear()) {
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    String time=DateFormat.format("MMMM dd kk:mm",date).toString();
                    holder.commentTime.setText(time);
                }else {
                    String time=DateFormat.format("MMMM dd hh:mm",date).toString();
                    holder.commentTime.setText(time);
                }

            }else {
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    String time=DateFormat.format("yyyy MMMM dd kk:mm",date).toString();
                    holder.commentTime.setText(time);
                }else {
                    String time=DateFormat.format("yyyy MMMM dd hh:mm",date).toString();
                    holder.commentTime.setText(time);
                }
            }
        }

        // The row tap is debounced and then forwarded only for comments that have an id.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the last accepted tap at 0 ms, a tap at 600 ms returns early and a
                // tap at 1200 ms is accepted and becomes the new reference time.
                if(System.currentTimeMillis()-mLastClickTime<1000){
                    return;
                }
                // The time is stored before forwarding, so a quick repeat tap is dropped even
                // while the listener is still handling the first one.
                mLastClickTime=System.currentTimeMillis();
                if (comment.getId()!=null){
                    commentLongClick.onCommentClick(comment);
                }
            }
        });

        // Avatar and name taps both lead to avatarClick with the same comment, and both share the
        // row's debounce window.
        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(System.currentTimeMillis()-mLastClickTime<1000){
                    return;
                }
                mLastClickTime=System.currentTimeMillis();
                commentLongClick.avatarClick(comment);
            }
        });

        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(System.currentTimeMillis()-mLastClickTime<1000){
                    return;
                }
                mLastClickTime=System.currentTimeMillis();
                commentLongClick.avatarClick(comment);
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Comment comment, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, comment, payloads);
        if (payloads.isEmpty()) {
            // The empty-payload case delegates to the full bind, so name, text, time, avatar and
            // all three listeners are set there.
            onBindViewHolder(holder, comment);
        } else {
            // Same display-name priority as the full bind: remark name, then non-empty nickname,
            // then username.
            if(comment.getRemarkName() == null) {
                if (comment.getNickName() != null && !comment.getNickName().equals("")) {
                    holder.userName.setText(comment.getNickName());
                } else {
                    holder.userName.setText(comment.getUsername());
                }
            }else {
                holder.userName.setText(comment.getRemarkName());
            }
            if (comment.getReplyId()!=null) {

                if (comment.getReplayRemarkName() == null) {
                    if (comment.getReplyNickName() == null) {
                        holder.commentContent.setText("@" + comment.getReplyUserName() + ":" + comment.getContent());
                    } else {
                        holder.commentContent.setText("@" + comment.getReplyNickName() + ":" + comment.getContent());
                    }
                } else {
                    holder.commentContent.setText("@" + comment.getReplayRemarkName() + ":" + comment.getContent());
                }
            }else {
                holder.commentContent.setText(comment.getContent());
            }
            if (comment.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())){
                holder.replyTextView.setVisibility(View.GONE);
            }else {
                holder.replyTextView.setVisibility(View.VISIBLE);
            }
            EaseUserUtils.setUserAvatar(holder.itemView.getContext(), comment.getAvatar(), holder.userAvatar);
            Date date  = new Date(comment.getTime());
            DateTime commentDate = new DateTime(comment.getTime());
            DateTime dateTime = DateTime.now();


            // Uses the same today, yesterday, this-year and older-year ladder as the full bind,
            // with DateTime.now() read again at each bind.
            if (commentDate.toString("yyyyMMdd").equals(dateTime.toString("yyyyMMdd"))){
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    String time=DateFormat.format("kk:mm",date).toString();
                    holder.commentTime.setText(time);
                }else {
                    String time=DateFormat.format("hh:mm",date).toString();
                    holder.commentTime.setText(time);
                }
            }else if(commentDate.toString("yyyyMMdd").equals(dateTime.minusDays(1).toString("yyyyMMdd"))){
                if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                    String time=DateFormat.format("kk:mm",date).toString();
                    holder.commentTime.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+time);
                }else {
                    String time=DateFormat.format("hh:mm",date).toString();
                    holder.commentTime.setText(holder.itemView.getContext().getResources().getString(R.string.s_yesterday)+time);
                }
            }else {
                String year = commentDate.toString("yyyy").substring(0,4);
                if (Integer.valueOf(year)==dateTime.getYear()) {
                    if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                        String time=DateFormat.format("MMMM dd kk:mm",date).toString();
                        holder.commentTime.setText(time);
                    }else {
                        String time=DateFormat.format("MMMM dd hh:mm",date).toString();
                        holder.commentTime.setText(time);
                    }

                }else {
                    if (DateFormat.is24HourFormat(holder.itemView.getContext())){
                        String time=DateFormat.format("yyyy MMMM dd kk:mm",date).toString();
                        holder.commentTime.setText(time);
                    }else {
                        String time=DateFormat.format("yyyy MMMM dd hh:mm",date).toString();
                        holder.commentTime.setText(time);
                    }
                }
            }

            // In this branch only the row and avatar get new listeners; the name view keeps the
            // listener attached by its earlier full bind.
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(System.currentTimeMillis()-mLastClickTime<1000){
                        return;
                    }
                    mLastClickTime=System.currentTimeMillis();
                    if (comment.getId()!=null){
                        commentLongClick.onCommentClick(comment);
                    }
                }
            });
            holder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(System.currentTimeMillis()-mLastClickTime<1000){
                        return;
                    }
                    mLastClickTime=System.currentTimeMillis();
                    commentLongClick.avatarClick(comment);
                }
            });
        }

    }


    /**
     * Holds one comment row's views; RecyclerView reuses it across comments, so every bind must
     * set every field and listener again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.comment_avatar)
        AppCompatImageView userAvatar;
        @BindView(R.id.comment_user_name)
        AppCompatTextView userName;
        @BindView(R.id.comment_time)
        AppCompatTextView commentTime;
        @BindView(R.id.comment_content)
        AppCompatTextView commentContent;
        @BindView(R.id.comment_reply)
        AppCompatTextView replyTextView;
        @BindView(R.id.comment_layout)
        ConstraintLayout commentLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the six annotated fields through the matching ViewBinding
            // class before any bind call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
