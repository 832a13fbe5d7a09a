/*
 * Models a selection that is either empty or holds one text value.
 */
package app.ixrito

sealed interface ActiveDeviceSelection {
    object Empty : ActiveDeviceSelection
    data class Value(val text: String) : ActiveDeviceSelection
}
