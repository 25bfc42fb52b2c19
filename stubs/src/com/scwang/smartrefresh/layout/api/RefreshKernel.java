// Stand-in for SmartRefreshLayout's RefreshKernel interface (com.scwang.smartrefresh:SmartRefreshLayout 1.0.x), written from the project's calls.
package com.scwang.smartrefresh.layout.api;

/** What the refresh layout lets its header ask of it. */
public interface RefreshKernel {
    /** Fills the area uncovered above the content while pulling with this colour (0: nothing). */
    RefreshKernel requestDrawBackgoundForHeader(int backgroundColor);
}
