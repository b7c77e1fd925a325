/*
 * Turns a bitmap resource into a byte-array resource by compressing the bitmap in memory with a
 * fixed format and quality; the no-argument constructor uses JPEG at full quality.
 */
package image.transcode;

import android.graphics.Bitmap;

import bytes.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import options.TranscodeOptions;

public class BitmapCompressor implements ResourceTranscoder {

    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapCompressor() {
        // Quality 100 is the top of Bitmap.compress's 0 to 100 scale.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressor(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource toTranscode, TranscodeOptions options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ((Bitmap) toTranscode.get()).compress(format, quality, os);
        // c is called on the input only after its bitmap has been compressed.
        toTranscode.c();
        return new ByteArrayResource(os.toByteArray());
    }
}
