package app.core;

/**
 * Told by ZipUtil.unZipWithProgress how much each extracted entry adds to the caller's progress.
 */
public interface ZipProgressListener<T> {
    void onUpdate(T progress);
}
