/*
 * Holds the settings for a face-shaping effect on the two eyes only: a point, a radius and a scale
 * factor for each side. Unlike the other shape classes here, it has no aspect ratio field. Its
 * setters and getters just assign and return fields, so unset points are null and unset floats
 * 0.0f.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class OnlyTwoEyes {
	
	/**
	 * The stored points are the caller's PointF objects, not copies, so changing one outside this
	 * class also changes what its getter returns.
	 */
	private PointF pointLeftEye;					//左眼点
	private PointF pointRightEye;					//右眼点
	private float fLeftEyeRadius;					//左眼大小
	private float fRightEyeRadius;					//右眼大小
	private float fLeftEyeScale;					//左眼形变系数
	private float fRightEyeScale;					//右眼形变系数
	
	public void setpointLeftEye(PointF pointLeftEye) {
		this.pointLeftEye = pointLeftEye;
	}
	public void setpointRightEye(PointF pointRightEye) {
		this.pointRightEye = pointRightEye;
	}
	public void setfLeftEyeRadius(float fLeftEyeRadius) {
		this.fLeftEyeRadius = fLeftEyeRadius;
	}
	public void setfRightEyeRadius(float fRightEyeRadius) {
		this.fRightEyeRadius = fRightEyeRadius;
	}
	public void setfLeftEyeScale(float fLeftEyeScale) {
		this.fLeftEyeScale = fLeftEyeScale;
	}
	public void setfRightEyeScale(float fRightEyeScale) {
		this.fRightEyeScale = fRightEyeScale;
	}
	
	public PointF getpointLeftEye() {
		return pointLeftEye;
	}
	public PointF getpointRightEye() {
		return pointRightEye;
	}
	public float getfLeftEyeRadius() {
		return fLeftEyeRadius;
	}
	public float getfRightEyeRadius() {
		return fRightEyeRadius;
	}
	public float getfLeftEyeScale() {
		return fLeftEyeScale;
	}
	public float getfRightEyeScale() {
		return fRightEyeScale;
	}
	
	
	
	

}
