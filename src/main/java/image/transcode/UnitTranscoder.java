/*
 * Identity transcoder that returns the resource it is given unchanged. It keeps no state, so one
 * static instance is shared.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import options.TranscodeOptions;

public class UnitTranscoder implements ResourceTranscoder {
    /**
     * Created eagerly with the class, so get never returns null.
     */
    private static final UnitTranscoder INSTANCE =
            new UnitTranscoder();

    public static ResourceTranscoder get() {
        return INSTANCE;
    }

    @Override
    public Resource transcode(Resource toTranscode, TranscodeOptions options) {
        return toTranscode;
    }
}
