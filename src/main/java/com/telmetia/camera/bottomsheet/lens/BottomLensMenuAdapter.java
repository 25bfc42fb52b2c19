/*
 * Shows lens entries in a RecyclerView, one icon per entry with overlays for the loading,
 * download, error, new and selected states. Each bind reads the state flags of the lens at that
 * position, sets overlay visibility and icon alpha, and then asks Fresco to load the icon. When
 * the image arrives, the callback updates the same lens and holder again. Clicks and selected rows
 * are reported to a single OnItemClickListener, and the list is replaced as a whole through
 * setList or setList1.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.bottomsheet.lens.lensview.LensLoadingControl;
import com.telmetia.chat.Boo_Network;
import com.telmetia.chat.Lensdata.lens;
import com.telmetia.chat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工    能：菜单Adapter
 */
public class BottomLensMenuAdapter extends RecyclerView.Adapter<BottomLensMenuAdapter.ViewHolder> {
    /**
     * The adapter's own list: setList and setList1 copy the caller's items into it, but the lens
     * objects are shared, and the image callback writes isloadicon back into them.
     */
    private List<lens> list = new ArrayList<>();
    boolean isrdddd = false;
    private boolean issel = true;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_lens_menu, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An entry with an empty lenid is shown as the close entry, with a fixed close icon at
        // full opacity and only the selection mark possibly visible.
        if (getItem(position).lenid.length() == 0) {
            holder.sdvMenu.setActualImageResource(R.drawable.lens_close);
            holder.sdvdownload.setVisibility(View.GONE);
            holder.sdverror.setVisibility(View.INVISIBLE);
            holder.sdvloading.setVisibility(View.GONE);
            holder.sdvnew.setVisibility(View.GONE);

            if (getItem(position).issel > -1) {
                holder.sdvsel.setVisibility(View.VISIBLE);
            } else {
                holder.sdvsel.setVisibility(View.INVISIBLE);
            }
            holder.sdvMenu.setAlpha(1.0f);
        } else {
            holder.sdvdownload.setVisibility(View.GONE);
            holder.sdverror.setVisibility(View.INVISIBLE);
            holder.sdvloading.setVisibility(View.GONE);
            holder.sdvMenu.setAlpha(1.0f);
            if (list.get(position).isloadicon == true ) {
                if (list.get(position).isloadunity == false){
                    holder.sdvloading.setVisibility(View.GONE);
                } else {
                    holder.sdvloading.setVisibility(View.VISIBLE);
                    holder.sdverror.setVisibility(View.INVISIBLE);
                    holder.sdvMenu.setAlpha(0.4f);
                }
            } else {
                holder.sdvloading.setVisibility(View.VISIBLE);
                holder.sdverror.setVisibility(View.INVISIBLE);
                holder.sdvMenu.setAlpha(0.4f);
            }


            // isdownload 2 shows the error mark, 0 shows the download badge, and any other value
            // hides both and dims the icon.
            if (getItem(position).isdownload == 2) {
                holder.sdverror.setVisibility(View.VISIBLE);
                holder.sdvMenu.setAlpha(0.4f);
                holder.sdvdownload.setVisibility(View.GONE);
            } else {
                Log.e("onBindViewHolder", "onBindViewHolder postion:" + position + " isdownload:" + getItem(position).isdownload);
                if (getItem(position).isdownload == 0) {
                    holder.sdvdownload.setVisibility(View.VISIBLE);
                    holder.sdverror.setVisibility(View.INVISIBLE);
                } else {
                    holder.sdvdownload.setVisibility(View.GONE);
                    holder.sdverror.setVisibility(View.INVISIBLE);
                    holder.sdvMenu.setAlpha(0.4f);
                }
            }

            // When isload is set, the loading overlay is forced on and the download badge hidden;
            // when it is clear, loading is hidden whatever the icon checks above decided.
            if (getItem(position).isload == true) {
                holder.sdvloading.setVisibility(View.VISIBLE);
                holder.sdverror.setVisibility(View.INVISIBLE);
                holder.sdvMenu.setAlpha(0.4f);
                holder.sdvdownload.setVisibility(View.GONE);
            } else {
                holder.sdvloading.setVisibility(View.GONE);
            }


            if (getItem(position).isnew == 1) {
                holder.sdvnew.setVisibility(View.VISIBLE);
            } else {
                holder.sdvnew.setVisibility(View.GONE);
            }

            if (getItem(position).issel > -1) {
                holder.sdvsel.setVisibility(View.VISIBLE);
                // A selected entry whose issel is exactly 0 keeps the loading overlay on.
                if  (getItem(position).issel == 0){
                    holder.sdvloading.setVisibility(View.VISIBLE);
                }
            } else {
                holder.sdvsel.setVisibility(View.INVISIBLE);
            }
            // Runs after Fresco sets the final image, possibly well after binding, so it first
            // checks that the list still reaches this position before marking the icon loaded. It
            // then hides loading only for an idle, unselected entry, and dims the icon again if
            // unity loading or lens loading is still flagged.
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim){
                    if (list.size() > position) {
                        getItem(position).isloadicon = true;
                        if  (getItem(position).isload == false) {
                            if (getItem(position).issel == -1) {
                                holder.sdvloading.setVisibility(View.GONE);
                            }
                        }
                        holder.sdvMenu.setAlpha(1.0f);
                        if ( list.get(position).isloadunity == true || list.get(position).isload == true) {
                            holder.sdvloading.setVisibility(View.VISIBLE);
                            holder.sdverror.setVisibility(View.INVISIBLE);
                            holder.sdvMenu.setAlpha(0.4f);
                        }
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };

            Log.e("getItem", "getItemdfsdfds:" + getItem(position).lenid + " UtilCameraClass:" + UtilCameraClass.testlensid );
            Uri uri = null;
            // The test lens id selects a local file icon, since that icon field holds an absolute
            // path; other entries append their icon path to the network icon base URL.
            if (getItem(position).lenid.trim().equals(UtilCameraClass.testlensid) ) {
                 uri = Uri.parse("file://"+getItem(position).icon);
            } else {
                uri = Uri.parse(Boo_Network.getInstance().getIcon_url_test() + getItem(position).icon);
            }
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener).setUri(uri).build();
            holder.sdvMenu.setController(controller);
        }

        // The click reports the item and position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("onclick", "setOnItemClickListener onclick");
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(getItem(position), position, v);
                }
            }
        });
        // Each bind of a selected entry hands its selection mark view to the listener, so selView
        // runs on every rebind, not once per selection.
        if (getItem(position).issel > -1 && mOnItemClickListener != null){
            mOnItemClickListener.selView(holder.sdvsel,position);
            issel = false;
        }

    }

    /**
     * Replaces the contents and redraws all rows.
     */
    public void setList(List<lens> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must notify it
     * before the next layout, or the shown rows and the count can disagree.
     */
    public void setList1(List<lens> list) {
        this.list.clear();
        this.list.addAll(list);
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    private lens getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind through the matching
     * ViewHolder_ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_menu)
        SimpleDraweeView sdvMenu;
        @BindView(R.id.sdv_loading)
        LensLoadingControl sdvloading;
        @BindView(R.id.sdv_error)
        SimpleDraweeView sdverror;
        @BindView(R.id.sdv_new)
        ImageView sdvnew;
        @BindView(R.id.sdv_download)
        ImageView sdvdownload;
        @BindView(R.id.sdv_sel)
        ImageView sdvsel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A single listener; while it is null, clicks and selections are not reported.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * onItemClick reports a tapped row, and selView receives the selection mark of a selected
         * row while that row is being bound.
         */
        void onItemClick(lens bean, int postion, View viewnew);
        void selView(ImageView viewid,int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Resets the issel flag to true; binding a selected row sets it back to false.
     */
    public void setInitView() {
        issel = true;
    }



}
