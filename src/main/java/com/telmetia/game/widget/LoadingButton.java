/*
 * A task button that shows a label, or in its place an animated loading image played through
 * Fresco. setTvTaskSize sets the label text and backgrounds, showdismess swaps the label for the
 * loading animation, and disLoading swaps them back.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class LoadingButton extends RelativeLayout {
    TextView tvTaskSize;
    SimpleDraweeView buttomDialogIv;
    RelativeLayout rlTask;
    TextView tvFinishTaskPoint;

    public LoadingButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * This chains to the three-argument constructor, which already calls init, so init runs twice
     * on this path. The removeAllViews in init keeps only the second inflated copy.
     */
    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        // Inflated without a parent and then added by hand, so the loaded layout becomes a single
        // child of this RelativeLayout.
        View view = inflate(context, R.layout.loading_button_layout, null);
        removeAllViews();
        addView(view);
        tvTaskSize = (TextView) view.findViewById(R.id.tv_task_size);
        buttomDialogIv = (SimpleDraweeView) view.findViewById(R.id.buttom_dialog_iv);
        rlTask = (RelativeLayout) view.findViewById(R.id.rl_task);
        tvFinishTaskPoint = (TextView) view.findViewById(R.id.tv_finish_task_point);
    }

    public void showLoading(SimpleDraweeView my_image_animview, int loading) {
        try {
            String packageName = BooApplication.getInstance().getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/" + loading);

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();

            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(draweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * backGround is a resource id for the task row, and background is a drawable for the label.
     * Any label containing "Get" shows the finish point; a null size throws NullPointerException
     * at contains.
     */
    public void setTvTaskSize(int backGround,String size, Drawable background) {
        tvTaskSize.setText(size);
        tvTaskSize.setBackground(background);
        rlTask.setBackgroundResource(backGround);
        if (size.contains("Get")){
            tvFinishTaskPoint.setVisibility(VISIBLE);
        }else{
            tvFinishTaskPoint.setVisibility(GONE);
        }

    }

    /**
     * Starts the loading2 animation in the image view and hides the label in its place.
     */
    public void showdismess() {
        showLoading(buttomDialogIv,R.raw.loading2);
        tvTaskSize.setVisibility(GONE);
        buttomDialogIv.setVisibility(VISIBLE);

    }

    /**
     * Only swaps visibility; the animation controller stays on the hidden image view.
     */
    public void disLoading() {
        tvTaskSize.setVisibility(VISIBLE);
        buttomDialogIv.setVisibility(GONE);
    }

}
