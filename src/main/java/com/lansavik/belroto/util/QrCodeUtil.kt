/*
 * Renders a string as a QR code bitmap with ZXing. createQrCode encodes the text with UTF-8, the
 * highest error-correction level and a one-module margin. cropMatrix then cuts the matrix down to
 * its set area, and each cell is painted black or white into an ARGB_8888 bitmap. Any exception
 * returns null, and because of the crop the bitmap can be smaller than the requested width and
 * height.
 */
package com.lansavik.belroto.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

object QrCodeUtil {

    /**
     * 生成二维码
     * @param str ---> 二维码内容
     * @param width ---> 生成的二维码宽度
     * @param height ---> 生成的二维码高度
     */
    fun createQrCode(str: String, width: Int, height: Int): Bitmap? {
        try {
            val hst = Hashtable<EncodeHintType, Any>()//约束条件
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"//设置编码
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H//纠正等级
            hst[EncodeHintType.MARGIN] = 1//设置白色边框大小
            val writer = QRCodeWriter()
            val bitMatrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hst)//生成正常二维码
            val bm = cropMatrix(bitMatrix)//裁剪白色边框
            val widthKb = bm.width
            val heightBk = bm.height
            // Row-major order: the cell at x=3, y=2 in a 100-wide matrix goes to index 2*100+3 =
            // 203, which matches the stride passed to setPixels.
            val pixels = IntArray(widthKb * heightBk)//二维码需要填充的颜色数组
            for (y in 0 until heightBk) {
                for (x in 0 until widthKb) {
                    pixels[y * widthKb + x] = if (bm.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(widthKb, heightBk, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, widthKb, 0, 0, widthKb, heightBk)
            return bitmap
        } catch (ignored: Exception) {
        }
        return null
    }

    private fun cropMatrix(matrix: BitMatrix): BitMatrix {
        // Holds the left, top, width and height of the area that contains set bits; the copy below
        // starts from that corner.
        val enclosingRectangle = matrix.enclosingRectangle
        val width = enclosingRectangle[2] + 1
        val height = enclosingRectangle[3] + 1
        val newMatrix = BitMatrix(width, height)
        newMatrix.clear()
        for (i in 0 until width) {
            for (j in 0 until height) {
                if (matrix[enclosingRectangle[0] + i, enclosingRectangle[1] + j]) {
                    newMatrix.set(i, j)
                }
            }
        }
        return newMatrix
    }
}
