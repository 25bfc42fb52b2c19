/*
 * Converts between a 4x4 transform held as sixteen public fields and a 2D affine transform,
 * copying only the x-y entries and the translation; a null input gives the identity in both
 * directions.
 */
package com.norsavik.customfilter.model;

/**
 * 4x4 transform with the entries mRC (row R, column C), laid out like Core Animation's
 * CATransform3D: translation sits in m41, m42, m43. The no-argument constructor gives the
 * identity.
 */
public class CATransform3D {
	public float m11 = 1, m12 = 0, m13 = 0, m14 = 0;
	public float m21 = 0, m22 = 1, m23 = 0, m24 = 0;
	public float m31 = 0, m32 = 0, m33 = 1, m34 = 0;
	public float m41 = 0, m42 = 0, m43 = 0, m44 = 1;

	public CATransform3D() {
	}

	/**
	 * The 3D transform that does what the affine transform does in the x-y plane and leaves z
	 * unchanged.
	 */
	public static CATransform3D makeAffineTransform(CGAffineTransform t) {
		CATransform3D r = new CATransform3D();
		if (t == null) {
			return r;
		}
		// a, b, c, d fill the upper-left 2x2 block and tx, ty the fourth row, so with row vectors
		// the x-y result equals the affine one.
		r.m11 = t.a;
		r.m12 = t.b;
		r.m21 = t.c;
		r.m22 = t.d;
		r.m41 = t.tx;
		r.m42 = t.ty;
		return r;
	}

	/**
	 * The x-y part of the transform; the z row and column are dropped.
	 */
	public static CGAffineTransform getAffineTransform(CATransform3D t) {
		if (t == null) {
			return new CGAffineTransform();
		}
		return new CGAffineTransform(t.m11, t.m12, t.m21, t.m22, t.m41, t.m42);
	}
}
