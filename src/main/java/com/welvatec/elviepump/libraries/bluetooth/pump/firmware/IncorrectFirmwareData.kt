package com.welvatec.elviepump.libraries.bluetooth.pump.firmware

/**
 * Throwable whose message inserts the given upgrade type into a fixed sentence.
 */
class IncorrectFirmwareData(upgradeType: String) : Throwable("Incorrect firmware data model for $upgradeType upgrade!")
