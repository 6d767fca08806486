package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Setter for BitmapFactory out config. */
public final class BitmapOutConfigs {

    /**
     * Sets the out config on the given options.
     * @param options the options to update.
     * @param config the out config.
     */
    public static void setOutConfig(
            BitmapFactory.Options options, Bitmap.Config config) {
        // Overwrites any earlier value directly; a null config is stored as is.
        options.outConfig = config;
    }
}
