/*
 * Collects the flow through FlowActionCollector tagged 0, suspending until the flow completes.
 */
package com.module.theme.util.flow

import kotlinx.coroutines.flow.Flow
import unnamed.FlowActionCollector

internal suspend fun <T> Flow<T>.collectFlowAction(action: suspend T.() -> Unit) {
    collect(FlowActionCollector(0.toByte(), action))
}
