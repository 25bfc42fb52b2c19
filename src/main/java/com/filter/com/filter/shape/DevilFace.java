/*
 * Holds the settings for a face-shaping effect over four landmarks, a left and a right mouth point
 * and two cheeks, each with a radius and a scale factor, plus an image aspect ratio. The class
 * only stores and returns values through paired setters and getters. Correct results therefore
 * depend on the caller setting every point before use, since unset points read as null and unset
 * floats as 0.0f.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class DevilFace {
	
	/**
	 * The PointF passed to a setter is kept as is, not copied, so the matching getter returns that
	 * same instance.
	 */
	private PointF pointLeftMouth;					//左鼻孔点
	private PointF pointRightMouth;					//右鼻孔点
	private PointF pointLeftCheek;					//左脸颊点
	private PointF pointRightCheek;					//右脸颊点
	/**
	 * Radii and scales are held separately for each side, so left and right can be deformed by
	 * different amounts; nothing here keeps them equal.
	 */
	private float fLeftMouthRadius;					//左鼻孔大小
	private float fRightMouthRadius;				//右鼻孔大小
	private float fLeftCheekRadius;					//左脸颊大小
	private float fRightCheekRadius;				//右脸颊大小
	private float fLeftMouthScale;					//左鼻孔形变系数
	private float fRightMouthScale;					//右鼻孔形变系数
	private float fLeftCheekScale;					//左脸颊形变系数
	private float fRightCheekScale;					//右脸颊形变系数
	
	/**
	 * Defaults to 10.0f/9.0f, about 1.111, unlike the 16/9, 9/16 or 1.0 starting values of the
	 * other shape classes in this package.
	 */
	private float fAspectRatio = 10.0f/9.0f;		//图像横纵比
	
	public void setpointLeftMouth(PointF pointLeftMouth) {
		this.pointLeftMouth = pointLeftMouth;
	}
	public void setpointRightMouth(PointF pointRightMouth) {
		this.pointRightMouth = pointRightMouth;
	}
	public void setpointLeftCheek(PointF pointLeftCheek) {
		this.pointLeftCheek = pointLeftCheek;
	}
	public void setpointRightCheek(PointF pointRightCheek) {
		this.pointRightCheek = pointRightCheek;
	}
	public void setfLeftMouthRadius(float fLeftMouthRadius) {
		this.fLeftMouthRadius = fLeftMouthRadius;
	}
	public void setfRightMouthRadius(float fRightMouthRadius) {
		this.fRightMouthRadius = fRightMouthRadius;
	}
	public void setfLeftCheekRadius(float fLeftCheekRadius) {
		this.fLeftCheekRadius = fLeftCheekRadius;
	}
	public void setfRightCheekRadius(float fRightCheekRadius) {
		this.fRightCheekRadius = fRightCheekRadius;
	}
	public void setfLeftMouthScale(float fLeftMouthScale) {
		this.fLeftMouthScale = fLeftMouthScale;
	}
	public void setfRightMouthScale(float fRightMouthScale) {
		this.fRightMouthScale = fRightMouthScale;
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
	
	public PointF getpointLeftMouth() {
		return pointLeftMouth;
	}
	public PointF getpointRightMouth() {
		return pointRightMouth;
	}
	public PointF getpointLeftCheek() {
		return pointLeftCheek;
	}
	public PointF getpointRightCheek() {
		return pointRightCheek;
	}
	public float getfLeftMouthRadius() {
		return fLeftMouthRadius;
	}
	public float getfRightMouthRadius() {
		return fRightMouthRadius;
	}
	public float getfLeftCheekRadius() {
		return fLeftCheekRadius;
	}
	public float getfRightCheekRadius() {
		return fRightCheekRadius;
	}
	public float getfLeftMouthScale() {
		return fLeftMouthScale;
	}
	public float getfRightMouthScale() {
		return fRightMouthScale;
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
