/*
 * Maps playback states to the raw codes 0, 1 and 2.
 */
package app.lima

enum class LimaState(val code: Int) {
    PAUSE(0x0),
    PLAY(0x1),
    POWER_DOWN(0x2);

    companion object {
        /**
         * Throws UnsupportedOperationException for any id outside 0..2 instead of returning null.
         */
        fun fromId(id: Int) = enumValues<LimaState>().firstOrNull { it.code == id }
            ?: throw UnsupportedOperationException("Unknown LimaState id $id")
    }
}
