/*
 * Static helper shared by the guide page activities. It builds a res: URI from a raw resource id
 * and gives the page's drawee view a Fresco controller for it, so every page plays its animation
 * the same way.
 */
package com.telmetia.user.booguide.adapter;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * What the six welcome guide pages share: each shows an animated picture from a raw resource.
 */
final class GuideTabPages {

    /**
     * Private so the helper is never instantiated; it holds only static code.
     */
    private GuideTabPages() {
    }

    /**
     * Plays the animated raw resource in the view; the guide restarts it through the
     * controller's animatable when its page comes back.
     */
    static void showAnimation(SimpleDraweeView view, int rawRes) {
        // A view that was not found, or was already cleared, is skipped here instead of causing a
        // NullPointerException.
        if (view == null) {
            return;
        }
        // The path is just the resource id written as decimal digits, which is how Fresco finds a
        // res: resource.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(rawRes)).build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
