package app.core

import android.content.Context
import com.example.aibenchmark.R

/**
 * Titles shown on the object detection and super resolution test screens.
 */
class BenchmarkTitles {
    companion object {
        fun getObjectDetectionTitle(context: Context): Int = R.string.m1

        fun getSuperResolutionTitle(context: Context): Int = R.string.n1
    }
}
