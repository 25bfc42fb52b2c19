// Stand-in for jPCT-AE's World (renderer: plain stand-in): holds the objects, lights, ambient light and camera of a scene; rendering draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final List<Object3D> objects = new ArrayList<>();
    final List<Light> lights = new ArrayList<>();
    private final Camera camera = new Camera();
    private int ambientRed;
    private int ambientGreen;
    private int ambientBlue;

    public int addObject(Object3D object) {
        objects.add(object);
        return objects.size() - 1;
    }

    public void removeAll() {
        objects.clear();
        lights.clear();
    }

    public void setAmbientLight(int red, int green, int blue) {
        ambientRed = red;
        ambientGreen = green;
        ambientBlue = blue;
    }

    public Camera getCamera() {
        return camera;
    }

    public void buildAllObjects() {
        for (Object3D o : objects) o.build();
    }

    public void compileAllObjects() {
        for (Object3D o : objects) o.build();
    }

    /**
     * Draws nothing here; jPCT's renderScene and draw paint the world into the buffer.
     */
    public void renderScene(FrameBuffer buffer) {
    }

    public void draw(FrameBuffer buffer) {
    }

    /** No collision geometry is kept, so a ray hits nothing. */
    public float calcMinDistance(SimpleVector origin, SimpleVector direction, float ignoreIfLarger) {
        return Object3D.COLLISION_NONE;
    }
}
