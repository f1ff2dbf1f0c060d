package app.core;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Decides whether a file is accepted for a key; all three arguments are non-null.
 */
public interface FileAcceptor<T> {
    boolean accept(@NonNull T key, @NonNull File file, @NonNull l82 options);
}
