// Stand-in for jPCT-AE's MemoryHelper (renderer: plain stand-in): asks the VM to free memory.
package com.threed.jpct.util;

public final class MemoryHelper {
    private MemoryHelper() {
    }

    public static void compact() {
        System.gc();
    }
}
