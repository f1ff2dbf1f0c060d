package com.mediatek.neuropilot_S.neuron;

import app.core.NativeDelegate;

import com.mediatek.neuropilot_S.TensorFlowLite;

/**
 * Owns one native delegate handle, created in the constructor and released by close(); the native
 * memory stays allocated until close() runs.
 */
public class NeuronDelegate implements NativeDelegate, AutoCloseable {
    /**
     * Zero marks a handle that has been released, so close() can be called more than once and
     * frees the handle only the first time.
     */
    public static final long NULL_HANDLE = 0;

    /**
     * Java binds this method to the native side by name and type signature, not by parameter
     * names. Swapping two adjacent booleans, such as useTurbo and useCache, would still link but
     * pass each value into the other's slot.
     */
    private static native long createDelegate(
            int executionPreference,
            String modelDirectory,
            String cacheDirectory,
            String tempDirectory,
            int threadCount,
            boolean allowFp16,
            int executionPriority,
            boolean useTurbo,
            boolean useCache,
            boolean useFastMath,
            int deviceId,
            int numCores,
            String cacheKey,
            boolean allowDynamicShape,
            boolean allowPartialCompile);

    private static native void deleteDelegate(long delegateHandle);

    /**
     * The field is public, but close() relies on it holding the value from createDelegate until it
     * is released.
     */
    public long nativeHandle;

    /**
     * Options for controlling the Neuron delegate.
     */
    public static final class Options {
        public static final int PREFERENCE_UNDEFINED = -1;
        public static final int PREFERENCE_LOW_POWER = 0;
        public static final int PREFERENCE_FAST_SINGLE_ANSWER = 1;
        public static final int PREFERENCE_SUSTAINED_SPEED = 2;
        /**
         * The default here is PREFERENCE_FAST_SINGLE_ANSWER, while NnApiDelegate defaults to
         * PREFERENCE_UNDEFINED.
         */
        public int executionPreference = PREFERENCE_FAST_SINGLE_ANSWER;

        public String modelDirectory = null;
        public String cacheDirectory = null;
        public String tempDirectory = null;

        /**
         * Boxed so that null can mean "not set". The constructor passes -1 when it is null.
         */
        public Integer threadCount = null;

        /**
         * Null means "not set". The constructor passes false when it is null, so leaving it unset
         * and calling setAllowFp16(false) produce the same call.
         */
        public Boolean allowFp16 = null;

        public static final int PRIORITY_LOW = 90;
        public static final int PRIORITY_MEDIUM = 100;
        public static final int PRIORITY_HIGH = 110;
        /**
         * The setter does not check this value, so any int reaches the native call unchanged, not
         * just the three PRIORITY constants.
         */
        public int executionPriority = PRIORITY_MEDIUM;

        /**
         * -1 is passed through unchanged when no device is chosen.
         */
        public int deviceId = -1;
        public String cacheKey = null;

        /**
         * This is the only boolean option that defaults to true. The others below default to
         * false, and numCores defaults to 0.
         */
        public boolean allowDynamicShape = true;
        public boolean allowPartialCompile;
        public boolean useFastMath;
        public boolean useCache;
        public int numCores;
        public boolean useTurbo;

        public Options() {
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
         * Set the temporary directory
         *
         * @param value path of the temporary directory.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setTempDirectory(String value) {
            tempDirectory = value;
            return this;
        }

        /**
         * Set Allow Dynamic Shape
         *
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setAllowDynamicShape(boolean value) {
            allowDynamicShape = value;
            return this;
        }

        /**
         * Allow partial compile
         *
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setAllowPartialCompile(boolean value) {
            allowPartialCompile = value;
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
         * Sets whether float16 precision may be used in place of float32.
         *
         * @param value true or false.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setAllowFp16(boolean value) {
            allowFp16 = value;
            return this;
        }

        /**
         * Set the Number of Cores
         *
         * @param value number of cores.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setNumCores(int value) {
            numCores = value;
            return this;
        }

        /**
         * Set the Device id
         *
         * @param value id of device.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setDeviceId(int value) {
            deviceId = value;
            return this;
        }

        /**
         * Specifies cache directory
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
         * Set Cache Key
         *
         * @param value cache key.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setCacheKey(String value) {
            cacheKey = value;
            return this;
        }

        /**
         * Set use fast math
         *
         * @param value use fast math or not.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setUseFastMath(boolean value) {
            useFastMath = value;
            return this;
        }

        /**
         * Set use cache
         *
         * @param value use cache or not.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setUseCache(boolean value) {
            useCache = value;
            return this;
        }

        /**
         * Set use turbo
         *
         * @param value use turbo or not.
         * @return This object so that multiple options can be
         * connected.
         */
        public Options setUseTurbo(boolean value) {
            useTurbo = value;
            return this;
        }

        /**
         * Specifies whether to give priority to power consumption or to
         * single-answer latency. If unset, PREFERENCE_FAST_SINGLE_ANSWER is used.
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
         * Specifies the priority of executions on the Neuron delegate.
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
         * These static getters read the fields directly, so a null Options throws
         * NullPointerException here before any native call is made.
         */
        public static int getExecutionPreference(Options options) {
            return options.executionPreference;
        }

        public static String getModelDirectory(Options options) {
            return options.modelDirectory;
        }

        public static int getDeviceId(Options options) {
            return options.deviceId;
        }

        public static int getNumCores(Options options) {
            return options.numCores;
        }

        public static String getCacheKey(Options options) {
            return options.cacheKey;
        }

        public static boolean getAllowDynamicShape(Options options) {
            return options.allowDynamicShape;
        }

        public static boolean getAllowPartialCompile(Options options) {
            return options.allowPartialCompile;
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

        public static Boolean getAllowFp16(Options options) {
            return options.allowFp16;
        }

        public static int getExecutionPriority(Options options) {
            return options.executionPriority;
        }

        public static boolean getUseTurbo(Options options) {
            return options.useTurbo;
        }

        public static boolean getUseCache(Options options) {
            return options.useCache;
        }

        public static boolean getUseFastMath(Options options) {
            return options.useFastMath;
        }
    }

    /**
     * Initializes a {@code NeuronDelegate}.
     *
     * @param options a set of options for controlling the delegate.
     */
    public NeuronDelegate(Options options) {
        TensorFlowLite.a();
        // Worked example with default Options: preference 1, threadCount -1, allowFp16 false,
        // priority 100, deviceId -1, numCores 0, allowDynamicShape true, and the three strings
        // null.
        nativeHandle = createDelegate(
                Options.getExecutionPreference(options),
                Options.getModelDirectory(options),
                Options.getCacheDirectory(options),
                Options.getTempDirectory(options),
                (Options.getThreadCount(options) != null) ? Options.getThreadCount(options) : -1,
                (Options.getAllowFp16(options) != null) ? Options.getAllowFp16(options) : false,
                Options.getExecutionPriority(options),
                Options.getUseTurbo(options),
                Options.getUseCache(options),
                Options.getUseFastMath(options),
                Options.getDeviceId(options),
                Options.getNumCores(options),
                Options.getCacheKey(options),
                Options.getAllowDynamicShape(options),
                Options.getAllowPartialCompile(options));
    }

    /**
     * Initializes a {@code NeuronDelegate} with default {@code Options}.
     */
    public NeuronDelegate() {
        // Uses the field defaults listed in Options.
        this(new Options());
    }

    @Override
    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Frees memory allocated for the delegate.
     */
    @Override
    public void close() {
        // After the first call, the handle is 0 and getNativeHandle() returns 0.
        if (nativeHandle != NULL_HANDLE) {
            deleteDelegate(nativeHandle);
            nativeHandle = NULL_HANDLE;
        }
    }
}
