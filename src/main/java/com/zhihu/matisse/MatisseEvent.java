/*
 * Wraps an Intent so it can be passed around as an event object.
 */
package com.zhihu.matisse;

import android.content.Intent;

public class MatisseEvent {

    public Intent data;

    public MatisseEvent(Intent intent){
        this.data = intent;
    }
}
