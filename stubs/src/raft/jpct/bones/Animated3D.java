// Stand-in for Bones' Animated3D (renderer: plain stand-in): a skinned object of an animated group, with no vertices.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

public class Animated3D extends Object3D {
    public Animated3D() {
        super(new float[0], new float[0], new int[0], -1);
    }
}
