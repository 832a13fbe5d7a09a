/*
 * Orders firmware versions by major, then minor, then patch; for example, 1.10.0 sorts after 1.9.5
 * because parts compare as numbers.
 */
package firmware2

data class FirmwareVersion(val major: Int, val minor: Int, val patch: Int) :
  Comparable<FirmwareVersion> {
  override fun compareTo(other: FirmwareVersion): Int {
    val majorCompare = major.compareTo(other.major)
    if (majorCompare != 0) return majorCompare

    val minorCompare = minor.compareTo(other.minor)
    if (minorCompare != 0) return minorCompare

    return patch.compareTo(other.patch)
  }
}
