package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Cache of {@link Resource2} entries keyed by {@link Key}.
 */
public interface ResourceCache {

    interface Listener {
        void onResourceReady(@NonNull Resource2<?> resource);
    }

    void addListener(@NonNull Listener listener);

    long getCurrentSize();

    long getPosition();

    void clear();

    @Nullable
    Resource2<?> get(@NonNull Key key);

    @Nullable
    Resource2<?> put(@NonNull Key key, @Nullable Resource2<?> resource);

    void setScale(float currentScale);

    void setPriority(int priority);
}
