package app.pump.model

/**
 * A value read from or notified by the pump (a parsed response, a notification, a device state).
 * Receivers tell the kinds apart by their runtime type.
 */
interface DeviceInfoValue
