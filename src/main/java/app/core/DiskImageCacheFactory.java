package app.core;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import java.lang.Deprecated;

import android.content.Context;

import java.io.File;

/**
 * A disk cache factory that stores the cache in the external cache directory.
 */
@Deprecated
public final class DiskImageCacheFactory extends DiskLruCacheFactory {
  /**
   * Uses the default directory name and a cache size of 262144000 bytes.
   *
   * @param context             A context.
   */
  public DiskImageCacheFactory(final Context context) {
    // 262144000 bytes is 250 × 1024 × 1024, or 250 MiB.
    this(context, "image_manager_disk_cache", 262144000);
  }

  /**
   * Uses the default directory name and the given cache size.
   *
   * @param context             A context.
   * @param diskCacheSizeBytes  The maximum size of the disk cache
   *                            (in bytes).
   */
  public DiskImageCacheFactory(final Context context,
                               final int diskCacheSizeBytes) {
    this(context, "image_manager_disk_cache",
        diskCacheSizeBytes);
  }

  /**
   * Uses a directory relative to the return value of {@link Context#getExternalCacheDir()}
   * and the given cache size.
   *
   * @param context             A context.
   * @param cacheName           The name of the cache directory to store the
   *                            data, or null to use the external cache directory itself.
   * @param diskCacheSize       The maximum size of the disk cache
   *                            (in bytes).
   */
  public DiskImageCacheFactory(final Context context, final String cacheName,
                               final int diskCacheSize) {
    // The directory is looked up each time getCacheDirectory() runs, not here, and the anonymous class keeps a
    // reference to context.
    super(new DiskLruCacheFactory.CacheDirectoryGetter() {
      @Override
      public File getCacheDirectory() {
        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir can return null when shared storage is unavailable; null is then
        // passed on instead of a directory.
        if(externalCacheDir == null) {
          return null;
        }
        return cacheName != null
            ? new File(externalCacheDir, cacheName)
            : externalCacheDir;
      }
    }, diskCacheSize);
  }
}
