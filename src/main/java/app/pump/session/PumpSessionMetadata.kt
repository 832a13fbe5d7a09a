/*
 * Holds one pump session's summary values (spec and fv version triples, start and end times in
 * seconds, battery, temperature, volume readings, bottle size, side and runtime) together with the
 * raw metadata bytes. The generated data-class equals and hashCode would compare the ByteArray by
 * reference, so both are overridden to compare its content, and they are kept consistent so
 * instances behave correctly as map keys or set members.
 */
package app.pump.session

/**
 * Every parameter has a default, so PumpSessionMetadata() is valid: each version part is 1,
 * bottleSize is 10, metadata is an empty array and every other field is 0.
 */
data class PumpSessionMetadata(
    val specMajorVersion: Int = 1,
    val specMinorVersion: Int = 1,
    val specPatchVersion: Int = 1,
    val fvMajorVersion: Int = 1,
    val fvMinorVersion: Int = 1,
    val fvPatchVersion: Int = 1,
    val startDateInSeconds: Long = 0L,
    val endDateInSeconds: Long = 0L,
    val startBattery: Int = 0,
    val endBattery: Int = 0,
    val startTemperature: Int = 0,
    val endTemperature: Int = 0,
    val volumeStart: Int = 0,
    val volumeEnd: Int = 0,
    val volumeRangeStart: Int = 0,
    val volumeRangeEnd: Int = 0,
    val bottleSize: Int = 10,
    val side: Int = 0,
    val runtime: Int = 0,
    val metadata: ByteArray = byteArrayOf()
) {

    // The raw metadata bytes are compared by content.
    override fun equals(other: Any?): Boolean {
        // The same reference is always equal, so no fields need comparing.
        if (this === other) return true
        // A null other makes other?.javaClass null, so null and any other class both return false
        // here.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds, and it smart-casts other for the
        // field comparisons below.
        other as PumpSessionMetadata

        if (specMajorVersion != other.specMajorVersion) return false
        if (specMinorVersion != other.specMinorVersion) return false
        if (specPatchVersion != other.specPatchVersion) return false
        if (fvMajorVersion != other.fvMajorVersion) return false
        if (fvMinorVersion != other.fvMinorVersion) return false
        if (fvPatchVersion != other.fvPatchVersion) return false
        if (startDateInSeconds != other.startDateInSeconds) return false
        if (endDateInSeconds != other.endDateInSeconds) return false
        if (startBattery != other.startBattery) return false
        if (endBattery != other.endBattery) return false
        if (startTemperature != other.startTemperature) return false
        if (endTemperature != other.endTemperature) return false
        if (volumeStart != other.volumeStart) return false
        if (volumeEnd != other.volumeEnd) return false
        if (volumeRangeStart != other.volumeRangeStart) return false
        if (volumeRangeEnd != other.volumeRangeEnd) return false
        if (bottleSize != other.bottleSize) return false
        if (side != other.side) return false
        if (runtime != other.runtime) return false
        // contentEquals compares element by element, so two separately allocated arrays with the
        // same bytes count as equal; == on arrays would compare references.
        if (!metadata.contentEquals(other.metadata)) return false

        return true
    }

    /**
     * A field added to the constructor must also be added to equals, hashCode and toString, since
     * these overrides replace the generated versions.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field, so field order
        // affects the hash; Int overflow simply wraps around.
        var result = specMajorVersion
        result = 31 * result + specMinorVersion
        result = 31 * result + specPatchVersion
        result = 31 * result + fvMajorVersion
        result = 31 * result + fvMinorVersion
        result = 31 * result + fvPatchVersion
        // Long fields go through hashCode() to fold their 64 bits into an Int.
        result = 31 * result + startDateInSeconds.hashCode()
        result = 31 * result + endDateInSeconds.hashCode()
        result = 31 * result + startBattery
        result = 31 * result + endBattery
        result = 31 * result + startTemperature
        result = 31 * result + endTemperature
        result = 31 * result + volumeStart
        result = 31 * result + volumeEnd
        result = 31 * result + volumeRangeStart
        result = 31 * result + volumeRangeEnd
        result = 31 * result + bottleSize
        result = 31 * result + side
        result = 31 * result + runtime
        // contentHashCode matches contentEquals above: equal byte contents give equal hashes, as
        // HashMap and HashSet require.
        result = 31 * result + metadata.contentHashCode()
        return result
    }

    // The raw metadata bytes are left out.
    override fun toString(): String =
        "PumpSessionMetadata(specMajorVersion=$specMajorVersion, specMinorVersion=$specMinorVersion, " +
            "specPatchVersion=$specPatchVersion, fvMajorVersion=$fvMajorVersion, fvMinorVersion=$fvMinorVersion, " +
            "fvPatchVersion=$fvPatchVersion, startDateInSeconds=$startDateInSeconds, " +
            "endDateInSeconds=$endDateInSeconds, startBattery=$startBattery, endBattery=$endBattery, " +
            "startTemperature=$startTemperature, endTemperature=$endTemperature, volumeStart=$volumeStart, " +
            "volumeEnd=$volumeEnd, volumeRangeStart=$volumeRangeStart, volumeRangeEnd=$volumeRangeEnd, " +
            "bottleSize=$bottleSize, side=$side, runtime=$runtime)"
}
