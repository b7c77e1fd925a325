/*
 * Runs a list of ImageHeaderParser instances against one source (a ParcelFileDescriptorRewinder,
 * an InputStream or a ByteBuffer) and returns the first answer any of them gives. Each public
 * method wraps the per-parser read in a small callback, g_2 for int results or h_2 for ImageType.
 * It then hands that callback to d or h, which try the parsers in list order and stop at the first
 * answer other than -1 or UNKNOWN. The callbacks prepare the source for the next parser in a
 * finally block. Stream variants mark once and reset after every parser. Buffer variants call
 * x5.a_2.d. Descriptor variants open a fresh stream per attempt and call the rewinder's a()
 * afterwards. A null stream or buffer returns -1 or UNKNOWN without calling any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.b_2;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs each ImageHeaderParser in turn and returns the first result it can determine.
 */
public abstract class a_2 {

    /**
     * Each attempt builds a new RecyclableBufferedInputStream over a FileInputStream taken from
     * the rewinder's a() result, so no stream is shared between parsers. The finally block runs
     * even when a parser throws.
     */
    public static int a(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final b_2 byteArrayPool) throws IOException {
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), byteArrayPool);
                    return parser.d(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        is.e();
                    }

                    // a() is called again after every attempt, whether the parser answered,
                    // returned -1 or threw.
                    parcelFileDescriptorRewinder.a();
                }
            }
        });
    }

    public static int b(final List<ImageHeaderParser> parsers, final InputStream is, final b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        } else {
            InputStream toRestore = is;
            // A stream without mark support is wrapped so the single mark and the later resets
            // work.
            if (!is.markSupported()) {
                toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // The argument is the mark read limit. Under the InputStream contract, a reset after
            // more than that many bytes have been read may fail.
            toRestore.mark(5242880);
            final InputStream finalIs = toRestore;
            return d(parsers, new g_2() {
                @Override
                public int a(ImageHeaderParser parser) throws IOException {
                    int result;
                    try {
                        result = parser.d(finalIs, byteArrayPool);
                    } finally {
                        // The reset sits in finally, so even a throwing parser leaves the stream
                        // at the mark. The exception still propagates and ends the loop in d.
                        finalIs.reset();
                    }

                    return result;
                }
            });
        }
    }

    public static int c(final List<ImageHeaderParser> parsers, final ByteBuffer buffer, final b_2 byteArrayPool) throws IOException {
        if (buffer == null) {
           return -1;
        } else {
            return d(parsers, new g_2() {
                @Override
                public int a(ImageHeaderParser parser) throws IOException {
                    int result;
                    try {
                        // Every parser gets the same buffer object. x5.a_2.d is applied to it
                        // after each parser, including when the parser throws.
                        result = parser.b(buffer, byteArrayPool);
                    } finally {
                        x5.a_2.d(buffer);
                    }

                    return result;
                }
            });
        }
    }

    /**
     * Returns the first result that is not -1. For example, if the parsers return -1 and then 6,
     * the result is 6 and a third parser is never called. An empty list or all -1 answers give -1,
     * and an IOException from any parser ends the search.
     */
    private static int d(List<ImageHeaderParser> parsers, g_2 intParser) throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final int result = intParser.a(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Binds one source to a parser call that yields an int, where -1 means the parser had no
     * answer.
     */
    private interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Mirrors a but collects ImageType, opening a fresh buffered stream over the descriptor for
     * each parser.
     */
    public static ImageHeaderParser.ImageType e(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final b_2 byteArrayPool) throws IOException {
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), byteArrayPool);
                    return parser.c(is);
                } finally {
                    if (is != null) {
                        is.e();
                    }

                    parcelFileDescriptorRewinder.a();
                }
            }
        });
    }

    /**
     * Mirrors b: one mark before the loop and a reset after each parser, with UNKNOWN for a null
     * stream.
     */
    public static ImageHeaderParser.ImageType f(final List<ImageHeaderParser> parsers, final InputStream is, final b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            InputStream toRestore = is;
            if (!is.markSupported()) {
                toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            toRestore.mark(5242880);
            final InputStream finalIs = toRestore;
            return h(parsers, new h_2() {
                @Override
                public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                    ImageHeaderParser.ImageType type;
                    try {
                        type = parser.c(finalIs);
                    } finally {
                        finalIs.reset();
                    }

                    return type;
                }
            });
        }
    }

    /**
     * Unlike c it takes no pool, because the parser's a call here gets only the buffer.
     */
    public static ImageHeaderParser.ImageType g(final List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            return h(parsers, new h_2() {
                @Override
                public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                    ImageHeaderParser.ImageType type;
                    try {
                        type = parser.a(buffer);
                    } finally {
                        x5.a_2.d(buffer);
                    }

                    return type;
                }
            });
        }
    }

    /**
     * Same loop as d, but UNKNOWN is the "no answer" value. For example, UNKNOWN then JPEG returns
     * JPEG, and an empty list returns UNKNOWN.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> parsers, h_2 typeParser) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType type = typeParser.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Binds one source to a parser call that yields an ImageType.
     */
    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
