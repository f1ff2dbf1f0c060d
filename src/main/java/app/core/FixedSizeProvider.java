/*
 * Supplies one fixed width and height to Glide's list preloader for every item, ignoring the item
 * and the sizes it is given; each call returns the same array instance.
 */
package app.core;
import com.bumptech.glide.ListPreloader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FixedSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T> {
   public final int[] size;

   public FixedSizeProvider(int width, int height) {
      this.size = new int[]{width, height};
   }

   @Override
   @Nullable
   public int[] getPreloadSize(@NonNull T item, int width, int height) {
      return this.size;
   }
}
