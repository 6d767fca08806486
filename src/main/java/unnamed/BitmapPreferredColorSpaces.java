package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/** Setter for BitmapFactory preferred color space. */
public final class BitmapPreferredColorSpaces {

    /**
     * Sets the preferred color space on the given options.
     * @param options the options to update.
     * @param colorSpace the preferred color space.
     */
    public static void setPreferredColorSpace(
            BitmapFactory.Options options, ColorSpace colorSpace) {
        // Writes the field directly and overwrites any earlier value. A null color space is stored
        // as is.
        options.inPreferredColorSpace = colorSpace;
    }
}
