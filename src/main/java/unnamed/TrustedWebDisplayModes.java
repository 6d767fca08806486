package unnamed;

import android.os.Bundle;

import androidx.browser.trusted.TrustedWebActivityDisplayMode;

public final class TrustedWebDisplayModes {

    /**
     * Creates a {@link TrustedWebActivityDisplayMode} of the corresponding type if recognized.
     *
     * @param bundle The Bundle corresponding to the DisplayMode. This is likely from an
     * {@code Intent}'s extra.
     *
     * @return The type of {@link TrustedWebActivityDisplayMode} represented by the
     * {@code Bundle}. It returns {@link TrustedWebActivityDisplayMode.DefaultMode} by default.
     */
    public static TrustedWebActivityDisplayMode fromBundle(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so an absent id lands in the default branch.
        int modeId = bundle.getInt("androidx.browser.trusted.displaymode.KEY_ID");
        switch (modeId) {
            case 2:
                return new TrustedWebActivityDisplayMode.BrowserMode();
            case 1:
                // Immersive is the only mode built from the bundle; the other modes ignore its
                // remaining extras.
                return TrustedWebActivityDisplayMode.ImmersiveMode.fromBundle(bundle);
            case 3:
                return new TrustedWebActivityDisplayMode.MinimalUiMode();
            default:
                return new TrustedWebActivityDisplayMode.DefaultMode();
        }
    }
}
