/*
 * Exception with a fixed message about a failed configuration fetch from the pump.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.noreturn

class ConfigurationFetchException : Exception("Something went wrong during fetch a configuration from Pump")
