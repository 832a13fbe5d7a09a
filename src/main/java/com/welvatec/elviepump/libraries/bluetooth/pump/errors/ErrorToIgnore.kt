/*
 * Singleton Throwable: every throw reuses one instance, so identity checks can match it.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.errors

object ErrorToIgnore : Throwable()
