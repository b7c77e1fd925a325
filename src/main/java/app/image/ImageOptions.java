/*
 * Holds shared Glide settings for photo loading, behind a private constructor so the class is
 * never instantiated.
 */
package app.image;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Glide options the photo screens share.
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    /**
     * Photos fade in over the placeholder.
     */
    public static DrawableTransitionOptions defaultTransition() {
        // Each call builds a new options object, so one caller's changes do not reach another.
        return DrawableTransitionOptions.withCrossFade();
    }
}
