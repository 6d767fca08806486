package unnamed;

import android.graphics.fonts.Font;

/** Creators for Font Builder. */
public final class FontBuilders {

    /**
     * Creator for Font.Builder.
     * @param font a source {@link Font} for {@link Font.Builder Font.Builder}.
     * @return the created {@link Font.Builder}.
     */
    public static Font.Builder newBuilder(Font font) {
        // Each call returns a new builder seeded from the given font.
        return new Font.Builder(font);
    }
}
