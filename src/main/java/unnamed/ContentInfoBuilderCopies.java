package unnamed;

import android.view.ContentInfo;

/** Builder compactor for the ContentInfo class. */
public final class ContentInfoBuilderCopies {

    /**
     * Copies ContentInfo.Builder.
     * @param contentInfo the initial state for the builder.
     * @return The constructed builder.
     */
    public static ContentInfo.Builder newBuilderFrom(ContentInfo contentInfo) {
        // Each call returns a new builder seeded from the given content info.
        return new ContentInfo.Builder(contentInfo);
    }
}
