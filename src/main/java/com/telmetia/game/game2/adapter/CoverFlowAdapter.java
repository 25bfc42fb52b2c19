/*
 * Feeds a RecyclerView cards for the games in the list it is given, which it reads but never
 * changes. getItemCount reports a huge count, and onBindViewHolder maps every position back to a
 * real game. The same few games therefore repeat while scrolling, and clicks report the game's
 * list index rather than the adapter position.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetia.chat.R;
import com.telmetia.game.model.MiniSiteModel;

import java.util.List;

/**
 * The same-screen games as an endless cover flow: the list repeats without end (position modulo
 * the number of games), each card showing the game's picture and name; a tap passes the game's
 * index in the list to onItemClick.
 */
public class CoverFlowAdapter extends RecyclerView.Adapter<CoverFlowAdapter.ViewHolder> {

    private final Context mContext;
    private final onItemClick clickCb;
    private final List<MiniSiteModel> mList;

    public CoverFlowAdapter(Context context, onItemClick clickCb, List<MiniSiteModel> list) {
        mContext = context;
        this.clickCb = clickCb;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_cover_flow_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions wrap: with 3 games, position 7 shows game 1.
        final int index = position % mList.size();
        MiniSiteModel model = mList.get(index);
        // The background image is used when present and non-empty, otherwise the icon. The default
        // banner shows while loading and on error.
        String picture = model.getBg_image() != null && !model.getBg_image().isEmpty() ? model.getBg_image() : model.getIcon();
        Glide.with(mContext).load(picture)
                .apply(new RequestOptions().placeholder(R.drawable.game_banner_defaulit).error(R.drawable.game_banner_defaulit))
                .into(holder.img);
        holder.name.setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, taps do nothing.
                if (clickCb != null) {
                    clickCb.clickItem(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty or null list reports no items, which also keeps the modulo in onBindViewHolder
        // from dividing by zero.
        return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.cover_flow_img);
            name = (TextView) itemView.findViewById(R.id.cover_flow_name);
        }
    }

    /**
     * Receives the list index of the tapped game.
     */
    public interface onItemClick {
        void clickItem(int pos);
    }
}
