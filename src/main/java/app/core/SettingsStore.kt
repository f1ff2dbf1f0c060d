package app.core

import android.content.Context

/**
 * Flags of the AI model pack download, kept in the app preferences.
 */
object SettingsStore {
    private const val DOWNLOADING_KEY = "ai_res_downloading"
    private const val KEEP_ARCHIVE_KEY = "ai_res_keep_archive"

    /**
     * Set while the model pack download runs, and cleared when it has finished.
     */
    fun setDownloading(context: Context, downloading: Boolean) {
        PreferenceHelper.getInstance(context).putBoolean(DOWNLOADING_KEY, downloading)
    }

    fun isDownloading(context: Context): Boolean {
        return PreferenceHelper.getInstance(context).getBoolean(DOWNLOADING_KEY, false)
    }

    /**
     * When set, a pack whose md5 does not match is kept on disk instead of being deleted.
     */
    fun isKeepArchive(context: Context): Boolean {
        return PreferenceHelper.getInstance(context).getBoolean(KEEP_ARCHIVE_KEY, false)
    }
}
