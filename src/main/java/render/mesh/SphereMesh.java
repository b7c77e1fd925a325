/*
 * Holds the mesh groups and texture id for a sphere, with separate left and right groups for
 * stereo or one shared group for mono. createSphere generates the geometry as one submesh made of
 * latitude rows; each row is a run of vertex pairs, and the rows are joined by doubled vertices.
 * MeshGroup holds submeshes, and each SubMesh stores three position floats and two texture floats
 * per vertex.
 */
package render.mesh;

import androidx.media3.common.util.Assertions;

final class SphereMesh {

    public final MeshGroup leftGroup;
    public final MeshGroup rightGroup;
    /**
     * True only when both sides are the same object, as the single-group constructor makes them.
     */
    public final boolean mono;
    public final int textureId;

    public SphereMesh(MeshGroup mesh, int textureId) {
        this(mesh, mesh, textureId);
    }

    public SphereMesh(MeshGroup left, MeshGroup right, int textureId) {
        this.leftGroup = left;
        this.rightGroup = right;
        this.textureId = textureId;
        this.mono = left == right;
    }

    public static SphereMesh createDefaultSphere(int textureId) {
        // A full sphere of radius 50, split into 36 rows and 72 columns of 5 degrees each.
        return createSphere(50.0F, 36, 72, 180.0F, 360.0F, textureId);
    }

    /**
     * Each row emits a bottom and a top vertex for each of longitudes+1 columns, plus one doubled
     * vertex at the start and one at the end, so vertexCount is (2*(longitudes+1)+2)*latitudes;
     * the default gives 148*36 = 5328.
     */
    public static SphereMesh createSphere(float radius, int latitudes, int longitudes, float verticalFovDegrees,
            float horizontalFovDegrees, int textureId) {
        Assertions.checkArgument(radius > 0.0F);
        Assertions.checkArgument(latitudes >= 1);
        Assertions.checkArgument(longitudes >= 1);
        Assertions.checkArgument(verticalFovDegrees > 0.0F && verticalFovDegrees <= 180.0F);
        Assertions.checkArgument(horizontalFovDegrees > 0.0F && horizontalFovDegrees <= 360.0F);
        float verticalFov = (float)Math.toRadians((double)verticalFovDegrees);
        float horizontalFov = (float)Math.toRadians((double)horizontalFovDegrees);
        float quadHeight = verticalFov / latitudes;
        float quadWidth = horizontalFov / longitudes;
        int columns = longitudes + 1;
        int vertexCount = (columns * 2 + 2) * latitudes;
        float[] vertices = new float[vertexCount * 3];
        float[] texCoords = new float[vertexCount * 2];
        int vertexOffset = 0;
        int texCoordOffset = 0;
        int nextRow;

        for (int row = 0; row < latitudes; row = nextRow) {
            float halfVerticalFov = verticalFov / 2.0F;
            // Latitude runs from -verticalFov/2 to +verticalFov/2; with 180 degrees and 36 rows,
            // row 0 spans -90 to -85 degrees.
            float phiLow = row * quadHeight - halfVerticalFov;
            nextRow = row + 1;
            float phiHigh = nextRow * quadHeight - halfVerticalFov;

            for (int column = 0; column < columns; column++) {
                for (int side = 0; side < 2; side++) {
                    float phi;
                    if (side == 0) {
                        phi = phiLow;
                    } else {
                        phi = phiHigh;
                    }

                    float theta = column * quadWidth;
                    double r = radius;
                    // Shifting the longitude by pi minus half the horizontal field centres the
                    // covered arc on pi; at 360 degrees it runs from 0 to 2*pi.
                    double angle = theta + 3.1415927F - horizontalFov / 2.0F;
                    double horizontal = Math.sin(angle) * r;
                    double phiAngle = phi;
                    vertices[vertexOffset] = -(float)(horizontal * Math.cos(phiAngle));
                    vertices[vertexOffset + 1] = (float)(r * Math.sin(phiAngle));
                    int nextVertexOffset = vertexOffset + 3;
                    vertices[vertexOffset + 2] = (float)(r * Math.cos(angle) * Math.cos(phiAngle));
                    // u runs from 0 to 1 across the columns, and v from 0 at the lowest row edge
                    // to 1 at the highest.
                    texCoords[texCoordOffset] = theta / horizontalFov;
                    int nextTexCoordOffset = texCoordOffset + 2;
                    texCoords[texCoordOffset + 1] = (row + side) * quadHeight / verticalFov;

                    // The first and last vertex of each strip are doubled to join neighbouring strips.
                    if ((column != 0 || side != 0) && (column != longitudes || side != 1)) {
                        texCoordOffset = nextTexCoordOffset;
                        vertexOffset = nextVertexOffset;
                    } else {
                        // The copy fills the next slot and both offsets skip past it, so the
                        // doubled vertex takes two positions and the arrays end exactly full.
                        System.arraycopy(vertices, vertexOffset, vertices, nextVertexOffset, 3);
                        vertexOffset += 6;
                        System.arraycopy(texCoords, texCoordOffset, texCoords, nextTexCoordOffset, 2);
                        texCoordOffset += 4;
                    }
                }
            }
        }

        SubMesh subMesh = new SubMesh(0, vertices, texCoords, 1);
        return new SphereMesh(new MeshGroup(subMesh), textureId);
    }

    public static final class MeshGroup {

        private final SubMesh[] subMeshes;

        public MeshGroup(SubMesh... subMeshes) {
            this.subMeshes = subMeshes;
        }

        public SubMesh getSubMesh(int index) {
            return this.subMeshes[index];
        }

        public int getSubMeshCount() {
            return this.subMeshes.length;
        }
    }

    public static final class SubMesh {
        public final int index;
        public final float[] texCoords;
        public final float[] vertices;
        public final int mode;

        public SubMesh(int index, float[] vertices, float[] texCoords, int mode) {
            this.index = index;
            // Requires three position floats for every two texture floats, so both arrays describe
            // the same number of vertices; the long math avoids int overflow.
            Assertions.checkArgument((long)vertices.length * 2L == (long)texCoords.length * 3L);
            this.vertices = vertices;
            this.texCoords = texCoords;
            this.mode = mode;
        }

        public int vertexCount() {
            return this.vertices.length / 3;
        }
    }
}
