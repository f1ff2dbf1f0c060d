/*
 * Runs a quantized image classifier on raw pixel bytes. The base constructor loads classify.tflite
 * and classify_labels.txt, and this constructor then sizes a one-row byte output to the label
 * count. classifyImage runs the interpreter and turns each byte score into a 0..1 probability. It
 * appends one result per label to the FramesVerify list and finally keeps only the TOP_K highest.
 * It returns 0 on success and -1 when any step throws.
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

import android.content.Context;

import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.ObjectLabel;
import com.example.ai.entity.ObjectVerify;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@SourceDebugExtension("SMAP\nClassifierQuantizedMobileNet.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ClassifierQuantizedMobileNet.kt\ncom/example/ai/tflite/ClassifierQuantizedMobileNet\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,92:1\n1#2:93\n1021#3,2:94\n*S KotlinDebug\n*F\n+ 1 ClassifierQuantizedMobileNet.kt\ncom/example/ai/tflite/ClassifierQuantizedMobileNet\n*L\n50#1:94,2\n*E\n")
public final class ClassifierQuantizedMobileNet extends TFLiteBase {
    /**
     * For example, with 10 labels, ten results are built per frame and the 3 highest-scoring
     * remain in the list.
     */
    public static final int TOP_K = 3;
    @NonNull
    public byte[][] quantizedOutput;
    /**
     * Used as the log tag in classifyImage.
     */
    public static final String className2 = ClassifierQuantizedMobileNet.class.getSimpleName();
    @NonNull
    public static final Companion companion = new Companion(null);

    public ClassifierQuantizedMobileNet(@NonNull Context pContext, @NonNull Model model, @NonNull Device device, int numThreads) {
        super(pContext, model, device, numThreads);
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(device, "device");

        // This runs after the base constructor has loaded labels, so getLabelCount sees the real
        // count. If labels failed to load, the row has length 0.
        byte[][] outArrs = new byte[1][];
        byte[] outArr = new byte[getLabelCount()];
        outArrs[0] = outArr;
        this.quantizedOutput = outArrs;
    }

    // Quantized scores are unsigned bytes in 0..255
    public final float getProbability(int labelIndex) {
        // A stored byte of -56 masks to 200 and gives 200 / 255 ≈ 0.784; without the mask the
        // probability would be negative.
        return (quantizedOutput[0][labelIndex] & 0xff) / 255.0f;
    }

    public final int getLabelCount() {
        List<String> labels = getLabels();
        return labels != null ? labels.size() : 0;
    }

    /**
     * Returns the signed byte unmasked, so a score stored as 200 reads back as -56.0;
     * getProbability gives the 0..1 value.
     */
    public final float getRawOutput(int i) {
        return quantizedOutput[0][i];
    }

    public final void setRawOutput(int i, Number num) {
        // byteValue keeps the low 8 bits, so 200 is stored as -56, which getProbability reads back
        // as 200 / 255.
        quantizedOutput[0][i] = num.byteValue();
    }

    @Override
    @NonNull
    public String getLabelFileName() {
        return "classify_labels.txt";
    }

    @Override
    @NonNull
    public String getSecondModelFileName() {
        // Blank, so the base constructor skips loading a second interpreter.
        return "";
    }

    @Override
    @NonNull
    public String getModelFileName() {
        return "classify.tflite";
    }

    @Override
    public int classifyImage(int frameIndex, @Nullable String path, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> lableBuffs, @Nullable ArrayList<ObjectLabel> groundLabelBuffs, @NonNull FramesVerify framesVerify) {
        List local_scores;
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");
        try {
            // The timer spans the debug log and the interpreter call, but not the result building
            // below.
            long c_start = System.nanoTime();
            String tag = className2;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            Logger.debug(tag, "recognizeImage " + pixels.length);
            org.tensorflow.lite.Interpreter tflite = getInterpreter();
            // With no interpreter loaded, run is skipped and the scores still in quantizedOutput
            // from the previous run, or zeros, are reported.
            if (tflite != null) {
                tflite.run(ByteBuffer.wrap(pixels), this.quantizedOutput);
            }

            long c_end = System.nanoTime();
            framesVerify.setInferenceTime(c_end - c_start);

            // Without labels no results are appended, yet the top-K pass below still rearranges
            // whatever the list already holds.
            List<String> labels = getLabels();
            if (labels != null) {
                int size = labels.size();
                for (int i = 0; i < size; i++) {
                    List<ObjectVerify> verifies = framesVerify.getObjectVerifyList();
                    if (verifies != null) {
                        String name;
                        if (labels.size() > i) {
                            // lableBuffs is read at the same index i, so it needs at least as many
                            // entries as labels; a shorter list throws and the method returns -1.
                            if (lableBuffs != null) {
                                ObjectLabel label = lableBuffs.get(i);
                                name = label != null ? label.getName() : null;
                                if (name == null) {
                                    name = "";
                                }
                            } else {
                                name = "";
                            }
                        } else {
                            name = "unknown";
                        }

                        float probability = getProbability(i);
                        int hashType;
                        if (labels.size() <= i || lableBuffs == null) {
                            hashType = -1;
                        } else {
                            ObjectLabel label2 = lableBuffs.get(i);
                            hashType = label2 != null ? label2.getHashType() : -1;
                        }

                        // Hash type of the ground-truth label whose name matches the image path
                        int tGroundHashType = -1;
                        if (groundLabelBuffs != null) {
                            ObjectLabel label3 = null;
                            Iterator<ObjectLabel> it = groundLabelBuffs.iterator();
                            while (it.hasNext()) {
                                ObjectLabel objectLabel = it.next();
                                // areEqual is null-safe, so a null path matches a ground label
                                // whose name is null. The search does not depend on i, so every
                                // result of one frame gets the same ground hash type.
                                if (Intrinsics.areEqual(objectLabel.getName(), path)) {
                                    label3 = objectLabel;
                                    break;
                                }
                            }
                            if (label3 != null) {
                                tGroundHashType = label3.getHashType();
                            }
                        }

                        ObjectVerify objectVerify = new ObjectVerify(frameIndex, i, name, probability, null, hashType, tGroundHashType, null, 128, null);
                        // Results are appended rather than replacing the list, so entries already
                        // present take part in the sort and cut below.
                        verifies.add(objectVerify);
                    }
                }
            }
            framesVerify.setFrameIndex(frameIndex);
            framesVerify.setInfo("");

            // Keep only the TOP_K best scores
            List<ObjectVerify> verifies2 = framesVerify.getObjectVerifyList();
            if (verifies2 != null) {
                if (verifies2.size() > 1) {
                    // Sorts in descending order: scores 0.1, 0.9, 0.4 become 0.9, 0.4, 0.1, so
                    // take keeps the highest.
                    CollectionsKt.sortWith(verifies2, new ScoreComparator());
                }
                // take builds a new list, so the clear below does not empty local_scores before it
                // is copied back.
                local_scores = CollectionsKt.take(verifies2, TOP_K);
                if (local_scores == null) {
                    local_scores = framesVerify.getObjectVerifyList();
                }
            } else {
                local_scores = framesVerify.getObjectVerifyList();
            }
            if (local_scores != null) {
                List<ObjectVerify> verifies3 = framesVerify.getObjectVerifyList();
                if (verifies3 != null) {
                    verifies3.clear();
                }
                List<ObjectVerify> verifies4 = framesVerify.getObjectVerifyList();
                if (verifies4 != null) {
                    verifies4.addAll(local_scores);
                }
            }
            return 0;
        } catch (Exception e2) {
            String tag2 = className2;
            Intrinsics.checkNotNullExpressionValue(tag2, "TAG");
            Logger.logThrowable(tag2, "recognizeImage ", e2);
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
            // returns a positive value, placing 0.8 ahead.
            return ComparisonsKt.compareValues(((ObjectVerify) obj2).getScore(), ((ObjectVerify) obj).getScore());
        }
    }

    /**
     * Empty holder; the constructor taking a DefaultConstructorMarker only delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
