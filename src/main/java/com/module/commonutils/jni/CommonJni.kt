/*
 * Kotlin entry points to native functions in the common_utils library. They cover encryption,
 * device identity, benchmark data and scores stored by subject id. Calling any of these functions
 * first initializes the object, and that initialization loads the library.
 */
package com.module.commonutils.jni

import android.content.Context

@Suppress("SpellCheckingInspection")
object CommonJni {
    external fun initPaths(path: String)

    external fun getSignSha1(): String
    external fun aesEncryptionString(src: String?): String
    external fun aesDecryptionString(srcHex: String?): String
    external fun EAD1()
    external fun getUUID(context: Context): String

    /**
     * 跑分数据接口
     * @param context 上下文
     */
    external fun benchmarkGetData(context: Context, cryptData: String): String

    external fun checkTimer(context: Context, bid: Int, years: String, days: String): Int

    /**
     * 返回已存储的成绩
     * @param context 上下文
     * @param bid 科目id
     * @return 对应成绩
     */
    external fun getScore(context: Context, bid: Int): Int

    /**
     * 保存成绩
     * @param context 上下文
     * @param bid 科目id
     * @param score 需要保存的成绩
     */
    external fun saveScore(context: Context, bid: Int, score: Int): Int
    external fun isVerify(): Boolean
    external fun getLastScore(): Int

    /**
     * 重置分数数据
     */
    external fun resetScore(): Int

    /**
     * 更新分数数据
     */
    external fun updateScore(context: Context): Int
    /**
     * These are compile-time constants, inlined where they are used, so reading them does not load
     * the library. Each _ALT constant holds the same value as its base name, so either name passes
     * the same id to the native calls.
     */
    const val SCORE_ID_1 = 1
    const val SCORE_ID_1_ALT = 1
    const val SCORE_ID_2 = 2
    const val SCORE_ID_3 = 3
    const val SCORE_ID_4 = 4
    const val SCORE_ID_5 = 5
    const val SCORE_ID_5_ALT = 5
    const val SCORE_ID_100 = 100
    const val SCORE_ID_100_ALT = 100
    const val SCORE_ID_101 = 101
    const val SCORE_ID_102 = 102
    const val SCORE_ID_103 = 103
    const val SCORE_ID_103_ALT = 103
    init {
        System.loadLibrary("common_utils")
    }
}
