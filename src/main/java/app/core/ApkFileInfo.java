package app.core;

/**
 * Combines ItemRequestSource and SourceElement with path, name and package accessors.
 */
public interface ApkFileInfo extends ItemRequestSource, SourceElement {
    @r42
    public String getFilePath();

    @r42
    public String getFileName();

    @r42
    public PackageName getPackageName();
}
