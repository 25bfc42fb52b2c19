/*
 * Shows a circular avatar in an ImageView. Each loadAvatar overload sets the shaped background and
 * density-scaled padding, then has Glide load a URL or a drawable resource with a circle crop.
 * String URLs carrying the default-user marker are replaced by the fallback resource.
 * setClickListener makes a tap open the user's profile page.
 */
package com.telmetia.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friends.OpenType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class AvatarImageView extends AppCompatImageView {

    //图片展示
    public AvatarImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(String url, int defaultid) {
        loadAvatar(url, 0, defaultid);
    }

    /**
     * paddingWidth is in scaled pixels: 4 at scaledDensity 2.5 gives 10 px on every side.
     */
    public void loadAvatar(String uri, int paddingWidth, int defaultid) {
        this.setBackground(getResources().getDrawable(R.drawable.avatar_shape));
        // A URL with this marker stands for a default avatar, so the given resource is loaded
        // instead and the URL itself is never requested.
        if (!TextUtils.isEmpty(uri) && uri.contains("DEFAULT_AWS_USER_")) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int px = (int) (paddingWidth * dm.scaledDensity);
            this.setPadding(px, px, px, px);
            RequestBuilder<Bitmap> builder = Glide.with(BooApplication.applicationContext).asBitmap().load(defaultid);
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate())
                    .into(this);
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int px = (int) (paddingWidth * dm.scaledDensity);
            this.setPadding(px, px, px, px);
            // Empty or null URLs also land here; the fallback id serves as both placeholder and
            // error image, so a failed load still shows it.
            Glide.with(BooApplication.applicationContext).asBitmap().load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                            .error(defaultid).placeholder(defaultid))
                    .into(this);
        }
    }

    public void loadAvatar(int url, int defaultid) {
        loadAvatar(url, 0, defaultid);
    }

    public void loadAvatar(int uri, int paddingWidth, int defaultid) {
        this.setBackground(getResources().getDrawable(R.drawable.avatar_shape));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int px = (int) (paddingWidth * dm.scaledDensity);
        this.setPadding(px, px, px, px);
        Glide.with(BooApplication.applicationContext).asBitmap().load(uri)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                        .error(defaultid).placeholder(defaultid))
                .into(this);
    }

    /**
     * The three values are captured at call time; calling again replaces the previous listener.
     */
    public void setClickListener(final String boo_id, final String user_name,final OpenType openType) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumpUtil.jumpUserProfileActivity(getContext(),boo_id,user_name,openType);
            }
        });
    }

}
