package app.core;

/**
 * Receives data a view model built in the background, back on the view model's own dispatcher.
 */
public interface DataListener<T> {
    void onData(T data);
}
