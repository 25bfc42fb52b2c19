// Stand-in for jPCT-AE's GenericVertexController (renderer: plain stand-in): hands a subclass the source and destination vertices of a mesh to rewrite in apply().
package com.threed.jpct;

import java.io.Serializable;

public abstract class GenericVertexController implements Serializable {
    private static final long serialVersionUID = 1L;

    private SimpleVector[] source = new SimpleVector[0];
    private SimpleVector[] destination = new SimpleVector[0];

    void init(Mesh mesh, boolean modify) {
        int n = mesh.vertices.length / 3;
        source = new SimpleVector[n];
        destination = new SimpleVector[n];
        for (int i = 0; i < n; i++) {
            source[i] = new SimpleVector(mesh.vertices[i * 3], mesh.vertices[i * 3 + 1], mesh.vertices[i * 3 + 2]);
            destination[i] = new SimpleVector(source[i]);
        }
    }

    public abstract void apply();

    public SimpleVector[] getSourceMesh() {
        return source;
    }

    public SimpleVector[] getDestinationMesh() {
        return destination;
    }
}
