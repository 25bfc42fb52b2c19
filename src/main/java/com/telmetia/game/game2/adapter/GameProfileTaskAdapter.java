/*
 * Shows a profile's tasks as icons with progress counts, and reports any icon tap through
 * CallBack.onBack without passing which task was tapped. A task with order 15 or more and a title
 * containing one of five keywords is tiered: its nested TaskModel list decides which sub-task's
 * icon and count are shown. Other tasks show one index-0 icon with a present/total count, or a
 * finish mark once collected. Icons come from GameTaskIconUtil as numeric resource ids wrapped in
 * res: URIs, which the SimpleDraweeView loads.
 */
package com.telmetia.game.game2.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.model.TaskModel;
import com.telmetia.game.utils.GameTaskIconUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GameProfileTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty so getItemCount works before setList; setList swaps in the caller's list
     * reference itself and redraws everything.
     */
    private List<GameTaskModel.DataBean> models = new ArrayList<>();
    private CallBack callBack;


    public GameProfileTaskAdapter(CallBack callBack) {

        this.callBack = callBack;
    }


    public void setList(List<GameTaskModel.DataBean> models) {
        this.models = models;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_task_item_layout, parent, false);
        return new ViewGameHolder(view);
    }


    @Override
    public int getItemCount() {
        // Also guards against setList(null), which yields zero rows.
        return models == null ? 0 : models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final GameTaskModel.DataBean data = models.get(position);
        ViewGameHolder holder = (ViewGameHolder) viewHolder;
        holder.gameTaskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onBack();
            }
        });

        // Tiered handling applies only from order 15 upward; lower orders take the simple branch
        // at the end.
        if (data.getOrder() >= 15) {
            if (data.getTitle().contains("friends")
                    || data.getTitle().contains("game")
                    || data.getTitle().contains("battle_win")
                    || data.getTitle().contains("challenge_win")
                    || data.getTitle().contains("customlize")) {
                holder.tvFinishSize.setVisibility(View.VISIBLE);
                // When the task is marked as got, its nested list is scanned; otherwise the task's
                // own counts and the index-0 icon are shown.
                if (data.isIs_got()) {
                    // show the first sub-task not yet collected, or the last one when all are done
                    for (int i = 0; i < data.getData().size(); i++) {
                        // Sub-task icons are numbered from 1, while the other paths use 0; the
                        // third sub-task (i = 2) asks for getGameTaskIcon(position, 3).
                        if (!((TaskModel) data.getData().get(i)).isIs_got()) {
                            holder.gameTaskIcon.setImageURI(new Uri.Builder()
                                    .scheme("res")
                                    .path(String.valueOf(GameTaskIconUtil.getGameTaskIcon(position, i + 1)))
                                    .build());
                            holder.ivFinishIcon.setVisibility(View.GONE);
                            // Counts are clamped: present 12 with total 10 shows "10/10", while
                            // present 4 shows "4/10".
                            if (((TaskModel) data.getData().get(i)).getPresent() > ((TaskModel) data.getData().get(i)).getTotal()) {
                                holder.tvFinishSize.setText(((TaskModel) data.getData().get(i)).getTotal() + "/" + ((TaskModel) data.getData().get(i)).getTotal());
                            } else {
                                holder.tvFinishSize.setText(((TaskModel) data.getData().get(i)).getPresent() + "/" + ((TaskModel) data.getData().get(i)).getTotal());
                            }
                            // Returning stops the scan at the first uncollected sub-task, so later
                            // sub-tasks never overwrite its icon or count.
                            return;
                        } else {
                            // For collected sub-tasks, the views are overwritten on every pass, so
                            // after a full scan the last sub-task's icon and count remain, with
                            // the finish mark shown and the count hidden. With three collected
                            // sub-tasks, the loop ends on i = 2 and shows icon 3.
                            if(i==data.getData().size()-1){
                                holder.ivFinishIcon.setVisibility(View.VISIBLE);
                                holder.tvFinishSize.setVisibility(View.INVISIBLE);
                            }else{
                                holder.ivFinishIcon.setVisibility(View.INVISIBLE);
                                holder.tvFinishSize.setVisibility(View.VISIBLE);

                            }
                            holder.gameTaskIcon.setImageURI(new Uri.Builder()
                                    .scheme("res")
                                    .path(String.valueOf(GameTaskIconUtil.getGameTaskIcon(position, i + 1)))
                                    .build());
                            if (((TaskModel) data.getData().get(i)).getPresent() > ((TaskModel) data.getData().get(i)).getTotal()) {
                                holder.tvFinishSize.setText(((TaskModel) data.getData().get(i)).getTotal() + "/" + ((TaskModel) data.getData().get(i)).getTotal());
                            } else {
                                holder.tvFinishSize.setText(((TaskModel) data.getData().get(i)).getPresent() + "/" + ((TaskModel) data.getData().get(i)).getTotal());
                            }
                        }
                    }

                } else {
                    // Hides any finish mark left by an earlier bind; tvFinishSize was already made
                    // visible above.
                    holder.ivFinishIcon.setVisibility(View.GONE);
                    holder.gameTaskIcon.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(GameTaskIconUtil.getGameTaskIcon(position, 0)))
                            .build());
                    if (data.getPresent() > data.getTotal()) {
                        holder.tvFinishSize.setText(data.getTotal() + "/" + data.getTotal());
                    } else {
                        holder.tvFinishSize.setText(data.getPresent() + "/" + data.getTotal());
                    }
                }
            }
        } else {
            // Orders below 15 always use icon index 0 and show either the count or the finish
            // mark, never both.
            holder.gameTaskIcon.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(GameTaskIconUtil.getGameTaskIcon(position, 0)))
                    .build());

            if (!data.isIs_got()) {
                holder.ivFinishIcon.setVisibility(View.GONE);
                holder.tvFinishSize.setVisibility(View.VISIBLE);
            } else {
                holder.ivFinishIcon.setVisibility(View.VISIBLE);
                holder.tvFinishSize.setVisibility(View.GONE);
            }
            if (data.getPresent() > data.getTotal()) {
                holder.tvFinishSize.setText(data.getTotal() + "/" + data.getTotal());
            } else {
                holder.tvFinishSize.setText(data.getPresent() + "/" + data.getTotal());
            }

            if (data.getOrder() == 1) {
                if (data.isIs_got()) {
                    // Order 1 counts one extra once collected. The int addition happens before the
                    // string concatenation, so present 2 with total 3 shows "3/3" rather than
                    // "21/3", replacing the clamped text set above.
                    holder.tvFinishSize.setText(data.getPresent() + 1 + "/" + data.getTotal());
                }

            }
        }
    }


    /**
     * Holder whose three views are bound by id from game_task_item_layout in its constructor.
     */
    class ViewGameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_task_icon)
        SimpleDraweeView gameTaskIcon;
        @BindView(R.id.tv_finish_size)
        TextView tvFinishSize;
        @BindView(R.id.iv_finish_icon)
        ImageView ivFinishIcon;

        public ViewGameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface CallBack {
        void onBack();
    }
}
