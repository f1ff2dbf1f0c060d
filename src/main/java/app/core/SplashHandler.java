package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.aibenchmark.ad.SplashADActivity;

/**
 * Main-thread handler of the splash ad screen: message 0 closes it. The screen is attached only
 * while resumed; a message 0 that arrives while it is away closes it as soon as it is attached
 * again.
 */
public final class SplashHandler extends Handler {
    public static final int MSG_CLOSE = 0;

    @Nullable
    public SplashADActivity activity;
    public boolean closePending;

    public SplashHandler() {
        super(Looper.getMainLooper());
    }

    public void attach(@NonNull SplashADActivity activity) {
        this.activity = activity;
        if (closePending) {
            closePending = false;
            activity.closeActivity();
        }
    }

    public void detach() {
        activity = null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == MSG_CLOSE) {
            SplashADActivity current = activity;
            if (current != null) {
                current.closeActivity();
            } else {
                closePending = true;
            }
        }
    }
}
