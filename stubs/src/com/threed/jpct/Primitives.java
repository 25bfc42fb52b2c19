// Stand-in for jPCT-AE's Primitives (renderer: plain stand-in): a flat square grid of vertices.
package com.threed.jpct;

public final class Primitives {
    private Primitives() {
    }

    /** A plane of quads x quads squares of side scale, centered on the origin in the x/y plane. */
    public static Object3D getPlane(int quads, float scale) {
        int side = quads + 1;
        float[] v = new float[side * side * 3];
        float start = -quads * scale / 2f;
        for (int i = 0; i < side; i++) {
            for (int j = 0; j < side; j++) {
                int at = (i * side + j) * 3;
                v[at] = start + j * scale;
                v[at + 1] = start + i * scale;
            }
        }
        return new Object3D(v);
    }
}
