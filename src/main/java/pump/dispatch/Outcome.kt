package pump.dispatch

import app.pump.model.DeviceInfoValue

/**
 * What came back for one request: the parsed reply, or the error that stopped it.
 */
sealed class Outcome {
    data class Success(val value: DeviceInfoValue) : Outcome()
    data class Failure(val error: Throwable) : Outcome()
}
