package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.module.theme.R
import com.module.theme.base.BaseViewModel
import com.module.theme.permission.FeatureType

/**
 * The permission step of a screen that needs storage access. requestFeature adds a tip to the
 * given layout and asks for the storage permissions that are not yet held (request code 13107).
 * BaseActivity.onRequestPermissionsResult posts the answer on permissionResult; the tip is then
 * removed and permissionData emits whether any permission was granted. When every storage
 * permission is already held, no tip is shown and permissionData emits true at once.
 */
class ThemeViewModel : BaseViewModel() {

    companion object {
        /** The request code BaseActivity forwards to permissionResult. */
        const val REQUEST_CODE = 13107

        private val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** Filled by BaseActivity with the answer to a REQUEST_CODE request. */
    val permissionResult = MutableLiveData<Event<Boolean>>()

    private val permissionData = MutableLiveData<Event<Boolean>>()

    /** Emits once per requestFeature, when the permission step is over. */
    fun permissionData(): LiveData<Event<Boolean>> = permissionData

    fun requestFeature(activity: ComponentActivity, layout: ViewGroup, featureType: FeatureType) {
        val missing = STORAGE_PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            permissionData.value = Event(true)
            return
        }
        val tip = showTip(activity, layout, featureType)
        permissionResult.observe(activity, object : Observer<Event<Boolean>> {
            override fun onChanged(value: Event<Boolean>) {
                if (value.hasBeenHandled) return
                value.hasBeenHandled = true
                permissionResult.removeObserver(this)
                layout.removeView(tip)
                permissionData.value = Event(value.content)
            }
        })
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    /** Adds the tip that tells why storage access is asked for; it stays until the answer. */
    private fun showTip(activity: ComponentActivity, layout: ViewGroup, featureType: FeatureType): View {
        val tip = LayoutInflater.from(activity).inflate(R.layout.layout_7f0c00ad, layout, false)
        tip.findViewById<TextView>(R.id.id_7f090418)?.setText(R.string.string_7f110170)
        tip.findViewById<TextView>(R.id.id_7f090417)?.setText(
            if (featureType == FeatureType.SAVE) R.string.string_7f110172 else R.string.string_7f110171
        )
        layout.addView(tip)
        return tip
    }
}
