package domain

/**
 * The unit milk volumes are shown in. Stored by name in parcels and by [value] in the preferences
 * (VolumeConverter.volumeUnitFor reads it back: 0 is ML, anything else OZ).
 */
enum class VolumeUnit(val value: Int) {
    ML(0),
    OZ(1);

    companion object {
        /**
         * Every unit, in declaration order.
         */
        fun all(): List<VolumeUnit> = values().toList()
    }
}
