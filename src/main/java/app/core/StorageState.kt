package app.core

/**
 * Whether a storage volume besides the primary one was found (set by StorageUtils.getExternalStoragePath).
 */
object StorageState {

    @Volatile
    private var externalStorageDetected = false

    @JvmStatic
    fun setExternalStorageDetected(detected: Boolean) {
        externalStorageDetected = detected
    }
}
