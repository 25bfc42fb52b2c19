/*
 * Builds a panel with a seek bar, a text label and a button, and after the first layout pass moves
 * the label sideways so it sits over the seek bar's progress point. Pressing the button shows a
 * container and puts a new UpGradeStategyView in it. Either that view's own back callback or this
 * view's onBack empties and hides the container again. onBack returns false while an upgrade view
 * is open, which tells the caller the back press was used here, and true otherwise.
 */
package com.telmetia.my.core.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.my.core.widget.MySeekBar;

public class LevelInforView extends FrameLayout {

    MySeekBar mSeekBar;
    TextView tv;
    private Context mContext;

    public LevelInforView(Context context) {
        super(context);
    }
    private RelativeLayout userInfor_group;
    /**
     * Only this constructor stores the context and builds the layout; the one-argument constructor
     * leaves every field null.
     */
    public LevelInforView(Context context, LevelInforOnBack levelInforOnBack) {
        super(context);
        mContext = context;
        initView();
    }

    private UpGradeStategyView upGradeStategyView = null;

    private void initView() {
        View view = View.inflate(mContext, R.layout.level_infor_view, null);
        addView(view);
        tv = (TextView) view.findViewById(im.ene.toro.R.id.text);
        mSeekBar = (MySeekBar) findViewById(R.id.seek_progress);
        mSeekBar.setProgress(20);
        float density = mContext.getResources().getDisplayMetrics().density;
        ViewTreeObserver vto = mSeekBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Global layout listeners fire on every layout pass, so removing the listener
                // first makes the label placement run just once, when the seek bar first has a
                // real size.
                mSeekBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h_top = mSeekBar.getHeight();
                int w_top = mSeekBar.getWidth();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Example: progress 20, max 100, bar width 800 and screen width 1080 give
                // 20*800/100 = 160, plus (1080-800)/2 = 140, so x = 300. The integer division
                // rounds down.
                int w_screen = dm.widthPixels;
                // place the label above the current progress, offset by the seek bar's horizontal margin
                tv.setX(mSeekBar.getProgress() * w_top / mSeekBar.getMax()+(w_screen-w_top)/2 );

            }
        });

        userInfor_group = (RelativeLayout) view.findViewById(R.id.rl);
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfor_group.setVisibility(VISIBLE);
                // This addView() is the private no-argument factory below, not ViewGroup.addView.
                // It returns a fresh UpGradeStategyView whose back callback undoes this step.
                userInfor_group.addView(addView());
            }
        });
    }

    private View addView(){
        upGradeStategyView = new UpGradeStategyView(mContext, new UpGradeStategyView.UpGradeStategyBack() {
            @Override
            public void onBack() {
                userInfor_group.removeAllViews();
                userInfor_group.setVisibility(GONE);
                upGradeStategyView = null;
            }
        });
        return upGradeStategyView;

    }

    public boolean onBack(){
        boolean ret = true;
        if(upGradeStategyView!=null) {
           // The child decides whether it may close. UpGradeStategyView.onBack returns true, so
           // the container is cleared and the reference dropped, just as its own back callback
           // does.
           if( upGradeStategyView.onBack()) {
               userInfor_group.removeAllViews();
               userInfor_group.setVisibility(GONE);
               upGradeStategyView = null;
           }
            ret = false;
        }
        return ret;
    }

    public interface LevelInforOnBack {
        void onBack();
    }
}
