package unnamed;

/** Rejects an unsupported resource. */
public final class ResourceRejecter {

  /** Rejects the given resource. */
  public static void rejectResource(Object resource) {
    // Always throws, with no message, and the resource is never inspected.
    throw new IllegalArgumentException();
  }
}
