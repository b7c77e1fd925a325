/*
 * Turns timestamped rotation-vector samples into 4x4 rotation matrices. addRotationSample queues
 * samples in a TimedValueQueue. getCurrentRotation polls the sample for a timestamp, builds its
 * matrix and premultiplies it by a rotation about the y axis, which is computed once from the
 * first matrix after construction or reset. reset discards queued samples and forces that
 * alignment to be computed again.
 */
package render.mesh;

import android.opengl.Matrix;

import androidx.media3.common.util.GlUtil;

import androidx.media3.common.util.TimedValueQueue;

final class HeadRotationTracker {

    private boolean alignmentReady;
    private final float[] rotationMatrix = new float[16];
    private final float[] alignmentMatrix = new float[16];
    private final TimedValueQueue rotationSampler = new TimedValueQueue();

    public HeadRotationTracker() {}

    /**
     * Builds a y-axis rotation in column-major order from elements 8 and 10 of the rotation,
     * normalised by their length; for example, rotation[8]=0 and rotation[10]=1 give the identity.
     */
    public static void computeYawAlignment(float[] output, float[] rotation) {
        GlUtil.setToIdentity(output);
        float z = rotation[10];
        float x = rotation[8];
        float length = (float)Math.sqrt((double)(z * z + x * x));
        float value = rotation[10];
        output[0] = value / length;
        value = rotation[8];
        output[2] = value / length;
        output[8] = -value / length;
        output[10] = rotation[10] / length;
    }

    /**
     * The vector's length is the angle in radians and its direction is the axis, with y and z
     * negated first; a zero vector gives the identity rather than dividing by zero.
     */
    private static void setRotationFromVector(float[] output, float[] rotationVector) {
        float x = rotationVector[0];
        float y = -rotationVector[1];
        float z = -rotationVector[2];
        float angle = Matrix.length(x, y, z);
        if (angle != 0.0F) {
            Matrix.setRotateM(output, 0, (float)Math.toDegrees((double)angle), x / angle, y / angle, z / angle);
        } else {
            GlUtil.setToIdentity(output);
        }
    }

    /**
     * Returns false and leaves output untouched when the queue yields no sample for the timestamp.
     */
    public boolean getCurrentRotation(float[] output, long timestampUs) {
        float[] rotationVector = (float[])this.rotationSampler.poll(timestampUs);
        if (rotationVector == null) {
            return false;
        } else {
            setRotationFromVector(this.rotationMatrix, rotationVector);
            if (!this.alignmentReady) {
                computeYawAlignment(this.alignmentMatrix, this.rotationMatrix);
                this.alignmentReady = true;
            }

            Matrix.multiplyMM(output, 0, this.alignmentMatrix, 0, this.rotationMatrix, 0);
            return true;
        }
    }

    public void reset() {
        this.rotationSampler.clear();
        this.alignmentReady = false;
    }

    public void addRotationSample(long timestampUs, float[] rotationVector) {
        this.rotationSampler.add(timestampUs, rotationVector);
    }
}
