/*
 * Holds the settings for a mouth-shape effect: three points (the mouth centre, its leftmost point
 * and its rightmost point), each with a radius and a scale, plus three aspect ratios. Values go in
 * and come out through plain setters and getters with no checks or derived values. Until they are
 * set, the points are null and every float is 0, including all three aspect ratios.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

/**
 * 凹八嘛
 * 
 */
public class AoBaMa {
	private PointF pointMouth;// 嘴巴的中心
	private PointF pointMouthLeft;// 嘴巴最左边
	private PointF pointMouthRight;// 嘴巴最右边

	private float fMouthRadius;// 嘴巴区域的半径
	private float fMouthLeftRadius;// 嘴巴最左边区域的半径
	private float fMouthRightRadius;// 嘴巴最右边区域的半径

	/**
	 * Amount of change for the centre, left and right regions; no range is enforced and values are
	 * stored as given.
	 */
	private float fMouthScale;
	private float fMouthLeftScale;
	private float fMouthRightScale;

	/**
	 * Width-to-height ratio of the image; it defaults to 0 here, and callers must set it before
	 * using it in any division.
	 */
	private float fAspectRatio; // 图片宽高比
	/**
	 * Further ratios kept alongside fAspectRatio; like it, they start at 0 and are only stored and
	 * returned.
	 */
	private float fAspectRatio1;
	private float fAspectRatio2;

	// 设置点
	public void setpointMouth(PointF pointmouth) {
		this.pointMouth = pointmouth;
	}

	public void setpointMouthLeft(PointF pointmouthleft) {
		this.pointMouthLeft = pointmouthleft;
	}

	public void setpointMouthRight(PointF pointmouthright) {
		this.pointMouthRight = pointmouthright;
	}

	// 设置半径
	public void setfMouthRadius(float fMouthRadius) {
		this.fMouthRadius = fMouthRadius;
	}

	public void setfMouthLeftRadius(float fMouthLeftRadius) {
		this.fMouthLeftRadius = fMouthLeftRadius;
	}

	public void setfMouthRightRadius(float fMouthRightRadius) {
		this.fMouthRightRadius = fMouthRightRadius;
	}

	// 设置嘴型的变化范围
	public void setfMouthScale(float fMouthScale) {
		this.fMouthScale = fMouthScale;
	}

	public void setfMouthLeftScale(float fMouthLeftScale) {
		this.fMouthLeftScale = fMouthLeftScale;
	}

	public void setfMouthRightScale(float fMouthRightScale) {
		this.fMouthRightScale = fMouthRightScale;
	}

	// 设置图片宽高比
	public void setfAspectRatio(float fAspectRatio) {
		this.fAspectRatio = fAspectRatio;
	}

	public void setfAspectRatio1(float fAspectRatio1) {
		this.fAspectRatio1 = fAspectRatio1;
	}

	public void setfAspectRatio2(float fAspectRatio2) {
		this.fAspectRatio2 = fAspectRatio2;
	}

	// //////////////////////////////////////////////////////////////////

	// 获得点
	public PointF getpointMouth() {
		return pointMouth;
	}

	public PointF getpointMouthLeft() {
		return pointMouthLeft;
	}

	public PointF getpointMouthRight() {
		return pointMouthRight;
	}

	// 获得半径
	public float getfMouthRadius() {
		return fMouthRadius;
	}

	public float getfMouthLeftRadius() {
		return fMouthLeftRadius;
	}

	public float getfMouthRightRadius() {
		return fMouthRightRadius;
	}

	// 获得嘴型的变化范围
	public float getfMouthScale() {
		return fMouthScale;
	}

	public float getfMouthLeftScale() {
		return fMouthLeftScale;
	}

	public float getfMouthRightScale() {
		return fMouthRightScale;
	}

	// 获得图片宽高比
	public float getfAspectRatio() {
		return fAspectRatio;
	}

	public float getfAspectRatio1() {
		return fAspectRatio1;
	}

	/**
	 * Reader for fAspectRatio2; unlike the other getters its name has no "f" after "get".
	 */
	public float getAspectRatio2() {
		return fAspectRatio2;
	}
}
