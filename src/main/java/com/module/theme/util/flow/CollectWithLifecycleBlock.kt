/*
 * Runs collectFlowAction only while the owner is at least in the given state.
 */
package com.module.theme.util.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> LifecycleOwner.collectWithLifecycleBlock(
    state: Lifecycle.State, flow: Flow<T>, action: suspend T.() -> Unit
) {
    // The block is cancelled when the lifecycle drops below state and restarted when it returns;
    // the call returns once the lifecycle is destroyed.
    repeatOnLifecycle(state) {
        flow.collectFlowAction(action)
    }
}
