/*
 * Tracks whether a USB device or storage medium is present and notifies one listener on each
 * change. Building an instance registers it at once with the given context, so every instance
 * needs a matching unregister call. The state is kept in a static flag that all instances share.
 * The most recent attach, mount, detach or eject broadcast sets it.
 */
package com.example.commonutils.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class UsbDeviceReceiver(
    val context: Context, private var listener: OnUsbListener?
) : BroadcastReceiver() {
    companion object {
        private val TAG = UsbDeviceReceiver::class.java.simpleName

        @JvmStatic
        var attached = false
    }

    interface OnUsbListener {
        fun onUsbChanged()
    }

    init {
        registerSelf()
    }


    private fun registerSelf() {
        context.registerReceiver(this, createIntentFilter())
    }

    private fun createIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
            addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
            addAction("android.intent.action.MEDIA_MOUNTED")
            addAction("android.intent.action.MEDIA_EJECT")
        }
    }

    /**
     * Clears the listener so that no callback reaches it after unregistering.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(this)
        this.listener = null
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        val action = intent.action ?: return

        // Unrecognized actions return here, which leaves both the flag and the listener untouched.
        attached = when (action) {
            "android.hardware.usb.action.USB_DEVICE_ATTACHED", "android.intent.action.MEDIA_MOUNTED" -> true
            "android.hardware.usb.action.USB_DEVICE_DETACHED", "android.intent.action.MEDIA_EJECT" -> false
            else -> return
        }

        listener?.onUsbChanged()
    }
}
