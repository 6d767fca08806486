package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

/** Creator for the PrecomputedText.Params classes. */
public final class PrecomputedTextParams {

    /**
     * Creator for PrecomputedText.Params.Builder.
     * @param textPaint a text paint.
     * @return Returns the created builder.
     */
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        // Returns a new builder each call, with the paint handed straight to its constructor.
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
