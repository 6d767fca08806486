/*
 * Returns a new TrackChangeEvent.Builder on every call, passing the track type through unchecked.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

/** Creator for the TrackChangeEvent.Builder class. */
public final class TrackChangeEventBuilders {

    public static TrackChangeEvent.Builder newBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }
}
