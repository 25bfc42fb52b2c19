/*
 * Shows a floating sticker preview while the user long-touches items in an SRecyclerView. The
 * preview follows the touch from item to item and is removed when the touch ends. Each item view's
 * tag holds the image path; an empty tag means there is nothing to preview. attachToRecyclerView
 * must be called before any touch arrives, because the Begin handler reads the list's width. The
 * optional listener receives the touched position on every change, and -1 at the end.
 */
package com.telmetia.camera.sticker.tools;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.StickerPreview;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;

public class StickerPreviewHelper implements SRecyclerView.OnItemLongTouchListener {
    private static final String TAG = "StickerPreviewHelper";

    private WindowManager mWindowManager;
    private StickerPreview mStickerPreview;
    private WindowManager.LayoutParams mLayoutParams;
    private SRecyclerView mRecyclerView;
    private OnItemChangeListener mOnItemChangeListener;

    private static final int VIEW_WIDTH = DisplayUtil.dpToPx(120);
    private static final int VIEW_HEIGHT = DisplayUtil.dpToPx(130);
    private static final int TOP_MARGIN = DisplayUtil.dpToPx(-12);


    /**
     * Both widths are captured at the start of a gesture and reused for every position update
     * until it ends.
     */
    private int mParentWidth;
    private int mChildWidth;

    public StickerPreviewHelper(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();

        // The overlay neither takes focus nor receives touches, so the ongoing long-touch keeps
        // going to the list underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.width = VIEW_WIDTH;
        mLayoutParams.height = VIEW_HEIGHT;
        // Left|top gravity makes x and y absolute offsets from the top-left corner of the screen,
        // which matches getLocationOnScreen.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        mStickerPreview = new StickerPreview(context);
    }


    public void attachToRecyclerView(SRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mRecyclerView.setOnItemLongTouchListener(this);
    }

    private void updateLayoutParams(int[] location) {
        // TOP_MARGIN is negative, so it lifts the preview further up. At density 1, an item top of
        // 300 gives y = 300 - 130 - 12 = 158.
        mLayoutParams.y = location[1] - VIEW_HEIGHT + TOP_MARGIN;
        // Centres the preview horizontally on the item. Example: item x 100, width 80 gives x =
        // 100 + 40 - 60 = 80.
        mLayoutParams.x = location[0] + mChildWidth / 2 - VIEW_WIDTH / 2;

        if (mLayoutParams.y < 0) {
            mLayoutParams.y = 0;
        }
        if (mLayoutParams.x < 0) {
            mLayoutParams.x = 0;
        }
        // The right clamp lets up to half the preview extend past the list. With a 720 px wide
        // list, x is capped at 720 - 60 = 660.
        if (mLayoutParams.x > mParentWidth - VIEW_WIDTH / 2) {
            mLayoutParams.x = mParentWidth - VIEW_WIDTH / 2;
        }
    }

    private void showStickerView(int[] location, String localImagePath, int position) {
        updateLayoutParams(location);

        mWindowManager.addView(mStickerPreview, mLayoutParams);

        // The mode depends only on position % 8: 0 and 1 select 0, 6 and 7 select 2, and 2 to 5
        // select 1. For example, position 13 gives 5, which selects mode 1.
        if (position % 8 == 0 || position % 8 == 1) {
            mStickerPreview.showSticker(localImagePath, 0);
        } else if (position % 8 == 6 || position % 8 == 7) {
            mStickerPreview.showSticker(localImagePath, 2);
        } else {
            mStickerPreview.showSticker(localImagePath, 1);
        }
    }

    private void updateStickerView(int[] location, String localImagePath, int position) {
        updateLayoutParams(location);

        // The preview may have been removed when the touch passed over an empty cell, so it is
        // re-added in that case instead of updated.
        if (mStickerPreview.getParent() == null) {
            mWindowManager.addView(mStickerPreview, mLayoutParams);
        } else {
            mWindowManager.updateViewLayout(mStickerPreview, mLayoutParams);
        }

        if (position % 8 == 0 || position % 8 == 1) {
            mStickerPreview.showSticker(localImagePath, 0);
        } else if (position % 8 == 6 || position % 8 == 7) {
            mStickerPreview.showSticker(localImagePath, 2);
        } else {
            mStickerPreview.showSticker(localImagePath, 1);
        }
    }

    /**
     * The parent check lets this run repeatedly, for example on an empty cell and then again at
     * the end, without removing a view that is not attached.
     */
    private void hideStickerView() {
            if (mStickerPreview.getParent() != null)
                mWindowManager.removeView(mStickerPreview);
    }


    @Override
    public void OnItemLongTouchBegin(View itemView, int position) {
        String imgUrl = (String) itemView.getTag();
        if (!TextUtils.isEmpty(imgUrl)) {
            // The widths are taken only here at the start of a gesture, and later moves reuse
            // them. No preview opens when the first touched item has no image path.
            mParentWidth = mRecyclerView.getWidth();
            mChildWidth = itemView.getWidth();

            int[] location = new int[2];
            itemView.getLocationOnScreen(location);

            if (EmptyUtil.isNotEmpty(mOnItemChangeListener)) {
                mOnItemChangeListener.onItemTouch(itemView, position);
            }
            showStickerView(location, imgUrl, position);
        }
    }

    @Override
    public void OnItemLongTouchChange(View itemView, int position) {
        String imgUrl = (String) itemView.getTag();
        if (!TextUtils.isEmpty(imgUrl)) {
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);

            if (EmptyUtil.isNotEmpty(mOnItemChangeListener)) {
                mOnItemChangeListener.onItemTouch(itemView, position);
            }
            updateStickerView(location, imgUrl, position);
        } else {
            // Moving onto an item without an image only hides the preview. The gesture continues,
            // and a later item with a tag shows it again.
            hideStickerView();
        }
    }

    @Override
    public void OnItemLongTouchEnd(View itemView, int position) {
        hideStickerView();
        if (EmptyUtil.isNotEmpty(mOnItemChangeListener)) {
            // -1 tells the listener that no item is touched any more.
            mOnItemChangeListener.onItemTouch(itemView, -1);
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener listener){
        this.mOnItemChangeListener = listener;
    }

    public interface OnItemChangeListener{
        void onItemTouch(View view,int position);
    }
}
