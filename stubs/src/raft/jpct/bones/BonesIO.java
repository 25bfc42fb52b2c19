// Stand-in for Bones' BonesIO (renderer: plain stand-in): reads a .bones stream without parsing it and gives a group of one object.
package raft.jpct.bones;

import java.io.IOException;
import java.io.InputStream;

public final class BonesIO {
    private BonesIO() {
    }

    public static AnimatedGroup loadGroup(InputStream in) throws IOException {
        if (in == null) throw new IOException("No bones stream");
        byte[] buf = new byte[8192];
        int total = 0;
        for (int n; (n = in.read(buf)) != -1; ) total += n;
        if (total == 0) throw new IOException("Empty bones stream");
        // Ignores the stream's content; Bones deserializes the group from it.
        return new AnimatedGroup(new Animated3D());
    }
}
