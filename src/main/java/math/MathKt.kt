@file:JvmName("MathKt")
@file:JvmMultifileClass

package math

import kotlin.SinceKotlin

/**
 * The mathematical constant e, the base of natural logarithms.
 */
@SinceKotlin("1.2")
const val E: Double = 2.718281828459045

/**
 * The mathematical constant pi.
 */
@SinceKotlin("1.2")
const val PI: Double = 3.141592653589793
