/*
 * Supplies the auto-vote base URL to BaseApiClient and shares one client that is built lazily on
 * first access of instance.
 */
package com.example.aibenchmark.ui.model.api

import ai.BaseApiClient
import kotlin.LazyThreadSafetyMode

class ApiClientOfAutoVote : BaseApiClient() {

    override fun baseUrl(): String {
        return BASE_URL
    }

    companion object {
        const val BASE_URL = "https://autovote.aibench.example/"

        @JvmStatic
        val instance: ApiClientOfAutoVote by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ApiClientOfAutoVote()
        }
    }
}
