/*
 * Exception with a fixed message about a failed LED configuration fetch from the pump.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.read

class LedException : Exception("Something went wrong during fetch led configuration from Pump")
