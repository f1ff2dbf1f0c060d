package app.core

/**
 * The view models take their load callbacks under this name; the screens pass a ResultCallback.
 */
typealias ResultListener<T> = ResultCallback<T>
