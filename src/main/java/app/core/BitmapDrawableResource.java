/*
 * Adapts a Glide Resource<Bitmap> into a Resource<BitmapDrawable> so a bitmap can be handed out as
 * a drawable. Size, initialization and recycling are forwarded to the wrapped resource, while get
 * builds a drawable over its bitmap with the stored Resources. The static factories obtain a
 * pooled BitmapResource and route it through wrap, which yields null instead of a wrapper when
 * there is nothing to wrap.
 */
package app.core;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

public final class BitmapDrawableResource
    implements Resource<BitmapDrawable>, Initializable {
    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;

    public BitmapDrawableResource(@NonNull Resources resources,
                                  @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    @Deprecated
    public static BitmapDrawableResource create(Context context, Bitmap bitmap) {
        // BitmapResource.obtain gives null for a null bitmap, so wrap and then this method return
        // null; the cast cannot fail because wrap only ever builds a BitmapDrawableResource.
        return (BitmapDrawableResource)wrap(
            context.getResources(),
            BitmapResource.obtain(
                bitmap,
                Glide.get(context).getBitmapPool()
            )
        );
    }

    @Deprecated
    public static BitmapDrawableResource createWithPool(Resources resources, BitmapPool bitmapPool, Bitmap bitmap) {
        return (BitmapDrawableResource)wrap(resources, BitmapResource.obtain(bitmap, bitmapPool));
    }

    /**
     * Wraps the given bitmap resource in a {@link BitmapDrawableResource}
     * if the given bitmapResource is not null, or else returns null.
     */
    @Nullable
    public static Resource<BitmapDrawable> wrap(@NonNull Resources resources,
                                                @Nullable Resource<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Each call makes a new drawable, but all of them draw the same bitmap, so none should be
        // used after recycle.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public void initialize() {
        // Forwarded only when the wrapped resource supports initialization; otherwise nothing
        // happens.
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }

    @Override
    public void recycle() {
        // Drawables obtained from get share the bitmap this releases.
        bitmapResource.recycle();
    }
}
