package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.aibenchmark.R;
import com.module.commonutils.jni.CommonJni;

/**
 * Score page of the AI benchmark, shown once a run has stored a total score. It shows the total
 * and the score of each test from the native score store, and its button asks the host to run
 * the benchmark again.
 */
public final class TestStartFragment extends Fragment implements View.OnClickListener {
    @NonNull
    public static final Companion Companion = new Companion();
    @NonNull
    public static final String TAG = TestStartFragment.class.getSimpleName();
    /**
     * Score ids of the native store: the total, then image classification, object detection,
     * enhanced super resolution and style transfer.
     */
    public static final int SCORE_TOTAL = 105;
    public static final int SCORE_CLASSIFICATION = 100;
    public static final int SCORE_DETECTION = 101;
    public static final int SCORE_ENHANCED = 103;
    public static final int SCORE_STYLE = 104;

    @Nullable
    public TestStartBinding binding;
    /**
     * Set only when the host implements TestStartCallback; otherwise the button does nothing.
     */
    @Nullable
    public TestStartCallback callback;

    /**
     * The host runs the benchmark again when asked to.
     */
    public interface TestStartCallback {
        void startAutoTest();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof TestStartCallback) {
            callback = (TestStartCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TestStartBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TestStartBinding viewBinding = binding;
        if (viewBinding != null) {
            viewBinding.retestButton.setOnClickListener(this);
            viewBinding.deviceText.setText(Build.BRAND + " " + Build.MODEL);
        }
        refresh();
    }

    /**
     * Reads the stored scores again. The host calls it when the page is shown after a new run.
     */
    public final void refresh() {
        TestStartBinding viewBinding = binding;
        Context context = getContext();
        if (viewBinding == null || context == null) {
            return;
        }
        Logger.info(TAG, "refresh");
        showScore(viewBinding.totalScore, context, SCORE_TOTAL);
        showScore(viewBinding.classificationScore, context, SCORE_CLASSIFICATION);
        showScore(viewBinding.detectionScore, context, SCORE_DETECTION);
        showScore(viewBinding.enhancedScore, context, SCORE_ENHANCED);
        showScore(viewBinding.styleScore, context, SCORE_STYLE);
    }

    private static void showScore(@NonNull TextView textView, @NonNull Context context, int scoreId) {
        textView.setText(String.valueOf(CommonJni.INSTANCE.getScore(context, scoreId)));
    }

    @Override
    public void onClick(@Nullable View view) {
        if (view != null && view.getId() == R.id.x1 && callback != null) {
            callback.startAutoTest();
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * Holds the tag the host adds the fragment under, and the factory.
     */
    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final String getTag() {
            return TestStartFragment.TAG;
        }

        @NonNull
        public final TestStartFragment newInstance() {
            return new TestStartFragment();
        }
    }
}
