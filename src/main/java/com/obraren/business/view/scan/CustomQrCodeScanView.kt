/*
 * A zxing viewfinder that also draws an optional bitmap, scaled into the framing rectangle, after
 * the library has drawn its own content. Loading a bitmap invalidates the view so the new image is
 * drawn.
 */
package com.obraren.business.view.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView

class CustomQrCodeScanView(context: Context, attrs: AttributeSet?) : ViewfinderView(context, attrs) {
    var bitmap: Bitmap? = null
        private set

    fun loadBitmap(context: Context, resId: Int) {
        // decodeResource returns null when the resource cannot be decoded, and bitmap then becomes
        // null, so nothing extra is drawn.
        bitmap = BitmapFactory.decodeResource(context.resources, resId)
        invalidate()
    }

    fun setBitmap(resId: Int) = loadBitmap(context, resId)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without a framing rectangle there is no area to draw in, so the bitmap is skipped.
        val frame = framingRect ?: return
        // A null source rect draws the whole bitmap stretched to fill the frame. The null paint
        // means default drawing.
        bitmap?.let { canvas.drawBitmap(it, null, frame, null) }
    }
}
