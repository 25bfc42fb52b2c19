/*
 * Supplies the rows of a chat-room list of AnonMessageInfo items and picks one of three row
 * holders for each message. getViewType reads the item's directViewType value, and
 * OnCreateViewHolder maps RIGHT to the sent-message holder, LEFT to the received-message holder,
 * and any other value to the system holder. The click listener lives in the adapter and is passed
 * to each holder when that holder is built.
 */
package com.telmetia.discover.anonymous.chat.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.discover.anonymous.chat.room.adapter.holder.AnonymousAcceptViewHolder;
import com.telmetia.discover.anonymous.chat.room.adapter.holder.AnonymousSendViewHolder;
import com.telmetia.discover.anonymous.chat.room.adapter.holder.AnonymousSystemViewHolder;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.util.MsgDirectViewType;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AnonymousRoomAdapter extends RecyclerArrayAdapter<AnonMessageInfo> {

    public interface OnItemClickListener {

        void onAvatarClick(int position, AnonMessageInfo info);

        void onReSendMsg(int position, AnonMessageInfo info);

        void onVerifyFriendMsg(int position, AnonMessageInfo info);

        void onFileClick(int position, AnonMessageInfo info , View view);
    }

    /**
     * Set through addItemClickListener. Holders copy it at construction, so it must be set before
     * rows are created to reach them.
     */
    private OnItemClickListener onItemClickListener;

    public AnonymousRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder<AnonMessageInfo> baseViewHolder;
        // viewType is the value returned by getViewType below, so the three branches follow the
        // directViewType stored on each message.
        if (viewType == MsgDirectViewType.RIGHT.getValue()) {
            baseViewHolder = new AnonymousSendViewHolder(parent, onItemClickListener);
        } else if (viewType == MsgDirectViewType.LEFT.getValue()) {
            baseViewHolder = new AnonymousAcceptViewHolder(parent, onItemClickListener);
        } else {
            baseViewHolder = new AnonymousSystemViewHolder(parent, onItemClickListener);
        }

        return baseViewHolder;
    }

    @Override
    public AnonMessageInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getViewType(int position) {
        // Indexes the adapter's full data list directly, so position must be within its bounds.
        AnonMessageInfo messageItemInfo = getAllData().get(position);
        return messageItemInfo.directViewType.getValue();
    }

    public void addItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
