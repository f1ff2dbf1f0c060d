/*
 * Lets Java callers collect a flow with a Consumer.
 */
package com.module.theme.util.flow

import java.util.function.Consumer
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> Flow<T>.javaCollectFlow(consumer: Consumer<T>) {
    collect { consumer.accept(it) }
}
