/*
 * Shows GiphyModel items in a RecyclerArrayAdapter and builds a ChatGiphyViewHolder for each row.
 */
package com.telmetia.easechat.giphy;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ChatGiphyAdapter extends RecyclerArrayAdapter<GiphyModel> {

    public ChatGiphyAdapter(Context context) {
        super(context);
    }

    public void setData(List<GiphyModel> giphyModels){
        // Keeps the caller's list reference as the backing data, so later changes the caller makes
        // to that list appear in the adapter after the next notify.
        mObjects = giphyModels;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatGiphyViewHolder(parent);
    }

    @Override
    public GiphyModel getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only at the same position, and OnCreateViewHolder ignores the type anyway.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }
}
