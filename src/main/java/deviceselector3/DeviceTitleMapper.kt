/*
 * Maps localization keys to fixed English titles, and titleMapper wraps this object through
 * fromMapper.
 */
package deviceselector3

import app.localization.fromMapper

private val titleMapper = fromMapper(DeviceTitleMapper)

// Maps localization keys to fixed English titles.
private object DeviceTitleMapper : (String) -> String {
    override fun invoke(displayKey: String): String {
        // The substring checks run in order, so lima_plus and lima_single are tested before lima.
        // For example, "pump_select.lima_single_device" gets the Single title, and
        // "pump_select.lima_device" falls through to the Double title. A key that matches nothing
        // is returned wrapped in square brackets.
        return when {
            displayKey.contains("puma") -> "Acme Pump"
            displayKey.contains("lima_plus") -> "Acme Stride Plus"
            displayKey.contains("lima_single") ->"Acme Stride (Single)"
            displayKey.contains("lima") -> "Acme Stride (Double)"
            displayKey == "connection.step_connected_title" -> "Pump connected"
            displayKey == "pump_select.pump_used" -> "Which product do you have?"
            displayKey == "generic.continue" -> "Continue"
            displayKey == "broken_select_pump_android_back_button" -> "Please select a product to continue"
            else -> "[$displayKey]"
        }
    }
}
