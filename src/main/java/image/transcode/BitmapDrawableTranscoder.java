/*
 * Wraps a bitmap resource as a drawable resource tied to the given Resources, without converting
 * the bitmap itself.
 */
package image.transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import options.TranscodeOptions;
import util.Checks;

public class BitmapDrawableTranscoder implements ResourceTranscoder {

    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = (Resources) Checks.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, TranscodeOptions options) {
        // The bitmap resource is wrapped, not copied; Glide builds the BitmapDrawable when the
        // result's get is called.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
