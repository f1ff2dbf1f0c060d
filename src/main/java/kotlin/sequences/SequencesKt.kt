/*
 * Forwards to Kotlin sequence functions for index-aware filtering, seeded generation and joining;
 * the filtered and generated sequences stay lazy, so predicates and the next function run only
 * during iteration.
 */
@file:JvmMultifileClass
@file:JvmName("SequencesKt")

package kotlin.sequences

import com.efs.sdk.memleaksdk.monitor.internal.g4
import com.efs.sdk.memleaksdk.monitor.internal.h4
import unnamed.SeedProvider

fun q(sequence: Sequence<Any?>, predicate: h4): Sequence<Any?> = sequence.filterIndexed(predicate)

/**
 * seed comes first; the sequence ends at the first null from nextFunction.
 */
fun r(seed: SeedProvider, nextFunction: (SeedProvider) -> SeedProvider?): Sequence<SeedProvider> =
    generateSequence(seed, nextFunction)

// Each set bit of mask selects that parameter's default value.
fun s(sequence: Sequence<Any?>, separator: String?, transform: g4?, mask: Int): String =
    sequence.joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        limit = -1,
        transform = if ((mask and 32) != 0) null else transform,
    )
