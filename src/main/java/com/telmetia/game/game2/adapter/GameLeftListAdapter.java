/*
 * Shows up to twenty mini-site games as icon-and-name tiles, and marks with a dot view each game
 * that GameDao has no record of. setList replaces the whole list and redraws it. onBindViewHolder
 * fills a tile and decides the dot from a GameDao lookup by game id. Tapping the icon hides the
 * dot, stores the game in GameDao if no record exists yet, and then hands the game to the
 * registered listener, so the dot stays hidden on later binds. Without a listener, a tap does
 * nothing at all.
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
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.db.GameDao;
import com.telmetia.game.model.MiniSiteModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GameLeftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<MiniSiteModel> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Shared GameDao instance; its records are the only state that decides whether a tile's dot is
     * shown.
     */
    private GameDao mGameDao=GameDao.getInstance();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_game_list, parent, false);
        return new ViewGameHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MiniSiteModel gameModel = list.get(position);
        final ViewGameHolder holder = (ViewGameHolder) viewHolder;
        holder.gameIconOne.setImageURI(Uri.parse(gameModel.getIcon()));
        holder.tvGameNameOne.setText(gameModel.getName());
        holder.gameIconOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    holder.tvPoint.setVisibility(View.GONE);
                    // Checking first keeps a game from being inserted twice when its tile is
                    // tapped again.
                    if (mGameDao.query(gameModel.getGameid())==null){
                        mGameDao.insert(gameModel);
                    }
                    mOnItemClickListener.onItemClick(gameModel);
                }
            }
        });

        LOGUtils.LOGE("gamelog-->="+gameModel.getGameid());
        //小红点逻辑
        if (mGameDao.query(gameModel.getGameid()) !=null){
            // The dot is re-evaluated on every bind, so a recycled holder never keeps the previous
            // game's dot state.
            holder.tvPoint.setVisibility(View.GONE);
            LOGUtils.LOGE("gamelog-->GONE="+gameModel.getName());
        } else {
            LOGUtils.LOGE("gamelog-->name="+gameModel.getName());
            holder.tvPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the visible count at 20: a list of 35 games shows 20 tiles, a list of 7 shows 7,
        // and a null list shows none.
        return list == null ? 0 : list.size()>20?20:list.size();
    }

    public void setList(List<MiniSiteModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    class ViewGameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_point)
        View tvPoint;
        @BindView(R.id.game_icon_one)
        SimpleDraweeView gameIconOne;
        @BindView(R.id.tv_game_name_one)
        AutofitTextView tvGameNameOne;
        @BindView(R.id.view)
        View view;

        public ViewGameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void addList(List<MiniSiteModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public MiniSiteModel getItem(int position) {
        return list.get(position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    public interface OnItemClickListener {
        public void onItemClick(MiniSiteModel model);
    }
}
