// Stand-in for jPCT-AE's SimpleVector (renderer: plain stand-in): a 3D vector with the operations the code uses.
package com.threed.jpct;

public class SimpleVector {
    public float x;
    public float y;
    public float z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        set(x, y, z);
    }

    public SimpleVector(SimpleVector v) {
        set(v);
    }

    public static SimpleVector create(float x, float y, float z) {
        return new SimpleVector(x, y, z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(SimpleVector v) {
        set(v.x, v.y, v.z);
    }

    public void add(SimpleVector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public void scalarMul(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    /** A new vector of length 1 in this direction (a zero vector stays zero). */
    public SimpleVector normalize() {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        return len == 0 ? new SimpleVector(this) : new SimpleVector(x / len, y / len, z / len);
    }

    /** This vector as a row vector times the matrix (jPCT's convention), as a new vector. */
    SimpleVector transformed(Matrix m) {
        float[] a = m.values;
        return new SimpleVector(x * a[0] + y * a[4] + z * a[8] + a[12],
                x * a[1] + y * a[5] + z * a[9] + a[13],
                x * a[2] + y * a[6] + z * a[10] + a[14]);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
