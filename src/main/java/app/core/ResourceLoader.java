/*
 * Lets Glide load an Integer resource id as an InputStream, an AssetFileDescriptor or a Drawable.
 * Each static factory method returns a factory that is also the ResourceOpener for its data type,
 * and its build passes itself to a new ResourceLoader. buildLoadData chooses the Resources to use
 * and wraps them in a ResourceFetcher. That fetcher opens the data in loadData, hands it to the
 * callback, and releases it in cleanup through the same opener.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * {@link ModelLoader} for Android resource ids ({@link Integer} model). Uses the theme from the
 * options when one is set, else the application's resources.
 *
 * @param <DataT> The type of data that will be returned by the created
 *                {@link DataFetcher}s ({@link AssetFileDescriptor}, {@link Drawable}
 *                or {@link InputStream}).
 */
public final class ResourceLoader<DataT> implements ModelLoader<Integer, DataT> {
    /**
     * Keeps the application context instead of the one passed in, so the loader does not keep a
     * short-lived context, such as an Activity, reachable.
     */
    public final Context appContext;
    public final ResourceOpener<DataT> opener;

    public ResourceLoader(Context context, ResourceOpener<DataT> opener) {
        this.appContext = context.getApplicationContext();
        this.opener = opener;
    }

    public static ModelLoaderFactory<Integer, AssetFileDescriptor> newAssetFileDescriptorLoader(Context context) {
        return new AssetFileDescriptorFactory(context);
    }

    public static ModelLoaderFactory<Integer, Drawable> newDrawableLoader(Context context) {
        return new DrawableFactory(context);
    }

    public static ModelLoaderFactory<Integer, InputStream> newInputStreamLoader(Context context) {
        return new InputStreamFactory(context);
    }

    @Override
    public LoadData<DataT> buildLoadData(
            @NonNull Integer resourceId, int width, int height, @NonNull Options options) {
        Resources.Theme theme = options.get(ResourceDrawableDecoder.THEME);
        // When the THEME option is set, resources come from that theme so themed attributes
        // resolve against it; otherwise the application's resources are used.
        Resources resources = theme != null ? theme.getResources() : appContext.getResources();
        // The cache key is built from the resource id alone; width, height and theme play no part
        // in it.
        return new LoadData<>(
                new ObjectKey(resourceId),
                new ResourceFetcher<>(theme, resources, opener, resourceId));
    }

    /**
     * Accepts every Integer. An id that does not resolve shows up only later, as a failed load.
     */
    @Override
    public boolean handles(@NonNull Integer resourceId) {
        return true;
    }

    public static final class ResourceFetcher<DataT> implements DataFetcher<DataT> {
        public final ResourceOpener<DataT> opener;
        public final Resources resources;
        @Nullable
        public final Resources.Theme theme;
        public final int resourceId;
        /**
         * Holds what loadData opened so that cleanup can release it. On a fresh fetcher it stays
         * null if opening throws.
         */
        @Nullable
        public DataT loadedData;

        public ResourceFetcher(@Nullable Resources.Theme theme, Resources resources,
                               ResourceOpener<DataT> opener, int resourceId) {
            this.theme = theme;
            this.resources = resources;
            this.opener = opener;
            this.resourceId = resourceId;
        }

        @NonNull
        @Override
        public Class<DataT> getDataClass() {
            return opener.getDataClass();
        }

        @Override
        public void cleanup() {
            // If nothing was opened, there is nothing to close. An IOException from closing is
            // dropped rather than passed to the caller.
            if (loadedData != null) {
                try {
                    opener.close(loadedData);
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }

        /**
         * Does nothing, so a call made while loadData runs does not stop the open or the callback.
         */
        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super DataT> callback) {
            try {
                // The result is stored before the callback so that cleanup can release it. Only
                // Resources.NotFoundException becomes onLoadFailed; any other exception from the
                // opener leaves this method.
                loadedData = opener.openResource(theme, resources, resourceId);
                callback.onDataReady(loadedData);
            } catch (Resources.NotFoundException e) {
                callback.onLoadFailed(e);
            }
        }
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<Integer, InputStream>, ResourceOpener<InputStream> {
        public final Context context;

        public InputStreamFactory(Context context) {
            this.context = context;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(context, this);
        }

        /**
         * The factory holds nothing beyond its context, so there is nothing to release.
         */
        @Override
        public void teardown() {
        }

        @Override
        public InputStream openResource(@Nullable Resources.Theme theme, Resources resources, int resId) {
            // The theme is ignored; the raw bytes of the resource are streamed.
            return resources.openRawResource(resId);
        }

        @Override
        public void close(InputStream data) throws IOException {
            data.close();
        }
    }

    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Integer, AssetFileDescriptor>, ResourceOpener<AssetFileDescriptor> {
        public final Context context;

        public AssetFileDescriptorFactory(Context context) {
            this.context = context;
        }

        @Override
        public Class<AssetFileDescriptor> getDataClass() {
            return AssetFileDescriptor.class;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(context, this);
        }

        @Override
        public void teardown() {
        }

        @Override
        public AssetFileDescriptor openResource(@Nullable Resources.Theme theme, Resources resources, int resId) {
            // The theme is ignored, and the raw resource is opened as a file descriptor.
            return resources.openRawResourceFd(resId);
        }

        @Override
        public void close(AssetFileDescriptor data) throws IOException {
            data.close();
        }
    }

    public static final class DrawableFactory implements ModelLoaderFactory<Integer, Drawable>, ResourceOpener<Drawable> {
        public final Context context;

        public DrawableFactory(Context context) {
            this.context = context;
        }

        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(context, this);
        }

        @Override
        public void teardown() {
        }

        @Override
        public Drawable openResource(@Nullable Resources.Theme theme, Resources resources, int resId) {
            // Unlike the other openers, this one ignores the Resources argument. It resolves the
            // drawable through the factory's own context, using the theme.
            return DrawableDecoderCompat.getDrawable(context, resId, theme);
        }

        /**
         * A Drawable has no stream to release, so closing it does nothing.
         */
        @Override
        public void close(Drawable data) throws IOException {
            // Do nothing.
        }
    }

    /**
     * Per-type strategy that the fetcher uses: the data class reported to Glide, how to open a
     * resource id, and how to release what was opened.
     */
    public interface ResourceOpener<DataT> {
        Class<DataT> getDataClass();

        DataT openResource(@Nullable Resources.Theme theme, Resources resources, int resId);

        void close(DataT data) throws IOException;
    }
}
