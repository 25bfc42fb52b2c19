/*
 * Callback for a long-pressed item's view, URL and position.
 */
package com.telmetia.camera.sticker.tools;

import android.view.View;

public interface OnItemLongClickListener {

    public void onItemLongClick(View view, String url, int position);
}
