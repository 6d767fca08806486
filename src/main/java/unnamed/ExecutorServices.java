/*
 * Shuts an executor down and blocks until it has fully terminated. The first interrupt escalates
 * to shutdownNow, and the thread's interrupt flag is restored before returning.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/** Helpers for {@link ExecutorService}. */
public final class ExecutorServices {

    public static void shutdownAndAwait(ExecutorService exec) {
        // Above API 23, ForkJoinPool.commonPool() is left alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && exec == ForkJoinPool.commonPool()) {
            return;
        }

        if (exec.isTerminated()) return;

        exec.shutdown();
        boolean wasInterrupted = false;
        boolean successfulTermination = false;
        while (!successfulTermination) {
            try {
                // Loops on one-day waits until termination is confirmed, so the call may block
                // indefinitely.
                successfulTermination = exec.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!wasInterrupted) {
                    exec.shutdownNow();
                    wasInterrupted = true;
                }
            }
        }
        // Re-asserts the interrupt that the loop swallowed.
        if (wasInterrupted) Thread.currentThread().interrupt();
    }
}
