/*
 * Holds the geometry of one face: a PointF, a radius and a scale for each of six features (left
 * and right eye, left and right mouth corner, left and right cheek), plus an aspect ratio. It does
 * no computation of its own. Callers fill it through the setters and read it back through the
 * getters. Nothing checks that the values agree with each other or that every feature was set
 * before it is read.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

public class UFOFace  {
    /**
     * Each point is null until its setter is called, so a getter called first returns null.
     */
    private PointF pointLeftEye;
    private PointF pointRightEye;
    private PointF pointMouthLeft;
    private PointF pointMouthRight;

    private PointF pointLeftCheek;
    private PointF pointRightCheek;

    /**
     * Radii start at 0 until set, and no range is enforced: a negative or zero radius is stored
     * exactly as given.
     */
    private float fLeftEyeRadius;
    private float fRightEyeRadius;
    private float fMouthLeftRadius;
    private float fMouthRightRadius;
    private float fLeftCheekRadius;
    private float fRightCheekRadius;

    /**
     * Scales also start at 0 rather than 1, so a feature whose scale is never set carries a scale
     * of zero.
     */
    private float fLeftEyeScale;
    private float fRightEyeScale;

    private float fMouthLeftScale;
    private float fMouthRightScale;

    private float fLeftCheekScale;
    private float fRightCheekScale;

    /**
     * Defaults to 16/9, about 1.778; setfAspectRatio replaces it with any float, including 0 or a
     * negative value.
     */
    private float fAspectRatio = 16.0f / 9.0f;

    /**
     * Stores the caller's reference itself, so later changes to that PointF's x or y show up in
     * this face as well.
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
     * Returns the stored object rather than a copy; changing its x or y moves this face's point in
     * place.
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
