package app.lima

enum class LimaPumpMode(val code: Int) {
    STIMULATION(0x0),
    EXPRESSION(0x1);

    companion object {
        /**
         * Both lookups throw for ids other than 0 and 1; pick the one matching the source's
         * encoding.
         */
        fun fromId(id: Int) = enumValues<LimaPumpMode>().firstOrNull { it.code == id }
            ?: throw UnsupportedOperationException("Unknown LimaPumpMode id $id")

        // Maps a raw id in which the two modes are swapped.
        fun fromInvertedId(id: Int) = when (id) {
            0x0 -> EXPRESSION
            0x1 -> STIMULATION
            else -> throw UnsupportedOperationException("Unknown LimaPumpMode id $id")
        }
    }
}
