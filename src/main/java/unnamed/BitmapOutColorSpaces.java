package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/** Setter for BitmapFactory out color space. */
public final class BitmapOutColorSpaces {

    /**
     * Sets the out color space on the given options.
     * @param options the options to update.
     * @param colorSpace the out color space.
     */
    public static void setOutColorSpace(
            BitmapFactory.Options options, ColorSpace colorSpace) {
        // Writes the out field directly, overwriting any earlier value. A null is stored
        // unchanged.
        options.outColorSpace = colorSpace;
    }
}
