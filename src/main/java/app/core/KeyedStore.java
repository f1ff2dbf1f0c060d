/*
 * Declares a store that loads values by ConfigKey as a nullable Flow2 and reports whether it holds
 * a given key.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public interface KeyedStore<T> {

    public final class Defaults {
        /**
         * A default containsKey body for implementers: it rejects a null key, ignores store and
         * then always returns false.
         */
        public static <T> boolean containsKeyDefault(@NonNull KeyedStore<T> store, @NonNull ConfigKey<?> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return false;
        }
    }

    @Nullable
    Flow2<T> load(@NonNull ConfigKey<Object> key);
    boolean containsKey(@NonNull ConfigKey<?> key);
}
