/*
 * Scores AI benchmark results and fills model settings into an InputData. Each evaluate method
 * takes a TestResult; with scoreInit set, it only writes zero scores through CommonJni.saveScore.
 * Otherwise, given a frame list, most of them sort it in place by time, then derive a
 * failure-penalised average time and scores, save the scores, record timing and error figures in
 * ResultRepository, load BenchmarkSettings and, per its flags, save per-frame detail and trigger a
 * report. The video test pairs frames with a second list by position and matches boxes through
 * iou. fillInputData copies model paths and the runtime from BenchmarkSettings, chosen by model
 * name.
 */
package app.core;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;

import com.example.ai.InputData;
import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.ObjectVerify;
import com.example.ai.entity.TestResult;
import com.module.commonutils.jni.CommonJni;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SourceDebugExtension({"SMAP\nAITestUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AITestUtil.kt\ncom/example/ai/util/AITestUtil\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,489:1\n1869#2:490\n1870#2:492\n1011#2,2:493\n1011#2,2:495\n1878#2,2:497\n1021#2,2:499\n1021#2,2:501\n1869#2:503\n1869#2,2:504\n1870#2:506\n1880#2:507\n1011#2,2:508\n1011#2,2:510\n1011#2,2:512\n1#3:491\n*S KotlinDebug\n*F\n+ 1 AITestUtil.kt\ncom/example/ai/util/AITestUtil\n*L\n191#1:490\n191#1:492\n257#1:493,2\n260#1:495,2\n265#1:497,2\n270#1:499,2\n273#1:501,2\n277#1:503\n280#1:504,2\n277#1:506\n265#1:507\n380#1:508,2\n424#1:510,2\n468#1:512,2\n*E\n"})
public final class AITestUtil {

    // The single shared instance; evaluateVideoTest calls iou through it while matching boxes.
    @NonNull
    public static final AITestUtil INSTANCE = new AITestUtil();

    // Log tag for every Logger call in this class, assigned once in the static block below.
    @NonNull
    public static final String TAG;

    static {
        String simpleName = AITestUtil.class.getSimpleName();
        // checkNotNullExpressionValue throws if getSimpleName returned null, so TAG is never null
        // once the class is initialised.
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    // Calls evaluateEnhancedSuperResolution, with errorCount replaced by 0 when the bit with value
    // 4 is set in mask; failed is passed on as the scoreInit flag. Example: mask 4 with errorCount
    // 7 evaluates with 0 errors, while mask 0 keeps 7.
    public static void evaluateEnhancedSuperResolutionDefault(AITestUtil receiver, Context context, TestResult testResult, int errorCount, boolean failed, int mask, Object marker) {
        receiver.evaluateEnhancedSuperResolution(context, testResult, (mask & 4) != 0 ? 0 : errorCount, failed);
    }

    // Same mask rule for evaluateStyleTransfer: the bit with value 4 forces errorCount to 0, and
    // failed becomes scoreInit.
    public static void evaluateStyleTransferDefault(AITestUtil receiver, Context context, TestResult testResult, int errorCount, boolean failed, int mask, Object marker) {
        receiver.evaluateStyleTransfer(context, testResult, (mask & 4) != 0 ? 0 : errorCount, failed);
    }

    // Same mask rule for evaluateSuperResolution: the bit with value 4 forces errorCount to 0, and
    // failed becomes scoreInit.
    public static void evaluateSuperResolutionDefault(AITestUtil receiver, Context context, TestResult testResult, int errorCount, boolean failed, int mask, Object marker) {
        receiver.evaluateSuperResolution(context, testResult, (mask & 4) != 0 ? 0 : errorCount, failed);
    }

    // Intersection over union of two boxes, measured on an integer grid scaled by 10000.
    public final float iou(RectF rectFBase, ArrayList<Float> arrayListOther) {
        // Scaling by 10000 lets integer Regions keep four decimal places; the int casts truncate
        // anything finer.
        float scale = 10000;
        Region region = new Region(new Rect((int) (rectFBase.left * scale), (int) (rectFBase.top * scale), (int) (rectFBase.right * scale), (int) (rectFBase.bottom * scale)));
        int intersectionArea = 0;
        // arrayListOther holds left, top, right, bottom at indices 0 to 3; a list with fewer than
        // four elements throws IndexOutOfBoundsException here.
        Region otherRegion = new Region(new Rect((int) (arrayListOther.get(0).floatValue() * scale), (int) (arrayListOther.get(1).floatValue() * scale), (int) (arrayListOther.get(2).floatValue() * scale), (int) (arrayListOther.get(3).floatValue() * scale)));
        // op replaces region with the union in place, which is why the intersection below is built
        // from a fresh copy of the base box.
        region.op(otherRegion, Region.Op.UNION);
        RegionIterator regionIterator = new RegionIterator(region);
        Rect rect = new Rect();
        long unionArea = 0;
        // The iterator yields the union as non-overlapping rectangles, so summing their areas
        // counts the overlap only once.
        while (regionIterator.next(rect)) {
            unionArea += (long) ((rect.bottom - rect.top) * (rect.right - rect.left));
        }
        // A second Region from the same base box, intersected with the other box.
        Region intersection = new Region(new Rect((int) (rectFBase.left * scale), (int) (rectFBase.top * scale), (int) (rectFBase.right * scale), (int) (rectFBase.bottom * scale)));
        intersection.op(otherRegion, Region.Op.INTERSECT);
        RegionIterator regionIterator2 = new RegionIterator(intersection);
        Rect rect2 = new Rect();
        while (regionIterator2.next(rect2)) {
            intersectionArea += (rect2.bottom - rect2.top) * (rect2.right - rect2.left);
        }
        // A zero union, as when neither box has any area, returns 0 instead of dividing.
        if (unionArea > 0) {
            // Example: base (0,0,0.5,0.5) and other [0.25,0.25,0.75,0.75] scale to squares 0–5000
            // and 2500–7500; intersection 6,250,000, union 43,750,000, result about 0.143.
            return (float) intersectionArea / unionArea;
        }
        return 0.0f;
    }

    public final void evaluateEnhancedSuperResolution(@NonNull Context context, @NonNull TestResult testResult, int errorCount, boolean scoreInit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        // With scoreInit set, only score 6 is set to 0; nothing is logged or stored in
        // ResultRepository.
        if (scoreInit) {
            CommonJni.INSTANCE.saveScore(context, 6, 0);
            return;
        }
        // getTotalTime divided by one million; this scaled total feeds both the scoring average
        // and the stored average.
        float totalTime = testResult.getTotalTime() / 1000000.0f;
        String str = TAG;
        Logger.log(str, "framesTime:" + totalTime);
        ArrayList<FramesVerify> errorFrames = new ArrayList<>();
        CopyOnWriteArrayList<FramesVerify> frames = testResult.getFrames();
        // A null frame list ends the method without saving any score or repository value.
        if (frames != null) {
            // Sorts the TestResult's own list in place by frame time, so the runs saved below and
            // any later reader of testResult see the sorted order.
            if (frames.size() > 1) {
                CollectionsKt.sortWith(frames, new FramesByTimeComparator<>());
            }
            // Counts become floats so the failure ratio below is a fractional division, not an
            // integer one.
            float size = frames.size();
            float failureCount = errorCount;
            // Failures shrink the divisor: below an 0.8 failure ratio only half of errorCount is
            // subtracted, otherwise all of it. Example: 10 frames, errorCount 2, totalTime 900
            // gives divisor 9 and avgTime 100; errorCount 9 gives divisor 1 and avgTime 900.
            float avgTime = totalTime / (size - (failureCount / frames.size() < 0.8 ? failureCount * 0.5f : failureCount));
            // Score is 1000 / avgTime × 4500 × 0.5, truncated to int; avgTime 100 gives 10 × 4500
            // × 0.5 = 22500.
            int speedScore = (int) ((1000.0f / avgTime) * 4500 * 0.5d);
            StringBuilder sb = new StringBuilder("evaluationEnhancedSuperResolutionTestScore:: avgTime: ");
            sb.append(avgTime);
            sb.append(" speedScore: ");
            sb.append(speedScore);
            sb.append(" errorCount: ");
            sb.append(errorCount);
            Logger.log(str, sb.toString());
            CommonJni.INSTANCE.saveScore(context, 6, speedScore);
            ResultRepository resultRepository = ResultRepository.INSTANCE;
            // The stored average divides by the full frame count, not the penalised divisor used
            // for the score; 900 over 10 frames stores 90.
            resultRepository.saveEnhancedSuperResolutionAvgTime(context, totalTime / frames.size());
            resultRepository.saveEnhancedSuperResolutionErrorCount(context, errorCount);
            BenchmarkSettings benchmarkSettings = BenchmarkSettings.INSTANCE;
            // load runs before the detail and report flags are read, since both checks below read
            // the settings object's state.
            benchmarkSettings.load(context);
            if (benchmarkSettings.isDetailEnabled()) {
                // With detail enabled, the full time-sorted frame list is saved as the runs.
                ResultRepository.saveEnhancedSuperResolutionErrors$default(resultRepository, errorFrames, false, 2, null);
                ResultRepository.saveEnhancedSuperResolutionRuns$default(resultRepository, frames, false, 2, null);
            }
            if (benchmarkSettings.isReportEnabled()) {
                benchmarkSettings.reportEnhancedSuperResolution(context);
            }
        }
    }

    public final void evaluateImageTest(@NonNull Context context, @NonNull TestResult testResult, boolean scoreInit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        // With scoreInit set, scores 1 and 2 are both set to 0 and the method returns.
        if (scoreInit) {
            CommonJni commonJni = CommonJni.INSTANCE;
            commonJni.saveScore(context, 1, 0);
            commonJni.saveScore(context, 2, 0);
            return;
        }
        // Same scaling of getTotalTime by one million as in the other evaluate methods.
        float totalTime = testResult.getTotalTime() / 1000000.0f;
        ArrayList<FramesVerify> verifiedFrames = new ArrayList<>();
        ArrayList<FramesVerify> failedFrames = new ArrayList<>();
        CopyOnWriteArrayList<FramesVerify> frames = testResult.getFrames();
        // A null frame list ends the method with no scores saved.
        if (frames != null) {
            // Frames are scanned in their given order; unlike the other tests, this list is not
            // sorted.
            Iterator<FramesVerify> it = frames.iterator();
            float scoreSum = 0.0f;
            int failures = 0;
            while (it.hasNext()) {
                FramesVerify next = it.next();
                ArrayList<ObjectVerify> objects = next.getObjects();
                // Only the first object of a frame is judged; a frame whose object list is null or
                // empty, or whose first object is null, is neither verified nor failed but still
                // counts in frames.size() below.
                if (objects != null && objects.size() > 0) {
                    ObjectVerify objectVerify = objects.get(0);
                    if (objectVerify != null) {
                        // A matching label adds that object's score to scoreSum; a mismatch counts
                        // a failure and adds nothing.
                        if (objectVerify.getResultLabel() == objectVerify.getExpectedLabel()) {
                            scoreSum += objectVerify.getScore();
                        } else {
                            failures++;
                            failedFrames.add(next);
                        }
                        // Every judged frame, passed or failed, goes into verifiedFrames, which is
                        // later saved as the runs.
                        verifiedFrames.add(next);
                    }
                }
            }
            float size = frames.size();
            float failureCount = failures;
            // Same penalised divisor as the other tests, using the failures counted in the loop
            // above.
            float avgTime = totalTime / (size - (failureCount / frames.size() < 0.8 ? 0.5f * failureCount : failureCount));
            // Example: 10 frames, 2 failures, totalTime 450 gives divisor 9, avgTime 50 and
            // speedScore 20 × 900 × 0.15 = 2700.
            int speedScore = (int) ((1000.0f / avgTime) * 900 * 0.15d);
            // accuracyScore is scoreSum × 1000 × 0.2, truncated; scoreSum 6.4 gives 1280.
            int accuracyScore = (int) (1000 * scoreSum * 0.2d);
            StringBuilder sb = new StringBuilder("evaluationImageTestScore:: avgTime: ");
            sb.append(avgTime);
            sb.append(" speedScore: ");
            sb.append(speedScore);
            sb.append(" accuracyScore: ");
            sb.append(accuracyScore);
            sb.append(" errorCount: ");
            sb.append(failures);
            Logger.log(TAG, sb.toString());
            CommonJni commonJni2 = CommonJni.INSTANCE;
            // Speed goes to score 1 and accuracy to score 2, the same entries that scoreInit sets
            // to zero.
            commonJni2.saveScore(context, 1, speedScore);
            commonJni2.saveScore(context, 2, accuracyScore);
            ResultRepository resultRepository = ResultRepository.INSTANCE;
            // The stored average uses the full frame count, not the penalised divisor.
            resultRepository.saveImageClassificationAvgTime(context, totalTime / frames.size());
            resultRepository.saveImageClassificationErrorCount(context, failures);
            // Average confidence divides scoreSum by the frames that did not fail, unjudged frames
            // included; 6.4 over 10 − 2 = 8 gives 0.8.
            resultRepository.saveImageClassificationAvgConfidence(context, scoreSum / (frames.size() - failureCount));
            BenchmarkSettings benchmarkSettings = BenchmarkSettings.INSTANCE;
            benchmarkSettings.load(context);
            if (benchmarkSettings.isDetailEnabled()) {
                // failedFrames is saved as the errors and verifiedFrames as the runs.
                ResultRepository.saveImageClassificationErrors$default(resultRepository, failedFrames, false, 2, null);
                ResultRepository.saveImageClassificationRuns$default(resultRepository, verifiedFrames, false, 2, null);
            }
            if (benchmarkSettings.isReportEnabled()) {
                benchmarkSettings.reportImageClassification(context);
            }
        }
    }

    public final void evaluateStyleTransfer(@NonNull Context context, @NonNull TestResult testResult, int errorCount, boolean scoreInit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        // With scoreInit set, only score 7 is set to 0.
        if (scoreInit) {
            CommonJni.INSTANCE.saveScore(context, 7, 0);
            return;
        }
        // Same scaling of getTotalTime by one million as the other evaluate methods.
        float totalTime = testResult.getTotalTime() / 1000000.0f;
        String str = TAG;
        Logger.log(str, "framesTime:" + totalTime);
        ArrayList<FramesVerify> errorFrames = new ArrayList<>();
        CopyOnWriteArrayList<FramesVerify> frames = testResult.getFrames();
        // A null frame list ends the method with no score saved.
        if (frames != null) {
            if (frames.size() > 1) {
                // Sorts the TestResult's list in place by time through
                // FramesByTimeStyleComparator.
                CollectionsKt.sortWith(frames, new FramesByTimeStyleComparator<>());
            }
            float size = frames.size();
            float failureCount = errorCount;
            // Same penalised divisor as evaluateEnhancedSuperResolution: under an 0.8 failure
            // ratio only half of errorCount is subtracted.
            float avgTime = totalTime / (size - (failureCount / frames.size() < 0.8 ? failureCount * 0.5f : failureCount));
            // Weighted 4000 × 0.5: avgTime 100 gives 10 × 4000 × 0.5 = 20000.
            int speedScore = (int) ((1000.0f / avgTime) * 4000 * 0.5d);
            StringBuilder sb = new StringBuilder("evaluationStyleTransferTestScore:: avgTime: ");
            sb.append(avgTime);
            sb.append(" speedScore: ");
            sb.append(speedScore);
            sb.append(" errorCount: ");
            sb.append(errorCount);
            Logger.log(str, sb.toString());
            // The score goes to entry 7, matching the entry reset when scoreInit is set.
            CommonJni.INSTANCE.saveScore(context, 7, speedScore);
            ResultRepository resultRepository = ResultRepository.INSTANCE;
            // The stored average divides by the full frame count, not the penalised divisor.
            resultRepository.saveStyleTransferAvgTime(context, totalTime / frames.size());
            resultRepository.saveStyleTransferErrorCount(context, errorCount);
            BenchmarkSettings benchmarkSettings = BenchmarkSettings.INSTANCE;
            benchmarkSettings.load(context);
            // With detail enabled, the full time-sorted frame list is saved as the runs.
            if (benchmarkSettings.isDetailEnabled()) {
                ResultRepository.saveStyleTransferErrors$default(resultRepository, errorFrames, false, 2, null);
                ResultRepository.saveStyleTransferRuns$default(resultRepository, frames, false, 2, null);
            }
            if (benchmarkSettings.isReportEnabled()) {
                benchmarkSettings.reportStyleTransfer(context);
            }
        }
    }

    public final void evaluateSuperResolution(@NonNull Context context, @NonNull TestResult testResult, int errorCount, boolean scoreInit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        // With scoreInit set, only score 5 is set to 0.
        if (scoreInit) {
            CommonJni.INSTANCE.saveScore(context, 5, 0);
            return;
        }
        float totalTime = testResult.getTotalTime() / 1000000.0f;
        String str = TAG;
        Logger.log(str, "framesTime:" + totalTime);
        ArrayList<FramesVerify> errorFrames = new ArrayList<>();
        CopyOnWriteArrayList<FramesVerify> frames = testResult.getFrames();
        if (frames != null) {
            // Sorts the TestResult's list in place by time through FramesBySuperResComparator.
            if (frames.size() > 1) {
                CollectionsKt.sortWith(frames, new FramesBySuperResComparator<>());
            }
            float size = frames.size();
            float failureCount = errorCount;
            // Same penalised divisor as the other tests; example: 20 frames, errorCount 4, ratio
            // 0.2, divisor 18.
            float avgTime = totalTime / (size - (failureCount / frames.size() < 0.8 ? failureCount * 0.5f : failureCount));
            // Weighted 1250 × 0.5: avgTime 100 gives 6250 and avgTime 200 gives 3125.
            int speedScore = (int) ((1000.0f / avgTime) * 1250 * 0.5d);
            StringBuilder sb = new StringBuilder("evaluationSuperResolutionTestScore:: avgTime: ");
            sb.append(avgTime);
            sb.append(" speedScore: ");
            sb.append(speedScore);
            sb.append(" errorCount: ");
            sb.append(errorCount);
            Logger.log(str, sb.toString());
            CommonJni.INSTANCE.saveScore(context, 5, speedScore);
            ResultRepository resultRepository = ResultRepository.INSTANCE;
            // The stored average divides by the full frame count, not the penalised divisor.
            resultRepository.saveSuperResolutionAvgTime(context, totalTime / frames.size());
            resultRepository.saveSuperResolutionErrorCount(context, errorCount);
            BenchmarkSettings benchmarkSettings = BenchmarkSettings.INSTANCE;
            benchmarkSettings.load(context);
            if (benchmarkSettings.isDetailEnabled()) {
                ResultRepository.saveSuperResolutionErrors$default(resultRepository, errorFrames, false, 2, null);
                ResultRepository.saveSuperResolutionRuns$default(resultRepository, frames, false, 2, null);
            }
            if (benchmarkSettings.isReportEnabled()) {
                benchmarkSettings.reportSuperResolution(context);
            }
        }
    }

    public final void evaluateVideoTest(@NonNull Context context, @NonNull TestResult testResult, @Nullable ArrayList<FramesVerify> detectTimeResults, boolean scoreInit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        // With scoreInit set, scores 3 and 4 are set to 0 and the method returns.
        if (scoreInit) {
            CommonJni commonJni = CommonJni.INSTANCE;
            commonJni.saveScore(context, 3, 0);
            commonJni.saveScore(context, 4, 0);
            return;
        }
        float totalTime = testResult.getTotalTime() / 1000000.0f;
        CopyOnWriteArrayList<FramesVerify> frames = testResult.getFrames();
        if (frames != null) {
            if (frames.size() > 1) {
                CollectionsKt.sortWith(frames, new FramesByTimeVideoComparator<>());
            }
            // With a null detectTimeResults nothing is scored or stored, even when frames exist.
            if (detectTimeResults != null) {
                // Both lists are sorted by time so entries at the same index pair up below; each
                // sort reorders the caller's list in place.
                if (detectTimeResults.size() > 1) {
                    CollectionsKt.sortWith(detectTimeResults, new FramesByTimeAccuracyComparator<>());
                }
                // failures and failedFrames count frames that failed matching; iouSum collects
                // IoUs from passed frames only.
                ArrayList<FramesVerify> failedFrames = new ArrayList<>();
                int failures = 0;
                int index = 0;
                float iouSum = 0.0f;
                // Walks the sorted frames, pairing each with the detectTimeResults entry at the
                // same position.
                for (FramesVerify framesVerify : frames) {
                    int nextIndex = index + 1;
                    // index turns negative only after int overflow past Integer.MAX_VALUE
                    // elements; the loop then throws instead of pairing with a wrong index.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    // Frames beyond the end of detectTimeResults are skipped: neither passed nor
                    // failed, yet still counted in frames.size() for the averages.
                    if (index < detectTimeResults.size()) {
                        FramesVerify detectResult = detectTimeResults.get(index);
                        // Throws if the paired entry is null, ending the whole evaluation.
                        Intrinsics.checkNotNullExpressionValue(detectResult, "get(...)");
                        boolean passed;
                        ArrayList<ObjectVerify> objects = framesVerify.getObjects();
                        if (objects != null) {
                            if (objects.size() > 1) {
                                // Sorts this frame's objects in place by score, highest first.
                                CollectionsKt.sortWith(objects, new ObjectsByScoreDescComparator<>());
                            }
                            ArrayList<ObjectVerify> referenceObjects = detectResult.getObjects();
                            if (referenceObjects != null) {
                                // The paired entry's objects are sorted by score, highest first,
                                // so the highest-scored matching reference supplies an object's
                                // IoU.
                                if (referenceObjects.size() > 1) {
                                    CollectionsKt.sortWith(referenceObjects, new ObjectsByScoreDescAltComparator<>());
                                }
                                // Per-frame totals, added to iouSum only if the frame passes.
                                float frameIouSum = 0.0f;
                                int matched = 0;
                                for (ObjectVerify objectVerify : objects) {
                                    // Count the object once, at the first reference with the same class and IoU >= 0.5.
                                    Iterator<ObjectVerify> it = referenceObjects.iterator();
                                    while (it.hasNext()) {
                                        ObjectVerify next = it.next();
                                        AITestUtil aITestUtil = INSTANCE;
                                        RectF rect = objectVerify.getRect();
                                        // Throws if an object has no rect, ending the whole
                                        // evaluation.
                                        Intrinsics.checkNotNull(rect);
                                        // Compares the frame object's rect with the reference's
                                        // four-value box.
                                        float iouValue = aITestUtil.iou(rect, next.getBox());
                                        if (iouValue >= 0.5 && objectVerify.getClassId() == next.getClassId()) {
                                            frameIouSum += iouValue;
                                            matched++;
                                            // The break stops one object from counting twice, but
                                            // the reference stays in the list, so several objects
                                            // may match the same reference.
                                            break;
                                        }
                                    }
                                }
                                // A frame passes when more than half of its objects matched: 2 of
                                // 3 gives 0.67 and passes, 2 of 4 gives exactly 0.5 and fails. An
                                // empty object list gives 0/0, NaN, which compares false and
                                // fails.
                                passed = (float) matched / objects.size() > 0.5;
                                if (passed) {
                                    // A failed frame's partial matches are dropped from iouSum.
                                    iouSum += frameIouSum;
                                }
                            } else {
                                // A null reference object list fails the frame.
                                passed = false;
                            }
                        } else {
                            // A null object list on the frame fails it too.
                            passed = false;
                        }
                        if (!passed) {
                            failures++;
                            failedFrames.add(framesVerify);
                        }
                    }
                    // index advances for every frame, paired or skipped, so pairing stays by
                    // position.
                    index = nextIndex;
                }
                float size = frames.size();
                float failureCount = failures;
                // Same penalised divisor as the other tests, with failures from the matching
                // above.
                float avgTime = totalTime / (size - (failureCount / frames.size() < 0.8 ? 0.5f * failureCount : failureCount));
                // A zero or negative avgTime is replaced by 1 so the speed score stays finite and
                // positive; totalTime 0 gives speedScore 1000 × 900 × 0.1 = 90000.
                if (avgTime <= 0.0f) {
                    avgTime = 1.0f;
                }
                // Example: avgTime 50 gives 20 × 900 × 0.1 = 1800.
                int speedScore = (int) ((1000.0f / avgTime) * 900 * 0.1f);
                // accuracyScore is 200 × iouSum × 0.2, that is 40 × iouSum; iouSum 12.5 gives 500.
                int accuracyScore = (int) ((200 * iouSum) * 0.2f);
                StringBuilder sb = new StringBuilder("evaluationVideoTestScore:: avgTime: ");
                sb.append(avgTime);
                sb.append(" speedScore: ");
                sb.append(speedScore);
                sb.append(" accuracyScore: ");
                sb.append(accuracyScore);
                sb.append(" errorCount: ");
                sb.append(failures);
                Logger.log(TAG, sb.toString());
                CommonJni commonJni2 = CommonJni.INSTANCE;
                commonJni2.saveScore(context, 3, speedScore);
                commonJni2.saveScore(context, 4, accuracyScore);
                ResultRepository resultRepository = ResultRepository.INSTANCE;
                // The stored average divides by the full frame count, not the penalised divisor.
                resultRepository.saveObjectDetectionAvgTime(context, totalTime / frames.size());
                resultRepository.saveObjectDetectionErrorCount(context, failures);
                // Average IoU divides iouSum by the frames that did not fail, skipped unpaired
                // frames included; iouSum 6 over 8 such frames gives 0.75.
                resultRepository.saveObjectDetectionAvgIou(context, iouSum / (frames.size() - failureCount));
                BenchmarkSettings benchmarkSettings = BenchmarkSettings.INSTANCE;
                benchmarkSettings.load(context);
                if (benchmarkSettings.isDetailEnabled()) {
                    // failedFrames is saved as the errors and the full time-sorted frame list as
                    // the runs.
                    ResultRepository.saveObjectDetectionErrors$default(resultRepository, failedFrames, false, 2, null);
                    ResultRepository.saveObjectDetectionRuns$default(resultRepository, frames, false, 2, null);
                }
                if (benchmarkSettings.isReportEnabled()) {
                    benchmarkSettings.reportObjectDetection(context);
                }
            }
        }
    }

    public final void fillInputData(@NonNull Context context, @NonNull InputData data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        // Each of the five supported model names gets a block with the same steps: read that
        // model's setting, resolve up to three paths, then copy the runtime. A model_name matching
        // none of them leaves data unchanged.
        if (Intrinsics.areEqual(data.model_name, InputData.Model.INCEPTION_V3.getName())) {
            BenchmarkSettings benchmarkSettings = BenchmarkSettings.INSTANCE;
            String modelSetting = benchmarkSettings.getInceptionV3Model();
            // A blank or whitespace-only setting leaves model_file, reserved_field1 and
            // patch2_model_file as they were.
            if (!StringsKt.isBlank(modelSetting)) {
                // With commas, parts one to three go through getModelPath into model_file,
                // reserved_field1 and patch2_model_file; any further parts are ignored. Example:
                // a,b sets model_file and reserved_field1 and leaves patch2_model_file untouched.
                if (StringsKt.contains(modelSetting, ",", false)) {
                    List<String> parts = StringsKt.split(modelSetting, new String[]{","}, false, 0);
                    if (!parts.isEmpty()) {
                        data.model_file = benchmarkSettings.getModelPath(parts.get(0));
                        // Each later field is filled only when enough parts exist, so fewer parts
                        // never index past the list.
                        if (parts.size() >= 2) {
                            data.reserved_field1 = benchmarkSettings.getModelPath(parts.get(1));
                        }
                        if (parts.size() >= 3) {
                            data.patch2_model_file = benchmarkSettings.getModelPath(parts.get(2));
                        }
                    }
                } else {
                    // Without a comma the whole setting is a single path for model_file.
                    data.model_file = benchmarkSettings.getModelPath(modelSetting);
                }
            }
            // The runtime is copied only when it exactly equals the name of AUTO, CPU, GPU, NPU or
            // DSP; any other value, null included, leaves data.runtime unchanged.
            String runtimeSetting = benchmarkSettings.getRuntime();
            InputData.Runtime autoRuntime = InputData.Runtime.AUTO;
            if (Intrinsics.areEqual(runtimeSetting, autoRuntime.getName())) {
                data.runtime = autoRuntime.getName();
                return;
            }
            InputData.Runtime cpuRuntime = InputData.Runtime.CPU;
            if (Intrinsics.areEqual(runtimeSetting, cpuRuntime.getName())) {
                data.runtime = cpuRuntime.getName();
                return;
            }
            InputData.Runtime gpuRuntime = InputData.Runtime.GPU;
            if (Intrinsics.areEqual(runtimeSetting, gpuRuntime.getName())) {
                data.runtime = gpuRuntime.getName();
                return;
            }
            InputData.Runtime npuRuntime = InputData.Runtime.NPU;
            if (Intrinsics.areEqual(runtimeSetting, npuRuntime.getName())) {
                data.runtime = npuRuntime.getName();
                return;
            }
            InputData.Runtime dspRuntime = InputData.Runtime.DSP;
            if (Intrinsics.areEqual(runtimeSetting, dspRuntime.getName())) {
                data.runtime = dspRuntime.getName();
                return;
            }
            return;
        }
        // Same steps as above, using the MobileNet SSD model setting.
        if (Intrinsics.areEqual(data.model_name, InputData.Model.MOBILE_NET_SSD.getName())) {
            BenchmarkSettings benchmarkSettings2 = BenchmarkSettings.INSTANCE;
            String modelSetting = benchmarkSettings2.getMobileNetSsdModel();
            if (!StringsKt.isBlank(modelSetting)) {
                if (StringsKt.contains(modelSetting, ",", false)) {
                    List<String> parts = StringsKt.split(modelSetting, new String[]{","}, false, 0);
                    if (!parts.isEmpty()) {
                        data.model_file = benchmarkSettings2.getModelPath(parts.get(0));
                        if (parts.size() >= 2) {
                            data.reserved_field1 = benchmarkSettings2.getModelPath(parts.get(1));
                        }
                        if (parts.size() >= 3) {
                            data.patch2_model_file = benchmarkSettings2.getModelPath(parts.get(2));
                        }
                    }
                } else {
                    data.model_file = benchmarkSettings2.getModelPath(modelSetting);
                }
            }
            String runtimeSetting = benchmarkSettings2.getRuntime();
            InputData.Runtime autoRuntime = InputData.Runtime.AUTO;
            if (Intrinsics.areEqual(runtimeSetting, autoRuntime.getName())) {
                data.runtime = autoRuntime.getName();
                return;
            }
            InputData.Runtime cpuRuntime = InputData.Runtime.CPU;
            if (Intrinsics.areEqual(runtimeSetting, cpuRuntime.getName())) {
                data.runtime = cpuRuntime.getName();
                return;
            }
            InputData.Runtime gpuRuntime = InputData.Runtime.GPU;
            if (Intrinsics.areEqual(runtimeSetting, gpuRuntime.getName())) {
                data.runtime = gpuRuntime.getName();
                return;
            }
            InputData.Runtime npuRuntime = InputData.Runtime.NPU;
            if (Intrinsics.areEqual(runtimeSetting, npuRuntime.getName())) {
                data.runtime = npuRuntime.getName();
                return;
            }
            InputData.Runtime dspRuntime = InputData.Runtime.DSP;
            if (Intrinsics.areEqual(runtimeSetting, dspRuntime.getName())) {
                data.runtime = dspRuntime.getName();
                return;
            }
            return;
        }
        // Same steps as above, using the VDSR model setting.
        if (Intrinsics.areEqual(data.model_name, InputData.Model.VDSR.getName())) {
            BenchmarkSettings benchmarkSettings3 = BenchmarkSettings.INSTANCE;
            String modelSetting = benchmarkSettings3.getVdsrModel();
            if (!StringsKt.isBlank(modelSetting)) {
                if (StringsKt.contains(modelSetting, ",", false)) {
                    List<String> parts = StringsKt.split(modelSetting, new String[]{","}, false, 0);
                    if (!parts.isEmpty()) {
                        data.model_file = benchmarkSettings3.getModelPath(parts.get(0));
                        if (parts.size() >= 2) {
                            data.reserved_field1 = benchmarkSettings3.getModelPath(parts.get(1));
                        }
                        if (parts.size() >= 3) {
                            data.patch2_model_file = benchmarkSettings3.getModelPath(parts.get(2));
                        }
                    }
                } else {
                    data.model_file = benchmarkSettings3.getModelPath(modelSetting);
                }
            }
            String runtimeSetting = benchmarkSettings3.getRuntime();
            InputData.Runtime autoRuntime = InputData.Runtime.AUTO;
            if (Intrinsics.areEqual(runtimeSetting, autoRuntime.getName())) {
                data.runtime = autoRuntime.getName();
                return;
            }
            InputData.Runtime cpuRuntime = InputData.Runtime.CPU;
            if (Intrinsics.areEqual(runtimeSetting, cpuRuntime.getName())) {
                data.runtime = cpuRuntime.getName();
                return;
            }
            InputData.Runtime gpuRuntime = InputData.Runtime.GPU;
            if (Intrinsics.areEqual(runtimeSetting, gpuRuntime.getName())) {
                data.runtime = gpuRuntime.getName();
                return;
            }
            InputData.Runtime npuRuntime = InputData.Runtime.NPU;
            if (Intrinsics.areEqual(runtimeSetting, npuRuntime.getName())) {
                data.runtime = npuRuntime.getName();
                return;
            }
            InputData.Runtime dspRuntime = InputData.Runtime.DSP;
            if (Intrinsics.areEqual(runtimeSetting, dspRuntime.getName())) {
                data.runtime = dspRuntime.getName();
                return;
            }
            return;
        }
        // Same steps as above, using the ESRGAN model setting.
        if (Intrinsics.areEqual(data.model_name, InputData.Model.ESRGAN.getName())) {
            BenchmarkSettings benchmarkSettings4 = BenchmarkSettings.INSTANCE;
            String modelSetting = benchmarkSettings4.getEsrganModel();
            if (!StringsKt.isBlank(modelSetting)) {
                if (StringsKt.contains(modelSetting, ",", false)) {
                    List<String> parts = StringsKt.split(modelSetting, new String[]{","}, false, 0);
                    if (!parts.isEmpty()) {
                        data.model_file = benchmarkSettings4.getModelPath(parts.get(0));
                        if (parts.size() >= 2) {
                            data.reserved_field1 = benchmarkSettings4.getModelPath(parts.get(1));
                        }
                        if (parts.size() >= 3) {
                            data.patch2_model_file = benchmarkSettings4.getModelPath(parts.get(2));
                        }
                    }
                } else {
                    data.model_file = benchmarkSettings4.getModelPath(modelSetting);
                }
            }
            String runtimeSetting = benchmarkSettings4.getRuntime();
            InputData.Runtime autoRuntime = InputData.Runtime.AUTO;
            if (Intrinsics.areEqual(runtimeSetting, autoRuntime.getName())) {
                data.runtime = autoRuntime.getName();
                return;
            }
            InputData.Runtime cpuRuntime = InputData.Runtime.CPU;
            if (Intrinsics.areEqual(runtimeSetting, cpuRuntime.getName())) {
                data.runtime = cpuRuntime.getName();
                return;
            }
            InputData.Runtime gpuRuntime = InputData.Runtime.GPU;
            if (Intrinsics.areEqual(runtimeSetting, gpuRuntime.getName())) {
                data.runtime = gpuRuntime.getName();
                return;
            }
            InputData.Runtime npuRuntime = InputData.Runtime.NPU;
            if (Intrinsics.areEqual(runtimeSetting, npuRuntime.getName())) {
                data.runtime = npuRuntime.getName();
                return;
            }
            InputData.Runtime dspRuntime = InputData.Runtime.DSP;
            if (Intrinsics.areEqual(runtimeSetting, dspRuntime.getName())) {
                data.runtime = dspRuntime.getName();
                return;
            }
            return;
        }
        // Same steps as above, using the style transfer model setting; as the last block, it needs
        // no return after the runtime checks.
        if (Intrinsics.areEqual(data.model_name, InputData.Model.STYLE_TRANSFER.getName())) {
            BenchmarkSettings benchmarkSettings5 = BenchmarkSettings.INSTANCE;
            String modelSetting = benchmarkSettings5.getStyleTransferModel();
            if (!StringsKt.isBlank(modelSetting)) {
                if (StringsKt.contains(modelSetting, ",", false)) {
                    List<String> parts = StringsKt.split(modelSetting, new String[]{","}, false, 0);
                    if (!parts.isEmpty()) {
                        data.model_file = benchmarkSettings5.getModelPath(parts.get(0));
                        if (parts.size() >= 2) {
                            data.reserved_field1 = benchmarkSettings5.getModelPath(parts.get(1));
                        }
                        if (parts.size() >= 3) {
                            data.patch2_model_file = benchmarkSettings5.getModelPath(parts.get(2));
                        }
                    }
                } else {
                    data.model_file = benchmarkSettings5.getModelPath(modelSetting);
                }
            }
            String runtimeSetting = benchmarkSettings5.getRuntime();
            InputData.Runtime autoRuntime = InputData.Runtime.AUTO;
            if (Intrinsics.areEqual(runtimeSetting, autoRuntime.getName())) {
                data.runtime = autoRuntime.getName();
                return;
            }
            InputData.Runtime cpuRuntime = InputData.Runtime.CPU;
            if (Intrinsics.areEqual(runtimeSetting, cpuRuntime.getName())) {
                data.runtime = cpuRuntime.getName();
                return;
            }
            InputData.Runtime gpuRuntime = InputData.Runtime.GPU;
            if (Intrinsics.areEqual(runtimeSetting, gpuRuntime.getName())) {
                data.runtime = gpuRuntime.getName();
                return;
            }
            InputData.Runtime npuRuntime = InputData.Runtime.NPU;
            if (Intrinsics.areEqual(runtimeSetting, npuRuntime.getName())) {
                data.runtime = npuRuntime.getName();
                return;
            }
            InputData.Runtime dspRuntime = InputData.Runtime.DSP;
            if (Intrinsics.areEqual(runtimeSetting, dspRuntime.getName())) {
                data.runtime = dspRuntime.getName();
            }
        }
    }
}
