/*
 * Tells whether a ByteSupplier is a RetrieveSessionRequest, the only type
 * CommandExecutor.sendCommand accepts.
 */
package ble.command

import app.session.request.RetrieveSessionRequest
import ble.bytes.ByteSupplier

fun ByteSupplier.isDataRequest() =
    this is RetrieveSessionRequest
