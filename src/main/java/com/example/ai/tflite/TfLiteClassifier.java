/*
 * Picks a model precision and an execution device for a named model, builds one TFLiteBase through
 * its factory, and passes each frame's work to it. The choice rests on the device's ABIs, its API
 * level and the CPU hardware string the caller reports. Callers get the shared object through
 * getInstance, call initialize before any processing call, and call release to close the wrapped
 * classifier and drop it. Each processing call builds a fresh FramesVerify and hands it to the
 * wrapped classifier. It then adds that frame's elapsed time to the TestResult run time and
 * appends the frame to the result's frame list. Without a wrapped classifier the frame is still
 * recorded, and the call returns -1 or an empty result.
 */
package com.example.ai.tflite;

import kotlin.jvm.JvmStatic;
import app.core.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.core.SystemInfo;
import kotlin.jvm.internal.SourceDebugExtension;
import androidx.annotation.NonNull;
import kotlin.Lazy;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.example.ai.InputData;
import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.ObjectLabel;
import com.example.ai.entity.TestResult;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.LazyThreadSafetyMode;

/**
 * Holds at most one live TFLiteBase at a time in the classifier field. Every processing method
 * reads that field once into a local and null-checks the local, so a release running between the
 * check and the call does not cause a null dereference here.
 */
@SourceDebugExtension("SMAP\nBenchTfLite.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BenchTfLite.kt\ncom/example/ai/tflite/BenchTfLite\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,375:1\n12637#2,2:376\n*S KotlinDebug\n*F\n+ 1 BenchTfLite.kt\ncom/example/ai/tflite/BenchTfLite\n*L\n319#1:376,2\n*E\n")
public final class TfLiteClassifier {

    /**
     * Created on first getValue by the SYNCHRONIZED lazy set up in the static block, so threads
     * racing on the first getInstance still share one object.
     */
    @NonNull
    public static final Lazy<TfLiteClassifier> instance;

    /**
     * Log tag for initialize's debug and error lines, set from the simple class name in the static
     * block.
     */
    public static final String TAG;

    /**
     * Static accessor object whose getInstance reads the lazy field. The static getInstance below
     * delegates to it.
     */
    @NonNull
    public static final TfLiteClassifier.Companion lazyInstance = new TfLiteClassifier.Companion((DefaultConstructorMarker) null);

    /**
     * Written by initialize and nulled by release. Any processing call made while it is null skips
     * the model and returns its fallback value.
     */
    @Nullable
    public TFLiteBase classifier;

    /**
     * Static-style access point. Its getInstance goes through getLazy, so all paths end at the
     * same lazily built object.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Overload with a marker argument that only chains to the no-argument constructor. The
         * lazyInstance field uses it with null.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        // holder for the annotations of the instance property
        @JvmStatic
        public static void instanceAnnotations() {
        }

        @NonNull
        public final TfLiteClassifier getInstance() {
            // The cast is needed because getLazy returns a raw Lazy.
            return (TfLiteClassifier) TfLiteClassifier.getLazy().getValue();
        }
    }

    static {
        TAG = TfLiteClassifier.class.getSimpleName();
        // The factory lambda runs at most once. Later getValue calls return the stored object.
        instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> TfLiteClassifier.createInstance());
    }

    /**
     * Returns the raw lazy holder that Companion.getInstance reads.
     */
    public static final Lazy getLazy() {
        return instance;
    }

    @NonNull
    public static final TfLiteClassifier getInstance() {
        return lazyInstance.getInstance();
    }

    /**
     * Plain constructor call that the lazy holder uses as its factory. Calling it directly makes a
     * second, unshared object.
     */
    public static final TfLiteClassifier createInstance() {
        return new TfLiteClassifier();
    }

    /**
     * Scans Build.SUPPORTED_ABIS in order and stops at the first ABI whose lower-cased name
     * contains "x86". The result is true only if SystemInfo.state is 3 at that moment.
     */
    public final boolean isX86Device() {
        for (String abi : Build.SUPPORTED_ABIS) {
            Intrinsics.checkNotNull(abi);
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowerCase = abi.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // Case-insensitive substring test, so "x86" and "x86_64" both match. For example, ABIs
            // ["x86_64", "arm64-v8a"] with state 3 give true.
            if (StringsKt.contains(lowerCase, "x86", false)) {
                if (SystemInfo.state == 3) {
                    return true;
                }
                // Later ABIs are never checked after the first x86 match. With state 2, ["x86_64",
                // "x86"] returns false without looking at "x86".
                break;
            }
        }
        return false;
    }

    @Nullable
    public final Bitmap toBitmap(@NonNull ByteBuffer byteBuffer) {
        // Without a classifier this returns null rather than throwing. Callers must handle a null
        // Bitmap.
        Intrinsics.checkNotNullParameter(byteBuffer, "byteBuffer");
        TFLiteBase classifier1 = this.classifier;
        if (classifier1 != null) {
            return classifier1.toBitmap(byteBuffer);
        }
        return null;
    }

    /**
     * Builds the wrapped classifier and returns 0, or returns -2 when the factory throws
     * IOException. Other exceptions propagate. The model_type string selects a branch; inside it,
     * the first matching test decides both precision and device. Every branch uses
     * inputData.cpuCoreCount as the thread count. FLOAT is chosen only in the MOBILE_NET_SSD
     * branch; every other outcome is QUANTIZED.
     */
    public final int initialize(@NonNull Context pContext, @NonNull InputData inputData) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(inputData, "inputData");
        int numThreads;
        TFLiteBase.Model model;
        TFLiteBase.Device device;

        // Compared by string equality against each model enum's name. A type matching none of them
        // falls to the final branch, which always gives QUANTIZED on CPU.
        String modelType = inputData.model_type;
        if (Intrinsics.areEqual(modelType, InputData.Model.INCEPTION_V3.getName())) {
            numThreads = inputData.cpuCoreCount;
            // The x86 check runs before any hardware-string test, so a matching x86 device ignores
            // cpuHardware completely.
            if (isX86Device()) {
                // SDK_INT above 28 means API 29 or later. On x86, these take NNAPI and older
                // releases take CPU.
                if (Build.VERSION.SDK_INT > 28) {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.NNAPI;
                } else {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.CPU;
                }
            } else if (StringsKt.contains(inputData.cpuHardware, "Kirin9000", true) || StringsKt.contains(inputData.cpuHardware, "Kirin9000s", true) || StringsKt.contains(inputData.cpuHardware, "kirin990", true) || StringsKt.contains(inputData.cpuHardware, "kirin985", true) || StringsKt.contains(inputData.cpuHardware, "kirin820", true)) {
                // The hardware tests use case-insensitive substring matching. A cpuHardware of
                // "abc" matches none of them and falls through to the API-level test, so on API 30
                // it gets NNAPI.
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.NNAPI;
            } else if (StringsKt.contains(inputData.cpuHardware, "kirin980", true) || StringsKt.contains(inputData.cpuHardware, "kirin970", true) || StringsKt.contains(inputData.cpuHardware, "kirin810", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos990", true)) {
                // The more specific "exynos990" test has to come before the plain "exynos" test.
                // Swapping them would send that hardware to CPU instead of GPU.
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "SM8350", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (Build.VERSION.SDK_INT > 28) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.NNAPI;
            } else {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            }
        } else if (Intrinsics.areEqual(modelType, InputData.Model.MOBILE_NET_SSD.getName())) {
            numThreads = inputData.cpuCoreCount;
            if (isX86Device()) {
                if (Build.VERSION.SDK_INT > 28) {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.NNAPI;
                } else {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.CPU;
                }
            } else if (StringsKt.contains(inputData.cpuHardware, "Kirin9000", true) || StringsKt.contains(inputData.cpuHardware, "Kirin9000s", true) || StringsKt.contains(inputData.cpuHardware, "kirin810", true) || StringsKt.contains(inputData.cpuHardware, "kirin990", true) || StringsKt.contains(inputData.cpuHardware, "kirin980", true) || StringsKt.contains(inputData.cpuHardware, "kirin985", true) || StringsKt.contains(inputData.cpuHardware, "kirin820", true) || StringsKt.contains(inputData.cpuHardware, "kirin970", true)) {
                // The only branch in the method that picks the FLOAT model. It pairs it with the
                // GPU device.
                model = TFLiteBase.Model.FLOAT;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos990", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            } else {
                // An exact Build.FINGERPRINT match forces CPU before the API-level fallback. Any
                // other fingerprint string, even one differing by a single character, goes on to
                // the SDK test.
                if (Intrinsics.areEqual(Build.FINGERPRINT, "blackshark/PRS-A0/penrose:11/PROS2103120CN00MPK/V12.0.1.0.RBICNBS:user/release-keys")) {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.CPU;
                } else if (Build.VERSION.SDK_INT > 28) {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.NNAPI;
                } else {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.CPU;
                }
            }
        } else if (Intrinsics.areEqual(modelType, InputData.Model.VDSR.getName())) {
            // VDSR uses the same decision order as INCEPTION_V3, which always ends on a QUANTIZED
            // model. The outcomes also match, except that ESRGAN and STYLE_TRANSFER add "SM8250"
            // to the GPU test.
            numThreads = inputData.cpuCoreCount;
            if (isX86Device()) {
                if (Build.VERSION.SDK_INT > 28) {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.NNAPI;
                } else {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.CPU;
                }
            } else if (StringsKt.contains(inputData.cpuHardware, "Kirin9000", true) || StringsKt.contains(inputData.cpuHardware, "Kirin9000s", true) || StringsKt.contains(inputData.cpuHardware, "kirin990", true) || StringsKt.contains(inputData.cpuHardware, "kirin985", true) || StringsKt.contains(inputData.cpuHardware, "kirin820", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.NNAPI;
            } else if (StringsKt.contains(inputData.cpuHardware, "kirin980", true) || StringsKt.contains(inputData.cpuHardware, "kirin970", true) || StringsKt.contains(inputData.cpuHardware, "kirin810", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos990", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "SM8350", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (Build.VERSION.SDK_INT > 28) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.NNAPI;
            } else {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            }
        } else if (Intrinsics.areEqual(modelType, InputData.Model.ESRGAN.getName())) {
            // Same order as VDSR, except that "SM8250" also selects GPU alongside "SM8350".
            numThreads = inputData.cpuCoreCount;
            if (isX86Device()) {
                if (Build.VERSION.SDK_INT > 28) {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.NNAPI;
                } else {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.CPU;
                }
            } else if (StringsKt.contains(inputData.cpuHardware, "Kirin9000", true) || StringsKt.contains(inputData.cpuHardware, "Kirin9000s", true) || StringsKt.contains(inputData.cpuHardware, "kirin990", true) || StringsKt.contains(inputData.cpuHardware, "kirin985", true) || StringsKt.contains(inputData.cpuHardware, "kirin820", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.NNAPI;
            } else if (StringsKt.contains(inputData.cpuHardware, "kirin980", true) || StringsKt.contains(inputData.cpuHardware, "kirin970", true) || StringsKt.contains(inputData.cpuHardware, "kirin810", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos990", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "SM8250", true) || StringsKt.contains(inputData.cpuHardware, "SM8350", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (Build.VERSION.SDK_INT > 28) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.NNAPI;
            } else {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            }
        } else if (Intrinsics.areEqual(modelType, InputData.Model.STYLE_TRANSFER.getName())) {
            numThreads = inputData.cpuCoreCount;
            if (isX86Device()) {
                if (Build.VERSION.SDK_INT > 28) {
                    model = TFLiteBase.Model.QUANTIZED;
                    // For STYLE_TRANSFER, both x86 outcomes and the final API-level fallback
                    // resolve to CPU. NNAPI is reached only through the first hardware list, and
                    // GPU only through the listed GPU matches.
                    device = TFLiteBase.Device.CPU;
                } else {
                    model = TFLiteBase.Model.QUANTIZED;
                    device = TFLiteBase.Device.CPU;
                }
            } else if (StringsKt.contains(inputData.cpuHardware, "Kirin9000", true) || StringsKt.contains(inputData.cpuHardware, "Kirin9000s", true) || StringsKt.contains(inputData.cpuHardware, "kirin990", true) || StringsKt.contains(inputData.cpuHardware, "kirin985", true) || StringsKt.contains(inputData.cpuHardware, "kirin820", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.NNAPI;
            } else if (StringsKt.contains(inputData.cpuHardware, "kirin980", true) || StringsKt.contains(inputData.cpuHardware, "kirin970", true) || StringsKt.contains(inputData.cpuHardware, "kirin810", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos990", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            } else if (StringsKt.contains(inputData.cpuHardware, "SM8250", true) || StringsKt.contains(inputData.cpuHardware, "SM8350", true)) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.GPU;
            } else if (Build.VERSION.SDK_INT > 28) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            } else {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            }
        } else {
            // Any unrecognised model type lands here. Both the x86 and non-x86 paths give a
            // QUANTIZED model on CPU.
            numThreads = inputData.cpuCoreCount;
            if (isX86Device()) {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            } else {
                model = TFLiteBase.Model.QUANTIZED;
                device = TFLiteBase.Device.CPU;
            }
        }

        // The model, device and thread count are all assigned by this point, since every branch
        // above sets all three.
        try {
            // keeps the IOException handler legal, the factory does not declare it
            if (false) {
                throw (IOException) null;
            }
            String str = TAG;
            Intrinsics.checkNotNullExpressionValue(str, "TAG");
            Logger.debug(str, "Creating classifier. model= " + model + ", device = " + device + ", numThreads = " + numThreads);
            // The new reference replaces any earlier one without closing it; only release calls
            // close. If create throws, the field keeps its previous value.
            this.classifier = TFLiteBase.Companion.create(pContext, inputData, model, device, numThreads);
            return 0;
        } catch (IOException e) {
            String str2 = TAG;
            Intrinsics.checkNotNullExpressionValue(str2, "TAG");
            Logger.error(str2, "Failed to create classifier." + e);
            // A -2 return tells the caller that no new classifier was stored. The processing calls
            // then act on whatever the field held before.
            return -2;
        }
    }

    /**
     * Closes the wrapped classifier and clears the field. A second call finds null and only clears
     * again and requests GC.
     */
    public final void release() {
        TFLiteBase tFLiteBase = this.classifier;
        if (tFLiteBase != null) {
            tFLiteBase.close();
        }
        this.classifier = null;
        // Asks the runtime to collect after the last reference here is dropped. The call is only a
        // request and may not run a collection.
        System.gc();
    }

    /**
     * Sends the frame through the wrapped classifier's classifyImage. It returns that call's
     * result, or -1 when there is no classifier. In both cases the new frame's elapsed time is
     * added to the run time, and the frame is appended to testResult.
     */
    public final int detectObjects(int keyId, @Nullable String imagePath, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> objectLabels, @Nullable ArrayList<ObjectLabel> imageMosaic, @NonNull TestResult testResult, float checkAccuracy) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        // A fresh record per call, so frames appended to testResult never share state.
        FramesVerify framesVerification = new FramesVerify(0, null, 0L, 0, 0.0f, null, 63, null);
        framesVerification.setCheckAccuracy(checkAccuracy);
        TFLiteBase tFLiteBase = this.classifier;
        int classifyImage = -1;
        if (tFLiteBase != null) {
            classifyImage = tFLiteBase.classifyImage(keyId, imagePath, pixels, objectLabels, imageMosaic, framesVerification);
        }
        // Runs even when no classifier was present. The appended frame then carries whatever
        // elapsed time FramesVerify starts with.
        testResult.setRunTime(testResult.getRunTime() + framesVerification.getElapsedTime());
        CopyOnWriteArrayList<FramesVerify> frames = testResult.readFrames();
        // readFrames may return null. In that case the run time is still updated but the frame is
        // not stored.
        if (frames != null) {
            frames.add(framesVerification);
        }
        return classifyImage;
    }

    /**
     * Same bookkeeping as the method above, but it routes to the wrapped classifier's
     * detectObjects and drops imagePath and objectLabels. The result is -1 without a classifier.
     */
    public final int classify(int keyId, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> imageMosaic, @NonNull TestResult testResult, float checkAccuracy) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        FramesVerify framesVerification = new FramesVerify(0, null, 0L, 0, 0.0f, null, 63, null);
        framesVerification.setCheckAccuracy(checkAccuracy);
        TFLiteBase tFLiteBase = this.classifier;
        int detectObjects = -1;
        if (tFLiteBase != null) {
            detectObjects = tFLiteBase.detectObjects(keyId, pixels, imageMosaic, framesVerification);
        }
        testResult.setRunTime(testResult.getRunTime() + framesVerification.getElapsedTime());
        CopyOnWriteArrayList<FramesVerify> frames = testResult.readFrames();
        if (frames != null) {
            frames.add(framesVerification);
        }
        return detectObjects;
    }

    /**
     * Builds the model input from two pixel arrays with checkAccuracy fixed at 1.0f. It never
     * returns null: an absent classifier or a null factory result becomes a zero-capacity
     * ByteBuffer.
     */
    @NonNull
    public final ByteBuffer processBuffers(int keyId, @NonNull byte[] pixels, @NonNull byte[] pixels2, @NonNull TestResult testResult) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(pixels2, "pixels2");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        FramesVerify framesVerification = new FramesVerify(0, null, 0L, 0, 0.0f, null, 63, null);
        // There is no checkAccuracy parameter here, so each recorded frame always carries 1.0f.
        framesVerification.setCheckAccuracy(1.0f);
        TFLiteBase tFLiteBase = this.classifier;
        ByteBuffer createInputBuffers = tFLiteBase != null ? tFLiteBase.createInputBuffers(keyId, pixels, pixels2, framesVerification) : null;
        if (createInputBuffers == null) {
            createInputBuffers = ByteBuffer.allocate(0);
        }
        testResult.setRunTime(testResult.getRunTime() + framesVerification.getElapsedTime());
        CopyOnWriteArrayList<FramesVerify> frames = testResult.readFrames();
        if (frames != null) {
            frames.add(framesVerification);
        }
        Intrinsics.checkNotNull(createInputBuffers);
        return createInputBuffers;
    }

    /**
     * Returns the wrapped classifier's createOutputs floats, or an empty array when there is no
     * classifier or it returns null. Callers can check length instead of null.
     */
    @NonNull
    public final float[] processToFloats(int keyId, @NonNull byte[] pixels, @NonNull TestResult testResult, float checkAccuracy) {
        float[] fArr;
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        FramesVerify framesVerification = new FramesVerify(0, null, 0L, 0, 0.0f, null, 63, null);
        framesVerification.setCheckAccuracy(checkAccuracy);
        TFLiteBase tFLiteBase = this.classifier;
        if (tFLiteBase != null) {
            fArr = tFLiteBase.createOutputs(keyId, pixels, framesVerification);
        } else {
            fArr = null;
        }
        if (fArr == null) {
            fArr = new float[0];
        }
        testResult.setRunTime(testResult.getRunTime() + framesVerification.getElapsedTime());
        CopyOnWriteArrayList<FramesVerify> frames = testResult.readFrames();
        if (frames != null) {
            frames.add(framesVerification);
        }
        return fArr;
    }

    /**
     * Default-argument helper. Bit 64 is 1 shifted left by 6, the position of checkAccuracy as the
     * seventh parameter. For example, a mask of 64 replaces f with 1.0f, while a mask of 0 keeps
     * the caller's f.
     */
    public static int detectObjectsDefault(TfLiteClassifier tfLiteClassifier, int i, String str, byte[] bArr, ArrayList arrayList, ArrayList arrayList2, TestResult testResult, float f, int i2, Object obj) {
        if ((i2 & 64) != 0) {
            f = 1.0f;
        }
        return tfLiteClassifier.detectObjects(i, str, bArr, arrayList, arrayList2, testResult, f);
    }

    /**
     * Bit 16 is 1 shifted left by 4, because checkAccuracy is the fifth parameter of classify. A
     * mask with that bit set overrides f with 1.0f.
     */
    public static int classifyDefault(TfLiteClassifier tfLiteClassifier, int i, byte[] bArr, ArrayList arrayList, TestResult testResult, float f, int i2, Object obj) {
        if ((i2 & 16) != 0) {
            f = 1.0f;
        }
        return tfLiteClassifier.classify(i, bArr, arrayList, testResult, f);
    }

    /**
     * Bit 8 is 1 shifted left by 3, for checkAccuracy as the fourth parameter of processToFloats.
     * The final Object argument is never read.
     */
    public static float[] processToFloatsDefault(TfLiteClassifier tfLiteClassifier, int i, byte[] bArr, TestResult testResult, float f, int i2, Object obj) {
        if ((i2 & 8) != 0) {
            f = 1.0f;
        }
        return tfLiteClassifier.processToFloats(i, bArr, testResult, f);
    }

    /**
     * Classifies one image: its pixels go through the wrapped classifier's classifyImage together
     * with the image name, the label list and the expected labels, with checkAccuracy 1.0f.
     */
    public final int classify(int keyId, @Nullable String imagePath, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> objectLabels, @Nullable ArrayList<ObjectLabel> imageMosaic, @NonNull TestResult testResult) {
        return detectObjects(keyId, imagePath, pixels, objectLabels, imageMosaic, testResult, 1.0f);
    }

    /**
     * Detects the objects of one video frame through the wrapped classifier's detectObjects. The
     * frame's scale to the screen is recorded in the frame as its checkAccuracy.
     */
    public final int detect(int keyId, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> labels, @NonNull TestResult testResult, float scale) {
        // Forwards the scale as checkAccuracy, so a scale of 0.5f is stored in the frame record as
        // 0.5f.
        return classify(keyId, pixels, labels, testResult, scale);
    }

    /**
     * processToFloats with checkAccuracy 1.0f.
     */
    @NonNull
    public final float[] processToFloats(int keyId, @NonNull byte[] pixels, @NonNull TestResult testResult) {
        // Convenience overload. It records the same per-frame time and frame entry as the
        // four-argument form.
        return processToFloats(keyId, pixels, testResult, 1.0f);
    }
}
