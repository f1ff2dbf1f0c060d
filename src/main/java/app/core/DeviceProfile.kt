package app.core

import android.media.MediaCodecList
import android.media.MediaFormat

/**
 * What the device's video decoders can play, for the clip of the video object-detection test.
 * (The plain data holder DeviceProfile.java, which nothing in the build uses, stays out.)
 */
object DeviceProfile {

    /**
     * True when no decoder of [mimeType] (H.264 when null) plays 1920x1080, so the test takes the
     * small clip. [allCodecs] also counts the decoders meant for special uses (secure, tunneled).
     */
    fun prefersSmallVideo(mimeType: String? = null, allCodecs: Boolean = false): Boolean {
        val type = mimeType ?: MediaFormat.MIMETYPE_VIDEO_AVC
        val codecs = MediaCodecList(if (allCodecs) MediaCodecList.ALL_CODECS else MediaCodecList.REGULAR_CODECS)
        return codecs.codecInfos.none { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(type, ignoreCase = true) } &&
                info.getCapabilitiesForType(type).videoCapabilities?.isSizeSupported(1920, 1080) == true
        }
    }
}
