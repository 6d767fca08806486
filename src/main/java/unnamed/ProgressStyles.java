package unnamed;

import android.app.Notification;

/** Creator for the ProgressStyle class. */
public final class ProgressStyles {

    /**
     * A new style per call; nothing is configured before it is returned.
     */
    public static Notification.ProgressStyle newProgressStyle() {
        return new Notification.ProgressStyle();
    }
}
