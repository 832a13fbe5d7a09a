package app.text.style

import w0.a1_2
import w0.k1_2
import w0.o2_2
import w0.t2_2

/**
 * The foreground style of text: a solid color, a shader brush with an alpha, or [Unspecified].
 */
sealed interface TextForegroundStyle {
    /**
     * The packed color of the style.
     */
    val packedValue: Long

    /**
     * The current alpha of the style.
     */
    val alpha: Float

    /**
     * The current brush of the style, or null if there is none.
     */
    val brush: a1_2?

    /**
     * Merge with other style, and return the merged result.
     * A brush style wins over a style without a brush on either side. When both are brush styles,
     * the brush of [other] is used with the alpha of [other], or else the alpha of this style.
     * Otherwise [other] is used unless it is [Unspecified].
     * @param other Style that requires merge
     */
    fun merge(other: TextForegroundStyle): TextForegroundStyle {
        // Checks the style of other first, so a brush style on either side wins over a plain color
        // or Unspecified on the other.
        return when (other) {
            is BrushForegroundStyle -> when (this) {
                is BrushForegroundStyle -> {
                    BrushForegroundStyle(
                        other.shaderBrush,
                        other.alpha.takeOrElse { this.alpha }
                    )
                }
                else -> {
                    other
                }
            }
            else -> {
                // Here other is not a brush style, so a brush style on this side is kept even if
                // other holds a color.
                when (this) {
                    is BrushForegroundStyle -> this
                    else -> other.takeOrElse { this }
                }
            }
        }
    }

    /**
     * Return this if it is not [Unspecified], or return the result of [other] otherwise.
     */
    fun takeOrElse(other: () -> TextForegroundStyle): TextForegroundStyle {
        // Compares with the singleton, so only Unspecified itself falls through to calling
        // other().
        return if (this != Unspecified) this else other()
    }

    /**
     * Creates a [TextForegroundStyle] from a brush and an alpha, or from a packed color.
     */
    companion object Factory {
        /**
         * The when has no else, so t2_2 and o2_2 cover every non-null a1_2.
         */
        fun fromBrush(brush: a1_2?, alpha: Float): TextForegroundStyle =
            when (brush) {
                null -> Unspecified
                is t2_2 -> {
                    // The result can still be Unspecified if this color equals k1_2.b.g().
                    fromColorValue(brush.b().colorWithAlpha(alpha))
                }
                is o2_2 ->
                    BrushForegroundStyle(brush, alpha)
            }

        /**
         * k1_2.b.g() is the one color mapped to Unspecified, matching Unspecified.packedValue.
         */
        fun fromColorValue(color: Long): TextForegroundStyle =
            if (color != k1_2.b.g()) {
                ColorForegroundStyle(color)
            } else {
                Unspecified
            }
    }

    /**
     * NaN alpha and null brush mark that no foreground is set.
     */
    object Unspecified : TextForegroundStyle {
        override val packedValue: Long
            get() = k1_2.b.g()
        override val alpha: Float
            get() = Float.NaN
        override val brush: a1_2?
            get() = null
    }
}
