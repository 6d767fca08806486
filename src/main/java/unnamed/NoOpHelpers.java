package unnamed;

/** Helper class that does nothing. */
public final class NoOpHelpers {

    /** No-op helper method. */
    public static void doNothing() {}
}
