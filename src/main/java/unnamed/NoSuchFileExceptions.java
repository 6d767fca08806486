package unnamed;

import java.nio.file.NoSuchFileException;

/** Creator for the NoSuchFileException. */
public final class NoSuchFileExceptions {

    /**
     * Creator for NoSuchFileException.
     * @param file a string describing the file.
     * @param other a string describing the target of a multi-path action, or null.
     * @param reason a reason, or null.
     * @return a NoSuchFileException.
     */
    public static NoSuchFileException newNoSuchFileException(
            String file, String other, String reason) {
        // Only builds the exception, and callers must throw it. Null other and reason reach the
        // constructor unchanged.
        return new NoSuchFileException(file, other, reason);
    }
}
