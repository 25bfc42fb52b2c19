/*
 * Holds the settings for a face-shaping effect on the two cheeks only: a point, a radius and a
 * scale factor for each side, plus an image aspect ratio. The setters and getters just assign and
 * return fields, so unset points read as null and unset floats as 0.0f.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class GnomeFace {
	
	/**
	 * Setters keep the caller's PointF instance rather than a copy, so later changes to it are
	 * visible through the getters.
	 */
	private PointF pointLeftCheek;					//左脸颊点
	private PointF pointRightCheek;					//右脸颊点
	private float fLeftCheekRadius;					//左脸颊大小
	private float fRightCheekRadius;				//右脸颊大小
	private float fLeftCheekScale;					//左脸颊形变系数
	private float fRightCheekScale;					//右脸颊形变系数
	
	/**
	 * Defaults to 9.0f/16.0f, which is 0.5625, the reciprocal of the 16/9 default used in
	 * ClashFace and DeformAllFace.
	 */
	private float fAspectRatio = 9.0f/16.0f;		//图像横纵比
	
	public void setpointLeftCheek(PointF pointLeftCheek) {
		this.pointLeftCheek = pointLeftCheek;
	}
	public void setpointRightCheek(PointF pointRightCheek) {
		this.pointRightCheek = pointRightCheek;
	}
	public void setfLeftCheekRadius(float fLeftCheekRadius) {
		this.fLeftCheekRadius = fLeftCheekRadius;
	}
	public void setfRightCheekRadius(float fRightCheekRadius) {
		this.fRightCheekRadius = fRightCheekRadius;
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
	
	public PointF getpointLeftCheek() {
		return pointLeftCheek;
	}
	public PointF getpointRightCheek() {
		return pointRightCheek;
	}
	public float getfLeftCheekRadius() {
		return fLeftCheekRadius;
	}
	public float getfRightCheekRadius() {
		return fRightCheekRadius;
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
