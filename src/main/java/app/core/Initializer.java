package app.core;

/**
 * Interface for objects that run an initialization step.
 */
public interface Initializer {
  /**
   * A single no-argument step; implementations keep their own state and return nothing.
   */
  void initialize();
}
