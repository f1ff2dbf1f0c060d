/*
 * Walks each entry of a zip file, recreating directories and copying file bytes under an output
 * root, and tells an optional listener after every entry. unZipFolder runs the same walk with no
 * listener and no share. Any IOException, the escape check included, is logged and turns into
 * false.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts the downloaded resource packs. Entries are written below the output directory only;
 * an entry whose path would leave it fails the whole extraction.
 */
public final class ZipUtil {
    public static final String TAG = ZipUtil.class.getSimpleName();

    private ZipUtil() {
    }

    public static boolean unZipFolder(@NonNull String zipPath, @NonNull String outDir) {
        // Null listener and zero share, so nothing is reported.
        return unZipWithProgress(zipPath, outDir, null, 0f);
    }

    /**
     * Reports progressShare spread evenly over the entries: with 300 entries and a share of 30,
     * each extracted entry reports 0.1, so the reports add up to the share.
     */
    public static boolean unZipWithProgress(@NonNull String zipPath, @NonNull String outDir, @Nullable ZipProgressListener<Float> listener, float progressShare) {
        File outRoot = new File(outDir);
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            // The trailing separator keeps a sibling such as /data/out2 from passing the prefix
            // check against root /data/out.
            String rootPath = outRoot.getCanonicalPath() + File.separator;
            // An empty archive gets step 0 instead of dividing by zero; its loop never runs
            // anyway.
            float step = zipFile.size() > 0 ? progressShare / zipFile.size() : 0f;
            // One 64 KiB buffer is reused for every entry.
            byte[] buffer = new byte[64 * 1024];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outRoot, entry.getName());
                // Canonical paths resolve ".." and symbolic links, so an entry named ../x resolves
                // outside the root and fails the prefix test.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                // Directories report too, because step was divided over all entries, not just
                // files.
                if (listener != null) {
                    listener.onUpdate(step);
                }
            }
            return true;
        } catch (IOException e) {
            // Entries written before the failure stay on disk; only the return value signals it.
            Logger.error(TAG, "unzip " + zipPath, e);
            return false;
        }
    }
}
