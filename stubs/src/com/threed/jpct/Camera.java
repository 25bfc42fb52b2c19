// Stand-in for jPCT-AE's Camera (renderer: plain stand-in): a position and a viewing direction.
package com.threed.jpct;

public class Camera {
    public static final int CAMERA_MOVEIN = 1;
    public static final int CAMERA_MOVEOUT = 2;

    private final SimpleVector position = new SimpleVector();
    private SimpleVector direction = new SimpleVector(0, 0, 1);

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    public SimpleVector getPosition() {
        return new SimpleVector(position);
    }

    SimpleVector getDirection() {
        return new SimpleVector(direction);
    }

    public void lookAt(SimpleVector target) {
        SimpleVector d = new SimpleVector(target.x - position.x, target.y - position.y, target.z - position.z);
        if (d.x != 0 || d.y != 0 || d.z != 0) direction = d.normalize();
    }

    /** Moves along the viewing direction, forward (in) or backward (out). */
    public void moveCamera(int mode, float speed) {
        SimpleVector step = new SimpleVector(direction);
        if (mode == CAMERA_MOVEIN) {
            step.scalarMul(speed);
        } else if (mode == CAMERA_MOVEOUT) {
            step.scalarMul(-speed);
        } else {
            // Other modes leave the camera where it is in this stub; jPCT also moves the camera
            // left, right, up and down.
            return;
        }
        position.add(step);
    }
}
