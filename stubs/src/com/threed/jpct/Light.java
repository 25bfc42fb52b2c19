// Stand-in for jPCT-AE's Light (renderer: plain stand-in): a light of a world with position and intensity.
package com.threed.jpct;

public class Light {
    private final SimpleVector position = new SimpleVector();
    private final SimpleVector intensity = new SimpleVector(255, 255, 255);
    private boolean enabled = true;

    public Light(World world) {
        world.lights.add(this);
    }

    public void enable() {
        enabled = true;
    }

    public void setIntensity(float red, float green, float blue) {
        intensity.set(red, green, blue);
    }

    public void setPosition(SimpleVector position) {
        this.position.set(position);
    }
}
