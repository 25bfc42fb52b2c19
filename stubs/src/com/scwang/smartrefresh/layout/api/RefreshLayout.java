// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh:SmartRefreshLayout 1.0.x), written from the project's calls.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its listeners and header see it. */
public interface RefreshLayout {
    /** Ends the running refresh after delayed milliseconds and closes the header. */
    RefreshLayout finishRefresh(int delayed);
}
