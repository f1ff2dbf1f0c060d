package com.example.aibenchmark.ui.renderer

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.core.GpuInfo
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Renderer of GLInfoActivity's 1x1 surface: once the GL context exists it stores the GPU's
 * renderer, vendor, version and extensions through GpuInfo, as the start screen's probe does.
 */
class GLInfoRenderer(private val context: Context) : GLSurfaceView.Renderer {

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        gl ?: return
        // glGetString needs the current GL context, which exists only inside these callbacks.
        gl.glGetString(GL10.GL_RENDERER)?.let { GpuInfo.saveRenderer(context, it) }
        gl.glGetString(GL10.GL_VENDOR)?.let { GpuInfo.saveVendor(context, it) }
        gl.glGetString(GL10.GL_VERSION)?.let { GpuInfo.saveVersion(context, it) }
        gl.glGetString(GL10.GL_EXTENSIONS)?.let { GpuInfo.saveExtensions(context, it) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        gl?.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        gl?.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
}
