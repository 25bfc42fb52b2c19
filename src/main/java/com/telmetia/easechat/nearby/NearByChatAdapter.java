package com.telmetia.easechat.nearby;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.easechat.conversation.ChatConversationFriendsViewHolder;
import com.telmetia.easechat.conversation.Conversation;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * List adapter for nearby conversations; every row uses the friends conversation view holder
 * whatever its view type.
 */
public class NearByChatAdapter extends RecyclerArrayAdapter<Conversation> {

    public NearByChatAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the backing list by reference without notifying, so callers must trigger a redraw
     * themselves and later edits to the passed list show through.
     */
    public void setData(List<Conversation> lists) {
        mObjects = lists;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatConversationFriendsViewHolder(parent);
    }

    @Override
    public Conversation getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getViewType(int position) {
        // View type comes from the item's itemType, so every item must have a non-null itemType.
        return getItem(position).itemType.getValue();
    }
}
