/*
 * Shows one pending post upload in a multi-type list: a rounded local thumbnail, a status line
 * with progress, and a close icon that passes the item to DayOperation.onUploadDelete. Each bind
 * chooses a sending or a failed state from the item's status and from whether its two local files
 * still exist. The full bind and the payload bind share this state logic, but only the full bind
 * installs the close listener. One click timestamp per binder instance throttles close taps across
 * all the rows it draws.
 */
package com.telmetia.discover.days.story.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.chat.R;
import com.telmetia.discover.days.model.UploadPost;
import com.telmetia.discover.days.story.DaysFragment;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class UploadPostViewBinder extends ItemViewBinder<UploadPost,UploadPostViewBinder.ViewHolder>{
    private final DaysFragment.DayOperation dayOperation;
    /**
     * Epoch milliseconds of the last accepted close tap, shared by every row of this binder;
     * starting at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    public UploadPostViewBinder(DaysFragment.DayOperation dayOperation){
        this.dayOperation = dayOperation;
    }
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_days_item_upload_post, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final UploadPost uploadPost) {
        // Serializes the whole item to JSON on each bind for the debug log.
        Logger.d("==days== uploadPost onBindViewHolder2 uploadPost=" + JSON.toJSONString(uploadPost));
        // Status 0 always shows the sending text with the current progress and hides the close
        // icon, without checking any files.
        if (uploadPost.getStatus() == 0){
            holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_sending));
            holder.status.setTextColor(Color.parseColor("#4A4A4A"));
            holder.delete.setVisibility(View.GONE);
            holder.progressBar.setProgress(uploadPost.getProgress());

        } else {
            // For any other status, the row still counts as sending if both the thumbnail path and
            // the source path are set and both files exist. Otherwise it is marked failed and the
            // close icon appears so the item can be removed.
            String thumbnialURL = uploadPost.getLocaThumbnialPath();
            String localPath = uploadPost.getLocalPath();
            if (thumbnialURL != null
                    && localPath != null ) {
                File thumbianlFile = new File(uploadPost.getLocaThumbnialPath());
                File localUrlFile = new File(uploadPost.getLocalPath());
                if (thumbianlFile.exists() && localUrlFile.exists()) {
                    holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_sending));
                    holder.status.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.delete.setVisibility(View.GONE);
                    holder.progressBar.setProgress(uploadPost.getProgress());
                } else {
                    // The failed branches leave the progress bar untouched, so a recycled holder
                    // keeps whatever value it showed last.
                    holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_failed));
                    holder.status.setTextColor(Color.parseColor("#FF3D00"));
                    holder.delete.setVisibility(View.VISIBLE);
                }
            } else {
                holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_failed));
                holder.status.setTextColor(Color.parseColor("#FF3D00"));
                holder.delete.setVisibility(View.VISIBLE);
            }
        }

        // With no thumbnail path the image view is not touched, so a reused holder can still show
        // an earlier item's picture.
        if (uploadPost!= null && uploadPost.getLocaThumbnialPath() != null){
            // A new hierarchy is built on every bind. It has 15-pixel corner rounding, the same
            // rectangle drawable as both placeholder and failure image, and a 1000 ms fade-in.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(holder.itemView.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(15))
                    .setPlaceholderImage(R.drawable.days_default_rectangle_drawable)
                    .setFailureImage(R.drawable.days_default_rectangle_drawable)
                    .setFadeDuration(1000)
                    .build();
            holder.leftAvatar.setHierarchy(hierarchy);
            holder.leftAvatar.setImageURI(Uri.parse("file://" + uploadPost.getLocaThumbnialPath()));
        }
        // Each full bind sets a new listener that captures the current UploadPost. Taps within
        // 1000 ms of the last accepted close tap on any row of this binder are ignored.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    dayOperation.onUploadDelete(uploadPost);
                }
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UploadPost uploadPost, @NonNull List<Object> payloads) {
        Logger.d("==days== uploadPost onBindViewHolder3 uploadPost=" + JSON.toJSONString(uploadPost));
        // Empty payloads run the full bind, including the close listener.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,uploadPost);
        } else {
            // Non-empty payloads repeat the status and thumbnail updates but not the close
            // listener. The listener from the last full bind stays in place and still refers to
            // the item it captured then.
            if (uploadPost.getStatus() == 0){
                holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_sending));
                holder.status.setTextColor(Color.parseColor("#4A4A4A"));
                holder.delete.setVisibility(View.GONE);
                holder.progressBar.setProgress(uploadPost.getProgress());

            } else {
                String thumbnialURL = uploadPost.getLocaThumbnialPath();
                String localPath = uploadPost.getLocalPath();
                if (thumbnialURL != null
                        && localPath != null ) {
                    File thumbianlFile = new File(uploadPost.getLocaThumbnialPath());
                    File localUrlFile = new File(uploadPost.getLocalPath());
                    if (thumbianlFile.exists() && localUrlFile.exists()) {
                        holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_sending));
                        holder.status.setTextColor(Color.parseColor("#4A4A4A"));
                        holder.delete.setVisibility(View.GONE);
                        holder.progressBar.setProgress(uploadPost.getProgress());
                    } else {
                        holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_failed));
                        holder.status.setTextColor(Color.parseColor("#FF3D00"));
                        holder.delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.status.setText(holder.itemView.getContext().getString(R.string.s_common_failed));
                    holder.status.setTextColor(Color.parseColor("#FF3D00"));
                    holder.delete.setVisibility(View.VISIBLE);
                }
            }
            // Same thumbnail step as the full bind: a new hierarchy and image are set only when a
            // thumbnail path is present.
            if (uploadPost!= null && uploadPost.getLocaThumbnialPath() != null){

                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                        .newInstance(holder.itemView.getResources())
                        .setRoundingParams(RoundingParams.fromCornersRadius(15))
                        .setPlaceholderImage(R.drawable.days_default_rectangle_drawable)
                        .setFailureImage(R.drawable.days_default_rectangle_drawable)
                        .setFadeDuration(1000)
                        .build();
                holder.leftAvatar.setHierarchy(hierarchy);
                holder.leftAvatar.setImageURI(Uri.parse("file://" + uploadPost.getLocaThumbnialPath()));
            }
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.send_left_avatar)
        SimpleDraweeView leftAvatar;

        @BindView(R.id.send_status)
        AppCompatTextView status;

        @BindView(R.id.progress)
        ProgressBar progressBar;

        @BindView(R.id.upload_close)
        AppCompatImageView delete;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields through the matching ViewHolder_ViewBinding class.
            // It must run after super, which stores itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
