/*
 * Collects the flow through FlowActionCollector tagged 1, suspending until the flow completes.
 */
package com.module.theme.util.flow

import kotlinx.coroutines.flow.Flow
import unnamed.FlowActionCollector

internal suspend fun <T> Flow<T>.observeFlowAction(action: suspend T.() -> Unit) {
    collect(FlowActionCollector(1.toByte(), action))
}
