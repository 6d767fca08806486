package unnamed;

import java.nio.file.FileSystemException;

/** Creator for the FileSystemException class. */
public final class FileSystemExceptionWithPaths {

    /**
     * Creator for FileSystemException with path information.
     * @param file a string describing the path.
     * @param other a string describing the path or null.
     * @param reason a string describing the reason.
     * @return a FileSystemException.
     */
    public static FileSystemException newFileSystemException(
            String file, String other, String reason) {
        // Builds but does not throw, so callers throw it. Arguments reach the constructor in the
        // same order: file, other, reason.
        return new FileSystemException(file, other, reason);
    }
}
