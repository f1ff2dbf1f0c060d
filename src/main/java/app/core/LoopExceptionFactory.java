/*
 * A static factory that builds a FileSystemLoopException for the given file string and returns it
 * without throwing it.
 */
package app.core;

import java.nio.file.FileSystemLoopException;

public final class LoopExceptionFactory {


    public static FileSystemLoopException createFileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }

}
