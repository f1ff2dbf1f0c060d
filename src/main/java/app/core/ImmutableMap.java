/*
 * A Map type that also exposes its contents through a non-null getMap.
 */
package app.core;
import androidx.annotation.NonNull;

import java.util.Map;

public interface ImmutableMap<K, V> extends Map<K, V>, MapMarker<K, V>, KMappedMarker {
    @Override
    @NonNull
    public Map<K, V> getMap();
}
