package app.core

/**
 * A LiveData payload meant to be handled once: whoever handles it sets hasBeenHandled, so a
 * re-delivery of the same value (after a configuration change, say) can be skipped.
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
}
