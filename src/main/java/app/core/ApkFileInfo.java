/*
 * Describes an APK file by its path, its file name and its package name; none of the three may be
 * null.
 */
package app.core;
import androidx.annotation.NonNull;

public interface ApkFileInfo extends ItemRequestSource, SourceElement {
    @NonNull
    public String getFilePath();

    @NonNull
    public String getFileName();

    @NonNull
    public PackageName getPackageName();
}
