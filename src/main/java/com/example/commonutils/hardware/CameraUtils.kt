/*
 * Finds every camera on the device, records for each one its largest still-picture size, its
 * largest video size and which way it faces, and answers front and back lookups from that cached
 * list. On Lollipop and later the data comes from camera2 CameraManager characteristics, and no
 * camera is opened. On older versions each legacy Camera is opened in turn to read its parameters.
 * The constructor fills a list held in the companion object and sorts it by picture pixel count,
 * so lookups that take the first match get the highest-resolution camera of that facing. obtain
 * shares one instance through double-checked locking, and CameraInfo can be passed through a
 * Parcel.
 */
package com.example.commonutils.hardware

import util.LogUtils
import android.annotation.TargetApi
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class CameraUtils(context: Context) {
    init {
        // The list lives in the companion object, so every constructed instance overwrites the
        // list that all instances read.
        cameraInfos = queryCameraInfos(context)
        // highest picture pixel count first
        cameraInfos?.sortByDescending { it.picPixel }
    }

    /**
     * Skips entries whose picPixel stayed at -1 because no picture size could be read. Because the
     * list is sorted in descending order, the first match is the largest front camera. Returns
     * null when nothing matches or the list was never filled.
     */
    fun getFrontCamera(): CameraInfo? {
        cameraInfos?.apply {
            for (c in this) {
                if (c.picPixel > 0 && c.facing == FACING_FRONT) {
                    return c
                }
            }
        }
        return null
    }

    /**
     * Keeps the descending pixel order from the cached list, and returns an empty list rather than
     * null when no front camera has a known picture size.
     */
    fun getFrontCameras(): List<CameraInfo>? {
        val frontCameras = mutableListOf<CameraInfo>()
        cameraInfos?.apply {
            for (c in this) {
                if (c.picPixel > 0 && c.facing == FACING_FRONT) {
                    frontCameras.add(c)
                }
            }
        }
        return frontCameras
    }

    /**
     * Mirrors getFrontCamera for FACING_BACK, including the descending-order guarantee and the
     * null result.
     */
    fun getBackCamera(): CameraInfo? {
        cameraInfos?.apply {
            for (c in this) {
                if (c.picPixel > 0 && c.facing == FACING_BACK) {
                    return c
                }
            }
        }
        return null
    }

    /**
     * Mirrors getFrontCameras for FACING_BACK and also returns an empty list when nothing matches.
     */
    fun getBackCameras(): List<CameraInfo>? {
        val backCameras = mutableListOf<CameraInfo>()
        cameraInfos?.apply {
            for (c in this) {
                if (c.picPixel > 0 && c.facing == FACING_BACK) {
                    backCameras.add(c)
                }
            }
        }
        return backCameras
    }

    fun getCamera1Infos(): MutableList<CameraInfo> {
        val cameraInfos = mutableListOf<CameraInfo>()
        // Holds the camera that is open right now, so the catch block can release it if reading
        // its parameters throws.
        var openedCamera: Camera? = null
        try {
            for (i in 0 until Camera.getNumberOfCameras()) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(i, info)
                // Any legacy facing that is not back is recorded as FACING_FRONT.
                val facing = if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) FACING_BACK else FACING_FRONT
                val camera = Camera.open(i)
                openedCamera = camera
                camera.cancelAutoFocus()
                val parameters = camera.parameters
                // set camera pic pixel, width, height
                var pWidth = -1
                var pHeight = -1
                var pPixel = -1f
                val picSizes = parameters.supportedPictureSizes
                if (picSizes.isNotEmpty()) {
                    // Keeps the size with the largest width times height, and the strict
                    // comparison lets the first of several equal areas win. For example, 4000x3000
                    // (12,000,000) beats 4608x2592 (11,943,936).
                    for (size in picSizes) {
                        val picPixel = (size.width * size.height).toFloat()
                        if (pPixel < picPixel) {
                            pPixel = picPixel
                            pWidth = size.width
                            pHeight = size.height
                        }
                    }
                }
                // set camera video pixel, width, height
                var vWidth = -1
                var vHeight = -1
                var vPixel = -1f
                // supportedVideoSizes can be null on devices that do not list video sizes apart
                // from preview sizes, and the preview sizes are used then.
                val videoSizes = parameters.supportedVideoSizes ?: parameters.supportedPreviewSizes
                if (videoSizes.isNotEmpty()) {
                    for (size in videoSizes) {
                        val videoPixel = (size.width * size.height).toFloat()
                        if (vPixel < videoPixel) {
                            vPixel = videoPixel
                            vWidth = size.width
                            vHeight = size.height
                        }
                    }
                }
                // Each camera is released before the next one is opened. Clearing openedCamera
                // afterwards keeps the catch block from releasing it a second time.
                camera.release()
                openedCamera = null
                cameraInfos.add(CameraInfo(pWidth, pHeight, pPixel, vWidth, vHeight, vPixel, facing))
            }
        } catch (e: Exception) {
            openedCamera?.release()
            LogUtils.e(TAG, "getCamera1Info", e)
        }
        return cameraInfos
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun getCamera2Infos(context: Context): MutableList<CameraInfo> {
        val cameraInfos = mutableListOf<CameraInfo>()
        try {
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            for (id in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(id)
                val lensFacing = characteristics[CameraCharacteristics.LENS_FACING]
                // A missing LENS_FACING value counts as back. Any other value, such as external,
                // is stored as it is, so it matches neither FACING_FRONT nor FACING_BACK and no
                // lookup returns it.
                val facing = when (lensFacing) {
                    CameraCharacteristics.LENS_FACING_FRONT -> FACING_FRONT
                    CameraCharacteristics.LENS_FACING_BACK, null -> FACING_BACK
                    else -> lensFacing
                }
                var pWidth = -1
                var pHeight = -1
                var pPixel = -1f
                var vWidth = -1
                var vHeight = -1
                var vPixel = -1f
                // Without a stream configuration map, every size keeps its -1 default, and only
                // the sensor check below can still set the picture fields.
                characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]?.apply {
                    // pic
                    val picSizes = getOutputSizes(ImageFormat.JPEG)
                    if (picSizes.isNotEmpty()) {
                        for (size in picSizes) {
                            val picPixel = (size.width * size.height).toFloat()
                            if (pPixel < picPixel) {
                                pPixel = picPixel
                                pWidth = size.width
                                pHeight = size.height
                            }
                        }
                    }
                    // video
                    val videoSizes = getOutputSizes(ImageFormat.YUV_420_888)
                    if (videoSizes.isNotEmpty()) {
                        for (size in videoSizes) {
                            val videoPixel = (size.width * size.height).toFloat()
                            if (vPixel < videoPixel) {
                                vPixel = videoPixel
                                vWidth = size.width
                                vHeight = size.height
                            }
                        }
                    }
                }
                // physical
                characteristics[CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE]?.apply {
                    // The sensor pixel array can be larger than any JPEG output, and then picWidth
                    // and picHeight describe the sensor rather than an available picture size.
                    val pixel = (width * height).toFloat()
                    // 与传感器像素阵列尺寸比较，此处取一个最大值
                    if (pPixel < pixel) {
                        pPixel = pixel
                        pWidth = width
                        pHeight = height
                    }
                }
                cameraInfos.add(
                    CameraInfo(
                        pWidth,
                        pHeight,
                        pPixel,
                        vWidth,
                        vHeight,
                        vPixel,
                        facing
                    )
                )
            }
        } catch (e: Exception) {
            // As in the legacy path, one failing camera id ends the loop and keeps only the
            // entries collected before it.
            LogUtils.e(TAG, "getCamera2Info", e)
        }
        return cameraInfos
    }

    /**
     * Picks the API by SDK level at run time, and both paths return an empty list when they fail
     * at once.
     */
    fun queryCameraInfos(context: Context): MutableList<CameraInfo> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getCamera2Infos(context)
        } else {
            getCamera1Infos()
        }

    /**
     * A field still at -1 means that value could not be determined, and each pixel count is the
     * float product of its width and height.
     */
    data class CameraInfo(
        var picWidth: Int = -1,
        var picHeight: Int = -1,
        var picPixel: Float = -1f,
        var videoWidth: Int = -1,
        var videoHeight: Int = -1,
        var videoPixel: Float = -1f,
        var facing: Int = -1,
    ) : Parcelable {

        /**
         * Reads the fields in exactly the order that writeToParcel writes them, so changing one
         * order means changing the other.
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

        override fun describeContents() = 0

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

    companion object {
        const val FACING_FRONT = 1
        const val FACING_BACK = 0
        const val ONE_MEGAPIXEL = 1000_000f
        val TAG: String = CameraUtils::class.java.simpleName

        @Volatile
        private var instance: CameraUtils? = null
        /**
         * This is shared by all instances and is set only in the constructor, so it stays null
         * until the first instance is built.
         */
        private var cameraInfos: MutableList<CameraInfo>? = null

        @JvmStatic
        fun obtain(pContext: Context): CameraUtils {
            // This is double-checked locking, where @Volatile on instance lets the unlocked check
            // see a fully built object. Once an instance exists, any context passed in later calls
            // is ignored.
            if (instance == null) {
                synchronized(CameraUtils::class.java) {
                    if (instance == null) instance = CameraUtils(pContext)
                }
            }
            return instance!!
        }
    }
}
