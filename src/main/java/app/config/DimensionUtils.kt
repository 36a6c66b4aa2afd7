package app.config

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

/**
 * px和dp或者sp互相转换的工具类
 */
/**
 * dp-->px
 *
 * @参数 单位是dp
 * @返回值 Int 类型 px值
 */
fun Context.dp2px(dpValue: Float): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue,
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * px-->dp
 *
 * @参数 单位是px
 * @返回值 Int 类型 dp值
 */
fun Context.px2dp(pxValue: Float): Int =
    (pxValue / resources.displayMetrics.density + 0.5f).toInt()

/**
 * px-->sp
 *
 * @参数 单位是px
 * @返回值 Int 类型 sp值
 */
fun Context.px2sp(pxValue: Float): Int =
    (pxValue / resources.displayMetrics.scaledDensity + 0.5f).toInt()

/**
 * sp-->px
 *
 * @参数 单位是sp
 * @返回值 Int 类型 px值
 */
fun Context.sp2px(spValue: Float): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        spValue,
        Resources.getSystem().displayMetrics
    ).toInt()


/**
 * 获取当前屏幕的高
 *
 */
fun Context.windowHeight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    @Suppress("DEPRECATION")
    val display = wm.defaultDisplay // 默认显示设备
    @Suppress("DEPRECATION")
    display.getMetrics(dm)
    return dm.heightPixels
}

/**
 * 获取当前屏幕的宽
 *
 */
fun Context.windowWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    @Suppress("DEPRECATION")
    val display = wm.defaultDisplay // 默认显示设备
    @Suppress("DEPRECATION")
    display.getMetrics(dm)
    return dm.widthPixels
}
