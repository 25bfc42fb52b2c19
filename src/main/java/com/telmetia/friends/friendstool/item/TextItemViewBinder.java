/*
 * Renders a header row holding one title string, styled by the page number the binder was built
 * with. TextHolder finds the title view directly with findViewById rather than through
 * ButterKnife. Each bind sets the color, the bold flag and the text, then logs the holder's
 * position and the adapter.
 */
package com.telmetia.friends.friendstool.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.annotations.NonNull;

import me.drakeet.multitype.ItemViewBinder;

public class TextItemViewBinder extends ItemViewBinder<TextItem, TextItemViewBinder.TextHolder> {

    /**
     * Fixed per binder instance. Values 0, 1 and 3 select the bold styles in onBindViewHolder, and
     * any other value gets the plain style.
     */
    private int page;

    public TextItemViewBinder(int page){
        this.page = page;
    }

    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_mobile_item_text, parent, false);
        return new TextHolder(root);
    }

    @Override protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull TextItem textItem) {
        // title color and weight depend on the page this list belongs to
        if(page == 3 || page == 1){
            holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.m29CE85));
            TextPaint tp = holder.title.getPaint();
            // setFakeBoldText changes the TextView's own paint, so the flag stays on the view
            // until another bind changes it.
            tp.setFakeBoldText(true);
        }else if( page == 0){
            holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.m33AEFF));
            TextPaint tp = holder.title.getPaint();
            tp.setFakeBoldText(true);
        }else{
            holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.m29CE85));
            // Clearing the flag here keeps this style from inheriting bold left on the paint
            // earlier.
            holder.title.getPaint().setFakeBoldText(false);
        }
        holder.title.setText(textItem.title);

        // Logs on every bind, including each time a recycled holder is rebound.
        LOGUtils.LOGE("position: "+getPosition(holder));

        LOGUtils.LOGE("adapter: "+getAdapter());

    }

    static class TextHolder extends RecyclerView.ViewHolder {

        @NonNull private final TextView title;

        TextHolder(@NonNull View itemView) {
            super(itemView);

            // The layout must contain a TextView with id friends_title, or the cast fails.
            title = (TextView) itemView.findViewById(R.id.friends_title);
        }
    }
}
