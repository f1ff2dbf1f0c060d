/*
 * Walks a queue of pending permissions for the start screen, records a PermissionItem for each
 * step in results, and posts the whole list on resultLiveData when the walk ends or fails. Storage
 * permissions that are already granted are skipped. Otherwise they are requested with code 13107,
 * a tip view is added to the given layout, and a PermissionTipCallback is attached to tipLiveData,
 * which BaseActivity.onRequestPermissionsResult fills. pendingPermissions, requestIndex and
 * results keep their values between calls and recursive steps.
 */
package com.module.theme.permission

import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData

import com.obmedor.aibenchmark.R
import com.example.aibenchmark.ui.activity.AIBenchmarkStart
import com.module.theme.base.BaseViewModel
import com.module.theme.util.livedata.EventObserver

import unnamed.Event
import unnamed.PermissionItem
import unnamed.PermissionTipCallback
import unnamed.PermissionUtil

class PermissionViewModel : BaseViewModel() {
    /**
     * Posts the same results list every time; the list keeps growing because nothing in this class
     * clears it.
     */
    val resultLiveData by lazy { MutableLiveData<Event<ArrayList<PermissionItem>>>() }

    // Permissions still to process (the two storage permissions at first), current request index
    // and collected results
    private var pendingPermissions: Array<String> = arrayOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Incremented only before each recursive step, so it numbers the granted items added during
     * one walk.
     */
    private var requestIndex: Int = 0
    private val results: ArrayList<PermissionItem> = arrayListOf()

    val tipLiveData by lazy { MutableLiveData<Event<Boolean>>()}


    fun checkStoragePermissions(activity: AIBenchmarkStart, permissionsLayout: ConstraintLayout, featureType: FeatureType) {
        try {
            // With nothing pending, a default PermissionItem is appended and the list posted.
            if (pendingPermissions.isEmpty()) {
                // All permissions processed
                results.add(PermissionItem())
                resultLiveData.postValue(Event(results))
            } else {
                // Process permissions one by one
                val currentPermission = pendingPermissions[0]
                when (currentPermission) {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        // Only WRITE_EXTERNAL_STORAGE is checked, and a grant of it counts for
                        // both storage entries, whichever one is at the head.
                        if (PermissionUtil.checks(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Skip the storage permissions that are already granted
                            pendingPermissions = if (pendingPermissions.size > 1)
                                // The two storage entries are expected together at the head:
                                // [READ, WRITE, CAMERA] becomes [CAMERA], while a lone [WRITE]
                                // becomes [].
                                pendingPermissions.drop(2).toTypedArray()
                            else
                                pendingPermissions.drop(1).toTypedArray()

                            results.add(
                                PermissionItem(
                                    index = requestIndex,
                                    permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    isGranted = true
                                )
                            )

                            // Move to next permission
                            if (pendingPermissions.isNotEmpty()) {
                                // Recursion continues on the shortened queue; each step removes at
                                // least one entry, so depth is bounded by the queue size.
                                requestIndex++
                                checkStoragePermissions(
                                    activity,
                                    permissionsLayout,
                                    featureType
                                )
                            } else {
                                // All permissions processed
                                resultLiveData.postValue(Event(results))
                            }
                        } else {
                            // Only the storage permissions not yet granted are requested; the
                            // answer arrives in the activity's onRequestPermissionsResult under
                            // 13107.
                            var params = mutableListOf<String>()
                            var permissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            for (permission in permissions) {
                                if (!PermissionUtil.checks(activity, permission)) {
                                    params.add(permission)
                                }
                            }
                            if(params.size > 0){
                                ActivityCompat.requestPermissions(activity, params.toTypedArray(), 13107)
                            }

                            // Inflated without a parent, so the layout params are set by hand
                            // below: full width, with height wrapping the content.
                            val itemPermission = activity.layoutInflater.inflate(R.layout.view_permission_tip, null, false)
                            val title = itemPermission.findViewById<TextView>(R.id.viewPermissionTitle)
                            title.text = activity.getString(R.string.permission_storage_title)
                            val content = itemPermission.findViewById<TextView>(R.id.viewPermissionContent)
                            content.text = when(featureType) {
                                FeatureType.SAVE -> activity.getString(R.string.permission_storage_content_save)
                                else -> activity.getString(R.string.permission_storage_content_save)
                            }
                            itemPermission.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                            permissionsLayout.addView(itemPermission)

                            // This branch neither advances pendingPermissions nor posts results,
                            // so nothing more happens here until tipLiveData emits. Each pass
                            // through it adds another tip view and another observer tied to the
                            // activity's lifecycle.
                            tipLiveData.observe(
                                activity,
                                EventObserver(
                                    PermissionTipCallback(
                                        permissionLayout = permissionsLayout,
                                        item = itemPermission,
                                        viewModel = this,
                                        activity = activity,
                                        featureType = featureType
                                    )
                                )
                            )
                        }
                    }
                    else -> {
                        // Remove first element and report the results collected so far
                        pendingPermissions = pendingPermissions.drop(1).toTypedArray()
                        // Any non-storage permission ends the walk: it is dropped, a default item
                        // appended and the results posted, and the rest of the queue waits for a
                        // later call.
                        results.add(
                            PermissionItem()
                        )
                        resultLiveData.postValue(Event(results))
                    }
                }
            }
        } catch (e: Throwable) {
            // Catches Throwable, Errors included, so resultLiveData still receives a post when a
            // step fails.
            results.add(
                PermissionItem()
            )
            resultLiveData.postValue(Event(results))
        }
    }

}
