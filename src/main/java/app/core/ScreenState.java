package app.core;

/**
 * Exposes two event flows plus attachment and readiness flags for a screen.
 */
public interface ScreenState {


    @NonNull2
    Flow2<UiEvent> getEvents();

    @NonNull2
    Flow2<UiEvent> getActions();

    boolean isAttached();

    boolean isReady();
}
