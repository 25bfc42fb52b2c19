// Stand-in for jPCT-AE's Config (renderer: plain stand-in): the settings the code writes, with jPCT's defaults.
package com.threed.jpct;

public final class Config {
    public static int maxPolysVisible = 4096;
    public static float farPlane = 1000f;
    public static float nearPlane = 1f;

    private Config() {
    }
}
