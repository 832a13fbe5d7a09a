package controls.ui.components

/**
 * Indicator size pairs; insetSize takes 4 off each largeIndicatorSize value, giving (17, 6).
 */
object IndicatorSizes {
    val largeIndicatorSize = Pair(21, 10)
    val insetSize = Pair(largeIndicatorSize.first - 4, largeIndicatorSize.second - 4)
    val smallIndicatorSize = Pair(1, 6)
}
