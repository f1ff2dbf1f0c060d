/*
 * Decodes the video track of a content Uri with MediaCodec in asynchronous callback mode. start
 * resets the state, opens the Uri in the extractor, picks the first video track, sets a color
 * format chosen by device and passes the format to configure. configure adjusts bitrate, operating
 * rate and latency, creates the decoder and hands it to configureCodec, which installs the
 * callback and starts it. The input callback feeds extractor samples until they run out. The
 * output callback queues each non-empty buffer index and submits a FrameOutputTask to a
 * single-thread executor, so frames and the final onFinish run in order.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;
import kotlin.math.MathKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Deque;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SourceDebugExtension({"SMAP\nAsyncVideoDecoder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AsyncVideoDecoder.kt\ncom/module/commonutils/video/AsyncVideoDecoder\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,227:1\n19652#2,2:228\n19652#2,2:230\n*S KotlinDebug\n*F\n+ 1 AsyncVideoDecoder.kt\ncom/module/commonutils/video/AsyncVideoDecoder\n*L\n66#1:228,2\n104#1:230,2\n*E\n"})
public final class AsyncVideoDecoder {
    // Build fingerprint substrings, matched case-insensitively in start, that select the alternate
    // color-format value.
    @NonNull
    public final String[] colorFormatDevices;
    @NonNull
    public final Context context;
    // Single-thread executor that each start creates anew, and null until the first start; frame
    // tasks and the onFinish report run on it in submission order.
    @Nullable
    public ExecutorService executor;

    // Decoder created in configure; null before start, after a failed creation, and between start
    // dropping the old one and configure making the next.
    @Nullable
    public MediaCodec codec;
    @NonNull
    public final MediaExtractor extractor;
    // Estimated frame count derived from frame rate and duration; it is 1 until configure computes
    // it, and it is passed to each FrameOutputTask.
    public int frameTotal;
    // Set once the end-of-stream input buffer has been queued, or by stop; together with running
    // it gates the input callback.
    public boolean inputEnded;
    // Set when an output buffer carries the end-of-stream flag, or by stop; it gates the output
    // callback in the same way as inputEnded gates input.
    public boolean outputEnded;
    // Counts the non-empty output frames handed to FrameOutputTask; each task receives the value
    // before its own increment, so the first frame gets 0.
    public int outputFrameCount;
    // Output buffer indices waiting to be processed; the output callback appends to it, the same
    // deque goes to every FrameOutputTask, and release clears it.
    @NonNull
    public final Deque<Integer> outputIndexQueue;
    // Fingerprint substrings whose devices use the stream's own frame rate as operating rate in
    // configure.
    @NonNull
    public final String[] operatingRateDevices;
    @NonNull
    public static final Companion Companion = new Companion(null);
    // Log tag, set to the class's simple name in the static block.
    @NonNull
    public static final String TAG;
    // Counts every output callback, including empty, end-only and ignored buffers, so it can run
    // ahead of outputFrameCount.
    public int availableOutputFrames;
    // Volatile because stop may clear it from another thread while callbacks read it; in this
    // class only setRunning sets it true.
    public volatile boolean running;
    @NonNull
    public Uri videoUri;
    // The listener given to startDecode; stop reports the end to it.
    @Nullable
    public VideoDecodeListener decodeListener;
    // Guards notifyFinished so that onFinish fires at most once per decode; start clears it.
    public boolean finishNotified;

    static {
        String simpleName = AsyncVideoDecoder.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    // frameTotal starts at 1, and start resets it to 1 again before each decode.
    public AsyncVideoDecoder(@NonNull Uri videoPath, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(context, "context");
        this.videoUri = videoPath;
        this.context = context;
        this.frameTotal = 1;
        this.extractor = new MediaExtractor();
        this.outputIndexQueue = new LinkedList();
        this.colorFormatDevices = new String[]{"Xiaomi/cas/cas:10", "Xiaomi/elish/elish:11"};
        this.operatingRateDevices = new String[]{"vivo/PD2020/PD2020:10", "vivo/PD1963/PD1963:10"};
    }

    // These static accessors let the anonymous callback in configureCodec read and write the
    // decoder's state through the instance passed as $this.
    public static final ExecutorService getExecutor(AsyncVideoDecoder $this) {
        return $this.executor;
    }

    public static final Deque getOutputIndexQueue(AsyncVideoDecoder $this) {
        return $this.outputIndexQueue;
    }

    public static final boolean isInputEnded(AsyncVideoDecoder $this) {
        return $this.inputEnded;
    }

    public static final boolean isOutputEnded(AsyncVideoDecoder $this) {
        return $this.outputEnded;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final void setInputEnded(AsyncVideoDecoder $this, boolean inputEnded2) {
        $this.inputEnded = inputEnded2;
    }

    public static final void setOutputEnded(AsyncVideoDecoder $this, boolean outputEnded2) {
        $this.outputEnded = outputEnded2;
    }

    // Installs the asynchronous callback first and only then configures and starts the codec,
    // because MediaCodec needs setCallback before configure to run asynchronously, and start
    // begins the callbacks. The codec is configured with no Surface, no crypto and flags 0, so it
    // acts as a decoder whose output stays in buffers.
    public final void configureCodec(final MediaCodec costruCodec, final MediaExtractor mediaExtractor, MediaFormat mediaFormat, final VideoDecodeListener listener) {
        costruCodec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int inputBufferId) {
                Intrinsics.checkNotNullParameter(codec, "codec");
                Logger.info(AsyncVideoDecoder.getTag(), "onInputBufferAvailable: inputBufferId : " + inputBufferId);
                // Input is read while input has not ended or while running is set; after stop both
                // tests fail and the buffer is left unqueued.
                if ((!AsyncVideoDecoder.isInputEnded(AsyncVideoDecoder.this) || AsyncVideoDecoder.this.isRunning()) && inputBufferId >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
                    // A null buffer is handled like the end of the samples; readSampleData returns
                    // a negative size when the selected track has no more data.
                    int size = inputBuffer != null ? mediaExtractor.readSampleData(inputBuffer, 0) : -1;
                    if (size < 0) {
                        // No more samples: signal end of stream to the codec.
                        codec.queueInputBuffer(inputBufferId, 0, 0, 0, 4);
                        AsyncVideoDecoder.setInputEnded(AsyncVideoDecoder.this, true);
                    } else {
                        // The sample's presentation time goes with the buffer, and the extractor
                        // advances only after the current sample has been queued.
                        codec.queueInputBuffer(inputBufferId, 0, size, mediaExtractor.getSampleTime(), 0);
                        mediaExtractor.advance();
                    }
                    if (inputBuffer != null) {
                        ((Buffer) inputBuffer).clear();
                    }
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int outputBufferId, MediaCodec.BufferInfo info) {
                Intrinsics.checkNotNullParameter(codec, "codec");
                Intrinsics.checkNotNullParameter(info, "info");
                String str = getTag();
                StringBuilder append = new StringBuilder().append("onOutputBufferAvailable: outputBufferId : ").append(outputBufferId).append(" OutputFrameCount: ").append(AsyncVideoDecoder.this.getOutputFrameCount()).append("  FrameTotal:").append(AsyncVideoDecoder.this.getFrameTotal()).append(' ');
                Logger.info(str, append.toString());
                // The counter rises before the gate below, so it also counts buffers that the gate
                // then ignores.
                int availableOutputFrames = AsyncVideoDecoder.this.getAvailableOutputFrames();
                AsyncVideoDecoder.this.setAvailableOutputFrames(availableOutputFrames + 1);
                if ((!AsyncVideoDecoder.isOutputEnded(AsyncVideoDecoder.this) || AsyncVideoDecoder.this.isRunning()) && outputBufferId >= 0) {
                    // Flag 4 marks the end of the stream.
                    if ((info.flags & 4) != 0) {
                        AsyncVideoDecoder.setOutputEnded(AsyncVideoDecoder.this, true);
                    }
                    // A zero-size buffer, such as a bare end-of-stream buffer, is neither queued
                    // nor sent to a task.
                    if (info.size != 0) {
                        AsyncVideoDecoder.getOutputIndexQueue(AsyncVideoDecoder.this).add(outputBufferId);
                        Executor executor2 = AsyncVideoDecoder.getExecutor(AsyncVideoDecoder.this);
                        if (executor2 != null) {
                            Executor realExecutor2 = executor2;
                            Context context2 = AsyncVideoDecoder.this.getContext();
                            ExecutorService executor3 = AsyncVideoDecoder.getExecutor(AsyncVideoDecoder.this);
                            MediaCodec mediaCodec = costruCodec;
                            Deque outputIndexQueue = AsyncVideoDecoder.getOutputIndexQueue(AsyncVideoDecoder.this);
                            int OutputFrameCount2 = AsyncVideoDecoder.this.getOutputFrameCount();
                            int FrameTotal2 = AsyncVideoDecoder.this.getFrameTotal();
                            int AvailableOutputFrames2 = AsyncVideoDecoder.this.getAvailableOutputFrames();
                            VideoDecodeListener callbackListener = listener;
                            // The task receives the counters as they stand at this moment; for the
                            // first frame that is outputFrameCount 0 and availableOutputFrames 1.
                            // Because the executor has one thread, tasks run in the order the
                            // frames arrive.
                            realExecutor2.execute(new FrameOutputTask(context2, executor3, mediaCodec, outputIndexQueue, OutputFrameCount2, FrameTotal2, AvailableOutputFrames2, callbackListener));
                        }
                        Logger.debug(AsyncVideoDecoder.getTag(), "OutputIndexQueue.size : " + AsyncVideoDecoder.getOutputIndexQueue(AsyncVideoDecoder.this).size() + " mAvailableOutputFrameCount: " + AsyncVideoDecoder.this.getAvailableOutputFrames() + "  FrameIndex: " + AsyncVideoDecoder.this.getOutputFrameCount() + "  FrameTotal:" + AsyncVideoDecoder.this.getFrameTotal() + ' ');
                        int frameIndex = AsyncVideoDecoder.this.getOutputFrameCount();
                        // The increment comes after submission, so the next frame's task sees a
                        // count one higher.
                        AsyncVideoDecoder.this.setOutputFrameCount(frameIndex + 1);
                    }
                    // The end of the stream is reported after the frames queued before it.
                    if ((info.flags & 4) != 0) {
                        notifyFinished(listener);
                    }
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                Intrinsics.checkNotNullParameter(codec, "codec");
                Intrinsics.checkNotNullParameter(e, "e");
                // Codec errors go only to the listener; the decoding flags and counters are left
                // as they are.
                VideoDecodeListener callbackListener = listener;
                if (callbackListener != null) {
                    callbackListener.onCodecError(e);
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Intrinsics.checkNotNullParameter(codec, "codec");
                Intrinsics.checkNotNullParameter(format, "format");
                Logger.debug(AsyncVideoDecoder.getTag(), "onOutputFormatChanged:" + format);
            }
        });
        costruCodec.configure(mediaFormat, (Surface) null, (MediaCrypto) null, 0);
        costruCodec.start();
    }

    // Derives frameTotal, tunes the format and creates the decoder for its mime type. An exception
    // from the height or width lookups leaves configure and reaches start's catch.
    public final void configure(MediaFormat mediaFormat, VideoDecodeListener listener) {
        try {
            // The product is frame rate times duration in seconds: at 30 fps and 10,000,000 µs, 30
            // × 10,000,000 / 1000 / 1000.0 gives 300. A missing key makes the lookup throw, and
            // the fixed fallback 398 is used instead.
            this.frameTotal = MathKt.roundToInt(mediaFormat.getInteger("frame-rate") * mediaFormat.getLong("durationUs") / 1000 / 1000.0f);
        } catch (Exception e) {
            this.frameTotal = 398;
        }
        // Bitrate is raised only for these two heights: 1920×1080 gives 1080 × 1920 × 4 =
        // 8,294,400, and 3840×2160 gives 2160 × 3840 × 2 = 16,588,800; any other height keeps the
        // extractor's value.
        if (mediaFormat.getInteger("height") == 1080) {
            mediaFormat.setInteger("bitrate", mediaFormat.getInteger("height") * mediaFormat.getInteger("width") * 4);
        }
        if (mediaFormat.getInteger("height") == 2160) {
            mediaFormat.setInteger("bitrate", mediaFormat.getInteger("height") * mediaFormat.getInteger("width") * 2);
        }
        // Priority 1 asks the codec for best-effort rather than realtime scheduling.
        mediaFormat.setInteger("priority", 1);
        try {
            // Listed devices run at the stream's frame rate; all others at the maximum rate.
            String[] stringArraySnapshot = this.operatingRateDevices;
            int length = stringArraySnapshot.length;
            int operatingRate;
            int i = 0;
            while (true) {
                if (i < length) {
                    String str = stringArraySnapshot[i];
                    String str2 = Build.FINGERPRINT;
                    Intrinsics.checkNotNullExpressionValue(str2, "FINGERPRINT");
                    if (StringsKt.contains(str2, str, true)) {
                        operatingRate = mediaFormat.getInteger("frame-rate");
                        break;
                    }
                    i++;
                } else {
                    // Short.MAX_VALUE, which is 32767, asks the codec to run as fast as it can
                    // instead of at a set frame rate.
                    operatingRate = Short.MAX_VALUE;
                    break;
                }
            }
            mediaFormat.setInteger("operating-rate", operatingRate);
        } catch (Exception e2) {
            // Reached when a listed device's format has no frame-rate; the operating rate then
            // falls back to 60.
            mediaFormat.setInteger("operating-rate", 60);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // latency 0 is set only on API level 26 and above.
            mediaFormat.setInteger("latency", 0);
        }
        String mimeType = mediaFormat.getString("mime");
        if (mimeType == null) {
            // Without a mime key the decoder falls back to H.264 (video/avc).
            mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        }
        Logger.debug(TAG, "mediaExtractor：createDecoderByType: " + mimeType);
        try {
            this.codec = MediaCodec.createDecoderByType(mimeType);
        } catch (Exception e3) {
            // A creation failure is only logged, and codec keeps its previous value, which is null
            // when the call comes from start. configureCodec is then skipped, so no callback fires
            // for this decode.
            Logger.error(TAG, "createDecoderByType:", e3);
        }
        Logger.debug(TAG, "mediaExtractor：mediaFormat");
        MediaCodec localCodec = this.codec;
        if (localCodec != null) {
            configureCodec(localCodec, this.extractor, mediaFormat, listener);
        }
    }

    // Ends the decode. It clears the pending indices and shuts the executor down; tasks already
    // submitted still run, but no new ones are accepted. It then stops and releases the codec and
    // the extractor. Any failure is logged, and if stopping the codec throws, the extractor is not
    // released.
    public final void release() {
        this.outputIndexQueue.clear();
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            executorService.shutdown();
        }
        try {
            MediaCodec codec2 = this.codec;
            if (codec2 != null) {
                codec2.stop();
                codec2.release();
            }
            this.extractor.release();
            System.gc();
        } catch (Throwable e) {
            Logger.error(TAG, "mediaCodec release ", e);
        }
    }

    // Returns the index of the first track whose mime type begins with "video/", tested
    // case-sensitively, or -1 when there is none, as with an audio-only file.
    public final int selectVideoTrack(MediaExtractor extractor2) {
        int numTracks = extractor2.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor2.getTrackFormat(i);
            Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
            String mime = format.getString("mime");
            if (mime != null && StringsKt.startsWith(mime, "video/", false)) {
                Logger.info(TAG, "Extractor selected track " + i + " (" + mime + "): " + format);
                return i;
            }
        }
        return -1;
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    public final int getAvailableOutputFrames() {
        return this.availableOutputFrames;
    }

    public final int getOutputFrameCount() {
        return this.outputFrameCount;
    }

    public final int getFrameTotal() {
        return this.frameTotal;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final void setAvailableOutputFrames(int availableOutputFrames) {
        this.availableOutputFrames = availableOutputFrames;
    }

    public final void setOutputFrameCount(int outputFrameCount) {
        this.outputFrameCount = outputFrameCount;
    }

    public final void setFrameTotal(int frameTotal) {
        this.frameTotal = frameTotal;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Starts decoding like start, and keeps the listener so that stop can report the end to it.
     */
    public final void startDecode(@Nullable VideoDecodeListener listener) {
        this.decodeListener = listener;
        start(listener);
    }

    /**
     * Ends the decode: no further input is read and no further output is handed out. With finish
     * set, the listener hears onFinish once the frames already queued have been delivered.
     */
    public final void stop(boolean finish) {
        // Clearing running and setting both ended flags makes the guards in both callbacks fail,
        // so later buffers are neither filled nor queued.
        this.running = false;
        this.inputEnded = true;
        this.outputEnded = true;
        if (finish) {
            notifyFinished(this.decodeListener);
        }
    }

    /**
     * Reports the end once per decode, on the frame executor when it still runs, so it comes after
     * every frame queued before it.
     */
    public final synchronized void notifyFinished(@Nullable VideoDecodeListener listener) {
        // A null listener or an earlier report ends the call here. The method is synchronized
        // because the output callback thread and a caller of stop can both reach it.
        if (listener == null || this.finishNotified) {
            return;
        }
        this.finishNotified = true;
        ExecutorService executorService = this.executor;
        // A shut-down executor would reject the task, so in that case the listener is called
        // directly on the current thread.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.execute(listener::onFinish);
        } else {
            listener.onFinish();
        }
    }

    // Resets the counters and starts decoding videoUri from scratch. Any earlier executor is shut
    // down and any earlier codec is stopped and released before new ones are made. Source problems
    // are reported through onSourceError and the method carries on. Without a track, configure
    // gets an empty format, fails at its height lookup, and the final catch logs the exception.
    public final void start(@Nullable VideoDecodeListener listener) {
        MediaFormat videoFormat;
        boolean matchesDevice = true;
        this.frameTotal = 1;
        this.outputFrameCount = 0;
        this.availableOutputFrames = 0;
        if (this.executor != null) {
            this.executor.shutdown();
        }
        if (this.codec != null) {
            try {
                this.codec.stop();
                this.codec.release();
            } catch (Throwable e) {
                Logger.error(TAG, "mediaCodec release ", e);
            }
            this.codec = null;
        }
        // The new executor exists before finishNotified is cleared and before a codec is created,
        // so every callback of this decode finds it.
        this.executor = Executors.newSingleThreadExecutor();
        this.finishNotified = false;
        int trackIndex = -1;
        try {
            this.extractor.setDataSource(this.context, this.videoUri, (Map<String, String>) null);
            int videoTrackIndex = selectVideoTrack(this.extractor);
            if (videoTrackIndex < 0) {
                if (listener != null) {
                    listener.onSourceError(String.valueOf(this.videoUri.getPath()));
                }
                Logger.info(TAG, "No video track found in " + this.videoUri.getPath());
            } else {
                Logger.debug(TAG, "mediaExtractor：trackIndex: " + videoTrackIndex);
            }
            trackIndex = videoTrackIndex;
            if (trackIndex >= 0) {
                this.extractor.selectTrack(trackIndex);
                Logger.debug(TAG, "mediaExtractor：selectTrack: " + trackIndex);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onSourceError(String.valueOf(this.videoUri.getPath()));
            }
        }
        try {
            // With trackIndex -1, or an extractor that failed to open, getTrackFormat throws and
            // an empty MediaFormat is used instead.
            videoFormat = this.extractor.getTrackFormat(trackIndex);
        } catch (Throwable th) {
            videoFormat = new MediaFormat();
        }
        MediaFormat mediaFormat = videoFormat;
        Intrinsics.checkNotNull(mediaFormat);
        try {
            // Devices listed in colorFormatDevices get a different decoder color format.
            String[] stringArraySnapshot = this.colorFormatDevices;
            int length = stringArraySnapshot.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    matchesDevice = false;
                    break;
                }
                String str = stringArraySnapshot[index];
                String str2 = Build.FINGERPRINT;
                Intrinsics.checkNotNullExpressionValue(str2, "FINGERPRINT");
                // Matching is a case-insensitive substring test against Build.FINGERPRINT;
                // matchesDevice stays true only when a listed entry matches.
                if (StringsKt.contains(str2, str, true)) {
                    break;
                }
                index++;
            }
            if (matchesDevice) {
                mediaFormat.setInteger("color-format", 2135181448);
            } else {
                mediaFormat.setInteger("color-format", 2135033992);
            }
            configure(mediaFormat, listener);
        } catch (Exception e2) {
            Logger.error(TAG, "", e2);
        }
    }

    // Has no members; the constructor with the marker parameter only delegates to the no-argument
    // one.
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
