package unnamed;

import android.graphics.Bitmap;
import android.graphics.Gainmap;

/** Creator for the Gainmap class. */
public final class GainmapFactory {

  /** Creates a new Gainmap. */
  public static Gainmap newGainmap(Bitmap contents) {
    // The bitmap goes straight to the Gainmap constructor on each call.
    return new Gainmap(contents);
  }
}
