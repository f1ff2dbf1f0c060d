/*
 * An ItemSource whose items are exposed as a non-null Flow2 of UiEvent values.
 */
package app.core;
import androidx.annotation.NonNull;

public interface ItemRequestSource extends ItemSource {

  @NonNull
  Flow2<UiEvent> getItems();
}
