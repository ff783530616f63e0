/*
 * Provides fling physics values: a deceleration exponent, and friction deceleration scaled from
 * gravity into pixels by density.
 */
package androidx.compose.animation

import kotlin.math.ln

private const val GravityEarth = 9.80665f
private const val InchesPerMeter = 39.37f
internal val DecelerationRate = (ln(0.78) / ln(0.9)).toFloat()
internal fun computeDeceleration(friction: Float, density: Float) =
    GravityEarth * InchesPerMeter * density * 160f * friction
