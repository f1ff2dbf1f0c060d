package app.core;

public interface ConfigEntry extends ConfigSource {

  boolean isActive();

  /**
   * Both the name and the value may be null.
   */
  @Nullable2
  ConfigName getName();

  @Nullable2
  Object getValue();
}
