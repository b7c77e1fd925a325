/*
 * Converts an animated GIF drawable resource into a byte-array resource holding the bytes taken
 * from the drawable's buffer.
 */
package image.transcode;

import bytes.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import gif.AnimatedGifDrawable;

import java.nio.ByteBuffer;

import options.TranscodeOptions;
import util.ByteBuffers;

public class GifDrawableTranscoder implements ResourceTranscoder {

    @Override
    public Resource transcode(Resource toTranscode, TranscodeOptions options) {
        // Throws ClassCastException if the resource does not hold an AnimatedGifDrawable.
        AnimatedGifDrawable gifData = (AnimatedGifDrawable) toTranscode.get();
        ByteBuffer gifDataBuffer = gifData.getBuffer();
        return new ByteArrayResource(ByteBuffers.toBytes(gifDataBuffer));
    }
}
