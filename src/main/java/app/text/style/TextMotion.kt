package app.text.style

/**
 * TextMotion describes how text is set up for motion. Use one of the existing instances,
 * [TextMotion.Static] or [TextMotion.Animated].
 */
class TextMotion private constructor(
    /**
     * The [Linearity] mode of this motion.
     */
    val linearity: Linearity,

    /**
     * True for [TextMotion.Animated], false for [TextMotion.Static].
     */
    val animated: Boolean

) {

    /**
     * Linearity mode of a [TextMotion].
     */
    @JvmInline
    value class Linearity private constructor(private val value: Int) {
        /**
         * The constructor is private, so these three values, wrapping 1, 2 and 3, are the only
         * instances.
         */
        companion object {
            val Linear = Linearity(1)

            val Fallback = Linearity(2)

            val Exact = Linearity(3)
        }
    }

    /**
     * Equality is by value, which the when in toString relies on, since it matches with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (linearity != other.linearity) return false
        if (animated != other.animated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = linearity.hashCode()
        result = 31 * result + animated.hashCode()
        return result
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        // Only Static and Animated are built with the private constructor, so shown instances
        // never reach Invalid.
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }

    /**
     * Static pairs Fallback with animated false, and Animated pairs Linear with animated true.
     */
    companion object {
        /**
         * Static text: fallback linearity, not animated.
         */
        val Static = TextMotion(
            animated = false,
            linearity = TextMotion.Linearity.Fallback
        )

        /**
         * Animated text: linear linearity, animated.
         */
        val Animated = TextMotion(
            animated = true,
            linearity = TextMotion.Linearity.Linear
        )
    }
}
