// Stand-in for jPCT-AE's RGBColor (renderer: plain stand-in): a color with alpha.
package com.threed.jpct;

public final class RGBColor {
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    public RGBColor(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    public RGBColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
