/*
 * Holds one drawn stroke: its Path, its color as an int and its width.
 */
package com.soldanex;

import android.graphics.Path;

public class ScrawDataClass {
	public Path mPath = null;
	public int mColor = 0;
	public float width = 0;
	public ScrawDataClass(){
		mPath = null;
		mColor = 0;
		width = 0;
	}
}
