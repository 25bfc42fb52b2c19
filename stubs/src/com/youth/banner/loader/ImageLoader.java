// Stand-in for Banner's ImageLoader (com.youth.banner:banner), written from the project's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes the image view of each banner page and loads the page's image (path) into it. */
public abstract class ImageLoader {

    /**
     * The view is always centre-cropped here, while Banner's own ImageLoader returns a plain
     * ImageView and leaves the scale type to the Banner.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
