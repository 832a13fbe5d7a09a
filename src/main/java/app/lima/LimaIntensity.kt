/*
 * Maps intensity levels 0 to 9 to the raw codes they carry.
 */
package app.lima

enum class LimaIntensity(val code: Int) {
    ZERO(0x0),
    ONE(0x1),
    TWO(0x2),
    THREE(0x3),
    FOUR(0x4),
    FIVE(0x5),
    SIX(0x6),
    SEVEN(0x7),
    EIGHT(0x8),
    NINE(0x9);

    companion object {
        /**
         * Scans every value for a matching code; any id outside 0..9 throws
         * UnsupportedOperationException.
         */
        fun fromId(id: Int) = enumValues<LimaIntensity>().firstOrNull { it.code == id }
            ?: throw UnsupportedOperationException("Unknown LimaIntensity id $id")
    }
}
