package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/** Creator for the ShortcutInfo.Builder class. */
public final class ShortcutInfoBuilders {

    /**
     * Constructs ShortcutInfo.Builder class.
     * @param context a context.
     * @param id an id.
     * @return The constructed builder.
     */
    public static ShortcutInfo.Builder newBuilder(Context context, String id) {
        // Context and id go straight to the builder, with no check on the id here.
        return new ShortcutInfo.Builder(context, id);
    }
}
