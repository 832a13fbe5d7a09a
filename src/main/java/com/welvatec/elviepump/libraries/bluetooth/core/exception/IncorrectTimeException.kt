/*
 * Exception that reports the device time read before and after an update, both shown in its
 * message.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.exception

class IncorrectTimeException(timeBefore: Long, timeAfter: Long) :
    Exception("Incorrect time on device after time was updated. Time before change $timeBefore time after change $timeAfter")
