/*
 * Decodes the picked picture, shows it in an ImageTouchView, and when next is tapped renders the
 * framed view into a jpg. The arguments carry the source and target paths and are read in
 * onCreate. The listener has to be set before the view is created to hear about a file that cannot
 * be decoded. The package-wide UtilUploadClass.isClick flag blocks repeated taps and is cleared on
 * every way out of the save.
 */
package com.telmetia.camera.edit.upload.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.base.BaseFragment;
import com.telmetia.camera.edit.upload.ImageTouchView;
import com.telmetia.camera.edit.upload.UtilUploadClass;
import com.telmetia.chat.R;
import com.other.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture picked from the album so the user can frame it (wide pictures can be zoomed to
 * fill the screen and moved sideways). Next saves what is on screen as a jpg at outPath and hands
 * it to the listener.
 */
public class UploadImageFragment extends BaseFragment {

    public static final String PARAM_FROM = "from";
    public static final String PARAM_OUT = "out";

    @BindView(R.id.edit_image)
    ImageTouchView edit_image;
    @BindView(R.id.imagelayout)
    LinearLayout imagelayout;
    @BindView(R.id.videonext)
    ImageView videonext;
    Unbinder unbinder;

    private String path = "";
    private String outPath = "";
    private IUploadImageFragmentChangedListener mListener;

    public interface IUploadImageFragmentChangedListener {
        void closeactivity();

        void scuess(String outpath);
    }

    public static UploadImageFragment newInstance(String path, String outPath) {
        UploadImageFragment fragment = new UploadImageFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FROM, path);
        args.putString(PARAM_OUT, outPath);
        fragment.setArguments(args);
        return fragment;
    }

    public void addChangeListener(IUploadImageFragmentChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // Without arguments both paths stay empty strings.
            path = arg.getString(PARAM_FROM);
            outPath = arg.getString(PARAM_OUT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_uploadimageview, container, false);
        unbinder = ButterKnife.bind(this, view);
        arrangeViews((ViewGroup) view);
        edit_image.setScaleType(ImageView.ScaleType.MATRIX);
        // The jpg is drawn from the view, not from this bitmap, so its size is the view's and not
        // the decoded picture's.
        final Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(path, 1080, 1920);
        // A file that cannot be decoded closes the screen through the listener. The view is still
        // returned, but with no picture and no next handler.
        if (bitmap == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.s_file_broken), Toast.LENGTH_LONG).show();
            if (mListener != null) {
                mListener.closeactivity();
            }
            return view;
        }
        edit_image.setImageBitmap(bitmap);
        // Posted so the view has its laid-out size when it gets the bitmap size. The null check
        // covers a view that onDestroyView has already unbound.
        edit_image.post(new Runnable() {
            @Override
            public void run() {
                if (edit_image != null) {
                    edit_image.setScreeenSize(bitmap.getWidth(), bitmap.getHeight());
                }
            }
        });
        videonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is shared across the package, so a second tap, or a touch on the
                // zoomable video view, is ignored until saveFraming clears it.
                if (!UtilUploadClass.isClick) {
                    UtilUploadClass.isClick = true;
                    saveFraming();
                }
            }
        });
        return view;
    }

    /**
     * The picture fills the frame that is saved; the next button sits over its lower right corner.
     */
    private void arrangeViews(ViewGroup root) {
        ((ViewGroup) imagelayout.getParent()).removeView(imagelayout);
        // Index 0 makes the picture layer the first child drawn, so the next button is drawn over
        // it.
        root.addView(imagelayout, 0, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) edit_image.getParent()).removeView(edit_image);
        imagelayout.addView(edit_image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 56 dp in pixels, for example 168 px at density 3.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        videonext.setLayoutParams(new android.widget.FrameLayout.LayoutParams(size, size, android.view.Gravity.BOTTOM | android.view.Gravity.END));
        videonext.setImageResource(R.drawable.send_icon_more1);
    }

    /**
     * Draws the picture as it is framed on screen into a bitmap of the view's size and saves it.
     */
    private void saveFraming() {
        int width = imagelayout.getWidth();
        int height = imagelayout.getHeight();
        // Before layout the size is 0. The flag is released so that a later tap can try again.
        if (width <= 0 || height <= 0) {
            UtilUploadClass.isClick = false;
            return;
        }
        Bitmap framed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        // Black fills whatever the picture does not cover, since JPEG has no transparency.
        canvas.drawColor(Color.BLACK);
        // Drawing the layout captures the picture with its current matrix, which is exactly the
        // framing on screen.
        imagelayout.draw(canvas);
        File out = new File(outPath);
        File dir = out.getParentFile();
        // Creates the target folder when it is missing; if mkdirs fails, opening the stream throws
        // an IOException.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            framed.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            stream.flush();
        } catch (IOException e) {
            // The flag is released so the user can retry; the finally block still recycles the
            // bitmap and closes the stream.
            UtilUploadClass.isClick = false;
            Toast.makeText(getActivity(), getResources().getString(R.string.s_file_broken), Toast.LENGTH_LONG).show();
            return;
        } finally {
            // The bitmap is needed only for compress, so it is recycled on success and on failure
            // alike.
            framed.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // On the success path the flag is cleared before the listener is told the output path.
        UtilUploadClass.isClick = false;
        if (mListener != null) {
            mListener.scuess(out.getPath());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null only when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
