package unnamed;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.browser.customtabs.EngagementSignalsCallback;

/** No-op handlers for {@code EngagementSignalsCallback} events. */
public final class EngagementSignalsCallbacks {

    /** Does nothing. */
    public static void dispatchSessionEnded(
            EngagementSignalsCallback callback, boolean didUserInteract, Bundle extras) {}

    /** Does nothing. */
    public static void dispatchVerticalScroll(
            EngagementSignalsCallback callback, boolean isDirectionUp, Bundle extras) {}

    /** Does nothing. */
    public static void dispatchScrollPercentage(
            EngagementSignalsCallback callback, 
            @IntRange(from = 1, to = 100) int scrollPercentage, 
            Bundle extras) {}
}
