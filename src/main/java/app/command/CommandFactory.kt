/*
 * Builds a typed DeviceInfoValue from the raw bytes received for a request, choosing the response
 * class by the request's runtime type. isSupported lets callers check a request before calling
 * createCommand, which throws for any other type.
 */
package app.command

import app.talrolor.ResetRequest
import app.talrolor.SetIntensityRequest
import app.talrolor.SetModeRequest
import app.talrolor.SetStateRequest
import app.talrolor.SetTimeRequest
import app.talrolor.SetVacuumLevelRequest
import app.talrolor.StopRequest
import app.pump.model.DeviceInfoValue
import ble.bytes.ByteSupplier
import pump.response.DateTimeResponse
import pump.response.ProgressResponse
import pump.response.RawResponseC
import pump.response.RawResponseD
import pump.response.RawResponseE
import pump.response.SetTimeResponse
import pump.response.RawResponseH

/**
 * Returns the [DeviceInfoValue] matching the provided [ByteSupplier], built from the received data.
 */
fun createCommand(request: ByteSupplier, data: ByteArray): DeviceInfoValue {
    // The branch is chosen by type alone, so a StopRequest with any data yields
    // ProgressResponse(data), and any unlisted type throws UnsupportedOperationException.
    return when (request) {
        is StopRequest -> ProgressResponse(data)
        is ResetRequest -> DateTimeResponse(data)
        is SetVacuumLevelRequest -> RawResponseH(data)
        is SetModeRequest -> RawResponseD(data)
        is SetStateRequest -> RawResponseE(data)
        is SetTimeRequest -> SetTimeResponse(data)
        is SetIntensityRequest -> RawResponseC(data)
        else -> throw UnsupportedOperationException("Unknown command request! $request")
    }
}

/**
 * Returns true if this ByteSupplier is supported by [createCommand].
 */
fun ByteSupplier.isSupported(): Boolean {
    // Lists the same seven types as the when in createCommand; a branch added there but not here
    // is reported as unsupported.
    return (this is SetVacuumLevelRequest
            || this is SetModeRequest
            || this is SetStateRequest
            || this is StopRequest
            || this is ResetRequest
            || this is SetTimeRequest
            || this is SetIntensityRequest)
}
