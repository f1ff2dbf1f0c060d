package com.example.aibenchmark.ui.renderer

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.core.GpuInfo
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Renderer of GLInfoActivity. When its surface is created it stores the GPU renderer, vendor,
 * version and extensions; glGetString answers only while a GL context is current, which is inside
 * these callbacks.
 */
class GLInfoRenderer(private val context: Context) : GLSurfaceView.Renderer {

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        gl?.apply {
            GpuInfo.saveRenderer(context, glGetString(GL10.GL_RENDERER))
            GpuInfo.saveVendor(context, glGetString(GL10.GL_VENDOR))
            GpuInfo.saveVersion(context, glGetString(GL10.GL_VERSION))
            GpuInfo.saveExtensions(context, glGetString(GL10.GL_EXTENSIONS))
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        gl?.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        gl?.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }
}
