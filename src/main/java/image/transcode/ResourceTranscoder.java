/*
 * Single-method contract for turning one resource into another using options.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import options.TranscodeOptions;

public interface ResourceTranscoder {

    Resource transcode(Resource toTranscode, TranscodeOptions options);
}
