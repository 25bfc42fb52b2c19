/*
 * Feeds an AdapterView with stickers, wrapping each ChatSticker in a StickerViewModel whose
 * isPress flag decides whether a cell shows the selection background. getView recycles cells
 * through a ViewHolder stored in the view tag and sizes each cell from itemWidth on every call.
 * Callers set the flag through getItemModel and clear all flags with reset. Neither method
 * notifies observers, so callers must refresh the adapter themselves.
 */
package com.telmetia.easechat.sticker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.room.util.Utils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class StickerGridViewAdapter extends BaseAdapter {

    private String TAG = StickerGridViewAdapter.class.getSimpleName();

    private Context context;
    private List<StickerViewModel> datas;

    private int itemWidth;

    public StickerGridViewAdapter(Context context, List<ChatSticker> datas, int itemWidth) {
        this.context = context;

        // The caller's list is copied into fresh wrappers, so later changes to that list do not
        // reach the adapter, and every wrapper starts unselected.
        this.datas = new ArrayList<>();
        for(ChatSticker chatSticker : datas){
            StickerViewModel stickerViewModel = new StickerViewModel();
            stickerViewModel.chatSticker = chatSticker;
            stickerViewModel.isPress = false;
            this.datas.add(stickerViewModel);
        }
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ChatSticker getItem(int position) {
        return datas.get(position).chatSticker;
    }

    public StickerViewModel getItemModel(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            // Only new views are inflated and bound; a recycled view already carries its holder in
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_sticker, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatSticker item = datas.get(position).chatSticker;

        // The icon is a square of itemWidth less 8dp and 19dp, the background a square of
        // itemWidth less 19dp, and the cell itemWidth wide by that smaller height; with itemWidth
        // 300 and dp2px giving 24 and 57, the icon is 219, the background 243, and the cell 300 by
        // 243.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth - Utils.dp2px(context, 8) - Utils.dp2px(context, 19), itemWidth - Utils.dp2px(context, 8) - Utils.dp2px(context, 19));
        Logger.d(TAG + "itemWidth= " + itemWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.iv_emotion.setLayoutParams(layoutParams);

        holder.emotion_view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth - Utils.dp2px(context, 19)));
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(itemWidth - Utils.dp2px(context, 19), itemWidth - Utils.dp2px(context, 19));
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.emotion_bg.setLayoutParams(layoutParams1);

        Glide.with(context).load(item.getSticker_thumb_local_url()).into(holder.iv_emotion);

        holder.tv_sticker_name.setText(item.getSticker_name());
        // Both branches set a background because a recycled cell keeps whatever background its
        // previous position left.
        if(datas.get(position).isPress){
            holder.emotion_bg.setBackgroundResource(R.drawable.radiu_sticker_bg);
        } else{
            holder.emotion_bg.setBackgroundResource(R.color.transparent);
        }

        return convertView;
    }

    public void reset(){
        for (int i = 0; i < datas.size(); i++){
            datas.get(i).isPress = false;
        }
    }

    class ViewHolder {
        @BindView(R.id.emotion_view)
        RelativeLayout emotion_view;

        @BindView(R.id.emotion_bg)
        RelativeLayout emotion_bg;
        @BindView(R.id.iv_emotion)
        ImageView iv_emotion;

        @BindView(R.id.tv_sticker_name)
        TextView tv_sticker_name;


        public ViewHolder(View view) {
            // Fills the four annotated fields through the matching binding class, so the field
            // names must match the assignments made there.
            ButterKnife.bind(this, view);
        }
    }
}
