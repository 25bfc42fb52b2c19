/*
 * Holds the settings for a face effect that covers the mouth (centre, leftmost point, rightmost
 * point) and both eye centres. Each of these five places has its own radius and scale, and there
 * are five aspect ratios. All values are set and read through plain accessors with no validation
 * or computation. The points start null and the radii and scales start at 0, while every aspect
 * ratio starts at 0.5625, so a caller that never sets the ratios still gets a nonzero value.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

/**
 * 尴尬
 * 
 */
public class Awkward {
	private PointF pointMouth;// 嘴巴的中心
	private PointF pointMouthLeft;// 嘴巴最左边
	private PointF pointMouthRight;// 嘴巴最右边

	/**
	 * Eye centres, kept separately from the mouth points and set on their own.
	 */
	private PointF pointLeftEye; // 左眼睛的中点
	private PointF pointRightEye; // 右眼睛的中点

	private float fMouthRadius;// 嘴巴区域的半径
	private float fMouthLeftRadius;// 嘴巴最左边区域的半径
	private float fMouthRightRadius;// 嘴巴最右边区域的半径
	/**
	 * Sizes of the regions around the left and right eye centres; 0 until set.
	 */
	private float fLeftEyeRadius;
	private float fRightEyeRadius;

	private float fMouthScale;
	private float fMouthLeftScale;
	private float fMouthRightScale;
	/**
	 * Amount of change for each eye region; stored exactly as given, with no range check.
	 */
	private float fLeftEyeScale;
	private float fRightEyeScale;

	/**
	 * 0.5625 is 9 divided by 16, a width-to-height ratio where the image is taller than it is
	 * wide. All five ratios share this default until they are set one by one.
	 */
	private float fAspectRatio = 0.5625f; // 图片宽高比
	private float fAspectRatio1 = 0.5625f; // 图片宽高比
	private float fAspectRatio2 = 0.5625f; // 图片宽高比
	private float fAspectRatio3 = 0.5625f; // 图片宽高比
	private float fAspectRatio4 = 0.5625f; // 图片宽高比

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

	public void setpointLeftEye(PointF pointleftEye) {
		this.pointLeftEye = pointleftEye;
	}

	public void setpointRightEye(PointF pointrightEye) {
		this.pointRightEye = pointrightEye;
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

	public void setfLeftEyeRadius(float fLeftEyeRadius) {
		this.fLeftEyeRadius = fLeftEyeRadius;
	}

	public void setfRightEyeRadius(float fRightEyeRadius) {
		this.fRightEyeRadius = fRightEyeRadius;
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

	public void setfLeftEyeScale(float fLeftEyeScale) {
		this.fLeftEyeScale = fLeftEyeScale;
	}

	public void setfRightEyeScale(float fRightEyeScale) {
		this.fRightEyeScale = fRightEyeScale;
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

	public void setfAspectRatio3(float fAspectRatio3) {
		this.fAspectRatio3 = fAspectRatio3;
	}

	public void setfAspectRatio4(float fAspectRatio4) {
		this.fAspectRatio4 = fAspectRatio4;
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

	public PointF getpointLeftEye() {
		return pointLeftEye;
	}

	public PointF getpointRightEye() {
		return pointRightEye;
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

	public float getfLeftEyeRadius() {
		return fLeftEyeRadius;
	}

	public float getfRightEyeRadius() {
		return fRightEyeRadius;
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

	public float getfLeftEyeScale() {
		return fLeftEyeScale;
	}

	public float getfRightEyeScale() {
		return fRightEyeScale;
	}

	// 获得图片宽高比
	public float getfAspectRatio() {
		return fAspectRatio;
	}

	public float getfAspectRatio1() {
		return fAspectRatio1;
	}

	/**
	 * Reader for fAspectRatio2; its name has no "f" after "get".
	 */
	public float getAspectRatio2() {
		return fAspectRatio2;
	}

	public float getfAspectRatio3() {
		return fAspectRatio3;
	}

	/**
	 * Reader for fAspectRatio4; its name has no "f" after "get", like getAspectRatio2.
	 */
	public float getAspectRatio4() {
		return fAspectRatio4;
	}
}
