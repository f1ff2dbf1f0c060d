/*
 * Abstract base that maps one non-null Node to another.
 */
package app.core;
import androidx.annotation.NonNull;

public abstract class Transformer {
  @NonNull
  public abstract Node transform(@NonNull Node input);
}
