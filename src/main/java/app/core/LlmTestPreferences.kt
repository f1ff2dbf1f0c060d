/*
 * Typed preference access backed by the "llm_test" DataStore, which migrates entries from the
 * older SharedPreferences file.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStore
import com.module.datastore.BasePreference

class LlmTestPreferences(context: Context) : BasePreference(context.applicationContext, context.applicationContext.dataStore) {
    companion object {
        const val STORE_NAME = "llm_test"
        /**
         * The private extension delegate gives one DataStore instance per process for this file
         * name.
         */
        private val Context.dataStore by preferencesDataStore(
            name = STORE_NAME,
            produceMigrations = { ctx ->
                listOf(SharedPreferencesMigration(ctx, ctx.packageName + "_llm_test"))
            }
        )
    }
}
