/*
 * Pairs each side of the center with the rotation sign applied to it.
 */
package app.ui.scroll

internal enum class ScrollSide(
    val sign: Int
) {

    AboveCenter(1),

    BelowCenter(-1)
}
