package unnamed;

import androidx.core.os.OutcomeReceiverCompat;

/**
 * Helper for {@link OutcomeReceiverCompat}.
 */
public final class OutcomeReceiverHelper {

    /** Does nothing. */
    public static void notifyError(OutcomeReceiverCompat<?, ?> callback, Throwable error) {}
}
