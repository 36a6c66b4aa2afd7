/*
 * Captures the dress view plus an overlaid content view into one RGB_565 bitmap and passes it to
 * the callback on the main thread. Draw-all mode is on only while the dress view draws.
 */
package app.mainpage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.lansavik.belroto.view.MainDressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 截取户型和装饰位图
 * 从 MainPageHelper.createScreenBitmap() 协程中提取
 */
class ScreenBitmapTask(
    private val dressView: MainDressView,
    private val contentView: View,
    private val screenshotCallback: (Bitmap) -> Unit
) {

    suspend fun run() {
        dressView.setIsDrawAll(true)
        dressView.postInvalidate()

        // The height is cut by 10 px; a 1080x1920 view gives a 1080x1910 bitmap, so the bottom
        // rows are not captured.
        val bit = Bitmap.createBitmap(
            dressView.width,
            dressView.height - 10,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bit)
        dressView.draw(canvas)
        dressView.setIsDrawAll(false)
        dressView.postInvalidate()

        // 按截图尺寸重新测量并布局内容视图，再绘制到同一画布
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(dressView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dressView.height - 10, View.MeasureSpec.EXACTLY)
        )

        // The layout uses the measured size less 10 in height, matching the bitmap's bounds.
        contentView.layout(0, 0, dressView.measuredWidth, dressView.measuredHeight - 10)
        contentView.draw(canvas)

        withContext(Dispatchers.Main) {
            screenshotCallback(bit)
        }
    }
}
