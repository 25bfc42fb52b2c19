/*
 * Renders a CurrentYear entry in a MultiType RecyclerView list as one row showing the year and a
 * post count. onCreateViewHolder inflates the row, and the ViewHolder binds its two text views
 * through ButterKnife. A full bind fills both texts, while a bind that carries payloads refreshes
 * only the count.
 */
package com.telmetia.discover.days.personal;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.days.model.CurrentYear;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class CurrentYearViewBinder extends ItemViewBinder<CurrentYear, CurrentYearViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // Passing false leaves it to the RecyclerView to attach the row, since it places item
        // views itself.
        View root = inflater.inflate(R.layout.item_days_current_year, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CurrentYear currentYear) {
        holder.currentYear.setText(currentYear.getYear());
        // The count is narrowed to int before the text is chosen.
        int count =(int) currentYear.getCount();
        // Counts below 2, including 0, use the singular resource. A count of 5 formats s_var_posts
        // with "5".
        if (count < 2) {
            holder.totalBoos.setText(holder.itemView.getContext().getResources().getString(R.string.s_var_1_post));
        }
        else {
            holder.totalBoos.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.s_var_posts), String.valueOf(count)));
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull CurrentYear currentYear,
                                    @NonNull List<Object> payloads) {
        // With no payloads the full bind runs. With any payload, whatever it holds, only the count
        // text is rewritten and the year text stays as last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, currentYear);
        } else {
            int count =(int) currentYear.getCount();
            if (count < 2) {
                holder.totalBoos.setText(holder.itemView.getContext().getResources().getString(R.string.s_var_1_post));
            }
            else {
                holder.totalBoos.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.s_var_posts), String.valueOf(count)));
            }
        }
    }

    /**
     * The fields are package-private so the generated binding can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.current_year)
        AppCompatTextView currentYear;
        @BindView(R.id.total_boos)
        AppCompatTextView totalBoos;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
