package app.core;

import java.lang.reflect.Type;

/**
 * Adds to ListState a single accessor for a reflected Type.
 */
@a83(version = "1.4")
public interface ReflectTypeProvider extends ListState {
    @x52
    public Type getReflectType();
}
