/*
 * Maps datapoint requests to their response parsers and lists the reply ids that
 * NotificationSource accepts. createResponse picks the response type from the request's class, and
 * isKnownRequest checks the same seven request classes without building anything.
 */
package pump.datapoint

import app.pump.model.DeviceInfoValue
import app.session.request.EmptyRequest
import app.session.request.GetSessionDurationRequest
import app.session.request.GetSessionFirmwareRequest
import app.session.request.GetSessionSizeRequest
import app.session.request.GetSessionStartTimeRequest
import app.session.request.GetSessionStateRequest
import app.session.request.StartSessionRequest
import ble.bytes.ByteSupplier
import pump.session.response.CommitCurrentSessionResponse
import pump.session.response.GetAvailableSessionsResponse
import pump.session.response.GetLastSessionIdResponse
import pump.session.response.GetSessionDurationResponse
import pump.session.response.GetSessionFWResponse
import pump.session.response.GetSessionSizeResponse
import pump.session.response.GetSessionStartTimeResponse

/**
 * NotificationSource accepts a notification only if its first byte is one of these seven values. A
 * new list is built on every call.
 */
fun getDatapointOrder(): List<Byte> {
    return listOf<Byte>(6, 7, 3, 2, 4, 1, 5)
}

/**
 * CommandWriter calls this only after the reply has passed its id and status checks. The whole
 * reply, header bytes included, goes to the response constructor. An unlisted request type throws,
 * and execute reports that as a failed result.
 */
fun createResponse(
    request: ByteSupplier,
    data: ByteArray
): DeviceInfoValue =
    when (request) {
        is EmptyRequest -> CommitCurrentSessionResponse(data)
        is GetSessionStartTimeRequest -> GetSessionStartTimeResponse(data)
        is GetSessionDurationRequest -> GetSessionDurationResponse(data)
        is StartSessionRequest -> GetLastSessionIdResponse(data)
        is GetSessionStateRequest -> GetAvailableSessionsResponse(data)
        is GetSessionSizeRequest -> GetSessionSizeResponse(data)
        is GetSessionFirmwareRequest -> GetSessionFWResponse(data)
        else -> throw UnsupportedOperationException("Unknown datapoint request! $request")
    }

fun ByteSupplier.isKnownRequest(): Boolean {
    return when (this) {
        is GetSessionStartTimeRequest,
        is GetSessionDurationRequest,
        is StartSessionRequest,
        is GetSessionFirmwareRequest,
        is GetSessionStateRequest,
        is GetSessionSizeRequest,
        is EmptyRequest -> true
        else -> false
    }
}
