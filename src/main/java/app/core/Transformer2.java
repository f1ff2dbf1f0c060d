/*
 * Subclasses map a Node to a non-null replacement Node.
 */
package app.core;
import androidx.annotation.NonNull;

public abstract class Transformer2 {
    @NonNull
    public abstract Node transform(@NonNull Node node);
}
