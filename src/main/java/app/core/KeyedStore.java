package app.core;

public interface KeyedStore<T> {

    public final class Defaults {
        /**
         * Default containsKey always answers false once key passes the null check; store is not
         * read.
         */
        public static <T> boolean containsKeyDefault(@NonNull2 KeyedStore<T> store, @NonNull2 ConfigKey<?> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return false;
        }
    }

    @Nullable2
    Flow2<T> load(@NonNull2 ConfigKey<Object> key);
    boolean containsKey(@NonNull2 ConfigKey<?> key);
}
