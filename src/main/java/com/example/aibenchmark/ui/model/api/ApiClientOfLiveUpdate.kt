/*
 * Points BaseApiClient at the live-update base URL and shares one client, built under a lock the
 * first time instance is read.
 */
package com.example.aibenchmark.ui.model.api

import ai.BaseApiClient
import kotlin.LazyThreadSafetyMode

class ApiClientOfLiveUpdate : BaseApiClient() {

    override fun baseUrl(): String {
        return BASE_URL
    }

    companion object {
        const val BASE_URL = "http://liveupdate.aibench.example/"

        @JvmStatic
        val instance: ApiClientOfLiveUpdate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ApiClientOfLiveUpdate()
        }
    }
}
