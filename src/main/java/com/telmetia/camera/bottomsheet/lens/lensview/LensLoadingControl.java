/*
 * Shows an animated loading image. On construction it inflates the lens_loading layout into itself
 * and points the SimpleDraweeView inside it at a bundled animation through Fresco, which starts
 * playing as soon as it loads.
 */
package com.telmetia.camera.bottomsheet.lens.lensview;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telmetia.chat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class LensLoadingControl extends FrameLayout {
    public LensLoadingControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(context);
    }

    public LensLoadingControl(@NonNull Context context) {
        super(context);
        loadView(context);
    }
    private View mainView=null;
    private SimpleDraweeView simpleDraweeView=null;
    /**
     * Both constructors call this, so the view works whether created from code or XML; Fresco must
     * be initialised before either runs.
     */
    private void loadView(Context context){
        mainView=View.inflate(context, R.layout.lens_loading,null);
        addView(mainView);
        simpleDraweeView=(SimpleDraweeView) mainView.findViewById(R.id.lens_control);
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("res://" + packageName + "/2131361827");
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // setAutoPlayAnimations starts an animated image once loaded, without a separate start
        // call.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(controller);
    }
}
