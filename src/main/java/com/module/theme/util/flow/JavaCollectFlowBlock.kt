/*
 * Lets Java callers collect a flow with a Consumer, through FlowActionCollector tagged 2.
 */
package com.module.theme.util.flow

import java.util.function.Consumer
import kotlinx.coroutines.flow.Flow
import unnamed.FlowActionCollector

internal suspend fun <T> Flow<T>.javaCollectFlow(consumer: Consumer<T>) {
    collect(FlowActionCollector(2.toByte(), consumer))
}
