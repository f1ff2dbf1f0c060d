package app.core

import android.content.Context

/**
 * The process-wide holder of the application context, made when the SDKs are initialised and
 * dropped by release when the application terminates.
 */
class AppStateManager private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: AppStateManager? = null

        @JvmStatic
        fun getInstance(context: Context): AppStateManager =
            instance ?: synchronized(this) {
                instance ?: AppStateManager(context.applicationContext).also { instance = it }
            }
    }

    fun release() {
        synchronized(AppStateManager::class.java) {
            if (instance === this) instance = null
        }
    }
}
