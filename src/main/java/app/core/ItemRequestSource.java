package app.core;

public interface ItemRequestSource extends ItemSource {

  /**
   * Never null, and items arrive as UiEvent values.
   */
  @NonNull2
  Flow2<UiEvent> getItems();
}
