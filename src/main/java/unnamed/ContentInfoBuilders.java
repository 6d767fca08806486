package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/** Builder compactor for the ContentInfo class. */
public final class ContentInfoBuilders {

    /**
     * Constructs ContentInfo.Builder class.
     * @param clip clip containing the content that is the subject of the operation.
     * @param source source of the content.
     * @return The constructed builder.
     */
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        // Clip and source go straight to the builder, with no range check on source here.
        return new ContentInfo.Builder(clip, source);
    }
}
