/*
 * Shows a FuncModel row holding six fixed buttons: location, mention, tag, time, weather and quiz.
 * onCreateViewHolder inflates item_sticker_tab_03, and ViewHolder binds each FuncView by id.
 * onBindViewHolder attaches one click listener per button. Each listener forwards the clicked
 * FuncView itself to the OnItemClickListener, so the callback carries a view rather than an item
 * or a position.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.sticker.model.FuncModel;
import com.telmetia.camera.sticker.widget.FuncView;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;

import me.drakeet.multitype.ItemViewBinder;

public class StickerTabItemViewBinder03 extends ItemViewBinder<FuncModel, StickerTabItemViewBinder03.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_03, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull FuncModel item) {
        holder.fvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, and the call is skipped when EmptyUtil
                // reports it empty. The same check guards all six buttons below.
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    // The holder's field is passed, which is the same view the click arrived on.
                    mOnItemClickListener.onItemClick(holder.fvLocation);
                }
            }
        });

        holder.fvMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(holder.fvMention);
                }
            }
        });

        holder.fvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(holder.fvTag);
                }
            }
        });

        holder.fvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(holder.fvTime);
                }
            }
        });

        holder.fvWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(holder.fvWeather);
                }
            }
        });

        holder.fvQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(holder.fvQuiz);
                }
            }
        });
    }

    /**
     * One listener is shared by every row this binder creates. It may be set before or after
     * binding.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row's six buttons. Unlike binders 02 and 04, it takes no size and keeps the
     * layout's dimensions.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fv_location)
        FuncView fvLocation;
        @BindView(R.id.fv_mention)
        FuncView fvMention;
        @BindView(R.id.fv_tag)
        FuncView fvTag;
        @BindView(R.id.fv_time)
        FuncView fvTime;
        @BindView(R.id.fv_weather)
        FuncView fvWeather;
        @BindView(R.id.fv_quiz)
        FuncView fvQuiz;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        /**
         * The argument is the clicked FuncView, and each of the six buttons yields a different
         * view instance.
         */
        void onItemClick(View v);
    }
}
