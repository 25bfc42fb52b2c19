package com.other.PullToRefresh.internal;

import android.view.View;

/**
 * 空视图方法访问接口类
 */
public interface EmptyViewMethodAccessor {

    /**
     * 设置空视图
     */
	 void setEmptyView(View newEmptyView);

    /**
     * 设置内部空视图
     * @param newEmptyView 空视图
     */
    void setEmptyViewInternal(View newEmptyView);
}
