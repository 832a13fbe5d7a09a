/*
 * An exception with no message or cause, so handlers match on the type alone.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor

class InvalidRequest : Exception()
