package com.telmetia.easechat.conversation;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.easechat.ChatConversationPublicGroupViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Conversation list that mixes row kinds; each Conversation's itemType chooses its view holder.
 */
public class ChatConversationAdapter extends RecyclerArrayAdapter<Conversation> {
    private String                  TAG = ChatConversationAdapter.class.getSimpleName();
    private ChatListAdapterListener listener;

    public ChatConversationAdapter(Context context) {
        super(context);
    }

    public void setData(List<Conversation> conversations) {
        // Swaps the list by reference without calling notifyDataSetChanged, so the caller must
        // refresh the list itself.
        mObjects = conversations;
    }

    public void setListener(ChatListAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d(TAG + " OnCreateViewHolder viewType= " + viewType + " size= " + mObjects.size());
        BaseViewHolder viewHolder = null;
        // A view type that matches none of these branches leaves viewHolder null, which the
        // RecyclerView will reject. Every ChatConversationItemType used in the data needs a branch
        // here.
        if (viewType == ChatConversationItemType.FRIENDS.getValue()) {
            viewHolder = new ChatConversationFriendsViewHolder(parent);
        } else if (viewType == ChatConversationItemType.CONTACT.getValue()) {
            // Only contact rows receive the listener, and they use it to close the contact
            // section.
            viewHolder = new ChatConversationContactViewHolder(parent, listener);
        } else if (viewType == ChatConversationItemType.MINISITE.getValue()) {
            viewHolder = new ChatConversationMiniViewHolder(parent);
        } else if (viewType == ChatConversationItemType.PUBLIC_GROUP.getValue()) {
            viewHolder = new ChatConversationPublicGroupViewHolder(parent);
        } else if (viewType == ChatConversationItemType.BOO_PLAY.getValue()) {
            viewHolder = new ChatConversationBooPlayViewHolder(parent);
        }

        return viewHolder;
    }

    @Override
    public Conversation getItem(int position) {
        Logger.d(TAG + " getItem position= " + position);
        return super.getItem(position);
    }

    @Override
    public int getViewType(int position) {
        Logger.d(TAG + " getViewType position= " + position);
        // The view type is the enum's value, which must match the comparisons in
        // OnCreateViewHolder.
        return getItem(position).itemType.getValue();
    }

    public interface ChatListAdapterListener {
        void closeContact();
    }
}
