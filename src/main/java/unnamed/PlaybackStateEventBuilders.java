/*
 * Returns a fresh PlaybackStateEvent.Builder on each call; no builder is cached or shared.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

/** Creator for the PlaybackStateEvent.Builder class. */
public final class PlaybackStateEventBuilders {

    public static PlaybackStateEvent.Builder newBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}
