/*
 * Base for dialog fragments that show a layout from a subclass at the screen's bottom edge. The
 * window has no frame and no title, fills the full width, has a transparent background and does
 * not dim what is behind it. Subclasses give the layout through getLayoutResId and may swap the
 * theme by overriding getStyle.
 */
package com.telmetia.app.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telmetia.chat.R;

public abstract class BottomDialogFragment extends DialogFragment {

    @LayoutRes
    public abstract int getLayoutResId();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate is final so this style call always runs before the dialog is built, since
        // setStyle has no effect once the dialog exists.
        setStyle(DialogFragment.STYLE_NO_FRAME, getStyle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	// This must come before super.onActivityCreated, which sets the inflated view as the
    	// dialog's content, because requesting a window feature after content is added throws.
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;//底部显示
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//透明
        getDialog().getWindow().getAttributes().dimAmount=0.0f;//背景黑灰程度
        getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充父布局宽度
    }

    /**
     * 对话框使用的样式
     * @return 样式资源ID
     */
    public int getStyle() {
        return R.style.bottom_dialog;
    }
   
}
