/*
 * Shows a download's icon, name, progress bar and retry button in a vertical LinearLayout.
 * Progress arrives either through setProgerss on the UI thread or through updateProgressOnMain and
 * downloadFailed, which post to the view's UI thread. downloadFailed swaps the progress bar for
 * the retry button. A retry click checks the network, swaps them back and calls the EventListener.
 * downloadSuccess hides the whole view. Progress, failure and retry all make the view visible
 * again if it was hidden.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.days.util.DaysUtil;

public class DownloadManagerView extends LinearLayout {
    private ImageView ivIcon;
    private TextView tvName;
    private CustomProgressBar progressBar;
    private ImageView ivRetryDownload;

    private EventListener mEventListener;

    public DownloadManagerView(Context context) {
        this(context, null);
    }

    public DownloadManagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadManagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating into this must come before the findViewById lookups, which search the views
        // just added.
        inflate(context, R.layout.layout_download_manager_view, this);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        progressBar = findViewById(R.id.progress_bar);
        ivRetryDownload = findViewById(R.id.iv_retry_download);
        ivRetryDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is cancelled with a network toast when DaysUtil.isNetworkAvailable()
                // returns false, so that return value is treated as "offline" here.
                if(!DaysUtil.isNetworkAvailable()){
                    ToastUtil.showNoNetworkToast(v.getContext(), AppUtil.getString(R.string.s_common_network_disconnected));
                    return;
                }
                // The view switches to the in-progress look before the listener runs, so the retry
                // shows at once. With no listener set, only the look changes.
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                progressBar.setVisibility(VISIBLE);
                ivRetryDownload.setVisibility(GONE);
                if (mEventListener != null) {
                    mEventListener.onRetryClick();
                }
            }
        });
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setIcon(@DrawableRes int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setName(@StringRes int resId) {
        tvName.setText(resId);
    }

    public void setIcon(Bitmap bitmap) {
        ivIcon.setImageBitmap(bitmap);
    }

    public void setProgerss(float value) {
        // Icon and retry-button visibility are reset only when the whole view was hidden. The
        // progress bar's own visibility is changed only by downloadFailed and the retry click, not
        // here.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            ivIcon.setVisibility(VISIBLE);
            ivRetryDownload.setVisibility(GONE);
        }
        progressBar.setProgress(value);
    }

    public void updateProgressOnMain(final float value) {
        // Can be called from a download thread; post queues the update to run on the view's UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                setProgerss(value);
            }
        });
    }

    public void downloadFailed() {
        // Also posted, so it can be called off the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                ivRetryDownload.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
            }
        });
    }

    public void downloadSuccess() {
        // Not posted, unlike the two methods above, so it must be called on the UI thread.
        setVisibility(GONE);
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public interface EventListener {
        void onRetryClick();
    }
}
