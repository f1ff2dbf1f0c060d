/*
 * Generic callback that decides whether to accept a key and a file under the given Glide load
 * options.
 */
package app.core;
import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileAcceptor<T> {
    boolean accept(@NonNull T key, @NonNull File file, @NonNull Options options);
}
