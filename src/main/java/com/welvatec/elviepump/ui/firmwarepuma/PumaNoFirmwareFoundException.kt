/*
 * Shared Throwable with a fixed no-firmware message; because it is an object, every throw reuses
 * one instance.
 */
package com.welvatec.elviepump.ui.firmwarepuma

object PumaNoFirmwareFoundException : Throwable("No firmware found")
