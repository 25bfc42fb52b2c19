/*
 * Shows up to twenty MiniSiteModel games in a RecyclerView, each with an icon, a name, a marker
 * view tvPoint and a trailing view. setList must supply the list before rows are bound.
 * onBindViewHolder reads each entry and asks GameDao whether that game id is stored, which decides
 * whether tvPoint shows. Icon taps go to the listener set through setOnItemClickListener.
 */
package com.telmetia.game.game2.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AutofitTextView;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.model.MiniSiteModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GameChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MiniSiteModel> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Shared DAO instance. A non-null query result for a game id hides that row's tvPoint.
     */
    private GameDao mGameDao = GameDao.getInstance();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_challenge_game_list, parent, false);
        return new ViewGameHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final MiniSiteModel gameModel = list.get(i);
        final ViewGameHolder holder = (ViewGameHolder) viewHolder;

        holder.gameIconOne.setImageURI(Uri.parse(gameModel.getIcon()));
        holder.tvGameNameOne.setText(gameModel.getName());
        // The listener captures this row's model and holder. With no listener set, a tap does
        // nothing and tvPoint stays as it is.
        holder.gameIconOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    // This hides tvPoint on the current view only. The next bind recomputes its
                    // visibility from GameDao.
                    holder.tvPoint.setVisibility(View.GONE);
                    mOnItemClickListener.onItemClick(gameModel);
                }
            }
        });

        // tvPoint is visible only for games that GameDao has no record of.
        if (mGameDao.query(gameModel.getGameid()) != null){
            holder.tvPoint.setVisibility(View.GONE);
        }else{
            holder.tvPoint.setVisibility(View.VISIBLE);
        }
        // The view field shows only on the row at index list.size() - 1. Both branches set
        // visibility, because recycled holders keep whatever visibility they had before.
        if (i == list.size() - 1){
            holder.view.setVisibility(View.VISIBLE);
        }else {
            holder.view.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and more than 20 entries are cut to 20. For example, 35
        // games show 20 rows and 7 games show 7.
        return list == null ? 0 : (list.size() > 20 ? 20 : list.size());
    }

    /**
     * Replaces the backing list reference and redraws every row.
     */
    public void setList(List<MiniSiteModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place. setList must first have supplied a non-null list that
     * can be modified.
     */
    public void addList(List<MiniSiteModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * i indexes the full list, not just the rows counted by getItemCount.
     */
    public MiniSiteModel getItem(int i){

        return list.get(i);
    }


    class ViewGameHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.game_icon_one)
        SimpleDraweeView gameIconOne;
        @BindView(R.id.tv_game_name_one)
        AutofitTextView tvGameNameOne;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_point)
        View tvPoint;



        public ViewGameHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; this must happen before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * 条目点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(MiniSiteModel gameModel);
    }

    /**
     * 设置回调函数
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }




}
