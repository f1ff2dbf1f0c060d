/*
 * Wraps Object monitor operations on a MonitorTarget: lock-ownership assertions that run only when
 * DebugFlags.assertionsEnabled is set, notify and wait calls, and a helper that runs a
 * ValueProvider while holding the target's lock. As with plain Object.notify and wait, the notify
 * and wait helpers need the caller to hold the target's monitor, or the JVM throws
 * IllegalMonitorStateException; runSynchronized is one way to hold it.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class MonitorUtilsKt {
    public static final void assertHoldsLock(@NonNull MonitorTarget target) {
        Intrinsics.checkNotNullParameter(target, "<this>");
        // The error message names the current thread and uses the target's toString.
        if (DebugFlags.assertionsEnabled && !Thread.holdsLock(target)) {
            throw new AssertionError("Thread " + Thread.currentThread().getName() + " MUST hold lock on " + target);
        }
    }

    public static final void assertNotHoldsLock(@NonNull MonitorTarget target) {
        Intrinsics.checkNotNullParameter(target, "<this>");
        if (DebugFlags.assertionsEnabled && Thread.holdsLock(target)) {
            throw new AssertionError("Thread " + Thread.currentThread().getName() + " MUST NOT hold lock on " + target);
        }
    }

    public static final void notifyAllWaiters(@NonNull MonitorTarget target) {
        Intrinsics.checkNotNullParameter(target, "<this>");
        target.notifyAll();
    }

    public static final void notifyOne(@NonNull MonitorTarget target) {
        Intrinsics.checkNotNullParameter(target, "<this>");
        target.notify();
    }

    public static final <T> T runSynchronized(@NonNull MonitorTarget target, @NonNull ValueProvider<? extends T> action) {
        Intrinsics.checkNotNullParameter(target, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        try {
            // The lock is released even if action throws, and action's return value is passed
            // through unchanged.
            synchronized (target) {
                try {
                    return action.invoke();
                } finally {
                    InlineMarker.finallyStart(1);
                }
            }
        } finally {
            InlineMarker.finallyEnd(1);
        }
    }

    public static final void waitForever(@NonNull MonitorTarget target) throws InterruptedException {
        Intrinsics.checkNotNullParameter(target, "<this>");
        target.wait();
    }

    public static final void waitNanos(@NonNull MonitorTarget target, long nanos) throws InterruptedException {
        Intrinsics.checkNotNullParameter(target, "<this>");
        long nanosPerMilli = 1000000;
        // Splits nanos into the two arguments of Object.wait(long, int), e.g. 2,500,000 ns gives 2
        // ms and 500,000 ns.
        long millis = nanos / nanosPerMilli;
        long remainingNanos = nanos - (nanosPerMilli * millis);
        // Zero or negative nanos returns without waiting, which also avoids wait(0, 0), a call
        // that waits with no timeout.
        if (millis > 0 || nanos > 0) {
            target.wait(millis, (int) remainingNanos);
        }
    }
}
