package com.other.PullToRefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 下拉加载布局接口
 */
public interface ILoadingLayout {

	/**
	 * 设置标志文本
	 * 
	 * @param label
	 *            标志文本
	 */
	void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置下拉Drawable
	 * 
	 * @param drawable
	 */
	void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置下拉文本
	 * 
	 * @param pullLabel
	 *            下拉文本
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置正在刷新文本
	 * 
	 * @param refreshingLabel
	 *            正在刷新文本
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置释放刷新文本
	 * 
	 * @param releaseLabel
	 *            释放刷新文本
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置文本字体
	 * 
	 * @param tf
	 *            字体样式
	 */
	public void setTextTypeface(Typeface tf);
}
