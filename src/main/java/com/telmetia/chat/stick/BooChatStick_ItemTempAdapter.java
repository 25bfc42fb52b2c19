/*
 * Adapter for a grid of stickers whose files are on local disk. getView reuses rows through a
 * ViewHolder, adds a fixed-size SimpleDraweeView to each new row, and asks AnimatedPlay to play
 * the sticker's local file without decoding. All cells share one click listener. It reads the
 * position stored as the image's tag and reports the item and the cell's screen position to the
 * listener set with addChangeListener.
 */
package com.telmetia.chat.stick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telmetia.chat.R;
import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;
import com.telmetia.chat.stick.data.BooStickDataBase;
import com.norsavik.customfilter.appcs;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Grid of the recently used stickers. Their files are already on disk: a pack sticker plays its
 * small webp from the stick folder, a Giphy sticker its gif from the Giphy folder. A tap reports
 * the sticker with the cell's place on screen.
 */
public class BooChatStick_ItemTempAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private ArrayList<BooChat_Stick_Detailed> arrayStick_Detailed;
    private final Context mContext;
    private IBooChatStick_ItemOtherAdapterListener mListener = null;

    public BooChatStick_ItemTempAdapter(ArrayList<BooChat_Stick_Detailed> arrayStick_Detailed, Context mContext) {
        this.arrayStick_Detailed = arrayStick_Detailed;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return arrayStick_Detailed.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayStick_Detailed.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row gets its drawee view, sized 70.4 dp square through appcs.density; at a
        // density of 3.0 the cast turns 211.2 into 211 px.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.boochat_stick_store_otheritem, null);
            holder = new ViewHolder();
            holder.boo_stick_store_imgframlay = (FrameLayout) convertView.findViewById(R.id.boo_stick_store_imgframlay);
            holder.boo_stick_store_img = new SimpleDraweeView(mContext);
            holder.boo_stick_store_imgframlay.addView(holder.boo_stick_store_img);
            FrameLayout.LayoutParams framepar = new FrameLayout.LayoutParams((int) (70.4F * appcs.density), (int) (70.4F * appcs.density));
            holder.boo_stick_store_img.setLayoutParams(framepar);
            holder.boo_stick_store_pro = (ProgressBar) convertView.findViewById(R.id.boo_stick_store_pro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The progress bar is hidden on every bind, including reused rows.
        holder.boo_stick_store_pro.setVisibility(View.INVISIBLE);
        BooChat_Stick_Detailed detailed = arrayStick_Detailed.get(position);
        AnimatedPlay.getInstance(mContext).PlayNotDecode(holder.boo_stick_store_img, getLocalPath(detailed));
        // The position goes into the tag so the single shared click listener knows which item was
        // tapped.
        holder.boo_stick_store_img.setTag(position);
        holder.boo_stick_store_img.setOnClickListener(ViewOnClick);
        return convertView;
    }

    /**
     * A Giphy sticker is one file in the stick folder; a pack sticker is name/name_small.webp
     * under the data folder, so name "cat" gives <data folder>cat/cat_small.webp. The folder paths
     * are joined without a separator, so they must end with one.
     */
    private String getLocalPath(BooChat_Stick_Detailed detailed) {
        BooStickDataBase db = BooStickDataBase.getDBInstence(mContext);
        if (detailed.isgiphy) {
            return db.getStickPath() + detailed.name;
        }
        return db.getDataFolderPath() + detailed.name + "/" + detailed.name + "_small.webp";
    }

    private static class ViewHolder {
        SimpleDraweeView boo_stick_store_img = null;
        FrameLayout boo_stick_store_imgframlay = null;
        ProgressBar boo_stick_store_pro = null;
    }

    public interface IBooChatStick_ItemOtherAdapterListener {
        void onsel(int index, BooChat_Stick_Detailed chatFilterClass, float left, float top);
    }

    public void addChangeListener(IBooChatStick_ItemOtherAdapterListener listener) {
        this.mListener = listener;
    }

    private final View.OnClickListener ViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
            // Reads back the position set in getView.
            int index = Integer.valueOf(paramView.getTag().toString());
            // Ignores a tap whose position no longer exists, such as when the list has shrunk
            // since the cell was bound.
            if (mListener != null && index < arrayStick_Detailed.size()) {
                int[] location = new int[2];
                // Screen coordinates of the image's top-left corner in pixels, passed on as
                // floats.
                paramView.getLocationOnScreen(location);
                mListener.onsel(index, arrayStick_Detailed.get(index), location[0], location[1]);
            }
        }
    };
}
