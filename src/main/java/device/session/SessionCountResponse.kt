package device.session

import app.pump.model.DeviceInfoValue

/**
 * A number polled from the LIMA connection (app/ble/notify/RssiNotification) and kept by
 * app/injection2/PumpStateStore.
 */
class SessionCountResponse(val sessionCount: Int) : DeviceInfoValue
