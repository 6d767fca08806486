/*
 * Releases a resource by checking its runtime type in a fixed order and calling that type's
 * release method, with executors sent to ExecutorServices.shutdownAndAwait. Anything unmatched
 * goes to ResourceRejecter, including null, which fails every instanceof test, and the resulting
 * IllegalArgumentException escapes like any other throwable.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

/** Utility methods to close resources. */
public final class ResourceClosers {

  /** Close the given resource. */
  public static void closeResource(Object resource) {
    try {
      // AutoCloseable is tested first, so a type that also implements it is closed through close
      // rather than a later branch.
      if (resource instanceof AutoCloseable) {
        ((AutoCloseable) resource).close();
      } else if (resource instanceof ExecutorService) {
        ExecutorServices.shutdownAndAwait(((ExecutorService) resource));
      } else if (resource instanceof TypedArray) {
        ((TypedArray) resource).recycle();
      } else if (resource instanceof MediaMetadataRetriever) {
        ((MediaMetadataRetriever) resource).release();
      } else if (resource instanceof MediaDrm) {
        ((MediaDrm) resource).release();
      } else if (resource instanceof DrmManagerClient) {
        ((DrmManagerClient) resource).release();
      } else if (resource instanceof ContentProviderClient) {
        ((ContentProviderClient) resource).release();
      } else {
        // fail
        ResourceRejecter.rejectResource(resource);
      }
    } catch (Throwable t) {
      // Rethrows the same throwable unwrapped, which lets checked exceptions escape without being
      // declared.
      throw sneakyThrow(t);
    }
  }

  /** Throws a "checked" exception without having to declare it. */
  @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
