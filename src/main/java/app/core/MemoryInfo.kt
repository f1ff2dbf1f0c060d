/*
 * Each getter queries ActivityManager anew through read, so the two figures come from separate
 * snapshots.
 */
package app.core

import android.app.ActivityManager
import android.content.Context

/**
 * RAM figures in bytes from ActivityManager.getMemoryInfo; 0 when the service is unavailable.
 */
object MemoryInfo {

    /**
     * Builds a new MemoryInfo on each call; nothing is cached between getters.
     */
    private fun read(context: Context): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(info)
        return info
    }

    @JvmStatic
    fun getTotalMemory(context: Context): Long = read(context).totalMem

    @JvmStatic
    fun getAvailableMemory(context: Context): Long = read(context).availMem
}
