/*
 * Adapts a single-image extractor set up for "image/png" to the SampleExtractor contract. seek,
 * init, read and sniff are passed unchanged to one delegate created with the object, so the
 * delegate's state carries from one call to the next; release does no work here.
 */
package image.png;

import java.io.IOException;

import extractor.ExtractorSink;
import extractor.ExtractorSource;
import extractor.SampleExtractor;
import extractor.SeekPosition;
import extractor.SingleImageExtractor;

public final class PngDecoder implements SampleExtractor {

    /**
     * Built once per instance, so sniff, init, seek and read all act on the same delegate.
     */
    private final SingleImageExtractor decoder = new SingleImageExtractor(
            35152,
            2,
            "image/png");

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public void seek(long position, long timeUs) {
        decoder.seek(position, timeUs);
    }

    @Override
    public void init(ExtractorSink output) {
        decoder.init(output);
    }

    @Override
    public int read(ExtractorSource input, SeekPosition seekPosition) throws IOException {
        return decoder.read(input, seekPosition);
    }

    @Override
    public boolean sniff(ExtractorSource input) throws IOException {
        return decoder.sniff(input);
    }
}
