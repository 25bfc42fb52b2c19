/*
 * Holds the settings for a face-shaping effect over six landmarks: two eyes, a left and a right
 * mouth point, and two cheeks, each with its own radius and scale factor, plus an image aspect
 * ratio. The fields are grouped as points, then radii, then scales, and the setters and getters
 * follow the same order. No method checks or derives anything, so values come back exactly as they
 * were set. A consumer must set all six points before reading them, because unset points are null
 * and unset radii and scales read as 0.0f.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class DeformAllFace {
	
	/**
	 * Points are kept by reference: setpointLeftEye stores the given PointF object, and
	 * getpointLeftEye hands back that same object. Changing it anywhere changes what every holder
	 * sees.
	 */
	private PointF pointLeftEye;					//左眼点
	private PointF pointRightEye;					//右眼点
	private PointF pointMouthLeft;					//左鼻孔点
	private PointF pointMouthRight;					//右鼻孔点
	private PointF pointLeftCheek;					//左脸颊点
	private PointF pointRightCheek;					//右脸颊点
	/**
	 * Radii carry no unit or range check here, so a zero or negative value is stored as given.
	 */
	private float fLeftEyeRadius;					//左眼大小
	private float fRightEyeRadius;					//右眼大小
	private float fMouthLeftRadius;					//左鼻孔大小
	private float fMouthRightRadius;				//右鼻孔大小
	private float fLeftCheekRadius;					//左脸颊大小
	private float fRightCheekRadius;				//右脸颊大小
	/**
	 * Scale factors start at 0.0f, not 1.0f, so a scale left unset reads as zero.
	 */
	private float fLeftEyeScale;					//左眼形变系数
	private float fRightEyeScale;					//右眼形变系数
	private float fMouthLeftScale;					//左鼻孔形变系数
	private float fMouthRightScale;					//右鼻孔形变系数
	private float fLeftCheekScale;					//左脸颊形变系数
	private float fRightCheekScale;					//右脸颊形变系数
	
	/**
	 * Defaults to 16.0f/9.0f, about 1.778, the same starting value as ClashFace. Setting it only
	 * replaces the value; nothing here is recomputed from it.
	 */
	private float fAspectRatio = 16.0f/9.0f;		//图像横纵比
	
	/**
	 * Each setter is a plain assignment, so setting a field twice keeps only the last value.
	 */
	public void setpointLeftEye(PointF pointLeftEye) {
		this.pointLeftEye = pointLeftEye;
	}
	public void setpointRightEye(PointF pointRightEye) {
		this.pointRightEye = pointRightEye;
	}
	public void setpointMouthLeft(PointF pointMouthLeft) {
		this.pointMouthLeft = pointMouthLeft;
	}
	public void setpointMouthRight(PointF pointMouthRight) {
		this.pointMouthRight = pointMouthRight;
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
	public void setfMouthLeftRadius(float fMouthLeftRadius) {
		this.fMouthLeftRadius = fMouthLeftRadius;
	}
	public void setfMouthRightRadius(float fMouthRightRadius) {
		this.fMouthRightRadius = fMouthRightRadius;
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
	public void setfMouthLeftScale(float fMouthLeftScale) {
		this.fMouthLeftScale = fMouthLeftScale;
	}
	public void setfMouthRightScale(float fMouthRightScale) {
		this.fMouthRightScale = fMouthRightScale;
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
	 * Getters return the stored value with no copy and no substitute default.
	 */
	public PointF getpointLeftEye() {
		return pointLeftEye;
	}
	public PointF getpointRightEye() {
		return pointRightEye;
	}
	public PointF getpointMouthLeft() {
		return pointMouthLeft;
	}
	public PointF getpointMouthRight() {
		return pointMouthRight;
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
	public float getfMouthLeftRadius() {
		return fMouthLeftRadius;
	}
	public float getfMouthRightRadius() {
		return fMouthRightRadius;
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
	public float getfMouthLeftScale() {
		return fMouthLeftScale;
	}
	public float getfMouthRightScale() {
		return fMouthRightScale;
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
