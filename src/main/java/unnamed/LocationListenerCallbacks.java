package unnamed;

import android.location.Location;
import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

import java.util.List;

/**
 * Callback helpers for LocationListenerCompat. Only a list of locations is delivered; the other
 * callbacks do nothing.
 */
public final class LocationListenerCallbacks {

    /** Delivers each location to {@code LocationListenerCompat#onLocationChanged}. */
    public static void dispatchLocations(
            LocationListenerCompat listener, List<Location> locations) {
        // The size is read once, so the list must not change size while locations are delivered.
        final int size = locations.size();
        for (int i = 0; i < size; i++) {
            // Locations arrive in list order, one call each. An empty list makes no calls, and a
            // listener that throws stops the remaining deliveries.
            listener.onLocationChanged(locations.get(i));
        }
    }

    /** Does nothing. */
    public static void dispatchStatusCode(LocationListenerCompat listener, int requestCode) {}

    /** Does nothing. */
    public static void dispatchProviderEnabled(
            LocationListenerCompat listener, String provider) {}

    /** Does nothing. */
    public static void dispatchProviderDisabled(
            LocationListenerCompat listener, String provider) {}

    /** Does nothing. */
    public static void dispatchStatusUpdate(
            LocationListenerCompat listener,
            String provider,
            int status,
            Bundle extras) {}
}
