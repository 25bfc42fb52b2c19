/*
 * Callbacks marking the start and the end of a WheelView scroll.
 */
package com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview;

public interface OnWheelScrollListener {


    void onScrollingStarted(WheelView wheel);


    void onScrollingFinished(WheelView wheel);
}
