// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh:SmartRefreshLayout 1.0.x), written from the project's calls.
package com.scwang.smartrefresh.layout.constant;

/** The states SmartRefreshLayout goes through. */
public enum RefreshState {
    /**
     * The library has more states.
     */
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    Loading
}
