package unnamed;

import java.util.concurrent.CompletableFuture;

/** Helper for {@link CompletableFuture}. */
public final class CompletableFutures {

    /**
     * Creator
     *
     * @return A new CompletableFuture.
     */
    public static <T> CompletableFuture<T> newFuture() {
        // Starts incomplete, and anything waiting on it blocks until someone completes it.
        return new CompletableFuture<>();
    }
}
