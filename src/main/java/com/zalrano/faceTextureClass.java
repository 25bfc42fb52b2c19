package com.zalrano;

import com.threed.jpct.Texture;

/**
 * One frame of a face mask animation: its texture, the frame's number in the sequence and the
 * name of the picture it was made from.
 */
public class faceTextureClass {
	public int index = 0;
	public Texture texture = null;
	public String texturename = "";
}
