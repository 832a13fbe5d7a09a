/*
 * A singleton Throwable for missing firmware whose stack trace is fixed at first access.
 */
package com.welvatec.elviepump.ui.firmware

object NoFirmwareFoundException : Throwable("No firmware found")
