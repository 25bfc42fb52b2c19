/*
 * Holds the settings for a face-shaping effect over five landmarks: two eyes, one mouth point and
 * two cheeks, each paired with a radius and a scale factor, plus an image aspect ratio. The
 * setters and getters only assign and return fields, with no checks or derived values. The object
 * is a passive container that a caller fills and a consumer reads. Unset points are null and unset
 * radii and scales are 0.0f, so a reader can rely on a default only for the aspect ratio.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class FatMouse {
	
	/**
	 * PointF fields hold the reference that was passed in, so changing that PointF afterwards
	 * changes what the getter returns.
	 */
	private PointF pointLeftEye;					//左眼点
	private PointF pointRightEye;					//右眼点
	private PointF pointMouth;						//鼻子点
	private PointF pointLeftCheek;					//左脸颊点
	private PointF pointRightCheek;					//右脸颊点
	/**
	 * Radius values are stored as given; a zero or negative radius is not rejected.
	 */
	private float fLeftEyeRadius;					//左眼大小
	private float fRightEyeRadius;					//右眼大小
	private float fMouthRadius;						//鼻子大小
	private float fLeftCheekRadius;					//左脸颊大小
	private float fRightCheekRadius;				//右脸颊大小
	/**
	 * Scale factors stay at 0.0f until their setter is called.
	 */
	private float fLeftEyeScale;					//左眼形变系数
	private float fRightEyeScale;					//右眼形变系数
	private float fMouthScale;						//鼻子形变系数
	private float fLeftCheekScale;					//左脸颊形变系数
	private float fRightCheekScale;					//右脸颊形变系数
	
	/**
	 * Defaults to 1.0f, a square ratio, and this is the only class in this package that starts at
	 * 1.0f. setfAspectRatio overwrites it.
	 */
	private float fAspectRatio = 1.0f;		//图像横纵比
	
	public void setpointLeftEye(PointF pointLeftEye) {
		this.pointLeftEye = pointLeftEye;
	}
	public void setpointRightEye(PointF pointRightEye) {
		this.pointRightEye = pointRightEye;
	}
	public void setpointMouth(PointF pointMouth) {
		this.pointMouth = pointMouth;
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
	public void setfMouthRadius(float fMouthRadius) {
		this.fMouthRadius = fMouthRadius;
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
	public void setfMouthScale(float fMouthScale) {
		this.fMouthScale = fMouthScale;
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
	
	public PointF getpointLeftEye() {
		return pointLeftEye;
	}
	public PointF getpointRightEye() {
		return pointRightEye;
	}
	public PointF getpointMouth() {
		return pointMouth;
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
	public float getfMouthRadius() {
		return fMouthRadius;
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
	public float getfMouthScale() {
		return fMouthScale;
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
