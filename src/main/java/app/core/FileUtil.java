package app.core;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Path-based file helpers for the resource packs. A missing path is not an error: the delete
 * helpers then do nothing and report false.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Creates the directory with its parents; throws when it does not exist afterwards.
     */
    public static void createDir(@NonNull String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create directory " + path);
        }
    }

    public static boolean exists(@NonNull String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(@NonNull String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a directory with everything below it; a plain file is deleted as well.
     */
    public static boolean deleteDir(@NonNull String path) {
        return deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(@NonNull String path) {
        return deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(@NonNull File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
