// Stand-in for jPCT-AE's Matrix (renderer: plain stand-in): a 4x4 matrix, row-major for row vectors as in jPCT, with the operations the code uses.
package com.threed.jpct;

public class Matrix {
    final float[] values = new float[16];

    public Matrix() {
        values[0] = values[5] = values[10] = values[15] = 1f;
    }

    /** Adds a translation. */
    public void translate(float x, float y, float z) {
        values[12] += x;
        values[13] += y;
        values[14] += z;
    }

    public void rotateX(float w) {
        rotate(w, 5, 6, 9, 10);
    }

    public void rotateY(float w) {
        rotate(w, 10, 8, 2, 0);
    }

    public void rotateZ(float w) {
        rotate(w, 0, 1, 4, 5);
    }

    /** Multiplies this by a rotation whose cos/sin/-sin/cos cells are at a, b, c, d. */
    private void rotate(float w, int a, int b, int c, int d) {
        Matrix r = new Matrix();
        float cos = (float) Math.cos(w);
        float sin = (float) Math.sin(w);
        r.values[a] = cos;
        r.values[b] = sin;
        r.values[c] = -sin;
        r.values[d] = cos;
        matMul(r);
    }

    /** this = this * m. */
    public void matMul(Matrix m) {
        float[] out = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) sum += values[row * 4 + k] * m.values[k * 4 + col];
                out[row * 4 + col] = sum;
            }
        }
        System.arraycopy(out, 0, values, 0, 16);
    }

    /** Sets all 16 values, row by row. */
    public void setDump(float[] dump) {
        System.arraycopy(dump, 0, values, 0, 16);
    }

    /** Converts between jPCT's and OpenGL's axes: a half turn around the x axis. */
    public void transformToGL() {
        for (int row = 0; row < 4; row++) {
            values[row * 4 + 1] = -values[row * 4 + 1];
            values[row * 4 + 2] = -values[row * 4 + 2];
        }
    }
}
