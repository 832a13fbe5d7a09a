package pump.connection

/**
 * Common type of the device states reported by the PUMA manager ([app.pump2.PumpDeviceState]) and
 * the LIMA manager ([app.injection2.PumpState2]), so both can be handled side by side.
 */
interface PumpDeviceStateBase
