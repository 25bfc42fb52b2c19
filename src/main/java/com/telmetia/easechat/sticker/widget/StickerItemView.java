/*
 * Shows one sticker image from a local file in a Fresco drawee child and plays it if it is
 * animated. setStickerResource looks up the child on every call, so the layout must already
 * contain a view with the chat_sticker_preview ID before the method is used.
 */
package com.telmetia.easechat.sticker.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telmetia.chat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class StickerItemView extends RelativeLayout {
    private SimpleDraweeView simpleDraweeView;

    public StickerItemView(Context context) {
        super(context);

    }


    public StickerItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void init() {
        simpleDraweeView = findViewById(R.id.chat_sticker_preview);
    }

    public void setStickerResource(String filePath) {
        init();

        // Any failure, such as a null path making the File constructor throw, is printed and
        // leaves the previous image in place.
        try {
            File imageFile = new File(filePath);

            Uri uri =  Uri.fromFile(imageFile);

            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(uri)
                                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                                    .setImageRequest(request)
                                                    .setAutoPlayAnimations(true)
                                                    .build();
            simpleDraweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
