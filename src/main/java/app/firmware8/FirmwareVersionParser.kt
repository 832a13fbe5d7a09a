/*
 * Turns free text that contains a version into a FirmwareVersion. A regex finds the first run of
 * three dot-separated digit groups, which is then split and converted to integers. Text without
 * such a run raises IllegalStateException.
 */
package app.firmware8

import firmware2.FirmwareVersion
import java.util.regex.Pattern

class FirmwareVersionParser {

    fun parseVersion(stringFwVersion: String): FirmwareVersion {
        val versionString = extractVersionString(stringFwVersion)
        val segments = versionString.trim().split(".")

        // For "fw v1.12.3-beta" the match is "1.12.3", giving the segments 1, 12 and 3.
        if (segments.size == 3) {
            return FirmwareVersion(segments[0].toInt(), segments[1].toInt(), segments[2].toInt())
        } else {
            throw IllegalStateException("Can't parse the string: $stringFwVersion")
        }
    }

    private fun extractVersionString(stringFwVersion: String): String {
        val m = VERSION_PATTERN.matcher(stringFwVersion)
        return if (m.find()) {
            m.group(0) ?: throw IllegalStateException("Can't parse the string: $stringFwVersion")
        } else {
            throw IllegalStateException("Can't parse the string: $stringFwVersion")
        }
    }

    companion object {
        private val VERSION_PATTERN = Pattern.compile("[0-9]+\\.[0-9]+\\.[0-9]+")
    }
}
