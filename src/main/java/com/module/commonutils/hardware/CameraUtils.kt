package com.module.commonutils.hardware
import kotlin.jvm.JvmField

import android.annotation.TargetApi
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.core.Logger

/**
 * 用于获取相机照片/视频分辨率
 *
 *
 * @see Camera
 *
 * @see android.hardware.camera2.CameraCharacteristics
 */
class CameraUtils(context: Context) {
    /**
     * Information about a recording camera
     */
    data class CameraInfo(
        /**
         * 拍照支持的最大宽度
         */
        var picWidth: Int = -1,
        /**
         * 拍照支持的最大高度
         */
        var picHeight: Int = -1,
        /**
         * 拍照支持的最大像素
         */
        var picPixel: Float = -1f,
        /**
         * 录像支持的最大宽度
         */
        var videoWidth: Int = -1,
        /**
         * 录像支持的最大高度
         */
        var videoHeight: Int = -1,
        /**
         * 录像支持的最大像素
         */
        var videoPixel: Float = -1f,
        /**
         * cameraId = 0 前置，
         * cameraId = 1 后置，
         */
        var facing: Int = -1
    ) : Parcelable {

        /**
         * Reads fields in the exact order writeToParcel writes them; both must change together.
         */
        constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readFloat(),
            source.readInt(),
            source.readInt(),
            source.readFloat(),
            source.readInt()
        )

        override fun describeContents(): Int = 0

        /**
         * This order is the layout read back by the Parcel constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(picWidth)
            dest.writeInt(picHeight)
            dest.writeFloat(picPixel)
            dest.writeInt(videoWidth)
            dest.writeInt(videoHeight)
            dest.writeFloat(videoPixel)
            dest.writeInt(facing)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CameraInfo> = object : Parcelable.Creator<CameraInfo> {
                override fun createFromParcel(source: Parcel): CameraInfo = CameraInfo(source)

                override fun newArray(size: Int): Array<CameraInfo?> = arrayOfNulls(size)
            }
        }
    }


    init {
        // Every new instance overwrites the shared companion list; obtain() limits this to once
        // per process.
        val infos: List<CameraInfo> = loadCameraInfos(context)
        // Sort with the highest picture resolution camera first
        cameraInfos = infos.sortedByDescending { it.picPixel }
    }



    /**
     * Gets a list of camera info from the system camera.
     * @param context to get the system camera service
     */
    private fun loadCameraInfos(context: Context): MutableList<CameraInfo> {
        // Only the camera2 path feeds the list.
        return getCamera2Infos(context)
    }

    /**
     * Gets a list of camera info from the system camera2 to be used for Android [Build.VERSION_CODES.LOLLIPOP]<br></br>
     * and above
     * @param context to get the system camera service
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getCamera2Infos(context: Context): MutableList<CameraInfo> {
        val cameraInfos = mutableListOf<CameraInfo>()
        // Any exception ends the scan; cameras already added are kept and the remaining ones are
        // missing.
        try {
            val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

            for (cameraId in cm.cameraIdList) {
                // Get characteristics for the cameraID
                val c1 = cm.getCameraCharacteristics(cameraId)

                val lensFacing = c1[CameraCharacteristics.LENS_FACING]
                // A missing LENS_FACING defaults to 0, which is LENS_FACING_FRONT; external
                // cameras (value 2) match neither the front nor the back getters.
                val facing = lensFacing ?: 0

                // Get the highest width and height for picture and video
                var maxPicWidth = -1
                var maxPicHeight = -1
                var maxPicPixel = -1f
                var maxVideoWidth = -1
                var maxVideoHeight = -1
                var maxVideoPixel = -1f
                val configurationMap = c1[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
                if (configurationMap != null) {
                    // A null size array throws here and ends the whole scan through the catch
                    // below.
                    val pictureSizeList = configurationMap.getOutputSizes(ImageFormat.JPEG)!!
                    if (pictureSizeList.isNotEmpty()) {
                        for (size in pictureSizeList) {
                            // Area is computed as Int then converted to Float, e.g. 4000 x 3000
                            // gives 12000000f; strict < keeps the first of several equal-area
                            // sizes.
                            val pixel = (size.width * size.height).toFloat()
                            if (maxPicPixel < pixel) {
                                maxPicWidth = size.width
                                maxPicHeight = size.height
                                maxPicPixel = pixel
                            }
                        }
                    }

                    // YUV_420_888 output sizes stand for the video resolution.
                    val videoSizeList = configurationMap.getOutputSizes(ImageFormat.YUV_420_888)!!
                    if (videoSizeList.isNotEmpty()) {
                        for (size in videoSizeList) {
                            val pixel = (size.width * size.height).toFloat()
                            if (maxVideoPixel < pixel) {
                                maxVideoWidth = size.width
                                maxVideoHeight = size.height
                                maxVideoPixel = pixel
                            }
                        }
                    }
                }

                // Get camera sensor size
                val sensor = c1[CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE]
                // The full pixel array replaces the JPEG size only when larger, e.g. 4048 x 3040
                // beats 4032 x 3024.
                if (sensor != null) {
                    val pixel = (sensor.width * sensor.height).toFloat()
                    if (maxPicPixel < pixel) {
                        maxPicWidth = sensor.width
                        maxPicHeight = sensor.height
                        maxPicPixel = pixel
                    }
                }

                // Store application level camera info object
                val cameraInfo = CameraInfo(
                    maxPicWidth,
                    maxPicHeight,
                    maxPicPixel,
                    maxVideoWidth,
                    maxVideoHeight,
                    maxVideoPixel,
                    facing
                )
                // Cameras with no sizes are still stored with -1 values; the getters skip them
                // through picPixel > 0.
                cameraInfos.add(cameraInfo)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "getCamera2Info", e)
        }
        return cameraInfos
    }

    /**
     * Gets a list of camera info from the system camera1
     */
    private fun getCamera1Infos(): MutableList<CameraInfo> {
        val cameraInfos = mutableListOf<CameraInfo>()
        try {
            val numCameras = Camera.getNumberOfCameras()
            for (i in 0 until numCameras) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                // Convert to the CameraCharacteristics.LENS_FACING values used by the camera2 path
                val facing = if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                    CameraCharacteristics.LENS_FACING_FRONT
                } else {
                    CameraCharacteristics.LENS_FACING_BACK
                }
                // The camera must be opened to read its Parameters; it is released once the sizes
                // are read.
                val c = Camera.open(i)
                c.cancelAutoFocus()
                val p = c.parameters

                // Get the highest width and height for picture
                var maxPicWidth = -1
                var maxPicHeight = -1
                var maxPicPixel = -1f
                // A null list throws and ends the whole scan through the catch.
                val supportedPictureSizes = p.supportedPictureSizes!!
                if (supportedPictureSizes.isNotEmpty()) {
                    for (csi in supportedPictureSizes) {
                        val pixelCount = (csi.width * csi.height).toFloat()
                        if (maxPicPixel < pixelCount) {
                            maxPicWidth = csi.width
                            maxPicHeight = csi.height
                            maxPicPixel = pixelCount
                        }
                    }
                }

                // Get the highest width and height for video
                var maxVideoWidth = -1
                var maxVideoHeight = -1
                var maxVideoPixel = -1f
                val supportedVideoSizes = p.supportedVideoSizes!!
                if (supportedVideoSizes.isNotEmpty()) {
                    for (csi in supportedVideoSizes) {
                        val pixelCount = (csi.width * csi.height).toFloat()
                        if (maxVideoPixel < pixelCount) {
                            maxVideoWidth = csi.width
                            maxVideoHeight = csi.height
                            maxVideoPixel = pixelCount
                        }
                    }
                }

                // Close the camera
                c.release()

                // Store application level camera info object
                val appCameraInfo = CameraInfo(
                    maxPicWidth,
                    maxPicHeight,
                    maxPicPixel,
                    maxVideoWidth,
                    maxVideoHeight,
                    maxVideoPixel,
                    facing
                )
                cameraInfos.add(appCameraInfo)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "getCamera1Info", e)
        }
        return cameraInfos
    }

    /**
     * Gets the first back camera with a known picture resolution.
     * @return null if no camera available
     */
    fun getBackCamera(): CameraInfo? {
        // The list is sorted by descending picPixel, so the first match is the highest-resolution
        // back camera.
        cameraInfos?.forEach {
            if (it.picPixel > 0 &&
                it.facing == CameraCharacteristics.LENS_FACING_BACK
            ) {
                return it
            }
        }
        return null
    }

    /**
     * Gets the first front camera with a known picture resolution.
     * @return null if no camera available
     */
    fun getFrontCamera(): CameraInfo? {
        // Same ordering rule as getBackCamera, for front-facing cameras.
        cameraInfos?.forEach {
            if (it.picPixel > 0 &&
                it.facing == CameraCharacteristics.LENS_FACING_FRONT
            ) {
                return it
            }
        }
        return null
    }

    /**
     * Gets all back cameras with a known picture resolution.
     * @return an empty list if no camera available
     */
    fun getBackCameras(): MutableList<CameraInfo>? {
        // Never returns null despite the nullable type; order follows the descending picPixel
        // sort.
        val cameras = mutableListOf<CameraInfo>()
        cameraInfos?.forEach {
            if (it.picPixel > 0 &&
                it.facing == CameraCharacteristics.LENS_FACING_BACK
            ) {
                cameras.add(it)
            }
        }
        return cameras
    }

    /**
     * Gets all front cameras with a known picture resolution.
     * @return an empty list if no camera available
     */
    fun getFrontCameras(): MutableList<CameraInfo>? {
        val cameras = mutableListOf<CameraInfo>()
        cameraInfos?.forEach {
            if (it.picPixel > 0 &&
                it.facing == CameraCharacteristics.LENS_FACING_FRONT
            ) {
                cameras.add(it)
            }
        }
        return cameras
    }

    companion object {
        private val TAG = CameraUtils::class.java.simpleName


        /**
         * Shared by all instances and written without locking in init.
         */
        private var cameraInfos: List<CameraInfo>? = null

        private const val FACING_BACK = 0
        private const val FACING_FRONT = 1


        /**
         * A value to convert resolution (pixels) into megapixels:
         * 1,000,000
         */
        private const val MEGAPIXEL_DIVISOR = 1000000f

        @Volatile
        private var INSTANCE: CameraUtils? = null

        /**
         * Gets an instance of [CameraUtils].
         * @param pContext a context object
         * @return an instance of [CameraUtils]
         */
        @JvmStatic
        fun obtain(pContext: Context): CameraUtils {
            // Double-checked locking with the @Volatile field; the context is used only during
            // construction and is not kept.
            if (INSTANCE == null) {
                synchronized(CameraUtils::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = CameraUtils(pContext)
                    }
                }
            }
            return INSTANCE!!
        }

    }
}
