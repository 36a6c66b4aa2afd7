package com.lansavik.belroto.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Each wrapper converts through Float, and the integer variants truncate. For example, at density
 * 1.5, 1 dp gives 1.5 px, which becomes 1.
 */
fun dpToPxLong(dp: Long): Long {
    return dpToPx(dp.toFloat()).toLong()
}

fun dpToPxDouble(dp: Double): Double {
    return dpToPx(dp.toFloat()).toDouble()
}

fun dpToPxInt(dp: Int): Int {
    return dpToPx(dp.toFloat()).toInt()
}

/**
 * Uses system-wide display metrics, not a Context's resources. At density 3.0, 16 dp gives 48 px.
 */
fun dpToPx(dp: Float): Float {
    val metrics = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}

fun spToPxInt(sp: Int): Int {
    return spToPx(sp.toFloat()).toInt()
}

fun spToPxLong(sp: Long): Long {
    return spToPx(sp.toFloat()).toLong()
}

/**
 * Sp also scales with the user's font size setting.
 */
fun spToPx(sp: Float): Float {
    val metrics = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
}

fun spToPxDouble(sp: Double): Double {
    return spToPx(sp.toFloat()).toDouble()
}
