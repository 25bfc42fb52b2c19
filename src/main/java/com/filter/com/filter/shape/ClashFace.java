/*
 * Holds the settings for one face-shaping effect: three landmark points (mouth, left cheek, right
 * cheek), each paired with a radius and a scale factor, plus an image aspect ratio. Each accessor
 * only reads or writes its own field, with no checks and no derived values. A caller fills the
 * object through the setters before any reader uses it. Until then the points stay null and the
 * floats stay 0.0f.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class ClashFace {
	
	/**
	 * The setter keeps the caller's PointF reference rather than a copy. A later change to that
	 * PointF object therefore also shows up in what getpointMouth returns.
	 */
	private PointF pointMouth;						//鼻子点
	private PointF pointLeftCheek;					//左脸颊点
	private PointF pointRightCheek;					//右脸颊点
	private float fMouthRadius;						//鼻子大小
	private float fLeftCheekRadius;					//左脸颊大小
	private float fRightCheekRadius;				//右脸颊大小
	private float fMouthScale;						//鼻子形变系数
	private float fLeftCheekScale;					//左脸颊形变系数
	private float fRightCheekScale;					//右脸颊形变系数
	
	/**
	 * Defaults to 16/9, about 1.778, and is the only field here with a non-zero starting value;
	 * setfAspectRatio replaces it outright.
	 */
	private float fAspectRatio = 16.0f/9.0f;		//图像横纵比
	
	public void setpointMouth(PointF pointMouth) {
		this.pointMouth = pointMouth;
	}
	public void setpointLeftCheek(PointF pointLeftCheek) {
		this.pointLeftCheek = pointLeftCheek;
	}
	public void setpointRightCheek(PointF pointRightCheek) {
		this.pointRightCheek = pointRightCheek;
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
	
	public PointF getpointMouth() {
		return pointMouth;
	}
	public PointF getpointLeftCheek() {
		return pointLeftCheek;
	}
	public PointF getpointRightCheek() {
		return pointRightCheek;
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
