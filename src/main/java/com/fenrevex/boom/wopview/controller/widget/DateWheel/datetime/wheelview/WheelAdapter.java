/*
 * Supplies a wheel's item count, each item's text by index, and its longest text length.
 */
package com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
