/*
 * Instance wrappers around java.io.File calls; fileLength returns 0 for a missing file.
 */
package app.core;

import java.io.File;

public class FileHelper {
    public boolean fileExists(File file) {
        return file.exists();
    }

    public File newFile(String path) {
        return new File(path);
    }

    public long fileLength(File file) {
        return file.length();
    }
}
