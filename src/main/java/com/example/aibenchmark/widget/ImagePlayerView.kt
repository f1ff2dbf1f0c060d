/*
 * Draws a bitmap centered in a TextureView and overlays each detected object's rectangle and label
 * name, shifted by the same centering offset. The view registers itself as its own surface texture
 * listener, but every callback is empty. Drawing happens only when a caller invokes drawFrame,
 * which locks the canvas, paints, posts and then recycles the bitmap, so callers must not reuse a
 * bitmap after passing it in.
 */
package com.example.aibenchmark.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import com.example.ai.entity.ObjectVerify
import app.core.Logger
import app.core.BitmapTransform

class ImagePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        TextureView(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    init {
        this.isOpaque = true
        surfaceTextureListener = this
    }

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val mSrcRect = Rect()
    private val mDstRect = Rect()
    companion object {
        private val TAG: String = ImagePlayerView::class.java.simpleName
    }

    /**
     * Red three-pixel outline for object boxes.
     */
    private val mRectPaint = Paint().apply{
        flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        style = Paint.Style.STROKE
        color = Color.RED
        strokeWidth = 3f
    }

    /**
     * Green 20px text for label names.
     */
    private val mTextPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        style = Paint.Style.STROKE
        color = Color.GREEN
        textSize = 20f
    }

    /**
     * Call only once the surface texture is available, since lockCanvas returns null otherwise and
     * the non-null assertion then throws. The clear wipes the previous frame before the new bitmap
     * is drawn.
     */
    fun drawFrame(pBitmap: Bitmap, pVideoObjectList: ArrayList<ObjectVerify>) {
        val canvas = this.lockCanvas()!!
        canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR)
        Logger.debug(TAG,"TextureView width:${this.width} height:${this.height}")
        Logger.debug(TAG,"Bitmap width:${pBitmap.width} height:${pBitmap.height}")
        // The offset is half the free space on each axis; for example, a 1080-wide view and a
        // 720-wide bitmap give offsetX = 180. A bitmap larger than the view gives a negative
        // offset, so it is clipped equally on both sides.
        val offsetX = (this.width-pBitmap.width)/2 //图片居中，居中那段间隙的大小
        val offsetY = (this.height-pBitmap.height)/2
        Logger.debug(TAG,"Bitmap offsetX:${offsetX} offsetY:${offsetY}")
        mSrcRect.set(0, 0, pBitmap.width, pBitmap.height)
        // The destination has the bitmap's own size, so the image is drawn unscaled.
        mDstRect.set(offsetX, offsetY, pBitmap.width + offsetX,pBitmap.height + offsetY) // 指定需要绘制的区域
        canvas.drawBitmap(pBitmap,mSrcRect,mDstRect,mPaint)
        // Object rectangles are in bitmap coordinates, so every edge gets the same offsets to land
        // on the drawn image. Each label is drawn with its baseline at the box's top-left corner,
        // so the text sits just above the box.
        for(videoObject in pVideoObjectList) {
            Logger.debug(TAG,"RectF: left:${videoObject.rect!!.left+offsetX} top:${videoObject.rect!!.top+offsetY} right:${videoObject.rect!!.right+offsetX } bottom:${videoObject.rect!!.bottom+offsetY}")
            canvas.drawRect(RectF(videoObject.rect!!.left+offsetX,videoObject.rect!!.top+offsetY,videoObject.rect!!.right+offsetX,videoObject.rect!!.bottom+offsetY),mRectPaint)
            canvas.drawText(videoObject.labelName!!,videoObject.rect!!.left+offsetX,videoObject.rect!!.top+offsetY,mTextPaint)
        }
        this.unlockCanvasAndPost(canvas)
        // The bitmap is recycled only after the frame is posted, because the canvas reads its
        // pixels until then.
        BitmapTransform.INSTANCE.recycle(pBitmap)
        System.gc()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning false means the TextureView does not release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean { return false }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

}
