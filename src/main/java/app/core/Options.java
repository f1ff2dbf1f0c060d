/*
 * Holds typed option values keyed by OptionKey and answers lookups with the key's default when no
 * value is stored. The digest walks every entry in map order and lets each key write its own
 * value, while equality and hashing depend on the map alone.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

public final class Options implements DigestKey {
   public final ArrayMap<OptionKey<?>, Object> values = new OptionsArrayMap<>();

   public static <T> void updateDiskCacheKey(@NonNull OptionKey<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
      // The cast is unchecked and relies on set having stored a value of the key's type.
      option.writeToDigest((T)value, messageDigest);
   }

   @Override
   public void updateDigest(@NonNull MessageDigest messageDigest) {
      for (int i = 0; i < this.values.size(); i++) {
         updateDiskCacheKey(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
      }
   }

   @Nullable
   public <T> T get(@NonNull OptionKey<T> key) {
      T value;
      // Checking containsKey rather than null means a stored entry always wins over the default.
      if (this.values.containsKey(key)) {
         value = (T)this.values.get(key);
      } else {
         value = key.getDefaultValue();
      }

      return value;
   }

   public void putAll(@NonNull Options other) {
      this.values.putAll(other.values);
   }

   /**
    * Returns this so that removals chain like set.
    */
   public Options remove(@NonNull OptionKey<?> key) {
      this.values.remove(key);
      return this;
   }

   @Override
   public boolean equals(Object o) {
      boolean result;
      if (o instanceof Options) {
         Options other = (Options)o;
         result = this.values.equals(other.values);
      } else {
         result = false;
      }

      return result;
   }

   @NonNull
   public <T> Options set(@NonNull OptionKey<T> key, @NonNull T value) {
      this.values.put(key, value);
      return this;
   }

   @Override
   public int hashCode() {
      return this.values.hashCode();
   }

   @Override
   public String toString() {
      return "Options{values=" + this.values + '}';
   }
}
