/*
 * MultiType binder for the Empty item type. onCreateViewHolder inflates the empty row and caches
 * its text view in the holder. onBindViewHolder sets the same resource string every time and
 * ignores the Empty item's contents.
 */
package com.telmetia.discover.days.comments;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.chat.R;
import com.telmetia.discover.days.main.model.Empty;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Placeholder row of the notices list when there are no comments or likes to show.
 */
public class EmptyViewBinder extends ItemViewBinder<Empty, EmptyViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_days_comments_empty, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Empty empty) {
        // Reads the text through the item view's resources, so it follows the current locale.
        holder.textView.setText(holder.itemView.getResources().getString(R.string.s_no_notices_yet));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final AppCompatTextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            textView = itemView.findViewById(R.id.empty_text);
        }
    }
}
