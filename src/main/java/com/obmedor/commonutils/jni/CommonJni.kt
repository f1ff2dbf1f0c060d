/*
 * Declares Kotlin entry points to functions implemented in the native library common_utils, with
 * integer id constants for them. The library loads in the object's initializer, so the first call
 * to any function loads it, and a missing library or native symbol raises UnsatisfiedLinkError.
 */
package com.obmedor.commonutils.jni

import android.content.Context

object CommonJni {
    /**
     * Being const, these values are inlined at compile time, so reading one does not load the
     * library.
     */
    const val SID_ALL = 100
    const val SID_ImageClassification = 100
    const val SID_MAX = 101
    const val SID_MIN = 102
    const val SID_ObjectDetection = 102
    const val BID_ImageClassification_Accuracy = 1
    const val BID_ImageClassification_Speed = 1
    const val BID_MAX = 2
    const val BID_MIN = 3
    const val BID_ObjectDetection_Accuracy = 4
    const val BID_ObjectDetection_Speed = 4

    init {
        System.loadLibrary("common_utils")
    }

    external fun getSignSha1(): String

    external fun initPaths(path: String)

    external fun isVerify(): Boolean

    external fun getLastScore()

    external fun updateScore(context: Context)

    external fun resetScore()

    external fun benchmarkGetData(context: Context, data: String): String

    external fun saveScore(context: Context, bid: Int, score: Int): Int

    external fun getScore(context: Context, id: Int): Int

    external fun checkTimer(context: Context, type: Int, val1: String, val2: String): Int

    external fun getUUID(context: Context): String

    external fun aesEncryptionString(data: String?): String

    external fun aesDecryptionString(data: String?): String

    external fun EAD1()
}
