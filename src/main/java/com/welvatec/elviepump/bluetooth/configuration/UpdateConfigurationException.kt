/*
 * An exception carrying a pump index and a string cause identifier, with no message set.
 */
package com.welvatec.elviepump.bluetooth.configuration

class UpdateConfigurationException(val pumpIndex: Int, val causeStringId: String) : Exception()
