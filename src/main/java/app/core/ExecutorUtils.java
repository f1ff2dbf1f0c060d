/*
 * Shuts an executor down and blocks until it has terminated, but leaves the ForkJoinPool common
 * pool alone.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtils {

    public static void shutdownAndAwaitTermination(ExecutorService pool) {
        // The common pool is shared by the whole process, so it is skipped entirely.
        if (pool != ForkJoinPool.commonPool()) {
            boolean terminated = pool.isTerminated();

            if (!terminated) {
                // Waits in one-day slices until the pool terminates. The first interrupt escalates
                // to shutdownNow, which is called only once, and later interrupts simply keep the
                // wait going.
                pool.shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        terminated = pool.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            pool.shutdownNow();
                            interrupted = true;
                        }
                    }
                }

                // Restore the interrupt swallowed while waiting.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
