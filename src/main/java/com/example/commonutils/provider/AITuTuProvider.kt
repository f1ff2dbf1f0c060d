/*
 * Exposes stored scores to other apps through a read-only content provider. onCreate gets the
 * authority from AppUtils.getAppKey for this class name. It registers the path "ai" under that
 * authority and builds the MIME type from it, so getType gives an answer only after onCreate has
 * run. query reads the scores through CommonJni on every call and returns them as a single-row
 * cursor. insert, update and delete change nothing.
 */
package com.example.commonutils.provider

import ai.AppUtils
import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.example.commonutils.jni.CommonJni

@SuppressLint("Registered")
class AITuTuProvider : ContentProvider() {
    private val TAG = AITuTuProvider::class.java.simpleName
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    private val matchCode = 0x01
    /**
     * Empty until onCreate fills it; getType returns it only for URIs that match authority/ai.
     */
    private var mimeType: String

    init {
        mimeType = ""
    }

    override fun getType(uri: Uri): String? {
        return if (uriMatcher.match(uri) == matchCode) {
            mimeType
        } else {
            null
        }
    }

    override fun onCreate(): Boolean {
        val authority = AppUtils.getAppKey(context, this::class.java.name)
        mimeType = "vnd.android.cursor.ai/vnd.$authority"
        uriMatcher.addURI(authority, "ai", matchCode)
        return true
    }

    /**
     * Ignores the URI, projection, selection and sort order, and never checks uriMatcher: every
     * call builds the same one-row cursor from fresh native reads.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // The thirteen column names match the thirteen values below by position; s3, s4 and b5 to
        // b8 always hold 0.
        val columns = arrayOf("all", "s1", "s2", "s3", "s4", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8")
        val data = arrayOf<Any>(
            // all
            CommonJni.getScore(context!!, CommonJni.SCORE_ID_103_ALT),
            // s1 - s4
            CommonJni.getScore(context!!, CommonJni.SCORE_ID_100_ALT),
            CommonJni.getScore(context!!, CommonJni.SCORE_ID_101),
            0,
            0,
            // b1 - b8
            CommonJni.getScore(context!!, CommonJni.SCORE_ID_1_ALT),
            CommonJni.getScore(context!!, CommonJni.SCORE_ID_2),
            CommonJni.getScore(context!!, CommonJni.SCORE_ID_3),
            CommonJni.getScore(context!!, CommonJni.SCORE_ID_4),
            0,
            0,
            0,
            0
        )
        val cursor = MatrixCursor(columns)
        cursor.addRow(data)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
