package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.aibenchmark.ui.activity.AIBenchmarkStart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread handler of the start screen. Message 0 moves on to home (launchMain). Until the
 * screen is resumed, and while it is paused, messages are held back and handled on resume, so the
 * move never happens behind another window.
 */
public final class BenchmarkHandler extends Handler {

    /** The message that moves on to home. */
    public static final int MSG_LAUNCH_MAIN = 0;

    @NonNull
    private WeakReference<AIBenchmarkStart> activityRef = new WeakReference<>(null);

    private boolean paused;

    @NonNull
    private final List<Message> pending = new ArrayList<>();

    public BenchmarkHandler() {
        super(Looper.getMainLooper());
    }

    /** Holds back the messages that arrive from now on. */
    public void pause() {
        paused = true;
    }

    /** Attaches the screen and handles the messages held back while paused. */
    public void resume(@Nullable AIBenchmarkStart activity) {
        activityRef = new WeakReference<>(activity);
        paused = false;
        List<Message> held = new ArrayList<>(pending);
        pending.clear();
        for (Message msg : held) {
            handleMessage(msg);
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        AIBenchmarkStart activity = activityRef.get();
        if (paused || activity == null) {
            Message copy = new Message();
            copy.copyFrom(msg);
            pending.add(copy);
            return;
        }
        if (msg.what == MSG_LAUNCH_MAIN && !activity.isFinishing()) {
            activity.launchMain();
        }
    }
}
