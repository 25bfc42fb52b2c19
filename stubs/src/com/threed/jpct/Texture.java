// Stand-in for jPCT-AE's Texture (renderer: plain stand-in): a texture's size and settings; no GL texture is made.
package com.threed.jpct;

import android.graphics.Bitmap;

/**
 * Stores a texture's size and alpha flag, and each instance copies the static mipmap and
 * keep-pixels defaults when it is built.
 */
public class Texture {
    private static boolean defaultMipmapping;
    private static boolean default4bpp;
    private static boolean defaultKeepPixels;

    private final int width;
    private final int height;
    private final boolean useAlpha;
    private final boolean mipmapping = defaultMipmapping;
    private boolean keepPixelData = defaultKeepPixels;

    public Texture(Bitmap image, boolean useAlpha) {
        this(image.getWidth(), image.getHeight(), useAlpha);
    }

    Texture(int width, int height, boolean useAlpha) {
        this.width = width;
        this.height = height;
        this.useAlpha = useAlpha;
    }

    public static void defaultToMipmapping(boolean mipmapping) {
        defaultMipmapping = mipmapping;
    }

    public static void defaultTo4bpp(boolean use4bpp) {
        default4bpp = use4bpp;
    }

    public static void defaultToKeepPixels(boolean keepPixels) {
        defaultKeepPixels = keepPixels;
    }

    public void keepPixelData(boolean keep) {
        keepPixelData = keep;
    }
}
