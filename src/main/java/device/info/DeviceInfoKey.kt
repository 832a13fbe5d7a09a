/*
 * Enumerates the device info fields and pairs each one with a numeric id and a dotted key string.
 */
package device.info

/**
 * The ids run from 0 to 13 in declaration order, so each id matches its ordinal.
 */
enum class DeviceInfoKey(
	val id: Int,
	val key: String,
) {
	SystemId(0, "device_info.system_id"),
	HardwareVersion(1, "device_info.hardware_version"),
	FirmwareVersion(2, "device_info.firmware_version"),
	BatteryLevel(3, "device_info.battery_level"),
	Rssi(4, "device_info.rssi"),
	PumpState(5, "device_info.pump_state"),
	/**
	 * This key string does not follow the constant's name, unlike the other constants.
	 */
	ValnoRo(6, "device_info.breast_side"),
	Mode(7, "device_info.pump_mode"),
	VacuumLevel(8, "device_info.pump_vacuum_level"),
	Configuration(9, "device_info.pump_configuration_id"),
	Acceleration(10, "device_info.pump_acceleration"),
	Proximity(11, "device_info.pump_ir"),
	BottleStatus(12, "device_info.pump_bottle_state"),
	BottleFillVolume(13, "device_info.pump_bottle_volume");
}
