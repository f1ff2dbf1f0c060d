/*
 * Hosts a one-pixel GLSurfaceView whose GLInfoRenderer gets a live GL context, then closes itself
 * 300 ms after creation. The surface view follows the activity's lifecycle through onResume and
 * onPause.
 */
package com.example.aibenchmark.ui.renderer

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import app.core.Logger
import app.core.GpuInfo
import androidx.appcompat.app.AppCompatActivity

class GLInfoActivity: AppCompatActivity() {

    companion object {
        private val TAG = GLInfoActivity::class.java.simpleName
    }

    private var mGlSurfaceView: GLSurfaceView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            mGlSurfaceView = GLSurfaceView(this)
            GpuInfo.readGlEsVersion(this)
            mGlSurfaceView?.let {
                // An ES 2 context is requested only when the device reports at least 2.0;
                // otherwise GLSurfaceView keeps its default client version.
                if (GpuInfo.isGlEsVersionAtLeast(this, 2, 0)) {
                    it.setEGLContextClientVersion(2)
                }
                it.setRenderer(GLInfoRenderer(this@GLInfoActivity))
                // Set after setRenderer, which GLSurfaceView requires. In this mode the renderer
                // draws on surface creation and on explicit requests, not continuously.
                it.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                it.layoutParams = ViewGroup.LayoutParams(1, 1)
                this@GLInfoActivity.addContentView(it, ViewGroup.LayoutParams(1,1))
            }
        }catch (e: Exception) {
            Logger.error(TAG, "onCreate", e)
        }
        // Closes the activity 300 ms after onCreate through SplashHandler, whether or not the GL
        // setup above succeeded.
        Handler().postDelayed(SplashHandler(),300)
    }

    inner class SplashHandler: Runnable {
        override fun run() {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        mGlSurfaceView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mGlSurfaceView!!.onPause()
    }
}
