/*
 * A config source entry with an active flag, a nullable name and a nullable value.
 */
package app.core;
import androidx.annotation.Nullable;

public interface ConfigEntry extends ConfigSource {

  boolean isActive();

  @Nullable
  ConfigName getName();

  @Nullable
  Object getValue();
}
