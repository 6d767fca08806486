// Stand-in for the Toasty library (not served here): plain android Toasts, without icons or colours.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    /** withIcon is ignored. */
    public static Toast info(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }
}
