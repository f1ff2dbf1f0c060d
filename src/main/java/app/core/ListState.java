package app.core;

import java.util.List;

public interface ListState extends Observable {

    boolean isActive();

    @NonNull2
    List<ListItem> getItems();

    @Nullable2
    Presenter getSource();

    /**
     * Both hooks are empty static methods, and calling them has no effect.
     */
    final class Compat {
        @a83(
            version = "1.1"
        )
        public static void initCompat() {
        }

        @a83(
            version = "1.1"
        )
        public static void releaseCompat() {
        }
    }
}
