// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh:SmartRefreshLayout 1.0.x), written from the project's calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header moves: Translate slides it down with the content. */
public enum SpinnerStyle {
    /**
     * The library has more styles.
     */
    Translate
}
