/*
 * Shows a four-row popup menu near the top-right of a window and reports which row was tapped, as
 * an index, through an OnItemListener. The constructor inflates the layout, routes the four rows
 * to this object's onClick, sizes the popup from the display metrics and dims the host activity.
 * Dismissal restores full opacity and forwards to the listener. The context must be an Activity,
 * and addListener must be called before a row is tapped or the popup closes, because both paths
 * call the listener directly.
 */
package com.telmetia.easechat.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telmetia.chat.R;

public class ChatPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LinearLayout ll_new_chat;
    private LinearLayout ll_new_group;
    private LinearLayout ll_add_contacts;
    private LinearLayout ll_scan_boocode;
    private ImageView pop_bg;

    /**
     * Set only through addListener; onClick and the dismiss listener both call it without a null
     * check.
     */
    private OnItemListener onItemListener;

    public ChatPopWindow(Context context) {
        super(context);
        this.context = context;
        initalize();
    }

    private void initalize(){
        View view = LayoutInflater.from(context).inflate(R.layout.chat_popwindow,null);
        ll_new_chat = view.findViewById(R.id.ll_new_chat);
        ll_new_group = view.findViewById(R.id.ll_new_group);
        ll_add_contacts = view.findViewById(R.id.ll_add_contacts);
        ll_scan_boocode = view.findViewById(R.id.ll_scan_boocode);
        pop_bg = view.findViewById(R.id.pop_bg);
        ll_new_chat.setOnClickListener(this);
        ll_new_group.setOnClickListener(this);
        ll_add_contacts.setOnClickListener(this);
        ll_scan_boocode.setOnClickListener(this);
        setContentView(view);
        initWindow();
    }

    private void initWindow(){
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 44% of the screen width, truncated: a 1080 px wide display gives 475 px. Height
        // uses scaledDensity, which includes the user's font scale, so 186 at a scaled density of
        // 3.0 gives 558 px. The background image gets the same size so it fills the popup.
        setWidth((int)(d.widthPixels *0.44));
        setHeight((int)(d.scaledDensity * 186));
        pop_bg.setLayoutParams(new RelativeLayout.LayoutParams((int)(d.widthPixels*0.44),(int)(d.scaledDensity*186)));

        // Focusable and outside-touchable with a non-null background, so a tap outside or the back
        // key closes the popup and runs the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The activity dims when the popup is constructed, not when it is shown. The dismiss
        // listener and dismissDialog both set the alpha back to 1.
        backgroundAlpha((Activity)context,0.8f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context,1f);
                onItemListener.onDismiss();
            }
        });
    }


    /**
     * Restores opacity, then dismisses, which runs the dismiss listener; that listener sets alpha
     * 1 again and calls onItemListener.onDismiss.
     */
    public void dismissDialog(){
        backgroundAlpha((Activity) context,1f);
        this.dismiss();
    }

    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Anchors to the top-right of the window holding view, inset 10 units from the right and 67
     * from the top; at a scaled density of 3.0 that is 30 px and 201 px.
     */
    public void showAtBottom(View view){
        float destiny = context.getResources().getDisplayMetrics().scaledDensity;
        showAtLocation(view, Gravity.TOP | Gravity.RIGHT, (int)(10*destiny), (int)(67*destiny));
    }

    public void addListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    @Override
    public void onClick(View view) {
        // Rows map to fixed indices 0 to 3. A tap is passed on without closing the popup, so the
        // caller closes it.
        switch (view.getId()){
            case R.id.ll_new_chat:
                onItemListener.click(0);
                break;
            case R.id.ll_new_group:
                onItemListener.click(1);
                break;
            case R.id.ll_add_contacts:
                onItemListener.click(2);
                break;
            case R.id.ll_scan_boocode:
                onItemListener.click(3);
                break;
        }
    }

    public interface OnItemListener{
        void click(int position);
        void onDismiss();
    }

}
