/*
 * Renders the Empty placeholder row in a MultiType list, with a message that depends on whose
 * profile it is. It compares the item's booId with the registered booId from PreferenceManager. A
 * match shows two lines inviting the user to add posts, and anything else shows a no-posts-yet
 * line.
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
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.main.model.Empty;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyViewBinder extends ItemViewBinder<Empty, EmptyViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_personal_empty, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Empty empty) {
        // equals is called on the item's booId, so a null booId on the item throws. A null
        // registered id simply counts as a different user.
        if(empty.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
            String message = holder.itemView.getResources().getString(R.string.s_add_posts_days);
            String message1 = holder.itemView.getResources().getString(R.string.s_add_post_days_now);
            // The two strings are joined with a newline so they show as two lines in one text
            // view.
            holder.textView.setText(message + "\n" + message1);
        }
        else {
            String message = holder.itemView.getContext().getResources().getString(R.string.s_no_posts_yet);
            holder.textView.setText(message);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_text)
        AppCompatTextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
