/*
 * Plain holder for the six coefficients of a 2D affine transform, with public fields and no
 * operations of its own.
 */
package com.norsavik.customfilter.model;

/**
 * 2D affine transform [a b 0; c d 0; tx ty 1], applied to a row vector: x' = a*x + c*y + tx,
 * y' = b*x + d*y + ty. The no-argument constructor gives the identity.
 */
public class CGAffineTransform {
	public float a = 1;
	public float b = 0;
	public float c = 0;
	public float d = 1;
	public float tx = 0;
	public float ty = 0;

	public CGAffineTransform() {
	}

	/**
	 * Takes the coefficients in the order a, b, c, d, tx, ty, the same order as the fields.
	 */
	public CGAffineTransform(float a, float b, float c, float d, float tx, float ty) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.tx = tx;
		this.ty = ty;
	}
}
