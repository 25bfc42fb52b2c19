// Stand-in for easyrecyclerview's own SwipeRefreshLayout (com.jude:easyrecyclerview), written from the project's calls.
package com.jude.easyrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame that EasyRecyclerView puts around its list. The support library's
 * SwipeRefreshLayout does the work; its nested OnRefreshListener is the listener type callers name
 * through this class.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
