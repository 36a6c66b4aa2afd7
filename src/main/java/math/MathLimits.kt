/*
 * Double-precision constants: ln 2, machine epsilon as the ulp of 1.0, its square and fourth
 * roots, and their reciprocals, each built from the one before.
 */
package math

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

internal object MathLimits {
    // 0.69314718055994530941723212145818
    @JvmField val LN2: Double = ln(2.0)

    // 2.2204460492503131e-16
    @JvmField val EPSILON: Double = 1.0.ulp

    // 1.4901161193847656E-8
    @JvmField val SQRT_EPSILON = sqrt(EPSILON)

    // 1.220703125E-4
    @JvmField val SQRT_SQRT_EPSILON = sqrt(SQRT_EPSILON)

    // 6.7108864E7
    @JvmField val INV_SQRT_EPSILON = 1.0.div(SQRT_EPSILON)

    // 8192.0
    @JvmField val INV_SQRT_SQRT_EPSILON = 1.0.div(SQRT_SQRT_EPSILON)
}
