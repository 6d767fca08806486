package unnamed;

import java.nio.file.FileSystemException;

/** Factory for the FileSystemException class. */
public final class FileSystemExceptionFactory {

    /**
     * Factory for FileSystemException.
     * @param file a string describing the file.
     * @return a FileSystemException.
     */
    public static FileSystemException newFileSystemException(String file) {
        // Single-argument form, so other and reason are left null. Callers throw it.
        return new FileSystemException(file);
    }
}
