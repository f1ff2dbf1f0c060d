/*
 * Runs observeFlowAction only while the owner is at least in the given state.
 */
package com.module.theme.util.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> LifecycleOwner.observeInBlock(
    state: Lifecycle.State, flow: Flow<T>, action: suspend T.() -> Unit
) {
    // Suspends the caller until the lifecycle is destroyed.
    repeatOnLifecycle(state) {
        flow.observeFlowAction(action)
    }
}
