package app.core

import android.content.Context
import androidx.annotation.DrawableRes
import com.example.aibenchmark.R

/**
 * Resources of the image classification and super resolution screens.
 */
class ResourceHelper {
    companion object {
        /**
         * The drawables are bundled with the app, so the id is loaded as it is.
         */
        fun resolve(@DrawableRes resId: Int): Int = resId

        /**
         * Title of the image classification test.
         */
        fun getNameResId(context: Context): Int = R.string.l1
    }
}
