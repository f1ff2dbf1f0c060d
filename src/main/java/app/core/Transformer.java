package app.core;

/**
 * Subclasses map one node to another. Annotations forbid null for both input and result.
 */
public abstract class Transformer {
  @NonNull2
  public abstract Node transform(@NonNull2 Node input);
}
