/*
 * Shows animated GIF or WebP images in Fresco SimpleDraweeViews, and for some calls also decodes
 * every frame through the image pipeline so single frames can be listed and read back later.
 * PlayDecode, PlayDecode1 and PlayNetDecode1 display the file and also fetch a fully decoded copy.
 * They keep its DataSource in the public array and build one list of DetailedClass entries per
 * image, recording view position, frame size, folder path, type, frame index, and a group index
 * equal to the source's position in array. That list is appended to StickDetailedClass's shared
 * ArrayStickDetiled, after which getbit reads a frame bitmap back by group and frame index, and
 * remove and cleardata close the sources. The class is a lazily created singleton whose fields
 * strPath, msimpleDraweeView, iswebp and imageReference are overwritten by every call, so their
 * values belong to the most recent call. Registered listeners receive frame counts and bitmaps
 * while this work runs.
 */
package com.telmetia.chat.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AnimatedPlay {

    /**
     * Created by the first getInstance call and reused after that; Context arguments passed on
     * later calls are ignored.
     */
    private static AnimatedPlay mAnimatedPlay = null;

    /**
     * Context from the first getInstance call; getDataFolderPath uses it to find the app's
     * external files directory.
     */
    private Context mContext = null;

    /**
     * Pipeline used by the fetchDecodedImage calls that produce the fully decoded copies whose
     * frames are indexed.
     */
    private ImagePipeline mImagePipeline = null;

    /**
     * Each DataSource whose frames were indexed, in the order they finished. A source's position
     * here is the groupindex stored in its DetailedClass entries and passed to getbit; remove and
     * cleardata close the sources.
     */
    public ArrayList<DataSource<CloseableReference<CloseableImage>>> array = new ArrayList<>();

    private Animatable mAnimatable = null;

    /**
     * Fresco must be initialized before its image pipeline can be fetched, so initialize runs
     * first.
     */
    private AnimatedPlay(Context pContext) {
        mContext = pContext;
        Fresco.initialize(mContext);
        mImagePipeline = Fresco.getImagePipeline();
    }

    /**
     * Returns the single shared instance, building it (and initializing Fresco) only on the first
     * call.
     */
    public static AnimatedPlay getInstance(Context pContext) {
        if (mAnimatedPlay == null)
            mAnimatedPlay = new AnimatedPlay(pContext);
        return mAnimatedPlay;
    }

    /**
     * Handler bound to the looper of the thread that constructs the singleton. A message with what
     * 1 carries a DataSource in obj, posted by PlayDecode1 or by this handler's own retry; once
     * the source has a result, one entry is built for every frame before thinning.
     */
    private Handler loveMessageHandler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    Log.e("bitwidth","bitwidth1");
                    DataSource<CloseableReference<CloseableImage>> data = (DataSource<CloseableReference<CloseableImage>>) msg.obj;
                    // getResult stays null until decoding finishes; the result goes into the
                    // shared imageReference field.
                    imageReference = data.getResult();
                    Log.e("bitwidth","bitwidth2");
                    if(imageReference != null) {
                        Log.e("bitwidth","bitwidth2");
                        CloseableImage image = imageReference.get();
                        // The cast assumes an animated image. The last frame's bitmap supplies the
                        // width and height used for every entry built below; with 10 frames that
                        // is frame 9.
                        CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
                        int frameCount = animatedImage.getImage().getFrameCount();
                        CloseableReference<Bitmap> frameRef = animatedImage.getImageResult().getDecodedFrame(frameCount - 1);
                        Bitmap bit = frameRef.get();

                        int bitwidth = bit.getWidth();
                        int bitheight = bit.getHeight();
                        Log.e("bitwidth","bitwidth3:" + bitwidth);
                        // Appending before taking size-1 makes groupindex this source's position
                        // in array.
                        array.add(data);
                        imageReference = array.get(array.size() - 1).getResult();
                        int groupindex = array.size() - 1;
                        if (imageReference != null) {
                            Log.e("bitwidth","bitwidth4:" + bitwidth);
                            // strPath is the path from the latest PlayDecode1 or PlayDecode call.
                            // A name ending in ".gif" loses 4 characters and is marked not WebP;
                            // any other name loses 5, so "a.gif" gives folder "a" and "b.webp"
                            // gives folder "b".
                            File file = new File(strPath);
                            String strname = file.getName();
                            String strpath;
                            if (strname.substring(strname.length() - 4).equals(".gif")) {
                                strpath = getDataFolderPath(strname.substring(0, strname.length() - 4));
                                iswebp = false;
                            } else {
                                strpath = getDataFolderPath(strname.substring(0, strname.length() - 5));
                                iswebp = true;
                            }
                            Log.e("bitwidth","bitwidth5:" + bitwidth);
                            CloseableImage image1 = imageReference.get();
                            animatedImage = (CloseableAnimatedImage) image1;
                            frameCount = animatedImage.getImage().getFrameCount();
                            Log.e("onFinalImageSet", "onFinalImageSet start");
                            ArrayList<DetailedClass> arraydetailed = new ArrayList<>();
                            int start = frameCount - 1;
                            int j = frameCount - frameCount / 3;
                            int i = j + frameCount % 3;

                            Log.e("bitwidth","bitwidth6:" + bitwidth + "start:" + start);
                            // Walks frames from last to first, one entry per frame: with 5 frames
                            // the indices are 4, 3, 2, 1, 0. Only the first iteration hands a
                            // bitmap (the last frame) to listener1.
                            for (int frameIndex = start; frameIndex >= 0; frameIndex--) {
                                if (frameIndex == start) {
                                    Bitmap bit1 = animatedImage.getImageResult().getDecodedFrame(frameIndex).get();

                                    Log.e("bitwidth","bitwidth7:" + bit1.getWidth());

                                    // Listener1 is optional here; nothing is sent when none is
                                    // registered.
                                    if (mIAnimatedPlayListener1 != null)
                                        mIAnimatedPlayListener1.getBitmap(bit1);
                                }
                                int width = bitwidth;
                                int height = bitheight;
                                DetailedClass mDetailedClass = new DetailedClass();
                                mDetailedClass.setDetailedrotate(0);
                                mDetailedClass.setDetailedscale(1);
                                // Entries start at the view's current coordinates with rotation 0
                                // and scale 1.
                                mDetailedClass.setDetailedx(msimpleDraweeView.getX());
                                mDetailedClass.setDetailedy(msimpleDraweeView.getY());
                                mDetailedClass.setDetailedWidth(width);
                                mDetailedClass.setDetailedHeight(height);
                                mDetailedClass.setPath(strpath);
                                mDetailedClass.setType(iswebp);
                                mDetailedClass.setdyindex(frameIndex);
                                mDetailedClass.setGroupindex(groupindex);
                                arraydetailed.add(mDetailedClass);
                            }
                            int entryIndex;
                            // Removing while moving forward shifts later entries down, so this
                            // pass drops every third original entry. For 32 frames it removes
                            // positions 0, 3, 6 … 30, leaving 21.
                            if (arraydetailed.size() > 30)
                                for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                    if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                        if (entryIndex % 2 == 0) {
                                            arraydetailed.remove(entryIndex);
                                        }
                                }

                            // On 21 entries this drops every fourth original entry (positions 0,
                            // 4, 8, 12, 16, 20), leaving 15; lists of 20 or fewer pass untouched.
                            if (arraydetailed.size() > 20)
                                for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                    if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                        if (entryIndex % 3 == 0) {
                                            arraydetailed.remove(entryIndex);
                                        }
                                }
                            Log.e("ss", "sss");
                            // Appended without a duplicate check, unlike the PlayDecode path.
                            StickDetailedClass.getInstance().ArrayStickDetiled.add(arraydetailed);
                        }
                    }else{
                        // Not decoded yet; check again later
                        Message msg1 = new Message();
                        // A new Message is built because the one being handled still belongs to
                        // the looper while handleMessage runs.
                        msg1.obj = msg.obj;
                        msg1.what = 1;
                        // Retries every 300 ms with no limit until the source has a result.
                        loveMessageHandler.sendMessageDelayed(msg1,300);
                    }
                    break;
            }
        }
    };

    /**
     * View and path from the latest PlayDecode-style call; the handler and listeners read them
     * when their callbacks run, not when they were set up.
     */
    private SimpleDraweeView msimpleDraweeView = null;
    private String strPath = "";
    CloseableReference<CloseableImage> imageReference = null;

    /**
     * Written just before each list is built; false marks a GIF name, or any entry from
     * PlayNetDecode1.
     */
    private boolean iswebp = true;

    /**
     * Displays any Uri with automatic animation playback; nothing is decoded ahead or indexed, and
     * the result is always true.
     */
    public boolean PlayDecodeOther(SimpleDraweeView simpleDraweeView, Uri uri) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(mDraweeController);
        return true;
    }

    public boolean PlayNotDecode(SimpleDraweeView simpleDraweeView,String path){
        Uri uri = Uri.parse("file://" + path);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(mDraweeController);
        return true;
    }

    /**
     * Loads the path as a URI unchanged. When the final image is set, any animation starts and
     * getVideoCount receives 0, so addChangeListener must have been called before loading ends.
     */
    public boolean PlayNetDecode(SimpleDraweeView simpleDraweeView,String path) {
        Uri uri = Uri.parse(path);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .build();

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id,
                                        ImageInfo imageInfo,
                                        Animatable anim) {
                if (anim != null) {
                    anim.start();
                }
                {
                    mIAnimatedPlayListener.getVideoCount(0, simpleDraweeView);
                }
            }
        };

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .setTapToRetryEnabled(true);
        DraweeController controller = builder.build();
        simpleDraweeView.setController(controller);

        return true;
    }

    /**
     * Each flag is set by a Play call so that only the first final-image callback after it indexes
     * frames; callbacks after that, such as a tap-to-retry reload, only start the animation.
     */
    private boolean isstart = false;
    private boolean isstart1 = false;
    /**
     * Displays the local file and separately fetches a copy with every frame decoded. On the first
     * final-image callback it waits for that copy, indexes its frames, appends the list to
     * ArrayStickDetiled, and then starts the animation.
     */
    public boolean PlayDecode(SimpleDraweeView simpleDraweeView, String path) {
        isstart = true;
        msimpleDraweeView = simpleDraweeView;
        Log.e("PlayDecode", "PlayDecode");
        Uri uri = Uri.parse("file://" + path);
        strPath = path;
        // Decoding all frames lets getDecodedFrame, here and in getbit, return any frame's bitmap;
        // ResizeOptions bounds the decode at 200 by 200.
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(true)
                .build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(decodeOptions)
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();

        final DataSource<CloseableReference<CloseableImage>> dataSource =
                mImagePipeline.fetchDecodedImage(imageRequest, this);

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo,
                                        Animatable animatable) {
                if (!isstart) {
                    if (animatable != null) {
                        if (animatable != null) {
                            animatable.start();
                        }
                    }
                } else {
                    // Cleared first so a later callback on this controller takes the start-only
                    // branch.
                    isstart = false;

                    // Block until the decoded frames are available
                    while (dataSource.getResult() == null) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Appending before taking size-1 makes groupindex this source's position in
                    // array.
                    array.add(dataSource);
                    imageReference = array.get(array.size() - 1).getResult();
                    int groupindex = array.size() - 1;
                    if (imageReference != null) {
                        File file = new File(strPath);
                        String strname = file.getName();
                        String strpath;
                        // Same naming rule as the handler: ".gif" strips 4 characters and sets
                        // iswebp false, anything else strips 5.
                        if (strname.substring(strname.length() - 4).equals(".gif")) {
                            strpath = getDataFolderPath(strname.substring(0, strname.length() - 4));
                            iswebp = false;
                        } else {
                            strpath = getDataFolderPath(strname.substring(0, strname.length() - 5));
                            iswebp = true;
                        }

                        CloseableImage image = imageReference.get();
                        CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
                        int frameCount = animatedImage.getImage().getFrameCount();
                        Log.e("onFinalImageSet", "onFinalImageSet start");
                        // Reports the full frame count before any frames are skipped or thinned;
                        // it needs addChangeListener to have been called.
                        mIAnimatedPlayListener.getVideoCount(frameCount,msimpleDraweeView);
                        ArrayList<DetailedClass> arraydetailed = new ArrayList<>();
                        int start = frameCount - 1;
                        int j = frameCount - frameCount / 3;
                        int i = j + frameCount % 3;

                        // Skips frame indices divisible by 3 but always keeps the last frame. With
                        // 10 frames the kept indices are 9, 8, 7, 5, 4, 2, 1; with 48 frames, 32
                        // remain.
                        for (int frameIndex = start; frameIndex >= 0; frameIndex--) {
                            if (frameIndex % 3 == 0 && frameIndex != start) {
                                continue;
                            }

                            // Each kept entry uses that frame's own bitmap size.
                            CloseableReference<Bitmap> frameRef = animatedImage.getImageResult().getDecodedFrame(frameIndex);
                            int width = frameRef.get().getWidth();
                            int height = frameRef.get().getHeight();
                            DetailedClass mDetailedClass = new DetailedClass();
                            mDetailedClass.setDetailedrotate(0);
                            mDetailedClass.setDetailedscale(1);
                            mDetailedClass.setDetailedx(msimpleDraweeView.getX());
                            mDetailedClass.setDetailedy(msimpleDraweeView.getY());
                            mDetailedClass.setDetailedWidth(width);
                            mDetailedClass.setDetailedHeight(height);
                            mDetailedClass.setPath(strpath);
                            mDetailedClass.setType(iswebp);
                            mDetailedClass.setdyindex(frameIndex);
                            mDetailedClass.setGroupindex(groupindex);
                            arraydetailed.add(mDetailedClass);
                        }
                        int entryIndex;
                        // Same thinning as the handler: for 48 frames the 32 entries become 21
                        // here, the next pass is skipped because 21 is not over 30, and the last
                        // pass leaves 15.
                        if (arraydetailed.size() > 30)
                            for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                    if (entryIndex % 2 == 0) {
                                        arraydetailed.remove(entryIndex);
                                    }
                            }

                        if (arraydetailed.size() > 30)
                            for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                    if (entryIndex % 3 == 0) {
                                        arraydetailed.remove(entryIndex);
                                    }
                            }
                        if (arraydetailed.size() > 20)
                            for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                    if (entryIndex % 3 == 0) {
                                        arraydetailed.remove(entryIndex);
                                    }
                            }
                        // contains compares lists element by element with equals, so a list is
                        // only skipped when an equal one is already stored.
                        if(!StickDetailedClass.getInstance().ArrayStickDetiled.contains(arraydetailed))
                            StickDetailedClass.getInstance().ArrayStickDetiled.add(arraydetailed);
                    }

                    if (animatable != null) {
                        if (animatable != null) {
                            animatable.start();
                        }
                    }
                }
            }
        };

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .setTapToRetryEnabled(true);
        DraweeController controller = builder.build();
        msimpleDraweeView.setController(controller);

        return true;
    }

    /**
     * Like PlayDecode, except the frame indexing is handed to loveMessageHandler. The view reuses
     * its previous controller through setOldController and plays automatically.
     */
    public boolean PlayDecode1(SimpleDraweeView simpleDraweeView, String path) {
        isstart1 = true;
        mImagePipeline = Fresco.getImagePipeline();
        msimpleDraweeView = simpleDraweeView;
        File file = new File(path);
        // A missing file is only logged; the request is still built and sent.
        if (!file.exists()) {
            Log.e("file error", "file error");
        }
        Uri uri = Uri.parse("file://" + path);

        strPath = path;
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(true)
                .build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(decodeOptions)
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();

        final DataSource<CloseableReference<CloseableImage>> dataSource =
                mImagePipeline.fetchDecodedImage(imageRequest, this);


        ControllerListener listenerr = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Only the first callback after this call posts the source. It polls every 200 ms
                // until a result exists and then posts with no delay, so the indexing runs on the
                // handler's looper.
                if (isstart1) {
                    isstart1 = false;
                    while (dataSource.getResult() == null) {
                        try {
                            Thread.sleep(200);
                            Log.e("dataSource", "dataSource");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    Message msg = new Message();
                    msg.obj = dataSource;
                    msg.what = 1;
                    loveMessageHandler.sendMessageDelayed(msg, 0);
                }

            }
        };
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(listenerr)
                .setTapToRetryEnabled(true);
        DraweeController controller = builder.build();
        msimpleDraweeView.setController(controller);

        return true;
    }

    /**
     * Also loads path as a local file like PlayDecode. Its entries always get iswebp false and an
     * empty path, no folder is created, and lists are appended without a duplicate check.
     */
    public boolean PlayNetDecode1(SimpleDraweeView simpleDraweeView,String path) {
        msimpleDraweeView = simpleDraweeView;
        Log.e("PlayDecode", "PlayDecode");
        Uri uri = Uri.parse("file://" + path);
        strPath = path;
        isstart = true;
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(true)
                .build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(decodeOptions)
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();

        final DataSource<CloseableReference<CloseableImage>> dataSource =
                mImagePipeline.fetchDecodedImage(imageRequest, this);

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo,
                                        Animatable animatable) {
                try {
                    // Every callback, including start-only ones, waits one second before doing
                    // anything else.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isstart) {
                    if (animatable != null) {
                        if (animatable != null) {
                            animatable.start();
                        }
                    }

                } else {
                    isstart = false;

                    // Polls every 500 ms with no limit until the decoded copy is ready.
                    while (dataSource.getResult() == null) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    array.add(dataSource);
                    imageReference = array.get(array.size() - 1).getResult();
                    int groupindex = array.size() - 1;
                    if (imageReference != null) {
                        iswebp = false;

                        CloseableImage image = imageReference.get();
                        CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
                        int frameCount = animatedImage.getImage().getFrameCount();
                        Log.e("onFinalImageSet", "onFinalImageSet start");
                        mIAnimatedPlayListener.getVideoCount(frameCount,msimpleDraweeView);
                        ArrayList<DetailedClass> arraydetailed = new ArrayList<>();
                        int start = frameCount - 1;
                        int j = frameCount - frameCount / 3;
                        int i = j + frameCount % 3;

                        for (int frameIndex = start; frameIndex >= 0; frameIndex--) {
                            if (frameIndex % 3 == 0 && frameIndex != start) {
                                continue;
                            }

                            CloseableReference<Bitmap> frameRef = animatedImage.getImageResult().getDecodedFrame(frameIndex);
                            int width = frameRef.get().getWidth();
                            int height = frameRef.get().getHeight();
                            DetailedClass mDetailedClass = new DetailedClass();
                            mDetailedClass.setDetailedrotate(0);
                            mDetailedClass.setDetailedscale(1);
                            mDetailedClass.setDetailedx(msimpleDraweeView.getX());
                            mDetailedClass.setDetailedy(msimpleDraweeView.getY());
                            mDetailedClass.setDetailedWidth(width);
                            mDetailedClass.setDetailedHeight(height);
                            mDetailedClass.setPath("");
                            mDetailedClass.setType(iswebp);
                            mDetailedClass.setdyindex(frameIndex);
                            mDetailedClass.setGroupindex(groupindex);
                            arraydetailed.add(mDetailedClass);
                        }
                        int entryIndex;
                        if (arraydetailed.size() > 30)
                            for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                    if (entryIndex % 2 == 0) {
                                        arraydetailed.remove(entryIndex);
                                    }
                            }

                        if (arraydetailed.size() > 30)
                            for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                    if (entryIndex % 3 == 0) {
                                        arraydetailed.remove(entryIndex);
                                    }
                            }
                        if (arraydetailed.size() > 20)
                            for (entryIndex = 0; entryIndex < arraydetailed.size(); entryIndex++) {
                                if (entryIndex != 0 || entryIndex != arraydetailed.size() - 1)
                                    if (entryIndex % 3 == 0) {
                                        arraydetailed.remove(entryIndex);
                                    }
                            }
                        StickDetailedClass.getInstance().ArrayStickDetiled.add(arraydetailed);
                    }

                    if (animatable != null) {
                        if (animatable != null) {
                            animatable.start();
                        }
                    }
                }
            }
        };

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .setTapToRetryEnabled(true);
        DraweeController controller = builder.build();
        msimpleDraweeView.setController(controller);

        return true;
    }


    /**
     * Writes mBitmap as a full-quality PNG named strpath + bitName + ".png" on a new thread and
     * returns before the write finishes. strpath is joined without a separator, so it needs a
     * trailing slash like the one getDataFolderPath returns: "/x/temp/a/" and "3" give
     * "/x/temp/a/3.png". Errors are printed and not passed on.
     */
    public void saveMyBitmap(final String strpath, final String bitName, final Bitmap mBitmap) {
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    File f = new File(strpath + bitName + ".png");
                    try {
                        f.createNewFile();
                    } catch (IOException e) {

                    }
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(f);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    try {
                        fOut.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();

    }

    /**
     * Builds and returns "<external files dir>/temp/<strname>/", creating temp if needed; "cat"
     * gives ".../temp/cat/". File.delete removes only an empty directory, so an existing folder
     * that holds files stays with its contents, and mkdir then leaves it in place.
     */
    public String getDataFolderPath(String strname) {
        File file = mContext.getExternalFilesDir(null);

        String folderPath = file.getPath() + "/temp/";
        File file1 = new File(folderPath);
        if (!file1.exists())
            file1.mkdir();

        folderPath = file1.getPath() + "/" + strname + "/";
        File file2 = new File(folderPath);
        if (file2.exists()) {
            file2.delete();
        }
        file2.mkdir();
        return folderPath;
    }
    /**
     * Each slot holds one listener; the add methods replace whatever was there before.
     */
    private IAnimatedPlayListener1 mIAnimatedPlayListener1 = null;
    private IAnimatedPlayListener mIAnimatedPlayListener = null;

    public void addChangeListener1(IAnimatedPlayListener1 rIListener) {
        mIAnimatedPlayListener1 = rIListener;
    }

    public void addChangeListener(IAnimatedPlayListener rIListener) {
        mIAnimatedPlayListener = rIListener;
    }

    /**
     * getVideoCount receives the frame count before thinning, or 0 from PlayNetDecode, together
     * with the view being loaded.
     */
    public interface IAnimatedPlayListener {
        public void getBitmap(Bitmap bit);
        public void getVideoCount(int frameCount, SimpleDraweeView sim);
        public void getFrameArray(ArrayList<DetailedClass> rArray);
    }

    /**
     * Receives the last frame's bitmap once the handler path has decoded a PlayDecode1 image.
     */
    public interface IAnimatedPlayListener1 {
        public void getBitmap(Bitmap bit);
    }

    /**
     * groupindex is a position in array and childindex is a frame index, matching the groupindex
     * and dyindex stored in entries. Returns null when the source has no result and throws when
     * groupindex is out of range; it also overwrites the shared imageReference.
     */
    public Bitmap getbit(int groupindex, int childindex) {
        imageReference = array.get(groupindex).getResult();
        Bitmap bit = null;
        if (imageReference != null) {
            CloseableImage image = imageReference.get();
            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
            CloseableReference<Bitmap> frameRef = animatedImage.getImageResult().getDecodedFrame(childindex);
            bit = frameRef.get();
        }
        return bit;
    }

    /**
     * Closes the source before dropping it. Later sources shift down one position, so groupindex
     * values already stored for them then point at the next source.
     */
    public void remove(int index) {
        if (array != null && array.size() > 0) {
            array.get(index).close();
            array.remove(index);
        }
    }

    /**
     * The number of indexed sources, which is also the groupindex the next appended source will
     * get.
     */
    public int getarraycount() {
        return array.size();
    }

    /**
     * Closes every source before emptying the list, leaving array ready for group indices to start
     * again at 0.
     */
    public void cleardata(){
        for(int i=0;i<array.size();i++){
            array.get(i).close();
        }
        array.clear();
    }
}
