/*
 * Drives a sticker preview popup from a sticker grid; it is meant to be set as both the grid's
 * long-click and touch listener. onItemLongClick opens the popup over the pressed cell, and
 * onTouch moves it to whichever cell the finger crosses and closes it on lift or cancel. The popup
 * and its image view are built on the first show and then reused.
 */
package com.telmetia.easechat.sticker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.sticker.ui.StickerGridViewAdapter;

import java.io.File;

/**
 * Long-press preview of the sticker grid: a long press shows the sticker big above the grid, the
 * preview follows the finger from sticker to sticker, and lifting the finger closes it.
 */
public class EmotionPreview implements AdapterView.OnItemLongClickListener, View.OnTouchListener {
    private final Context context;
    private PopupWindow popupWindow;
    private SimpleDraweeView previewView;
    /**
     * INVALID_POSITION until the first show and after each dismiss; it lets a move within the same
     * cell skip reloading the image.
     */
    private int shownPosition = AdapterView.INVALID_POSITION;

    public EmotionPreview(Context context) {
        this.context = context;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        show(parent, view, position);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no popup showing, touches are left to the grid, so ordinary scrolling and taps
        // work; while it shows, every touch event is consumed.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (v instanceof GridView) {
                    GridView grid = (GridView) v;
                    int position = grid.pointToPosition((int) event.getX(), (int) event.getY());
                    if (position != AdapterView.INVALID_POSITION && position != shownPosition) {
                        // pointToPosition gives an adapter position, and subtracting the first
                        // visible position turns it into a child index: position 17 with 12 first
                        // visible is child 5.
                        View child = grid.getChildAt(position - grid.getFirstVisiblePosition());
                        show(grid, child, position);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dismiss();
                return true;
            default:
                return true;
        }
    }

    private void show(AdapterView<?> parent, View anchor, int position) {
        // Only a StickerGridViewAdapter can supply the sticker, and a null anchor, as for a cell
        // not laid out, shows nothing.
        if (!(parent.getAdapter() instanceof StickerGridViewAdapter) || anchor == null) {
            return;
        }
        ChatSticker sticker = ((StickerGridViewAdapter) parent.getAdapter()).getItem(position);
        if (sticker == null) {
            return;
        }
        if (popupWindow == null) {
            previewView = new SimpleDraweeView(context);
            FrameLayout frame = new FrameLayout(context);
            frame.setPadding(dp(8), dp(8), dp(8), dp(8));
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(previewView, new FrameLayout.LayoutParams(dp(120), dp(120), Gravity.CENTER));
            popupWindow = new PopupWindow(frame, dp(136), dp(136));
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not touchable, so the popup does not take the touch stream away from the grid while
            // the finger moves.
            popupWindow.setTouchable(false);
        }
        String local = sticker.getSticker_gif_local_url();
        // The local GIF is used only when its path is set and the file exists; otherwise the
        // remote URL is used, or an empty Uri when that is null.
        Uri uri = !TextUtils.isEmpty(local) && new File(local).exists()
                ? Uri.fromFile(new File(local)) : Uri.parse(sticker.getSticker_gif_url() == null ? "" : sticker.getSticker_gif_url());
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(previewView.getController())
                .build();
        previewView.setController(controller);
        shownPosition = position;
        // Centres the 136 dp popup on the cell and lifts it by its own height plus the cell's, so
        // it sits just above the cell: for a 90-pixel cell at 3 pixels per dp, x = (90 - 408) / 2
        // = -159 and y = -90 - 408 = -498.
        int xOffset = (anchor.getWidth() - dp(136)) / 2;
        int yOffset = -anchor.getHeight() - dp(136);
        if (popupWindow.isShowing()) {
            // While the popup shows, update moves the same window to the new cell instead of
            // opening a second one.
            popupWindow.update(anchor, xOffset, yOffset, dp(136), dp(136));
        } else {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        shownPosition = AdapterView.INVALID_POSITION;
    }
}
