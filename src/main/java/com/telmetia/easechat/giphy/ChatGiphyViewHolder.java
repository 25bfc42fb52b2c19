/*
 * Binds one GIF item: it sizes the ImageView to 80dp high, keeps the image's aspect ratio for the
 * width, and loads the URL with Glide.
 */
package com.telmetia.easechat.giphy;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;

public class ChatGiphyViewHolder extends BaseViewHolder<GiphyModel> {
    /**
     * Prefix for the debug log lines in setData.
     */
    private String TAG = ChatGiphyViewHolder.class.getSimpleName();
    /**
     * Filled in by ButterKnife.bind in the constructor, so iv is set before any setData call.
     */
    @BindView(R.id.iv)
    ImageView iv;
    public ChatGiphyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_giphy);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(GiphyModel data) {
        // Logs the URL and the raw size, which come from the GiphyModel fields.
        Logger.d(TAG+" URL= "+data.url+" =w= "+data.width+" =h= "+data.height);
        // scale so the image is shown 80dp high
        float scale = getDensity()*80.0F/data.height;
        Logger.d(TAG+" scale= "+scale);
        // Continuing the example, a width of 250 gives a view of 300 by 240 pixels. Both values
        // are cast to int, which truncates them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (data.width*scale),(int) (getDensity()*80.0F));
        iv.setLayoutParams(params);
        // Glide loads into the view after its size is set, so the image is fitted to those bounds.
        Glide.with(getContext()).load(data.url).into(iv);
    }

    private float getDensity(){
        return getContext().getResources().getDisplayMetrics().density;
    }
}
