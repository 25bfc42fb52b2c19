/*
 * Renders TextAdminItem headers as a grey text row. onBindViewHolder sets the given title and the
 * colour, then replaces the text with a string resource when role is 1 or 2.
 */
package com.telmetia.easechat.group.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.chat.R;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

public class TextAdminItemViewBinder extends ItemViewBinder<TextAdminItem, TextAdminItemViewBinder.TextHolder> {

    static class TextHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView title;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so each bind reuses the field; the sendto_layout_item_text
            // layout must contain friends_title.
            title = (TextView) itemView.findViewById(R.id.friends_title);
        }
    }

    @Override
    @NonNull
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.sendto_layout_item_text, parent, false);
        return new TextHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull TextAdminItem textItem) {
        holder.title.setText(textItem.title);
        holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.m929292));
        // Role 1 gets the s_group_owner string and role 2 gets s_group_admins; any other value,
        // including 0, keeps textItem.title.
        if (textItem.role == 1) {
            holder.title.setText(holder.itemView.getResources().getString(R.string.s_group_owner));
        } else if (textItem.role == 2) {
            holder.title.setText(holder.itemView.getResources().getString(R.string.s_group_admins));
        }
    }
}
