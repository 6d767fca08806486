package unnamed;

import android.view.RoundedCorner;

/**
 * Factories for getting {@link RoundedCorner} objects.
 */
public final class RoundedCorners {

    /**
     * Instantiates a {@link RoundedCorner} object.
     *
     * @param position the position of the rounded corner in the overall rectangle.
     * @param radius the radius of the corner.
     * @param centerX the x coordinate of the center of the circle used to draw the rounded corner.
     * @param centerY the y coordinate of the center of the circle used to draw the rounded corner.
     */
    public static RoundedCorner newRoundedCorner(
        int position, int radius, int centerX, int centerY) {
        // Arguments are forwarded in constructor order: position, radius, centerX, centerY. None
        // are checked here, and each call returns a new object.
        return new RoundedCorner(
            position,
            radius,
            centerX,
            centerY);
    }
}
