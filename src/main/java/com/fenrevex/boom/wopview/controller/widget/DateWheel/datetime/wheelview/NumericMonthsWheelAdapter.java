/*
 * Passes the "%02d" pattern to NumericWheelAdapter so single-digit values get a leading zero; the
 * range is whatever the caller gives.
 */
package com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview;

/**
 * Numeric wheel items shown with two digits, as months are: 1 to 12 give "01" to "12".
 */
public class NumericMonthsWheelAdapter extends NumericWheelAdapter {

    public NumericMonthsWheelAdapter(int minValue, int maxValue) {
        super(minValue, maxValue, "%02d");
    }
}
