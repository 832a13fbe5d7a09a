package app.text.style

import g2.a_2

fun lerp(
    start: TextGeometricTransform,
    stop: TextGeometricTransform,
    fraction: Float
): TextGeometricTransform {
    // Each field is interpolated on its own through a_2.a with the same fraction.
    return TextGeometricTransform(
        scaleX = a_2.a(start.scaleX, stop.scaleX, fraction),
        skewX = a_2.a(start.skewX, stop.skewX, fraction)
    )
}
