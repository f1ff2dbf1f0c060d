/*
 * Holds one process-wide inference session and runs single inputs through it. getInstance()
 * returns a lazily built instance, created once under a lock. loadModel picks a session type by
 * the model type name and loads it; runInference builds input and output buffers from that
 * session, times the run into the caller's TestResult and returns the first output's floats;
 * release drops the session. runInference only computes after a load has set the session.
 */
package app.core;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.example.ai.InputData;
import com.example.ai.OutputData;
import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.TestResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.LazyThreadSafetyMode;

/**
 *  {@link InferenceEngine} 是一个单例类，用来封装Inference engine
 *  其中的{@link InferenceSession} 可以通过子类实现
 * @eg  {@link TfliteInterpreter}
 * */
public final class InferenceEngine {
    @NonNull
    public static final InferenceEngine.Companion companion = new InferenceEngine.Companion((DefaultConstructorMarker)null);
    @Nullable
    public InferenceSession engine;
    public static final String TAG = InferenceEngine.class.getSimpleName();
    @NonNull
    public static final Lazy<InferenceEngine> instanceLazy;

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    @NonNull
    public static final InferenceEngine getInstance() {
        return companion.getInstance();
    }

    public static final InferenceEngine createInstance() {
        return new InferenceEngine();
    }

    /**
     * Returns 0 on success, -1 for an unknown model type, leaving any earlier session in place,
     * and -3 when load() throws.
     */
    public final int loadModel(@NonNull InputData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        InferenceSession base;

        if (Intrinsics.areEqual(data.model_type, InputData.Model.INCEPTION_V3.getName())) {
            base = new TfliteInterpreter(new String[]{data.model_file});
        } else if (Intrinsics.areEqual(data.model_type, InputData.Model.MOBILE_NET_SSD.getName())) {
            // This model type also passes reserved_field1 as a second constructor argument.
            base = new MobileNetInterpreter(new String[]{data.model_file,data.reserved_field1});
        }  else if (Intrinsics.areEqual(data.model_type, InputData.Model.VDSR.getName())) {
            base = new VdsrInterpreter(new String[]{data.model_file});
        }else {
            return -1;
        }

        // Set before load(), so after a failed load (-3) the engine still holds the session whose
        // load failed, and runInference will use it.
        this.engine = base;

        try {
            base.load();
            return 0;
        } catch (Exception e) {
            return -3;
        }
    }

    public final void release() {
        InferenceSession session = this.engine;
        if (session != null) {
            session.release();
        }

        this.engine = null;
        // Only a request to the runtime to collect garbage; it does not wait for collection to
        // happen.
        System.gc();
    }

    @NonNull
    public final float[] runInference(@Nullable ByteBuffer imgData, @NonNull TestResult testResult) {
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        // Without a session or an input buffer, returns an empty array and records nothing in
        // testResult.
        if (this.engine != null && imgData != null) {
            FramesVerify recognitionList = new FramesVerify(0, null, 0L, 0, 0.0F, null, 63, null);
            recognitionList.setScale(1.0F);
            ArrayList<OutputData> outputs = new ArrayList<>();
            InferenceSession session = this.engine;
            Intrinsics.checkNotNull(session);
            InputBuffer inputBuffer = session.createInput(imgData);
            session = this.engine;
            Intrinsics.checkNotNull(session);
            OutputBuffer outputBuffer = session.createOutput();
            session = this.engine;
            Intrinsics.checkNotNull(session);
            // The value returned by run is stored as this frame's run time and then added to the
            // running total in testResult.
            recognitionList.setRunTime(session.run(inputBuffer, outputBuffer));
            testResult.setRunTime(testResult.getRunTime() + recognitionList.getRunTime());
            // readFrames may return null; the frame is then counted in the total time but not
            // listed.
            CopyOnWriteArrayList<FramesVerify> frames = testResult.readFrames();
            if (frames != null) {
                frames.add(recognitionList);
            }

            session = this.engine;
            if (session != null) {
                session.collectOutputs(outputBuffer, outputs);
            }

            // Only the first output is returned; collectOutputs must add at least one, or get(0)
            // throws IndexOutOfBoundsException.
            float[] result = outputs.get(0).data;
            Intrinsics.checkNotNullExpressionValue(result, "data");
            return result;
        } else {
            return new float[0];
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        @NonNull
        public final InferenceEngine getInstance() {
            return (InferenceEngine)InferenceEngine.getInstanceLazy().getValue();
        }
        @Keep
        public static void warmUp() {

        }
    }

    static {
        // SYNCHRONIZED mode runs createInstance at most once, even when threads race on first
        // access.
        instanceLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> createInstance());
    }
}
