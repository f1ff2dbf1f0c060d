/*
 * Runs action on each value of the flow, suspending until the flow completes.
 */
package com.module.theme.util.flow

import kotlinx.coroutines.flow.Flow

internal suspend fun <T> Flow<T>.observeFlowAction(action: suspend T.() -> Unit) {
    collect { it.action() }
}
