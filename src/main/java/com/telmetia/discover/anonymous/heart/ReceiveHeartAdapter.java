/*
 * Shows a list of HeartPoll entries as rows with a time, a message, an icon and a background. The
 * icon and background are chosen from the entry's type, gender and read flag. The list is held by
 * reference, so setHeartPollList must come before addData, and getData hands back the same list.
 * Row clicks go to a listener that can be set at any time, because it is read when the click
 * happens.
 */
package com.telmetia.discover.anonymous.heart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.chat.room.util.DateUtils;
import com.telmetia.discover.anonymous.heart.entity.HeartPoll;
import com.telmetia.discover.anonymous.widget.RecyclerViewItemListener;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceiveHeartAdapter extends RecyclerView.Adapter {
    private RecyclerViewItemListener<HeartPoll> mRecyclerViewItemLitener;
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("HH:m");
    private List<HeartPoll> mHeartPollList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ReceiveHeartAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The listener is read at click time, so setting it after rows are bound still takes effect.
     */
    public void setmRecyclerViewItemLitener(RecyclerViewItemListener<HeartPoll> recyclerViewItemLitener) {
        this.mRecyclerViewItemLitener = recyclerViewItemLitener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setHeartPollList(List<HeartPoll> heartPollList) {
        mHeartPollList = heartPollList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setHeartPollList. That list must already be set and must accept
     * addAll, or this call throws.
     */
    public void addData(List<HeartPoll> heartPolls) {
        mHeartPollList.addAll(heartPolls);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes to it show up only after the next notify call.
     */
    public List<HeartPoll> getData() {
        return mHeartPollList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.view_anonymous_receive_heart, parent, false);
        return new HeartHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are reused, so every view in the row is set again below; none may keep state
        // from an earlier entry.
        final HeartPoll heartPoll = mHeartPollList.get(position);
        HeartHolder heartHolder = (HeartHolder) holder;
        // getTime is used as epoch milliseconds for Date.
        heartHolder.receiveTime.setText(DateUtils.getTimestampString(new Date(heartPoll.getTime())));
        heartHolder.description.setText(mHeartPollList.get(position).getDisplayMsg());
        // A new listener is attached on each bind, so a reused row always reports the entry it
        // shows now.
        heartHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerViewItemLitener != null) {
                    mRecyclerViewItemLitener.onClick(holder.itemView, heartPoll);
                }
            }
        });
        LOGUtils.LOGE("heartPoll.getIsRead()---===" + heartPoll.getIsRead());
        LOGUtils.LOGE("heartPoll.getType()---===" + heartPoll.getType());
        LOGUtils.LOGE("heartPoll.getGender()---===" + heartPoll.getGender());
        // Type 0 and any other type use different unread icons. Gender 1 takes the first icon and
        // any other value takes the second. Only isRead 0 counts as unread; every other value gets
        // the read icon and the grey background. Example: type 3, gender 2, isRead 1 goes to the
        // else branches and shows anonuymous_icon_heart_isread on the grey background.
        if (heartPoll.getType() == 0) {
            String from_you = mContext.getResources().getString(R.string.s_var_from_pick);
            if (heartPoll.getGender() == 1) {//男生
                String from_he = mContext.getResources().getString(R.string.s_common_boy);
                if (heartPoll.getIsRead() == 0) {//未读
                    heartHolder.heartAvater.setImageResource(R.drawable.anonymous_ic_heart_boy);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_heart_bg);
                } else {
                    heartHolder.heartAvater.setImageResource(R.drawable.anonymous_ic_heart_grey);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_chat_gray_round_heartlist);
                }
            } else {//女生
                if (heartPoll.getIsRead() == 0) {//未读
                    heartHolder.heartAvater.setImageResource(R.drawable.anonymous_ic_heart_girl);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_heart_bg);
                } else {
                    heartHolder.heartAvater.setImageResource(R.drawable.anonymous_ic_heart_grey);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_chat_gray_round_heartlist);
                }
            }
        } else {
            if (heartPoll.getGender() == 1) {//男生
                if (heartPoll.getIsRead() == 0) {//未读
                    heartHolder.heartAvater.setImageResource(R.drawable.anonymous_hert_msg_boy);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_heart_bg);
                } else {
                    heartHolder.heartAvater.setImageResource(R.drawable.anonuymous_icon_heart_isread);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_chat_gray_round_heartlist);
                }
            } else {//女生
                String from_he = mContext.getResources().getString(R.string.s_common_girl);
                LOGUtils.LOGE("heartPoll.getIsRead()---===" + heartPoll.getIsRead());
                if (heartPoll.getIsRead() == 0) {//未读

                    heartHolder.heartAvater.setImageResource(R.drawable.anonymous_hert_msg_girl);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_heart_bg);
                } else {
                    heartHolder.heartAvater.setImageResource(R.drawable.anonuymous_icon_heart_isread);
                    heartHolder.mRelHeartList.setBackgroundResource(R.drawable.anonymous_chat_gray_round_heartlist);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before setHeartPollList is called the list is null, and the adapter reports zero rows.
        return mHeartPollList == null ? 0 : mHeartPollList.size();
    }

    /**
     * Holds the four views of one row, filled in by ButterKnife when the holder is created.
     */
    static class HeartHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_receive_heart_icon)
        ImageView heartAvater;
        @BindView(R.id.tv_receive_heart_time)
        TextView receiveTime;
        @BindView(R.id.tv_receive_heart_description)
        TextView description;
        @BindView(R.id.rel_heartList)
        RelativeLayout mRelHeartList;

        public HeartHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields from the inflated row; a missing id fails here rather
            // than during onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
