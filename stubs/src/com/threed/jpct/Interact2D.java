// Stand-in for jPCT-AE's Interact2D (renderer: plain stand-in): the world-space direction of the ray from the camera through a screen point.
package com.threed.jpct;

public final class Interact2D {
    /** Tangent of half of jPCT's default field of view (1.25). */
    private static final float TAN_HALF_FOV = 0.625f;

    private Interact2D() {
    }

    /**
     * Uses a fixed default field of view here; jPCT uses the camera's own.
     */
    public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y) {
        float half = buffer.getWidth() / 2f;
        float dx = (x - half) / half * TAN_HALF_FOV;
        float dy = (y - buffer.getHeight() / 2f) / half * TAN_HALF_FOV;
        SimpleVector forward = camera.getDirection();
        // right = forward x down (jPCT's y axis points down), up' = right x forward
        SimpleVector right = new SimpleVector(-forward.z, 0, forward.x).normalize();
        SimpleVector down = new SimpleVector(forward.y * right.z - forward.z * right.y,
                forward.z * right.x - forward.x * right.z, forward.x * right.y - forward.y * right.x);
        return new SimpleVector(forward.x + right.x * dx - down.x * dy,
                forward.y + right.y * dx - down.y * dy, forward.z + right.z * dx - down.z * dy).normalize();
    }
}
