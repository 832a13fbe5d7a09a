/*
 * Holds scaleX and skewX with value equality and a matching hashCode. Identity is built from 1 and
 * 0, the same as the defaults, so it equals TextGeometricTransform().
 */
package app.text.style

class TextGeometricTransform(
    val scaleX: Float = 1f,
    val skewX: Float = 0f
) {

    companion object Companion {
        val Identity: TextGeometricTransform = TextGeometricTransform(1f, 0f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false

        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false

        return true
    }

    /**
     * Combines skewX into the scaleX hash with multiplier 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String =
        "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"


}
