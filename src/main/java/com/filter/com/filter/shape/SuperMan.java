/*
 * Holds the settings for a face-shaping effect over four landmarks, two eyes and two cheeks, each
 * with a radius and a scale factor, plus an image aspect ratio. The accessors only assign and
 * return fields, with no checks or derived values. A caller must set every point, radius and scale
 * it needs before the values are read, since unset points are null and unset floats 0.0f.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class SuperMan {
	
	/**
	 * Points are stored by reference, so changing a passed-in PointF later also changes what the
	 * getter returns.
	 */
	private PointF pointLeftEye;					//左眼点
	private PointF pointRightEye;					//右眼点
	private PointF pointLeftCheek;					//左脸颊点
	private PointF pointRightCheek;					//右脸颊点
	/**
	 * Radii and scales are not range-checked, so zero or negative values are stored unchanged.
	 */
	private float fLeftEyeRadius;					//左眼大小
	private float fRightEyeRadius;					//右眼大小
	private float fLeftCheekRadius;					//左脸颊大小
	private float fRightCheekRadius;				//右脸颊大小
	private float fLeftEyeScale;					//左眼形变系数
	private float fRightEyeScale;					//右眼形变系数
	private float fLeftCheekScale;					//左脸颊形变系数
	private float fRightCheekScale;					//右脸颊形变系数
	
	/**
	 * Defaults to 9.0f/16.0f, which is 0.5625, the same starting value as GnomeFace and SillyFace.
	 */
	private float fAspectRatio = 9.0f/16.0f;		//图像横纵比
	
	public void setpointLeftEye(PointF pointLeftEye) {
		this.pointLeftEye = pointLeftEye;
	}
	public void setpointRightEye(PointF pointRightEye) {
		this.pointRightEye = pointRightEye;
	}
	public void setpointLeftCheek(PointF pointLeftCheek) {
		this.pointLeftCheek = pointLeftCheek;
	}
	public void setpointRightCheek(PointF pointRightCheek) {
		this.pointRightCheek = pointRightCheek;
	}
	public void setfLeftEyeRadius(float fLeftEyeRadius) {
		this.fLeftEyeRadius = fLeftEyeRadius;
	}
	public void setfRightEyeRadius(float fRightEyeRadius) {
		this.fRightEyeRadius = fRightEyeRadius;
	}
	public void setfLeftCheekRadius(float fLeftCheekRadius) {
		this.fLeftCheekRadius = fLeftCheekRadius;
	}
	public void setfRightCheekRadius(float fRightCheekRadius) {
		this.fRightCheekRadius = fRightCheekRadius;
	}
	public void setfLeftEyeScale(float fLeftEyeScale) {
		this.fLeftEyeScale = fLeftEyeScale;
	}
	public void setfRightEyeScale(float fRightEyeScale) {
		this.fRightEyeScale = fRightEyeScale;
	}
	public void setfLeftCheekScale(float fLeftCheekScale) {
		this.fLeftCheekScale = fLeftCheekScale;
	}
	public void setfRightCheekScale(float fRightCheekScale) {
		this.fRightCheekScale = fRightCheekScale;
	}
	public void setfAspectRatio(float fAspectRatio) {
		this.fAspectRatio = fAspectRatio;
	}
	
	
	/**
	 * Getters return fields unchanged, with no copying and no fallback values.
	 */
	public PointF getpointLeftEye() {
		return pointLeftEye;
	}
	public PointF getpointRightEye() {
		return pointRightEye;
	}
	public PointF getpointLeftCheek() {
		return pointLeftCheek;
	}
	public PointF getpointRightCheek() {
		return pointRightCheek;
	}
	public float getfLeftEyeRadius() {
		return fLeftEyeRadius;
	}
	public float getfRightEyeRadius() {
		return fRightEyeRadius;
	}
	public float getfLeftCheekRadius() {
		return fLeftCheekRadius;
	}
	public float getfRightCheekRadius() {
		return fRightCheekRadius;
	}
	public float getfLeftEyeScale() {
		return fLeftEyeScale;
	}
	public float getfRightEyeScale() {
		return fRightEyeScale;
	}
	public float getfLeftCheekScale() {
		return fLeftCheekScale;
	}
	public float getfRightCheekScale() {
		return fRightCheekScale;
	}
	public float getfAspectRatio() {
		return fAspectRatio;
	}
	
	
}
