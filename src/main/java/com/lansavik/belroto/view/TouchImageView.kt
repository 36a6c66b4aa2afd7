package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.io.FileOutputStream

/**
 * Image view that zooms with two fingers (1x to 4x of the fitted size), pans with one and resets
 * on a double tap. pickImage saves what is shown to a file.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val imageMatrix0 = Matrix()
    private var fitScale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val current = currentScale()
            val factor = (current * detector.scaleFactor).coerceIn(fitScale, fitScale * 4) / current
            imageMatrix0.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            imageMatrix0.postTranslate(-dx, -dy)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            fitImage()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun currentScale(): Float {
        val values = FloatArray(9)
        imageMatrix0.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    /** Fits the whole image inside the view, centred. */
    private fun fitImage() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        imageMatrix0.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        fitScale = currentScale()
        applyMatrix()
    }

    /** Keeps the image from being dragged away: it stays centred on an axis where it is smaller than the view. */
    private fun applyMatrix() {
        val d = drawable
        if (d != null) {
            val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            imageMatrix0.mapRect(rect)
            val dx = when {
                rect.width() <= width -> (width - rect.width()) / 2 - rect.left
                rect.left > 0 -> -rect.left
                rect.right < width -> width - rect.right
                else -> 0f
            }
            val dy = when {
                rect.height() <= height -> (height - rect.height()) / 2 - rect.top
                rect.top > 0 -> -rect.top
                rect.bottom < height -> height - rect.bottom
                else -> 0f
            }
            imageMatrix0.postTranslate(dx, dy)
        }
        imageMatrix = imageMatrix0
    }

    /**
     * Saves the view as it is shown (zoom and position included) to a JPEG in the cache and hands
     * over the file; null when there is nothing to save or writing fails.
     */
    fun pickImage(context: Context, callback: (File?) -> Unit) {
        val bitmap = renderShown() ?: return callback(null)
        val file = File(context.cacheDir, "touch_image_${System.currentTimeMillis()}.jpg")
        val saved = try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            false
        }
        callback(if (saved) file else null)
    }

    /** The picture shown, when it is a bitmap. */
    val currentBitmap: Bitmap?
        get() = (drawable as? BitmapDrawable)?.bitmap


    /** Saves the view as it is shown to the gallery and hands over the saved picture's address. */
    fun saveToGallery(callback: (String) -> Unit) {
        val bitmap = renderShown() ?: return
        val uri = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "photo_${System.currentTimeMillis()}", null)
        if (uri != null) callback(uri)
    }

    /** The view as it is shown (zoom and position included); null while there is nothing to draw. */
    private fun renderShown(): Bitmap? {
        if (drawable == null || width == 0 || height == 0) return null
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
    }
}
