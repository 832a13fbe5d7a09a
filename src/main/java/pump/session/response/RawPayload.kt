package pump.session.response

import app.pump.model.DeviceInfoValue

// Carries the raw bytes of a response unchanged
class RawPayload(val bytes: ByteArray) : DeviceInfoValue
