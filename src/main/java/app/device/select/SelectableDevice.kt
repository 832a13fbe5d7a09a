/*
 * Lists the devices a user can choose, with None meaning nothing is chosen.
 */
package app.device.select

enum class SelectableDevice {
    None, Puma, Lima, LimaPlus, Lisa, Levo
}
