/*
 * Looks up the fragment's four annotated views in the inflated layout by id, with a type check on
 * each, and assigns them to the fragment's fields. unbind clears those fields again. The
 * constructor runs in onCreateView, and unbind runs in onDestroyView.
 */
package com.telmetia.camera.sticker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;

public class StickerTabBoomojiFragment_ViewBinding implements Unbinder {
    private StickerTabBoomojiFragment target;

    @UiThread
    public StickerTabBoomojiFragment_ViewBinding(StickerTabBoomojiFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", SRecyclerView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.m_indicator, "field 'mIndicator'", RecyclerViewPagerIndicator.class);
        target.btnCreateBoomoji = Utils.findRequiredViewAsType(source, R.id.btn_create_boomoji, "field 'btnCreateBoomoji'", AppCompatButton.class);
        target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'clEmptyView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerTabBoomojiFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mIndicator = null;
        target.btnCreateBoomoji = null;
        target.clEmptyView = null;
    }
}
