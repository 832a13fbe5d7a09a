/*
 * Formats sensor, signal and bottle readings as display strings, with multi-value readings placed
 * one per line.
 */
package device.info

import app.personalize.state.BottleFillState
import domain.RssiStatus
import localization.Localization
import localization.localizeUnit

fun domain.MilkLevelSensor.formatAcceleration(): String {
	val x = getAccelerationX()
	val y = getAccelerationY()
	val z = getAccelerationZ()
	// For example, x 1, y 2 and z 3 give "x: 1", "y: 2" and "z: 3" on three lines.
	return "x: $x\ny: $y\nz: $z"
}

fun domain.MilkLevelSensor.formatProximity(): String {
	val one = getProximityOne()
	val two = getProximityTwo()
	val three = getProximityThree()
	return "1: $one\n2: $two\n3: $three"
}

fun RssiStatus.formatRssi(localization: Localization): String {
	// Puts the raw value first, then a space, then the localized unit.
	return "$rssi ${localization.localize("generic.units.rssi")}"
}

fun BottleFillState.formatBottleVolume(localization: Localization): String {
	val unitLabel = unit.localizeUnit(localization)
	// The label and the unit are separated by one space.
	return "$label $unitLabel"
}
