/*
 * Wraps a byte array as a Glide Resource; the constructor rejects null through Glide's
 * Preconditions, getSize reports the array length, and get returns the same array.
 */
package app.core;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

public class ByteArrayResource implements Resource<byte[]> {
   public final byte[] data;

   public ByteArrayResource(byte[] data) {
      this.data = Preconditions.checkNotNull(data);
   }

   @Override
   public int getSize() {
      return this.data.length;
   }

   @Override
   @NonNull
   public Class<byte[]> getResourceClass() {
      return byte[].class;
   }

   @Override
   @NonNull
   public byte[] get() {
      return this.data;
   }

   /**
    * Nothing is pooled, so recycling does nothing and data stays readable afterwards.
    */
   @Override
   public void recycle() {
   }
}
