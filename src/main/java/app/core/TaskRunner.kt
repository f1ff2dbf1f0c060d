package app.core

import com.example.aibenchmark.AIBenchmarkApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Start-up work too slow for the main thread, run in the caller's scope so it stops with the
 * caller: the Vulkan version walk, whose result the device report reads.
 */
object TaskRunner {
    @JvmStatic
    fun start(scope: CoroutineScope) {
        val context = AIBenchmarkApplication.instance ?: return
        scope.launch(Dispatchers.IO) {
            GpuInfo.loadVulkanVersion(context)
        }
    }
}
