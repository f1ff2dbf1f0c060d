/*
 * Observable contract for a list that reports whether it is active, its current non-null items and
 * an optional source Presenter. Both static Compat methods have empty bodies.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.SinceKotlin;

import java.util.List;

public interface ListState extends Observable {

    boolean isActive();

    @NonNull
    List<ListItem> getItems();

    @Nullable
    Presenter getSource();

    final class Compat {
        @SinceKotlin(
            version = "1.1"
        )
        public static void initCompat() {
        }

        @SinceKotlin(
            version = "1.1"
        )
        public static void releaseCompat() {
        }
    }
}
