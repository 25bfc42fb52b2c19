// Stand-in for jPCT-AE's Mesh (renderer: plain stand-in): an object's vertices and the vertex controller that rewrites them.
package com.threed.jpct;

public class Mesh {
    final float[] vertices;
    private GenericVertexController controller;

    Mesh(float[] vertices) {
        this.vertices = vertices;
    }

    /** Attaches a controller; its source and destination meshes start as copies of these vertices. */
    public boolean setVertexController(GenericVertexController controller, boolean modify) {
        this.controller = controller;
        controller.init(this, modify);
        return true;
    }

    /** Writes the controller's destination mesh back into the vertices. */
    public void applyVertexController() {
        if (controller == null) return;
        SimpleVector[] dest = controller.getDestinationMesh();
        for (int i = 0; i < dest.length && i * 3 + 2 < vertices.length; i++) {
            vertices[i * 3] = dest[i].x;
            vertices[i * 3 + 1] = dest[i].y;
            vertices[i * 3 + 2] = dest[i].z;
        }
    }
}
