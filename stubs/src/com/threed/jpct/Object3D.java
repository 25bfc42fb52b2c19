// Stand-in for jPCT-AE's Object3D (renderer: plain stand-in): holds a mesh, its transform and its render settings; nothing is drawn.
package com.threed.jpct;

public class Object3D {
    public static final int COLLISION_CHECK_NONE = 0;
    public static final int COLLISION_CHECK_OTHERS = 1;
    public static final float COLLISION_NONE = 1.0E12f;

    private final Mesh mesh;
    private Matrix rotation = new Matrix();
    private Matrix translation = new Matrix();
    private SimpleVector rotationPivot = new SimpleVector();
    private int textureId = -1;
    private boolean visible = true;
    private boolean billboarding;
    private boolean culling = true;
    private boolean specularLighting;
    private int transparency = -1;
    private int collisionMode = COLLISION_CHECK_NONE;
    private RGBColor additionalColor;
    private boolean built;
    private boolean stripped;
    private int touched;

    Object3D(float[] vertices) {
        mesh = new Mesh(vertices);
    }

    public Object3D(float[] coordinates, float[] uvs, int[] indices, int textureId) {
        // Here uvs and indices are ignored and the coordinates become loose vertices; jPCT builds
        // indexed triangles from them.
        this(coordinates.clone());
        this.textureId = textureId;
    }

    public static Object3D mergeAll(Object3D[] objects) {
        int n = 0;
        for (Object3D o : objects) n += o.mesh.vertices.length;
        float[] all = new float[n];
        int at = 0;
        for (Object3D o : objects) {
            System.arraycopy(o.mesh.vertices, 0, all, at, o.mesh.vertices.length);
            at += o.mesh.vertices.length;
        }
        return new Object3D(all);
    }

    public Mesh getMesh() {
        return mesh;
    }

    /** Finishes the object; the rotation pivot moves to the mesh center. */
    public void build() {
        built = true;
        rotationPivot = getCenter();
    }

    public void strip() {
        stripped = true;
    }

    public void touch() {
        touched++;
    }

    /** Mean of the vertices in object space. */
    public SimpleVector getCenter() {
        float[] v = mesh.vertices;
        int n = v.length / 3;
        SimpleVector c = new SimpleVector();
        for (int i = 0; i < n; i++) c.add(new SimpleVector(v[i * 3], v[i * 3 + 1], v[i * 3 + 2]));
        if (n > 0) c.scalarMul(1f / n);
        return c;
    }

    /** The center rotated around the pivot and translated, in world space. */
    public SimpleVector getTransformedCenter() {
        SimpleVector c = getCenter();
        SimpleVector p = rotationPivot;
        SimpleVector r = new SimpleVector(c.x - p.x, c.y - p.y, c.z - p.z).transformed(rotation);
        r.add(p);
        r.add(new SimpleVector().transformed(translation));
        return r;
    }

    public SimpleVector getRotationPivot() {
        return new SimpleVector(rotationPivot);
    }

    public void setRotationPivot(SimpleVector pivot) {
        rotationPivot = new SimpleVector(pivot);
    }

    public void translate(float x, float y, float z) {
        translation.translate(x, y, z);
    }

    public void clearTranslation() {
        translation = new Matrix();
    }

    public void clearRotation() {
        rotation = new Matrix();
    }

    public void rotateX(float w) {
        rotation.rotateX(w);
    }

    public void rotateY(float w) {
        rotation.rotateY(w);
    }

    public void rotateZ(float w) {
        rotation.rotateZ(w);
    }

    public void setRotationMatrix(Matrix m) {
        rotation = m;
    }

    public void setTranslationMatrix(Matrix m) {
        translation = m;
    }

    public void setTexture(String name) {
        textureId = TextureManager.getInstance().getTextureID(name);
    }

    public void setTexture(TextureInfo info) {
        textureId = info.textureId;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public void setBillboarding(boolean billboarding) {
        this.billboarding = billboarding;
    }

    public void setCulling(boolean culling) {
        this.culling = culling;
    }

    public void setSpecularLighting(boolean specularLighting) {
        this.specularLighting = specularLighting;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setCollisionMode(int collisionMode) {
        this.collisionMode = collisionMode;
    }

    public void setAdditionalColor(RGBColor color) {
        this.additionalColor = color;
    }
}
