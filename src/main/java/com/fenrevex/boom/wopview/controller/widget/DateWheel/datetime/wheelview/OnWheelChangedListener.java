/*
 * Callback receiving a WheelView's old and new values after a change.
 */
package com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
