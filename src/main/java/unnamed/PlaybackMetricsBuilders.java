package unnamed;

import android.media.metrics.PlaybackMetrics;

/** Builder compactor for the PlaybackMetrics class. */
public final class PlaybackMetricsBuilders {

    /**
     * Each call returns a new, independent builder with nothing preset here.
     */
    public static PlaybackMetrics.Builder newBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
