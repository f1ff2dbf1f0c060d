/*
 * Writes text, byte arrays and bitmaps into the shared media collections, and later finds, opens
 * or deletes them by display name. Each insert picks a path by SDK level. Up to Android P it
 * writes a real file under external storage and registers its path in the DATA column. Above P it
 * inserts a pending row with a relative path, writes through the returned descriptor, then clears
 * IS_PENDING. The three when-helpers at the end map each MediaType to the collection Uri, MIME
 * pattern and top-level folder that every other method relies on.
 */
package com.example.commonutils.file

import ai.FileIoUtil
import ai.PermissionUtil

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 一个多媒体文件操作的工具类
 *
 * 用于在系统媒体数据库相册、音频、视频和下载目录中
 * 插入、删除、查看和打开文件
 * */
object MediaStoreUtil {
    /**
     * Monitor taken by insertBytes and insertBitmapWithFormat. The empty array serves only as an
     * object to lock on, so one insert finishes its write and row update before another starts.
     * The delete, exists and open methods do not take it.
     */
    @JvmField
    val lock = byteArrayOf()

    /**
     * Each constant picks a collection, MIME pattern and folder through the helpers below.
     * Documents, TxtDocuments and XmlDocuments share the Files collection and the Documents
     * folder, and differ only in MIME type.
     */
    enum class MediaType {
        Images, Audio, Video, Downloads, Documents, TxtDocuments, XmlDocuments
    }

    /**
     * 向MediaStore中插入字符串内容数据
     * @param context 上下文对象
     * @param mediaType 媒体类型：相册、音频、视频、下载和文档
     * @param relativeDir 相对目录
     * @param displayName 显示名称
     * @param content 字符串内容
     * @return insert Id，失败时为-1
     * */
    @JvmStatic
    fun insertText(context: Context, mediaType: MediaType, relativeDir: String, displayName: String, content: String): Long {
        // Text is stored as UTF-8, so the stored size is the encoded length; for example "é"
        // becomes 2 bytes.
        val bytes = content.toByteArray(Charsets.UTF_8)
        return insertBytes(context, mediaType, relativeDir, displayName, bytes)
    }

    /**
     * 向MediaStore中插入字节数组数据
     * @param context 上下文对象
     * @param mediaType 媒体类型：相册、音频、视频、下载和文档
     * @param relativeDir 相对目录
     * @param displayName 显示名称
     * @param byteArray byte数组
     * @return insert Id，失败时为-1
     * */
    @JvmStatic
    @Suppress("BlockingMethodInNonBlockingContext")
    fun insertBytes(context: Context, mediaType: MediaType, relativeDir: String, displayName: String, byteArray: ByteArray): Long {
        // Held across the whole create-directory, write and register sequence, so two inserts
        // cannot interleave their file writes and row updates.
        synchronized(lock) {
            val values = ContentValues()
            val contentResolver = context.contentResolver

            // On P and below, the bytes are written straight to a file on external storage and the
            // absolute path is indexed. Newer versions go through the resolver with RELATIVE_PATH
            // instead.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // For example, Images with relativeDir "app/shots" gives the external root
                // followed by /Pictures/app/shots.
                val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + getDirectoryName(mediaType) + File.separator + relativeDir
                val fileTemp = File(path)
                if (!fileTemp.exists()) {
                    // mkdirs creates every missing parent. Its result is not checked, so a failure
                    // shows up only when the write below fails.
                    fileTemp.mkdirs()
                }

                val newPath = path + File.separator + displayName
                FileIoUtil.writeFileFromBytes(newPath, byteArray, false)

                // Only DATA is supplied on this path; display name and MIME type are not put here,
                // unlike the branch for newer versions.
                values.put(MediaStore.Images.Media.DATA, newPath)

                // A null Uri and any exception from insert both give -1. The file written above
                // stays on disk in either case.
                return try {
                    val uri = contentResolver.insert(getContentUri2(mediaType), values)
                    if (uri != null) {
                        ContentUris.parseId(uri)
                    } else {
                        -1
                    }
                } catch (e: Exception) {
                    -1
                }
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(mediaType))
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, getDirectoryName(mediaType) + File.separator + relativeDir)
                // IS_PENDING=1 hides the row from other apps while the bytes are still being
                // written; it is reset to 0 after the write.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)

                val uri = contentResolver.insert(getContentUri2(mediaType), values)
                if (uri != null) {
                    try {
                        // Opened read-write on the new row's Uri. The use blocks close the
                        // descriptor and the stream even if the write throws.
                        contentResolver.openFileDescriptor(uri, "rw")?.use { desc ->
                            FileOutputStream(desc.fileDescriptor).use { outputStream ->
                                outputStream.write(byteArray)
                                outputStream.close()

                                // The same ContentValues is reused. It is cleared so that the
                                // update below changes only IS_PENDING, which makes the item
                                // visible.
                                values.clear()
                                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                desc.close()
                                contentResolver.update(uri, values, null, null)
                            }
                        }

                        // The id is the numeric last segment of the inserted Uri, the value
                        // deleteById expects.
                        return ContentUris.parseId(uri)
                    } catch (e: Exception) {
                        // When anything fails after the row exists, the row is deleted so no
                        // pending entry is left behind, and the method falls through to -1.
                        contentResolver.delete(uri, null, null)
                    }
                }

                return -1
            }
        }
    }

    /**
     * 向MediaStore中插入图片数据
     * @param context 上下文对象
     * @param mediaType 媒体类型：相册、音频、视频、下载和文档
     * @param relativeDir 相对目录
     * @param displayName 显示名称
     * @param bitmap 位图
     * @param compressFormat 压缩格式
     * @return insert Id
     * */
    @JvmStatic
    @Throws(IOException::class)
    @Suppress("BlockingMethodInNonBlockingContext")
    fun insertBitmapWithFormat(context: Context, mediaType: MediaType, relativeDir: String, displayName: String, bitmap: Bitmap, compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): Long {
        synchronized(lock) {
            val values = ContentValues()
            val contentResolver = context.contentResolver

            // Unlike insertBytes, the file path here also needs WRITE_EXTERNAL_STORAGE. On P or
            // below without that permission, control goes to the resolver branch.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {

                val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + getDirectoryName(mediaType) + File.separator + relativeDir
                val fileTemp = File(path)
                if (!fileTemp.exists()) {
                    fileTemp.mkdirs()
                }

                val newPath = path + File.separator + displayName
                // Quality 100 is the top setting; lossless formats such as PNG ignore it.
                FileOutputStream(newPath).use { outputStream ->
                    bitmap.compress(compressFormat, 100, outputStream)
                }

                values.put(MediaStore.Images.Media.DATA, newPath)

                return try {
                    val uri = contentResolver.insert(getContentUri2(mediaType), values)
                    if (uri != null) {
                        ContentUris.parseId(uri)
                    } else {
                        -1
                    }
                } catch (e: Exception) {
                    -1
                }
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(mediaType))
                // RELATIVE_PATH and IS_PENDING are set only above P, so on P or below this row
                // carries just the name and MIME type.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, getDirectoryName(mediaType) + File.separator + relativeDir)
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                }

                val uri = contentResolver.insert(getContentUri2(mediaType), values)
                if (uri != null) {
                    try {
                        contentResolver.openFileDescriptor(uri, "rw")?.use { desc ->
                            FileOutputStream(desc.fileDescriptor).use { outputStream ->
                                bitmap.compress(compressFormat, 100, outputStream)

                                // Above P the values are replaced by IS_PENDING=0. On older
                                // versions the update below re-sends the original name and MIME
                                // type.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    values.clear()
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                }
                                desc.close()
                                contentResolver.update(uri, values, null, null)
                            }
                        }

                        return ContentUris.parseId(uri)
                    } catch (e: Exception) {
                        contentResolver.delete(uri, null, null)
                    }
                }

                return -1
            }
        }
    }

    /**
     * Overload without a format argument: it uses the JPEG default of insertBitmapWithFormat, so
     * Java callers need not pass one.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun insertBitmap(context: Context, mediaType: MediaType, relativeDir: String, displayName: String, bitmap: Bitmap): Long {
        return insertBitmapWithFormat(context, mediaType, relativeDir, displayName, bitmap)
    }

    /**
     * 根据某个特定的名称查询MediaStore，并通过ContentResolver删除名称匹配的文件
     * @param context 上下文
     * @param mediaType 媒体类型：相册、音频、视频、下载和文档
     * @param displayName 多媒体文件名称
     **/
    @JvmStatic
    @Throws(IOException::class)
    fun deleteByName(context: Context, mediaType: MediaType, displayName: String): Boolean {
        // Only _ID and DISPLAY_NAME are read back. The Audio and Images constants resolve to the
        // shared column names, so the same projection works for every collection.
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Audio.Media.SIZE)
        val selection = MediaStore.Images.Media.MIME_TYPE + " LIKE ?" + " AND " + MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?"
        val selectionArgs = arrayOf(getMimeType(mediaType).replace('*', '%'), "%$displayName%")
        val sortOrder = MediaStore.Images.Media.DISPLAY_NAME + " ASC"

        val queryCursor: Cursor? =
                context.contentResolver.query(getContentUri2(mediaType), columns, selection, selectionArgs, sortOrder)
        queryCursor?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val displayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val displayNameInner = cursor.getString(displayNameIndex)
                // The first row whose name equals displayName, ignoring case, is deleted and the
                // method returns. Any later matching rows are left in place.
                if (displayNameInner.equals(displayName, ignoreCase = true)) {
                    val uri = ContentUris.withAppendedId(getContentUri2(mediaType), id)
                    // The selection also requires DISPLAY_NAME to equal displayName, so a row is
                    // removed only when both its id and its name match.
                    val rowsDeleted = context.contentResolver.delete(uri, "${MediaStore.Images.Media.DISPLAY_NAME} =?", arrayOf(displayName))
                    return rowsDeleted > 0
                }
            }
        }

        // Reached when the cursor is null or no row's name matches.
        return false
    }

    /**
     * 根据uri id和名称直接操作ContentResolver进行删除
     * @param context 上下文
     * @param mediaType 媒体类型：相册、音频、视频、下载和文档
     * @param uriId 多媒体文件uri id
     * @param displayName 多媒体文件名称
     **/
    @JvmStatic
    fun deleteById(context: Context, mediaType: MediaType, uriId: Long, displayName: String): Boolean {
        // Deletes without querying first. The name selection means an id that belongs to a
        // differently named item deletes nothing. Any exception gives false.
        return try {
            val uri = ContentUris.withAppendedId(
                getContentUri2(mediaType), uriId
            )
            val rowsDeleted = context.applicationContext.contentResolver.delete(uri, "${MediaStore.Images.Media.DISPLAY_NAME} =?", arrayOf(displayName))

            rowsDeleted > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 根据名称查看是否存在某个多媒体文件
     * @param context 上下文
     * @param mediaType 媒体类型：相册、音频、视频、下载和文档
     * @param displayName 多媒体文件名称
     **/
    @JvmStatic
    @Throws(IOException::class)
    fun exists(context: Context, mediaType: MediaType, displayName: String): Boolean {
        // Uses the same LIKE prefilter as deleteByName, sorted newest first. It returns true as
        // soon as one row's name equals displayName, ignoring case.
        var exists = false
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Audio.Media.SIZE)
        val selection = MediaStore.Images.Media.MIME_TYPE + " LIKE ?" + " AND " + MediaStore.Images.Media.DISPLAY_NAME + " like ?"
        val selectionArgs = arrayOf(getMimeType(mediaType).replace('*', '%'), "%$displayName%")
        val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        val queryCursor: Cursor? =
            context.contentResolver.query(
                getContentUri2(mediaType),
                columns,
                selection,
                selectionArgs,
                sortOrder
            )

        queryCursor?.use { cursor ->
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (cursor.moveToNext()) {
                val name = cursor.getString(nameColumn)
                val id = cursor.getLong(idColumn)
                if (name.equals(displayName, ignoreCase = true)) {
                    exists = true
                    break
                }
            }
        }

        return exists
    }

    /**
     * 根据名称打开文件流
     * @param context 上下文
     * @param mediaType 媒体类型：相册、音频、视频、下载和文档
     * @param displayName 多媒体文件名称
     * @return 输入流：InputStream
     **/
    @JvmStatic
    @Throws(IOException::class)
    fun openByName(context: Context, mediaType: MediaType, displayName: String): InputStream? {
        // Filters only by MIME pattern, so every item of this type is scanned and names are
        // compared in the loop.
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Audio.Media.SIZE)
        val selection = MediaStore.Images.Media.MIME_TYPE + " LIKE ?"
        val selectionArgs = arrayOf(getMimeType(mediaType).replace('*', '%'))
        val sortOrder = MediaStore.Images.Media.DISPLAY_NAME + " ASC"

        val queryCursor: Cursor? =
            context.contentResolver.query(getContentUri2(mediaType), columns, selection, selectionArgs, sortOrder)
        queryCursor?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val displayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
            val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val displayNameInner = cursor.getString(displayNameIndex)
                val size = cursor.getLong(sizeIndex)
                if (displayNameInner.equals(displayName, ignoreCase = true)) {
                    // 只打开小于1MB的文件
                    if (size < 1048576) {
                        // A match of 1048576 bytes (1024×1024) or more is passed over and scanning
                        // goes on. So null is returned when only large copies of the name exist.
                        val uri = ContentUris.withAppendedId(getContentUri2(mediaType), id)
                        // The caller owns the returned stream and must close it; use closes the
                        // cursor on return.
                        val inputStream: InputStream? = context.contentResolver.openInputStream(uri)

                        return inputStream
                    }
                }
            }
        }

        // Also reached when the cursor is null or no row matches.
        return null
    }

    /**
     * Downloads gets its own collection from Q onward. Below Q it, like the three document types,
     * uses the generic external Files table.
     */
    fun getContentUri2(mediaType: MediaType): Uri {
        return when (mediaType) {
            MediaType.Images -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.Audio -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            MediaType.Video -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaType.Downloads -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files.getContentUri("external")
                }
            }
            MediaType.Documents -> MediaStore.Files.getContentUri("external")
            MediaType.TxtDocuments -> MediaStore.Files.getContentUri("external")
            MediaType.XmlDocuments -> MediaStore.Files.getContentUri("external")
        }
    }

    /**
     * Queries compare MIME_TYPE with LIKE, reading "*" as a wildcard, so lookups find rows whose
     * stored MIME type fits this pattern.
     */
    fun getMimeType(mediaType: MediaType): String {
        // TxtDocuments and XmlDocuments are exact types with no wildcard, so their filter matches
        // that single type only. Inserts write these strings into MIME_TYPE as they are.
        return when (mediaType) {
            MediaType.Audio -> "audio/*"
            MediaType.Video -> "video/*"
            MediaType.Images -> "image/*"
            MediaType.Downloads -> "file/*"
            MediaType.Documents -> "file/*"
            MediaType.TxtDocuments -> "text/plain"
            MediaType.XmlDocuments -> "text/xml"
        }
    }

    /**
     * Top-level public folder for each type. Both insert paths put it in front of relativeDir; for
     * example, Audio with "rec" becomes Music/rec.
     */
    fun getDirectoryName(mediaType: MediaType): String {
        return when (mediaType) {
            MediaType.Audio -> Environment.DIRECTORY_MUSIC
            MediaType.Video -> Environment.DIRECTORY_MOVIES
            MediaType.Images -> Environment.DIRECTORY_PICTURES
            MediaType.Downloads -> Environment.DIRECTORY_DOWNLOADS
            MediaType.Documents -> Environment.DIRECTORY_DOCUMENTS
            MediaType.TxtDocuments -> Environment.DIRECTORY_DOCUMENTS
            MediaType.XmlDocuments -> Environment.DIRECTORY_DOCUMENTS
        }
    }

}
