/*
 * Grid adapter that draws one avatar per list entry and picks a fixed drawable by position 0 to 4.
 * The entry whose isIconMax is 1 is scaled up and held; every other cell is reset to normal size.
 * The activity passes the same list it mutates, and setData then triggers a redraw.
 */
package com.telmetia.my.boofamily.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.my.boofamily.bean.BoofamilyIconBean;

import java.util.List;

public class BoofamilySimpleAdapter extends BaseAdapter {
    private Activity mContext;

    private List<BoofamilyIconBean> booList = null;

    private LayoutInflater inflater;

    public BoofamilySimpleAdapter(Activity context, List<BoofamilyIconBean> booList) {
        mContext = context;
        this.booList = booList;
        inflater = LayoutInflater.from(mContext);
        LOGUtils.LOGE("booList==" + booList.size());

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which makes the grid call
     * getView again and replay the scale animations.
     */
    public void setData(List<BoofamilyIconBean> locationList) {
        this.booList = locationList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return booList.size();
    }

    @Override
    public Object getItem(int itemId) {
        return booList.size();
    }

    @Override
    public long getItemId(int position) {
        return booList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_boofamily_avater, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (AvatarImageView) view.findViewById(R.id.group_avater);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The drawable depends only on position, in the same order as the activity's fragment
        // list. A recycled view at position 5 or above keeps its previous image.
        if (i == 0) {
            viewHolder.image.setImageResource(R.drawable.boofamily_bobo);
        } else if (i == 1) {
            viewHolder.image.setImageResource(R.drawable.boofamily_max);
        } else if (i == 2) {
            viewHolder.image.setImageResource(R.drawable.boofamily_bella);
        } else if (i == 3) {
            viewHolder.image.setImageResource(R.drawable.boofamily_merry);
        } else if (i == 4) {
            viewHolder.image.setImageResource(R.drawable.boofamily_charil);
        }

        // Enlarged cells grow from 1.0 to 1.4 times their size around their centre over 500 ms,
        // and setFillAfter keeps them large. Other cells run a 20 ms 1.0-to-1.0 animation, which
        // replaces any earlier enlargement and returns them to normal size.
        if (booList.get(i).getIsIconMax() == 1) {
            // 1.0f 不放大 1.1f 放大1.1倍
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 整个动画的执行时长
            animation.setDuration(500);
            //设置保持动画最后的状态
            animation.setFillAfter(true);
            viewHolder.image.startAnimation(animation);
        } else {
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 整个动画的执行时长
            animation.setDuration(20);
            //设置保持动画最后的状态
            animation.setFillAfter(true);
            viewHolder.image.startAnimation(animation);
        }
        return view;
    }

    /**
     * Caches the avatar view found in a recycled cell, so findViewById runs only when a cell is
     * first inflated.
     */
    class ViewHolder {
        private AvatarImageView image;
    }
}
