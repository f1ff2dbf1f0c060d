package com.module.commonutils

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.widget.Toast

/**
 * Single shared instance per process, created through obtain(); every method acts on the system
 * primary clip.
 */
class ClipboardHelper private constructor(context: Context) {
    private val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the first instance, so
     * obtain() must first run on a thread with a Looper, and listeners are called on that thread.
     */
    private val handler = Handler()

    /**
     * One fixed Runnable instance lets removeCallbacks cancel the pending notification before a
     * new one is posted.
     */
    private val notifyRunnable: Runnable = Runnable { notifyListeners() }

    private val listeners: ArrayList<ClipListener> = ArrayList()


    fun interface ClipListener {
        /**
         *  Called when the clipboard content is changed
         *  @param clipboardManager the callback's associated [ClipboardManager]
         */
        fun onClipChanged(clipboardManager: ClipboardManager?)
    }

    init {
        // Registered once for the lifetime of the singleton; addListener and removeListener only
        // change the local list.
        clipboardManager.addPrimaryClipChangedListener { scheduleNotify() }
    }


    /**
     * Debounces clipboard change notifications: only the last change within the delay is reported.
     */
    private fun scheduleNotify() {
        // Cancel then repost: changes at 0, 40 and 80 ms produce a single notification at 180 ms.
        handler.removeCallbacks(notifyRunnable)
        handler.postDelayed(notifyRunnable, CLIP_DELAY_MS.toLong())
    }


    private fun notifyListeners() {
        // The list is iterated directly, so a listener must not add or remove listeners inside
        // onClipChanged.
        for (listener in listeners) {
            listener.onClipChanged(clipboardManager)
        }
    }

    /**
     * Remove a [ClipListener]
     *
     * @param listener Listener to remove
     */
    fun removeListener(listener: ClipListener) {
        listeners.remove(listener)
    }

    /**
     * Add a [ClipListener]
     *
     * @param listener Listener to add
     */
    fun addListener(listener: ClipListener) {
        // Duplicates are ignored by equals; keep the same listener reference to remove it later,
        // since each lambda expression creates a new object.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /**
     * Clear the Clipboard
     * Clears the primary clip and it's MIME type
     */
    fun clearClipboard() {
        // From Q the clip is removed; below Q it is replaced by a plain-text clip with null label
        // and text, so hasClip() still returns true afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            clipboardManager.clearPrimaryClip()
        } else {
            val mimeType: String? = null
            clipboardManager.setPrimaryClip(ClipData.newPlainText(mimeType, mimeType))
        }
    }

    /**
     * Returns the first item of the primary clip coerced to HTML text, if available
     *
     * @param context the context
     * @return the first item of the primary clip as HTML text, or null
     */
    fun getHtmlText(context: Context): CharSequence? {
        // primaryClip can still be null after hasClip(), so it is checked again; only the first
        // item is read.
        if (!hasClip()) {
            return null
        }
        val clipData = clipboardManager.primaryClip
        var cs: CharSequence? = null
        if (clipData != null) {
            val clipItem = clipData.getItemAt(0)
            if (clipItem != null) {
                cs = clipItem.coerceToHtmlText(context)
            }
        }
        return cs
    }

    /**
     * Returns the content of the clipboard as a styled CharSequence if available
     *
     * @param context the context
     * @return the content of the clipboard as a styled CharSequence if available
     */
    fun getStyledText(context: Context): CharSequence? {
        // Same first-item rule as getHtmlText, but the text keeps its styling.
        if (!hasClip()) {
            return null
        }
        val clipData = clipboardManager.primaryClip
        var cs: CharSequence? = null
        if (clipData != null) {
            val clipItem = clipData.getItemAt(0)
            if (clipItem != null) {
                cs = clipItem.coerceToStyledText(context)
            }
        }
        return cs
    }

    /**
     * Returns the first item of the primary clip coerced to text, if available
     *
     * @param context the context
     * @return the first item of the primary clip as text, or null
     */
    fun getText(context: Context): CharSequence? {
        if (!hasClip()) {
            return null
        }
        val clipData = clipboardManager.primaryClip
        var cs: CharSequence? = null
        if (clipData != null) {
            val clipItem = clipData.getItemAt(0)
            if (clipItem != null) {
                cs = clipItem.coerceToText(context)
            }
        }
        return cs
    }
    /**
     * Puts a clip with the given text and `htmlText` into the clipboard.
     */
    fun setHtmlText(label: CharSequence, text: CharSequence, htmlText: String) {
        val clipData = ClipData.newHtmlText(label, text, htmlText)
        clipboardManager.setPrimaryClip(clipData)
    }
    /**
     * Puts a clip holding the `intent` into the clipboard.
     */
    fun setIntentClip(label: CharSequence, intent: Intent) {
        val clipData = ClipData.newIntent(label, intent)
        clipboardManager.setPrimaryClip(clipData)
    }
    /**
     * Puts a clip made of the `items`, with the given `mimeType`, into the clipboard.
     */
    fun setItems(label: CharSequence, mimeType: String, items: List<ClipData.Item?>?) {
        if (items == null) {
            // An empty list passes this check but throws IndexOutOfBoundsException at items[0].
            throw NullPointerException("items is null")
        }
        val count = items.size
        // One MIME type describes every item in the clip.
        val clipData = ClipData(label, arrayOf(mimeType), items[0])
        for (i in 1 until count) {
            clipData.addItem(items[i])
        }
        clipboardManager.setPrimaryClip(clipData)
    }
    /**
     * Put the new [ClipData] in the [ClipboardManager], optionally showing a toast
     */
    fun setPlainText(
        context: Context,
        label: CharSequence,
        text: CharSequence,
        showToast: Boolean
    ) {
        val clipData = ClipData.newPlainText(label, text)
        clipboardManager.setPrimaryClip(clipData)
        if (showToast) {
            // The toast is shown only after the clip has been set.
            Toast.makeText(context, context.getString(R.string.r), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Put the new [ClipData] in the [ClipboardManager]
     */
    fun setUriClip(cr: ContentResolver, label: CharSequence, uri: Uri) {
        // newUri asks the resolver for the URI's MIME types to build the clip description.
        val clipData = ClipData.newUri(cr, label, uri)
        clipboardManager.setPrimaryClip(clipData)
    }
    /**
     * Returns the mime type for the first item in a [ClipData]
     *
     * @param clip the [ClipData]
     * @return the mime type for the first item in the [ClipData]
     */
    fun getClipMimeType(clip: ClipData): String {
        return clip.description.getMimeType(0)
    }

    /**
     * Returns the mime type for the first item in a [ClipDescription]
     *
     * @param clipDescription the [ClipDescription]
     * @return the mime for the first item in a [ClipDescription]
     */
    fun getDescriptionMimeType(clipDescription: ClipDescription): String {
        return clipDescription.getMimeType(0)
    }

    /**
     * Returns the first item as plain text from the primary [ClipData],
     * or null if no clip or not the right mime type
     *
     * @return the plain text from the primary [ClipData]
     */
    val plainText: String?
        get() {
            if (!hasClip()) {
                return null
            }
            val clip = clipboardManager.primaryClip
            val description = clipboardManager.primaryClipDescription
            // The MIME check covers the whole description, yet only the text of item 0 is
            // returned.
            return if (clip != null && description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                clip.getItemAt(0).text?.toString()
            } else null
        }

    /**
     * Returns the item at 'index' as plain text from the primary [ClipData],
     * or null if no clip or no item at that index
     *
     * @param context the context
     * @param index the index of the clip item to retrieve
     * @return the item at 'index' as plain text from the primary [ClipData], or null
     */
    @JvmOverloads
    fun getTextAt(context: Context, index: Int = 0): String? {
        if (!hasClip()) {
            return null
        }
        val clip = clipboardManager.primaryClip ?: return null
        // Only an index at or past itemCount gives null; items are coerced to text, so URI and
        // intent items also yield a string.
        return if (clip.itemCount > index) {
            clip.getItemAt(index).coerceToText(context).toString()
        } else null
    }
    /**
     * Returns the mime type for the first item in a [ClipDescription]
     *
     * @return the mime for the first item in a [ClipDescription]
     */
    val primaryMimeType: String?
        get() {
            if (!hasClip()) {
                return null
            }
            val description = clipboardManager.primaryClipDescription
            return if (description != null) {
                description.getMimeType(0)
            } else null
        }

    /**
     * Returns whether the primary clip is available to the application
     *
     * @return whether the primary clip is available to the application
     */
    fun hasClip(): Boolean {
        return clipboardManager.hasPrimaryClip()
    }

    companion object {
        val TAG = ClipboardHelper::class.java.simpleName
        private const val CLIP_DELAY_MS = 100
        @Volatile
        private var INSTANCE: ClipboardHelper? = null
        /**
         * Synchronized so concurrent first calls build one instance; the application context keeps
         * no Activity alive.
         */
        @Synchronized
        fun obtain(context: Context): ClipboardHelper {
            if (INSTANCE == null) {
                INSTANCE = ClipboardHelper(context.applicationContext)
            }
            return INSTANCE!!
        }
        val PERSON_MIME_TYPE = "vnd.android.cursor.dir/person"
    }
}
