/*
 * Holds the on/off state in a field that starts on, and mirrors it into the view's selected flag
 * on every change. A click goes through toggle, which flips the state and then reports the new
 * value. setSwitchOn changes the state without any report.
 */
package com.telmetia.game.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off image button (sound, emoji panel): a tap flips the state and tells the listener; the
 * state is the view's selected state, so a state list drawable shows it.
 */
public class SwitchImageView extends AppCompatImageView implements View.OnClickListener {

    private boolean switchOn = true;
    private OnSwitchListener onSwitchListener;

    public SwitchImageView(Context context) {
        this(context, null);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own click listener through super, so every tap reaches
        // toggle.
        super.setOnClickListener(this);
        setSelected(switchOn);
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
    }

    public void toggle() {
        // The state and the selected flag are updated before the listener runs, so isSwitchOn
        // already returns the value the listener receives.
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

    public interface OnSwitchListener {
        void onSwitch(SwitchImageView view, boolean isOn);
    }
}
