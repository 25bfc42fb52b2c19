// Stand-in for jPCT-AE's Loader (renderer: plain stand-in): reads a 3DS stream without parsing it and gives one object with no vertices.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;

public final class Loader {
    private Loader() {
    }

    public static Object3D[] load3DS(InputStream stream, float scale) {
        if (stream == null) throw new RuntimeException("Can't load 3DS: no stream");
        try {
            byte[] buf = new byte[8192];
            while (stream.read(buf) != -1) {
                // the model is not parsed: nothing is rendered
            }
        } catch (IOException e) {
            throw new RuntimeException("Can't load 3DS", e);
        }
        // One empty object here; jPCT returns each object in the file.
        return new Object3D[]{new Object3D(new float[0])};
    }
}
