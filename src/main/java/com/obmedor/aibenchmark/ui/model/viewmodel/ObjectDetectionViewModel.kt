/*
 * Loads the video label list and the per-video frame verification list by reading JSON text from
 * paths given by DataPaths and parsing each into a list of its entity type. Both loaders live in
 * the companion object, so they need no ViewModel instance.
 */
package com.obmedor.aibenchmark.ui.model.viewmodel

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.graphics.Bitmap
import com.obmedor.ai.entity.VideoFramesVerify
import com.obmedor.aibenchmark.ui.model.entity.VideoLabel
import com.obmedor.commonutils.json.JsonUtils
import java.util.concurrent.ConcurrentHashMap
import unnamed.DataPaths
import unnamed.FileUtils

class ObjectDetectionViewModel: ViewModel() {

    companion object {

        val TAG: String = ObjectDetectionViewModel::class.java.simpleName

        /**
         * This map lives in the companion, so its bitmaps are shared by every instance and outlive
         * any single ViewModel.
         */
        val sBitmapMap = ConcurrentHashMap<Int,Bitmap>()

        fun getVideoLabelList(context: Context): ArrayList<VideoLabel>? {
            return JsonUtils.parseList(FileUtils.readText(DataPaths.Companion.getVideoLabelPath(context), false), VideoLabel::class.java) as ArrayList<VideoLabel>?
        }

        fun getVideoFramesVerifyList(context: Context): ArrayList<VideoFramesVerify>? {
            return JsonUtils.parseList(FileUtils.readText(DataPaths.Companion.getVideoFramesVerifyPath(context), false), VideoFramesVerify::class.java) as ArrayList<VideoFramesVerify>?
        }

    }
}
