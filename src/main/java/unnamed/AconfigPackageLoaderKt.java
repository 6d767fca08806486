/*
 * Loads the aconfig flag package of a named container through AconfigPackageCompat.Companion.load.
 */
package unnamed;

import android.os.flagging.AconfigStorageReadException;

import androidx.core.flagging.AconfigPackageCompat;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class AconfigPackageLoaderKt {

    static {
        AconfigPackageCompat.Companion companion = AconfigPackageCompat.Companion;
    }

    @JvmStatic
    @NotNull
    public static AconfigPackageCompat loadPackage(@NotNull String containerName)
            throws AconfigStorageReadException {
        // A read failure surfaces as the declared AconfigStorageReadException and reaches the
        // caller unchanged.
        return AconfigPackageCompat.Companion.load(containerName);
    }
}
