/*
 * Lets Java callers collect a flow into a Consumer only while the owner is at least in the given
 * state.
 */
package com.module.theme.util.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import java.util.function.Consumer
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> LifecycleOwner.javaRepeatCollect(
    state: Lifecycle.State, flow: Flow<T>, consumer: Consumer<T>
) {
    // After each restart, a cold flow is collected again from its first value.
    repeatOnLifecycle(state) {
        flow.javaCollectFlow(consumer)
    }
}
