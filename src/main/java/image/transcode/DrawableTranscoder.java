/*
 * Routes a drawable resource by its runtime type. A bitmap drawable has its bitmap wrapped in a
 * pooled bitmap resource and sent to the bitmap transcoder. An animated GIF drawable goes
 * unchanged to the drawable transcoder, and any other drawable gives null. In both forwarded cases
 * the options are passed on as received.
 */
package image.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import gif.AnimatedGifDrawable;
import options.TranscodeOptions;

public final class DrawableTranscoder implements ResourceTranscoder {
    /**
     * Handed to each BitmapResource built in the bitmap-drawable branch.
     */
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder bitmapTranscoder;
    private final ResourceTranscoder drawableTranscoder;

    public DrawableTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder bitmapTranscoder,
            ResourceTranscoder drawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, TranscodeOptions options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Wraps the drawable's own bitmap, not a copy, before handing it to the bitmap
            // transcoder.
            return bitmapTranscoder.transcode(BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof AnimatedGifDrawable) {
            return drawableTranscoder.transcode(passThrough(toTranscode), options);
        } else {
            // Callers must handle null for drawables of any other type.
            return null;
        }
    }

    /**
     * Returns its argument as is, so the GIF branch hands on the very same resource.
     */
    private static Resource passThrough(Resource toPass) {
        return toPass;
    }


}
