package domain

/**
 * The unit milk volumes are shown in. Stored by name, so renaming a constant breaks reading.
 */
enum class VolumeUnit {
    ML,
    OZ;

    companion object {
        /**
         * Every unit, in declaration order.
         */
        fun all(): List<VolumeUnit> = values().toList()
    }
}
