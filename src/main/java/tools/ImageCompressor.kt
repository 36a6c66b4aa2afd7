package tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Shrinks images before they are handed to a web page: at most MAX_BYTES, lowering the quality
 * step by step.
 */
object ImageCompressor {
    private const val MAX_BYTES = 500 * 1024

    @JvmStatic
    fun compressBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat): ByteArray {
        var quality = 90
        while (true) {
            val out = ByteArrayOutputStream()
            bitmap.compress(format, quality, out)
            if (out.size() <= MAX_BYTES || quality <= 10) return out.toByteArray()
            quality -= 10
        }
    }

    /**
     * The image file decoded at a size whose height is about maxHeight (never upscaled), compressed
     * as JPEG and Base64-encoded on one line.
     */
    @JvmStatic
    fun compressToBase64(path: String, maxHeight: Int): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxHeight > 0 && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return ""
        return Base64.encodeToString(compressBitmap(bitmap, Bitmap.CompressFormat.JPEG), Base64.NO_WRAP)
    }
}
