/*
 * Interface extending ListState that exposes a Java reflection Type, which may be null.
 */
package app.core;
import androidx.annotation.Nullable;
import kotlin.SinceKotlin;

import java.lang.reflect.Type;

@SinceKotlin(version = "1.4")
public interface ReflectTypeProvider extends ListState {
    @Nullable
    public Type getReflectType();
}
