/*
 * Shows a floating sticker preview above the grid item under a long-press. After
 * attachToRecyclerView registers it with the SRecyclerView, a touch begin adds the StickerPreview
 * window over the item, each change moves or refills it for the item now under the finger, and an
 * end removes it. One StickerPreview and one LayoutParams are reused for every gesture. An
 * optional OnItemChangeListener hears the touched position, or -1 when the preview is hidden.
 */
package com.telmetia.camera.sticker.tools;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.StickerPreview;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;

import java.io.File;

public class BoomojiStickerPreviewHelper implements SRecyclerView.OnItemLongTouchListener {

    private static final String TAG = "StickerPreviewHelper";
    private static final int VIEW_WIDTH = DisplayUtil.dpToPx(120.0F);
    private static final int VIEW_HEIGHT = DisplayUtil.dpToPx(130.0F);

    private static final int TOP_MARGIN = DisplayUtil.dpToPx(-12.0F);

    /**
     * Captured in OnItemLongTouchBegin and reused by updateLayoutParams while the finger moves;
     * both stay 0 until the first begin.
     */
    private int mChildWidth;
    private int mParentWidth;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;

    private SRecyclerView mRecyclerView;
    private StickerPreview mStickerPreview;


    private OnItemChangeListener mOnItemChangeListener;

    public BoomojiStickerPreviewHelper(Context context){
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touchable, so touches fall through the preview window and the
        // long-press drag continues; LEFT|TOP gravity makes x and y offsets from the screen's
        // top-left, matching getLocationOnScreen.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.width = VIEW_WIDTH;
        mLayoutParams.height = VIEW_HEIGHT;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        mStickerPreview = new StickerPreview(context);
    }


    public void attachToRecyclerView(SRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setOnItemLongTouchListener(this);
    }

    /**
     * Centres the preview over the item and puts its bottom at the item's top, raised further by
     * the negative-dp TOP_MARGIN; an item at screen x 300 and 100 px wide gives x = 350 -
     * VIEW_WIDTH/2. Negative x or y become 0, and x is capped at mParentWidth - VIEW_WIDTH/2.
     */
    private void updateLayoutParams(int[] location) {
        // 更新预览窗口的y坐标
        mLayoutParams.y = location[1] - VIEW_HEIGHT + TOP_MARGIN;
        // 更新预览窗口的x坐标
        mLayoutParams.x = location[0] + mChildWidth / 2 - VIEW_WIDTH / 2;
        if (mLayoutParams.y < 0) {
            mLayoutParams.y = 0;
        }
        if (mLayoutParams.x < 0) {
            mLayoutParams.x = 0;
        }
        if (mLayoutParams.x > (mParentWidth - VIEW_WIDTH / 2)) {
            mLayoutParams.x = mParentWidth - VIEW_WIDTH / 2;
        }
    }

    /**
     * Adds the window, then picks the style from position % 8: remainders 0 and 1 give 0, 6 and 7
     * give 2, and the rest give 1, so position 14 gets 2. It expects the preview not to be
     * attached yet.
     */
    private void showStickerView(int[] location, String localImagePath,int position) {
        updateLayoutParams(location);
        mWindowManager.addView(mStickerPreview, mLayoutParams);
        // 按所在列选择预览样式
        if (position % 8 == 0 || position % 8 == 1) {
            mStickerPreview.showStickerWithLoading(localImagePath, 0);
        } else if (position % 8 == 6 || position % 8 == 7) {
            mStickerPreview.showStickerWithLoading(localImagePath, 2);
        } else {
            mStickerPreview.showStickerWithLoading(localImagePath, 1);
        }

    }

    private void updateStickerView(int[] location, String localImagePath,int position) {
        updateLayoutParams(location);
        // The begin handler may have skipped showing the preview, so it is added here when
        // detached and only moved otherwise.
        if (mStickerPreview.getParent() == null) {
            mWindowManager.addView(mStickerPreview, mLayoutParams);
        } else {
            mWindowManager.updateViewLayout(mStickerPreview, mLayoutParams);
        }
        if (position % 8 == 0 || position % 8 == 1) {
            mStickerPreview.showStickerWithLoading(localImagePath, 0);
        } else if (position % 8 == 6 || position % 8 == 7) {
            mStickerPreview.showStickerWithLoading(localImagePath, 2);
        } else {
            mStickerPreview.showStickerWithLoading(localImagePath, 1);
        }
    }

    private void hideStickerView() {
        // removeView throws for a view that is not attached, so the parent check lets hide run any
        // number of times.
        if (mStickerPreview.getParent() != null) {
            mWindowManager.removeView(mStickerPreview);
        }
    }

    @Override
    public void OnItemLongTouchBegin(View view, int position) {
            Object tag = view.getTag();
            // A preview appears only for sticker items with a first sequence frame and an existing
            // GIF file.
            if (tag instanceof BMStickerModel) {
                BMStickerModel model = (BMStickerModel) tag;
                if (model != null && !TextUtils.isEmpty(model.getFirstSequencePath())) {
                    String gifPath = model.getLocalGifPath();
                    if (gifPath != null) {
                            File file = new File(gifPath);
                            if (file.exists()) {
                                mParentWidth = mRecyclerView.getWidth();
                                mChildWidth = view.getWidth();

                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                if ( EmptyUtil.isNotEmpty( mOnItemChangeListener) ){
                                    mOnItemChangeListener.onItemTouch( view,position);
                                }
                                showStickerView(location, model.getLocalGifPath(),position);
                            }
                    }
                }
            }
    }

    @Override
    public void OnItemLongTouchChange(View view, int position) {
            // Unlike begin, the GIF file is not checked; an item without a first sequence frame
            // hides the preview and reports -1, while a tag that is not a BMStickerModel leaves
            // things unchanged.
            Object tag = view.getTag();
            if (tag instanceof BMStickerModel) {
                BMStickerModel model = (BMStickerModel) tag;
                if (model != null && !TextUtils.isEmpty(model.getFirstSequencePath())) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    if ( EmptyUtil.isNotEmpty( mOnItemChangeListener) ){
                        mOnItemChangeListener.onItemTouch( view,position);
                    }
                    updateStickerView(location, model.getLocalGifPath(),position);
                } else {
                    if ( EmptyUtil.isNotEmpty( mOnItemChangeListener) ){
                        mOnItemChangeListener.onItemTouch( view,-1);
                    }
                    hideStickerView();
                }
            }
    }

    @Override
    public void OnItemLongTouchEnd(View view, int position) {
        hideStickerView();
        if ( EmptyUtil.isNotEmpty( mOnItemChangeListener) ){
            mOnItemChangeListener.onItemTouch( view,-1);
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener l){
        mOnItemChangeListener = l;
    }


    public interface OnItemChangeListener{
        void onItemTouch(View changeView, int position);
    }
}
