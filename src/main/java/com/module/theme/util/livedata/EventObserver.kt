/*
 * Runs action at most once per Event: the first onChanged sets hasBeenHandled before action runs,
 * so later deliveries of the same event are ignored.
 */
package com.module.theme.util.livedata

import androidx.lifecycle.Observer
import app.core.Event

class EventObserver<T>(val action: (t: T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        // An event's content is handed out only once
        val content = if (value.hasBeenHandled) {
            null
        } else {
            value.hasBeenHandled = true
            value.content
        }
        content?.let { action(it) }
    }
}
