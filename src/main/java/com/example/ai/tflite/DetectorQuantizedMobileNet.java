/*
 * Runs a quantized object detector on raw pixel bytes, with the base class loading detect.tflite
 * and detect_labels.txt. detectObjects feeds the pixels to the interpreter through a map of four
 * output arrays and reads ten fixed detection slots of boxes, classes and scores. It appends one
 * labelled result per slot to the FramesVerify list, then keeps the highest-scoring results above
 * 0.5. It returns 0 on success and -1 when any step throws.
 */
package com.example.ai.tflite;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.TuplesKt;

import android.content.Context;
import android.graphics.RectF;

import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.ObjectLabel;
import com.example.ai.entity.ObjectVerify;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

@SourceDebugExtension("SMAP\nDetectorQuantizedMobileNet.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DetectorQuantizedMobileNet.kt\ncom/example/ai/tflite/DetectorQuantizedMobileNet\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,78:1\n1021#2,2:79\n774#2:81\n865#2,2:82\n*S KotlinDebug\n*F\n+ 1 DetectorQuantizedMobileNet.kt\ncom/example/ai/tflite/DetectorQuantizedMobileNet\n*L\n52#1:79,2\n53#1:81\n53#1:82,2\n*E\n")
public final class DetectorQuantizedMobileNet extends TFLiteBase {
    /**
     * The output arrays and loops below use the literal 10, so changing this constant alone does
     * not change how many slots are read.
     */
    public static final int maxDetections = 10;
    public static final String className3 = DetectorQuantizedMobileNet.class.getSimpleName();
    @NonNull
    public static final Companion Companion = new Companion(null);

    public DetectorQuantizedMobileNet(@NonNull Context pContext, @NonNull Model model, @NonNull Device device, int numThreads) {
        super(pContext, model, device, numThreads);
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(device, "device");
    }

    @Override
    @NonNull
    public String getLabelFileName() {
        return "detect_labels.txt";
    }

    @Override
    @NonNull
    public String getSecondModelFileName() {
        // Blank, so the base constructor loads no second interpreter.
        return "";
    }

    @Override
    @NonNull
    public String getModelFileName() {
        return "detect.tflite";
    }

    @Override
    public int detectObjects(int frameIndex, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> groundLabelBuffs, @NonNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");
        try {
            // Output tensors: box locations [1][10][4], classes [1][10], scores [1][10], detection count [1]
            float[][] locations = new float[10][];
            for (int index = 0; index < 10; index++) {
                locations[index] = new float[4];
            }
            // Each array must match the shape of the model's output tensor. The map keys 0..3 are
            // the indices of the output tensors written into these arrays.
            float[][][] outputLocations = {locations};
            float[][] outputClasses = {new float[10]};
            float[][] outputScores = {new float[10]};
            float[] numDetections = new float[1];

            ByteBuffer[] inputArray;
            Pair[] pairArr = new Pair[4];
            pairArr[0] = TuplesKt.to(0, outputLocations);
            pairArr[1] = TuplesKt.to(1, outputClasses);
            pairArr[2] = TuplesKt.to(2, outputScores);
            pairArr[3] = TuplesKt.to(3, numDetections);
            HashMap outputMap = kotlin.collections.MapsKt.hashMapOf(pairArr);
            // ByteBuffer.wrap shares the pixel array, which must already match the model's input
            // size and layout.
            inputArray = new ByteBuffer[]{ByteBuffer.wrap(pixels)};
            String tag = className3;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            Logger.debug(tag, "recognizeImage " + pixels.length);

            long c_start = System.nanoTime();
            org.tensorflow.lite.Interpreter tflite = getInterpreter();
            // Throws when no interpreter was loaded; the catch below turns that into -1.
            Intrinsics.checkNotNull(tflite);
            tflite.runForMultipleInputsOutputs(inputArray, outputMap);
            long c_end = System.nanoTime();
            framesVerify.setInferenceTime(c_end - c_start);

            List<String> labels = getLabels();
            if (labels != null) {
                // Every one of the ten slots yields a result whatever its score; low scores are
                // removed by the filter further down.
                for (int i = 0; i < 10; i++) {
                    List<ObjectVerify> verifies = framesVerify.getObjectVerifyList();
                    if (verifies != null) {
                        // The class arrives as a float and is truncated, so 2.0 becomes class 2
                        // and label index 3. An index past the end of the label list throws, and
                        // the method returns -1.
                        int i2 = (int) outputClasses[0][i];
                        float score = outputScores[0][i];
                        float[] location = outputLocations[0][i];
                        // location[0..3] are passed to RectF as left, top, right and bottom, in
                        // the order the model writes them.
                        RectF rectF = new RectF(location[0], location[1], location[2], location[3]);
                        // Label list is offset by one from the class index
                        String tGroundLabel = labels.get(i2 + 1);
                        ObjectVerify tObjectVerify = new ObjectVerify(frameIndex, i2, tGroundLabel, score, rectF, 0, 0, null, 224, null);
                        // Appended, so results already in the list are sorted and filtered
                        // together with this frame's.
                        verifies.add(tObjectVerify);
                    }
                }
            }
            framesVerify.setFrameIndex(frameIndex);
            framesVerify.setInfo("");
            // Keep the best detections scoring above 0.5
            List<ObjectVerify> tList = null;
            List<ObjectVerify> verifies2 = framesVerify.getObjectVerifyList();
            if (verifies2 != null) {
                if (verifies2.size() > 1) {
                    // Sorts in descending order, so the filtered list below is still ordered best
                    // first.
                    CollectionsKt.sortWith(verifies2, new ScoreComparator());
                }
                Collection destination = new ArrayList();
                for (Object obj : verifies2) {
                    // The comparison is strictly greater, so a score of exactly 0.5 is dropped;
                    // the float score is widened to double for it.
                    if (((ObjectVerify) obj).getScore() > 0.5d) {
                        destination.add(obj);
                    }
                }
                // Caps the kept results at ten. take returns a new list, so the clear below does
                // not lose it.
                tList = CollectionsKt.take(destination, 10);
                if (tList == null) {
                    tList = framesVerify.getObjectVerifyList();
                }
            } else {
                tList = framesVerify.getObjectVerifyList();
            }
            if (tList != null) {
                ArrayList<ObjectVerify> verifies3 = framesVerify.getObjectVerifyList();
                if (verifies3 != null) {
                    verifies3.clear();
                }
                ArrayList<ObjectVerify> verifies4 = framesVerify.getObjectVerifyList();
                if (verifies4 != null) {
                    verifies4.addAll(tList);
                }
            }
            return 0;
        } catch (Exception e) {
            String tag2 = className3;
            Intrinsics.checkNotNullExpressionValue(tag2, "TAG");
            Logger.logThrowable(tag2, "recognizeImage ", e);
            return -1;
        }
    }

    // Orders results by descending score
    static final class ScoreComparator<T> implements Comparator {
        ScoreComparator() {
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            // The arguments are swapped so the higher score sorts first; comparing 0.3 with 0.8
            // yields a positive value.
            return ComparisonsKt.compareValues(((ObjectVerify) obj2).getScore(), ((ObjectVerify) obj).getScore());
        }
    }

    /**
     * Empty holder; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
