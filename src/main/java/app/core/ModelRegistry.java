/*
 * Keeps a table of loader factories keyed by model and data class, and a per-model-class cache of
 * the loaders built from it. Every change to the table through register, append, replace or
 * unregister clears the whole cache, and replace and unregister also tear down the factories they
 * removed. Lookups go through getLoadersForClass, which builds and caches an unmodifiable list on
 * first use; getModelLoaders then keeps only the loaders whose handles accepts the given model.
 * Access to the table and cache goes through synchronized methods.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class for registering and looking up loader factories and the loaders they build.
 */
public class ModelRegistry {
  public final LoaderFactoryTable registry;
  public final ModelCache modelCache = new ModelCache();

  public ModelRegistry(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
    this(new LoaderFactoryTable(throwableListPool));
  }

  public ModelRegistry(@NonNull LoaderFactoryTable multiModelLoaderFactory) {
    registry = multiModelLoaderFactory;
  }

  public synchronized <Model, Data> void register(
      @NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass,
      @NonNull LoaderFactory<? extends Model, ? extends Data> factory) {
    registry.add(modelClass, dataClass, factory);
    // Clearing after the change means the next lookup rebuilds from the updated table instead of
    // returning loaders built before it.
    modelCache.clear();
  }

  public synchronized <Model, Data> ModelDataLoader<Model, Data> build(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
    return registry.build(modelClass, dataClass);
  }

  @NonNull
  public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
    return registry.getDataClasses(modelClass);
  }

  @NonNull
  public static <A> Class<A> getModelClass(@NonNull A model) {
    // Assumes the caller has done the necessary work to check that model is of type A.
    @SuppressWarnings("unchecked")
    Class<A> result = (Class<A>) model.getClass();
    return result;
  }

  @NonNull
  public <A> List<ModelDataLoader<A, ?>> getModelLoaders(@NonNull A model) {
    // Keyed by the model's runtime class, so a subclass instance gets its own cache entry and its
    // own built list.
    List<ModelDataLoader<A, ?>> modelLoaders = getLoadersForClass(getModelClass(model));
    // No loader is built for this class at all; the second throw below covers loaders that exist
    // but all refuse this model.
    if (modelLoaders.isEmpty()) {
      throw new Registry.NoModelLoaderAvailableException(model);
    }
    int size = modelLoaders.size();
    List<ModelDataLoader<A, ?>> filteredLoaders = Collections.emptyList();
    boolean isEmpty = true;
    for (int i = 0; i < size; i++) {
      ModelDataLoader<A, ?> loader = modelLoaders.get(i);
      if (loader.handles(model)) {
        // The list is allocated on the first match only, sized for the loaders still left: with 5
        // loaders and a first match at index 2, the capacity is 3.
        if (isEmpty) {
          filteredLoaders = new ArrayList<>(size - i);
          isEmpty = false;
        }
        filteredLoaders.add(loader);
      }
    }
    if (filteredLoaders.isEmpty()) {
      throw new Registry.NoModelLoaderAvailableException(model, modelLoaders);
    }
    return filteredLoaders;
  }

  @NonNull
  public final synchronized <A> List<ModelDataLoader<A, ?>> getLoadersForClass(
      @NonNull Class<A> modelClass) {
    List<ModelDataLoader<A, ?>> loaders = modelCache.getCached(modelClass);
    if (loaders == null) {
      // Wrapped unmodifiable because the same list is handed to every caller until the next change
      // to the table.
      loaders = Collections.unmodifiableList(registry.buildAll(modelClass));
      // Add an entry even if no loaders were found so that the result of buildAll(modelClass) is cached.
      modelCache.putCached(modelClass, loaders);
    }
    return loaders;
  }

  public synchronized <Model, Data> void append(
      @NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass,
      @NonNull LoaderFactory<? extends Model, ? extends Data> factory) {
    registry.append(modelClass, dataClass, factory);
    modelCache.clear();
  }

  public synchronized <Model, Data> void unregister(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
    List<LoaderFactory<? extends Model, ? extends Data>> removed =
        registry.remove(modelClass, dataClass);
    // Factories taken out of the table are torn down here, while the registry lock is still held.
    releaseAll(removed);
    modelCache.clear();
  }

  public synchronized <Model, Data> void replace(
      @NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass,
      @NonNull LoaderFactory<? extends Model, ? extends Data> factory) {
    List<LoaderFactory<? extends Model, ? extends Data>> removed =
        registry.replace(modelClass, dataClass, factory);
    releaseAll(removed);
    modelCache.clear();
  }

  /**
   * Calls teardown on each factory in list order; an empty list does nothing.
   */
  public final <Model, Data> void releaseAll(
      @NonNull List<LoaderFactory<? extends Model, ? extends Data>> factories) {
    for (LoaderFactory<? extends Model, ? extends Data> factory : factories) {
      factory.teardown();
    }
  }

  public static class ModelCache {
    /**
     * Keyed by the exact Class object; an entry goes away only through clear, since putCached
     * refuses a second entry for a class.
     */
    public final Map<Class<?>, CachedLoaderGetter<?>> cachedGetters = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Nullable
    public <Model> List<ModelDataLoader<Model, ?>> getCached(
        Class<Model> modelClass) {
      CachedLoaderGetter<?> cachedGetter = cachedGetters.get(modelClass);
      if (cachedGetter == null) {
        return null;
      }
      List<?> loaders = cachedGetter.loaders;
      return (List<ModelDataLoader<Model, ?>>) loaders;
    }

    public <Model> void putCached(
        Class<Model> modelClass, List<ModelDataLoader<Model, ?>> loaders) {
      CachedLoaderGetter<?> previous =
          cachedGetters.put(modelClass, new CachedLoaderGetter<>(loaders));
      if (previous != null) {
        // A class may be cached only once; getLoadersForClass keeps this by checking and storing
        // under the same lock.
        throw new IllegalStateException("Already cached loaders for model: " + modelClass);
      }
    }

    public void clear() {
      cachedGetters.clear();
    }

    public static class CachedLoaderGetter<Model> {
      public final List<ModelDataLoader<Model, ?>> loaders;

      public CachedLoaderGetter(List<ModelDataLoader<Model, ?>> loaders) {
        this.loaders = loaders;
      }
    }
  }
}
