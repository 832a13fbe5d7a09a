/*
 * Exposes one page's duration plus the fields of its PumpingData; those fields are body
 * properties, so equals and copy use only duration and other.
 */
package app.pump.state

data class PumpPage(
    val duration: PumpingTime = PumpingTime.empty(),

    val other: PumpingData = PumpingData()
) {
    val batteryLevel: BatteryLevel = other.batteryLevel
    val mode: PumpMode = other.mode
    val vacuumLevel = other.vacuumLevel
    val valnoRo = other.valnoRo
    val status = other.status

    val milkVolume = other.milkVolume

    val pumpIndex = other.pumpIndex
}
