/*
 * Parses a binary projection box into a SphereMesh. Input whose type at offset 4 matches one
 * constant is walked as an outer box until a child of one of two types is found; any other input
 * is read directly as a container. A container with a first byte of 0 holds atoms that are either
 * compressed with raw deflate or stored as they are, and parseMeshes turns every mesh atom into a
 * MeshGroup. One group gives a mono mesh and two a stereo pair; any other count, a bad size, an
 * out-of-range index or an array exception yields null.
 */
package render.mesh;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import java.util.ArrayList;
import java.util.zip.Inflater;

abstract class SphereMeshParser {

    /**
     * Reads the int at offset 4 and then rewinds to 0, so either branch starts at the beginning.
     */
    private static boolean isSphereTypeAtom(ParsableByteArray data) {
        data.skipBytes(4);
        int type = data.readInt();
        data.setPosition(0);
        return type == 1886547818;
    }

    private static ArrayList parseContainer(ParsableByteArray data) {
        // Only a first byte of 0 is accepted; seven more bytes are skipped before the atom type.
        if (data.readUnsignedByte() != 0) {
            return null;
        }

        data.skipBytes(7);
        int atomType = data.readInt();
        if (atomType == 1684433976) {
            ParsableByteArray decompressedData = new ParsableByteArray();
            // Inflater(true) expects raw deflate data with no zlib header, and end() in finally
            // frees its native memory even if inflate throws.
            Inflater inflater = new Inflater(true);

            boolean successfullyInflated;
            try {
                successfullyInflated = Util.inflate(data, decompressedData, inflater);
            } finally {
                inflater.end();
            }

            if (!successfullyInflated) {
                return null;
            }
            data = decompressedData;
        } else if (atomType != 1918990112) {
            return null;
        }

        return parseMeshes(data);
    }

    private static ArrayList parseMeshes(ParsableByteArray data) {
        ArrayList meshes = new ArrayList();
        // Each atom starts with a 4-byte size that counts itself; a size that does not move
        // forward or runs past the limit rejects the whole list, and other atom types are skipped
        // by jumping to atomEnd.
        for (int i = data.getPosition(); i < data.limit(); i = data.getPosition()) {
            int atomEnd = i + data.readInt();
            if (atomEnd <= i || atomEnd > data.limit()) {
                return null;
            }

            if (data.readInt() == 1835365224) {
                SphereMesh.MeshGroup mesh = readMeshAtom(data);
                if (mesh == null) {
                    return null;
                }
                meshes.add(mesh);
            }
            data.setPosition(atomEnd);
        }
        return meshes;
    }

    /**
     * Reads a coordinate table, then vertices of five components whose first three become the
     * position and last two the texture coordinates. Each component is a zigzag delta index into
     * the table, and each submesh lists zigzag delta indexes into the vertices. Counts above 10000
     * coordinates, 32000 vertices or 128000 indices are rejected.
     */
    private static SphereMesh.MeshGroup readMeshAtom(ParsableByteArray data) {
        int coordinateCount = data.readInt();
        if (coordinateCount > 10000) {
            return null;
        } else {
            float[] coordinates = new float[coordinateCount];

            for(int i = 0; i < coordinateCount; ++i) {
                coordinates[i] = data.readFloat();
            }

            int vertexCount = data.readInt();
            if (vertexCount > 32000) {
                return null;
            } else {
                // The index width is ceil(log2(2*count)); for 1000 coordinates that is ceil(log2
                // 2000) = 11 bits.
                int coordinateIndexBits = (int)Math.ceil(Math.log((double)coordinateCount * 2.0) / Math.log(2.0));
                // The bit reader shares the byte array and starts at the byte right after the
                // vertex count.
                ParsableBitArray bits = new ParsableBitArray(data.getData());
                bits.setPosition(data.getPosition() * 8);
                float[] vertexData = new float[vertexCount * 5];
                int[] lastIndices = new int[5];
                int vertexDataOffset = 0;

                for(int vertex = 0; vertex < vertexCount; ++vertex) {
                    for(int component = 0; component < 5; ++component) {
                        // Each component keeps its own running index; with a previous index of 4
                        // and raw bits 3, unzigzag gives -2 and the index becomes 2.
                        int index = lastIndices[component] + unzigzag(bits.readBits(coordinateIndexBits));
                        if (index >= coordinateCount || index < 0) {
                            return null;
                        }

                        vertexData[vertexDataOffset] = coordinates[index];
                        lastIndices[component] = index;
                        ++vertexDataOffset;
                    }
                }

                // Rounds the bit position up to a byte boundary, so 13 becomes 16.
                bits.setPosition(bits.getPosition() + 7 & -8);
                int subMeshCount = bits.readBits(32);
                SphereMesh.SubMesh[] subMeshes = new SphereMesh.SubMesh[subMeshCount];

                for(int subMesh = 0; subMesh < subMeshCount; ++subMesh) {
                    int index = bits.readBits(8);
                    int mode = bits.readBits(8);
                    int indexCount = bits.readBits(32);
                    if (indexCount > 128000) {
                        return null;
                    }

                    // Uses the same width formula over vertexCount; vertexIndex starts again at 0
                    // for each submesh.
                    int vertexIndexBits = (int)Math.ceil(Math.log((double)vertexCount * 2.0) / Math.log(2.0));
                    float[] vertices = new float[indexCount * 3];
                    float[] texCoords = new float[indexCount * 2];
                    int vertexIndex = 0;

                    for(int i = 0; i < indexCount; ++i) {
                        vertexIndex += unzigzag(bits.readBits(vertexIndexBits));
                        if (vertexIndex >= 0 && vertexIndex < vertexCount) {
                            vertices[i * 3] = vertexData[vertexIndex * 5];
                            vertices[i * 3 + 1] = vertexData[vertexIndex * 5 + 1];
                            vertices[i * 3 + 2] = vertexData[vertexIndex * 5 + 2];
                            texCoords[i * 2] = vertexData[vertexIndex * 5 + 3];
                            texCoords[i * 2 + 1] = vertexData[vertexIndex * 5 + 4];
                        } else {
                            return null;
                        }
                    }

                    subMeshes[subMesh] = new SphereMesh.SubMesh(index, vertices, texCoords, mode);
                }

                return new SphereMesh.MeshGroup(subMeshes);
            }
        }
    }

    public static SphereMesh parse(byte[] input, int textureId) {
        ParsableByteArray data = new ParsableByteArray(input);
        ArrayList meshes = null;
        try {
            if (isSphereTypeAtom(data)) {
                meshes = findMeshAtom(data);
            } else {
                meshes = parseContainer(data);
            }
        } catch (ArrayIndexOutOfBoundsException | NegativeArraySizeException e) {
            // Malformed data yields no mesh.
        }

        if (meshes == null) {
            return null;
        } else {
            int size = meshes.size();
            // One group is used for both eyes, two become left and right, and any other count
            // yields null.
            if (size != 1) {
                if (size != 2) {
                    return null;
                } else {
                    return new SphereMesh((SphereMesh.MeshGroup)meshes.get(0), (SphereMesh.MeshGroup)meshes.get(1), textureId);
                }
            } else {
                return new SphereMesh((SphereMesh.MeshGroup)meshes.get(0), textureId);
            }
        }
    }

    /**
     * Zigzag decoding maps 0, 1, 2 and 3 to 0, -1, 1 and -2.
     */
    private static int unzigzag(int value) {
        return -(value & 1) ^ value >> 1;
    }

    /**
     * Skips the 8-byte header of the outer box and walks its children. The first child of either
     * type is parsed as a container, with the limit narrowed to that child's end; null is returned
     * if no child matches or a size is invalid.
     */
    private static ArrayList findMeshAtom(ParsableByteArray data) {
        data.skipBytes(8);
        int position = data.getPosition();
        int limit = data.limit();
        int atomEnd;

        for (; position < limit; position = atomEnd) {
            atomEnd = data.readInt() + position;
            if (atomEnd <= position || atomEnd > limit) {
                break;
            }

            int atomType = data.readInt();
            if (atomType == 2037673328 || atomType == 1836279920) {
                data.setLimit(atomEnd);
                return parseContainer(data);
            }
            data.setPosition(atomEnd);
        }

        return null;
    }
}
