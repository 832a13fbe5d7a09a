package app.text.style

import androidx.compose.ui.util.lerp

fun lerp(
    start: TextGeometricTransform,
    stop: TextGeometricTransform,
    fraction: Float
): TextGeometricTransform {
    // Each field is interpolated on its own through lerp with the same fraction.
    return TextGeometricTransform(
        scaleX = lerp(start.scaleX, stop.scaleX, fraction),
        skewX = lerp(start.skewX, stop.skewX, fraction)
    )
}
