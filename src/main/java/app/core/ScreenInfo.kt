package app.core

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.view.Display
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The default display's size, density and modes, from the DisplayManager's default display.
 */
object ScreenInfo {

    private fun display(context: Context): Display? =
        (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)?.getDisplay(Display.DEFAULT_DISPLAY)

    /** The full panel size, system bars included; the app's own metrics when there is no display. */
    private fun realMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val display = display(context)
        if (display != null) {
            @Suppress("DEPRECATION")
            display.getRealMetrics(metrics)
        } else {
            metrics.setTo(context.resources.displayMetrics)
        }
        return metrics
    }

    /** Width x height in pixels, portrait first, e.g. "1080x2400". */
    @JvmStatic
    fun getResolution(context: Context): String {
        val metrics = realMetrics(context)
        return "${minOf(metrics.widthPixels, metrics.heightPixels)}x${maxOf(metrics.widthPixels, metrics.heightPixels)}"
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    /** Logical density, e.g. 2.75. */
    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun getDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    /** The diagonal in inches from the panel's physical dpi, with the given number of decimals, e.g. "6.67". */
    @JvmStatic
    fun getDiagonal(context: Context, decimals: Int): String {
        val metrics = realMetrics(context)
        val width = metrics.widthPixels / metrics.xdpi
        val height = metrics.heightPixels / metrics.ydpi
        return String.format(Locale.US, "%.${decimals}f", sqrt((width * width + height * height).toDouble()))
    }

    @JvmStatic
    fun getSize(context: Context, decimals: Int): String = getDiagonal(context, decimals)

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** The report's str1: the diagonal in inches. */
    @JvmStatic
    fun getStr1(context: Context): String = getDiagonal(context, 2)

    /** The report's str6: the current refresh rate in Hz. */
    @JvmStatic
    fun getStr6(context: Context): String = (display(context)?.refreshRate ?: 60f).roundToInt().toString()

    /** The report's str16: the refresh rates of all display modes, e.g. "60,90,120". */
    @JvmStatic
    fun getStr16(context: Context): String =
        display(context)?.supportedModes?.map { it.refreshRate.roundToInt() }?.distinct()?.sorted()?.joinToString(",") ?: ""
}
