/*
 * Decodes a ByteBuffer that holds a GIF into an animated drawable resource. handles() accepts only
 * GIF data when animation is not disabled. decode() borrows a header parser from a pool and passes
 * it to decodeInternal(). That method parses the header, picks a bitmap config and a power-of-two
 * sample size, builds a GIF decoder through the factory and reads the first frame. The parser goes
 * back to the pool afterwards. The default pool and factory are static, so every instance built
 * without explicit ones shares them.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;

public class BufferGifDecoder implements ResourceDecoder<ByteBuffer, GifDrawable> {
    public static final String TAG = "BufferGifDecoder";
    public static final GifDecoderFactory DEFAULT_FACTORY = new GifDecoderFactory();
    public static final GifHeaderPool DEFAULT_HEADER_POOL = new GifHeaderPool();

    public final Context appContext;
    public final GifDecoderFactory factory;
    public final GifHeaderPool headerPool;
    public final GifBitmapProvider bitmapProvider;

    public final List<ImageHeaderParser> parsers;

    public BufferGifDecoder(Context context) {
        this(
                context,
                com.bumptech.glide.a.e(context).n().g(),
                com.bumptech.glide.a.e(context).h(),
                com.bumptech.glide.a.e(context).g());
    }

    public BufferGifDecoder(
            Context context,
            List<ImageHeaderParser> parsers,
            BitmapPool bitmapPool,
            ArrayPool arrayPool) {
        this(context, parsers, bitmapPool, arrayPool, DEFAULT_HEADER_POOL, DEFAULT_FACTORY);
    }

    @VisibleForTesting
    public BufferGifDecoder(
            Context context,
            List<ImageHeaderParser> parsers,
            BitmapPool bitmapPool,
            ArrayPool arrayPool,
            GifHeaderPool headerPool,
            GifDecoderFactory factory) {
        // The drawable built in decodeInternal receives this application context, not the context
        // passed in.
        appContext = context.getApplicationContext();
        this.parsers = parsers;
        this.factory = factory;
        bitmapProvider = new GifBitmapProvider(bitmapPool, arrayPool);
        this.headerPool = headerPool;
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        // Animation must not be disabled in the options, and the header check over the parsers
        // must yield GIF; the type check is skipped when animation is disabled.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && com.bumptech.glide.load.a.g(parsers, source) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public GifDrawableResource decode(
            @NonNull ByteBuffer source, int width, int height, @NonNull Options options) {
        // The parser is bound to this source. The finally block clears it and returns it to the
        // pool even when decoding returns null or throws.
        final GifHeaderParser parser = headerPool.obtain(source);
        try {
            return decodeInternal(source, width, height, parser, options);
        } finally {
            headerPool.release(parser);
        }
    }

    @Nullable
    public final GifDrawableResource decodeInternal(
            ByteBuffer byteBuffer,
            final int width,
            final int height,
            final GifHeaderParser parser,
            final Options options) {
        long startTime = LogTime.getLogTime();
        try {
            final GifHeader header = parser.parseHeader();
            // Only headers with frames and a zero status are decoded
            if (header.getNumFrames() <= 0 || header.getStatus() != 0) {
                return null;
            }

            // Only PREFER_RGB_565 selects RGB_565; any other decode format gives ARGB_8888.
            final Bitmap.Config config =
                    options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565
                            ? Bitmap.Config.RGB_565
                            : Bitmap.Config.ARGB_8888;

            int sampleSize = calculateInSampleSize(header, width, height);

            final GifDecoder gifDecoder = factory.create(bitmapProvider, header, byteBuffer, sampleSize);
            gifDecoder.setDefaultBitmapConfig(config);
            // The decoder is advanced once before the first getNextFrame call. A null first frame
            // makes the whole decode return null.
            gifDecoder.advance();
            final Bitmap firstFrame = gifDecoder.getNextFrame();
            if (firstFrame == null) {
                return null;
            }

            final UnitTransformation<Bitmap> bitmapResource = UnitTransformation.get();
            return new GifDrawableResource(new GifDrawable(appContext, gifDecoder, bitmapResource, width, height,
                    firstFrame));
        } finally {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                LogTime.getElapsedMillis(startTime);
            }
        }
    }

    /**
     * Takes the smaller of the two integer ratios and rounds it down to a power of two, with 1 as
     * the minimum. Example: a 400x300 GIF at 100x100 gives factors 4 and 3, min 3, result 2. A
     * request larger than the GIF gives 0, which becomes 1. A requested width or height of zero
     * throws ArithmeticException.
     */
    public static int calculateInSampleSize(
            GifHeader gifHeader, int requestedWidth, int requestedHeight) {
        int widthScaleFactor = gifHeader.getWidth() / requestedWidth;
        int heightScaleFactor = gifHeader.getHeight() / requestedHeight;
        int inSampleSize = Math.min(widthScaleFactor, heightScaleFactor);
        inSampleSize = Math.max(1, inSampleSize == 0 ? 0 : Integer.highestOneBit(inSampleSize));

        if (Log.isLoggable(TAG, Log.VERBOSE) && inSampleSize > 1) {
            gifHeader.getWidth();
            gifHeader.getHeight();
        }

        return inSampleSize;
    }

    @VisibleForTesting
    public static class GifHeaderPool {
        public final Queue<GifHeaderParser> pool = ImageUtil.createQueue(0);

        /**
         * Takes a pooled parser or creates one when the queue is empty, then binds it to the given
         * data.
         */
        public synchronized GifHeaderParser obtain(ByteBuffer data) {
            GifHeaderParser result = pool.poll();
            if (result == null) {
                result = new GifHeaderParser();
            }

            return result.setData(data);
        }

        /**
         * Clears the parser before queuing it, so a reused parser holds no data from an earlier
         * image.
         */
        public synchronized void release(GifHeaderParser parser) {
            parser.clear();
            pool.offer(parser);
        }
    }

    @VisibleForTesting
    public static class GifDecoderFactory {
        public GifDecoder create(
                GifDecoder.BitmapProvider provider, GifHeader header, ByteBuffer data, int sampleSize) {
            return new StandardGifDecoder(provider, header, data, sampleSize);
        }
    }
}
