/*
 * Shows lens groups as a row of tabs, one image per group, and keeps one tab highlighted at full
 * opacity while the rest are dimmed to 0.4. The selected position lives in selindex, set by clicks
 * or by setsel. The highlighted view is kept in sdvTabnew so that a click can dim the old tab
 * directly. A shared flag in UtilCameraClass blocks further clicks until a 500 ms timer clears it.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.camera.UtilCameraClass;
import com.telmetia.chat.Boo_Network;
import com.telmetia.chat.Lensdata.grouplensdata;
import com.telmetia.chat.R;
import com.norsavik.customfilter.appcs;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 工    能：TabAdapter
 */
public class BottomLensTabAdapter extends RecyclerView.Adapter<BottomLensTabAdapter.ViewHolder> {
    private List<grouplensdata> list;
    /**
     * The last tab view given full opacity; a click dims it before highlighting the new one.
     */
    SimpleDraweeView sdvTabnew = null;
    /**
     * One fifth of the screen width, so five tabs span the screen; for example, a 1080 pixel wide
     * screen gives 216 pixel tabs.
     */
    private float ItemWidth = 0;
    private int selindex = 0;
    public BottomLensTabAdapter() {
        ItemWidth = appcs.screenWdith / 5f;
        list = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_lens_tab, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.sdvTab.setAlpha(0.4f);
                    // The height is 48 times the display density, e.g. 144 pixels at density 3.
                    ConstraintLayout.LayoutParams laypam = new ConstraintLayout.LayoutParams((int) ItemWidth,(int)(48 * appcs.density));
                    holder.itemView.setLayoutParams(laypam);
        // Group "2" always shows a fixed drawable and is highlighted only when selindex is 0 and
        // no click is pending, whatever its position.
        if (getItem(position).group.groupid.equals("2") ){
            holder.sdvTab.setImageResource(R.drawable.lens_feature_pressed);
            if (UtilCameraClass.mIsSelButton == false &&   selindex == 0)  {
                sdvTabnew = holder.sdvTab;
                holder.sdvTab.setAlpha(1.0f);
            } else {
                holder.sdvTab.setAlpha(0.4f);
            }
        } else {
            // Other groups are highlighted by position and load their icon from the network icon
            // base URL.
            if (selindex == position)  {
                sdvTabnew = holder.sdvTab;
                holder.sdvTab.setAlpha(1.0f);
            } else {
                holder.sdvTab.setAlpha(0.4f);
            }
            holder.sdvTab.setImageURI(Boo_Network.getInstance().getIcon_url_test() + getItem(position).group.icon);
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the shared flag is set, every click on any tab is dropped until the timer
                // clears it.
                if (UtilCameraClass.mIsSelButton == false) {
                    // The position is read back from the view tag set during binding.
                    selindex = (int) v.getTag();
                    UtilCameraClass.mIsSelButton = true;
                    if (null != mOnItemClickListener) {
                        // The highlight moves only when a listener is set, though selindex and the
                        // flag change either way.
                        if (sdvTabnew != null){
                            sdvTabnew.setAlpha(0.4f);
                        }
                        sdvTabnew = (SimpleDraweeView) v.findViewById(R.id.sdv_tab);
                        sdvTabnew.setAlpha(1.0f);
                        mOnItemClickListener.onItemClick(getItem(position), position);
                    }
                    // The flag is cleared 500 ms later on an io thread, whether or not the
                    // listener ran.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    UtilCameraClass.mIsSelButton = false;
                                }
                            });
                }
            }
        });
        // Position 0 becomes the highlighted view when it is selected and no click is pending.
        if (position == 0 && selindex == 0 && !UtilCameraClass.mIsSelButton) {
            sdvTabnew = holder.sdvTab;
        }
    }

    /**
     * Does not refresh the tabs, so the new index takes effect from the next bind.
     */
    public void setsel(int sel) {
        selindex = sel;
    }

    public void setList(List<grouplensdata> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private grouplensdata getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_tab)
        SimpleDraweeView sdvTab;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(grouplensdata bean, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
