/*
 * Draws TextItem rows for a MultiType adapter. onCreateViewHolder inflates the header layout and
 * caches its TextView in a TextHolder. onBindViewHolder writes the title and then styles it by
 * isLetter. Section titles and index letters share one layout and one holder type, so the style
 * must be reapplied on every bind.
 */
package com.telmetia.camera.sendto.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.chat.R;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the header rows: section titles in bold green, index letters in plain grey.
 */
public class TextItemViewBinder extends ItemViewBinder<TextItem, TextItemViewBinder.TextHolder> {

    @Override
    @NonNull
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView; attaching it here as well
        // would add it twice.
        View root = inflater.inflate(R.layout.sendto_layout_item_text, parent, false);
        return new TextHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull TextItem textItem) {
        holder.title.setText(textItem.title);
        // Both branches set colour and boldness because a recycled holder keeps the last style
        // bound to it. If a branch skipped one, a letter could show up bold and green.
        if (textItem.isLetter) {
            holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.m929292));
            holder.title.getPaint().setFakeBoldText(false);
        } else {
            holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.m29CE85));
            holder.title.getPaint().setFakeBoldText(true);
        }
    }

    static class TextHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView title;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            // Looking the TextView up once per holder spares a findViewById call on every bind.
            title = (TextView) itemView.findViewById(R.id.friends_title);
        }
    }
}
