/*
 * Renders the dress view and then the content view into one RGB_565 bitmap the size of the dress
 * view. It then hands the bitmap to the callback on the main thread.
 */
package app.mainpage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.view.MainDressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 户型截图任务
 * 从 MainPageHelper.createHousePlanScreenBitmap() 协程提取
 */
class HousePlanScreenshotTask(
    private val activity: MainActivity,
    private val contentView: FrameLayout,
    private val screenshotCallback: (Bitmap) -> Unit
) {
    suspend fun run() {
        val planView = activity.findViewById<MainDressView>(R.id.bg_view)
        // Draw-all mode stays on only for the draw into the bitmap; postInvalidate just schedules
        // an on-screen redraw.
        planView.setIsDrawAll(true)
        planView.postInvalidate()

        // A zero width or height, as before layout, makes createBitmap throw.
        val bit = Bitmap.createBitmap(
            planView.width,
            planView.height,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bit)
        planView.draw(canvas)

        planView.setIsDrawAll(false)
        planView.postInvalidate()
        // The content view is laid out over the dress view's measured area and drawn on top of the
        // plan.
        contentView.layout(0, 0, planView.measuredWidth, planView.measuredHeight)
        contentView.draw(canvas)
        withContext(Dispatchers.Main) {
            screenshotCallback(bit)
        }
    }
}
