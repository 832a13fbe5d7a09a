package app.text.style

import r1.a0_2

/**
 * Interpolates between two [TextIndent]s by [fraction], indent by indent.
 */
fun lerp(
    start: TextIndent,
    stop: TextIndent,
    fraction: Float
): TextIndent {
    // Each indent goes through a0_2.f on its own, and fraction is passed unchanged, with no
    // clamping.
    return TextIndent(
        firstLine = a0_2.f(
            start.firstLine,
            stop.firstLine,
            fraction
        ),
        restLine = a0_2.f(
            start.restLine,
            stop.restLine,
            fraction
        )
    )
}
