package app.core;

import androidx.annotation.NonNull;

/** Formats float values as text. */
public interface ValueFormatter {
  /**
   * Distinct int kinds from 0 to 3; formatValue takes none of them.
   */
  public static final int KIND_ZERO = 0;
  public static final int KIND_ONE = 1;
  public static final int KIND_TWO = 2;
  public static final int KIND_THREE = 3;

  /** Formats the value as a string. */
  @NonNull
  String formatValue(float value);
}
