/*
 * Holds the settings for enlarging a mouth region: the centre point, the region radius, the amount
 * of enlargement and the image aspect ratio. They are stored and returned as given, with no
 * checks.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

/**
 * 大嘴巴属性类
 * 
 * 
 */
public class BigMouth {
	private PointF pointMouth;// 嘴巴的中心

	private float fMouthRadius;// 嘴巴区域的半径

	private float fMouthScale;// 嘴巴变大的程度

	/**
	 * Defaults to 1, so the value stays usable even if no ratio is set; the other fields start at
	 * 0 or null.
	 */
	private float fAspectRatio = 1;// 图片宽高比

	// 设置点
	public void setpointMouth(PointF pointmouth) {
		this.pointMouth = pointmouth;
	}

	// 设置半径
	public void setfMouthRadius(float fmouthradius) {
		this.fMouthRadius = fmouthradius;
	}

	// 设置变大程度
	public void setfMouthScale(float fmouthScale) {
		this.fMouthScale = fmouthScale;
	}

	public void setfAspectRatio(float faspectratio) {
		this.fAspectRatio = faspectratio;
	}

	// //////////////////////////////////////////////////////////////////

	// 获得点
	public PointF getpointMouth() {
		return pointMouth;
	}

	// 获得半径
	public float getfMouthRadius() {
		return fMouthRadius;
	}

	// 获得变大程度
	public float getfMouthScale() {
		return fMouthScale;
	}

	// 获得图片宽高比
	public float getfAspectRatio() {
		return fAspectRatio;
	}
}
