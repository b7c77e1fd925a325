package image.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps from/to class pairs to transcoders. Every access is synchronized on the instance.
 */
public class TranscoderRegistry {

    private final List<TranscoderEntry> entries = new ArrayList<>();


    public synchronized ResourceTranscoder get(Class fromClass, Class toClass) {

        // A source type that is already assignable to the target needs no conversion, so the
        // identity transcoder wins before any entry is consulted.
        if (toClass.isAssignableFrom(fromClass)) {
            return UnitTranscoder.get();
        }

        // Entries are scanned in registration order and the first match wins, so earlier
        // registrations take precedence.
        for (TranscoderEntry entry : entries) {
            if (entry.handles(fromClass, toClass)) {
                return entry.transcoder;
            }
        }
        // Never returns null. An unmatched pair always throws.
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    public synchronized List getTranscodeClasses(
            Class fromClass, Class toClass) {
        List transcodeClasses = new ArrayList<>();
        // If fromClass is already assignable to toClass, we can return toClass immediately.
        if (toClass.isAssignableFrom(fromClass)) {
            transcodeClasses.add(toClass);
            return transcodeClasses;
        }

        for (TranscoderEntry transcoderEntry : entries) {
            if (transcoderEntry.handles(fromClass, toClass)) {
                Class registeredTransformClass = transcoderEntry.toClass;
                // We need to retain order, and we want to be sure that each class is only represented
                // a single time in the returned list, so even though we need O(n) contains time, using
                // an ArrayList to maintain order and prevent duplicates is the best option.
                if (!transcodeClasses.contains(registeredTransformClass)) {
                    transcodeClasses.add(registeredTransformClass);
                }
            }
        }
        return transcodeClasses;
    }

    /**
     * Duplicates are not checked. A later entry for the same pair is shadowed by the earlier one.
     */
    public synchronized void register(
            Class fromClass,
            Class toClass,
            ResourceTranscoder transcoder) {
        entries.add(new TranscoderEntry(fromClass, toClass, transcoder));
    }

    private static final class TranscoderEntry {
        final Class fromClass;
        final Class toClass;
        final ResourceTranscoder transcoder;

        TranscoderEntry(
                Class fromClass, Class toClass, ResourceTranscoder transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the requested source is a subtype of the entry's source and the entry's
         * target is a subtype of the requested target. For example, an entry (Drawable, byte[])
         * handles a request (BitmapDrawable, Object).
         */
        public boolean handles(Class fromClass, Class toClass) {
            return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
        }
    }
}
