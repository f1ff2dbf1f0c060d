package app.core

import java.util.UUID

/**
 * Ids for test reports: the time of the run in milliseconds and a random part, e.g.
 * "1733212345678-3f2a9c1e0b7d4e5f".
 */
object TidGenerator {

    @JvmStatic
    fun generate(): String =
        System.currentTimeMillis().toString() + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16)
}
