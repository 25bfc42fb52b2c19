/*
 * Shows a fixed layout that fills this frame and has no behaviour of its own. onBack always
 * returns true, which LevelInforView takes as leave to remove it.
 */
package com.telmetia.my.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telmetia.chat.R;

public class UpGradeStategyView extends FrameLayout {


    private Context mContext;

    public UpGradeStategyView(Context context) {
        super(context);
    }
    public UpGradeStategyView(Context context, UpGradeStategyBack upGradeStategyBack) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.upgrade_stategy_layout, null);
        // Inflating with a null parent drops the layout root's own size settings, so full-size
        // parameters are set here before the view is added.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(view);

    }
    public boolean onBack(){
        return true;
    }

    public interface UpGradeStategyBack{
        void onBack();
    }

}
