/*
 * Runs one model over a list of paired input and output buffers on a worker thread. initModel
 * picks and initializes the interpreter from inputData.model_type. run then processes indexes
 * taken from the AsyncInferenceRunner companion, which is static and so shared by every task,
 * reporting each index through the callback's onResult with onStart and onStop around the work.
 * release drops the interpreter. Without a successful initModel, run reports -1 for each index it
 * takes.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import com.example.ai.InputData;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class InferenceTask implements Runnable {
    @NonNull
    public static final Companion COMPANION = new Companion(null);
    public static final String TAG = InferenceTask.class.getSimpleName();
    @NonNull
    public final String workName;
    /**
     * Stays 0 until initModel picks a model, and is passed with every onResult.
     */
    public int modelId;
    @NonNull
    public final InputData inputData;
    @NonNull
    public final ArrayList<InputBuffer> inputBuffers;
    @NonNull
    public final ArrayList<OutputBuffer> outputBuffers;
    @NonNull
    public final AsyncInferenceRunner.InternalCallback callback;
    /**
     * When non-null, a failed run resubmits this task here instead of finishing.
     */
    @Nullable
    public final ExecutorService executor;
    /**
     * Null before initModel and after release. It stays unchanged when initModel meets an unknown
     * model type.
     */
    @Nullable
    public ModelInterpreter interpreter;

    public InferenceTask(@Nullable ExecutorService executorService,
                         @NonNull String workName,
                         @NonNull InputData inputData,
                         @NonNull ArrayList<InputBuffer> inputBufferArray,
                         @NonNull ArrayList<OutputBuffer> outputBufferArray,
                         @NonNull AsyncInferenceRunner.InternalCallback callback) {
        Intrinsics.checkNotNullParameter(workName, "workName");
        Intrinsics.checkNotNullParameter(inputData, "inputData");
        Intrinsics.checkNotNullParameter(inputBufferArray, "inputBufferArray");
        Intrinsics.checkNotNullParameter(outputBufferArray, "outputBufferArray");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.executor = executorService;
        this.workName = workName;
        this.inputData = inputData;
        this.inputBuffers = inputBufferArray;
        this.outputBuffers = outputBufferArray;
        this.callback = callback;
    }

    @Nullable
    public final ExecutorService getExecutor() {
        return this.executor;
    }

    @Nullable
    public final ModelInterpreter getInterpreter() {
        return this.interpreter;
    }

    public final void setInterpreter(@Nullable ModelInterpreter interpreter) {
        this.interpreter = interpreter;
    }

    /**
     * The worker's model, which also makes the buffers the runner fills.
     */
    @Nullable
    public final IInferenceSession getSession() {
        return this.interpreter;
    }

    @NonNull
    public final String getWorkName() {
        return this.workName;
    }

    /**
     * Returns 0 on success. It returns -2 for an unrecognised model_type without touching modelId
     * or the interpreter, and -3 if init throws, in which case the interpreter field still holds
     * the object that failed.
     */
    public final int initModel() {
        String model_type = this.inputData.model_type;
        if (Intrinsics.areEqual(model_type, InputData.Model.INCEPTION_V3.getName())) {
            this.modelId = 30;
            String TAG = InferenceTask.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            Logger.info(TAG, "init " + this.modelId);
            this.interpreter = new InceptionInterpreter(new String[]{this.inputData.model_file});
        } else if (Intrinsics.areEqual(model_type, InputData.Model.MOBILE_NET_SSD.getName())) {
            this.modelId = 31;
            String TAG2 = InferenceTask.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
            Logger.info(TAG2, "init " + this.modelId);
            // The SSD interpreter takes two paths, model_file and reserved_field1, while the
            // Inception one takes only model_file.
            this.interpreter = new MobileNetSsdInterpreter(new String[]{this.inputData.model_file, this.inputData.reserved_field1});
        } else {
            return -2;
        }
        try {
            String TAG3 = InferenceTask.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG3, "TAG");
            Logger.info(TAG3, "init start");
            ModelInterpreter modelInterpreter = this.interpreter;
            // Cannot fail here, because both branches that reach this point have just assigned the
            // interpreter.
            Intrinsics.checkNotNull(modelInterpreter);
            modelInterpreter.init();
            return 0;
        } catch (Exception unused) {
            return -3;
        }
    }

    @Override
    public void run() {
        // The loop condition checks the last index taken, so once any worker pushes the shared
        // index past the list end, this worker stops at its next check.
        int c = AsyncInferenceRunner.Companion.getIndex();
        while (c < this.inputBuffers.size()) {
            AsyncInferenceRunner.Companion companion = AsyncInferenceRunner.Companion;            ModelInterpreter modelInterpreter;
            // Other workers may take indexes between the loop check and this call, so c can
            // already be past the list; it is checked again before running and before reporting.
            c = companion.getAndIndex();
            String TAG = InferenceTask.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            Logger.info(TAG, "mtk " + this.workName + " run begin index: " + c);
            // Stays -1 when there is no interpreter or the run throws, so those indexes are
            // reported as failures.
            int result = -1;
            modelInterpreter = this.interpreter;
            if (modelInterpreter != null) {
                // onStart fires only while the companion's isRun() reports false.
                if (!companion.isRun()) {
                    this.callback.onStart();
                }
                if (c < this.inputBuffers.size() && c < this.outputBuffers.size()) {
                    try {
                        modelInterpreter.run(this.inputBuffers.get(c), this.outputBuffers.get(c));
                        result = 0;
                    } catch (Exception e) {
                        String TAG2 = InferenceTask.TAG;
                        Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
                        Logger.error(TAG2, "mtk " + this.workName + " run", e);
                        ExecutorService executorService = this.executor;
                        // On failure the index is reported as failed, and this task resubmits itself
                        // when an executor is present; the resubmitted run goes on in place of this
                        // one, so each worker still stops once.
                        if (executorService != null) {
                            this.callback.onResult(result, this.modelId, c);
                            executorService.execute(this);
                            return;
                        }
                    }
                }
            }
            // An index taken after the list ended produces no onResult. With 4 input buffers, a
            // worker that takes index 4 reports nothing and leaves the loop.
            if (c < this.inputBuffers.size() && c < this.outputBuffers.size()) {
                String TAG3 = InferenceTask.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG3, "TAG");
                Logger.info(TAG3, "mtk " + this.workName + " run end index: " + c);
                this.callback.onResult(result, this.modelId, c);
            }
        }
        // Called once when the loop exits, even when the first index was already past the inputs;
        // a run that resubmitted itself leaves it to the resubmitted run.
        this.callback.onStop();
    }

    /**
     * After release the interpreter is null, so a later run reports -1 for each index; System.gc()
     * then requests a collection.
     */
    public final void release() {
        ModelInterpreter modelInterpreter = this.interpreter;
        if (modelInterpreter != null) {
            modelInterpreter.release();
        }
        this.interpreter = null;
        System.gc();
    }

    /**
     * Empty holder; the marker constructor simply delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
