/*
 * Holds a Sinch call and an int state in two public, mutable fields.
 */
package com.telmetia.app.sinch.event;

import com.sinch.android.rtc.calling.Call;

public class SinchCallEvent {
    public Call call;
    public int state;
}
