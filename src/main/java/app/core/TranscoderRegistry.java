/*
 * Maps pairs of source and target resource classes to transcoders. A lookup returns the
 * pass-through transcoder when the source already is the target type. Otherwise it scans the
 * entries in registration order. All methods synchronize on the registry, so registration and
 * lookup can run from different threads.
 */
package app.core;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            @NonNull Class<Z> firstCd, @NonNull Class<R> secondCd) {
        // Example: asking for BitmapDrawable to Drawable returns the pass-through transcoder at
        // once, since no conversion is needed.
        if (secondCd.isAssignableFrom(firstCd)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }

        // The first matching entry wins, so when registrations overlap or repeat, the earlier one
        // is used.
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(firstCd, secondCd)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        // Thrown when neither the pass-through case nor any entry matches.
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + firstCd + " to " + secondCd);
    }

    /**
     * Collects the distinct resource classes of every matching entry. It returns an empty list
     * when nothing matches, and only the target class when the source already is that type.
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeTypes(
            @NonNull Class<Z> firstCd, @NonNull Class<R> secondCd) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (secondCd.isAssignableFrom(firstCd)) {
            transcodeClasses.add(secondCd);
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(firstCd, secondCd)) {
                if (!transcodeClasses.contains(entry.resourceClass)) {
                    transcodeClasses.add((Class<R>) entry.resourceClass);
                }
            }
        }

        return transcodeClasses;
    }

    public synchronized <Z, R> void register(
            @NonNull Class<Z> firstCd,
            @NonNull Class<R> secondCd,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        // Duplicate pairs are not rejected; they are appended and found later only by
        // getTranscodeTypes.
        entries.add(new TranscoderEntry<>(firstCd, secondCd, transcoder));
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(
                @NonNull Class<Z> sourceClass, @NonNull Class<R> resourceClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the entry's source class is a supertype of the requested source and the
         * requested target is a supertype of the entry's result. Example: an entry from Bitmap to
         * BitmapDrawable matches a request from Bitmap to Drawable.
         */
        public boolean matches(@NonNull Class<?> firstCd, @NonNull Class<?> secondCd) {
            return sourceClass.isAssignableFrom(firstCd) && secondCd.isAssignableFrom(resourceClass);
        }
    }
}
