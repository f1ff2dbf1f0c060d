package app.core

import android.content.Context
import com.example.aibenchmark.R

/**
 * Title of the style transfer test screen.
 */
object TitleProvider {
    fun getTitleRes(context: Context): Int = R.string.q1
}
