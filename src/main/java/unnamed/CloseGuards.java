package unnamed;

import android.util.CloseGuard;

/** Creator for the CloseGuard class. */
public final class CloseGuards {

    /**
     * Constructs a CloseGuard instance.
     * @return the constructed CloseGuard.
     */
    public static CloseGuard newCloseGuard() {
        // A fresh guard each call; nothing is opened here.
        return new CloseGuard();
    }
}
