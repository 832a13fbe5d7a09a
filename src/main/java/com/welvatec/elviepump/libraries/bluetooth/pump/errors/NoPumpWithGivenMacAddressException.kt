/*
 * Throwable whose message is built from the value property of the given MacAddress.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

import com.welvatec.elviepump.data.domain.model.MacAddress

class NoPumpWithGivenMacAddressException(macAddress: MacAddress) : Throwable("No active pump with MAC address ${macAddress.value}")
