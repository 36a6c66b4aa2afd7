/*
 * Converts dp and sp lengths to pixels and back, and reads screen size and density. The typed
 * variants all funnel into dpToPx or spToPx, which scale through TypedValue with the system-wide
 * display metrics. The Context helpers in DimenUtil use that Context's metrics and round instead
 * of truncating.
 */
package com.lansavik.belroto.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

fun dpToPxLong(dp: Long): Long {
    return dpToPx(dp.toFloat()).toLong()
}

fun dpToPxDouble(dp: Double): Double {
    return dpToPx(dp.toFloat()).toDouble()
}

/**
 * toInt truncates: at density 2.75, 10 dp is 27.5 and returns 27, whereas dp2px returns 28 for the
 * same input.
 */
fun dpToPxInt(dp: Int): Int {
    return dpToPx(dp.toFloat()).toInt()
}

fun dpToPx(dp: Float): Float {
    // Resources.getSystem() needs no Context, so these functions read the system-wide metrics
    // rather than any Context's.
    val metrics = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}

fun spToPxInt(sp: Int): Int {
    return spToPx(sp.toFloat()).toInt()
}

fun spToPxLong(sp: Long): Long {
    return spToPx(sp.toFloat()).toLong()
}

fun spToPx(sp: Float): Float {
    val metrics = Resources.getSystem().displayMetrics
    // Unlike dp, sp scaling also follows the user's font size setting.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
}

fun spToPxDouble(sp: Double): Double {
    return spToPx(sp.toFloat()).toDouble()
}

/**
 * The JVM name differs because this extension and the top-level dpToPxInt(Int) would otherwise
 * compile to the same static signature.
 */
@JvmName("dpToPxIntOf")
fun Int.dpToPxInt(): Int = dpToPxInt(this)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel when the result is non-negative.
 */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/**
 * The same conversions in the static form that callers use as DimenUtil.x(...), DensityUtil.x(...)
 * and DensityUtil2.x(...); the Context forms use that Context's display metrics.
 */
object DimenUtil {
    @JvmStatic fun dpToPxInt(dp: Int): Int = com.lansavik.belroto.util.dpToPxInt(dp)
    @JvmStatic fun dpToPx(dp: Float): Float = com.lansavik.belroto.util.dpToPx(dp)
    @JvmStatic fun spToPxInt(sp: Int): Int = com.lansavik.belroto.util.spToPxInt(sp)
    @JvmStatic fun spToPx(sp: Float): Float = com.lansavik.belroto.util.spToPx(sp)

    @JvmStatic fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)
    // Rounds the same way: 100 px at density 2.75 is 36.36, plus 0.5 is 36.86, giving 36.
    @JvmStatic fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()
    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    @JvmStatic fun getDensity(context: Context): Float = context.resources.displayMetrics.density
    @JvmStatic fun getDpi(context: Context): Int = context.resources.displayMetrics.densityDpi
}

typealias DensityUtil = DimenUtil

typealias DensityUtil2 = DimenUtil

typealias DisplayUtil = DimenUtil
