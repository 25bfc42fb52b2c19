package com.telmetia.game.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off image button (sound, emoji panel): a tap flips the state, shows the image of the new
 * state and tells the listener. The images come from setImages, or from a state list drawable
 * keyed on the selected state.
 */
public class SwitchImageView extends AppCompatImageView implements View.OnClickListener {

    private boolean switchOn = true;
    private int onImageRes;
    private int offImageRes;
    private OnSwitchListener onSwitchListener;

    public SwitchImageView(Context context) {
        this(context, null);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(this);
        setSelected(switchOn);
    }

    /**
     * The images of the on and off states.
     */
    public void setImages(int onImageRes, int offImageRes) {
        this.onImageRes = onImageRes;
        this.offImageRes = offImageRes;
        refreshImage();
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
        setSelected(switchOn);
        refreshImage();
    }

    public void toggle() {
        setSwitchOn(!switchOn);
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(this, switchOn);
        }
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    private void refreshImage() {
        int res = switchOn ? onImageRes : offImageRes;
        if (res != 0) {
            setImageResource(res);
        }
    }

    public interface OnSwitchListener {
        void onSwitch(SwitchImageView view, boolean isOn);
    }
}
