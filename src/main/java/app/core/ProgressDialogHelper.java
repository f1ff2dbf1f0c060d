package app.core;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Loading step of the start screen. Once attached it shows the progress indicator and the loading
 * row; when loading is over it calls DismissCallback.destroy, once. No ad SDK can serve a
 * start-screen ad in this build (AdConfig is a stand-in), so loading is over as soon as the
 * observed lifecycle is created. When that lifecycle is destroyed the progress indicator is
 * hidden again.
 */
public final class ProgressDialogHelper implements DefaultLifecycleObserver {
    public static final String TAG = ProgressDialogHelper.class.getSimpleName();

    public interface DismissCallback {
        void destroy();
    }

    @NonNull
    private final Activity activity;
    @NonNull
    private final DismissCallback callback;
    @Nullable
    private final View progressView;
    @Nullable
    private final View loadingView;

    private boolean dismissed;

    public ProgressDialogHelper(@NonNull Activity activity, @NonNull DismissCallback callback,
            @Nullable View progressView, @Nullable View loadingView) {
        this.activity = activity;
        this.callback = callback;
        this.progressView = progressView;
        this.loadingView = loadingView;
    }

    /** Observes the lifecycle; an already created lifecycle delivers onCreate at once. */
    public void attach(@NonNull Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        setVisible(loadingView, true);
        setVisible(progressView, true);
        Logger.verboseTagged(TAG, "no start-screen ad to load");
        dismiss();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        setVisible(progressView, false);
    }

    private void dismiss() {
        if (dismissed || activity.isFinishing()) {
            return;
        }
        dismissed = true;
        callback.destroy();
    }

    private static void setVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
