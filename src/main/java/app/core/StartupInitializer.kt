package app.core

import android.content.Context

/**
 * Start-up probes of the GPU features that need no GL context. Their results are stored in the
 * "_GPU" preferences, beside what the start screen's GL probe stores. The launcher shortcuts are
 * published here at the first start.
 */
object StartupInitializer {
    @JvmStatic
    fun init(context: Context) {
        GpuInfo.readGlEsVersion(context)
        GpuInfo.detectVulkanSupport(context)
        GpuInfo.detectAepSupport(context)
        ShortcutHelper.refresh(context, false)
    }
}
