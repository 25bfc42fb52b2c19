/*
 * Renders the placeholder row shown when the days list has nothing to display. The Empty item
 * carries no data that this binder reads: every bind sets the row's text to the same string
 * resource. The layout is inflated once per holder, and the bound text view comes from the toro
 * library's id.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.days.main.model.Empty;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyViewBinder extends ItemViewBinder<Empty, EmptyViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_days_empty, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Empty empty) {
        // The string is read from resources on each bind, so it follows the current locale.
        String title = holder.itemView.getResources().getString(R.string.s_days_info);
        holder.appCompatTextView.setText(title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The id comes from im.ene.toro.R, the same one the generated binding looks up, so the
         * item_days_empty layout must contain a view with that id.
         */
        @BindView(im.ene.toro.R.id.text)
        AppCompatTextView appCompatTextView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
