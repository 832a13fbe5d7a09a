/*
 * Gives each characteristic group an integer code.
 */
package app.pump.model

/**
 * The codes are 0, 2 and 3, so no group has code 1.
 */
enum class CharacteristicGroup(val code: Int) {
    METADATA(0),
    HARDWARE_DATA(2),
    CONFIGURATION(3)
}
