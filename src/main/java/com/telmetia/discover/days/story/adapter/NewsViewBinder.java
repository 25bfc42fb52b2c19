/*
 * Displays a "new comments" row in a multi-type list. Each News item shows its sender's avatar and
 * a count message, and a tap hands the item to the DayOperation callback passed to the
 * constructor. onCreateViewHolder inflates the row and the holder binds its views, then either
 * bind overload fills them. One click timestamp is kept per binder instance, so it throttles taps
 * across every row this binder draws, not each row separately.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.days.model.News;
import com.telmetia.discover.days.story.DaysFragment;
import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class NewsViewBinder extends ItemViewBinder<News,NewsViewBinder.ViewHolder>{
    private final DaysFragment.DayOperation dayOperation;
    /**
     * Epoch milliseconds of the last accepted tap, shared by all rows of this binder; starting at
     * 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    public  NewsViewBinder(DaysFragment.DayOperation dayOperation){
        this.dayOperation=dayOperation;
    }
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_day_comment, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final News news) {
        // A new listener is set on every bind so that it captures the News now shown; a recycled
        // row would otherwise report the item it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted one are dropped. For example, taps at t
                // and t+400 ms give one callback, and a third tap at t+1000 ms gives another.
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    dayOperation.onNewCommentClick(news);
                }
            }
        });
        // Only a count of exactly 1 uses the singular string. Every other count, including 0, goes
        // through the format string with one argument, so 150 becomes "99+" and 7 becomes "7".
        if (news.getCount() == 1){
            String noti = holder.itemView.getContext().getResources().getString(R.string.s_1_new_noti);
            holder.comment.setText(noti);
        }else{
            String notis = holder.itemView.getContext().getResources().getString(R.string.s_var_new_noti);
            if (news.getCount() > 99) {
                holder.comment.setText(String.format(notis, "99+"));
            }else{
                holder.comment.setText(String.format(notis, String.valueOf(news.getCount())));
            }
        }

        // The avatar is loaded into the holder's image view on every full bind, so a recycled row
        // shows this item's sender.
        EaseUserUtils.setUserAvatar(holder.itemView.getContext(),news.getAvatar(),holder.avatar);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final News news, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind. Otherwise the same text, listener and avatar updates
        // as the full bind run in a different order, so both paths leave the row in the same
        // state.
        if(payloads.isEmpty() ){
            onBindViewHolder(holder,news);
        }else {
            if(news.getCount() == 1){
                String noti = holder.itemView.getContext().getResources().getString(R.string.s_1_new_noti);
                holder.comment.setText(noti);
            }else{
                String notis = holder.itemView.getContext().getResources().getString(R.string.s_var_new_noti);
                if (news.getCount() > 99) {
                    holder.comment.setText(String.format(notis, "99+"));
                }else{
                    holder.comment.setText(String.format(notis, String.valueOf(news.getCount())));
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                        mLastClickTime = System.currentTimeMillis();
                        dayOperation.onNewCommentClick(news);
                    }
                }
            });

            EaseUserUtils.setUserAvatar(holder.itemView.getContext(),news.getAvatar(),holder.avatar);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.comment_layout)
        ConstraintLayout layout;
        @BindView(R.id.new_comment)
        AppCompatTextView comment;
        @BindView(R.id.comment_avatar)
        AppCompatImageView avatar;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from the row view through the matching
            // ViewHolder_ViewBinding class. The Unbinder it returns is discarded, so unbind is
            // never called from here.
            ButterKnife.bind(this,itemView);
        }
    }
}
