/*
 * Keeps an append-only list of thumbnails and, once set up, one blank item after them; every
 * position past the list is the blank. Every change redraws the whole list through
 * notifyDataSetChanged. Views are built in code: thumbnails are itemW wide and as tall as the
 * strip, and the blank is footerWidth by itemH.
 */
package com.telmetia.camera.edit.upload.videothumbnail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail strip under the trim bar. Thumbnails arrive one by one from ExtractFrameWorkThread;
 * an optional blank footer of a fixed width is shown once the strip holds footerPosition items,
 * so the last thumbnail can be scrolled up to the bar's right edge.
 */
public class VideoEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_THUMB = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context mContext;
    private final int itemW;
    private final int itemH;
    private final List<VideoEditInfo> lists = new ArrayList<>();
    private int footerWidth;
    /**
     * -1 means no footer has been set.
     */
    private int footerPosition = -1;

    public VideoEditAdapter(Context context, int itemW, int itemH) {
        this.mContext = context;
        this.itemW = itemW;
        this.itemH = itemH;
    }

    /**
     * A blank item of the given width, shown after the first position thumbnails.
     */
    public void addFootview(int width, int position) {
        footerWidth = width;
        footerPosition = position;
        notifyDataSetChanged();
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        lists.add(info);
        notifyDataSetChanged();
    }

    private boolean showFooter() {
        // Example: with footerPosition 10 the blank appears when the tenth thumbnail arrives; with
        // footerPosition 0 it shows at once, before any thumbnail.
        return footerWidth > 0 && footerPosition >= 0 && lists.size() >= footerPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds at most one item, so the only position past the list is the footer.
        return position >= lists.size() ? TYPE_FOOTER : TYPE_THUMB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = new View(mContext);
            // The width is set again in onBindViewHolder, so a recycled blank picks up a width
            // changed by a later addFootview.
            footer.setLayoutParams(new RecyclerView.LayoutParams(footerWidth, itemH));
            return new FooterViewHolder(footer);
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemW, ViewGroup.LayoutParams.MATCH_PARENT));
        return new EditViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EditViewHolder) {
            VideoEditInfo info = lists.get(position);
            // Loaded through Glide from a file URI built from the saved path; CENTER_CROP fills
            // the cell.
            Glide.with(mContext).load("file://" + info.path).into(((EditViewHolder) holder).img);
        } else {
            holder.itemView.getLayoutParams().width = footerWidth;
        }
    }

    @Override
    public int getItemCount() {
        return lists.size() + (showFooter() ? 1 : 0);
    }

    static final class EditViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        EditViewHolder(ImageView itemView) {
            super(itemView);
            img = itemView;
        }
    }

    static final class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
