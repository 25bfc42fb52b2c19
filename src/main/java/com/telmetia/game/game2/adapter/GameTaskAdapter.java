/*
 * Lists rank entries from a relation score model, each in a holder that inflates the task row
 * layout and binds an icon view and a count text view.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.game.model.RelationScoreModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameTaskAdapter extends RecyclerArrayAdapter<RelationScoreModel.DataBean.RankBean> {
    public GameTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position gets the same holder type; viewType is not consulted.
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<RelationScoreModel.DataBean.RankBean> {
        @BindView(R.id.game_task_icon)
        SimpleDraweeView gameTaskIcon;
        @BindView(R.id.tv_finish_size)
        TextView tvFinishSize;

        public ViewHolder(ViewGroup view) {
            super(view, R.layout.game_task_item_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(RelationScoreModel.DataBean.RankBean data) {
            super.setData(data);
        }
    }
}
