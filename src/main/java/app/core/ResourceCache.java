/*
 * Contract for a cache of Glide resources looked up by Key. It reports its size and position,
 * takes scale and priority settings, and registers listeners for ready resources.
 */
package app.core;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Cache of {@link Resource} entries keyed by {@link Key}.
 */
public interface ResourceCache {

    /**
     * Called with a resource once it has become ready.
     */
    interface Listener {
        void onResourceReady(@NonNull Resource<?> resource);
    }

    void addListener(@NonNull Listener listener);

    long getCurrentSize();

    long getPosition();

    void clear();

    @Nullable
    Resource<?> get(@NonNull Key key);

    @Nullable
    Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

    void setScale(float currentScale);

    void setPriority(int priority);
}
