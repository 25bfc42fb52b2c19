/*
 * Renders the LoadMore marker row as a tappable load-more text with an animated loading image in
 * the same row. Each bind installs a Fresco controller that auto-plays the animation, then resets
 * the row so only the text shows. A tap, throttled to one per second for this binder, swaps the
 * text for the animation and asks the CommentClick callback to load more. The row shows the text
 * again on its next bind.
 */
package com.telmetia.discover.days.comments;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.drakeet.multitype.ItemViewBinder;

public class LoadMoreViewBinder extends ItemViewBinder<LoadMore, LoadMoreViewBinder.ViewHolder> {
    /**
     * Last accepted tap in milliseconds; it is separate from the comment binder's field, so it
     * throttles only taps on this row.
     */
    private long mLastClickTime = 0;

    public LoadMoreViewBinder(CommentListActivity.CommentClick commentClick) {
        this.commentClick = commentClick;
    }

    private final CommentListActivity.CommentClick commentClick;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_days_load_more, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadMore item) {
        String packageName = holder.itemView.getContext().getPackageName();
        // animated loading image referenced by its resource id
        Uri uri = Uri.parse("res://" + packageName + "/2131361827");
        // The controller is rebuilt on every bind, and setAutoPlayAnimations makes the animated
        // image start playing as soon as it has loaded, with no extra call.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();
        holder.simpleDraweeView.setController(draweeController);
        holder.simpleDraweeView.setVisibility(View.GONE);


        holder.simpleDraweeView.setVisibility(View.GONE);
        // Resetting visibility on bind matters: a holder recycled after a tap would otherwise
        // still show the animation and not the text.
        holder.loadMoreTextView.setVisibility(View.VISIBLE);

        holder.loadMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(System.currentTimeMillis() - mLastClickTime >= 1000) {
                    mLastClickTime = System.currentTimeMillis();
                    // The text is hidden before onSeeMore so it cannot be tapped again while
                    // loading; it comes back only when the row is bound again.
                    holder.loadMoreTextView.setVisibility(View.GONE);
                    holder.simpleDraweeView.setVisibility(View.VISIBLE);
                    commentClick.onSeeMore();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.refresh_image)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.load_more)
        AppCompatTextView loadMoreTextView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
