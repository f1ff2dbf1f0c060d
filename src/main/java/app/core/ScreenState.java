package app.core;
import androidx.annotation.NonNull;

/**
 * Contract that exposes two non-null UiEvent flows plus an attached flag and a ready flag.
 */
public interface ScreenState {


    @NonNull
    Flow2<UiEvent> getEvents();

    @NonNull
    Flow2<UiEvent> getActions();

    boolean isAttached();

    boolean isReady();
}
