/*
 * Gives two indent values value equality: equals compares them pair by pair through r_2.e and
 * hashCode builds on r_2.i. None is the instance made from both s_2.f(0) defaults.
 */
package app.text.style

import f2.r_2
import f2.s_2

/**
 * Indents of the first line and of the remaining lines, as packed text units.
 */
class TextIndent(
    val firstLine: Long = s_2.f(0),
    val restLine: Long = s_2.f(0)
) {
    companion object Companion {
        val None = TextIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        if (!r_2.e(firstLine, other.firstLine)) return false
        if (!r_2.e(restLine, other.restLine)) return false

        return true
    }

    /**
     * Folds restLine into the firstLine hash with multiplier 31, in the same order equals checks
     * them.
     */
    override fun hashCode(): Int {
        var result = r_2.i(firstLine)
        result = 31 * result + r_2.i(restLine)
        return result
    }

    override fun toString(): String {
        return "TextIndent(firstLine=${r_2.j(firstLine)}, restLine=${r_2.j(restLine)})"
    }
}
