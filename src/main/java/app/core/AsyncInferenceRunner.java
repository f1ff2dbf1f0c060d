/*
 * Sets up and drives a two-worker inference run over frames read from a raw file, and forwards
 * per-frame results and start and stop events to one result listener. init must come first: it
 * resets the shared static counters, creates a two-thread pool for the workers and a single-thread
 * executor for result delivery, builds each InferenceTask and loads its model, then reads frames
 * into input and output buffer lists shared by both workers. run then submits each worker to the
 * pool, and release tears all of it down. The static index, isRun and stopNum fields are shared
 * across threads, and index and stopNum are incremented under LOCK.
 */
package app.core;

import com.example.ai.InputData;
import com.example.ai.entity.TestResult;
import com.example.ai.listener.IResultListener;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SourceDebugExtension("SMAP\nAiTuTuMtk.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AiTuTuMtk.kt\ncom/example/ai/mtk/async/AiTuTuMtk\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,153:1\n1869#2,2:154\n1869#2,2:156\n*S KotlinDebug\n*F\n+ 1 AiTuTuMtk.kt\ncom/example/ai/mtk/async/AiTuTuMtk\n*L\n118#1:154,2\n130#1:156,2\n*E\n")
public final class AsyncInferenceRunner {
    /**
     * Equals the literal 2 used in init for the pool size and the worker loop, and in onStop for
     * the stop count, so changing one needs the others changed too.
     */
    public static final int THREAD_COUNT = 2;
    public static final int DEFAULT_CAPACITY = 10;
    /**
     * Next frame position handed out by Companion.getAndIndex; init and release reset it to 0.
     */
    public static volatile int index;
    /**
     * Set by the first onStart so the listener sees onStart once per run; init and release clear
     * it.
     */
    public static volatile boolean isRun;
    /**
     * Number of workers that have reported onStop; when it reaches 2 the listener's onStop fires.
     */
    public static volatile int stopNum;
    @NonNull
    public static final Companion Companion = new Companion(null);
    public static final String TAG = AsyncInferenceRunner.class.getSimpleName();
    /**
     * Built on the first getValue under LazyThreadSafetyMode.SYNCHRONIZED, so concurrent first
     * callers share one runner.
     */
    @NonNull
    public static final Lazy<AsyncInferenceRunner> instance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> newInstance());
    /**
     * Zero-length array used as the monitor for the read-modify-write of index and stopNum.
     */
    @NonNull
    public static final byte[] LOCK = new byte[0];
    /**
     * One entry per frame read from the file, in frame order, shared by both workers; the output
     * list below is kept index-aligned with it.
     */
    @Nullable
    public ArrayList<InputBuffer> inputBuffers;
    @Nullable
    public ArrayList<OutputBuffer> outputBuffers;
    @Nullable
    public ExecutorService threadExe;
    @Nullable
    public ExecutorService resultExecutor;
    @Nullable
    public IResultListener<TestResult> resultListener;
    @Nullable
    public InternalCallback callback;
    @NonNull
    public final ArrayList<InferenceTask> workers = new ArrayList<>();

    public static final Lazy<AsyncInferenceRunner> getLazyInstance() {
        return instance;
    }

    public static final IResultListener getResultListener(AsyncInferenceRunner runner) {
        return runner.resultListener;
    }

    public static final ExecutorService getResultExecutor(AsyncInferenceRunner runner) {
        return runner.resultExecutor;
    }

    public static final ArrayList getOutputBuffers(AsyncInferenceRunner runner) {
        return runner.outputBuffers;
    }

    public static final byte[] getLOCK() {
        return LOCK;
    }

    public static final int getIndex() {
        return index;
    }

    public static final int getStopNum() {
        return stopNum;
    }

    public static final boolean isRun() {
        return isRun;
    }

    public static final void setIndex(int index) {
        AsyncInferenceRunner.index = index;
    }

    public static final void setRun(boolean isRun) {
        AsyncInferenceRunner.isRun = isRun;
    }

    public static final void setStopNum(int stopNum) {
        AsyncInferenceRunner.stopNum = stopNum;
    }

    @NonNull
    public static final AsyncInferenceRunner getInstance() {
        return Companion.getInstance();
    }

    public static final AsyncInferenceRunner newInstance() {
        return new AsyncInferenceRunner();
    }

    /**
     * Returns a negative status if a worker's initModel failed, -1 if anything throws, and
     * otherwise the number of frames not loaded because they start at or past the end of the file.
     * Example: frames of 1000 bytes, a 7500-byte file and framesSize 10 load frames 0 to 7 (offset
     * 7000 < 7500), so it returns 10 - 8 = 2.
     */
    public final int init(@NonNull InputData inputData, @NonNull IResultListener<TestResult> callback) {
        Logger.info(TAG, "init");
        index = 0;
        stopNum = 0;
        isRun = false;
        resultListener = callback;
        // Empties lists from a previous init before fresh ones replace them.
        ArrayList<InputBuffer> oldInputBuffers = inputBuffers;
        if (oldInputBuffers != null) {
            oldInputBuffers.clear();
        }
        ArrayList<OutputBuffer> oldOutputBuffers = outputBuffers;
        if (oldOutputBuffers != null) {
            oldOutputBuffers.clear();
        }
        workers.clear();
        inputBuffers = new ArrayList<>(inputData.framesSize);
        outputBuffers = new ArrayList<>(inputData.framesSize);
        // Two threads, one per worker built below, so both workers can run at once.
        threadExe = Executors.newFixedThreadPool(2);
        // A single thread, so listener callbacks arrive one at a time in submission order.
        resultExecutor = Executors.newSingleThreadExecutor();
        // Handed to each InferenceTask; workers report per-frame results, their start and their
        // stop through it.
        this.callback = new InternalCallback() {
            @Override
            public void onResult(int index, int status, int duration) {
                // Each result is wrapped in a ResultCallbackTask and queued on the result thread,
                // keeping listener calls off the worker threads.
                Executor executor = resultExecutor;
                if (executor != null) {
                    Object resultCompanion = ResultCallbackTask.Companion;
                    executor.execute(new ResultCallbackTask(resultExecutor, index, status, duration,
                            outputBuffers, resultListener));
                }
            }

            @Override
            public void onStart() {
                Companion companion = AsyncInferenceRunner.Companion;
                // Only the first onStart of a run flips isRun, so later workers starting do not
                // notify the listener again.
                if (!companion.isRun()) {
                    companion.setRun(true);
                    IResultListener<TestResult> listener = resultListener;
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            }

            @Override
            public void onStop() {
                Companion companion = AsyncInferenceRunner.Companion;
                boolean allStopped;
                // Increment and compare run together under LOCK, so when two workers stop at once
                // exactly one of them sees the count reach 2.
                synchronized (AsyncInferenceRunner.getLOCK()) {
                    companion.setStopNum(companion.getStopNum() + 1);
                    allStopped = companion.getStopNum() == 2;
                }
                // 两个 worker 都停止后才通知结束
                if (allStopped) {
                    IResultListener<TestResult> listener = resultListener;
                    if (listener != null) {
                        listener.onStop(0L);
                    }
                }
            }
        };
        int framesSize;
        int loadedSize;
        // try-with-resources closes the file on every exit, including the early status return and
        // the catch.
        try (RandomAccessFile file = new RandomAccessFile(inputData.rawFilePath, "r")) {
            // Bytes per frame, computed in int, e.g. 224 × 224 × 3 × 1 = 150528.
            int frameBytes = inputData.width * inputData.height * inputData.channel * inputData.numBytesPerChannel;
            // One scratch array is refilled for each frame before it is wrapped and handed to
            // createInputBuffer.
            byte[] frame = new byte[frameBytes];
            int status = 0;
            // Both workers share the same pool, buffer lists and callback; each model loads before
            // any frame is read.
            for (int worker = 0; worker < 2; worker++) {
                ArrayList<InferenceTask> workers = this.workers;
                Object taskCompanion = InferenceTask.COMPANION;
                InferenceTask task = new InferenceTask(threadExe, "worker" + worker, inputData,
                        inputBuffers, outputBuffers, this.callback);
                // The first failing status is kept, and it is checked after frames load.
                int taskStatus = task.initModel();
                if (status >= 0) {
                    status = taskStatus;
                }
                Logger.info(TAG, "init " + taskStatus);
                workers.add(task);
            }
            int frameCount = inputData.framesSize;
            for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
                // Computed in long so frameIndex × frameBytes cannot overflow int; e.g. frame 3 of
                // 150528-byte frames starts at 451584.
                long offset = (long) frameIndex * frameBytes;
                // Offsets grow with frameIndex, so once one frame is skipped all later ones are
                // too; add at frameIndex therefore always appends and never throws.
                if (offset < file.length()) {
                    FileUtils.INSTANCE.readBytesAt(file, offset, frame);
                    // Buffers are created through worker 0's session and reach worker 1 through
                    // the shared lists.
                    IInferenceSession inputSession = this.workers.get(0).getSession();
                    inputBuffers.add(frameIndex, inputSession.createInputBuffer(ByteBuffer.wrap(frame)));
                    IInferenceSession outputSession = this.workers.get(0).getSession();
                    outputBuffers.add(frameIndex, outputSession.createOutputBuffer());
                    Logger.info(TAG, "init inputBuffer:" + inputBuffers.size());
                }
            }
            // A failed model load is reported only after the frames are read, and takes precedence
            // over the unloaded count.
            if (status < 0) {
                return status;
            }
            framesSize = inputData.framesSize;
            loadedSize = inputBuffers.size();
        } catch (Throwable e) {
            Logger.error(TAG, "init:", e);
            return -1;
        }
        return framesSize - loadedSize;
    }

    /**
     * Releases each worker, resets the shared counters, stops both executors with shutdownNow,
     * which interrupts running tasks, and empties the lists. An exception skips the remaining
     * steps without rethrowing, though the log line still runs.
     */
    public final void release() {
        try {
            Iterator<InferenceTask> iterator = workers.iterator();
            while (iterator.hasNext()) {
                iterator.next().release();
            }
            stopNum = 0;
            isRun = false;
            index = 0;
            callback = null;
            ExecutorService exec = threadExe;
            if (exec != null) {
                exec.shutdownNow();
            }
            ExecutorService resultExec = this.resultExecutor;
            if (resultExec != null) {
                resultExec.shutdownNow();
            }
            ArrayList<InputBuffer> inputs = inputBuffers;
            if (inputs != null) {
                inputs.clear();
            }
            ArrayList<OutputBuffer> outputs = outputBuffers;
            if (outputs != null) {
                outputs.clear();
            }
            workers.clear();
        } catch (Exception e) {
            // Ignore exceptions during cleanup
        }
        Logger.info(TAG, "release");
    }

    /**
     * Submits each worker to the pool and returns 0 right away; results arrive later through the
     * callback. With no workers built it does nothing, and it returns -1 if a submission throws.
     */
    public final long run() {
        try {
            for (InferenceTask task : workers) {
                Logger.info(TAG, "run " + task.getWorkName());
                Executor exec = threadExe;
                if (exec != null) {
                    exec.execute(task);
                }
            }
            return 0L;
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Calls from the workers back into the runner: onResult carries a frame index, status and
     * duration, and onStart and onStop mark a worker starting and stopping.
     */
    public interface InternalCallback {
        void onResult(int index, int status, int duration);

        void onStart();

        void onStop();
    }

    /**
     * Forwards to the runner's shared statics and lazy singleton.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @JvmStatic
        public static void instanceAnnotations() {}

        /**
         * Returns the current index and advances it in one locked step, e.g. 0, then 1, then 2 on
         * successive calls after init, so two workers never receive the same index.
         */
        public final int getAndIndex() {
            int value;
            synchronized (AsyncInferenceRunner.getLOCK()) {
                Companion companion = AsyncInferenceRunner.Companion;
                companion.setIndex(companion.getIndex() + 1);
                value = companion.getIndex() - 1;
            }
            return value;
        }

        @NonNull
        public final AsyncInferenceRunner getInstance() {
            return AsyncInferenceRunner.getLazyInstance().getValue();
        }

        public final int getIndex() {
            return AsyncInferenceRunner.getIndex();
        }

        public final int getStopNum() {
            return AsyncInferenceRunner.getStopNum();
        }

        public final boolean isRun() {
            return AsyncInferenceRunner.isRun();
        }

        public final void setIndex(int index) {
            AsyncInferenceRunner.setIndex(index);
        }

        public final void setRun(boolean isRun) {
            AsyncInferenceRunner.setRun(isRun);
        }

        public final void setStopNum(int stopNum) {
            AsyncInferenceRunner.setStopNum(stopNum);
        }

        public Companion() {}
    }
}
