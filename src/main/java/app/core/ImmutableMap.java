package app.core;

import java.util.Map;

/**
 * A Map that must also return a Map from getMap.
 */
public interface ImmutableMap<K, V> extends Map<K, V>, MapMarker<K, V>, KMappedMarker {
    @Override
    @NonNull2
    public Map<K, V> getMap();
}
