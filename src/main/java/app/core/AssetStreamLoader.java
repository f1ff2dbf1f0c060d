/*
 * Glide asset fetcher that yields each asset as an InputStream: loadResource opens the path
 * through AssetManager, getDataClass reports InputStream, and close closes the stream that was
 * opened.
 */
package app.core;
import com.bumptech.glide.load.data.AssetPathFetcher;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetPathFetcher<InputStream> {
    public AssetStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public @NonNull Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void close(InputStream data) throws IOException {
        data.close();
    }

    @Override
    public InputStream loadResource(AssetManager assets, String path) throws IOException {
        // The path is resolved against the app's assets, and a missing asset makes open throw an
        // IOException.
        return assets.open(path);
    }
}
