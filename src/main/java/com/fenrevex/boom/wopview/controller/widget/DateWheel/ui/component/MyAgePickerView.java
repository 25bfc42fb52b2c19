/*
 * Shows one non-cyclic wheel inside a FrameLayout and reports each change of its selection through
 * OnAgeTimeSetListener. Every constructor passes the Activity and the listener to
 * initAgePickerView. That method picks a text size from the screen width, inflates
 * w_wheel_age_layout, fills the wheel from NumericMonthsWheelAdapter(1, 22), starts it at index
 * 15, and attaches the change listener. It then adds the inflated layout as this frame's single
 * child, sized to fill it.
 */
package com.fenrevex.boom.wopview.controller.widget.DateWheel.ui.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telmetia.chat.R;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview.NumericMonthsWheelAdapter;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview.OnWheelChangedListener;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview.WheelView;

public class MyAgePickerView extends FrameLayout {

    private Activity mActivity;
    private WheelView wv_age;
    private OnAgeTimeSetListener mCallBack;

    private int textSize = 0;
    /**
     * Holds the wheel's current item index as getCurrentItem returns it, not a value read from the
     * adapter.
     */
    private int curr_age;

    //Construct
    public MyAgePickerView(Activity context, OnAgeTimeSetListener listener) {
        super(context);
        initAgePickerView(context, listener);
    }

    public MyAgePickerView(Activity context, AttributeSet attrs, int defStyle, OnAgeTimeSetListener listener) {
        super(context, attrs, defStyle);
        initAgePickerView(context, listener);
    }

    public MyAgePickerView(Activity context, AttributeSet attrs, OnAgeTimeSetListener listener) {
        super(context, attrs);
        initAgePickerView(context, listener);
    }

    // 初始化View
    private void initAgePickerView(Activity context, OnAgeTimeSetListener callBack){

        mActivity = context;

        // The context must be an Activity, because the text size is taken from its window's
        // WindowManager.
        textSize=adjustFontSize(mActivity.getWindow().getWindowManager());
        mCallBack=callBack;

        LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.w_wheel_age_layout, null);

        wv_age = (WheelView) view.findViewById(R.id.age);
        wv_age.setAdapter(new NumericMonthsWheelAdapter(1,22));

        wv_age.setCyclic(false);
        wv_age.setLabel("");
        // Set before the listener is attached, so this starting position is never sent to the
        // callback.
        wv_age.setCurrentItem(15);

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener(){
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Sends getCurrentItem rather than newValue. A null callback is allowed and simply
                // skipped.
                curr_age = wv_age.getCurrentItem();
                if(mCallBack!=null){
                    mCallBack.onAgeSet(curr_age);
                }
            }
        };

        wv_age.addChangingListener(wheelListener_year);
        wv_age.TEXT_SIZE=textSize;

        //添加view
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view);
    }

    // 按屏幕宽度选择字号
    public static int adjustFontSize(WindowManager wm) {
        int screenWidth = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        // Chooses the size from the width alone. A width of 720 falls in the 541 to 800 band and
        // gives 42, and 1080 is above 800 and gives 47.
        if (screenWidth <= 240) {
            return 20;
        } else if (screenWidth <= 320) {
            return 24;
        } else if (screenWidth <= 480) {
            return 34;
        } else if (screenWidth <= 540) {
            return 38;
        } else if (screenWidth <= 800) {
            return 42;
        }
        return 47;
    }

    //CallBack
    public interface OnAgeTimeSetListener{
        void onAgeSet(int age);
    }

}
