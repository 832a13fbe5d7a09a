/*
 * Exception with a fixed message about a failed pump error fetch from the pump.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.noreturn

class PumpErrorFetchException : Exception("Something went wrong during fetch a pump error from Pump")
