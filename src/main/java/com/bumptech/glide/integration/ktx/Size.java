/*
 * Holds a width and height pair with value-based equality; the constructor throws
 * IllegalArgumentException when either dimension fails FlowsKt.c.
 */
package com.bumptech.glide.integration.ktx;

/**
 * Width and height pair, each checked on construction.
 */
public final class Size {
    private final int width;
    private final int height;
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
        // The fields are set before the checks, but a failed check throws, so the caller never
        // receives the instance. Width is checked before height.
        if (!FlowsKt.c(width)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else if (!FlowsKt.c(height)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Size)) {
            return false;
        } else {
            Size size = (Size)other;
            if (this.width != size.width) {
                return false;
            } else {
                return this.height == size.height;
            }
        }
    }

    @Override
    public int hashCode() {
        // Size(2, 3) hashes to 2 * 31 + 3 = 65, while Size(3, 2) gives 95, so swapped dimensions
        // usually hash differently.
        return Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
    }

    @Override
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
