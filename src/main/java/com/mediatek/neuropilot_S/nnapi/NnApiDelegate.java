package com.mediatek.neuropilot_S.nnapi;

import app.core.NativeDelegate;

import com.mediatek.neuropilot_S.TensorFlowLite;

/**
 * Owns one native NNAPI delegate handle, created in the constructor and released by close(); errno
 * queries need a live handle.
 */
public class NnApiDelegate implements NativeDelegate, AutoCloseable {
    public static final long NULL_HANDLE = 0;

    /**
     * FP16 is passed as two flags, one saying whether the caller chose a value and one holding
     * that value. Parameter order must match the native side, because same-typed neighbours would
     * still link if swapped.
     */
    private static native long createDelegate(
            int preference, String modelDirectory,
            String cacheDirectory, String tempDirectory,
            int threadCount, boolean disallowedFp16IsSet, boolean allowFp16,
            boolean allowCpuFallback, int executionPriority,
            long memoryFd, long memoryOffset, long memorySize
    );

    private static native void deleteDelegate(long delegateHandle);

    private static native int getNnapiErrno(long handle);

    public long nativeHandle;

    /**
     * An Options class for controlling NNAPI Delegate.
     */
    public static final class Options {
        public static final int PREFERENCE_UNDEFINED = -1;
        public static final int PREFERENCE_LOW_POWER = 0;
        public static final int PREFERENCE_FAST_SINGLE_ANSWER = 1;
        public static final int PREFERENCE_SUSTAINED_SPEED = 2;
        /**
         * The default is PREFERENCE_UNDEFINED, unlike NeuronDelegate, which defaults to fast
         * single answer.
         */
        public int executionPreference = PREFERENCE_UNDEFINED;

        public String modelDirectory = null;
        public String cacheDirectory = null;
        public String tempDirectory = null;

        public Integer threadCount = null;

        /**
         * Stored inverted and boxed, so null means the caller never chose an FP16 setting.
         */
        public Boolean disallowFp16 = null;
        /**
         * Null is passed to the delegate as false.
         */
        public Boolean allowCpuFallback = null;

        public static final int PRIORITY_LOW = 90;
        public static final int PRIORITY_MEDIUM = 100;
        public static final int PRIORITY_HIGH = 110;
        public int executionPriority = PRIORITY_MEDIUM;

        /**
         * All three default to 0 and are passed through unchanged when not set.
         */
        public long memoryFd;
        public long memoryOffset;
        public long memorySize;

        public Options(){}

        /**
         * Set FP16 configuration
         * @param value Enables or prevents relaxing float32 computations to float16.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setAllowFp16(boolean value) {
            // setAllowFp16(true) stores false here, and setAllowFp16(false) stores true.
            disallowFp16 = !value;
            return this;
        }

        /**
         * Set Threads Count
         *
         * @param value Threads count to use.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setThreadCount(int value) {
            threadCount = value;
            return this;
        }

        /**
         * Specifies the model directory.
         *
         * @param value modelDirectory.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setModelDirectory(String value) {
            modelDirectory = value;
            return this;
        }

        /**
         * Specifies cache directory.
         *
         * @param value path to cache directory.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setCacheDirectory(String value) {
            cacheDirectory = value;
            return this;
        }

        /**
         * Specifies the temporary directory.
         *
         * @param value path to the temporary directory.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setTempDirectory(String value) {
            tempDirectory = value;
            return this;
        }

        /**
         * Specifies whether to give priority to power consumption or to
         * single-answer latency. If unset, PREFERENCE_UNDEFINED is used.
         *
         * @param value executionPreference which can be:
         *              PREFERENCE_UNDEFINED,
         *              PREFERENCE_LOW_POWER,
         *              PREFERENCE_FAST_SINGLE_ANSWER, or
         *              PREFERENCE_SUSTAINED_SPEED.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setExecutionPreference(int value) {
            executionPreference = value;
            return this;
        }

        /**
         * Specifies the priority of executions on NNAPI Delegate.
         *
         * @param value PRIORITY_LOW, PRIORITY_MEDIUM, or PRIORITY_HIGH.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setExecutionPriority(int value) {
            executionPriority = value;
            return this;
        }

        /**
         * Specifies whether to allow NNAPI Delegate to fall back to the CPU.
         * If unset, false is passed to the delegate.
         *
         * @param value allow fallback to CPU or not.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setAllowCpuFallback(boolean value) {
            allowCpuFallback = value;
            return this;
        }

        /**
         * Sets the file descriptor for a shared memory region that holds cached compilations.
         *
         * @param value file descriptor of the shared memory.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setMemoryFd(long value) {
            memoryFd = value;
            return this;
        }

        /**
         * Sets the size of the memory region that holds cached compilations.
         *
         * @param value is model size.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setMemorySize(long value) {
            memorySize = value;
            return this;
        }

        /**
         * Sets the offset of the memory region that holds cached compilations.
         *
         * @param value is model offset.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setMemoryOffset(long value) {
            memoryOffset = value;
            return this;
        }

        public static int getExecutionPreference(Options options) {
            return options.executionPreference;
        }

        public static String getModelDirectory(Options options) {
            return options.modelDirectory;
        }

        public static String getCacheDirectory(Options options) {
            return options.cacheDirectory;
        }

        public static String getTempDirectory(Options options) {
            return options.tempDirectory;
        }

        public static Integer getThreadCount(Options options) {
            return options.threadCount;
        }

        public static Boolean getDisallowFp16(Options options) {
            return options.disallowFp16;
        }

        public static Boolean getAllowCpuFallback(Options options) {
            return options.allowCpuFallback;
        }

        public static int getExecutionPriority(Options options) {
            return options.executionPriority;
        }

        public static long getMemoryFd(Options options) {
            return options.memoryFd;
        }

        public static long getMemorySize(Options options) {
            return options.memorySize;
        }

        public static long getMemoryOffset(Options options) {
            return options.memoryOffset;
        }
    }

    /**
     * Initializes a {@code NnApiDelegate}.
     *
     * @param options a set of options for controlling the delegate.
     */
    public NnApiDelegate(Options options) {
        TensorFlowLite.a();

        // Worked FP16 mapping: when unset, the two flags are (false, true). After
        // setAllowFp16(false) they are (true, false), and after setAllowFp16(true) they are (true,
        // true). A null Options throws NullPointerException before the native call.
        nativeHandle = createDelegate(Options.getExecutionPreference(options),
                Options.getModelDirectory(options),
                Options.getCacheDirectory(options),
                Options.getTempDirectory(options),
                (Options.getThreadCount(options) != null) ? Options.getThreadCount(options) : -1,
                Options.getDisallowFp16(options) != null,
                Options.getDisallowFp16(options) == null || !Options.getDisallowFp16(options),
                (Options.getAllowCpuFallback(options) != null) ? Options.getAllowCpuFallback(options) : false,
                Options.getExecutionPriority(options),
                Options.getMemoryFd(options),
                Options.getMemoryOffset(options),
                Options.getMemorySize(options)
        );
    }

    /**
     * Initializes a {@code NnApiDelegate} with default {@code Options}.
     */
    public NnApiDelegate() {
        this(new Options());
    }

    @Override
    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Returns the NNAPI errno reported by the delegate.
     */
    public int getErrno() {
        // Throws IllegalStateException once close() has set the handle to 0.
        ensureNotClosed();
        return getNnapiErrno(nativeHandle);
    }

    /**
     * @return {@code true} when the delegate reports a nonzero NNAPI errno.
     */
    public boolean hasError() {
        return getErrno() != 0;
    }

    /**
     * Frees memory allocated for the delegate.
     */
    @Override
    public void close() {
        // After the first call, the handle is 0, so later calls do nothing.
        if (nativeHandle != NULL_HANDLE) {
            deleteDelegate(nativeHandle);
            nativeHandle = NULL_HANDLE;
        }
    }

    /**
     * Treats a zero handle as closed and throws, instead of handing 0 to native code.
     */
    public final void ensureNotClosed() {
        if (nativeHandle == NULL_HANDLE) {
            throw new IllegalStateException("Should not access delegate after it has been closed.");
        }
    }
}
